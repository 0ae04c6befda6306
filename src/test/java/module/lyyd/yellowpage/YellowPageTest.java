/*
 * Checks the yellow pages against SchoolServer. Common numbers and department groups load, an
 * entry with one number dials at once, and a group shows only its own entries. An entry's dialog
 * imports its number into the contacts provider. The search screen refuses an empty key, lists
 * matches, and shows the no-data text when nothing matches.
 */
package module.lyyd.yellowpage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import device.StandinProvider;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Yellow pages from the home screen: common numbers, department groups, dialing, import, search. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void numbersDialAndImportFromTheirGroups() {
		Phone phone = Phone.home("20240001", "123456", "yellowPage");
		phone.openApp("yellowPage");
		assertNotNull(phone.waitFor(PhoneListVC.class, 5));
		assertTrue(phone.waitFor("后勤处", 5));
		assertTrue(phone.screen().contains("校医院急救中心") && phone.screen().contains("0571-88880110,0571-88880111"));

		// one number dials at once
		phone.news();
		phone.click("phone_icon");
		assertTrue(phone.news().toString().contains("intent android.intent.action.DIAL tel:0571-88880120"));

		phone.click("教务处");
		// Only the clicked group's entries show; 物业服务中心 belongs to another group.
		assertTrue(phone.waitFor("考试中心", 2));
		assertFalse(phone.screen().contains("物业服务中心"));
		phone.click("考试中心");
		assertTrue(phone.screen().contains("-- dialog --"));
		phone.click("import_btn");
		assertTrue(StandinProvider.stored("com.android.contacts/data").toString().contains("0571-88881003"));
	}

	@Test
	public void searchByNameRefusesEmptyAndSaysWhenNothingMatches() {
		Phone phone = Phone.home("20240001", "123456", "yellowPage");
		phone.openApp("yellowPage");
		phone.waitFor("后勤处", 5);
		phone.click("@search");
		assertNotNull(phone.waitFor(SearchVC.class, 5));

		phone.click("search_search_btn");
		assertEquals("请输入搜索内容", phone.lastToast());

		phone.type("search_key_txt", "中心");
		phone.click("search_search_btn");
		assertTrue(phone.waitFor("物业服务中心", 5));
		// common numbers first, then the departments' in the server's order
		assertTrue(phone.screen().contains("0: 校医院急救中心") && phone.screen().contains("1: 考试中心"));
		phone.item("search_result_list_view", 0, null);
		assertTrue(phone.screen().contains("-- dialog --"));
		phone.back();

		phone.type("search_key_txt", "没有这个");
		phone.click("search_search_btn");
		// A key that matches nothing gives the no-data text on screen rather than a toast.
		assertTrue(phone.waitFor("暂无数据", 5));
	}
}
