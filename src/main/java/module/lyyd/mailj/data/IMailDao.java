/*
 * Declares the remote data calls behind IMailBL, one per business operation, with matching
 * parameter maps and result types. Each method may throw any Exception and leaves error handling
 * to the caller; MailBLImpl catches these and returns null instead. The map keys each call needs
 * are not fixed by the types.
 */
package module.lyyd.mailj.data;

import java.util.List;
import java.util.Map;

import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

public interface IMailDao {
	
	OpResultBean replyMail(Map<String, Object> params) throws Exception;
	
	OpResultBean sendDraftEmail(Map<String, Object> params) throws Exception;
	
	OpResultBean delEmail(Map<String, Object> params) throws Exception;
	
	OpResultBean getChangeRead(Map<String, Object> params) throws Exception;
	
	Map<String, Object> getCount(Map<String, Object> params) throws Exception;

	OpResultBean sendEmail(Map<String, Object> params) throws Exception;

	OpResultBean rebackDelEmail(Map<String, Object> params) throws Exception;

	MailListInfo getMailList(Map<String, Object> params) throws Exception;

	/**
	 * In MailBLImpl this and the next two calls go to a DAO bound to jlyoa_department rather than
	 * jlyoa_innerMail.
	 */
	List<DeptInfo> getRootDepartment(Map<String, Object> params) throws Exception;

	DeptInfo getDepartmentByParent(Map<String, Object> params) throws Exception;

	List<PersonInfo> getUserByDepartment(Map<String, Object> params) throws Exception;

	MailDetailInfo getDetail(Map<String, Object> params) throws Exception;

	/**
	 * Spelled getDrafDetail here; MailBLImpl.getDraftDetail forwards to it.
	 */
	MailDetailInfo getDrafDetail(Map<String, Object> params) throws Exception;

	OpResultBean saveEditEmail(Map<String, Object> params) throws Exception;

	OpResultBean editDraftUpdateEmail(Map<String, Object> params) throws Exception;

	OpResultBean emptyDelEmail(Map<String, Object> params) throws Exception;

	List<Group> getGroupsList(Map<String, Object> params) throws Exception;
}
