/*
 * Checks the dynamic password screen for teacher t001. The six digit images must form a password
 * that DynamicPasswordUtil accepts for this device's IMEI. The countdown must restart when
 * time_layout is tapped, and the password TreasureBLImpl fetches from the server must match the
 * same rule.
 */
package module.lyyd.treasure;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import common.util.PhoneStateUtil;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dynamic password from the home screen: six digits, the countdown, the server's password. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void passwordCountsDownAndMatchesTheServers() throws Exception {
		Phone phone = Phone.home("t001", "123456", "dynamicPassword");
		phone.openApp("dynamicPassword");
		TreasureVC vc = phone.waitFor(TreasureVC.class, 5);
		assertNotNull(vc);
		assertTrue(phone.screen().contains("动态密码"));
		String shown = shown(vc);
		assertEquals(6, shown.length());
		assertTrue(DynamicPasswordUtil.isMatch(PhoneStateUtil.IMEI, shown));
		// letters never make a password
		assertFalse(DynamicPasswordUtil.isMatch(PhoneStateUtil.IMEI, "12345a"));

		phone.waitSeconds(2.5);
		TextView time = (TextView) phone.find("time_text");
		// After 2.5 s the counter must read 28 or less; the tap restarts it, so 1.2 s later it
		// must be back at 28 or more.
		assertTrue(Integer.parseInt(time.getText().toString()) <= 28);
		phone.click("time_layout");
		phone.waitSeconds(1.2);
		assertTrue(Integer.parseInt(time.getText().toString()) >= 28);

		// the server gives this device the same password
		Treasure fromServer = new TreasureBLImpl(new Handler(), vc).getPassword(new HashMap<String, Object>());
		assertTrue(DynamicPasswordUtil.isMatch(PhoneStateUtil.IMEI, fromServer.getPassword()));
	}

	/** The digits the six images show. */
	static String shown(TreasureVC vc) {
		StringBuilder b = new StringBuilder();
		for (int id : new int[] { com.pelnevel.android.lyyd.app.R.id.number1, com.pelnevel.android.lyyd.app.R.id.number2,
				com.pelnevel.android.lyyd.app.R.id.number3, com.pelnevel.android.lyyd.app.R.id.number4,
				com.pelnevel.android.lyyd.app.R.id.number5, com.pelnevel.android.lyyd.app.R.id.number6 }) {
			// Each image's drawable comes from a resource whose entry name ends in the digit
			// shown, so the last character of that name is the digit, and six images always give
			// six characters.
			int res = shadowOf(((ImageView) vc.findViewById(id)).getDrawable()).getCreatedFromResId();
			String name = vc.getResources().getResourceEntryName(res);
			b.append(name.charAt(name.length() - 1));
		}
		return b.toString();
	}
}
