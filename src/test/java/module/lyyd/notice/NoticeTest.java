/*
 * Tests the notice module against SchoolServer: the type grid and title search on the list, then a
 * detail whose attachments download into the notice folder. A download needs a click on the file
 * and then ok_btn; once the file exists a click opens it with a VIEW intent.
 */
package module.lyyd.notice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.core.Constants;

import java.io.File;
import java.nio.file.Files;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Notices from the home screen: types, title search, detail and attachment download. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void typesAndSearchByTitle() {
		Phone phone = Phone.home("20240001", "123456", "notice");
		phone.openApp("notice");
		assertNotNull(phone.waitFor(NoticeListVC.class, 5));
		assertTrue(phone.waitFor("关于调整元旦假期课程的通知 2024-12-20 15:00", 5));
		assertTrue(phone.screen().contains("list of 3"));

		// Grid position 1 picks another type, so the first type's 元旦假期 notice must drop out.
		phone.item("notice_type_grid", 1, null);
		assertTrue(phone.waitFor("关于冬季宿舍安全检查的通知", 5));
		assertFalse(phone.screen().contains("元旦假期"));

		// With the box empty the search is refused with a toast.
		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_edit", "奖学金");
		phone.click("search_go");
		assertTrue(phone.waitFor("关于评选2024年度国家奖学金的通知", 5));
		phone.type("search_edit", "没有这条");
		phone.click("search_go");
		assertTrue(phone.waitFor("未搜索到相关通知", 5));
	}

	@Test
	public void detailDownloadsTheAttachmentAndOpensIt() throws Exception {
		Phone phone = Phone.home("20240001", "123456", "notice");
		phone.openApp("notice");
		phone.waitFor("关于调整元旦假期课程的通知", 5);
		// Position 1 is the second notice, the one whose detail carries the attachments used
		// below.
		phone.item("notice_listview", 1, null);
		assertNotNull(phone.waitFor(NoticeDetailVC.class, 5));
		assertTrue(phone.waitFor("发布部门:教务处", 5));
		assertTrue(phone.screen().contains("期末考试安排.txt"));

		// an attachment the server no longer has
		phone.click("旧版校历.doc");
		phone.click("ok_btn");
		phone.waitSeconds(1);
		// The server has no such file, and the failure reaches the user as the toast 附件不存在.
		assertEquals("附件不存在", phone.lastToast());

		File f = new File(Constants.ATTMENT_PATH + "/notice/期末考试安排.txt");
		// Deleted first so the content read below can only come from this download.
		f.delete();
		phone.click("期末考试安排.txt");
		phone.click("ok_btn");
		phone.waitSeconds(1);
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("2025年1月6日"));
		phone.back();
		// Drains earlier events so the next news() shows only the intent from this click.
		phone.news();
		// A file already on disk opens through a VIEW intent with a file URI, with no ok_btn step.
		phone.click("期末考试安排.txt");
		assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW file:"));
	}
}
