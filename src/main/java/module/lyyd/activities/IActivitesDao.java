package module.lyyd.activities;

import java.util.List;
import java.util.Map;

/**
 * Data-access layer for activities. Every method may throw, and callers in the business layer must
 * catch or translate the exception.
 */
public interface IActivitesDao {
	/**
	 * 查询全部类型
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public List<ActivitesType> getTypeList(Map<String, Object> params) throws Exception;
	/**
	 * 通过类型请求列表数据
	 * @return
	 * @throws Exception
	 */
	public List<Activites> getListByType(Map<String, Object> params) throws Exception;
	/**
	 * 通过关键字个数
	 * @return
	 * @throws Exception
	 */
	public int getKeyCount(Map<String, Object> params) throws Exception;
	/**
	 * 通过关键字获取数据
	 * @param params
	 * @return
	 */
	public List<Activites> getListByKey(Map<String, Object> params) throws Exception;
	/**
	 * 根据类型获取数据总数
	 * @return
	 * @throws Exception
	 */
	public int getTypeCount(Map<String, Object> params) throws Exception;
	/**
	 *获取信息详情
	 * @param params
	 * @return
	 */
	public Activites getDetail(Map<String, Object> params) throws Exception;
}
