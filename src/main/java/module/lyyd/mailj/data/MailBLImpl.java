/*
 * Implements IMailBL by forwarding each call, with its parameter map, to a MailRemoteDaoIpml. Any
 * exception has its stack trace printed and becomes a null result, so callers must check every
 * result for null. Mail calls share daoImpl, built once in the constructor for jlyoa_innerMail.
 * The three directory calls, for root departments, sub-departments and users, instead build a new
 * DAO for jlyoa_department on each call from the handler and context kept in the fields.
 */
package module.lyyd.mailj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

public class MailBLImpl extends BaseBLImpl implements IMailBL {

	/**
	 * Kept only to build the department DAOs on demand.
	 */
	private Context context;
	private Handler handler;
	private MailRemoteDaoIpml daoImpl;
	
	public MailBLImpl(Handler handler, Context context) {
		// The three leading strings are passed unchanged to the DAO; only the last differs between
		// the mail and department DAOs.
		daoImpl = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "jlyoa_innerMail");
		this.context = context;
		this.handler = handler;
		// The inherited remoteDao field refers to the same mail DAO instance.
		this.remoteDao = daoImpl;
	}
	
	@Override
	public Map<String, Object> getCount(Map<String, Object> params) {
		// Stays null if the DAO throws, which is the only failure signal returned to callers.
		Map<String, Object> ret = null;
		try {
			ret = daoImpl.getCount(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public MailListInfo getMailList(Map<String, Object> params) {
		MailListInfo ret = null;
		try {
			ret = daoImpl.getMailList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public List<DeptInfo> getRootDepartment(Map<String, Object> params) {
		List<DeptInfo> ret = null;
		try {
			// Uses a separate DAO bound to jlyoa_department; daoImpl stays on jlyoa_innerMail.
			MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "jlyoa_department");
			// A new DAO per call means nothing from one department lookup is kept for the next.
			ret = deptDao.getRootDepartment(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public DeptInfo getDepartmentByParent(Map<String, Object> params) {
		// Built before the try, so an exception from this constructor reaches the caller instead
		// of becoming a null result.
		MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "jlyoa_department");
		DeptInfo ret = null;
		try {
			ret = deptDao.getDepartmentByParent(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> params) {
		// Same separate department DAO as above, also outside the try block.
		MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "jlyoa_department");
		List<PersonInfo> ret = null;
		try {
			ret = deptDao.getUserByDepartment(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public MailDetailInfo getDetail(Map<String, Object> params) {
		MailDetailInfo ret = null;
		try {
			ret = daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public MailDetailInfo getDraftDetail(Map<String, Object> params) {
		MailDetailInfo ret = null;
		try {
			// The DAO spells this method getDrafDetail.
			ret = daoImpl.getDrafDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public OpResultBean sendEmail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			// The parameter map is passed on unchanged; this layer adds no keys and no validation.
			ret = daoImpl.sendEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean replyMail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.replyMail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public OpResultBean sendDraftEmail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.sendDraftEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean saveEditEmail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.saveEditEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean editDraftUpdateEmail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.editDraftUpdateEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean emptyDelEmail(Map<String, Object> params) {
		// Like every method here, a failed call returns null rather than an OpResultBean, so check
		// the reference before reading it.
		OpResultBean ret = null;
		try {
			ret = daoImpl.emptyDelEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean delEmail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.delEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean rebackDelEmail(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.rebackDelEmail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public List<Group> getGroupsList(Map<String, Object> params) {
		List<Group> ret = null;
		try {
			// Groups come from the mail DAO bound to jlyoa_innerMail, not the department one.
			ret = daoImpl.getGroupsList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public OpResultBean getChangeRead(Map<String, Object> params) {
		OpResultBean ret = null;
		try {
			ret = daoImpl.getChangeRead(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	

}
