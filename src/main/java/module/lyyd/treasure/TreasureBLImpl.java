/*
 * Business layer that builds one remote DAO from the module constants, registers it as the base
 * remoteDao, and forwards getPassword to it.
 */
package module.lyyd.treasure;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.Map;

public class TreasureBLImpl extends BaseBLImpl implements ITreasureBL{

	private TreasureRemoteDaoImpl daoImpl;
	public TreasureBLImpl(Handler handler, Context ctx) {
		daoImpl = new TreasureRemoteDaoImpl(handler, ctx, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		this.remoteDao = daoImpl;
	}

	@Override
	public Treasure getPassword(Map<String, Object> paramsMap) {
		Treasure treasure = null;
		// Any failure is printed and swallowed, so callers get null both on error and when the DAO
		// finds no data.
		try {
			treasure = daoImpl.getPassword(paramsMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return treasure;
	}

}
