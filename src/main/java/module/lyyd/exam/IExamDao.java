package module.lyyd.exam;

import java.util.List;
import java.util.Map;

import module.lyyd.exam.entity.ExamInfo;

/**
 * Paged exam list for one student.
 */
public interface IExamDao {
	/**
	 * 查询考试列表
	 * @param params
	 * 		params.get("userName");
			params.get("currentPage");
			params.get("pageSize");
	 */
	List<ExamInfo> getExamList(Map<String, Object> params) throws Exception;
}
