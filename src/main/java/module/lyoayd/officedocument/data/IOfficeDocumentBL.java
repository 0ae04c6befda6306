package module.lyoayd.officedocument.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officedocument.entity.OfficeDocument;
import module.lyoayd.officedocument.entity.OfficeDocumentType;

/**
 * Business layer over IOfficeDocumentDao; implementations return null instead of throwing when the
 * call fails.
 */
public interface IOfficeDocumentBL {
	/**
	 * 获取OA文档类别
	 * 
	 * @param params
	 * @return
	 */
	List<OfficeDocumentType> getTypeList(Map<String, Object> params);

	/**
	 * 根据类别获取文档列表
	 * 
	 * @param params
	 * @return
	 */
	List<OfficeDocument> getListByType(Map<String, Object> params);

	/**
	 * 根据关键字获取文档列表
	 * 
	 * @param params
	 * @return
	 */
	List<OfficeDocument> getListByKey(Map<String, Object> params);

	/**
	 * 获取文档详细信息
	 * 
	 * @param params
	 * @return
	 */

	OfficeDocument getDetail(Map<String, Object> params);
}
