/*
 * Tests campus news on a Phone against a SchoolServer started before each test. The first test
 * loads the list, pages it by pulling up, opens a detail, and then taps an item removed from the
 * server after the list loaded. The second test opens the search screen and tries an empty query,
 * a matching title and a title that matches nothing. The checks use screen text, toasts and the
 * server log.
 */
package module.lyyd.campus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Campus news from the home screen: list, detail, search by title. */
@RunWith(RobolectricTestRunner.class)
public class CampusTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void listOpensDetailAndAGoneItemShowsTheError() {
		Phone phone = Phone.home("20240001", "123456", "campusActivities");
		phone.openApp("campusActivities");
		assertNotNull(phone.waitFor(CampusListVC.class, 5));
		assertTrue(phone.waitFor("我校举办2024年秋季运动会", 5));
		assertTrue(phone.screen().contains("秋季学期选课系统开放通知"));

		// a full page leaves more to load; the short second page ends the paging
		phone.pull("campus_listview", "up");
		assertTrue(phone.waitFor("校园开放日迎来三千名考生家长", 5));
		phone.pull("campus_listview", "up");
		// No request carries currentPage=3, so the short page 2 ended the paging.
		assertFalse(SchoolServer.log.toString().contains("currentPage=3"));

		phone.item("campus_listview", 1, null);
		assertNotNull(phone.waitFor(CampusDetailVC.class, 5));
		assertTrue(phone.waitFor("2024-10-12", 5));
		phone.back();

		// the item is taken off the server after the list was loaded
		SchoolServer.table("campus").remove(0);
		// Row 0 is still listed, but its record is gone, so the detail request fails: the page
		// shows the general error and the toast shows the server's message.
		phone.item("campus_listview", 0, null);
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
		assertEquals("记录不存在", phone.lastToast());
	}

	@Test
	public void searchByTitleRefusesEmptyAndSaysWhenNothingMatches() {
		Phone phone = Phone.home("20240001", "123456", "campusActivities");
		phone.openApp("campusActivities");
		phone.waitFor("我校举办2024年秋季运动会", 5);
		phone.click("img_search");
		assertNotNull(phone.waitFor(SearchVC.class, 5));

		// An empty query is refused with a toast.
		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());

		phone.type("search_edit", "运动会");
		phone.click("search_go");
		assertTrue(phone.waitFor("我校举办2024年秋季运动会", 5));
		// A title without the search word must not appear in the results.
		assertFalse(phone.screen().contains("图书馆延长周末开放时间"));
		phone.item("campus_search_list", 0, null);
		assertTrue(phone.waitFor(CampusDetailVC.class, 5) != null && phone.waitFor("2024-10-18", 5));
		phone.back();

		// Going back returns to the same search screen, so a second query is typed into the same
		// field.
		phone.type("search_edit", "没有这条");
		phone.click("search_go");
		assertTrue(phone.waitFor("未搜索到相关动态", 5));
	}
}
