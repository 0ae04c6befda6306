/*
 * Runs the meeting minutes module against SchoolServer as the t001 account: the type grid filters
 * the list, a detail lists attachments that download into minutes_doc and then open, and a
 * separate search screen pages through results. Both tests wait for the first list before touching
 * anything, since the list fills only once the server has answered.
 */
package module.lyyd.meetingminutes;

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

/** Meeting minutes from the home screen: types, a type's minutes, detail and download, title search. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMinutesTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void minutesOfATypeAndTheDetailDownloadsAnAttachment() throws Exception {
		Phone phone = Phone.home("t001", "123456", "meetingMinutes");
		phone.openApp("meetingMinutes");
		assertNotNull(phone.waitFor(MeetingMinutesListVC.class, 5));
		assertTrue(phone.waitFor("2024年第12次校长办公会会议纪要", 5));

		phone.item("meetingminutes_type_grid", 1, null);
		assertTrue(phone.waitFor("2024年第10次党委常委会会议纪要", 5));
		assertFalse(phone.screen().contains("校长办公会会议纪要"));

		// Back to the first type; waiting for 校办纪〔2024〕1号 makes sure its rows are in before
		// position 11 is clicked.
		phone.item("meetingminutes_type_grid", 0, null);
		phone.waitFor("校办纪〔2024〕1号", 5);
		// Position 11 is the twelfth row, the minutes whose detail lists 会议议程.txt and 签到表.txt.
		phone.item("meetingminutes_listview", 11, null);
		assertNotNull(phone.waitFor(MeetingMinutesDetailVC.class, 5));
		assertTrue(phone.waitFor("会议议程.txt", 5));
		assertTrue(phone.screen().contains("签到表.txt"));

		File f = new File(Constants.ATTMENT_PATH + "/minutes_doc/签到表.txt");
		// Removed first so the content read below can only come from this download.
		f.delete();
		phone.click("签到表.txt");
		phone.click("ok_btn");
		phone.waitSeconds(1.5);
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("王明"));
		// Clears recorded events so the next news() holds only the intent from opening the file
		// already on disk.
		phone.news();
		phone.click("签到表.txt");
		assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW file:"));
	}

	@Test
	public void searchPagesOnAndAnEmptyOrUnmatchedSearchSaysSo() {
		Phone phone = Phone.home("t001", "123456", "meetingMinutes");
		phone.openApp("meetingMinutes");
		phone.waitFor("2024年第12次校长办公会会议纪要", 5);
		phone.click("img_search");
		assertNotNull(phone.waitFor(SearchVC.class, 5));

		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_edit", "会议纪要");
		phone.click("search_go");
		// The first answer fills 21 rows; pulling up asks for the next page and appends it, giving
		// 23.
		assertTrue(phone.waitFor("list of 21", 5));
		// the next page is added under the first
		phone.pull("meetingminutes_search_list", "up");
		assertTrue(phone.waitFor("list of 23", 5));
		// The first match is still on screen, so the new page was added to the rows rather than
		// replacing them.
		assertTrue(phone.screen().contains("2024年第12次校长办公会会议纪要"));

		phone.type("search_edit", "运动会");
		phone.click("search_go");
		// An unmatched title shows the module's own empty message.
		assertTrue(phone.waitFor("未搜索到相关公文", 5));
	}
}
