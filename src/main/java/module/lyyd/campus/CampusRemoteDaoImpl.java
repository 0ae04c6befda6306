/*
 * Turns remote responses into Campus objects for the three campus news requests. Each method first
 * sets the action name and then calls the base class's getList or getObject with the caller's
 * parameter map, so the action has to be set before the call it selects. A null response gives a
 * null result, and missing fields become empty strings. The list requests fill id, title and date;
 * the detail request also fills content.
 */
package module.lyyd.campus;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CampusRemoteDaoImpl extends BaseRemoteDaoImpl implements ICampusDao {

    String basePath;
    String moduleId;
    String actionName;

    public CampusRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
        super(handler, context, module, basePath, moduleId);
        // Copies of the values that are also passed to the base constructor.
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @Override
    public List<Campus> getTypeList(Map<String, Object> params) throws Exception {

        setActionName(Constants.ACTION_GET_CAMPUS_TYPE_LIST);
        List<Campus> list = null;
        // A null response returns null, which the list screen treats as a failed request; an empty
        // response gives an empty list.
        List<Map<String, Object>> data = getList(params);
        if (data != null) {
            list = new ArrayList<Campus>();
            for (Map<String, Object> map : data) {
                Campus campusType = new Campus();
                // Each missing field is stored as "", so callers such as the adapter can compare
                // with "" without null checks.
                campusType.setId(map.get("id") == null ? "" : map.get("id").toString());
                campusType.setTitle(map.get("title") == null ? "" : map.get("title").toString());
                campusType.setAdd_date(map.get("add_date") == null ? "" : map.get("add_date")
                        .toString());
                list.add(campusType);
            }
        }
        return list;
    }

    @Override
    public Campus getDetail(Map<String, Object> params) throws Exception {
        setActionName(Constants.ACTION_GET_CAMPUS_DETAIL);

        Map<String, Object> map = getObject(params);
        Campus news = null;
        if (map != null) {
            news = new Campus();
            news.setTitle(map.get("title") == null ? "" : map.get("title").toString());
            news.setContent(map.get("content") == null ? "" : map.get("content").toString());
            news.setAdd_date(map.get("add_date") == null ? "" : map.get("add_date").toString());
            news.setId(map.get("id") == null ? "" : map.get("id").toString());

        }
        return news;
    }

    /**
     * 通过标题获得校园新闻列表
     */
    @Override
    public List<Campus> getListByKey(Map<String, Object> params) throws Exception {
        // Uses the same mapping as getTypeList; only the action differs.
        setActionName(Constants.ACTION_GET_CAMPUS_LIST_BY_TITLE);
        List<Campus> list = null;

        List<Map<String, Object>> dataList = getList(params); // 获取list格式数据
        if (dataList != null) {
            list = new ArrayList<Campus>();
            for (Map<String, Object> map : dataList) {

                Campus campues = new Campus();
                campues.setId(map.get("id") == null ? "" : map.get("id").toString());
                campues.setTitle(map.get("title") == null ? "" : map.get("title").toString());
                campues.setAdd_date(map.get("add_date") == null ? "" : map.get("add_date").toString());
                list.add(campues);
            }
        }
        return list;
    }

}
