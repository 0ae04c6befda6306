package module.lyoayd.officedocument.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officedocument.entity.OfficeDocument;
import module.lyoayd.officedocument.entity.OfficeDocumentType;

/**
 * Remote data access; unlike IOfficeDocumentBL, every method may throw, and callers decide how to
 * handle the failure.
 */
public interface IOfficeDocumentDao {
	/**
	 * 获取OA文档类别
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	List<OfficeDocumentType> getTypeList(Map<String, Object> params)
			throws Exception;

	/**
	 * 根据类别获取OA文档列表
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	List<OfficeDocument> getListByType(Map<String, Object> params)
			throws Exception;

	/**
	 * 根据关键字获取OA文档列表
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	List<OfficeDocument> getListByKey(Map<String, Object> params)
			throws Exception;

	/**
	 * 获取OA文档详情
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */

	OfficeDocument getDetail(Map<String, Object> params) throws Exception;
}
