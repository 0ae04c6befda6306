/*
 * Drives the freshman notice module against SchoolServer in one test that walks the list, a
 * notice's detail and its two attachments in turn. Each step relies on the screen the one before
 * left. The failing attachment is tried before the good one, and the good one's file is deleted
 * first, so both downloads start with nothing on disk.
 */
package module.lyyd.freshmanannouncement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.core.Constants;

import java.io.File;
import java.nio.file.Files;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Freshman notices from the home screen: list, detail, attachment download (a missing one fails). */
@RunWith(RobolectricTestRunner.class)
public class FreshmanAnnouncementTest {

	@Before
	public void server() throws Exception {
		// Runs before every test, so each one starts with the server up before Phone.home is
		// called.
		SchoolServer.start();
	}

	@Test
	public void noticeDetailDownloadsItsAttachment() throws Exception {
		Phone phone = Phone.home("20240001", "123456", "FreshmanAnnouncement");
		phone.openApp("FreshmanAnnouncement");
		assertNotNull(phone.waitFor(FreshmanAnnouncementListVC.class, 5));
		assertTrue(phone.waitFor("新生军训安排", 5));
		assertTrue(phone.screen().contains("list of 3"));

		// Position 2 is the third row, the notice whose detail lists the two attachments used
		// below.
		phone.item("freshman_listview", 2, null);
		assertNotNull(phone.waitFor(FreshmanAnnouncementDetailVC.class, 5));
		assertTrue(phone.waitFor("发布人:学生处", 5));
		assertTrue(phone.screen().contains("2024级新生入学须知"));

		// an attachment the server no longer has: the download fails with a notice, no crash
		phone.click("2023级报到安排.doc");
		// The download waits behind a confirm dialog; ok_btn starts it.
		phone.click("ok_btn");
		phone.waitSeconds(1);
		assertTrue(phone.screen(), phone.screen().contains("下载失败！"));
		phone.click("确定");
		// A failed download must leave no file behind in the module's attachment folder.
		assertFalse(new File(Constants.ATTMENT_PATH + "/freshmanannouncement/2023级报到安排.doc").exists());

		File f = new File(Constants.ATTMENT_PATH + "/freshmanannouncement/入学须知.txt");
		// Deleted first so that the content read below can only come from this download.
		f.delete();
		phone.click("入学须知.txt");
		phone.click("ok_btn");
		phone.waitSeconds(1);
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("持录取通知书、身份证到体育馆报到"));
		// Drains the events recorded so far, so the next news() holds only what the second click
		// produced.
		phone.news();
		// With the file now on disk, clicking it again opens it through a VIEW intent with a file
		// URI, and no ok_btn is clicked.
		phone.click("入学须知.txt");
		assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW file:"));
	}
}
