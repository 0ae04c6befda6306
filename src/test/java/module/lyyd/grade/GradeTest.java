/*
 * Checks the grade module against SchoolServer: the term list with its latest term open, one
 * grade's detail dialog and the statistics screen, then an emptied grade table. The first test
 * reads row positions and dialog values straight off the screen, so it depends on the exact rows
 * and marks the server holds for this account.
 */
package module.lyyd.grade;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelnevel.android.lyyd.app.R;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Grades from the home screen: by term, a grade's detail, the statistics; none for a student without grades. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void gradesByTermDetailAndStatistics() {
		Phone phone = Phone.home("20240001", "123456", "grade");
		phone.openApp("grade");
		assertNotNull(phone.waitFor(GradeListVC.class, 5));
		assertTrue(phone.waitFor("2025-2026学年第一学期", 5));
		// the latest term is open; a mark under 60 shows red
		String screen = phone.screen();
		assertTrue(screen, screen.contains("数据结构") && screen.contains("4.0学分") && screen.contains("2024-2025学年第二学期"));
		// rows: the open term, its four grades, the next term
		phone.item("grade_list", 5, null);
		ExpandableListView list = (ExpandableListView) phone.find("grade_list");
		// getChildAt counts only the rows on screen, so the list position 6 becomes a child index
		// by subtracting the first visible position; with no scrolling that index is still 6.
		TextView failed = (TextView) list.getChildAt(6 - list.getFirstVisiblePosition()).findViewById(R.id.grade_cj);
		assertEquals("55", failed.getText().toString());
		// Compared with item_red as resolved through the top activity's resources, not with a
		// fixed colour value.
		assertEquals(phone.top().getResources().getColor(R.color.item_red), failed.getCurrentTextColor());

		// Clicking the grade itself opens a dialog; the quoted values are searched for in the
		// screen dump as the dialog shows them.
		phone.item("grade_list", 6, null);
		screen = phone.screen();
		assertTrue(screen, screen.contains("-- dialog --") && screen.contains("\"70\"") && screen.contains("\"48\"") && screen.contains("\"0.0\""));
		// The dialog is closed first so that the 统计 click reaches the list screen.
		phone.click("cancel_btn");

		phone.click("统计");
		assertNotNull(phone.waitFor(StatisticsListVC.class, 5));
		assertTrue(phone.waitFor("重修科目：高等数学A(下),音乐欣赏", 5));
		assertTrue(phone.waitFor("平均绩点:2.565", 5));
		screen = phone.screen();
		assertTrue(screen, screen.contains("总绩点:120.6") && screen.contains("学分绩点：1.452"));
	}

	@Test
	public void aStudentWithoutGradesSeesNoData() {
		// Emptying the table before the module opens makes its very first load return no rows.
		SchoolServer.table("grade").clear();
		Phone phone = Phone.home("20240001", "123456", "grade");
		phone.openApp("grade");
		assertTrue(phone.waitFor("暂无数据", 5));
	}
}
