/*
 * Requests the guide through the base remote DAO and converts the reply into steps. Each top-level
 * entry that has a content field becomes one step: its content is parsed as a JSON array, and each
 * element becomes a ProcessGuideInfo. Steps go into a TreeMap under consecutive numbers starting
 * at 1, so iteration follows the order of the reply.
 */
package module.lyyd.processguide;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProcessGuideRemoteDaoImpl extends BaseRemoteDaoImpl implements IProcessGuideDao{

	String basePath;
	String moduleId;
	String actionName;
	public ProcessGuideRemoteDaoImpl(Handler handler, Context context,
			String moduleType, String basePath, String moduleId) {
		super(handler, context, moduleType, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public Map<Integer, List<ProcessGuideInfo>> getProcessGuide(Map<String, Object> param) throws Exception {
		// Set on each call, before getList, so the action is in place when the list is fetched.
		setActionName(Constants.ACTION_GET_PROCESS_GUIDE);
		List<Map<String, Object>> jsonArray = getList(param);
		Map<Integer, List<ProcessGuideInfo>> processList = null;
		// A null list gives a null map; an empty list gives an empty map, which the activity shows
		// as "no data".
		if (jsonArray != null) {
			processList = new TreeMap<Integer, List<ProcessGuideInfo>>();
			// Counts only entries that have content, so skipped entries leave no gap: entries with
			// content at indexes 0 and 2 become steps 1 and 2.
			Integer i = 1;
			for (Map<String, Object> eachStepMap : jsonArray) {
				if (eachStepMap.get("content") != null) {
					List<Map<String, Object>> oneStepList = JsonUtil.jsonArray2List(eachStepMap.get("content").toString());
					List<ProcessGuideInfo> infoList = new ArrayList<ProcessGuideInfo>();
					for (Map<String, Object> map : oneStepList) {
						ProcessGuideInfo processGuideInfo = new ProcessGuideInfo();
						// Missing fields become empty strings; for bzxh, setBzxh turns the empty
						// string into an unset step number.
						processGuideInfo.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());
						processGuideInfo.setMc(map.get("mc")==null?"":map.get("mc").toString());
						processGuideInfo.setNr(map.get("nr")==null?"":map.get("nr").toString());
						processGuideInfo.setXsh(map.get("xsh")==null?"":map.get("xsh").toString());
						processGuideInfo.setBzxh(map.get("bzxh")==null?"":map.get("bzxh").toString());
						infoList.add(processGuideInfo);
					}
					processList.put(i, infoList);
					i = i+1;
				}
			}
		}
		return processList;
	}


}
