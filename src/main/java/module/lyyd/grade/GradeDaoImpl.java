/*
 * Fetches grade data through the inherited remote calls and maps the JSON-backed maps into module
 * models. Each method first sets the action name from Constants, then calls getList or getObject.
 * The list methods convert each returned map into a GradeList or a StatisticsList. Nested JSON
 * fields are parsed from their string form. Missing scalar fields become "", and missing nested
 * lists are left unset.
 */
package module.lyyd.grade;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 成绩数据访问实现
 */
public class GradeDaoImpl extends BaseRemoteDaoImpl implements IGradeDao {
	
	/**
	 * These fields keep copies of the values that were also passed to the superclass constructor.
	 */
	String basePath;
	String moduleId;
	String actionName;

	public GradeDaoImpl(Handler handler, Context context,
			String moduleName, String basePath, String moduleId) {
		super(handler, context, moduleName, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<GradeList> getGradeList(Map<String, Object> params) throws Exception {
		// The action name is set on this shared DAO just before the request, so the two steps must
		// stay together and in this order.
		setActionName(Constants.ACTION_GET_GRADE_LIST);
		List<Map<String, Object>> result = getList(params);
		List<GradeList> gradeList = null;
		// A null response gives a null list. An empty response gives an empty list.
		if(null != result) {
			gradeList = new ArrayList<GradeList>();
			for (Map<String, Object> m : result) {
				GradeList news = new GradeList();
				news.setXnxq(m.get("xnxq") == null ? "" : m.get("xnxq").toString());
				// A missing or empty cjlist leaves the term's cjlist unset rather than empty.
				if(m.get("cjlist") != null && !m.get("cjlist").toString().equals("")){
					// The value is converted to its JSON text with toString and then parsed into
					// GradeInfo beans.
					List<GradeInfo> categories =  (List<GradeInfo>)JsonUtil.jsonArray2Beans(m.get("cjlist").toString(), GradeInfo.class);
					news.setCjlist(categories);
				}
				gradeList.add(news);
			}
		}
		return gradeList;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	@Override
	public List<StatisticsList> getStatisticeList(
			Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_STATISTICE_LIST);
		List<Map<String, Object>> result = getList(params);
		List<StatisticsList> statisticeList = null;
		if(null != result) {
			statisticeList = new ArrayList<StatisticsList>();
			for (Map<String, Object> m : result) {
				StatisticsList news = new StatisticsList();
				news.setXnxq(m.get("xnxq") == null ? "" : m.get("xnxq").toString());
				// When "gradeStatistics" is missing the entry keeps no statistics object;
				// StatisticsAdapter then shows the term with empty values.
				if(m.get("gradeStatistics") != null && !"".equals(m.get("gradeStatistics"))){
					// The nested object is turned back into a map from its string form. Each of
					// jd, pjf, zdf and zgf becomes "" when absent.
					Map<String, Object> gradeStatistics = JsonUtil.json2Map(m.get("gradeStatistics").toString());
					StatisticsInfo statisticsInfo = new StatisticsInfo();
					statisticsInfo.setJd(gradeStatistics.get("jd") == null ? "" : gradeStatistics.get("jd").toString());
					statisticsInfo.setPjf(gradeStatistics.get("pjf") == null ? "" : gradeStatistics.get("pjf").toString());
					statisticsInfo.setZdf(gradeStatistics.get("zdf") == null ? "" : gradeStatistics.get("zdf").toString());
					statisticsInfo.setZgf(gradeStatistics.get("zgf") == null ? "" : gradeStatistics.get("zgf").toString());
					// cxkm follows the same rule as cjlist: it is parsed into Course beans only
					// when it is present and not empty.
					if(gradeStatistics.get("cxkm") != null && !gradeStatistics.get("cxkm").toString().equals("")){
						List<Course> cs =  (List<Course>)JsonUtil.jsonArray2Beans(gradeStatistics.get("cxkm").toString(), Course.class);
						statisticsInfo.setCxkm(cs);
					}
					news.setGradeSstatistics(statisticsInfo);
				}
				statisticeList.add(news);
			}
		}
		return statisticeList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> getStatisticeData(Map<String, Object> params)
			throws Exception {
		setActionName(Constants.ACTION_GET_STATISTICE_DATA);
		// The summary map is returned as the server gave it, with no mapping into models.
		Map<String, Object> result = getObject(params);
		return result;
	}
}
