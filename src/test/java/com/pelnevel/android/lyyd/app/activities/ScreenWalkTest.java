/*
 * Walks a phone from launch through the guide pager, the update prompt and the home screen's apps,
 * then logs in and opens every app again. On each screen it checks that no control is hidden, 0
 * px, off the screen or covered. Taps go through Phone with touch events at a view's middle, so a
 * control a finger could not reach fails the tap as well as the look.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The screens near the start, walked by finger on a phone of 360 by 740 dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void everyScreenNearTheStartShowsItsControlsWhereAFingerReachesThem() {
		Phone phone = Phone.start();
		look(phone);
		phone.item("viewpager", 2, null);
		look(phone);
		phone.tap("tv_start");
		// waitFor checks the screen dump every 0.05 s, letting background work run, and gives up
		// after 5 s.
		assertTrue(phone.waitFor("新版本9.9.9", 5));
		look(phone);
		phone.tap("later_btn");
		assertNotNull(phone.waitFor(HomeVC.class, 5));
		assertTrue(phone.waitFor("校园新闻", 5));
		look(phone);
		openEachApp(phone);
		phone.tap("my_btn");
		assertTrue(phone.top() instanceof MyPageVC);
		look(phone);
		phone.back();

		phone.tap("login_btn");
		assertTrue(phone.top() instanceof LoginVC);
		look(phone);
		phone.type("edUserName", "t001");
		phone.type("edPassword", "123456");
		phone.tap("btnLogin");
		assertNotNull(phone.waitFor(HomeVC.class, 5));
		assertTrue(phone.waitFor("待办事项", 5));
		look(phone);
		openEachApp(phone);
	}

	/** Taps each app of the home screen, looks at the screen it opens and comes back. */
	static void openEachApp(Phone phone) {
		int apps = ((AdapterView<?>) phone.find("app_grid")).getAdapter().getCount();
		for (int i = 0; i < apps; i++) {
			// tapItem first scrolls the row into view, so rows below the fold are reached too.
			phone.tapItem("app_grid", i, null);
			phone.waitSeconds(1);
			assertFalse(phone.top() instanceof HomeVC);
			look(phone);
			phone.back();
		}
	}

	static void look(Phone phone) {
		// The screen dump is the failure message, so a failing look prints what was shown beside
		// its list of faults.
		assertEquals(phone.screen(), Collections.emptyList(), phone.layoutFaults());
	}
}
