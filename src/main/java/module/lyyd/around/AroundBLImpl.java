/*
 * Business layer that forwards each query map to one AroundRemoteDaoImpl and turns any exception
 * into a printed stack trace and a null result, so callers must treat null as failure.
 */
package module.lyyd.around;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class AroundBLImpl extends BaseBLImpl implements IAroundBL {

    private AroundRemoteDaoImpl daoImpl;
	public AroundBLImpl(Handler handler, Context context) {
		// The same DAO object is kept in daoImpl for the typed calls below and in the inherited
		// remoteDao field.
		daoImpl = new AroundRemoteDaoImpl(handler, context, "mobileapi", "protect", "Around");
		remoteDao = daoImpl;
	}

	@Override
	public List<AroundType> getTypeList(Map<String, Object> map) {
		List<AroundType> resultList = null;
		try {
			resultList = daoImpl.getTypeList(map);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	@Override
	public List<Around> getListByType(Map<String, Object> map) {
		List<Around> resultList = null;
		try {
			resultList = daoImpl.getListByType(map);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	
	@Override
	public Around getDetail(Map<String, Object> map) {
		Around resultList = null;
		try {
			resultList = daoImpl.getDetail(map);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}



}
