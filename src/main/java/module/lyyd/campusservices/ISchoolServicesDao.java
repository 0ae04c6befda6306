/*
 * Declares the data-access calls behind the school-services business layer: type list, services
 * list and one detail, each driven by a parameter map.
 */
package module.lyyd.campusservices;

import java.util.List;
import java.util.Map;

public interface ISchoolServicesDao {

    public List<SchoolServicesTypeInfo> getTypeList(Map<String, Object> param) throws Exception;
    public List<SchoolServicesInfo> getServicesList(Map<String, Object> param) throws Exception;
    public SchoolServicesInfo getServicesDetail(Map<String, Object> param) throws Exception;
}
