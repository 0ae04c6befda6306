/*
 * Wraps the support dao so each call returns a result or null instead of throwing. Every method
 * builds a new dao for its own endpoint, operationcenter/json for feedback and login logs and
 * mobileapi/public for the version check, and stores it in the shared daoImpl field before using
 * it. Unlike the subscription layer, the constructor creates no dao and sets no remoteDao.
 */
package com.pelnevel.android.lyyd.app.services.support;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseBLImpl;

import java.util.Map;

public class SupportBLImpl extends BaseBLImpl implements ISupportBL {

	private Context context;
	private Handler handler;
	/**
	 * Replaced on every call, so it holds only the dao of the most recent request.
	 */
	private SupportDaoImpl daoImpl;

	public SupportBLImpl(Handler handler, Context context) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public PersonalInfoModifyResult addFeedback(Map<String, Object> parameters) {
		daoImpl = new SupportDaoImpl(this.handler, this.context, "operationcenter", "json", "feedback");
		PersonalInfoModifyResult result;
		try {
			result =  daoImpl.addFeedback(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public ClientVersion getVersion(Map<String, Object> parameters) {
		daoImpl = new SupportDaoImpl(handler, context, "mobileapi",
				"public", "clientversion");
		ClientVersion version;
		try {
			version = daoImpl.getVersion(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			version = null;
		}
		return version;
	}

	@Override
	public String addLoginLog(Map<String, Object> parameters) {
		daoImpl = new SupportDaoImpl(handler, context, "operationcenter", "json", "loginLog");
		String result;
		try {
			result =  daoImpl.addLoginLog(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
