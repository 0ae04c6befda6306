/*
 * Wraps CampusRemoteDaoImpl so the screens can run campus news queries without handling
 * exceptions. Each method passes its parameter map to the DAO. If the DAO throws, the method
 * prints the stack trace and returns null. The handler given to the constructor goes into the DAO,
 * which is built from the module constants.
 */
package module.lyyd.campus;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class CampusBLImpl extends BaseBLImpl implements ICampusBL {
    private CampusRemoteDaoImpl daoImpl;

    public CampusBLImpl(Handler handler, Context context) {
        daoImpl = new CampusRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
                Constants.MODULE_ID);
        // Gives the base class the same DAO instance through its remoteDao field.
        this.remoteDao = daoImpl;
    }

    @Override
    public List<Campus> getTypeList(Map<String, Object> params) {
        List<Campus> list = null;
        try {
            list = daoImpl.getTypeList(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public Campus getDetail(Map<String, Object> params) {
        Campus news = null;
        try {
            news = daoImpl.getDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return news;
    }

    @Override
    public List<Campus> getListByKey(Map<String, Object> params) {
        List<Campus> list = null;
        try {
            list = daoImpl.getListByKey(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
