package module.lyoayd;

import android.app.Activity;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The eight OA document apps (announcements, received and sent documents, public information, each
 * in two variants) from the teacher's home screen: the list of a type page by page, the title
 * search, the detail and its attachment. Seed: stubs/server/data/lyoayd_*.json, where the first
 * type has six records, the newest with the attachment, and two titles hold "会议".
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OaDocumentsTest {

	@Parameters(name = "{0}")
	public static List<Object[]> apps() {
		return Arrays.asList(new Object[][] {
				{ "lyoa_announcement", module.lyoayd.announcement.AnnouncementDetailVC.class, "2024年寒假安排.txt" },
				{ "jlyoa_announcement", module.lyoayd.announcementj.AnnouncementDetailVC.class, "寒假值班表.txt" },
				{ "lyoa_document", module.lyoayd.officedocument.OfficeDocumentDetailVC.class, "科研经费分配表.txt" },
				{ "jlyoa_document", module.lyoayd.officedocumentj.OfficeDocumentDetailVC.class, "经费明细.txt" },
				{ "lyoa_send_document", module.lyoayd.officesenddocument.OfficeDocumentDetailVC.class, "经费下达通知.txt" },
				// its list screen shows the detail itself, without attachments
				{ "jlyoa_send_document", null, null },
				{ "lyoa_publicInformation", module.lyoayd.publicinformation.PublicInfoDetailVC.class, "2024年预算表.txt" },
				{ "jlyoa_publicInformation", module.lyoayd.publicinformationj.PublicInfoDetailVC.class, "预算说明.txt" } });
	}

	final String gndm;
	final Class<? extends Activity> detail;
	final String attachment;

	public OaDocumentsTest(String gndm, Class<? extends Activity> detail, String attachment) {
		this.gndm = gndm;
		this.detail = detail;
		this.attachment = attachment;
	}

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	Phone openApp() {
		Phone phone = Phone.home("t001", "123456", gndm);
		phone.openApp(gndm);
		// the first page of five; a list that fits the screen may already ask for the next
		for (int i = 0; i < 100 && (phone.dialog() != null || rows(phone) < 5); i++) {
			phone.waitSeconds(0.05);
		}
		assertTrue(rows(phone) >= 5);
		return phone;
	}

	@Test
	public void listsATypePageByPageAndSearchesTitles() {
		Phone phone = openApp();
		List<Map<String, Object>> types = SchoolServer.table(gndm + "_type");
		assertTrue(phone.screen().contains(types.get(0).get("mc") + "\n") && phone.screen().contains(types.get(1).get("mc") + "\n"));
		// six records: the second page comes when the list is scrolled to its end, then no more
		phone.scroll("news_list");
		waitRows(phone, 6);
		phone.scroll("news_list");
		phone.waitSeconds(0.3);
		assertEquals(6, rows(phone));
		assertFalse(SchoolServer.log.toString().contains("currentPage=3"));

		phone.item("type_grid", 1, null);
		waitRows(phone, 2);
		assertTrue(phone.screen().contains(String.valueOf(SchoolServer.table(gndm).get(7).get("bt"))));

		phone.type("search_edit", "会议");
		phone.click("search_go");
		waitRows(phone, 2);
		for (Map<String, Object> r : SchoolServer.table(gndm)) {
			String bt = String.valueOf(r.get("bt"));
			assertEquals(bt.contains("会议"), phone.screen().contains(bt));
		}
		phone.type("search_edit", "不存在的标题");
		phone.click("search_go");
		assertTrue(phone.waitFor("暂无数据", 5));
		assertEquals(0, rows(phone));
	}

	@Test
	public void opensADetailAndDownloadsThenOpensItsAttachment() {
		Phone phone = openApp();
		Map<String, Object> first = SchoolServer.table(gndm).get(0);
		phone.item("news_list", 0, null);
		if (detail == null) {
			assertTrue(phone.waitFor("发文详情", 5));
			assertTrue(phone.screen().contains(first.get("bt") + "") && phone.screen().contains(first.get("wh") + ""));
			return;
		}
		assertNotNull(phone.waitFor(detail, 5));
		assertTrue(phone.waitFor(first.get("bt") + "", 5));

		phone.click(attachment);
		assertTrue(phone.screen().contains("下载 " + attachment + "\""));
		phone.click("sure_cancel_sure_btn");
		for (int i = 0; i < 100 && !"下载完成".equals(phone.lastToast()); i++) {
			phone.waitSeconds(0.05);
		}
		File file = new File(common.core.Constants.ATTMENT_PATH, attachment);
		assertTrue(file.length() > 0);
		String open = "intent android.intent.action.VIEW " + Uri.fromFile(file);
		assertTrue(phone.news().contains(open));

		// the downloaded file is found again: a tap opens it without asking
		phone.click(attachment);
		assertNull(phone.dialog());
		assertTrue(phone.news().contains(open));
	}

	@Test
	public void noTypesShowsTheEmptyTip() {
		SchoolServer.table(gndm + "_type").clear();
		Phone phone = Phone.home("t001", "123456", gndm);
		phone.openApp(gndm);
		assertTrue(phone.waitFor("暂无数据", 5));
		assertNull(phone.dialog());
	}

	static int rows(Phone phone) {
		ListView list = (ListView) phone.find("news_list");
		return list.getCount() - list.getFooterViewsCount();
	}

	static void waitRows(Phone phone, int n) {
		for (int i = 0; i < 100 && (phone.dialog() != null || rows(phone) != n); i++) {
			phone.waitSeconds(0.05);
		}
		assertEquals(n, rows(phone));
	}
}
