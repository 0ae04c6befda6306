/*
 * Declares the business-layer calls for school services: the type list, a services list and one
 * service's detail, each taking a parameter map.
 */
package module.lyyd.campusservices;

import java.util.List;
import java.util.Map;

public interface ISchoolServicesBL {
    public List<SchoolServicesTypeInfo> getTypeList(Map<String, Object> param) throws Exception;
    public List<SchoolServicesInfo> getServicesList(Map<String, Object>param) throws Exception;
    public SchoolServicesInfo getServicesDetail(Map<String, Object> param) throws Exception;
}
