/*
 * Declares the business-layer calls for mail: unread counts, the four folder lists, one mail's
 * detail, sending, replying, saving and updating drafts, deleting, restoring and purging mail,
 * marking mail read, and the groups, departments and people used to pick recipients. Each call
 * takes its parameters as a string-keyed map and returns parsed entities or an OpResultBean. No
 * method declares a checked exception; MailBLImpl returns null where its data layer fails.
 */
package module.lyyd.mail.data;

import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;
import module.lyyd.mail.entity.PersonInfo;

/**
 * The interface fixes no map keys; what each map must hold is settled between the caller and the
 * data layer.
 */
public interface IMailBL{
		/**
		 *  获取未读邮件总数、未读收件箱总数、未读站内消息总数
		**/
		public Map<String,Object> getCount(Map<String,Object> map) ;
		
		/**
		 * 收件箱
		 **/
		public List<MailInfo> getReceiveMail(Map<String,Object> map);
		
		/**
		 * 获取已发送的邮件列表
		**/
		public List<MailInfo> getSendMail(Map<String,Object> map);
		
		/**
		 * 获取草稿箱的邮件列表
		**/
		public List<MailInfo> getDraftMail(Map<String,Object> map);
		
		
		/**
		 * 获取已删除邮件列表
		**/
		public List<MailInfo> getDeleteMail(Map<String,Object> map);
		
		/**
		 * 获取根部门列表
		**/
		public List<DeptInfo> getRootDepartment(Map<String,Object> map);
		
		/**
		 * 获取邮件由id对应的一份数据
		**/
		public MailInfo getDetail(Map<String,Object> map);
		
		/**
		 * 发送邮件
		**/
		public OpResultBean sendEmail(Map<String,Object> map);
		
		/**
		 * 回复邮件
		**/
		public OpResultBean replyMail(Map<String,Object> map);
		
		/**
		 * 发送草稿邮件
		**/
		public OpResultBean sendDraftEmail(Map<String,Object> map);
		
		/**
		 * 保存草稿邮件
		**/
		public OpResultBean saveEditEmail(Map<String,Object> map);
		
		/**
		 * 草稿邮件更新
		**/
		public OpResultBean editDraftUpdateEmail(Map<String,Object> map);
		
		/**
		 * 删除邮件
		**/
		public OpResultBean delReceiveEmail(Map<String,Object> map);
		
		/**
		 * 清空已删除邮件
		**/
		public OpResultBean emptyDelEmail(Map<String,Object> map);
		
		/**
		 * 物理删除已发送的邮件
		**/
		public OpResultBean delSendEmail(Map<String,Object> map);
		
		/**
		 * 物理删除已删除的邮件
		**/
		public OpResultBean delDel(Map<String,Object> map);
		
		/**
		 * 还原已删除邮件
		**/
		public OpResultBean rebackDelEmail(Map<String,Object> map);
		
		/**
		 * 删除草稿箱邮件
		**/
		public OpResultBean delDraftEmail(Map<String,Object> map);
		
		/**
		 * 获取可供选择的联系人组
		**/
		public List<Group> getGroupsList(Map<String,Object> map);
		
		/**
		 * 邮件已读
		**/
		public OpResultBean getChangeRead(Map<String,Object> map);
		
		//获取联系人信息
		public DeptInfo getDepartmentByParent(Map<String, Object> map);
		/**
		 * Returns the people of the department picked by the map's entries; MailBLImpl serves it,
		 * like getDepartmentByParent, through a department-bound DAO.
		 */
		public List<PersonInfo> getUserByDepartment(Map<String, Object> map);
}
