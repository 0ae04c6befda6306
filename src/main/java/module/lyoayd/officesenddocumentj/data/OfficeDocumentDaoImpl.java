/*
 * Remote data access for send documents. Each method names a server action with setActionName and
 * then calls the inherited getList or getObject, which return raw maps. Those maps are copied into
 * OfficeDocument or OfficeDocumentType objects, with every missing or null value stored as an
 * empty string, so entity fields set here are never null. The action is set before each fetch so
 * the request goes out under that action.
 */
package module.lyoayd.officesenddocumentj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocumentj.entity.OfficeDocument;
import module.lyoayd.officesenddocumentj.entity.OfficeDocumentType;

public class OfficeDocumentDaoImpl extends BaseRemoteDaoImpl implements IOfficeDocumentDao {
    String actionName;
    String basePath;
    String moduleId;

    /**
     * All three path values go to the base class; base_path and module_id are also kept in this
     * class's fields, while module_normal is not kept.
     */
    public OfficeDocumentDaoImpl(Handler handler, Context context, String module_normal, String base_path, String module_id) {
        super(handler, context, module_normal, base_path, module_id);
        this.basePath = base_path;
        this.moduleId = module_id;
    }

    public List<OfficeDocument> getListByType(Map<String, Object> params) throws Exception {
        // Must come before getList so the request is sent under this action.
        setActionName("getListByType");
        List<OfficeDocument> list = null;
        List<Map<String, Object>> dataList = getList(params);
        // A null from getList gives a null result, while an empty list gives an empty ArrayList,
        // so callers can tell no response from no rows.
        if (dataList != null) {
            list = new ArrayList();
            for (Map<String, Object> map : dataList) {
                OfficeDocument documentTemp = new OfficeDocument();
                // Keys are the server's field names as they stand: hgsj goes to checkTime, nr to
                // content, wh to documentNum, ngsj to draftTime, xlh to serialNum and bt to title;
                // absent values become "".
                documentTemp.setCheckTime(map.get("hgsj") == null ? "" : map.get("hgsj").toString());
                documentTemp.setContent(map.get("nr") == null ? "" : map.get("nr").toString());
                documentTemp.setDocumentNum(map.get("wh") == null ? "" : map.get("wh").toString());
                documentTemp.setDraftTime(map.get("ngsj") == null ? "" : map.get("ngsj").toString());
                documentTemp.setSerialNum(map.get("xlh") == null ? "" : map.get("xlh").toString());
                documentTemp.setTitle(map.get("bt") == null ? "" : map.get("bt").toString());
                list.add(documentTemp);
            }
        }
        return list;
    }

    public List<OfficeDocumentType> getTypeList(Map<String, Object> params) throws Exception {
        setActionName("getTypeList");
        List<OfficeDocumentType> typeList = null;
        List<Map<String, Object>> dataList = getList(params);
        if (dataList != null) {
            typeList = new ArrayList();
            for (Map<String, Object> map : dataList) {
                OfficeDocumentType type = new OfficeDocumentType();
                // dm and mc are copied into the type's fields of the same names, with null turned
                // into "".
                type.setDm(map.get("dm") == null ? "" : map.get("dm").toString());
                type.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
                typeList.add(type);
            }
        }
        return typeList;
    }

    public OfficeDocument getDetail(Map<String, Object> params) throws Exception {
        setActionName("getDetail");
        OfficeDocument result = null;
        // getObject returns one map; a null map leaves the result null rather than producing an
        // empty document.
        Map<String, Object> dataMap = getObject(params);
        if (dataMap != null) {
            result = new OfficeDocument();
            result.setCheckTime(dataMap.get("hgsj") == null ? "" : dataMap.get("hgsj").toString());
            result.setContent(dataMap.get("nr") == null ? "" : dataMap.get("nr").toString());
            result.setDocumentNum(dataMap.get("wh") == null ? "" : dataMap.get("wh").toString());
            result.setDraftTime(dataMap.get("ngsj") == null ? "" : dataMap.get("ngsj").toString());
            result.setSerialNum(dataMap.get("xlh") == null ? "" : dataMap.get("xlh").toString());
            result.setTitle(dataMap.get("bt") == null ? "" : dataMap.get("bt").toString());
        }
        return result;
    }

    public List<OfficeDocument> getListByKey(Map<String, Object> params) throws Exception {
        // The key search is sent under the action getListByTitle, the same name
        // publicinformation's Constants uses for title search; rows are then mapped exactly as in
        // getListByType.
        setActionName("getListByTitle");
        List<OfficeDocument> list = null;
        List<Map<String, Object>> dataList = getList(params);
        if (dataList != null) {
            list = new ArrayList();
            for (Map<String, Object> map : dataList) {
                OfficeDocument documentTemp = new OfficeDocument();
                documentTemp.setCheckTime(map.get("hgsj") == null ? "" : map.get("hgsj").toString());
                documentTemp.setContent(map.get("nr") == null ? "" : map.get("nr").toString());
                documentTemp.setDocumentNum(map.get("wh") == null ? "" : map.get("wh").toString());
                documentTemp.setDraftTime(map.get("ngsj") == null ? "" : map.get("ngsj").toString());
                documentTemp.setSerialNum(map.get("xlh") == null ? "" : map.get("xlh").toString());
                documentTemp.setTitle(map.get("bt") == null ? "" : map.get("bt").toString());
                list.add(documentTemp);
            }
        }
        return list;
    }
}
