/*
 * Performs the remote calls for subscriptions and messages and converts the raw maps returned by
 * the base class into beans. Every method except StatisticsShare first sets the action name on
 * this instance and then calls getList or getObject, so the name must be set before the fetch it
 * belongs to. Missing keys become empty strings on the bean, and a null map from the fetch comes
 * back as a null result. StatisticsShare instead posts straight to a fixed URL.
 */
package com.pelnevel.android.lyyd.app.services.subscription;

import android.content.Context;
import android.os.Handler;

import com.pelnevel.android.lyyd.app.bean.InterfaceMsg;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.MsgSubBean;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;

import common.core.BaseRemoteDaoImpl;
import common.core.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubscriptionDaoImpl extends BaseRemoteDaoImpl implements ISubscriptionDao {

	public SubscriptionDaoImpl(Handler handler, Context context, String app,String type,String subApp) {
		super(handler, context, app, type,subApp);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<MsgSubBean> getMsgSubList(Map<String, Object> parameters)
			throws Exception {
		// Must run before getList so the request carries this action name.
		setActionName("getList");
		List<Map<String,Object>> modelList = getList(parameters);
		List<MsgSubBean> list = null;
		// A null list from getList is returned as null rather than as an empty list, while an
		// empty list gives an empty result list.
		if(modelList !=null){
			list = new ArrayList<MsgSubBean>();
			for (Map<String, Object> model : modelList) {
				MsgSubBean msgInfo = new MsgSubBean();
				// Every field is read as a string: for example, a numeric id of 12 becomes "12",
				// and a missing or null id becomes "".
				msgInfo.setId(model.get("id")==null?"":model.get("id").toString());
				msgInfo.setModule_code(model.get("module_code")==null?"":model.get("module_code").toString());
				msgInfo.setModule_description(model.get("module_description")==null?"":model.get("module_description").toString());
				msgInfo.setModule_name(model.get("module_name")==null?"":model.get("module_name").toString());
				msgInfo.setModule_receiver(model.get("module_receiver")==null?"":model.get("module_receiver").toString());
				msgInfo.setSubscription(model.get("subscription")==null?"":model.get("subscription").toString());
				list.add(msgInfo);
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public PersonalInfoModifyResult addApp(Map<String, Object> parameters)
			throws Exception {
		setActionName("add");
		Map<String,Object> modelList = getObject(parameters);
		PersonalInfoModifyResult pfm = null;
		// A result is built only from a non-null response. Its keys here are lower-case subcode
		// and substring, unlike the camel-case keys the support dao reads.
		if(modelList !=null){
			pfm = new PersonalInfoModifyResult();
			pfm.setSubCode(modelList.get("subcode")==null?"":modelList.get("subcode").toString());
			pfm.setSubString(modelList.get("substring")==null?"":modelList.get("substring").toString());
		}
		return pfm;
	}

	@SuppressWarnings("unchecked")
	@Override
	public PersonalInfoModifyResult delApp(Map<String, Object> parameters)
			throws Exception {
		// Same parsing as addApp; only the action name differs.
		setActionName("delete");
		Map<String,Object> modelList = getObject(parameters);
		PersonalInfoModifyResult pfm = null;
		if(modelList !=null){
			pfm = new PersonalInfoModifyResult();
			pfm.setSubCode(modelList.get("subcode")==null?"":modelList.get("subcode").toString());
			pfm.setSubString(modelList.get("substring")==null?"":modelList.get("substring").toString());
		}
		return pfm;
	}

	@Override
	public InterfaceMsg getDetail(Map<String, Object> parameters)
			throws Exception {
		// Runs on whichever dao instance it is called on, and the business layer calls it on a dao
		// built for public/message rather than the subscription one.
		setActionName("getDetail");
		Map<String,Object> modelList = getObject(parameters);
		InterfaceMsg interfaceMsg = null;
		if(modelList !=null){
			interfaceMsg = new InterfaceMsg();
			interfaceMsg.setContent(modelList.get("content")==null?"":modelList.get("content").toString());
			interfaceMsg.setTitle(modelList.get("title")==null?"":modelList.get("title").toString());
			interfaceMsg.setInterfaceMessageid(modelList.get("interfacemessageid")==null?"":modelList.get("interfacemessageid").toString());
		}
		return interfaceMsg;
	}

	@Override
	public String StatisticsShare(Map<String, Object> parameters) {
		// Skips the action name and getObject: the parameters are posted to a fixed path under
		// Constants.BASE_URL, and the response string is returned exactly as post gives it.
		String url = Constants.BASE_URL + "/webconsole/mcp/share.do?share=&";
		return post(url , parameters);
	}
	@SuppressWarnings("unchecked")
	@Override
	public MessageInfo getMessageDetail(Map<String, Object> parameters)
			throws Exception {
		// The response uses short keys that map onto the longer setters, for example mc to module
		// code and rev_id to receiver, and each absent key becomes "".
		setActionName("getMsgDetail");
		Map<String,Object> modelList = getObject(parameters);
		MessageInfo message = null;
		if(modelList !=null){
			message = new MessageInfo();
			message.setSend_time(modelList.get("send_time")==null?"":modelList.get("send_time").toString());
			message.setModule_code(modelList.get("mc")==null?"":modelList.get("mc").toString());
			message.setInterface_messageid(modelList.get("if_mid")==null?"":modelList.get("if_mid").toString());
			message.setMessage_type(modelList.get("mt")==null?"":modelList.get("mt").toString());
			message.setReceiver(modelList.get("rev_id")==null?"":modelList.get("rev_id").toString());
			message.setMsgId(modelList.get("msgId")==null?"":modelList.get("msgId").toString());
			message.setInside_moduleid(modelList.get("in_mid")==null?"":modelList.get("in_mid").toString());
			message.setInside_dataid(modelList.get("in_did")==null?"":modelList.get("in_did").toString());
			message.setInterface_messageid(modelList.get("if_mid")==null?"":modelList.get("if_mid").toString());
			message.setLight_authenticatetype(modelList.get("li_au_t")==null?"":modelList.get("li_au_t").toString());
			message.setLight_isauthenticate(modelList.get("li_is_au")==null?"":modelList.get("li_is_au").toString());
			message.setLight_url(modelList.get("li_url")==null?"":modelList.get("li_url").toString());
			message.setRecommend_moduleid(modelList.get("re_mid")==null?"":modelList.get("re_mid").toString());
			message.setRecommend_apptype(modelList.get("re_at")==null?"":modelList.get("re_at").toString());
			message.setSend_identity(modelList.get("sid")==null?"":modelList.get("sid").toString());
			message.setExtra(modelList.get("ext")==null?"":modelList.get("ext").toString());
		}
		return message;
	}
}
