/*
 * Tests the duty roster on a Phone against a SchoolServer started before each test. It taps day
 * cells of the month grid for the current month: a Saturday without duty and a Monday with duty.
 * It then moves to the next month and checks that the roster dialog now holds that month's
 * entries, and opens the remarks page. first, tap, texts and collect find a weekday's date, map a
 * date to its grid cell, and gather the text views of a dialog.
 */
package module.lyyd.duty;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The duty roster: a day's duty, a day without duty, the month's roster after a month change, remarks. */
@RunWith(RobolectricTestRunner.class)
public class DutyTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void daysShowTheirDutyAndTheRosterFollowsTheMonth() {
		Phone phone = Phone.home("t001", "123456", "lyoa_duty");
		phone.openApp("lyoa_duty");
		// The week label shows that the roster screen has loaded.
		assertTrue(phone.waitFor("第6周", 5));
		// The current month is taken as the one the grid shows first.
		Calendar month = Calendar.getInstance();

		tap(phone, first(month, Calendar.SATURDAY));
		assertTrue(phone.screen().contains("没有日程安排!"));
		tap(phone, first(month, Calendar.MONDAY));
		assertTrue(phone.screen().contains("王明") && phone.screen().contains("李校长"));
		// The plan_check button of row 0 opens the roster dialog, whose title carries year and
		// month.
		phone.item("weekplan_listview", 0, "plan_check");
		assertTrue(texts(phone.dialog()).contains(new SimpleDateFormat("yyyy-MM").format(month.getTime()) + "值班表"));
		phone.back();

		// the next month's roster, not the first month's
		phone.click("btn_next_month");
		// The calendar moves forward one month to match the btn_next_month click, so the dates
		// below fall in the new month.
		month.add(Calendar.MONTH, 1);
		assertTrue(phone.waitFor(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", 5));
		// A short wait lets the new month's data load before a day is tapped.
		phone.waitSeconds(0.5);
		tap(phone, first(month, Calendar.MONDAY));
		phone.item("weekplan_listview", 0, "plan_check");
		List<String> roster = texts(phone.dialog());
		String friday = new SimpleDateFormat("MM月dd日").format(first(month, Calendar.FRIDAY).getTime());
		// The roster entry comes right after its date text, so the line after the first Friday
		// must be that Friday's duty.
		assertEquals("孙伟,信息楼值班室,08:00-12:00", roster.get(roster.indexOf(friday) + 1));
		phone.back();

		phone.click("Bz_btn");
		BzPlanVC bz = phone.waitFor(BzPlanVC.class, 5);
		assertNotNull(bz);
		assertTrue(shadowOf((WebView) bz.findViewById(R.id.duty_webview)).getLastLoadDataWithBaseURL().data.contains("认真填写值班记录"));
	}

	/** The first day of that weekday in the calendar's month. */
	static Calendar first(Calendar month, int weekday) {
		// Works on a clone, so the caller's calendar is not moved. From day 1 it steps at most six
		// days: if the 1st is a Wednesday and the weekday asked for is Monday, it stops on the
		// 6th.
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c;
	}

	/** Taps the day's cell of the month grid (six week rows, seven day cells from the first day of the week). */
	static void tap(Phone phone, Calendar day) {
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The offset is how many cells come before the 1st. The +7 keeps it non-negative: a month
		// starting on Sunday (1) with Monday (2) as first day of the week gives (1-2+7)%7=6.
		int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
		// With offset 3 and day 10, cell = 3+9 = 12. That is week row 12/7 = 1 and child
		// linearLayout(12%7+1) = linearLayout6.
		int cell = offset + day.get(Calendar.DAY_OF_MONTH) - 1;
		phone.item("duty_item_VP", cell / 7, "linearLayout" + (cell % 7 + 1));
	}

	/**
	 * Returns the dialog's texts in depth-first order, the same order the friday index lookup
	 * above depends on.
	 */
	static List<String> texts(Dialog dialog) {
		List<String> out = new ArrayList<String>();
		collect(dialog.getWindow().getDecorView(), out);
		return out;
	}

	static void collect(View v, List<String> out) {
		// TextView is tested first, so a TextView's text is taken and only ViewGroups are searched
		// further.
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
