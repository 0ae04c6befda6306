/*
 * Declares the mail operations the screens call: sending, replying and drafts, deleting and
 * restoring, read state, counts, lists and details, and the department, user and group directory.
 * Every method takes a key-value parameter map and declares no checked exception; MailBLImpl
 * returns null when the underlying call fails.
 */
package module.lyyd.mailj.data;

import java.util.List;
import java.util.Map;

import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

public interface IMailBL {
	
	OpResultBean replyMail(Map<String, Object> params);
	
	OpResultBean sendDraftEmail(Map<String, Object> params);
	
	OpResultBean delEmail(Map<String, Object> params);
	
	OpResultBean getChangeRead(Map<String, Object> params);
	
	/**
	 * Returns the raw map from the data layer, with no typed wrapper.
	 */
	Map<String, Object> getCount(Map<String, Object> params);

	OpResultBean sendEmail(Map<String, Object> params);

	OpResultBean rebackDelEmail(Map<String, Object> params);

	MailListInfo getMailList(Map<String, Object> params);

	List<DeptInfo> getRootDepartment(Map<String, Object> params);

	DeptInfo getDepartmentByParent(Map<String, Object> params);

	List<PersonInfo> getUserByDepartment(Map<String, Object> params);

	MailDetailInfo getDetail(Map<String, Object> params);

	/**
	 * Served by IMailDao.getDrafDetail in MailBLImpl.
	 */
	MailDetailInfo getDraftDetail(Map<String, Object> params);

	OpResultBean saveEditEmail(Map<String, Object> params);

	OpResultBean editDraftUpdateEmail(Map<String, Object> params);

	OpResultBean emptyDelEmail(Map<String, Object> params);

	List<Group> getGroupsList(Map<String, Object> params);
}
