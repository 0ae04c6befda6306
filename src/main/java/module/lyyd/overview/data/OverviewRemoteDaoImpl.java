/*
 * Fetches overview records through BaseRemoteDaoImpl and turns each returned key-value map into an
 * Overview. Before calling the base fetch, getOverviewList and getDetail each set their own action
 * name on this shared instance. They then copy fields by their short keys, writing "" for a
 * missing key and toString() for any other value. A null from the base fetch is passed on as null,
 * while an empty list comes back as an empty result.
 */
package module.lyyd.overview.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.overview.entity.Overview;

/*
 * 获取学校概览的相关信息 (non-Javadoc)
 */
public class OverviewRemoteDaoImpl extends BaseRemoteDaoImpl implements
        IOverviewDao {
    String moduleId;
    String basePath;
    String actionName;

    /**
     * The base class receives all five arguments; basePath and moduleId are also kept in this
     * class's own fields.
     */
    public OverviewRemoteDaoImpl(Handler handler, Context context,
                                 String moduleNormal, String basePath, String moduleId) {
        super(handler, context, moduleNormal, basePath, moduleId);
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @Override
    public List<Overview> getOverviewList(Map<String, Object> condition)
            throws Exception {
        // The action name is set on every call because getDetail sets a different one on this same
        // instance.
        this.setActionName("getList");
        List<Overview> overviewList = null;
        List<Map<String, Object>> retListTemp = super.getList(condition);
        if (retListTemp != null) {
            overviewList = new ArrayList<Overview>();
            // Each map yields one Overview, in the same order; a numeric value such as 3 under
            // "yxj" is stored as the text "3". Only getDetail fills nr, so list items leave it
            // unset.
            for (Map<String, Object> itemMap : retListTemp) {
                Overview overview = new Overview();
                overview.setBt(itemMap.get("bt") == null ? "" : itemMap
                        .get("bt").toString());
                overview.setGxsj(itemMap.get("gxsj") == null ? "" : itemMap.get(
                        "gxsj").toString());
                overview.setGxr(itemMap.get("gxr") == null ? "" : itemMap.get(
                        "gxr").toString());
                overview.setJj(itemMap.get("jj") == null ? "" : itemMap
                        .get("jj").toString());
                overview.setXlh(itemMap.get("xlh") == null ? "" : itemMap.get(
                        "xlh").toString());
                overview.setTp(itemMap.get("tp") == null ? "" : itemMap
                        .get("tp").toString());
                overview.setYxj(itemMap.get("yxj") == null ? "" : itemMap
                        .get("yxj").toString());
                overviewList.add(overview);
            }
        }
        return overviewList;
    }

    /*
     * (non-Javadoc)
     * @see module.lyyd.overview.data.IOverviewDao#getDetail(java.util.Map)
     */
    @Override
    public Overview getDetail(Map<String, Object> params) throws Exception {
        this.setActionName("getDetail");
        Overview overview = null;
        // When getObject returns null, no Overview is built and null is returned.
        Map<String, Object> itemMap = super.getObject(params);
        if (itemMap != null){
            overview = new Overview();
            overview.setBt(itemMap.get("bt") == null ? "" : itemMap.get("bt").toString());
            overview.setGxsj(itemMap.get("gxsj") == null ? "" : itemMap.get("gxsj").toString());
            overview.setGxr(itemMap.get("gxr") == null ? "" : itemMap.get("gxr").toString());
            overview.setJj(itemMap.get("jj") == null ? "" : itemMap.get("jj").toString());
            overview.setNr(itemMap.get("nr") == null ? "" : itemMap.get("nr").toString());
            overview.setNr(itemMap.get("nr") == null ? "" : itemMap.get("nr").toString());
            overview.setTp(itemMap.get("tp") == null ? "" : itemMap.get("tp").toString());
            overview.setXlh(itemMap.get("xlh") == null ? "" : itemMap.get("xlh").toString());
            overview.setYxj(itemMap.get("yxj") == null ? "" : itemMap.get("yxj").toString());
        }
        return overview;
    }

}
