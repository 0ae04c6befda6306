package module.lyyd.officedocument.data;

import java.util.List;
import java.util.Map;

import module.lyyd.officedocument.entity.OfficeDocument;
import module.lyyd.officedocument.entity.OfficeDocumentType;

/**
 * Business layer over the office document DAO; it catches failures instead of throwing them.
 */
public interface IOfficeDocumentBL {
	/**
	 * 功能描述：获取文件的类型列表
	 * 
	 * @param map
	 *            查询的请求参数
	 * @return 文件类型列表
	 */
	public List<OfficeDocumentType> getTypeList(Map<String, Object> map);

	/**
	 * 功能描述：获取文件类型的数量
	 * 
	 * @param map
	 *            查询的请求参数
	 * @return 文件类型的数量
	 */
	public int getTypeCount(Map<String, Object> map);

	/**
	 * 功能描述：获取目标文件的内容
	 * 
	 * @param map
	 *            查询的请求参数
	 * @return 目标文件
	 */
	public OfficeDocument getDetail(Map<String, Object> map);

	/**
	 * 功能描述：根据类型获取对应的文件列表
	 * 
	 * @param map
	 *            查询的请求参数
	 * @return 文件列表
	 */
	public List<OfficeDocument> getListByType(Map<String, Object> map);

	/**
	 * 功能描述：根据关键字获取对应的文件列表
	 * 
	 * @param map
	 *            查询的请求参数
	 * @return 文件列表
	 */
	public List<OfficeDocument> getListByKey(Map<String, Object> map);

	/**
	 * 功能描述：根据关键字获取对应的文件数量
	 * 
	 * @param map
	 *            查询的请求参数
	 * @return 文件数量
	 */
	public int getKeyCount(Map<String, Object> map);
}
