/*
 * Declares the remote calls behind the subscription features, each taking a parameter map and
 * returning a parsed bean or a string. All but StatisticsShare may throw Exception, which callers
 * must catch.
 */
package com.pelnevel.android.lyyd.app.services.subscription;

import com.pelnevel.android.lyyd.app.bean.InterfaceMsg;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgSubBean;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.List;
import java.util.Map;

public interface ISubscriptionDao {
	public List<MsgSubBean> getMsgSubList(Map<String,Object> parameters) throws Exception;
	public PersonalInfoModifyResult addApp(Map<String,Object> parameters) throws Exception;
	/**
	 * Mirrors addApp's signature and result type, for removing a subscription.
	 */
	public PersonalInfoModifyResult delApp(Map<String,Object> parameters) throws Exception;
	public InterfaceMsg getDetail(Map<String,Object> parameters) throws Exception;//获取接口消息详情
	
	public MessageInfo getMessageDetail(Map<String,Object> parameters) throws Exception;//获取信息详情
	public String StatisticsShare(Map<String,Object> parameters);
}
