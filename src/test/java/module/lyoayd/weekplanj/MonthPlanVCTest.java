/*
 * Checks the month view of jlyoa_weekPlan both through the app and through DateAdapter directly.
 * The first test pages to next month, taps its 10th, opens that day's plan and imports it to the
 * calendar. The second builds a DateAdapter for a month that begins on a Sunday and reads day
 * numbers from its rows with day().
 */
package module.lyoayd.weekplanj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import device.Phone;
import device.StandinProvider;
import module.lyoayd.weekplanj.adapter.DateAdapter;
import module.lyoayd.weekplanj.entity.DatePlanInfo;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The month view of jlyoa_weekPlan: paging, a day's plans, a plan's detail and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class MonthPlanVCTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void monthViewPagesShowsADayAndAddsItsPlanToTheCalendar() {
		Phone phone = Phone.home("t001", "123456", "jlyoa_weekPlan");
		phone.openApp("jlyoa_weekPlan");
		assertTrue(phone.waitFor("校长办公会", 10));

		Calendar next = Calendar.getInstance();
		next.set(Calendar.DATE, 1);
		next.add(Calendar.MONTH, 1);
		phone.click("btn_next_month");
		// Calendar.MONTH counts from 0, hence the + 1 for the month shown in the header title.
		assertTrue(phone.waitFor(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", 5));
		// One second for the new page's plans to load before a day is tapped.
		phone.waitSeconds(1);
		// The 10th's cell: the Sunday-based column of the 1st plus 9 days; the row is cell / 7 and
		// the column cell % 7 + 1.
		int cell = next.get(Calendar.DAY_OF_WEEK) - 1 + 9;
		phone.item("ViewPager1", cell / 7, "linearLayout" + (cell % 7 + 1));
		assertTrue(phone.screen().contains("寒假干部培训"));

		phone.item("weekplan_listview", 0, null);
		// The plan must end on the 11th of next month, formatted by %tF as yyyy-MM-dd.
		next.set(Calendar.DATE, 11);
		assertTrue(phone.screen().contains("[plan_end_text] \"" + String.format("%tF", next) + "\""));
		phone.click("import_btn");
		List<Map<String, Object>> events = StandinProvider.stored("com.android.calendar/events");
		assertEquals(1, events.size());
		assertEquals("寒假干部培训", events.get(0).get("title"));

		phone.click("top_date");
		assertTrue(phone.waitFor("校长办公会", 10));
	}

	@Test
	public void gridOfAMonthBeginningOnASundayStartsOnTheFirstAndHoldsTheLastDay() {
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DATE, 1);
		int offset = 0;
		// Steps ahead one month at a time from the current month until a month's 1st is a Sunday;
		// offset counts the steps and becomes DateAdapter's second argument.
		for (; month.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY; offset++) {
			month.add(Calendar.MONTH, 1);
		}
		DateAdapter grid = new DateAdapter(RuntimeEnvironment.getApplication(), offset, new ArrayList<DatePlanInfo>());
		// When the 1st is a Sunday, the first cell of row 0 must be 1, with no days of the
		// previous month before it.
		assertEquals("1", day(grid.getView(0, null, null), R.id.linearLayout1));
		// The month's last day must be in one of the seven cells of the adapter's last row.
		String last = String.valueOf(month.getActualMaximum(Calendar.DATE));
		View lastRow = grid.getView(grid.getCount() - 1, null, null);
		boolean found = false;
		for (int id : new int[] {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4,
				R.id.linearLayout5, R.id.linearLayout6, R.id.linearLayout7}) {
			found |= last.equals(day(lastRow, id));
		}
		assertTrue(found);
	}

	/**
	 * Returns the text of the first child of the given cell layout in a row view.
	 */
	static String day(View row, int cell) {
		return ((TextView) ((LinearLayout) row.findViewById(cell)).getChildAt(0)).getText().toString();
	}
}
