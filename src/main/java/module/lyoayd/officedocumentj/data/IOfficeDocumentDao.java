package module.lyoayd.officedocumentj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officedocumentj.entity.OfficeDocument;
import module.lyoayd.officedocumentj.entity.OfficeDocumentType;

/**
 * 公文信息接口层
 * 
 */
public interface IOfficeDocumentDao {
	// 获取信息的类型列表
	public List<OfficeDocumentType> getTypeList(Map<String, Object> param) throws Exception;

	// 获取公文详情
	public OfficeDocument getDetail(Map<String, Object> param) throws Exception;

	// 根据类型获取公文列表
	public List<OfficeDocument> getListByType(Map<String, Object> param) throws Exception;

	// 根据标题查询文字信息列表
	public List<OfficeDocument> getListByKey(Map<String, Object> param) throws Exception;

}
