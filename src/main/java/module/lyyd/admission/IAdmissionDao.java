package module.lyyd.admission;

import java.util.List;
import java.util.Map;

/**
 * 文件名：IAdmissionDao.java 描述：入学须知Dao接口
 */
public interface IAdmissionDao {


	/**
	 * 获取入学须知列表
	 */
	
	public abstract List<AdmissionInfo> getAdmissionList(Map<String, Object> params) throws Exception;
	
	/**
	 * 获取入学须知内容
	 */
	
	public abstract AdmissionInfo getAdmissionDetail(Map<String, Object> params) throws Exception;

	
}
