/*
 * Tests the department address book on a Phone against a SchoolServer started before each test.
 * open logs in as a teacher and waits for a known staff line. One test taps tree rows, goes down
 * into a department's level, opens a staff member's detail and imports it, checked through
 * StandinProvider's stored contact data. The other test covers a staff member with no number,
 * search with no match, and dialling one of several numbers from a result.
 */
package module.lyyd.contact_new;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import device.StandinProvider;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The department address book: two-level tree, one department's level, detail and import, search. */
@RunWith(RobolectricTestRunner.class)
public class ContactNewTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/**
	 * Returns a phone on the tree once a known staff name and number are shown.
	 */
	Phone open() {
		Phone phone = Phone.home("t001", "123456", "contactNew");
		phone.openApp("contactNew");
		assertTrue(phone.waitFor("周平 13900000010", 5));
		return phone;
	}

	@Test
	public void treeOpensDepartmentLevelsAndImportsAStaffMember() {
		Phone phone = open();
		// a department of nobody stays closed
		phone.item("contact_listview", 4, null);
		phone.item("contact_listview", 6, null);
		// After both taps, the top screen is still DepartmentListVC, so neither tap opened another
		// level.
		assertTrue(phone.top() instanceof DepartmentListVC);

		phone.item("contact_listview", 2, null);
		// Row 2 expands in place, showing a staff member and the department's head count.
		assertTrue(phone.waitFor("冯雪 13900000013", 5) && phone.screen().contains("人事科 1人"));
		// Row 0 is then a department that opens its own level.
		phone.item("contact_listview", 0, null);
		assertTrue(phone.waitFor("何军 13900000014", 5));
		phone.back();
		phone.item("contact_listview", 1, null);
		assertNotNull(phone.waitFor(ContactsDetailVC.class, 5));
		assertTrue(phone.screen().contains("020-81000013"));
		phone.click("dowm_btn");
		phone.click("sure_btn");
		String stored = StandinProvider.stored("com.android.contacts/data").toString();
		assertTrue(stored.contains("data1=冯雪") && stored.contains("data1=13900000013"));
	}

	@Test
	public void searchShowsNoMatchThenFindsAndDials() {
		Phone phone = open();
		phone.item("contact_listview", 1, null);
		assertTrue(phone.waitFor("郑强", 5));
		// This row's more-operations button gives a toast, because the staff member has no number.
		phone.item("contact_listview", 1, "teacher_contact_list_staff_group_item_iv_more_operation_btn");
		assertEquals("号码为空!", phone.lastToast());
		phone.back();

		phone.click("@search");
		phone.type("search_key_txt", "无此人");
		phone.click("search_search_btn");
		assertTrue(phone.waitFor("没有搜索到相关内容", 5));
		phone.type("search_key_txt", "吴");
		phone.click("search_search_btn");
		// A staff member with two numbers shows them joined by a comma.
		assertTrue(phone.waitFor("吴芳 13900000011,13900000021", 5));
		phone.item("search_result_list_view", 0, "phone_icon");
		phone.news();
		// The second number of the pair is the one dialled.
		phone.click("13900000021");
		assertTrue(phone.news().contains("intent android.intent.action.DIAL tel:13900000021"));
	}
}
