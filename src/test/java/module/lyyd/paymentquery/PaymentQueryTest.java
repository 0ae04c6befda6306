/*
 * Drives the freshman payment screen against SchoolServer three times. It starts with the server's
 * fee rows, then adds a row to the fresh_pay table, then empties the table, and reopens the app
 * each time so the list is fetched again.
 */
package module.lyyd.paymentquery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A freshman's payments from the home screen: the fee items and what is still owed. */
@RunWith(RobolectricTestRunner.class)
public class PaymentQueryTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void feeItemsWithTheSumOwedAndNoneSaysSo() {
		Phone phone = Phone.home("20240001", "123456", "freshPay");
		phone.openApp("freshPay");
		assertNotNull(phone.waitFor(PaymentQueryListVC.class, 5));
		assertTrue(phone.waitFor("合计：欠费2400.0元", 5));
		String screen = phone.screen();
		// Each row reads item, amount due, amount paid, cleared flag and amount owed, so tuition's
		// 5000 due less 3000 paid leaves 2000.0.
		assertTrue(screen.contains("学费 5000 3000 否 2000.0") && screen.contains("住宿费 1200 1200 是 0.0"));
		phone.back();

		// a new fee with nothing paid yet
		SchoolServer.table("fresh_pay").add(new HashMap<String, Object>(Map.of("xlh", "4", "xh", "20240001", "sfxmmc", "体检费", "ysjine", "100", "yjje", "", "sfjq", "1")));
		phone.openApp("freshPay");
		// The new row's empty yjje shows as no paid column and counts as nothing paid, so all 100
		// is owed and the total rises from 2400.0 to 2500.0.
		assertTrue(phone.waitFor("合计：欠费2500.0元", 5));
		assertTrue(phone.screen().contains("体检费 100 否 100.0"));
		phone.back();

		// everything paid off and cleared from the server
		SchoolServer.table("fresh_pay").clear();
		phone.openApp("freshPay");
		assertTrue(phone.waitFor(PaymentQueryListVC.class, 5) != null && phone.waitFor("暂无数据", 5));
	}
}
