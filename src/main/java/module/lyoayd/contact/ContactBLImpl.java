/*
 * Business-layer entry point for contacts that forwards each lookup, unchanged, to a
 * ContactRemoteDaoImpl built in the constructor from the module, base path and module id in
 * Constants. The constructor also stores that DAO in the inherited remoteDao field, so inherited
 * behaviour and these methods share one DAO instance. Each method returns whatever the DAO
 * returns, including null, and lets the DAO's exceptions pass through.
 */
package module.lyoayd.contact;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class ContactBLImpl extends BaseBLImpl implements IContactBL {
    private ContactRemoteDaoImpl daoImpl;

    public ContactBLImpl(Handler handler, Context context) {
        daoImpl = new ContactRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL,
                Constants.BASE_PATH, Constants.MODULE_ID);
        remoteDao = daoImpl;
    }

    @Override
    public Department getRootDepartment(Map<String, Object> params) throws Exception {
        return daoImpl.getRootDepartment(params);
    }

    @Override
    public List<Department> getSeniorDepartment(Map<String, Object> params) throws Exception {

        return daoImpl.getSeniorDepartment(params);
    }

    @Override
    public List<Department> getJuniorDepartment(Map<String, Object> params) throws Exception {
        return daoImpl.getJuniorDepartment(params);
    }

    @Override
    public List<ContactInfo> getContatList(Map<String, Object> params) throws Exception {
        return daoImpl.getContatList(params);
    }

    @Override
    public List<ContactInfo> getAllContatList(Map<String, Object> params) throws Exception {
        return daoImpl.getAllContatList(params);
    }

    @Override
    public List<ContactInfo> getContatListByName(Map<String, Object> params) throws Exception {
        return daoImpl.getContatListByName(params);
    }

}
