/*
 * Turns the club list and club detail responses into ClubInfo objects. Each method first sets the
 * action name on the inherited remote DAO, then calls its getList or getObject with the caller's
 * parameters and copies the fields it needs by key.
 */
package module.lyyd.clubintroduction;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 社团介绍远程Dao类
 */
public class ClubRemoteDaoImpl extends BaseRemoteDaoImpl {

	public ClubRemoteDaoImpl(Handler handler, Context context,
			String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
	}

	/**
	 * 获取社团列表，请求失败时返回null
	 */
	public List<ClubInfo> getClubList(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_CLUB_LIST);

		List<Map<String, Object>> results = getList(params);
		// The list stays null when getList returns null, so callers can tell a failed request from
		// an empty one, which returns an empty list.
		List<ClubInfo> clubList = null;
		if (results != null) {
			clubList = new ArrayList<ClubInfo>();
			for (Map<String, Object> map : results) {
				ClubInfo clubInfo = new ClubInfo();
				// A missing or null value is stored as an empty string, never as null.
				clubInfo.setXsid(map.get("xsid") == null ? "" : map.get("xsid").toString());
				clubInfo.setXsmc(map.get("xsmc") == null ? "" : map.get("xsmc").toString());
				clubInfo.setXsjb(map.get("xsjb") == null ? "" : map.get("xsjb").toString());
				clubInfo.setXssxh(map.get("xssxh") == null ? "" : map.get("xssxh").toString());
				clubList.add(clubInfo);
			}
		}
		return clubList;
	}

	/**
	 * 获取社团详情
	 */
	public ClubInfo getClubDetail(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_CLUB_DETAIL);

		Map<String, Object> result = getObject(params);
		ClubInfo clubInfo = null;
		if (result != null) {
			clubInfo = new ClubInfo();
			clubInfo.setXsmc(result.get("xsmc") == null ? "" : result.get("xsmc").toString());
			// Only the name and content are filled for the detail view.
			clubInfo.setXslr(result.get("xslr") == null ? "" : result.get("xslr").toString());
		}
		return clubInfo;
	}

}
