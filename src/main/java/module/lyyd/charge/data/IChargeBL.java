package module.lyyd.charge.data;

import java.util.List;
import java.util.Map;

import module.lyyd.charge.entity.ChargeInfo;

/**
 * Business-layer contract for fetching the paid and arrears lists using request parameters.
 */
public interface IChargeBL {
	
	 /** * @param params * @return * @throws Exception  获取已缴费用列表 */
	 List<ChargeInfo> getChargeList(Map<String, Object> params) throws Exception;
	 /** * @param params * @return * @throws Exception 获取欠费列表 */
	 List<ChargeInfo> getArrearList(Map<String, Object> params) throws Exception;

}
