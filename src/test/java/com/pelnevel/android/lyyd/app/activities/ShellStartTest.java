/*
 * Walks the app from a cold start through the guide, the update dialog, login, the home grid, the
 * app center and a web light app, using the simulated Phone and a local SchoolServer. Asserts
 * check screens, toasts, preferences, static MyApplication state and server tables. indexOf maps a
 * function code to its app center position, and subscribed checks it against the server's user_app
 * rows.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, guide, update dialog, login, home, app center and light apps, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void firstLaunchShowsGuideThenUpdateDialogThenGuestHome() {
		// On a fresh install the start shows the help guide first.
		Phone phone = Phone.start();
		assertTrue(phone.top() instanceof HelpVC);
		phone.item("viewpager", 2, "点击进入");
		assertTrue(phone.waitFor("新版本9.9.9", 5));
		// leaving the app and coming back brings the dialog back
		Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		// Pausing and resuming the top activity by hand: the dialog must go away on pause and come
		// back on resume.
		instrumentation.callActivityOnPause(phone.top());
		assertEquals(null, phone.dialog());
		instrumentation.callActivityOnResume(phone.top());
		assertTrue(phone.waitFor("新版本9.9.9", 5));
		phone.click("mark_btn");
		// mark_btn stores the version to ignore, so the next start shows no dialog.
		assertEquals("9.9.9", MyApplication.sharedPreferences.getString("ignore_version", ""));
		assertNotNull(phone.waitFor(HomeVC.class, 5));
		assertTrue(phone.waitFor("校园新闻", 5));
		assertFalse(phone.screen().contains("待办事项"));

		// the next start skips the guide and the ignored version
		phone = Phone.start();
		// StartVC now leads instead of the guide.
		assertTrue(phone.top() instanceof StartVC);
		assertNotNull(phone.waitFor(HomeVC.class, 5));
		assertTrue(phone.waitFor("校园新闻", 5));
		assertEquals(null, phone.dialog());
	}

	@Test
	public void loginRefusesEmptyAndWrongThenShowsTheUsersApps() {
		Phone phone = Phone.open(LoginVC.class, new android.content.Intent());
		// An empty account is rejected with a toast.
		phone.click("btnLogin");
		assertEquals("请输入账号", phone.lastToast());
		phone.type("edUserName", "t001");
		phone.type("edPassword", "wrong");
		phone.click("btnLogin");
		phone.waitSeconds(1);
		assertEquals("用户名或密码错误", phone.lastToast());
		assertTrue(phone.top() instanceof LoginVC);

		phone.type("edPassword", "123456");
		phone.click("btnLogin");
		assertNotNull(phone.waitFor(HomeVC.class, 5));
		assertTrue(phone.waitFor("待办事项", 5));
		assertTrue(MyApplication.IS_REGISTER);
		phone.waitSeconds(0.5);
		// The server logs the successful login; the wait lets that request finish first.
		assertEquals("t001", SchoolServer.table("login_log").get(0).get("yhm"));
	}

	@Test
	public void appCenterSubscribesAndCancelsAndHomeFollows() {
		Phone phone = Phone.home("t001", "123456");
		// The cell just after the last home app opens the app center.
		phone.item("app_grid", MyApplication.homeAppList.size(), null);
		assertTrue(phone.waitFor(AppCenterVC.class, 5) != null && phone.waitFor("成绩查询", 5));
		// indexOf uses allAppList order, which these taps take as the app_list row order.
		phone.item("app_list", indexOf("grade"), "app_item_op_icon");
		// The success text is accepted either on screen or as the last toast.
		assertTrue(phone.waitFor("订阅成功", 5) || "订阅成功".equals(phone.lastToast()));
		phone.item("app_list", indexOf("todoitem"), "app_item_op_icon");
		phone.waitSeconds(1);
		assertTrue(subscribed("grade"));
		assertFalse(subscribed("todoitem"));
		phone.back();
		assertTrue(phone.top() instanceof HomeVC);
		assertTrue(phone.screen().contains("成绩查询"));
		assertFalse(phone.screen().contains("待办事项"));

		// a long press on a home app removes it as the app center's cancel does
		phone.longItem("app_grid", 0);
		phone.click("ok_btn");
		phone.waitSeconds(1);
		// The first home app is expected to be lyoa_announcement, and its long-press removal must
		// reach the server.
		assertFalse(subscribed("lyoa_announcement"));
	}

	@Test
	public void lightAppLoadsTheUrlTheServerGives() {
		Phone phone = Phone.home("t001", "123456", "campusMap");
		phone.openApp("campusMap");
		WebApp web = phone.waitFor(WebApp.class, 5);
		phone.waitSeconds(1);
		WebView view = (WebView) web.findViewById(com.pelnevel.android.lyyd.app.R.id.mail_webview);
		// The WebView must load the path the server supplied, under the server's own base URL.
		assertEquals(SchoolServer.base() + "/files/light/map.html", shadowOf(view).getLastLoadedUrl());
	}

	/**
	 * Returns -1 when no app has that code.
	 */
	static int indexOf(String gndm) {
		for (int i = 0; i < MyApplication.allAppList.size(); i++) {
			if (gndm.equals(MyApplication.allAppList.get(i).getGndm())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only rows for user t001 count.
	 */
	static boolean subscribed(String gndm) {
		for (Map<String, Object> r : SchoolServer.table("user_app")) {
			if ("t001".equals(r.get("user")) && gndm.equals(r.get("gndm"))) {
				return true;
			}
		}
		return false;
	}
}
