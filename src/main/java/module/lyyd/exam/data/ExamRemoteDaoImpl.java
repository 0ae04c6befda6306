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
		// The action name must be set before getList, which uses it to build the request.
		setActionName("getList");
		List<Map<String,Object>> res;
		List<ExamInfo> list = null;
		
		res = getList(jsonData);
		
		// A null response gives a null list rather than an empty one.
		if (res != null) {
			list = new ArrayList<ExamInfo>();
			for (Map<String, Object> map : res) {
				ExamInfo department = new ExamInfo();

				// Missing keys become "" and never null. The adapter calls length() on sj and
				// jssj, so null values there would throw.
				department.setDd(map.get("dd")==null?"":map.get("dd").toString());
				department.setKcmc(map.get("kcmc")==null?"":map.get("kcmc").toString());
				department.setKsxs(map.get("ksxs")==null?"":map.get("ksxs").toString());
				department.setKszws(map.get("kszws")==null?"":map.get("kszws").toString());
				department.setSj(map.get("sj")==null?"":map.get("sj").toString());
				department.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());
				department.setXn(map.get("xn")==null?"":map.get("xn").toString());
				department.setXq(map.get("xq")==null?"":map.get("xq").toString());
				department.setYhid(map.get("yhid")==null?"":map.get("yhid").toString());
				department.setYhxm(map.get("yhxm")==null?"":map.get("yhxm").toString());
				department.setJssj(map.get("jssj")==null?"":map.get("jssj").toString());
				list.add(department);
			}
		}

		return list;
	}
}
