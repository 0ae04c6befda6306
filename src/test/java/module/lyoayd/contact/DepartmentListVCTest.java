/*
 * Robolectric tests that drive the contact app through the Phone helper against a SchoolServer
 * started before each test, checking screen text, toasts, dialogs, fired intents, rows written to
 * the phone's contacts provider and the server's request log. office() is the shared path: it logs
 * in, expands the first tree node and opens its first department. The dialing and import tests
 * continue from that screen, while the offline and search tests open the app on their own.
 */
package module.lyoayd.contact;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import device.Phone;
import device.StandinProvider;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The OA address book: department tree, a department's contacts, a contact, dialing, import, search. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentListVCTest {

	@Before
	public void server() throws Exception {
		// Each test gets a started server before it logs in.
		SchoolServer.start();
	}

	/** Home, the tree, 校机关 opened, 校长办公室's contacts. */
	Phone office() {
		Phone phone = Phone.home("t001", "123456", "lyoa/contact");
		phone.openApp("lyoa/contact");
		assertTrue(phone.waitFor("教学单位", 10));
		// Tapping row 0 expands the first top-level node, so row 1 becomes the first department
		// under it.
		phone.item("contact_listview", 0, null);
		assertTrue(phone.screen().contains("1: 校长办公室"));
		phone.item("contact_listview", 1, null);
		assertNotNull(phone.waitFor(ContactsListVC.class, 5));
		// The list row shows both mobile numbers joined by a comma, so waiting for that text
		// confirms the department's contacts have loaded.
		assertTrue(phone.waitFor("13800000001,13900000002", 10));
		return phone;
	}

	@Test
	public void treeOpensADepartmentAndAContactAndDials() {
		Phone phone = office();
		// This first news() result is discarded; the assertion below reads news() again after the
		// dial tap.
		phone.news();
		// The phone icon on row 0 offers that contact's numbers, and picking one must fire a DIAL
		// intent with a tel: URI.
		phone.item("contact_detail_listview", 0, "phone_icon");
		assertTrue(phone.screen().contains("13900000002"));
		phone.click("13900000002");
		assertTrue(phone.news().contains("intent android.intent.action.DIAL tel:13900000002"));
		phone.back();

		phone.item("contact_detail_listview", 1, null);
		assertNotNull(phone.waitFor(ContactsDetailVC.class, 5));
		String screen = phone.screen();
		assertTrue(screen, screen.contains("李华") && screen.contains("行政楼203") && screen.contains("lihua@school.edu.cn"));
		// On the detail screen the phone icon dials the office landline rather than a mobile.
		phone.click("contact_detail_phone_icon");
		assertTrue(phone.news().contains("intent android.intent.action.DIAL tel:0571-88000002"));
	}

	@Test
	public void withoutNetworkADepartmentSaysSoAndLeavesNoLoadingDialog() {
		Phone phone = Phone.home("t001", "123456", "lyoa/contact");
		phone.openApp("lyoa/contact");
		assertTrue(phone.waitFor("教学单位", 10));
		phone.item("contact_listview", 0, null);
		// The network is removed only after the tree has loaded, so only the department request
		// sees no connection.
		shadowOf((ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		phone.item("contact_listview", 1, null);
		assertNotNull(phone.waitFor(ContactsListVC.class, 5));
		assertEquals("网络连接不通!", phone.lastToast());
		// No loading dialog may stay open after the failed request.
		assertNull(phone.dialog());
	}

	@Test
	public void departmentImportsAllItsContactsIntoThePhone() {
		Phone phone = office();
		phone.click("depart_text");
		assertTrue(phone.screen().contains("是否将校长办公室导入本地通讯录?"));
		phone.click("sure_btn");
		// Importing writes one raw contact per person, two for this department.
		assertEquals(2, StandinProvider.stored("com.android.contacts/raw_contacts").size());
		StringBuilder numbers = new StringBuilder();
		// data1 values are joined in stored order, so the expected text shows one person's name,
		// then two mobiles, then the landline.
		for (Map<String, Object> row : StandinProvider.stored("com.android.contacts/data")) {
			numbers.append(row.get("data1")).append(' ');
		}
		assertTrue(numbers.toString(), numbers.toString().contains("张明 13800000001 13900000002 0571-88000001"));
	}

	@Test
	public void searchFindsByNameAndSaysWhenNothingMatches() {
		Phone phone = Phone.home("t001", "123456", "lyoa/contact");
		phone.openApp("lyoa/contact");
		assertTrue(phone.waitFor("教学单位", 10));
		phone.click("img_search");
		assertNotNull(phone.waitFor(SearchVC.class, 5));
		phone.type("search_edit", "刘");
		phone.click("search_go");
		assertTrue(phone.waitFor("刘洋", 10));
		phone.type("search_edit", "不存在");
		phone.click("search_go");
		assertTrue(phone.waitFor("没有找到相关联系人", 10));
		assertEquals("未搜索到相关联系人", phone.lastToast());
		// The last log entry belongs to the last search, which shows the term was sent as
		// searchUserName.
		List<String> log = SchoolServer.log;
		assertTrue(log.get(log.size() - 1).contains("searchUserName=不存在"));
	}
}
