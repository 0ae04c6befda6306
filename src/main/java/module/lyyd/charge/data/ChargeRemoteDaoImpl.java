/*
 * Fetches the paid-charge and arrears lists through the inherited getList and turns each returned
 * map into a ChargeInfo. The two methods differ only in the action name they set before the fetch;
 * the field mapping is the same. A null result from getList is passed on as null, while an empty
 * one gives an empty list.
 */
package module.lyyd.charge.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.charge.Constants;
import module.lyyd.charge.entity.ChargeInfo;

public class ChargeRemoteDaoImpl extends BaseRemoteDaoImpl implements IChargeDao {

	/**
	 * moduleId and basePath keep the constructor's values, which are also passed to the
	 * superclass.
	 */
	String moduleId;
	String basePath;
	String actionName;

	public ChargeRemoteDaoImpl(Handler handler, Context context,
			String moduleNormal, String basePath, String moduleId) {
		super(handler, context, moduleNormal, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<ChargeInfo> getChargeList(Map<String, Object> map)
			throws Exception {

		// The action name is set on this instance right before getList, so each call sets it
		// afresh rather than relying on the previous call.
		setActionName(Constants.ACTION_GET_CHARGE_LIST);

		
		List<Map<String, Object>> list = getList(map);
		
		List<ChargeInfo> chargeLst = null;
		// A null from getList is returned as is, and callers must check for it.
		if (null != list) {
			chargeLst = new ArrayList<ChargeInfo>();
			for (Map<String, Object> chargeMap : list) {
				ChargeInfo newRss = new ChargeInfo();
				// Each key that is absent or maps to null becomes ""; any other value goes through
				// toString, so a numeric 12.5 is stored as "12.5". Every field of the result is
				// therefore non-null.
				newRss.setQfje(chargeMap.get("qfje") == null ? "" : chargeMap.get(
						"qfje").toString());
				newRss.setSfxm(chargeMap.get("sfxm") == null ? "" : chargeMap.get(
						"sfxm").toString());
				newRss.setSjje(chargeMap.get("sjje") == null ? "" : chargeMap.get(
						"sjje").toString());
				newRss.setXlh(chargeMap.get("xlh") == null ? "" : chargeMap.get(
						"xlh").toString());  //序列号
				newRss.setXn(chargeMap.get("xn") == null ? "" : chargeMap.get(
						"xn").toString());
				newRss.setXq(chargeMap.get("xq") == null ? "" : chargeMap.get(
						"xq").toString());
				newRss.setYhid(chargeMap.get("yhid") == null ? "" : chargeMap.get(
						"yhid").toString());// 用户ID
				newRss.setYjje(chargeMap.get("yjje") == null ? "" : chargeMap.get(
						"yjje").toString());
				chargeLst.add(newRss);
			}
		}
		return chargeLst;
	}
	
	
	@Override
	public List<ChargeInfo> getArrearList(Map<String, Object> map)
			throws Exception {

		setActionName(Constants.ACTION_GET_ARREAR_LIST);

		
		List<Map<String, Object>> list = getList(map);
		
		List<ChargeInfo> arrearLst = null;
		if (null != list) {
			arrearLst = new ArrayList<ChargeInfo>();
			for (Map<String, Object> arrearMap : list) {
				ChargeInfo newRss = new ChargeInfo();
				newRss.setQfje(arrearMap.get("qfje") == null ? "" : arrearMap.get(
						"qfje").toString());
				newRss.setSfxm(arrearMap.get("sfxm") == null ? "" : arrearMap.get(
						"sfxm").toString());
				newRss.setSjje(arrearMap.get("sjje") == null ? "" : arrearMap.get(
						"sjje").toString());
				newRss.setXlh(arrearMap.get("xlh") == null ? "" : arrearMap.get(
						"xlh").toString());
				newRss.setXn(arrearMap.get("xn") == null ? "" : arrearMap.get(
						"xn").toString());
				newRss.setXq(arrearMap.get("xq") == null ? "" : arrearMap.get(
						"xq").toString());     //学期
				newRss.setYhid(arrearMap.get("yhid") == null ? "" : arrearMap.get(
						"yhid").toString());
				newRss.setYjje(arrearMap.get("yjje") == null ? "" : arrearMap.get(
						"yjje").toString());
				arrearLst.add(newRss);
			}
		}
		
		return arrearLst;
	}

	

	
}
