package module.lyyd.exam.data;

import java.util.List;
import java.util.Map;

import module.lyyd.exam.entity.ExamInfo;

/**
 * 考试业务接口
 * 
 */
public interface IExamBL {

	/**
	 * 获取考试列表
	 * @param jsonData 请求参数
	 */
	public List<ExamInfo>  getExamList(Map<String, Object> jsonData) throws Exception;	
}
