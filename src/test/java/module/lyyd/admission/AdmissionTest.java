/*
 * Drives the admission notices feature on a Phone against a SchoolServer started before each test.
 * Both tests begin with openList, which logs in as a student and waits until a known seed title is
 * on screen. The refresh test then adds a row to the server's admission table and drags the list
 * down, so only a reload can show the new title. The detail test reads the HTML given to the
 * WebView and the request in the server log, then goes back and opens a row whose notice has no
 * content.
 */
package module.lyyd.admission;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admission notices for the student: list, pull-down refresh, a notice, one with no content. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionTest {

	/**
	 * Runs before every test, so each test starts with a server that answers requests; the tests
	 * change its tables and read its log.
	 */
	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/**
	 * Returns a phone on the loaded list; waiting for the seed title means the first load has
	 * finished before a test adds rows or taps items.
	 */
	static Phone openList() {
		Phone phone = Phone.home("20240001", "123456", "admission");
		phone.openApp("admission");
		assertNotNull(phone.waitFor(AdmissionListVC.class, 5));
		assertTrue(phone.waitFor("军训安排", 5));
		return phone;
	}

	@Test
	public void pullDownRefreshesTheList() {
		Phone phone = openList();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("xsid", "5");
		row.put("xsmc", "宿舍分配结果");
		row.put("xssxh", "5");
		// The row is added after the list has loaded, so it can only appear on screen through the
		// refresh below.
		SchoolServer.table("admission").add(row);
		View list = phone.find("admission_detail_listview");
		long t = SystemClock.uptimeMillis();
		// The drag starts at y=10, moves ten times by 40 pixels with events 10 ms apart (the last
		// move at y=410, t+100), then lifts at y=410 at t+120, which makes one 400-pixel downward
		// pull.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 410, 0));
		assertTrue(phone.waitFor("宿舍分配结果", 5));
	}

	@Test
	public void opensANoticeAndTellsAnEmptyOne() {
		Phone phone = openList();
		phone.item("admission_detail_listview", 0, null);
		AdmissionDetailVC detail = phone.waitFor(AdmissionDetailVC.class, 5);
		assertNotNull(detail);
		WebView web = (WebView) detail.findViewById(com.pelnevel.android.lyyd.app.R.id.detail);
		// Polls up to 50 times at 0.1 s, about 5 seconds, because the HTML reaches the WebView
		// only after the detail request returns; if it never comes, the next line fails.
		for (int i = 0; i < 50 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
			phone.waitSeconds(0.1);
		}
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("持录取通知书"));
		// The (?s) flag lets .* run across the multi-line log, and [^}]* keeps xsid=1 inside the
		// braces of that one getDetail request.
		assertTrue(SchoolServer.log.toString().matches("(?s).*admission/getDetail.do \\{[^}]*xsid=1.*"));

		phone.back();
		// Row 3 is expected to hold a notice with no content, which shows the no-data text.
		phone.item("admission_detail_listview", 3, null);
		assertTrue(phone.waitFor("暂无数据", 5));
	}
}
