/*
 * Data-access contract for the same four send-document queries, each driven by a parameter map and
 * allowed to throw, which leaves error handling to callers such as OfficeDocumentBLImpl.
 */
package module.lyoayd.officesenddocumentj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocumentj.entity.OfficeDocument;
import module.lyoayd.officesenddocumentj.entity.OfficeDocumentType;

public interface IOfficeDocumentDao {
    OfficeDocument getDetail(Map<String, Object> map) throws Exception;

    List<OfficeDocument> getListByKey(Map<String, Object> map) throws Exception;

    List<OfficeDocument> getListByType(Map<String, Object> map) throws Exception;

    List<OfficeDocumentType> getTypeList(Map<String, Object> map) throws Exception;
}
