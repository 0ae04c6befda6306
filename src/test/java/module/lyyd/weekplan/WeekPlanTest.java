/*
 * Drives the teacher's month plan against SchoolServer: the current month's title, and a day's
 * plans chosen by tapping its calendar cell. A plan's detail dialog imports into the calendar
 * provider only for a future event, and the next two months show their own plans. Dates are
 * computed from today, so the expected toast and event count depend on where today falls in the
 * month.
 */
package module.lyyd.weekplan;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import device.Phone;
import device.StandinProvider;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The teacher's week plans from the home screen: a day's plans, a plan's detail into the calendar, other months. */
@RunWith(RobolectricTestRunner.class)
public class WeekPlanTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void aDaysPlansOpenAndGoIntoTheCalendar() {
		Phone phone = Phone.home("t001", "123456", "weekPlan");
		phone.openApp("weekPlan");
		assertNotNull(phone.waitFor(MonthPlanVC.class, 5));
		LocalDate today = LocalDate.now();
		assertTrue(phone.waitFor(today.getYear() + "年" + today.getMonthValue() + "月", 5));
		phone.waitSeconds(0.5);

		// the seed puts the meetings two days on, or two days back near the month's end
		LocalDate meeting = today.plusDays(2).getMonth() == today.getMonth() ? today.plusDays(2) : today.minusDays(2);
		tapDay(phone, meeting);
		assertTrue(phone.waitFor("教学工作例会", 5));
		assertTrue(phone.screen().contains("学科建设座谈会"));
		assertFalse(phone.screen().contains("人事工作会议"));

		phone.item("weekplan_listview", 0, null);
		assertNotNull(phone.dialog());
		assertTrue(phone.screen().contains("行政楼302会议室") && phone.screen().contains("各学院教学院长"));
		phone.click("import_btn");
		boolean future = meeting.isAfter(today);
		// A past meeting is refused with a toast and stores nothing; a future one stores exactly
		// one event.
		assertEquals(future ? "导入成功!" : "该事件已经开始或结束!", phone.lastToast());
		List<Map<String, Object>> events = StandinProvider.stored("com.android.calendar/events");
		assertEquals(future ? 1 : 0, events.size());

		phone.click("btn_next_month");
		assertTrue(phone.waitFor("期中教学检查", 5));
		phone.click("btn_next_month");
		assertTrue(phone.waitFor("没有日程安排!", 5));
	}

	/** Taps the calendar cell of this date (the weeks are rows of a list). */
	static void tapDay(Phone phone, LocalDate day) {
		// Each adapter row is a week, built fresh with getView and searched for a view tagged with
		// the date's yyyy-MM-dd text.
		ListView calendar = (ListView) phone.find("ViewPager1");
		for (int row = 0; row < calendar.getAdapter().getCount(); row++) {
			View cell = calendar.getAdapter().getView(row, null, calendar).findViewWithTag(day.toString());
			if (cell != null) {
				((View) cell.getParent()).performClick();
				phone.settle();
				return;
			}
		}
		// Reached only when no week row holds the date.
		fail("no cell for " + day);
	}
}
