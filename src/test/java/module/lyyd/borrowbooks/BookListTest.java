/*
 * Tests the student's library screens on a Phone against a SchoolServer started before each test.
 * openList logs in and waits for a seed book title. The first test checks the header text, reads
 * the overdue icon through the list adapter and opens a loan's dialog. The second test opens the
 * history, then clears the history table and opens it again to reach the empty case.
 */
package module.lyyd.borrowbooks;

import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The student's library: borrower info, sync time, loans with the overdue mark, history. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/**
	 * Returns a phone on the loaded loan list, so the checks below read rows that have finished
	 * loading.
	 */
	static Phone openList() {
		Phone phone = Phone.home("20240001", "123456", "library");
		phone.openApp("library");
		assertNotNull(phone.waitFor(BookListVC.class, 5));
		assertTrue(phone.waitFor("算法导论", 5));
		return phone;
	}

	@Test
	public void showsBorrowerAndLoansWithOverdueMarkAndDetail() {
		Phone phone = openList();
		String screen = phone.screen();
		assertTrue(screen, screen.contains("数据同步时间：2026-12-13 02:00:00"));
		assertTrue(screen, screen.contains("借阅证号：T20240001  可借：10本  已借：3本  欠款：0.50元"));
		ListView list = (ListView) phone.find("book_list");
		// getView with a null convertView builds a new row, so the icon is read from the adapter,
		// not from the screen: row 0 should be overdue (icon visible) and row 1 not (icon gone).
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.timeout_icon).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.timeout_icon).getVisibility());

		phone.item("book_list", 0, null);
		// Tapping a loan opens a dialog in the same screen, and the dialog shows the book's call
		// number.
		assertNotNull(phone.dialog());
		assertTrue(phone.screen().contains("TP301.6/C81"));
	}

	@Test
	public void historyWithDetailThenNone() {
		Phone phone = openList();
		phone.click("borrowbooks_history");
		assertTrue(phone.waitFor("归还日期:2026-10-20", 5));
		phone.item("book_list", 0, null);
		assertTrue(phone.screen().contains("I246.5/Q22"));
		phone.back();

		// Emptying the table after the first visit makes the second visit get no rows and show the
		// no-data text.
		SchoolServer.table("library_history").clear();
		phone.click("borrowbooks_history");
		assertTrue(phone.waitFor("暂无数据", 5));
	}
}
