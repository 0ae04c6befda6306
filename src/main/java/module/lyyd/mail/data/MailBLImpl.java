/*
 * Implements the mail business layer by forwarding each call to a remote DAO and turning any
 * exception from that DAO call into a printed stack trace and a null result. Mail, folder, group
 * and read-state calls share one DAO, made in the constructor for the lyoa_inboxMail service and
 * also given to the base class as remoteDao. Department and people lookups instead build a new DAO
 * for the department service on each call, using the handler and context kept at construction. For
 * each method, a failure inside the DAO call reaches the caller only as null.
 */
package module.lyyd.mail.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;
import module.lyyd.mail.entity.PersonInfo;

public class MailBLImpl extends BaseBLImpl implements IMailBL{
	/**
	 * Shared DAO for every mail and folder call, bound in the constructor to the lyoa_inboxMail
	 * service.
	 */
	private MailRemoteDaoIpml daoImpl;
	/**
	 * Context and handler are kept only to build department DAOs on demand.
	 */
	private Context context;
	private Handler handler;
	/**
	 * The handler and context passed here go to every DAO this object creates, including the later
	 * department ones.
	 */
	public MailBLImpl(Handler handler,Context context){
		//Remote数据请求Dao层
		daoImpl = new MailRemoteDaoIpml(handler,context,"mobileapi","protect","lyoa_inboxMail");
		this.context = context;
		this.handler = handler;
		// The base class receives this mail DAO instance only. Department DAOs created below
		// are not assigned to remoteDao.
		super.remoteDao = daoImpl;
	}
	
	/**
	 * 获取未读邮件总数、未读收件箱总数、未读站内消息总数
	**/
	@Override
	public Map<String,Object> getCount(Map<String,Object> map) {
		// A null result here means the DAO threw or itself returned null; the caller gets no
		// exception either way.
		Map<String,Object> ret = null;
		try {
			ret = daoImpl.getCount(map);
		} catch (Exception e) {
			// The exception is only printed, never rethrown, so the failure shows in the log and
			// as a null result.
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 收件箱
	**/
	@Override
	public List<MailInfo> getReceiveMail(Map<String,Object> map) {
		List<MailInfo> ret = null;
		try {
			ret = daoImpl.getReceiveMail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取已发送的邮件列表
	**/
	@Override
	public List<MailInfo> getSendMail(Map<String,Object> map) {
		List<MailInfo> ret = null;
		try {
			ret = daoImpl.getSendMail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取草稿箱的邮件列表
	**/
	@Override
	public List<MailInfo> getDraftMail(Map<String,Object> map) {
		List<MailInfo> ret = null;
		try {
			ret = daoImpl.getDraftMail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取已删除邮件列表
	**/
	@Override
	public List<MailInfo> getDeleteMail(Map<String,Object> map) {
		List<MailInfo> ret = null;
		try {
			ret = daoImpl.getDeleteMail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取根部门列表
	**/
	@Override
	public List<DeptInfo> getRootDepartment(Map<String,Object> map) {
		List<DeptInfo> ret = null;
		try {
			// Uses a separate DAO bound to the department service, so the shared daoImpl stays
			// bound to the mail service.
			MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler,context,"mobileapi","protect","department");
			// A new department DAO is built on every call; none is cached.
			ret = deptDao.getRootDepartment(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取邮件由id对应的一份数据
	**/
	@Override
	public MailInfo getDetail(Map<String,Object> map) {
		MailInfo ret = null;
		try {
			ret = daoImpl.getDetail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 发送邮件
	**/
	@Override
	public OpResultBean sendEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			// On failure the result bean is null, so callers must check it before reading the send
			// outcome.
			ret = daoImpl.sendEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 回复邮件
	**/
	@Override
	public OpResultBean replyMail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			// Replying goes through the mail DAO with the same catch-and-null handling as sending.
			ret = daoImpl.replyMail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 发送草稿邮件
	**/
	@Override
	public OpResultBean sendDraftEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.sendDraftEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 保存草稿邮件
	**/
	@Override
	public OpResultBean saveEditEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.saveEditEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 草稿邮件更新
	**/
	@Override
	public OpResultBean editDraftUpdateEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.editDraftUpdateEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 删除邮件
	**/
	@Override
	public OpResultBean delReceiveEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.delReceiveEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 清空已删除邮件
	**/
	@Override
	public OpResultBean emptyDelEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			// Emptying the deleted folder and the physical deletes below share this path, so a
			// failed call leaves the caller with null and no error.
			ret = daoImpl.emptyDelEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 物理删除已发送的邮件
	**/
	@Override
	public OpResultBean delSendEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.delSendEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 物理删除已删除的邮件
	**/
	@Override
	public OpResultBean delDel(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.delDel(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 还原已删除邮件
	**/
	@Override
	public OpResultBean rebackDelEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.rebackDelEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 删除草稿箱邮件
	**/
	@Override
	public OpResultBean delDraftEmail(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.delDraftEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 获取可供选择的联系人组
	**/
	@Override
	public List<Group> getGroupsList(Map<String,Object> map) {
		List<Group> ret = null;
		try {
			// Groups come from the mail DAO, not the department one, unlike the department and
			// people lookups.
			ret = daoImpl.getGroupsList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 邮件已读
	**/
	@Override
	public OpResultBean getChangeRead(Map<String,Object> map) {
		OpResultBean ret = null;
		try {
			// Returns an OpResultBean rather than data, in the same way as the write actions.
			ret = daoImpl.getChangeRead(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 根据上级部门获取部门信息
	 */
	@Override
	public DeptInfo getDepartmentByParent(Map<String, Object> map) {
		// Uses a separate DAO bound to the department service, as in getRootDepartment. This
		// happens outside the try block, so a constructor failure propagates to the caller.
		MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler,context,"mobileapi","protect","department");
		DeptInfo ret = null;
		try {
			ret = deptDao.getDepartmentByParent(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



	/**
	 * Returns the people of one department through a department DAO built fresh for this call.
	 */
	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> map) {
		// Same separate department DAO as getDepartmentByParent, also outside the try block.
		MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler,context,"mobileapi","protect","department");
		List<PersonInfo> ret = null;
		try {
			ret = deptDao.getUserByDepartment(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the DAO threw, matching every other method here.
		return ret;
	}

}
