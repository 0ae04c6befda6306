/*
 * Drives the mail module, opened by the lyoa_inboxMail key, from both ends of a conversation
 * against SchoolServer's mail table. The helpers split the work: mail finds a stored row by owner,
 * box and title so a test can check what the server kept, see waits for text and then for the
 * loading dialog to close, and pickStudent fills the recipient through the department tree. Clicks
 * follow a fixed order because each step depends on the screen the last one left, and box counters
 * such as 已发送(3) include rows the table held before the test.
 */
package module.lyyd.mail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import common.util.FileUtil;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 内部邮件: the teacher writes and sends a draft, the student reads, replies, deletes and restores. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/**
	 * Walks the whole table and returns the first row whose owner, box and title all match, or
	 * null when none does; the boxes used here are rec, send, dra and del. A row moved to another
	 * box is no longer found under its old one, which the null checks below rely on.
	 */
	static Map<String, Object> mail(String owner, String box, String title) {
		for (Map<String, Object> m : SchoolServer.table("mail")) {
			if (owner.equals(m.get("owner")) && box.equals(m.get("box")) && title.equals(m.get("title"))) {
				return m;
			}
		}
		return null;
	}

	/** Waits for the text, then for the loading view to go. */
	static void see(Phone phone, String text) {
		assertTrue(text, phone.waitFor(text, 5));
		// Polls at most 100 times at 0.05 s, about five seconds, and returns without failing if
		// the dialog is still up, so a later step may find it open.
		for (int i = 0; i < 100 && phone.dialog() != null; i++) {
			phone.waitSeconds(0.05);
		}
	}

	/** Recipients on the compose screen: the student, picked through the department tree. */
	static void pickStudent(Phone phone) {
		// The recipient field, then its add button, lead to the department tree.
		phone.click("to_names");
		phone.click("imgAdd");
		see(phone, "院系");
		// Positions 1 and 2 open the tree a level at a time; the student only shows after both.
		phone.item("treeview", 1, null);
		phone.item("treeview", 2, null);
		see(phone, "李华");
		// Row 3 is ticked through its tree_item_box child rather than clicked as a row.
		phone.item("treeview", 3, "tree_item_box");
		phone.click("sure_choice");
		see(phone, "李华/计算机学院");
		// The pick shows under the tree first; this button carries it back to the compose screen.
		phone.click("todoitem_picker_todoBtn");
		see(phone, "收件人：李华/计算机学院");
	}

	@Test
	public void teacherWritesThroughTheTreeAndSendsADraft() {
		Phone phone = Phone.home("t001", "123456", "lyoa_inboxMail");
		phone.openApp("lyoa_inboxMail");
		see(phone, "请假申请");

		phone.click("write_btn");
		pickStudent(phone);
		phone.type("edit_subject", "作业提交");
		phone.type("edit_content", "请周五前提交实验报告。");
		phone.click("send_btn");
		see(phone, "已发送(3)");
		// One send writes two rows: an unread copy in the student's rec box and one in the
		// teacher's send box whose toNames holds the name without the department.
		assertEquals("0", mail("20240001", "rec", "作业提交").get("isRead"));
		assertEquals("李华", mail("t001", "send", "作业提交").get("toNames"));

		phone.click("write_btn");
		pickStudent(phone);
		phone.type("edit_subject", "实验安排");
		// Saving instead of sending stores the mail in the draft box with no content yet.
		phone.click("save_btn");
		see(phone, "草稿箱(1)");
		phone.click("box_dra");
		see(phone, "实验安排");
		phone.item("mail_list", 0, null);
		see(phone, "编辑");
		phone.click("edit_btn");
		see(phone, "收件人：李华");
		phone.type("edit_content", "周三下午做实验二。");
		// Sending a draft moves it out: the draft box empties, the teacher's dra row is gone, and
		// the student gets the text typed after editing.
		phone.click("send_btn");
		see(phone, "草稿箱(0)");
		see(phone, "暂无邮件");
		assertEquals("周三下午做实验二。", mail("20240001", "rec", "实验安排").get("content"));
		assertNull(mail("t001", "dra", "实验安排"));
	}

	@Test
	public void studentReadsRepliesDeletesRestoresAndEmpties() {
		Phone phone = Phone.home("20240001", "123456", "lyoa_inboxMail");
		phone.openApp("lyoa_inboxMail");
		see(phone, "收件箱(2)");
		see(phone, "班会通知");
		// Splitting on 未读 yields one piece more than there are marks, so two unread mails give
		// three pieces and the count 2.
		assertEquals(2, phone.screen().split("未读").length - 1);

		// 期末考试安排: read, its attachment, a reply
		phone.item("mail_list", 1, null);
		see(phone, "考试安排.txt");
		// A short pause before isRead is read back from the table after the mail was opened.
		phone.waitSeconds(0.5);
		assertEquals("1", mail("20240001", "rec", "期末考试安排").get("isRead"));
		File file = new File(FileUtil.getAttachmentDir(), "考试安排.txt");
		// Deleted so the length check below proves a fresh download.
		file.delete();
		phone.click("考试安排.txt");
		phone.waitSeconds(1);
		assertEquals("下载完成", phone.lastToast());
		assertTrue(file.length() > 0);
		phone.click("reply_btn");
		see(phone, "收件人：王明");
		phone.type("edit_content", "收到，谢谢老师。");
		phone.click("send_btn");
		see(phone, "邮件详情");
		// The reply lands in the teacher's rec box under the original title with 回复： in front.
		assertEquals("收到，谢谢老师。", mail("t001", "rec", "回复：期末考试安排").get("content"));
		phone.back();
		// The inbox count drops from 2 to 1 after one mail was read, though both mails are still
		// listed, as the next step shows.
		see(phone, "收件箱(1)");

		// 班会通知: deleted and restored, the deleted box is then empty
		phone.item("mail_list", 0, null);
		see(phone, "删除");
		phone.click("delete_btn");
		see(phone, "已删除(1)");
		assertFalse(phone.screen().contains("班会通知"));
		phone.click("box_del");
		see(phone, "班会通知");
		phone.item("mail_list", 0, null);
		see(phone, "恢复");
		phone.click("restore_btn");
		see(phone, "已删除(0)");
		see(phone, "暂无邮件");
		// A restored mail is found again under the rec box.
		assertEquals("rec", mail("20240001", "rec", "班会通知").get("box"));

		// deleted again, then the deleted box emptied
		phone.click("box_rec");
		see(phone, "班会通知");
		phone.item("mail_list", 0, null);
		see(phone, "删除");
		phone.click("delete_btn");
		see(phone, "已删除(1)");
		phone.click("box_del");
		see(phone, "班会通知");
		phone.click("clear_btn");
		// Emptying goes through a confirm dialog; afterwards the row is gone from the table, not
		// only from the screen.
		phone.click("sure_cancel_sure_btn");
		see(phone, "暂无邮件");
		assertNull(mail("20240001", "del", "班会通知"));
	}
}
