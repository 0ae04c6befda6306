/*
 * Tests exam paging on a Phone against a SchoolServer started before each test. Before login it
 * rewrites the times of two exam rows around the current time, so the state badges can be checked.
 * It then reads all rows through the list adapter, pulls up until the last page, and pulls down to
 * refresh back to the first page. rows and texts turn each adapter row into one line of its
 * non-empty texts joined with spaces.
 */
package module.lyyd.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My exams from the home screen: ten a page with state badges, pull up for more, pull down to refresh. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void pagesOfExamsWithStateBadges() {
		// one exam going on now, one in three days
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// The rows are changed before login, so the first load already carries the new times.
		Map<String, Object> on = SchoolServer.table("exam").get(0);
		// The start is one hour before now and the end one hour after, so this exam is going on.
		on.put("sj", f.format(new Date(now - 3600000)));
		on.put("jssj", f.format(new Date(now + 3600000)));
		Map<String, Object> soon = SchoolServer.table("exam").get(1);
		// The start is three days (3 × 86 400 000 ms) from now and the end two hours after it,
		// which should show 3 days remaining.
		soon.put("sj", f.format(new Date(now + 3 * 86400000L)));
		soon.put("jssj", f.format(new Date(now + 3 * 86400000L + 7200000)));

		Phone phone = Phone.home("20240001", "123456", "exam");
		phone.openApp("exam");
		assertNotNull(phone.waitFor(ExamListVC.class, 5));
		// The first page holds ten rows.
		assertTrue(phone.waitFor("list of 10", 5));
		String rows = rows(phone);
		assertTrue(rows, rows.contains("高等数学A(下) 正在进行"));
		assertTrue(rows, rows.contains("大学物理 剩余3天"));
		// A past exam's line joins name, state, time span, place and term, each separated by one
		// space.
		assertTrue(rows, rows.contains("中国近现代史纲要 已结束 时间：2026-06-28 09:00至10:30 地点：教学楼D201 2025-2026学年  第2学期"));

		phone.pull("exam_detail_listview", "up");
		// The next page adds two rows, for 12 in all.
		assertTrue(phone.waitFor("list of 12", 5));
		// past the last page the rows stay
		phone.pull("exam_detail_listview", "up");
		phone.waitSeconds(0.5);
		assertTrue(phone.screen().contains("list of 12"));
		// Pulling down reloads from the first page, so the list goes back to ten rows.
		phone.pull("exam_detail_listview", "down");
		assertTrue(phone.waitFor("list of 10", 5));
	}

	static String rows(Phone phone) {
		// Reads the ListView inside the PullToRefreshListView and builds each row with getView(i,
		// null, list), so rows outside the screen are included.
		ListView list = ((PullToRefreshListView) phone.find("exam_detail_listview")).getRefreshableView();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), b);
			b.append('\n');
		}
		return b.toString();
	}

	static void texts(View v, StringBuilder b) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// The space is left out at the start and right after a newline, so "高等数学A(下)" followed
			// by "正在进行" becomes "高等数学A(下) 正在进行"; empty texts add nothing.
			b.append(b.length() == 0 || b.charAt(b.length() - 1) == '\n' ? "" : " ").append(((TextView) v).getText());
		}
		// A TextView is not a ViewGroup, so only containers are searched further.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
