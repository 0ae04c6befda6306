/*
 * Business-layer contract for the send-document queries, each taking a parameter map; unlike the
 * DAO contract, its methods declare no checked exceptions.
 */
package module.lyoayd.officesenddocumentj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.officesenddocumentj.entity.OfficeDocument;
import module.lyoayd.officesenddocumentj.entity.OfficeDocumentType;

public interface IOfficeDocumentBL {
    OfficeDocument getDetail(Map<String, Object> map);

    List<OfficeDocument> getListByKey(Map<String, Object> map);

    List<OfficeDocument> getListByType(Map<String, Object> map);

    List<OfficeDocumentType> getTypeList(Map<String, Object> map);
}
