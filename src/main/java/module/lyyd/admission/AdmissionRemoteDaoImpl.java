/*
 * Turns the server's generic map results into AdmissionInfo objects for the list and the detail
 * calls. Each method first sets the action name, then asks the base class for the raw data, then
 * copies the known keys across, turning missing values into empty strings.
 */
package module.lyyd.admission;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件名：AdmissionRemoteDaoImpl.java 描述：入学须知远程Dao类
 */
public class AdmissionRemoteDaoImpl extends BaseRemoteDaoImpl implements
		IAdmissionDao {

	// 基础路径（服务器中的路径）
	String basePath;
	// 模块ID（服务器中的路径）
	String moduleId;
	// 操作接口名称(调用服务器接口)
	String actionName;

	public AdmissionRemoteDaoImpl(Handler handler, Context context,
			String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<AdmissionInfo> getAdmissionList(Map<String, Object> params)
			throws Exception {
		// The action name is set before getList so that the base-class request goes to the list
		// interface rather than the detail one.
		setActionName("getList");

		List<Map<String, Object>> results = getList(params);
		List<AdmissionInfo> admissionList = null;
		// A null result from the server gives null here, while an empty result gives an empty
		// list. For example, a row with no fx key still yields an item whose fx is an empty
		// string.
		if (results != null) {
			admissionList = new ArrayList<AdmissionInfo>();
			Iterator<Map<String, Object>> rs = results.iterator();
			while (rs.hasNext()) {
				Map<String, Object> map = rs.next();
				AdmissionInfo admissionInfo = new AdmissionInfo();
				admissionInfo.setXsid(map.get("xsid") == null ? "" : map.get(
						"xsid").toString());
				admissionInfo.setXsmc(map.get("xsmc") == null ? "" : map.get(
						"xsmc").toString());
				admissionInfo.setXsjb(map.get("xsjb") == null ? "" : map.get(
						"xsjb").toString());
				admissionInfo.setFx(map.get("fx") == null ? "" : map.get("fx")
						.toString());
				admissionInfo.setXssxh(map.get("xssxh") == null ? "" : map.get(
						"xssxh").toString());
				admissionList.add(admissionInfo);
			}
		}
		return admissionList;
	}
	
	@Override
	public AdmissionInfo getAdmissionDetail(Map<String, Object> params)
			throws Exception {
		// Only xsmc and xslr are filled for the detail; the other fields stay unset.
		setActionName("getDetail");

		Map<String, Object> result = getObject(params);
		AdmissionInfo admissionInfo = null;
		if (result != null) {
			admissionInfo = new AdmissionInfo();
			admissionInfo.setXsmc(result.get("xsmc") == null ? "" : result.get("xsmc").toString());
			admissionInfo.setXslr(result.get("xslr") == null ? "" : result.get("xslr").toString());
		}
		return admissionInfo;
	}

}
