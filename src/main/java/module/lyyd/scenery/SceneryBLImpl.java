/*
 * Business layer that hands each call straight to a SceneryRemoteDaoImpl built with the screen's
 * handler and context. Any exception is printed and turned into a null result, so callers never
 * see it thrown. Callers treat null as no data.
 */
package module.lyyd.scenery;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class SceneryBLImpl extends BaseBLImpl implements ISceneryBL {
	 private SceneryRemoteDaoImpl daoImpl;

	    // 构造函数，传递handler和context对象的实例
	    public SceneryBLImpl(Handler handler, Context context) {
	        // 构造远程调用DAO，传递handler对象实例和context对象实例
	        daoImpl = new SceneryRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
	        // The same DAO is also stored in the inherited remoteDao field.
	        remoteDao = daoImpl;
	    }

		@Override
		public List<Album> getAlbumList(Map<String, Object> params) {
			// A null return means either the DAO failed or it returned null itself, and callers
			// cannot tell which.
			List<Album> list = null;
	        try {
	            list = daoImpl.getOverviewList(params);
	        } catch (Exception e) {
	            e.printStackTrace();
	            list = null;
	        }
	        return list;
		}

		@Override
		public List<Picture> getPictureList(Map<String, Object> params) {
			List<Picture> list = null;
	        try {
	            list = daoImpl.getDetail(params);
	        } catch (Exception e) {
	            e.printStackTrace();
	            list = null;
	        }
	        return list;
		}
}
