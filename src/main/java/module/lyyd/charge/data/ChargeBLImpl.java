/*
 * Business layer for the two charge lists: it builds one ChargeRemoteDaoImpl from the module
 * constants, registers it as the inherited remoteDao, and forwards each call to it.
 */
package module.lyyd.charge.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.charge.Constants;
import module.lyyd.charge.entity.ChargeInfo;

public class ChargeBLImpl extends BaseBLImpl implements IChargeBL {

	private ChargeRemoteDaoImpl daoImpl;

	public ChargeBLImpl(Handler handler, Context context) {
		daoImpl = new ChargeRemoteDaoImpl(handler, context,
				Constants.MODULE_NORMAL,	Constants.BASE_PATH, Constants.MODULE_ID);
		this.remoteDao = daoImpl;
	}

	/**
	 * 获取已缴费用列表
	 */
	@Override
	public List<ChargeInfo> getChargeList(Map<String, Object> map) {
		List<ChargeInfo> lst = null;
		// Any exception is printed and swallowed, so a null result means either a failure or a
		// null list from the DAO.
		try {
			lst = daoImpl.getChargeList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}
	
	
	/**
	 * 获取欠费列表
	 */
	@Override
	public List<ChargeInfo> getArrearList(Map<String, Object> map) {
		List<ChargeInfo> lst = null;
		try {
			lst = daoImpl.getArrearList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}
	
}
