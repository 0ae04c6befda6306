/*
 * Implements SmileWallBL by passing every call unchanged to one SmileWallRemoteDao. The DAO is
 * built from the UI handler and context given here plus the module path constants. All requests
 * from one instance therefore share that DAO's current action name and its local database.
 */
package module.lyyd.smilewall.data;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class SmileWallBLImpl extends BaseBLImpl implements SmileWallBL {

	private SmileWallRemoteDao daoImpl;
	 String TAG = "SmileWallBLImpl";
	/**
	 * The handler and context are used only to build the DAO. Assigning the same object to the
	 * inherited remoteDao keeps a single DAO behind both references.
	 */
	public SmileWallBLImpl(Handler uiHandler, Context context) {
		daoImpl = new SmileWallRemoteDao(uiHandler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
				Constants.MODULE_ID);
		remoteDao = daoImpl;
	}

	@Override
	public List<SmileWallPhoto> getSmileWallPhotoList(Map<String, Object> param, int type) throws Exception {
		// The requested list type is appended to the log tag text, so a call for the hottest list
		// logs "getSmileWallPhotoList2".
		Log.v(TAG, "getSmileWallPhotoList"+type);
		return daoImpl.getSmileWallPhotoList(param, type);
	}

	@Override
	public List<reporttype> getreporttypeList(Map<String, Object> param) throws Exception {
		return daoImpl.getreporttypeList(param);
	}

	@Override
	public boolean addSmileWall(String url, String filepath, String userName, String text) throws Exception {
		return daoImpl.addSmileWall(url, filepath, userName, text);
	}

	@Override
	public boolean delSmileWall(Map<String, Object> param) throws Exception {
		return daoImpl.delSmileWall(param);
	}

	@Override
	public boolean topSmileWall(Map<String, Object> param) throws Exception {
		return daoImpl.topSmileWall(param);
	}

	@Override
	public boolean treadSmileWall(Map<String, Object> param) throws Exception {
		return daoImpl.treadSmileWall(param);
	}

	@Override
	public boolean reportSmileWall(Map<String, Object> param) throws Exception {
		return daoImpl.reportSmileWall(param);
	}

}
