/*
 * Checks the timetable against SchoolServer for student 20240001. After the term title loads,
 * pager page 1 (Monday) must show only this student's courses for this term. A course row opens a
 * dialog with its teacher, and page 0 (Sunday) shows the no-courses text.
 */
package module.lyyd.schedule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The student's timetable from the home screen: a day's courses, a course's detail, an empty day. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void mondayShowsItsCoursesAndSundayNone() {
		Phone phone = Phone.home("20240001", "123456", "schedule");
		phone.openApp("schedule");
		assertNotNull(phone.waitFor(ScheduleVC.class, 5));
		assertTrue(phone.waitFor("24-25年第1学期课程表", 5));
		// The short wait lets the pager's pages fill before item 1 is picked.
		phone.waitSeconds(0.5);

		phone.item("viewpagerLayout", 1, null);
		assertTrue(phone.waitFor("高等数学", 5));
		String monday = phone.screen();
		assertTrue(monday.contains("大学英语") && monday.contains("第1-16周") && monday.contains("教一101"));
		// another term's and another student's courses are not shown
		assertFalse(monday.contains("数据结构") || monday.contains("素描基础"));

		phone.item("listView", 1, null);
		assertNotNull(phone.dialog());
		assertTrue(phone.screen().contains("任课老师") && phone.screen().contains("李老师"));
		phone.back();

		phone.item("viewpagerLayout", 0, null);
		assertTrue(phone.waitFor("无课程安排!", 5));
	}
}
