/*
 * Wraps the remote subscription dao so each call returns its parsed result or null instead of
 * throwing. The constructor builds one dao for mobileapi/protect/subscription and shares it with
 * the base class. List, add, delete and share requests go through that dao, while the two detail
 * lookups build a fresh mobileapi/public/message dao on each call. Any exception is printed and
 * turned into null, so callers must check for null.
 */
package com.pelnevel.android.lyyd.app.services.subscription;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.InterfaceMsg;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgSubBean;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class SubscriptionBLImpl extends BaseBLImpl implements ISubscriptionBL {

	/**
	 * Kept so getDetail and getMsgDetail can build their own daos with the same handler and
	 * context.
	 */
	Context context;
	Handler handler;
	private SubscriptionDaoImpl daoImpl;

	public SubscriptionBLImpl(Handler handler, Context context) {
		this.context = context;
		this.handler = handler;
		daoImpl = new SubscriptionDaoImpl(handler, context, "mobileapi",
				"protect", "subscription");
		// Hands the same subscription dao to the base class's remoteDao field, so both refer to
		// one instance.
		remoteDao = daoImpl;
	}

	@Override
	public List<MsgSubBean> getMsgSubList(Map<String, Object> parameters) {
		List<MsgSubBean> list;
		try {
			list = daoImpl.getMsgSubList(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	@Override
	public PersonalInfoModifyResult addApp(Map<String, Object> parameters) {
		PersonalInfoModifyResult modifyResult;
		try {
			modifyResult = daoImpl.addApp(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			modifyResult = null;
		}
		return modifyResult;
	}

	@Override
	public PersonalInfoModifyResult delApp(Map<String, Object> parameters) {
		PersonalInfoModifyResult modifyResult;
		try {
			modifyResult = daoImpl.delApp(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			modifyResult = null;
		}
		return modifyResult;
	}

	@Override
	public InterfaceMsg getDetail(Map<String, Object> parameters) {
		// Uses its own public/message dao; the shared dao field and remoteDao keep
		// the subscription dao.
		SubscriptionDaoImpl daoImpl = new SubscriptionDaoImpl(handler, context, "mobileapi",
				"public", "message");
		InterfaceMsg interfaceMsg;
		try {
			interfaceMsg = daoImpl.getDetail(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			interfaceMsg = null;
		}
		return interfaceMsg;
	}

	@Override
	public String StatisticsShare(Map<String, Object> parameters) {
		// Uses the subscription dao, and is not wrapped in try/catch.
		return daoImpl.StatisticsShare(parameters);
	}

	@Override
	public MessageInfo getMsgDetail(Map<String, Object> parameters) {

		// Uses its own public/message dao, as getDetail does.
		SubscriptionDaoImpl daoImpl = new SubscriptionDaoImpl(handler, context, "mobileapi", "public", "message");
		MessageInfo message;
		try {
			message = daoImpl.getMessageDetail(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			message = null;
		}
		return message;
	}
}
