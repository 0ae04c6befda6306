package module.lyyd.charge.data;

import java.util.List;
import java.util.Map;

import module.lyyd.charge.entity.ChargeInfo;

/**
 * Data-access contract that mirrors IChargeBL, with one method per server action.
 */
public interface IChargeDao {
	
	 /** * @param params *获取已缴费用列表 * @return * @throws Exception */ 
	 List<ChargeInfo> getChargeList(Map<String, Object> params) throws Exception; 
	 /** * @param params * 获取欠费列表* @return * @throws Exception */ 
	 List<ChargeInfo> getArrearList(Map<String, Object> params) throws Exception;

}
