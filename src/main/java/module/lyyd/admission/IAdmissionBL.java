/*
 * Business-layer calls for the admission list and detail; unlike IAdmissionDao, they declare no
 * checked exceptions.
 */
package module.lyyd.admission;

import java.util.List;
import java.util.Map;

/**
 * 文件名：IAdmissionBL.java 描述：入学须知业务层接口
 */
public interface IAdmissionBL {

	/**
	 * 获取列表数据
	 */
	public abstract List<AdmissionInfo> getAdmissionList(Map<String, Object> params);
	
	public abstract AdmissionInfo getAdmissionDetail(Map<String, Object> params);


	
}
