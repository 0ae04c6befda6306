/*
 * Business layer that forwards each send-document query to one OfficeDocumentDaoImpl. Any
 * exception becomes a printed stack trace and a null result, so callers see null both for a failed
 * request and for an absent response.
 */
package module.lyoayd.officesenddocumentj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocumentj.entity.OfficeDocument;
import module.lyoayd.officesenddocumentj.entity.OfficeDocumentType;

public class OfficeDocumentBLImpl extends BaseBLImpl implements IOfficeDocumentBL {
    private OfficeDocumentDaoImpl daoImpl;

    public OfficeDocumentBLImpl(Handler handler, Context context) {
        // The three strings are the module, base path and module id handed to the remote DAO, in
        // the same pattern as MODULE_NORMAL, BASE_PATH and MODULE_ID in the publicinformation
        // Constants.
        this.daoImpl = new OfficeDocumentDaoImpl(handler, context, "mobileapi", "protect", "jlyoa_send_document");
        // remoteDao is inherited from BaseBLImpl; pointing it at the same DAO instance gives the
        // base class that DAO as well.
        this.remoteDao = this.daoImpl;
    }

    public List<OfficeDocumentType> getTypeList(Map<String, Object> params) {
        List<OfficeDocumentType> list = null;
        try {
            return this.daoImpl.getTypeList(params);
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    public OfficeDocument getDetail(Map<String, Object> params) {
        OfficeDocument obj = null;
        try {
            return this.daoImpl.getDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
            return obj;
        }
    }

    public List<OfficeDocument> getListByType(Map<String, Object> params) {
        List<OfficeDocument> list = null;
        try {
            return this.daoImpl.getListByType(params);
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    public List<OfficeDocument> getListByKey(Map<String, Object> params) {
        List<OfficeDocument> list = null;
        try {
            return this.daoImpl.getListByKey(params);
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }
}
