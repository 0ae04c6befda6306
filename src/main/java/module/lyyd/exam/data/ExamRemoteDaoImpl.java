/*
 * Fetches the exam list from the remote API and converts each returned row map into an ExamInfo.
 * The action name is set before the inherited getList request runs. Every field is copied as a
 * string.
 */
package module.lyyd.exam.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.exam.IExamDao;
import module.lyyd.exam.entity.ExamInfo;

/**
 * 考试信息接口实现类(模块提供)
 */
public class ExamRemoteDaoImpl extends BaseRemoteDaoImpl implements
		IExamDao {

	String basePath;
	String moduleId;
	String actionName;

	/**
	 * 构造方法
	 * @param handler
	 */
	public ExamRemoteDaoImpl(Handler handler, Context context,
			String moduleName, String basePath, String moduleId) {
		super(handler, context, moduleName, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}
	
	@Override
	public List<ExamInfo> getExamList(Map<String, Object> jsonData)throws Exception {
		// Set on every call, before the inherited getList request.
		setActionName("getList");
		List<Map<String,Object>> res;
		List<ExamInfo> list = null;
		
		res = getList(jsonData);
		
		// A null response returns null; an empty one returns an empty list.
		if (res != null) {
			list = new ArrayList<ExamInfo>();
			for (Map<String, Object> map : res) {
				ExamInfo exam = new ExamInfo();

				// Absent or null keys become empty strings rather than null, which ExamListAdapter
				// relies on when it calls length() on sj and jssj; any other value is stored
				// through toString().
				exam.setDd(map.get("dd")==null?"":map.get("dd").toString());
				exam.setKcmc(map.get("kcmc")==null?"":map.get("kcmc").toString());
				exam.setKsxs(map.get("ksxs")==null?"":map.get("ksxs").toString());
				exam.setKszws(map.get("kszws")==null?"":map.get("kszws").toString());
				exam.setSj(map.get("sj")==null?"":map.get("sj").toString());
				exam.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());
				exam.setXn(map.get("xn")==null?"":map.get("xn").toString());
				exam.setXq(map.get("xq")==null?"":map.get("xq").toString());
				exam.setYhid(map.get("yhid")==null?"":map.get("yhid").toString());
				exam.setYhxm(map.get("yhxm")==null?"":map.get("yhxm").toString());
				exam.setJssj(map.get("jssj")==null?"":map.get("jssj").toString());
				list.add(exam);
			}
		}

		return list;
	}
}
