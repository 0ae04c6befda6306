/*
 * Tests the CMS on a Phone against a SchoolServer started before each test. The first test checks
 * the type grid, filtering the list by type, and search with an empty query, a match and no match.
 * The second test opens an item's detail and confirms attachment downloads. One attachment the
 * server no longer has gives a toast. A real one is saved under Constants.ATTMENT_PATH and then
 * opened with a VIEW intent.
 */
package module.lyyd.cms;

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

/** The CMS from the home screen: types, lists, search, detail and attachment download. */
@RunWith(RobolectricTestRunner.class)
public class CmsTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void typesListAndSearchByTitle() {
		Phone phone = Phone.home("20240001", "123456", "CMSModule");
		phone.openApp("CMSModule");
		assertNotNull(phone.waitFor(CmsListVC.class, 5));
		assertTrue(phone.waitFor("国庆节放假安排", 5));
		// The first list is expected to hold three rows.
		assertTrue(phone.screen().contains("list of 3"));

		phone.item("cms_type_grid", 1, null);
		assertTrue(phone.waitFor("人工智能前沿学术讲座预告", 5));
		// Choosing type 1 replaces the list, so a title from the first type must be gone.
		assertFalse(phone.screen().contains("国庆节放假安排"));

		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_edit", "选课");
		phone.click("search_go");
		assertTrue(phone.waitFor("关于2024-2025学年第一学期选课的通知", 5));
		phone.type("search_edit", "没有这条");
		phone.click("search_go");
		assertTrue(phone.waitFor("未搜索到相关资讯", 5));
	}

	@Test
	public void detailDownloadsTheAttachmentAndOpensIt() throws Exception {
		Phone phone = Phone.home("20240001", "123456", "CMSModule");
		phone.openApp("CMSModule");
		phone.waitFor("国庆节放假安排", 5);
		phone.item("cms_listview", 2, null);
		assertNotNull(phone.waitFor(CmsDetailVC.class, 5));
		assertTrue(phone.waitFor("选课须知.txt", 5));

		// an attachment the server no longer has
		phone.click("旧版培养方案.doc");
		phone.click("ok_btn");
		// A fixed one-second wait gives the download time to end before the toast is read.
		phone.waitSeconds(1);
		assertEquals("附件不存在", phone.lastToast());

		// Read once before the tap, so that the VIEW check below is about this download only.
		phone.news();
		phone.click("选课须知.txt");
		phone.click("ok_btn");
		phone.waitSeconds(1);
		assertEquals("下载成功", phone.lastToast());
		// The file is looked for as xkxz.txt under the cms folder, a name different from the one
		// shown on screen.
		File f = new File(Constants.ATTMENT_PATH + "/cms/xkxz.txt");
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("最多选修30学分"));
		assertTrue(phone.news().toString().contains("intent android.intent.action.VIEW file:"));
	}
}
