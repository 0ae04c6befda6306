/*
 * Tests the club screens on a Phone against a SchoolServer started before each test. It opens a
 * club's introduction and checks the HTML in its WebView, then opens a club with no introduction,
 * which shows the no-data text.
 */
package module.lyyd.clubintroduction;

import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clubs from the home screen: the list and a club's introduction. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void listOpensIntroductionAndAnEmptyOneSaysSo() {
		Phone phone = Phone.home("20240001", "123456", "clubIntroduction");
		phone.openApp("clubIntroduction");
		assertNotNull(phone.waitFor(ClubListVC.class, 5));
		assertTrue(phone.waitFor("摄影协会", 5));

		phone.item("club_listview", 1, null);
		ClubDetailVC detail = phone.waitFor(ClubDetailVC.class, 5);
		// A fixed half-second wait gives the detail request time to return before the WebView's
		// last loaded data is read.
		phone.waitSeconds(0.5);
		WebView web = (WebView) detail.findViewById(R.id.detail);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("摄影讲座"));
		phone.back();

		// Row 2 is a club without an introduction; the detail screen still opens, but it shows the
		// no-data text.
		phone.item("club_listview", 2, null);
		assertTrue(phone.waitFor(ClubDetailVC.class, 5) != null && phone.waitFor("暂无数据", 5));
	}
}
