/*
 * Checks the campus card module against SchoolServer: balance and status, the transaction list
 * filled page by page by pulling up, and pull down refreshing it. Server requests are counted from
 * SchoolServer.log through count, so the second test can prove that a refresh which found nothing
 * still lets later pulls reach the server.
 */
package module.lyyd.onecard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The campus card from the home screen: balance, status, transactions page by page, refresh. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void balanceStatusAndTransactionsPageByPage() {
		Phone phone = Phone.home("20240001", "123456", "card");
		phone.openApp("card");
		assertNotNull(phone.waitFor(CardListVC.class, 5));
		assertTrue(phone.waitFor("卡余额：190.60元", 5));
		assertTrue(phone.screen().contains("卡状态：正常"));
		// Rows are numbered from 0, and each row shows the amount, the time and the balance after
		// it.
		assertTrue(phone.screen().contains("0: 圈存机充值 +100.00元 2024-12-13 08:00 余额：190.60元"));
		assertTrue(phone.screen().contains("list of 11"));

		// Pulling up loads the next page and adds it below, taking the list from 11 rows to 14.
		phone.pull("onecard", "up");
		assertTrue(phone.waitFor("第一食堂 -12.50元 2024-12-01 11:10 余额：187.50元", 5));
		assertTrue(phone.screen().contains("list of 14"));
	}

	@Test
	public void aRefreshThatFindsNoTransactionsCanBeRepeated() {
		Phone phone = Phone.home("20240001", "123456", "card");
		phone.openApp("card");
		phone.waitFor("卡余额：190.60元", 5);
		// the records are gone (a new card), a pull refreshes the list
		SchoolServer.table("card_record").clear();
		phone.pull("onecard", "down");
		assertTrue(phone.waitFor("暂无数据", 5));
		phone.waitSeconds(0.5);
		phone.pull("onecard", "down");
		phone.waitSeconds(0.5);
		// Three requests for the list: the first load and one for each pull, so the empty answer
		// did not block the second refresh.
		assertEquals(3, count("/mobileapi/protect/card/getCardDetailList.do"));
	}

	/**
	 * Counts log lines that start with the path and then a space, so a longer path sharing the
	 * same start is not counted.
	 */
	static int count(String path) {
		int n = 0;
		for (String line : SchoolServer.log) {
			n += line.startsWith(path + " ") ? 1 : 0;
		}
		return n;
	}
}
