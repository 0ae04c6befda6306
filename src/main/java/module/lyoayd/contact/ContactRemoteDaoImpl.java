/*
 * Fetches department and contact data from the remote contact service and turns each raw response
 * map into a Department or ContactInfo object. Every fetch first sets the action name and then
 * calls the inherited getObject or getList, so the action set just before names the request, and
 * the two calls must stay in that order. A null response becomes a null result. In each record
 * that is present, missing keys are replaced with empty strings.
 */
package module.lyoayd.contact;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactRemoteDaoImpl extends BaseRemoteDaoImpl implements IContactDao {
    /**
     * Copies of constructor arguments that are also handed to the base class.
     */
    String moduleId;
    String basePath;
    String actionName;

    public ContactRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
        super(handler, context, module, basePath, moduleId);
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @Override
    public Department getRootDepartment(Map<String, Object> params) throws Exception {
        // Must run before getObject so that the request goes to the root-department action.
        setActionName(Constants.ACTION_GET_ROOT_DEPARTMENT);
        Map<String, Object> map = getObject(params);
        // A null response gives null; missing keys become empty strings in the returned Department.
        if (map == null) {
            return null;
        }
        Department d = new Department();
        // Values are converted with toString, so a numeric value in the response becomes its text;
        // for example, 101 gives "101".
        d.setDm(map.get("dm") == null ? "" : map.get("dm").toString());
        d.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
        d.setSjbmdm(map.get("sjbmdm") == null ? "" : map.get("sjbmdm").toString());
        return d;

    }

    @Override
    public List<Department> getSeniorDepartment(Map<String, Object> params) throws Exception {
        setActionName(Constants.ACTION_GET_SENIOR_DEPARTMENT);
        // getList yields one map per record. A null result is passed on as null, while an empty
        // list gives an empty result list.
        List<Map<String, Object>> datas =  getList(params);
        if (datas != null) {
            List<Department> md = new ArrayList<Department>();
            for (Map<String, Object> m : datas) {
                Department d = new Department();
                // Each record becomes one Department built from dm, mc and sjbmdm only; any other
                // keys in the map are ignored.
                d.setDm(m.get("dm") == null ? "" : m.get("dm").toString());
                d.setMc(m.get("mc") == null ? "" : m.get("mc").toString());
                d.setSjbmdm(m.get("sjbmdm") == null ? "" : m.get("sjbmdm").toString());
                md.add(d);
            }
            return md;
        }
        return null;
    }

    @Override
    public List<Department> getJuniorDepartment(Map<String, Object> params) throws Exception {
        // Same mapping as getSeniorDepartment; only the action differs, so the server decides
        // which departments come back.
        setActionName(Constants.ACTION_GET_JUNIOR_DEPARTMENT);
        List<Map<String, Object>> datas =  getList(params);
        if (datas != null) {
            List<Department> md = new ArrayList<Department>();
            for (Map<String, Object> m : datas) {
                Department d = new Department();
                d.setDm(m.get("dm") == null ? "" : m.get("dm").toString());
                d.setMc(m.get("mc") == null ? "" : m.get("mc").toString());
                d.setSjbmdm(m.get("sjbmdm") == null ? "" : m.get("sjbmdm").toString());
                md.add(d);
            }
            return md;
        }
        return null;
    }

    @Override
    public List<ContactInfo> getContatList(Map<String, Object> params) throws Exception {
        // Must precede getList so that the department contact action is requested.
        setActionName(Constants.ACTION_GET_CONTACT_LIST);
        List<Map<String, Object>> datas =  getList(params);
        if (datas != null) {
            List<ContactInfo> md = new ArrayList<ContactInfo>();
            for (Map<String, Object> m : datas) {
                ContactInfo d = new ContactInfo();
                // Fills all twelve ContactInfo fields from keys that match the setter names. An
                // absent key leaves that field as an empty string, never null, which the detail
                // screen's blank checks also treat as missing.
                d.setBmdm(m.get("bmdm") == null ? "" : m.get("bmdm").toString());
                d.setBmmc(m.get("bmmc") == null ? "" : m.get("bmmc").toString());
                d.setCz(m.get("cz") == null ? "" : m.get("cz").toString());
                d.setDh(m.get("dh") == null ? "" : m.get("dh").toString());
                d.setSjhm(m.get("sjhm") == null ? "" : m.get("sjhm").toString());
                d.setSr(m.get("sr") == null ? "" : m.get("sr").toString());
                d.setTxdz(m.get("txdz") == null ? "" : m.get("txdz").toString());
                d.setGgdz(m.get("ggdz") == null ? "" : m.get("ggdz").toString());
                d.setXb(m.get("xb") == null ? "" : m.get("xb").toString());
                d.setYhbh(m.get("yhbh") == null ? "" : m.get("yhbh").toString());
                d.setYhm(m.get("yhm") == null ? "" : m.get("yhm").toString());
                d.setYx(m.get("yx") == null ? "" : m.get("yx").toString());
                md.add(d);
            }
            return md;
        }
        return null;
    }

    @Override
    public List<ContactInfo> getAllContatList(Map<String, Object> params) throws Exception {
        return null;
    }

    @Override
    public List<ContactInfo> getContatListByName(Map<String, Object> params) throws Exception {
        // Same record mapping as getContatList, but under the name-search action; the search term
        // must already be in params, since nothing here adds it.
        setActionName(Constants.ACTION_GET_CONTACT_LIST_BY_KEY);
        List<Map<String, Object>> datas =  getList(params);
        if (datas != null) {
            List<ContactInfo> md = new ArrayList<ContactInfo>();
            for (Map<String, Object> m : datas) {
                ContactInfo d = new ContactInfo();
                d.setBmdm(m.get("bmdm") == null ? "" : m.get("bmdm").toString());
                d.setBmmc(m.get("bmmc") == null ? "" : m.get("bmmc").toString());
                d.setCz(m.get("cz") == null ? "" : m.get("cz").toString());
                d.setDh(m.get("dh") == null ? "" : m.get("dh").toString());
                d.setSjhm(m.get("sjhm") == null ? "" : m.get("sjhm").toString());
                d.setSr(m.get("sr") == null ? "" : m.get("sr").toString());
                d.setTxdz(m.get("txdz") == null ? "" : m.get("txdz").toString());
                d.setGgdz(m.get("ggdz") == null ? "" : m.get("ggdz").toString());
                d.setXb(m.get("xb") == null ? "" : m.get("xb").toString());
                d.setYhbh(m.get("yhbh") == null ? "" : m.get("yhbh").toString());
                d.setYhm(m.get("yhm") == null ? "" : m.get("yhm").toString());
                d.setYx(m.get("yx") == null ? "" : m.get("yx").toString());
                md.add(d);
            }
            return md;
        }
        return null;
    }
}
