/*
 * Tests school news on a Phone against a SchoolServer started before each test. It opens an item's
 * detail and checks its header and WebView HTML. It then downloads the attachment and compares its
 * bytes with the file the server serves. A second tap on the attachment opens the saved file with
 * a VIEW intent. Last, it stops the server and taps another item to get the error page.
 */
package module.lyyd.dynamic;

import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School news items: list, detail, the attachment downloaded with the student's cookie, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void detailDownloadsItsAttachmentAndAFailedLoadShowsTheError() throws Exception {
		Phone phone = Phone.home("20240001", "123456", "dynamicModule");
		phone.openApp("dynamicModule");
		assertTrue(phone.waitFor("图书馆寒假开放时间调整", 5));
		phone.item("dynamic_listview", 0, null);
		DynamicDetailVC detail = phone.waitFor(DynamicDetailVC.class, 5);
		assertNotNull(detail);
		assertTrue(phone.waitFor("来源:校办  发布人:校长办公室", 5));
		// The item's body is checked through the HTML last loaded into the detail's webview.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("寒假自1月20日起"));

		phone.click("寒假放假安排.txt");
		phone.click("ok_btn");
		// The file on disk that the server sends gives the expected bytes.
		byte[] served = Files.readAllBytes(new File("stubs/server/data/files/dynamic/holiday.txt").toPath());
		// The save path is ATTMENT_PATH, then the detail's ATT_MODULE, then the attachment name
		// joined with no separator.
		File saved = new File(common.core.Constants.ATTMENT_PATH + detail.ATT_MODULE + "寒假放假安排.txt");
		// Polls up to 100 times at 0.05 s, about 5 seconds, until the saved file is at least as
		// long as the served one.
		for (int i = 0; i < 100 && saved.length() < served.length; i++) {
			phone.waitSeconds(0.05);
		}
		assertTrue(Arrays.equals(served, Files.readAllBytes(saved.toPath())));
		// Read once before the tap, so that the VIEW check is about this tap only.
		phone.news();
		phone.click("寒假放假安排.txt");
		assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW file://"));

		// the server gone, a tap on an item shows the error instead of the item
		phone.back();
		// With the server stopped, the item's detail request fails.
		SchoolServer.stop();
		phone.item("dynamic_listview", 1, null);
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
	}
}
