/*
 * Tests the teacher's address book on a Phone against a SchoolServer started before each test.
 * open logs in as a teacher and waits for a department name. One test expands a department, opens
 * its contacts, dials through the phone icon, opens a detail and imports it into the phone's
 * contacts, which are checked through StandinProvider. Another test covers search. The last one
 * stops the server before a department loads, then imports, and checks that nothing was written.
 */
package module.lyyd.contact;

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
import static org.junit.Assert.assertTrue;

/** The teacher's address book: department tree, dialling, detail, import to the phone, search. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/**
	 * Returns a phone on the department tree once a known department is shown.
	 */
	Phone open() {
		Phone phone = Phone.home("t001", "123456", "contact");
		phone.openApp("contact");
		assertTrue(phone.waitFor("后勤处", 5));
		return phone;
	}

	@Test
	public void treeOpensDepartmentDialsAndImportsAContact() {
		Phone phone = open();
		// Row 0 expands in place, showing a sub-department with its member count.
		phone.item("contact_listview", 0, null);
		assertTrue(phone.screen().contains("教务科 2位"));
		phone.item("contact_listview", 1, null);
		assertNotNull(phone.waitFor(ContactsListVC.class, 5));
		assertTrue(phone.waitFor("陈刚", 5));

		// no number to dial
		phone.item("contact_detail_listview", 1, "phone_icon");
		assertEquals("号码为空!", phone.lastToast());
		// Row 0 has a number, so its icon offers the number, and tapping that number dials it.
		phone.item("contact_detail_listview", 0, "phone_icon");
		// Read once before the tap, so that the next news() holds only the dial intent.
		phone.news();
		phone.click("13800000012");
		assertTrue(phone.news().contains("intent android.intent.action.DIAL tel:13800000012"));
		phone.back();

		phone.item("contact_detail_listview", 0, null);
		assertNotNull(phone.waitFor(ContactsDetailVC.class, 5));
		assertTrue(phone.screen().contains("020-80000002"));
		phone.waitSeconds(0.5);
		// After the wait, the log should show that the detail screen asked the server for the
		// contact's photo.
		assertTrue(SchoolServer.log.toString().contains("/files/contact/t002.png"));
		phone.click("dowm_btn");
		// dowm_btn starts the import and sure_btn confirms it.
		phone.click("sure_btn");
		String stored = StandinProvider.stored("com.android.contacts/data").toString();
		// Name, mobile and email each sit in a data1 column of the stored contact data rows.
		assertTrue(stored.contains("data1=张丽") && stored.contains("data1=13800000012") && stored.contains("data1=zhangli@example.edu"));
	}

	@Test
	public void searchRefusesEmptyShowsNoMatchThenFinds() {
		Phone phone = open();
		phone.click("@search");
		phone.click("search_search_btn");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_key_txt", "无此人");
		phone.click("search_search_btn");
		assertTrue(phone.waitFor("没有搜索到相关内容", 5));
		phone.type("search_key_txt", "赵");
		phone.click("search_search_btn");
		assertTrue(phone.waitFor("赵敏 13800000005", 5));
	}

	@Test
	public void importAfterAFailedLoadImportsNothing() {
		Phone phone = open();
		// Stopping the server makes the department load fail, so the contact list stays empty.
		SchoolServer.stop();
		phone.item("contact_listview", 1, null);
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
		phone.click("contact_import_icon");
		phone.click("sure_btn");
		List<Map<String, Object>> stored = StandinProvider.stored("com.android.contacts/raw_contacts");
		// With no contacts loaded, confirming the import leaves the raw_contacts store empty.
		assertTrue(stored.isEmpty());
	}
}
