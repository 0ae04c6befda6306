/*
 * Checks the week plan app for teacher t001: the day tabs of the current week, and the month view
 * with its paging, day grid, plan detail and calendar import. open() waits for a plan seeded for
 * today before any step. The month test works out the page title and the grid cell from dates
 * computed with the device clock.
 */
package module.lyoayd.weekplan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import device.Phone;
import device.StandinProvider;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** This week's day tabs, the month view, a plan's detail and adding it to the calendar. */
@RunWith(RobolectricTestRunner.class)
public class WeekPlanVCTest {

	/**
	 * Tab labels indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
	 */
	static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	Phone open() {
		Phone phone = Phone.home("t001", "123456", "lyoa/weekPlan");
		phone.openApp("lyoa/weekPlan");
		assertTrue(phone.waitFor("校务会议", 10));
		return phone;
	}

	@Test
	public void dayTabsKeepEachDaysPlansWhenSwitchingBackAndForth() {
		Phone phone = open();
		// the seed has a plan the day before and the day after today; one of them is in this week
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		// Saturday (6) has no later day in the same week, so the day before is used instead; for
		// Tuesday, today is 2 and other is 3.
		int other = today < 6 ? today + 1 : today - 1;
		String otherPlan = today < 6 ? "期末考试工作部署会" : "党委中心组学习";
		phone.click(DAYS[other]);
		assertTrue(phone.screen().contains(otherPlan));
		phone.click(DAYS[today]);
		String screen = phone.screen();
		assertTrue(screen, screen.contains("校务会议") && screen.contains("教学工作例会"));
		// Going back to today must show only today's plans, not those of the other tab.
		assertFalse(screen, screen.contains(otherPlan));
	}

	@Test
	public void monthViewPagesToNextMonthShowsADayAndAddsItsPlanToTheCalendar() {
		Phone phone = open();
		phone.click("month_plan_btn");
		assertNotNull(phone.waitFor(MonthPlanVC.class, 5));
		assertTrue(phone.waitFor("校务会议", 10));

		// The first day of next month, which is the page btn_next_month shows.
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DATE, 1);
		next.add(Calendar.MONTH, 1);
		phone.click("btn_next_month");
		assertTrue(phone.waitFor("没有日程安排", 10));
		assertTrue(phone.screen().contains(new SimpleDateFormat("yyyy年M月").format(next.getTime())));
		// the 10th in a grid that starts on the Sunday before the 1st
		int cell = next.get(Calendar.DAY_OF_WEEK) - 1 + 9;
		// If the 1st is a Wednesday, DAY_OF_WEEK 4 gives cell 3 + 9 = 12, so row 12 / 7 = 1 and
		// linearLayout 12 % 7 + 1 = 6.
		phone.item("ViewPager1", cell / 7, "linearLayout" + (cell % 7 + 1));
		assertTrue(phone.screen().contains("新学期工作筹备会"));

		phone.item("weekplan_listview", 0, null);
		assertTrue(phone.screen().contains("王校长"));
		phone.click("import_btn");
		assertEquals("导入成功!", phone.lastToast());
		// The import writes exactly one calendar event, titled with the plan's name.
		List<Map<String, Object>> events = StandinProvider.stored("com.android.calendar/events");
		assertEquals(1, events.size());
		assertEquals("新学期工作筹备会", events.get(0).get("title"));

		// top_date goes back to the current month, whose plan and title show again.
		phone.click("top_date");
		assertTrue(phone.waitFor("校务会议", 10));
		assertTrue(phone.screen().contains(new SimpleDateFormat("yyyy年M月").format(Calendar.getInstance().getTime())));
	}
}
