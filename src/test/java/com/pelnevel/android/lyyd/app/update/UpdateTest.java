/*
 * Checks both download paths against the stub school server: the app update offered by a
 * notification and a dialog, and an independent app fetched from the home screen. Both paths go
 * through waitForFile, which waits for MyApplication.downloadSuccess to reach 1. The file found in
 * the SD card directory is then compared with the stub's apk by length.
 */
package com.pelnevel.android.lyyd.app.update;

import android.content.Intent;

import com.pelnevel.android.lyyd.app.activities.MyPageVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.util.UpdateActivityDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import common.util.FileUtil;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update notice and its download; independent apps downloaded the same way. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void updateNoticeOpensTheDialogWhoseUpdateNowDownloadsAndInstalls() {
		// MyPageVC is opened directly without a sign-in, and its update check must post the
		// notification within a second.
		Phone phone = Phone.open(MyPageVC.class, new Intent());
		phone.waitSeconds(1);
		assertTrue(phone.notifications().contains("掌上校园有新版本: 触摸查看详细的更新内容"));
		phone.click("掌上校园有新版本");
		assertTrue(phone.top() instanceof UpdateActivityDialog);
		phone.click("now_btn");
		File apk = waitForFile(phone, "lyyd_9.9.9.apk");
		// Only the lengths are compared, not the bytes.
		assertEquals(new File("stubs/server/data/files/apk/lyyd_9.9.9.apk").length(), apk.length());
		// Installing is checked as a VIEW intent on the downloaded file's Uri, as recorded by the
		// phone.
		assertTrue(phone.news().contains("intent android.intent.action.VIEW " + android.net.Uri.fromFile(apk)));
		assertTrue(phone.notifications().contains("掌上校园---开始下载: 掌上校园--下载完成，请安装"));

		// the version row shows the same version with its own update now
		phone.click("版本信息");
		assertTrue(phone.waitFor("新版本9.9.9", 5));
	}

	@Test
	public void independentAppDownloadsItsApkAndIsMarkedCurrent() {
		// The extra "campusBus" argument is passed to home, and opening that app must offer the
		// install prompt.
		Phone phone = Phone.home("t001", "123456", "campusBus");
		phone.openApp("campusBus");
		assertTrue(phone.waitFor("您还没有安装该应用，是否安装？", 5));
		phone.click("load");
		File apk = waitForFile(phone, "campusBus.apk");
		// The stub file name is lower case, while the saved file keeps the app code's case,
		// "campusBus.apk".
		assertEquals(new File("stubs/server/data/files/apk/campusbus.apk").length(), apk.length());
		// After the download the version "2.0" is stored under the app code, and the home list
		// entry's new flag must read "0".
		assertEquals("2.0", MyApplication.sharedPreferences.getString("campusBus", null));
		for (com.pelnevel.android.lyyd.app.bean.ApplicationInfo app : MyApplication.homeAppList) {
			if ("campusBus".equals(app.getGndm())) {
				assertEquals("0", app.getHaveNew());
			}
		}
	}

	/**
	 * Polls up to 100 times at 0.05 s, about 5 s, until downloadSuccess is 1, then asserts.
	 * downloadSuccess is static, so a 1 left over from an earlier step ends the wait at once.
	 */
	static File waitForFile(Phone phone, String name) {
		File f = new File(new FileUtil().getSDCardDir(), name);
		for (int i = 0; i < 100 && MyApplication.downloadSuccess != 1; i++) {
			phone.waitSeconds(0.05);
		}
		assertEquals(1, MyApplication.downloadSuccess);
		assertTrue(f.isFile());
		return f;
	}
}
