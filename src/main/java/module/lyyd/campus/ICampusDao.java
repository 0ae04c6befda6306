/*
 * Declares the remote queries behind ICampusBL. Each may throw, and CampusBLImpl catches the
 * exception and returns null.
 */
package module.lyyd.campus;

import java.util.List;
import java.util.Map;

public interface ICampusDao {
	/**
	 * 获取校园新闻列表
	 */
	public List<Campus> getTypeList(Map<String, Object> params) throws Exception;
	/**
	 * 获得校园新闻内容
	 */
	public Campus getDetail(Map<String, Object> params) throws Exception;
	/**通过标题获得校园新闻列表*/
	public List<Campus> getListByKey(Map<String, Object> params) throws Exception;
}
