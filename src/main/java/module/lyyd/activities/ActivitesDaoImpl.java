/*
 * Remote data access for activities: each method names a server action, fetches raw maps through
 * the inherited getList or getObject, and converts them into Activites, ActivitesType or an int
 * count. Missing or null map values become empty strings and every other value is stored via
 * toString, so mapped objects never carry null fields. A null response yields a null list or
 * object and a count of 0, while an empty response list yields an empty list. Exceptions from
 * fetching or parsing propagate to the caller, which in ActivitesBLImpl swallows them.
 */
package module.lyyd.activities;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitesDaoImpl extends BaseRemoteDaoImpl implements IActivitesDao {

    String moduleId;
    String basePath;
    String actionName;

    public ActivitesDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
        // The base class receives all five arguments; only basePath and moduleId are also kept in
        // this class's own fields.
        super(handler, context, module, basePath, moduleId);
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @Override
    public List<Activites> getListByType(Map<String, Object> params) throws Exception {
        // Each method sets its action name immediately before fetching; the two steps must stay
        // together because the action is not passed to getList or getObject directly.
        setActionName("getListByType");
        List<Map<String, Object>> dataList = getList(params);
        List<Activites> list = null;
        if (dataList != null) {
            list = new ArrayList<Activites>();
            // Each raw map becomes one Activites in server order; the same thirteen-field mapping
            // is repeated in getDetail and getListByKey, so a new field must be added in all three
            // places.
            for (Map<String, Object> map : dataList) {
                Activites news = new Activites();
                news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
                news.setCbf(map.get("cbf") == null ? "" : map.get("cbf").toString());
                news.setCyry(map.get("cyry") == null ? "" : map.get("cyry").toString());
                news.setHddd(map.get("hddd") == null ? "" : map.get("hddd").toString());
                news.setHdjj(map.get("hdjj") == null ? "" : map.get("hdjj").toString());
                news.setKssj(map.get("kssj") == null ? "" : map.get("kssj").toString());
                news.setJssj(map.get("jssj") == null ? "" : map.get("jssj").toString());
                news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
                news.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
                news.setTp(map.get("tp") == null ? "" : map.get("tp").toString());
                news.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
                news.setZbf(map.get("zbf") == null ? "" : map.get("zbf").toString());
                news.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd").toString());
                list.add(news);
            }
        }
        return list;
    }

    @Override
    public int getTypeCount(Map<String, Object> params) throws Exception {
        setActionName("getTypeCount");
        Map<String, Object> dataMap = getObject(params);
        int count = 0;
        // A missing response or missing "count" key gives 0; a value whose text is not a plain
        // integer, for example "12.0", makes parseInt throw NumberFormatException, which leaves
        // this method.
        if (dataMap != null && dataMap.get("count") != null) {
            count = Integer.parseInt(dataMap.get("count").toString());
        }
        return count;
    }

    @Override
    public List<ActivitesType> getTypeList(Map<String, Object> params) throws Exception {
        setActionName("getTypeList");
        List<Map<String, Object>> dataList = getList(params);
        List<ActivitesType> list = null;
        if (dataList != null) {
            list = new ArrayList<ActivitesType>();
            for (Map<String, Object> map : dataList) {
                ActivitesType newsType = new ActivitesType();
                // Type entries keep only xlh, dm and mc; any other keys in the map are ignored.
                newsType.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
                newsType.setDm(map.get("dm") == null ? "" : map.get("dm").toString());
                newsType.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
                list.add(newsType);
            }
        }
        return list;
    }

    @Override
    public Activites getDetail(Map<String, Object> params) throws Exception {
        setActionName("getDetail");
        Map<String, Object> map = getObject(params);
        Activites n = null;
        // Only a null response gives null; an empty map still produces an Activites whose fields
        // are all empty strings.
        if (map != null) {
            n = new Activites();
            n.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
            n.setCbf(map.get("cbf") == null ? "" : map.get("cbf").toString());
            n.setCyry(map.get("cyry") == null ? "" : map.get("cyry").toString());
            n.setHddd(map.get("hddd") == null ? "" : map.get("hddd").toString());
            n.setHdjj(map.get("hdjj") == null ? "" : map.get("hdjj").toString());
            n.setKssj(map.get("kssj") == null ? "" : map.get("kssj").toString());
            n.setJssj(map.get("jssj") == null ? "" : map.get("jssj").toString());
            n.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
            n.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
            n.setTp(map.get("tp") == null ? "" : map.get("tp").toString());
            n.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
            n.setZbf(map.get("zbf") == null ? "" : map.get("zbf").toString());
            n.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd").toString());
        }
        return n;
    }

    @Override
    public List<Activites> getListByKey(Map<String, Object> params) throws Exception {
        // The server action name is "getListByName", not the method's own name, and params are
        // forwarded as given.
        setActionName("getListByName");
        List<Map<String, Object>> dataList = getList(params);
        List<Activites> list = null;
        if (dataList != null) {
            list = new ArrayList<Activites>();
            for (Map<String, Object> map : dataList) {
                Activites news = new Activites();
                news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
                news.setCbf(map.get("cbf") == null ? "" : map.get("cbf").toString());
                news.setCyry(map.get("cyry") == null ? "" : map.get("cyry").toString());
                news.setHddd(map.get("hddd") == null ? "" : map.get("hddd").toString());
                news.setHdjj(map.get("hdjj") == null ? "" : map.get("hdjj").toString());
                news.setKssj(map.get("kssj") == null ? "" : map.get("kssj").toString());
                news.setJssj(map.get("jssj") == null ? "" : map.get("jssj").toString());
                news.setLxdm(map.get("lxdm") == null ? "" : map.get("lxdm").toString());
                news.setMc(map.get("mc") == null ? "" : map.get("mc").toString());
                news.setTp(map.get("tp") == null ? "" : map.get("tp").toString());
                news.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
                news.setZbf(map.get("zbf") == null ? "" : map.get("zbf").toString());
                news.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd").toString());
                list.add(news);
            }
        }
        return list;
    }

    @Override
    public int getKeyCount(Map<String, Object> params) throws Exception {
        // Likewise the count action is "getNameCount", with the same parsing rules as
        // getTypeCount: 0 when absent, an exception when the text is not an integer.
        setActionName("getNameCount");
        Map<String, Object> dataMap = getObject(params);
        int count = 0;
        if (dataMap != null && dataMap.get("count") != null) {
            count = Integer.parseInt(dataMap.get("count").toString());
        }
        return count;
    }
}
