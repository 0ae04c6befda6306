/*
 * Tests the lost and found module against SchoolServer along two paths: filtering by type, then
 * opening an item whose detail can dial and share, and searching by name. Each test starts from a
 * fresh Phone.home, and every step waits for text from the server before it acts on the next view.
 */
package module.lyyd.lostandfound;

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

/** Lost and found from the home screen: items by type, an item's detail with dial and share, search by name. */
@RunWith(RobolectricTestRunner.class)
public class LostAndFoundTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void itemsOfATypeAndAnItemsDetail() {
		Phone phone = Phone.home("20240001", "123456", "lostAndFound");
		phone.openApp("lostAndFound");
		assertNotNull(phone.waitFor(LostAndFoundListVC.class, 5));
		assertTrue(phone.waitFor("寻找黑色双肩包", 5));
		assertTrue(phone.screen().contains("list of 3"));

		// Type position 1 narrows the list from three items to two.
		phone.item("lostandfound_type_grid", 1, null);
		assertTrue(phone.waitFor("拾到钥匙一串", 5));
		assertTrue(phone.screen().contains("list of 2"));
		phone.item("lostandfound_listview", 0, null);
		assertNotNull(phone.waitFor(LostAndFoundDetailVC.class, 5));
		assertTrue(phone.waitFor("东区田径场看台", 5));
		String screen = phone.screen();
		assertTrue(screen, screen.contains("拾到地点:") && screen.contains("2024-10-16 17:20") && screen.contains("刘洋"));
		// Drains earlier events so each later news() shows only what one button produced.
		phone.news();
		phone.click("call_btn");
		// The call button hands the number to the dialler through ACTION_DIAL, which opens it
		// without placing the call.
		assertTrue(phone.news().toString().contains("android.intent.action.DIAL tel:13900000021"));
		phone.click("share_btn");
		// Sharing goes through a chooser intent, so the user picks the app to share with.
		assertTrue(phone.news().toString().contains("android.intent.action.CHOOSER"));
	}

	@Test
	public void searchByNameRefusesEmptyAndSaysWhenNothingMatches() {
		Phone phone = Phone.home("20240001", "123456", "lostAndFound");
		phone.openApp("lostAndFound");
		// Waits for the first load so the searches below do not overlap it; the result is not
		// checked here.
		phone.waitFor("寻找黑色双肩包", 5);

		// With the box still empty the search is refused on the phone and only a toast appears.
		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_edit", "没有这件");
		phone.click("search_go");
		assertTrue(phone.waitFor("未搜索到相关信息", 5));
		phone.type("search_edit", "钥匙");
		phone.click("search_go");
		assertTrue(phone.waitFor("拾到钥匙一串", 5));
		// A match narrows the list to the single item and drops the rest.
		assertTrue(phone.screen().contains("list of 1"));
		assertFalse(phone.screen().contains("寻找黑色双肩包"));
	}
}
