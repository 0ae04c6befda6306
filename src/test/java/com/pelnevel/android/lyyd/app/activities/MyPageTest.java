/*
 * Drives the my page and the screens it opens on a simulated phone against a local school server,
 * then checks both what the screen shows and what the server stored. A test starts the server
 * before any phone exists, logs in with Phone.home as one of two accounts and taps rows by text or
 * id. Afterwards it reads the server's tables, sessions and request log. The static count helper
 * counts matching lines in that log, which lets the logout and language tests tell whether the app
 * called the server.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.util.SettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import common.util.CacheFileClearThread;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rows of the my page and the screens they open: account, feedback, help, language, files. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	/**
	 * Runs before every test, so the server is up before the phone's first request.
	 */
	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void rowsAskGuestsToLogInAndOpenPersonHelpAndClearDownloads() throws Exception {
		// Opened without a login: the personal-info row shows a login prompt instead of the
		// screen, and later_btn dismisses it.
		Phone phone = Phone.open(MyPageVC.class, new Intent());
		phone.click("个人信息");
		assertTrue(phone.screen().contains("该功能需要登录后使用"));
		phone.click("later_btn");

		// Phone.home logs in and leaves a new phone on the home screen; my_btn then switches to
		// the my page.
		phone = Phone.home("t001", "123456");
		phone.click("my_btn");
		phone.click("个人信息");
		assertTrue(phone.top() instanceof PersonVC && phone.screen().contains("教务处"));
		phone.back();
		phone.click("帮助");
		assertTrue(phone.top() instanceof HelpVC);
		// The help pager's third page (index 2) holds the entry button that leads back to the my
		// page.
		phone.item("viewpager", 2, "点击进入");
		assertTrue(phone.top() instanceof MyPageVC);

		// An empty file registered with the cache-clearing thread stands for a downloaded file
		// that the clear row removes after confirmation.
		File downloaded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "通知.doc");
		new FileOutputStream(downloaded).close();
		CacheFileClearThread.addCacheFile(downloaded.getPath());
		phone.click("清除下载文件");
		phone.click("sure");
		// The deletion runs off the main thread, so this polls at most 50 × 0.05 s = 2.5 s and
		// stops as soon as the file is gone.
		for (int i = 0; i < 50 && downloaded.exists(); i++) {
			phone.waitSeconds(0.05);
		}
		assertFalse(downloaded.exists());
		assertEquals("已清除下载文件", phone.lastToast());
	}

	@Test
	public void logoutIsLocalInSessionModeAndTellsTheServerInCookieMode() {
		// The same logout steps run for both accounts; the checks after the loop show that the two
		// accounts differ in what reaches the server.
		for (String user : new String[] { "t001", "20240001" }) {
			Phone phone = Phone.home(user, "123456");
			phone.click("my_btn");
			phone.click("个人信息");
			phone.click("logout_btn");
			phone.click("sure");
			// Confirming returns to the my page, clears the registered flag and the user, and
			// records is_logout in preferences.
			assertNotNull(phone.waitFor(MyPageVC.class, 5));
			assertFalse(MyApplication.IS_REGISTER);
			assertNull(MyApplication.user);
			assertTrue(MyApplication.sharedPreferences.getBoolean("is_logout", false));
		}
		// Exactly one logout.do request across both accounts, and every remaining server session
		// belongs to t001. So the second account's logout ended its session on the server, while
		// t001's logout stayed on the phone.
		assertEquals(1, count("/mobileapi/public/security/logout.do"));
		for (Map<String, Object> u : SchoolServer.sessions.values()) {
			assertEquals("t001", u.get("zgh"));
		}
	}

	@Test
	public void passwordChangeChecksTheFormAndTheServerKeepsIt() {
		Phone phone = Phone.home("t001", "123456");
		// the phone keeps no password in the clear
		assertFalse(MyApplication.sharedPreferences.getAll().containsValue("123456"));
		phone.click("my_btn");
		phone.click("修改密码");
		// The toasts show the checks in order: empty original, wrong original, new and
		// confirmation differing, then empty new.
		phone.click("modify_submit");
		assertEquals("请输入原密码", phone.lastToast());
		phone.type("original_pwd_edit", "654321");
		phone.click("modify_submit");
		assertEquals("原密码错误", phone.lastToast());
		phone.type("original_pwd_edit", "123456");
		phone.type("new_pwd_edit", "abc123");
		phone.type("pwd_sure_edit", "abc124");
		phone.click("modify_submit");
		assertEquals("两次输入的新密码不一致", phone.lastToast());
		// confirmed, then the new password changed again
		phone.type("new_pwd_edit", "abc124");
		phone.type("pwd_sure_edit", "abc124");
		phone.type("new_pwd_edit", "abc125");
		// New password abc125 against confirmation abc124 is refused. The server still holds
		// 123456 after a second, so no change request went out.
		phone.click("modify_submit");
		phone.waitSeconds(1);
		assertEquals("123456", SchoolServer.table("user").get(0).get("password"));
		phone.type("new_pwd_edit", "abc123");
		phone.type("pwd_sure_edit", "abc123");
		phone.click("modify_submit");
		// On success the app returns to the home screen. The server row now holds abc123, and
		// preferences still hold no plain copy of it.
		phone.waitFor(HomeVC.class, 5);
		assertEquals("修改成功", phone.lastToast());
		assertEquals("abc123", SchoolServer.table("user").get(0).get("password"));
		assertFalse(MyApplication.sharedPreferences.getAll().containsValue("abc123"));
		phone.click("my_btn");
		phone.click("修改密码");
		// The old password is now refused, and abc123 passes the original check and reaches the
		// empty-new-password check.
		phone.type("original_pwd_edit", "123456");
		phone.click("modify_submit");
		assertEquals("原密码错误", phone.lastToast());
		phone.type("original_pwd_edit", "abc123");
		phone.click("modify_submit");
		assertEquals("请输入新密码", phone.lastToast());

		// A fresh login screen shows the change is stored on the server: the old password gets the
		// error toast, and the new one reaches the home screen.
		phone = Phone.open(LoginVC.class, new Intent());
		phone.type("edUserName", "t001");
		phone.type("edPassword", "123456");
		phone.click("btnLogin");
		phone.waitSeconds(1);
		assertEquals("用户名或密码错误", phone.lastToast());
		phone.type("edPassword", "abc123");
		phone.click("btnLogin");
		assertNotNull(phone.waitFor(HomeVC.class, 5));
	}

	@Test
	public void feedbackRefusesEmptyTextAndReachesTheOperationCentre() {
		Phone phone = Phone.home("20240001", "123456");
		phone.click("my_btn");
		phone.click("意见反馈");
		phone.click("feedback_submit");
		assertEquals("反馈内容不能为空", phone.lastToast());
		phone.type("feedback_content", "课表加载慢");
		// a contact typed key by key stops at the limit and leaves the feedback text alone
		EditText contact = (EditText) phone.find("contact_info");
		contact.requestFocus();
		// 141 single-character inserts at the cursor, one more than the 140 limit. Math.max turns
		// a -1 selection, meaning no cursor, into position 0.
		for (int i = 0; i < 141; i++) {
			contact.getText().insert(Math.max(0, contact.getSelectionStart()), "1");
		}
		assertEquals(140, contact.length());
		assertEquals("课表加载慢", ((TextView) phone.find("feedback_content")).getText().toString());
		// The counter follows the five-character feedback text, not the contact field.
		assertEquals("5/140字", ((TextView) phone.find("number_tip")).getText().toString());
		((RatingBar) phone.find("ratingBar")).setRating(3);
		phone.click("feedback_submit");
		// Submit asks for confirmation before anything is sent.
		phone.click("确定");
		assertNotNull(phone.waitFor(MyPageVC.class, 5));
		assertEquals("提交成功，感谢您的反馈", phone.lastToast());
		// The stored row holds the text under yj, the rating as the string "3" under pf, the user
		// under yhm, and all 140 contact characters under lxfs.
		Map<String, Object> row = SchoolServer.table("feedback").get(0);
		assertEquals("课表加载慢", row.get("yj"));
		assertEquals("3", row.get("pf"));
		assertEquals("20240001", row.get("yhm"));
		assertEquals(140, String.valueOf(row.get("lxfs")).length());
	}

	@Test
	public void subscriptionsAndPersonalInfoChangeOnTheServer() {
		Phone phone = Phone.home("t001", "123456");
		phone.click("my_btn");
		phone.click("message");
		phone.click("sub_btn");
		assertTrue(phone.waitFor("成绩提醒", 5));
		// Subscribes the second entry (index 1) and cancels the first, which changes the server's
		// msg_sub table. Joining t001's ids in table order gives "32", that is, ids 3 and 2.
		phone.item("sub_list", 1, "sub_op_btn");
		phone.waitSeconds(1);
		assertEquals("已订阅成绩提醒", phone.lastToast());
		phone.item("sub_list", 0, "sub_op_btn");
		phone.waitSeconds(1);
		assertEquals("已取消订阅通知公告", phone.lastToast());
		StringBuilder mine = new StringBuilder();
		for (Map<String, Object> r : SchoolServer.table("msg_sub")) {
			mine.append("t001".equals(r.get("user")) ? r.get("id") : "");
		}
		assertEquals("32", mine.toString());

		// The two backs leave the subscription and message screens and land on the my page again.
		phone.back();
		phone.back();
		phone.click("个人信息");
		// Editing the address row changes the user's bgdz on the server and the address text on
		// screen.
		phone.click("address_layout");
		phone.type("modify_edit", "图书馆201");
		phone.click("确定");
		phone.waitSeconds(1);
		assertEquals("修改成功", phone.lastToast());
		assertEquals("图书馆201", SchoolServer.table("user").get(0).get("bgdz"));
		assertEquals("图书馆201", ((TextView) phone.find("address_text")).getText().toString());
	}

	@Test
	public void languageChoiceIsStoredAndBothWaysSaveTheHomeOrder() {
		Phone phone = Phone.home("t001", "123456");
		// the system's locale change saves the home order and keeps the user
		phone.app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		phone.waitSeconds(1);
		// The system broadcast saves the home order once (one sort.do) and leaves the user
		// registered.
		assertEquals(1, count("/mobileapi/protect/function/sort.do"));
		assertTrue(MyApplication.IS_REGISTER);

		// the choice on the my page is stored, saves the order and logs out to the home screen
		phone.click("my_btn");
		phone.click("语言设置");
		phone.click("English");
		phone.click("sure");
		assertNotNull(phone.waitFor(HomeVC.class, 5));
		phone.waitSeconds(0.5);
		assertEquals("English", SettingUtil.getLanguage());
		// The in-app choice adds the second sort.do and, unlike the broadcast, clears IS_REGISTER.
		assertEquals(2, count("/mobileapi/protect/function/sort.do"));
		assertFalse(MyApplication.IS_REGISTER);
	}

	/**
	 * Counts request-log lines that start with the prefix; for example, two sort.do requests give
	 * 2, and an empty log gives 0.
	 */
	static int count(String logStart) {
		int n = 0;
		for (String line : SchoolServer.log) {
			n += line.startsWith(logStart) ? 1 : 0;
		}
		return n;
	}
}
