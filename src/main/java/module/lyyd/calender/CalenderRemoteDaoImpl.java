/*
 * Remote DAO that fetches the calendar list and turns each returned map into a Calender object. It
 * sets the action name, calls the inherited getList, then copies the title, updater, update time,
 * start date and end date fields.
 */
package module.lyyd.calender;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalenderRemoteDaoImpl extends BaseRemoteDaoImpl implements
		IScalenderDao {

	String basePath;
	String moduleId;
	String actionName;

	public CalenderRemoteDaoImpl(Handler handler, Context context,
			String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<Calender> getCalenderList(Map<String, Object> params)
			throws Exception {
		List<Calender> list = null;
		// The action name must be set before getList so the request targets the calendar list
		// action.
		setActionName(Constants.ACTION_GET_CALENDER_LIST);
		List<Map<String, Object>> maps = getList(params);

		// A null response yields a null list, while an empty response yields an empty list; the
		// activity shows different layouts for these two cases.
		if (maps != null) {
			list = new ArrayList<Calender>();
			for (Map<String, Object> map : maps) {
				Calender news = new Calender();
				// Missing keys become empty strings rather than null, which the adapter's
				// equals("") checks on the dates rely on.
				news.setBt(map.get("bt") == null ? "" : map.get("bt").toString());
				news.setGxr(map.get("gxr") == null ? "" : map.get("gxr")
						.toString());
				news.setGxsj(map.get("gxsj") == null ? "" : map.get("gxsj")
						.toString());
				news.setGxsj(map.get("gxsj") == null ? "" : map.get("gxsj")
						.toString());
				news.setKsrq(map.get("ksrq") == null ? "" : map.get("ksrq")
						.toString());
				news.setJsrq(map.get("jsrq") == null ? "" : map.get("jsrq")
						.toString());
				list.add(news);
			}
		}
		return list;
	}

}
