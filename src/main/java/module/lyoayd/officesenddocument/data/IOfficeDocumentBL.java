/*
 * Business-layer contract for the send-document lookups: types, list by type, list by search key
 * and one document's detail, each driven by a parameter map, with no checked exceptions.
 */
package module.lyoayd.officesenddocument.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocument.entity.OfficeDocument;
import module.lyoayd.officesenddocument.entity.OfficeDocumentType;

/**
 * 发文文号
 */
public interface IOfficeDocumentBL {

	public List<OfficeDocumentType> getTypeList(Map<String, Object> params);

	public OfficeDocument getDetail(Map<String, Object> params);

	public List<OfficeDocument> getListByType(Map<String, Object> params);
	
	public List<OfficeDocument> getListByKey(Map<String, Object> params);
}
