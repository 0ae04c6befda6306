/*
 * Local DAO base whose query and executeSQL helpers return null for any SQL unless a subclass
 * overrides them.
 */
package common.core;

import android.content.Context;
import android.os.Handler;

public abstract class BaseLocalDaoImpl extends BaseDaoImpl {
	
	public BaseLocalDaoImpl(Handler mHandler,Context context) {
		super(mHandler,context);
	}
	
	protected Object query(String sql){
		return null;
	}
	
	protected Object executeSQL(String sql){
		return null;
	}
	
}
