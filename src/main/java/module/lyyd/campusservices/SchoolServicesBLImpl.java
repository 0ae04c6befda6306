/*
 * Business layer for school services that forwards each request to a SchoolServicesRemoteDaoImpl
 * built from the module path constants and the caller's handler and context. Each method catches
 * any exception from the DAO, prints its stack trace and returns null instead, so callers must
 * treat null as a failed request.
 */
package module.lyyd.campusservices;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class SchoolServicesBLImpl extends BaseBLImpl implements ISchoolServicesBL {

    private SchoolServicesRemoteDaoImpl daoImpl;
    /**
     * Keeps the DAO in its own field for typed calls and also assigns it to the inherited
     * remoteDao field.
     */
    public SchoolServicesBLImpl(Handler handler, Context context){
        daoImpl = new SchoolServicesRemoteDaoImpl(handler, context , Constants.MODULE_NORMAL , Constants.BASE_PATH,
                Constants.MODULE_ID);
        remoteDao = daoImpl;
    }
    @Override
    public List<SchoolServicesTypeInfo> getTypeList(Map<String, Object> param ){
        List<SchoolServicesTypeInfo> list = null;
        try {
            list = daoImpl.getTypeList(param);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list ;
    }

    @Override
    public List<SchoolServicesInfo> getServicesList(Map<String, Object> param ){
        List<SchoolServicesInfo> list = null;
        try {
            list = daoImpl.getServicesList(param);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list ;
    }

    @Override
    public SchoolServicesInfo getServicesDetail(Map<String, Object> param ){
        SchoolServicesInfo serviceInfo = null;
        try {
            serviceInfo = daoImpl.getServicesDetail(param);
        }catch (Exception e){
            e.printStackTrace();
        }
        return serviceInfo ;
    }
}
