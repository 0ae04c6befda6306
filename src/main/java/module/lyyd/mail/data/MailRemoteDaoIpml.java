/*
 * Maps each mail and address-book call to a server action, fetches through the base class's
 * getObject or getList, and turns the returned maps into entities. Every public method calls
 * setActionName first and then fetches, so on one instance the action must be set right before its
 * fetch. Mail lists share getMailList and getMailInfo, and every write operation shares
 * getOpResult, which keeps only the server's msg. A null fetch result makes the list and result
 * methods return null, while an empty list gives an empty list.
 */
package module.lyyd.mail.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.module.download.Attachment;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.Constants;
import module.lyyd.mail.Constants1;
import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;
import module.lyyd.mail.entity.PersonInfo;

/**
 * 邮件远程数据：按 Constants 中的 action 请求，把返回的数据转为实体
 */
public class MailRemoteDaoIpml extends BaseRemoteDaoImpl implements IMailDao {

	public MailRemoteDaoIpml(Handler handler, Context context, String moduleName, String basePath, String moduleId) {
		super(handler, context, moduleName, basePath, moduleId);
	}

	@Override
	public Map<String, Object> getCount(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_COUNT);
		// Returned as the raw map, without conversion.
		return getObject(map);
	}

	@Override
	public List<MailInfo> getReceiveMail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_RECEIVE_LIST);
		return getMailList(map);
	}

	@Override
	public List<MailInfo> getSendMail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_SEND_LIST);
		return getMailList(map);
	}

	@Override
	public List<MailInfo> getDraftMail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_DRAFT_LIST);
		return getMailList(map);
	}

	@Override
	public List<MailInfo> getDeleteMail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_DELETE_LIST);
		return getMailList(map);
	}

	@Override
	public MailInfo getDetail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_MAIL_DETAIL);
		Map<String, Object> data = getObject(map);
		// null when the server returns no object, otherwise one MailInfo built the same way as a
		// list row.
		return data != null ? getMailInfo(data) : null;
	}

	@Override
	public OpResultBean sendEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_SEND_MAIL);
		// The write operations differ only in the action name; each reply carries just a message.
		return getOpResult(map);
	}

	@Override
	public OpResultBean replyMail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_REPLY_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean sendDraftEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_SEND_DRAFT_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean saveEditEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_SAVE_EDIT_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean editDraftUpdateEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_EDIT_DRAFT_UPDATE);
		return getOpResult(map);
	}

	@Override
	public OpResultBean delReceiveEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_DELETE_RECEIVE_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean emptyDelEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_EMPTY_DELETE_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean delSendEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_DEL_SEND_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean delDel(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_DEL_DELMAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean rebackDelEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_REBACK_DEL_MAIL);
		return getOpResult(map);
	}

	@Override
	public OpResultBean delDraftEmail(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_DEL_DRAFT_MAIL);
		return getOpResult(map);
	}

	@Override
	public List<Group> getGroupsList(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_GET_GROUP_LIST);
		List<Map<String, Object>> dataList = getList(map);
		// Stays null when getList returns null, so callers must tell null apart from an empty
		// list.
		List<Group> list = null;
		if (dataList != null) {
			list = new ArrayList<Group>();
			for (Map<String, Object> data : dataList) {
				Group group = new Group();
				// Each missing key gives a null field, unlike mail fields, which default to "".
				group.setCreateTime(data.get("createTime") == null ? null : data.get("createTime").toString());
				group.setDeleteFlag(data.get("deleteFlag") == null ? null : data.get("deleteFlag").toString());
				group.setGroupId(data.get("groupId") == null ? null : data.get("groupId").toString());
				group.setGroupName(data.get("groupName") == null ? null : data.get("groupName").toString());
				group.setOwner(data.get("owner") == null ? null : data.get("owner").toString());
				group.setRemark(data.get("remark") == null ? null : data.get("remark").toString());
				group.setUserIds(data.get("userIds") == null ? null : data.get("userIds").toString());
				group.setUserNames(data.get("userNames") == null ? null : data.get("userNames").toString());
				list.add(group);
			}
		}
		return list;
	}

	@Override
	public OpResultBean getChangeRead(Map<String, Object> map) throws Exception {
		setActionName(Constants.ACTION_CHANGE_READ);
		return getOpResult(map);
	}

	@Override
	public List<DeptInfo> getRootDepartment(Map<String, Object> map) throws Exception {
		setActionName(Constants1.ACTION_GET_ROOT_DEPT);
		List<Map<String, Object>> dataList = getList(map);
		List<DeptInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<DeptInfo>();
			for (Map<String, Object> data : dataList) {
				DeptInfo rootDept = new DeptInfo();
				// Root entries are read from bmdm and bmmc, not from the deptId and deptName keys
				// used for the top node in getDepartmentByParent.
				rootDept.setDeptId(data.get("bmdm") == null ? null : data.get("bmdm").toString());
				rootDept.setDeptName(data.get("bmmc") == null ? null : data.get("bmmc").toString());
				list.add(rootDept);
			}
		}
		return list;
	}

	@Override
	public DeptInfo getDepartmentByParent(Map<String, Object> map) throws Exception {
		// 返回两级下属部门：顶层为 deptId/deptName，下级为 bmdm/bmmc
		setActionName(Constants1.ACTION_GET_DEPT_LIST);
		Map<String, Object> data = getObject(map);
		DeptInfo info = null;
		if (data != null) {
			info = new DeptInfo();
			info.setDeptId(data.get("deptId") == null ? null : data.get("deptId").toString());
			info.setDeptName(data.get("deptName") == null ? null : data.get("deptName").toString());
			// Depth 2 reads the children and the grandchildren; the grandchildren get empty sub
			// lists.
			info.setSubDeptList(getSubDeptList(data, 2));
		}
		return info;
	}

	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> map) throws Exception {
		setActionName(Constants1.ACTION_GET_PERSON_BY_DEPT);
		List<Map<String, Object>> dataList = getList(map);
		List<PersonInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<PersonInfo>();
			for (Map<String, Object> data : dataList) {
				PersonInfo person = new PersonInfo();
				// Each key is copied into the field of the same name; a missing key gives null.
				person.setBmdm(data.get("bmdm") == null ? null : data.get("bmdm").toString());
				person.setBmmc(data.get("bmmc") == null ? null : data.get("bmmc").toString());
				person.setSjhm(data.get("sjhm") == null ? null : data.get("sjhm").toString());
				person.setXb(data.get("xb") == null ? null : data.get("xb").toString());
				person.setYhm(data.get("yhm") == null ? null : data.get("yhm").toString());
				person.setYhxm(data.get("yhxm") == null ? null : data.get("yhxm").toString());
				list.add(person);
			}
		}
		return list;
	}

	/**
	 * 下级部门列表，depth 为还要读取的层数
	 */
	private List<DeptInfo> getSubDeptList(Map<String, Object> data, int depth) throws Exception {
		// Never returns null; an empty list comes back at depth 0 or when subDeptList is absent.
		List<DeptInfo> list = new ArrayList<DeptInfo>();
		if (depth == 0 || data.get("subDeptList") == null) {
			return list;
		}
		// The nested array is turned back into a string and parsed again with
		// JsonUtil.jsonArray2List.
		for (Map<String, Object> map : JsonUtil.jsonArray2List(data.get("subDeptList").toString())) {
			DeptInfo dept = new DeptInfo();
			dept.setDeptId(map.get("bmdm") == null ? null : map.get("bmdm").toString());
			dept.setDeptName(map.get("bmmc") == null ? null : map.get("bmmc").toString());
			// Passing depth minus one ends the walk; e.g. at depth 2 each child reads its own
			// children with depth 1, and those stop at depth 0.
			dept.setSubDeptList(getSubDeptList(map, depth - 1));
			list.add(dept);
		}
		return list;
	}

	private List<MailInfo> getMailList(Map<String, Object> map) throws Exception {
		List<Map<String, Object>> dataList = getList(map);
		List<MailInfo> list = null;
		if (dataList != null) {
			list = new ArrayList<MailInfo>();
			for (Map<String, Object> data : dataList) {
				// Every row goes through getMailInfo, so list rows and details get the same
				// defaults.
				list.add(getMailInfo(data));
			}
		}
		return list;
	}

	/**
	 * 没有的字段为 ""，附件为 [fileName, downloadUrl] 的数组
	 */
	private MailInfo getMailInfo(Map<String, Object> map) throws Exception {
		MailInfo info = new MailInfo();
		// Missing fields become "" rather than null, so the adapter and the screens can show them
		// directly.
		info.setEmailId(map.get("emailId") == null ? "" : map.get("emailId").toString());
		info.setTitle(map.get("title") == null ? "" : map.get("title").toString());
		info.setContent(map.get("content") == null ? "" : map.get("content").toString());
		info.setSenderId(map.get("senderId") == null ? "" : map.get("senderId").toString());
		info.setSenderName(map.get("senderName") == null ? "" : map.get("senderName").toString());
		info.setToIds(map.get("toIds") == null ? "" : map.get("toIds").toString());
		info.setToNames(map.get("toNames") == null ? "" : map.get("toNames").toString());
		info.setSendTime(map.get("sendTime") == null ? "" : map.get("sendTime").toString());
		info.setIsRead(map.get("isRead") == null ? "" : map.get("isRead").toString());
		List<Attachment> attList = new ArrayList<Attachment>();
		// A null or blank attachment value gives an empty list, not null; any other value must
		// parse as a JSON array.
		if (map.get("attachment") != null && !"".equals(map.get("attachment").toString().trim())) {
			for (Map<String, Object> data : JsonUtil.jsonArray2List(map.get("attachment").toString())) {
				Attachment att = new Attachment();
				att.setAttachmentName(data.get("fileName") == null ? "" : data.get("fileName").toString());
				att.setDownloadUrl(data.get("downloadUrl") == null ? "" : data.get("downloadUrl").toString());
				// New attachments start as not downloading.
				att.setIsDownloading(false);
				attList.add(att);
			}
		}
		info.setAttachment(attList);
		return info;
	}

	private OpResultBean getOpResult(Map<String, Object> map) throws Exception {
		Map<String, Object> data = getObject(map);
		OpResultBean bean = null;
		if (data != null) {
			bean = new OpResultBean();
			// A missing msg becomes "", so a toast of it shows empty text.
			bean.setMsg(data.get("msg") == null ? "" : data.get("msg").toString());
		}
		return bean;
	}
}
