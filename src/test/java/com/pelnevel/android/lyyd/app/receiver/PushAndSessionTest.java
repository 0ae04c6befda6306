/*
 * Drives the app through a simulated Phone against the stub school server to check push handling
 * and the forced logout. Each test signs in, then feeds push payloads as key/value maps through
 * phone.push. It checks which payloads become notifications, the unread count in
 * MyApplication.msgNum and the badge on the my page, and that tapping a notification walks through
 * the start screens to the message detail. The logout test logs the same account in directly over
 * HTTP, then expects the phone's next request to land on LoginVC with the MyApplication statics
 * cleared.
 */
package com.pelnevel.android.lyyd.app.receiver;

import android.app.Activity;

import com.pelnevel.android.lyyd.app.activities.IMsgVC;
import com.pelnevel.android.lyyd.app.activities.LoginVC;
import com.pelnevel.android.lyyd.app.activities.MsgCenterVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push messages from the push service to the message centre; the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class PushAndSessionTest {

	/**
	 * Runs before every test, so each test's sign-in and requests find the server running,
	 * including the direct request built from SchoolServer.base().
	 */
	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void pushIsStoredCountedNotifiedAndOpensItsMessage() {
		Phone phone = Phone.home("t001", "123456");
		// After sign-in the push alias must equal the account name, and a notification builder
		// must be registered under id 2.
		assertEquals("t001", JPushInterface.alias);
		assertNotNull(JPushInterface.builders.get(2));
		phone.click("my_btn");
		// This payload has no msgId key; the assertions below expect it to raise no notification
		// and leave the count alone, so only the second push counts and the count is 1.
		phone.push(values("title", "格式不对", "content", "没有消息标识"));
		phone.push(values("msgId", "1", "title", "期中检查", "content", "下周一开始"));
		// Gives the push handling time to finish before the notifications and the static counter
		// are read.
		phone.waitSeconds(1);
		assertTrue(phone.notifications().contains("期中检查: 下周一开始"));
		assertFalse(phone.notifications().toString().contains("格式不对"));
		assertEquals(1, MyApplication.msgNum);
		// The my page was opened before the pushes, so its badge must already show the new count.
		assertTrue(phone.screen().contains("[message_count] \"1\""));

		// the notification opens the app at its start (the guide already seen), then the message
		MyApplication.editor.putBoolean("isFirstIn", false).commit();
		phone.click("期中检查");
		// Opening from the notification goes through the start path, which first shows the 9.9.9
		// update notice; later_btn dismisses it so the flow continues to IMsgVC.
		assertTrue(phone.waitFor("新版本9.9.9", 5));
		phone.click("later_btn");
		assertNotNull(phone.waitFor(IMsgVC.class, 10));
		// The detail text is not part of the push payload, so it must be loaded for msgId 1.
		assertTrue(phone.waitFor("关于期中教学检查的通知", 5));

		// Back leaves the detail; the message centre row then shows the stored push's title, time
		// and content.
		phone.back();
		phone.click("my_btn");
		phone.click("message");
		assertTrue(phone.waitFor("期中检查 2026-03-02 09:00 下周一开始", 5));
		// Deleting needs the confirmation from ok_btn, and with the only message gone the list
		// shows its empty text.
		phone.click("del_btn");
		phone.click("ok_btn");
		assertTrue(phone.waitFor("暂无消息", 5));
	}

	@Test
	public void aStudentsMessagesAreListedForTheStudent() {
		// A student account receives msgId 4, and the message centre must list it by title, so
		// messages are kept for whichever user is signed in.
		Phone phone = Phone.home("20240001", "123456");
		phone.push(values("msgId", "4", "title", "成绩发布", "content", "请查看"));
		phone.waitSeconds(1);
		phone.click("my_btn");
		phone.click("message");
		assertTrue(phone.waitFor("成绩发布", 5));
	}

	@Test
	public void aKeyTheServerDroppedLogsOutToTheLoginScreen() throws Exception {
		Phone phone = Phone.home("t001", "123456");
		phone.click("my_btn");
		phone.click("message");
		// Keeps the message centre so the test can check below that it is destroyed by the forced
		// logout.
		Activity center = phone.top();
		assertTrue(center instanceof MsgCenterVC);
		// the same account logs in on another phone
		HttpURLConnection c = (HttpURLConnection) new URL(SchoolServer.base() + "/mobileapi/public/security/login.do").openConnection();
		// setDoOutput makes HttpURLConnection send a POST; the form body carries the same
		// credentials the phone used.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("userName=t001&password=123456".getBytes("UTF-8"));
		}
		// Reading the response code sends the request; 200 confirms the second login finished
		// before the phone acts again.
		assertEquals(200, c.getResponseCode());

		// The next request from the phone must bring it to LoginVC with the toast text, a null
		// user, IS_REGISTER cleared and the message centre destroyed.
		phone.click("sub_btn");
		assertNotNull(phone.waitFor(LoginVC.class, 5));
		assertEquals("您的账号已在别处登录，请重新登录", phone.lastToast());
		assertNull(MyApplication.user);
		assertFalse(MyApplication.IS_REGISTER);
		assertTrue(center.isDestroyed());
	}

	/**
	 * Builds an insertion-ordered map from alternating key and value arguments; values("msgId",
	 * "1", "title", "t") gives {msgId=1, title=t}. An odd count throws
	 * ArrayIndexOutOfBoundsException when the last key is read.
	 */
	static Map<String, String> values(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}
}
