/*
 * Tests the places-around-campus screens on a Phone against a SchoolServer started before each
 * test. openList logs in as a student and waits for a seed place, then the tests tap rows, the
 * type grid and the call button. They check the screen text, the dial intents reported by news(),
 * the typeId sent to the server, and two cases with missing data: a place without an introduction,
 * and one removed from the server after the list loaded.
 */
package module.lyyd.around;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Places around the campus for the student: types, places of a type, detail, dialling. */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/**
	 * Returns a phone on the loaded list of places, so a test can tap rows at once.
	 */
	static Phone openList() {
		Phone phone = Phone.home("20240001", "123456", "Around");
		phone.openApp("Around");
		assertNotNull(phone.waitFor(AroundListVC.class, 5));
		assertTrue(phone.waitFor("南门小吃街", 5));
		return phone;
	}

	@Test
	public void listsPlacesByTypeDialsAndOpensDetail() {
		Phone phone = openList();
		assertTrue(phone.screen().contains("2: 西苑食堂\n"));
		// Read once before the tap, so that the check after it is about what the tap produced.
		phone.news();
		// Tapping the textView3 child of row 0, not the row itself, should start a dial and not
		// open the detail.
		phone.item("around_list", 0, "textView3");
		assertTrue(phone.news().contains("intent android.intent.action.DIAL tel:020-81230001"));

		phone.item("around_type_grid", 1, null);
		assertTrue(phone.waitFor("校门口公交站", 5));
		// Grid item 1 is expected to send typeId=2; [^}]* keeps the match inside the braces of
		// that request.
		assertTrue(SchoolServer.log.toString().matches("(?s).*getListByType.do \\{[^}]*typeId=2.*"));
		phone.item("around_list", 1, null);
		assertNotNull(phone.waitFor(AroundDetailVC.class, 5));
		assertTrue(phone.waitFor("联系电话：020-81239999", 5));
		assertTrue(phone.screen().contains("校园出租车服务点"));
		phone.click("call");
		assertTrue(phone.news().contains("intent android.intent.action.DIAL tel:020-81239999"));
	}

	@Test
	public void detailWithoutIntroductionAndAFailedLoad() {
		Phone phone = openList();
		phone.item("around_list", 1, null);
		assertTrue(phone.waitFor("暂无详细介绍", 5));
		phone.back();

		// the place is gone from the server after the list came
		SchoolServer.table("around").remove(0);
		// Row 0 is still on screen, but its record is gone, so the detail request fails: the page
		// shows the general error and the toast shows the server's message.
		phone.item("around_list", 0, null);
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
		assertEquals("记录不存在", phone.lastToast());
	}
}
