package module.lyoayd.todoitem;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import common.util.FileUtil;
import device.Phone;
import module.lyoayd.todoitem.entity.DocNoPickerVC;
import module.lyoayd.todoitem.entity.TodoitemInfo;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The teacher's to-do items from the home screen: lists, detail and form, pickers, processing. */
@RunWith(RobolectricTestRunner.class)
public class TodoitemTest {

	/**
	 * Subject of the item most tests open; it is pending for t001, so the done tab must not show
	 * it.
	 */
	static final String D1 = "关于2024年秋季学期教材征订的通知";

	/**
	 * Set in start() before each test and used by every helper.
	 */
	Phone phone;

	@Before
	public void start() throws Exception {
		SchoolServer.start();
		phone = Phone.home("t001", "123456", "todoitem");
		phone.openApp("todoitem");
		assertNotNull(phone.waitFor(TodoitemListVC.class, 5));
		// 待办(3) is the pending count on the tab; the tests that process or reassign an item expect
		// it to fall to 2.
		assertTrue(phone.waitFor("待办(3)", 5));
	}

	@Test
	public void listsShowCountsAndAnItemOpensWithFormFilesAndRecord() {
		assertTrue(phone.screen().contains("已办(1)") && phone.screen().contains("委托(1)"));
		open(D1);
		for (String shown : new String[] { "张华", "部门审核", "主题词", "紧急程度", "普通", "教材征订表.xls", "1KB", "请补充各专业征订数量",
				"【同意】", "【不同意】", "办理" }) {
			// Author, node, form labels and values, attachment name and size, a comment, the
			// opinion buttons and 办理 must each be found on the detail.
			assertNotNull(shown, phone.find(shown));
		}
		// This item's form has no 流水号 field.
		assertEquals(null, phone.find("流水号"));
		phone.back();
		phone.click("done_tab");
		assertTrue(phone.waitFor("2024年暑期值班安排", 5));
		assertFalse(phone.screen().contains(D1));
	}

	@Test
	public void aRequiredFieldLeftEmptyIsRefused() {
		open(D1);
		// Submitting with a required field still empty shows the required-field toast and leaves
		// the detail on top.
		phone.click("todoitem_detail_todoBtn");
		assertEquals("注意:带*的项为必填项!", phone.lastToast());
		assertTrue(phone.top() instanceof TodoitemDetailVC);
	}

	@Test
	public void fieldsAreEditedTextDateChoiceAndAUserFromTheTree() {
		TodoitemDetailVC detail = open(D1);
		// Each field opens its editor when its label is tapped; the date picker's 设置 takes today's
		// date, as the assertion below confirms.
		phone.click("主题词");
		phone.type("请输入主题词", "教材征订");
		phone.click("完成");
		phone.click("成文日期");
		phone.click("设置");
		phone.click("紧急程度");
		phone.click("紧急");
		phone.click("完成");

		phone.click("会签人");
		phone.click("imgAdd");
		assertTrue(phone.waitFor("学生处", 5));
		phone.item("treeview", 0, null); // 教务处 loads its people
		assertTrue(phone.waitFor("张华", 5));
		// Row 2 is a person loaded under 教务处; the tree_item_box checkbox selects them and
		// sure_choice returns to UserEditVC.
		phone.item("treeview", 2, "tree_item_box");
		phone.click("sure_choice");
		assertTrue(phone.top() instanceof UserEditVC && phone.screen().contains("张华"));
		phone.click("todoitem_picker_todoBtn");

		// The form stores the date as yyyy-MM-dd, the choice 紧急 as code "2", and the chosen user
		// as the id t002 plus the name in a separate key.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("教材征订", detail.docXMLMap.get("keyword"));
		assertEquals(today, detail.docXMLMap.get("issueDate"));
		assertEquals("2", detail.docXMLMap.get("urgency"));
		assertEquals("t002", detail.docXMLMap.get("countersign"));
		assertEquals("张华", detail.docXMLMap.get("countersignName"));
		assertNotNull(phone.find("紧急"));
		assertNotNull(phone.find(today));
	}

	@Test
	public void aDocumentNumberIsPicked() {
		open(D1);
		phone.click("文号");
		assertNotNull(phone.waitFor(DocNoPickerVC.class, 5));
		// Gives the picker half a second to load its document types before its type field is
		// tapped.
		phone.waitSeconds(0.5);
		phone.click("doc_type_layout");
		phone.click("教务处发文");
		phone.click("确定");
		String year = new SimpleDateFormat("yyyy").format(new Date());
		// The number joins the type's prefix, the current year in brackets and 13号; the year is
		// taken from the clock so the check holds in any year.
		assertTrue(phone.waitFor("教通[" + year + "]13号", 5));
		phone.click("btn_sure");
		assertTrue(phone.top() instanceof TodoitemDetailVC);
		assertNotNull(phone.find("教通[" + year + "]13号"));
	}

	@Test
	public void anAttachmentDownloadsThenOpens() {
		// Deleted first so that the tap asks to download rather than opening a copy from an
		// earlier run; the local file is named P1D1 followed by the attachment name.
		File file = new File(FileUtil.getAttachmentDir(), "P1D1教材征订表.xls");
		file.delete();
		open(D1);
		phone.click("教材征订表.xls");
		phone.click("sure_cancel_sure_btn");
		for (int i = 0; i < 100 && !"下载完成".equals(phone.lastToast()); i++) {
			phone.waitSeconds(0.05);
		}
		assertEquals("下载完成", phone.lastToast());
		assertTrue(file.length() > 0);
		phone.news();
		// The second tap finds the downloaded file and starts a VIEW intent on a file: URI.
		phone.click("教材征订表.xls");
		assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW file:"));
	}

	@Test
	public void anItemIsProcessedToANextNodeWithAParticipantAndARemark() {
		open("关于开展期中教学检查的通知");
		phone.click("todoitem_detail_todoBtn");
		assertNotNull(phone.waitFor(ProcessDealVC.class, 5));
		assertTrue(phone.waitFor("选择用户(领导签发):", 5));
		phone.click("提交");
		// Submitting while a following node has no participant is refused with this toast.
		assertEquals("所有后继节点都要有参与人!", phone.lastToast());

		// Picks a user for the 领导签发 node and a stock remark; both must show on screen before the
		// second submit.
		phone.click("选择用户(领导签发):");
		phone.click("赵丽");
		phone.click("确定");
		phone.click("常用意见");
		assertTrue(phone.waitFor("请领导审批", 5));
		phone.click("请领导审批");
		phone.click("确定");
		assertTrue(phone.screen().contains("赵丽") && phone.screen().contains("请领导审批"));
		phone.click("提交");

		assertNotNull(phone.waitFor(TodoitemListVC.class, 5));
		// After the submit, t001 has two pending and two done items. The task on D2 moves to t003
		// at node N3, and t001's task on it becomes done.
		assertTrue(phone.waitFor("待办(2)", 5) && phone.waitFor("已办(2)", 5));
		assertEquals("todo", task("t003", "D2").get("state"));
		assertEquals("N3", task("t003", "D2").get("nodeId"));
		assertEquals("done", task("t001", "D2").get("state"));
		String records = doc("D2").get("processRecordList").toString();
		// The process record list, as JSON text, must hold both the chosen remark and the next
		// node's name.
		assertTrue(records, records.contains("\"remark\":\"请领导审批\"") && records.contains("\"nextNodeName\":\"领导签发\""));
	}

	@Test
	public void anotherItemIsReassigned() {
		open("关于召开监考工作会议的通知");
		phone.click("todoitem_detail_todoBtn");
		assertNotNull(phone.waitFor(ProcessDealVC.class, 5));
		// Half a second for the processing screen to load before 转他人处理 is tapped.
		phone.waitSeconds(0.5);
		phone.click("转他人处理");
		assertNotNull(phone.waitFor(UserPickerVC.class, 5));
		assertTrue(phone.waitFor("学生处", 5));
		// Row 2 of the tree is a department whose people load after the tap; row 3 is then one of
		// them, selected through its checkbox.
		phone.item("treeview", 2, null);
		assertTrue(phone.waitFor("赵丽", 5));
		phone.item("treeview", 3, "tree_item_box");
		phone.click("sure_choice");
		assertTrue(phone.screen().contains("您确定要将该文档转交给赵丽/t003来处理吗?"));
		phone.click("确定");

		assertNotNull(phone.waitFor(TodoitemListVC.class, 5));
		// Reassigning sets t001's task on D3 to entrust and gives t003 a pending task, so 委托 rises
		// to 2 and 待办 falls to 2.
		assertTrue(phone.waitFor("委托(2)", 5) && phone.waitFor("待办(2)", 5));
		assertEquals("entrust", task("t001", "D3").get("state"));
		assertEquals("todo", task("t003", "D3").get("state"));
	}

	/** Opens the to-do item with this subject and waits for its detail. */
	TodoitemDetailVC open(String subject) {
		// Waits about 5 s at most for any loading dialog to close, so that the adapter holds the
		// loaded items.
		for (int i = 0; i < 100 && phone.dialog() != null; i++) {
			phone.waitSeconds(0.05);
		}
		ListView list = (ListView) phone.find("todo_list");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (subject.equals(((TodoitemInfo) list.getAdapter().getItem(i)).getSubject())) {
				phone.item("todo_list", i, null);
				TodoitemDetailVC detail = phone.waitFor(TodoitemDetailVC.class, 5);
				// 表单信息 shows once the detail has loaded its form.
				assertTrue(phone.waitFor("表单信息", 5));
				return detail;
			}
		}
		throw new AssertionError("no item " + subject);
	}

	/**
	 * Returns the first task row for this user on this document and throws an AssertionError when
	 * there is none.
	 */
	static Map<String, Object> task(String user, String doc) {
		for (Map<String, Object> t : SchoolServer.table("todoitem_task")) {
			if (user.equals(t.get("user")) && doc.equals(t.get("docunid"))) {
				return t;
			}
		}
		throw new AssertionError("no task of " + user + " on " + doc);
	}

	/**
	 * Returns the document row with this docunid and throws an AssertionError when there is none.
	 */
	static Map<String, Object> doc(String docunid) {
		for (Map<String, Object> d : SchoolServer.table("todoitem_doc")) {
			if (docunid.equals(d.get("docunid"))) {
				return d;
			}
		}
		throw new AssertionError("no document " + docunid);
	}
}
