/*
 * Tests the office document module against SchoolServer: the type grid and title search on the
 * list, and a detail whose body goes into a WebView and whose attachment downloads into
 * office_doc. Each test opens the module afresh and waits for the first list before acting.
 */
package module.lyyd.officedocument;

import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.core.Constants;

import java.io.File;
import java.nio.file.Files;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Office documents from the home screen: types, title search, detail and attachment download. */
@RunWith(RobolectricTestRunner.class)
public class OfficeDocumentTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void typesAndSearchByTitle() {
		Phone phone = Phone.home("20240001", "123456", "officeDocument");
		phone.openApp("officeDocument");
		assertNotNull(phone.waitFor(OfficeDocumentListVC.class, 5));
		// A list row joins the title, the document number and the date into one line.
		assertTrue(phone.waitFor("关于2024年国庆节放假安排的通知 校发〔2024〕18号 2024-09-25", 5));

		// Grid position 1 picks another type, so the 国庆节 notice must drop out.
		phone.item("officedoc_type_grid", 1, null);
		assertTrue(phone.waitFor("关于成立校园安全工作领导小组的通知", 5));
		assertFalse(phone.screen().contains("国庆节"));

		// The empty search is refused with a toast before any request.
		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_edit", "没有这条");
		phone.click("search_go");
		assertTrue(phone.waitFor("未搜索到相关公文", 5));
		phone.type("search_edit", "学生手册");
		phone.click("search_go");
		assertTrue(phone.waitFor("关于印发《学生手册（2024版）》的通知", 5));
	}

	@Test
	public void detailDownloadsTheAttachment() throws Exception {
		Phone phone = Phone.home("20240001", "123456", "officeDocument");
		phone.openApp("officeDocument");
		phone.waitFor("关于2024年国庆节放假安排的通知", 5);
		// Position 2 is the third row, the document whose detail carries 开学工作通知.txt.
		phone.item("officedoc_listview", 2, null);
		OfficeDocumentDetailVC detail = phone.waitFor(OfficeDocumentDetailVC.class, 5);
		assertTrue(phone.waitFor("开学工作通知.txt", 5));
		assertTrue(phone.screen().contains("校发〔2024〕12号") && phone.screen().contains("2024-08-25"));
		// The body is read through the WebView's shadow, which keeps the HTML last passed to
		// loadDataWithBaseURL.
		WebView web = (WebView) detail.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("秋季学期开学工作"));

		File f = new File(Constants.ATTMENT_PATH + "/office_doc/开学工作通知.txt");
		// Removed first so the content check proves a fresh download.
		f.delete();
		phone.click("开学工作通知.txt");
		// The download starts only after the confirm dialog's ok_btn.
		phone.click("ok_btn");
		phone.waitSeconds(1);
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("教学秩序平稳"));
	}
}
