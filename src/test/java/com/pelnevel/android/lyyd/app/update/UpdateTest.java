/*
 * Tests the update notice and DownloadService against the school server and a throwaway local HTTP
 * server. The notice leads to the update dialog, whose button downloads the apk and asks to
 * install it; an app from the home screen downloads its own apk the same way.
 * MyApplication.downloadSuccess is the shared status the tests poll. They treat 1 as a finished
 * download and 2 as a failed one, and they expect 3 after a download stopped on the way.
 */
package com.pelnevel.android.lyyd.app.update;

import android.content.Intent;

import com.pelnevel.android.lyyd.app.activities.MyPageVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.util.UpdateActivityDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import common.util.FileUtil;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		// Opening the my page is enough to start the version check; the wait lets the notice
		// arrive.
		Phone phone = Phone.open(MyPageVC.class, new Intent());
		phone.waitSeconds(1);
		assertTrue(phone.notifications().contains("掌上校园有新版本: 触摸查看详细的更新内容"));
		phone.click("掌上校园有新版本");
		assertTrue(phone.top() instanceof UpdateActivityDialog);
		phone.click("now_btn");
		File apk = waitForFile(phone, "lyyd_9.9.9.apk");
		// The download has the same length as the server's copy in the stubs directory, and the
		// install request is an ACTION_VIEW intent on the file's URI.
		assertEquals(new File("stubs/server/data/files/apk/lyyd_9.9.9.apk").length(), apk.length());
		assertTrue(phone.news().contains("intent android.intent.action.VIEW " + android.net.Uri.fromFile(apk)));
		assertTrue(phone.notifications().contains("掌上校园---开始下载: 掌上校园--下载完成，请安装"));

		// the version row shows the same version with its own update now
		phone.click("版本信息");
		assertTrue(phone.waitFor("新版本9.9.9", 5));
	}

	@Test
	public void independentAppDownloadsItsApkAndIsMarkedCurrent() {
		// The extra gndm argument puts campusBus on the home screen; opening it while it isn't
		// installed asks whether to install it.
		Phone phone = Phone.home("t001", "123456", "campusBus");
		phone.openApp("campusBus");
		assertTrue(phone.waitFor("您还没有安装该应用，是否安装？", 5));
		phone.click("load");
		File apk = waitForFile(phone, "campusBus.apk");
		assertEquals(new File("stubs/server/data/files/apk/campusbus.apk").length(), apk.length());
		// After the download, the app's version is stored in preferences under its code, and its
		// home entry's new-version flag is reset to "0".
		assertEquals("2.0", MyApplication.sharedPreferences.getString("campusBus", null));
		for (com.pelnevel.android.lyyd.app.bean.ApplicationInfo app : MyApplication.homeAppList) {
			if ("campusBus".equals(app.getGndm())) {
				assertEquals("0", app.getHaveNew());
			}
		}
	}

	/**
	 * A download whose length the server doesn't send is kept whole; one the service stops on the
	 * way installs nothing; one that can't connect is marked failed.
	 */
	@Test
	public void downloadWithoutLengthIsWholeStoppedInstallsNothingAndRefusedFails() throws Exception {
		HttpServer apks = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single handler serves every path: ten 1000-byte writes, 10000 bytes in all. Only
		// /slow.apk pauses 200 ms after each write, so a slow download lasts about 2 s and can be
		// stopped partway.
		apks.createContext("/", ex -> {
			// length 0: sent in chunks, with no Content-Length
			ex.sendResponseHeaders(200, 0);
			for (int i = 0; i < 10; i++) {
				ex.getResponseBody().write(new byte[1000]);
				ex.getResponseBody().flush();
				if (ex.getRequestURI().getPath().equals("/slow.apk")) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			ex.close();
		});
		apks.start();
		Phone phone = Phone.open(MyPageVC.class, new Intent());
		String base = "http://127.0.0.1:" + apks.getAddress().getPort();
		try {
			download(phone, base + "/whole.apk");
			File apk = waitForFile(phone, "test.apk");
			assertEquals(10000, apk.length());
			assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW"));

			// The slow download overwrites test.apk. The loop waits until the file holds some
			// bytes but not all of them, that is, neither 0 nor the earlier 10000, for at most 100
			// × 0.02 s.
			ServiceController<DownloadService> stopped = download(phone, base + "/slow.apk");
			for (int i = 0; i < 100 && (apk.length() == 0 || apk.length() == 10000); i++) {
				phone.waitSeconds(0.02);
			}
			// The service is destroyed during the transfer. The 2.5 s wait is longer than the
			// remaining transfer, and afterwards the status is 3 and the file is still short.
			stopped.destroy();
			phone.waitSeconds(2.5);
			assertEquals(3, MyApplication.downloadSuccess);
			assertTrue(apk.length() < 10000);
			assertFalse(phone.news().toString().contains("intent android.intent.action.VIEW"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails, and the download
			// below then cannot connect.
			apks.stop(0);
		}
		// Reuses the closed address: the status leaves 3 and settles at 2, with the failure
		// notification.
		download(phone, base + "/whole.apk");
		for (int i = 0; i < 100 && MyApplication.downloadSuccess == 3; i++) {
			phone.waitSeconds(0.05);
		}
		assertEquals(2, MyApplication.downloadSuccess);
		assertTrue(phone.notifications().contains("掌上校园---开始下载: 掌上校园--下载失败"));
	}

	/**
	 * Starts DownloadService directly with url and app_name extras. Setting MyApplication.fileName
	 * first names the output file, so every download here writes test.apk. The controller is
	 * returned so a test can destroy the service.
	 */
	static ServiceController<DownloadService> download(Phone phone, String url) {
		MyApplication.fileName = "test.apk";
		Intent intent = new Intent(phone.app(), DownloadService.class).putExtra("url", url).putExtra("app_name", "掌上校园");
		return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Polls at most 100 × 0.05 s = 5 s for downloadSuccess to reach 1, then requires the named
	 * file in the SD-card directory that FileUtil reports.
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
