/*
 * Data-access contract for the same four lookups, each taking the request parameters as a map and
 * allowed to throw any Exception, which OfficeDocumentBLImpl catches.
 */
package module.lyoayd.officesenddocument.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocument.entity.OfficeDocument;
import module.lyoayd.officesenddocument.entity.OfficeDocumentType;

/**
 * 发文文号
 */
public interface IOfficeDocumentDao {

	public List<OfficeDocumentType> getTypeList(Map<String, Object> params) throws Exception;

	public OfficeDocument getDetail(Map<String, Object> params) throws Exception;
	
	public List<OfficeDocument> getListByType(Map<String, Object> params) throws Exception;
	
	public List<OfficeDocument> getListByKey(Map<String, Object> params) throws Exception;
}
