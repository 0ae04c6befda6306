/*
 * Declares the subscription operations the app calls: listing the service catalog, adding and
 * removing a subscription, reading message details and reporting a share. None of them declares a
 * checked exception, so failures must be handled behind this interface.
 */
package com.pelnevel.android.lyyd.app.services.subscription;

import com.pelnevel.android.lyyd.app.bean.InterfaceMsg;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgSubBean;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import java.util.List;
import java.util.Map;

public interface ISubscriptionBL {
	public List<MsgSubBean> getMsgSubList(Map<String,Object> parameters);//获取服务目录列表
	public PersonalInfoModifyResult addApp(Map<String,Object> parameters);//添加订阅
	public PersonalInfoModifyResult delApp(Map<String,Object> parameters);
	public InterfaceMsg getDetail(Map<String,Object> parameters);//获取接口消息详情

	public MessageInfo getMsgDetail(Map<String, Object> parameters);// 获取接口信息详情
	public String StatisticsShare(Map<String,Object> parameters);//统计信息分享
}
