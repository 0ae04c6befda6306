/*
 * Checks that a guest can open the school calendar from the home screen without logging in. It
 * then stops the server and opens the calendar again, to see the network error page and its toast.
 */
package module.lyyd.calender;

import android.content.Intent;

import com.pelnevel.android.lyyd.app.activities.HomeVC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The school calendar, open to guests, and a load that fails. */
@RunWith(RobolectricTestRunner.class)
public class CalenderTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void guestSeesCalendarThenAFailedLoad() {
		// Phone.open starts HomeVC with an empty Intent, unlike Phone.home in the other tests, so
		// no user is logged in.
		Phone phone = Phone.open(HomeVC.class, new Intent());
		assertTrue(phone.waitFor("校历", 5));
		phone.openApp("schoolCalendar");
		assertNotNull(phone.waitFor(CalenderVC.class, 5));
		assertTrue(phone.waitFor("国庆节放假", 5));
		// The row is expected to read as index, day, year/month and event name.
		assertTrue(phone.screen().contains("1: 01 2026/10 国庆节放假"));

		phone.back();
		// With the server stopped, the second opening fails on the network, which gives a
		// different toast from the one for a record the server rejects.
		SchoolServer.stop();
		phone.openApp("schoolCalendar");
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
		assertEquals("网络错误，请检查网络设置或服务器正在维护", phone.lastToast());
	}
}
