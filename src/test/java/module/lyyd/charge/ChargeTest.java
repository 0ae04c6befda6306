/*
 * Tests the fees screens on a Phone against a SchoolServer started before each test. It pages the
 * arrears tab, switches to the paid tab, checks that selecting the tab already shown sends no new
 * request, opens a fee's dialog, and pages the paid tab to its end. count reads the server log to
 * count requests to one path.
 */
package module.lyyd.charge;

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

/** My fees from the home screen: arrears tab, paid tab, a fee's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void arrearsThenPaidWithTheAmountPaidAndTheDetail() {
		Phone phone = Phone.home("20240001", "123456", "charge");
		phone.openApp("charge");
		assertNotNull(phone.waitFor(ChargeListVC.class, 5));
		assertTrue(phone.waitFor("欠费金额:2000元", 5));
		assertTrue(phone.screen().contains("欠费金额:1200元"));
		// Pulling up on the arrears tab loads the next page, which holds the 120 amount.
		phone.pull("charge_listview", "up");
		assertTrue(phone.waitFor("欠费金额:120元", 5));

		// The tab strip is tapped like a list, and item 1 is the paid tab.
		phone.item("viewpagerLayout", 1, null);
		assertTrue(phone.waitFor("已交金额:3000元", 5));
		assertTrue(phone.screen().contains("已交金额:400元"));

		// selecting the tab already shown asks nothing again
		phone.item("viewpagerLayout", 1, null);
		phone.waitSeconds(0.3);
		// Exactly one request to this path is in the log, so tapping the tab again sent none.
		assertEquals(1, count("/mobileapi/protect/charge/getChargeList.do"));

		phone.item("charge_listview", 0, null);
		// Cuts screen() from the dialog marker onward, so the checks see only the dialog's text.
		String dialog = phone.screen().substring(phone.screen().indexOf("-- dialog --"));
		assertTrue(dialog.contains("2024年第一学期") && dialog.contains("5000元") && dialog.contains("3000元"));
		phone.back();

		// the paid tab pages on too, until a short page comes
		phone.pull("charge_listview", "up");
		assertTrue(phone.waitFor("已交金额:300元", 5));
		// No request carries currentPage=3, so the short page 2 ended paging on the paid tab too.
		phone.pull("charge_listview", "up");
		assertFalse(SchoolServer.log.toString().contains("currentPage=3"));
	}

	/**
	 * Counts log lines that start with the path and then a space, so a longer path with the same
	 * start is not counted: for path /a.do, the line "/a.do {x=1}" counts and "/a.dox {}" does
	 * not.
	 */
	static int count(String path) {
		int n = 0;
		for (String line : SchoolServer.log) {
			n += line.startsWith(path + " ") ? 1 : 0;
		}
		return n;
	}
}
