package module.lyyd.activities;

import java.util.List;
import java.util.Map;

/**
 * Business layer for activities. Unlike IActivitesDao, its methods declare no checked exceptions,
 * so failures must be handled inside the implementation.
 */
public interface IActivitesBL {
	/**
	 * 查询全部类型
	 * @param params
	 * @return
	 */
	public List<ActivitesType> getTypeList(Map<String, Object> params);
	/**
	 * 通过类型请求列表数据
	 * @return
	 */
	public List<Activites> getListByType(Map<String, Object> params);
	/**
	 * 通过关键字个数
	 * @return
	 */
	public int getKeyCount(Map<String, Object> params);
	/**
	 * 通过关键字获取数据
	 * @param params
	 * @return
	 */
	public List<Activites> getListByKey(Map<String, Object> params);
	/**
	 * 根据类型获取数据总数
	 * @return
	 */
	public int getTypeCount(Map<String, Object> params);
	/**
	 *获取信息详情
	 * @param params
	 * @return
	 */
	public Activites getDetail(Map<String, Object> params);
}
