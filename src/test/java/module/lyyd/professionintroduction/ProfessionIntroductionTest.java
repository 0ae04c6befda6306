/*
 * Walks the majors module against SchoolServer. The list loads and a major's introduction arrives
 * as HTML in the detail WebView, while a major without one shows the no-data text. After the
 * profession table is cleared, a hand-built pull-down gesture reloads the list to empty.
 */
package module.lyyd.professionintroduction;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.widget.pullreflash.PullToRefreshListView;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Majors from the home screen: the list, a major's introduction, a pull-down refresh. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionIntroductionTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void listOpensIntroductionAndEmptyOnesSaySo() {
		Phone phone = Phone.home("20240001", "123456", "ProfessionIntroduction");
		phone.openApp("ProfessionIntroduction");
		ProfessionIntroductionListVC list = phone.waitFor(ProfessionIntroductionListVC.class, 5);
		assertNotNull(list);
		assertTrue(phone.waitFor("土木工程", 5));

		phone.item("major_list", 1, null);
		ProfessionIntroductionDetailVC detail = phone.waitFor(ProfessionIntroductionDetailVC.class, 5);
		// The introduction reaches the WebView after the detail screen appears, so the test waits
		// before reading Robolectric's record of the last loadDataWithBaseURL call.
		phone.waitSeconds(0.5);
		WebView web = (WebView) detail.findViewById(R.id.textView1);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("结构力学"));
		phone.back();

		// a major with no introduction yet
		phone.item("major_list", 2, null);
		assertTrue(phone.waitFor(ProfessionIntroductionDetailVC.class, 5) != null && phone.waitFor("暂无数据", 5));
		phone.back();

		// the majors are taken off the server; a pull-down says there are none
		SchoolServer.table("profession").clear();
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.major_list);
		long t = SystemClock.uptimeMillis();
		// The gesture is built by hand: a down at y=10, then ten moves 40 px apart ending at
		// y=410, and an up there within 120 ms of event time. That 400 px drag is what the test
		// expects to start a refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 410, 0));
		assertTrue(phone.waitFor("暂无数据", 5));
	}
}
