/*
 * Robolectric tests of the campus activities app, opened either by a guest from HomeVC or by the
 * student through a login. openList is the shared entry that waits until the list shows its first
 * activity, and badges counts the state badges that one row builds. Some tests add rows to the
 * server's activity table before opening the list, so the app reads them on its first request.
 * Later steps check paging, the detail screen, the share chooser, calendar import and search with
 * load more.
 */
package module.lyyd.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnevel.android.lyyd.app.activities.HomeVC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import device.Phone;
import device.StandinProvider;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campus activities: type pages, detail, share, calendar and search, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	/** The list screen of the app, opened from the home screen (a guest's or the student's). */
	static Phone openList(boolean guest) {
		Phone phone;
		// A guest starts at HomeVC with an empty Intent and waits for the app's tile; the student
		// reaches the home screen by logging in.
		if (guest) {
			phone = Phone.open(HomeVC.class, new Intent());
			phone.waitFor("校园活动", 5);
		} else {
			phone = Phone.home("20240001", "123456", "activity");
		}
		phone.openApp("activity");
		assertNotNull(phone.waitFor(ActivitesListVC.class, 5));
		assertTrue(phone.waitFor("人工智能前沿讲座", 5));
		return phone;
	}

	static int badges(ListView list, int row) {
		// Passing a null convertView makes the adapter build a fresh row, so the count reflects
		// that row's own data and not a recycled view.
		View v = list.getAdapter().getView(row, null, list);
		return ((LinearLayout) v.findViewById(com.pelnevel.android.lyyd.app.R.id.act_state_layout)).getChildCount();
	}

	@Test
	public void guestPagesThroughTypesWithBadges() {
		Phone phone = openList(true);
		ListView list = (ListView) phone.find("news_list");
		// recommended and upcoming; ended
		assertEquals(2, badges(list, 0));
		assertEquals(1, badges(list, 2));
		// five a page: the second page comes when the end of the list shows
		list.setSelection(list.getAdapter().getCount() - 1);
		// Polls up to 50 times 0.1 s, about 5 s, until seven data rows are in the list, that is a
		// full page of five plus two, with footers left out of the count.
		for (int i = 0; i < 50 && list.getAdapter().getCount() - list.getFooterViewsCount() < 7; i++) {
			phone.waitSeconds(0.1);
		}
		assertEquals(7, list.getAdapter().getCount() - list.getFooterViewsCount());

		// Page 1 of the type pager loads another type, and the request log must show type=wt; (?s)
		// lets .* span line breaks in the log text.
		phone.item("viewpagerLayout", 1, null);
		assertTrue(phone.waitFor("校园歌手大赛", 5));
		assertTrue(SchoolServer.log.toString().matches("(?s).*getListByType.do \\{[^}]*type=wt.*"));
	}

	@Test
	public void rowsWithADateAloneOrAnUnreadableDateStillShow() {
		String[][] rows = { { "401", "毕业典礼", "2031-01-01" }, { "402", "迎新晚会", "待定" } };
		for (String[] r : rows) {
			// Each new row copies row 0, so place and type match it; it gets a new id, a start
			// value that is a bare date or text that is not a date, and an empty end.
			Map<String, Object> row = new LinkedHashMap<String, Object>(SchoolServer.table("activity").get(0));
			row.put("xlh", r[0]);
			row.put("bt", r[1]);
			row.put("kssj", r[2]);
			row.put("jssj", "");
			SchoolServer.table("activity").add(row);
		}
		String screen = openList(true).screen();
		// The time column shows the start text as given, whether it is a date or not.
		assertTrue(screen, screen.contains("毕业典礼 地    点:图书馆报告厅 类    型:学术讲座 时    间:2031-01-01 "));
		assertTrue(screen, screen.contains("迎新晚会 地    点:图书馆报告厅 类    型:学术讲座 时    间:待定 "));
	}

	@Test
	public void opensDetail() {
		Phone phone = openList(false);
		phone.item("news_list", 0, null);
		assertNotNull(phone.waitFor(ActivitesDetailVC.class, 5));
		assertTrue(phone.waitFor("图书馆报告厅", 5));
		// The detail shows start and end as a slash-dated range.
		assertTrue(phone.screen().contains("2030/05/20 14:00-2030/05/20 16:30"));
		assertTrue(phone.screen().contains("计算机学院"));
	}

	@Test
	public void sharesThroughTheChooserWithTheCallbackUrl() {
		Phone phone = openList(false);
		phone.item("news_list", 0, null);
		assertTrue(phone.waitFor("图书馆报告厅", 5));
		phone.click("op_btn");
		phone.find("share_layout").performClick();
		// peekNextStartedActivity reads the started intent without consuming it.
		Intent chooser = shadowOf(phone.app()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("人工智能前沿讲座", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("邀请知名学者"));
		// The share text carries the callback URL with type=activity and dataId=101, the id of the
		// first activity.
		assertTrue(text, text.contains(SchoolServer.base() + "/mobileapi/public/targetHtml/getAndroidTargetHtml.do?type=activity&dataId=101&"));
	}

	@Test
	public void addsUpcomingToCalendarRefusesEnded() {
		Phone phone = openList(false);
		phone.item("news_list", 0, null);
		assertTrue(phone.waitFor("图书馆报告厅", 5));
		phone.click("op_btn");
		// Importing an upcoming activity writes a calendar event titled with the activity.
		phone.click("import_layout");
		assertEquals("导入成功!", phone.lastToast());
		assertEquals("人工智能前沿讲座", StandinProvider.stored("com.android.calendar/events").get(0).get("title"));

		phone.back();
		phone.waitFor(ActivitesListVC.class, 5);
		// Row 2 is the ended activity, the one with a single badge in the guest test.
		phone.item("news_list", 2, null);
		assertTrue(phone.waitFor("理学楼105", 5));
		phone.click("op_btn");
		phone.click("import_layout");
		assertEquals("该事件已经开始或结束!", phone.lastToast());
		// The refused import writes nothing, so one event remains.
		assertEquals(1, StandinProvider.stored("com.android.calendar/events").size());
	}

	@Test
	public void searchesByNameWithLoadMore() {
		// Twenty copies of row 6 with ids 300 to 319 give the search more matches than its first
		// page of twenty.
		for (int i = 0; i < 20; i++) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(SchoolServer.table("activity").get(6));
			row.put("xlh", String.valueOf(300 + i));
			SchoolServer.table("activity").add(row);
		}
		Phone phone = openList(false);
		phone.click("img_search");
		assertNotNull(phone.waitFor(SearchVC.class, 5));
		// An empty search box gives a prompt toast.
		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());

		phone.type("search_edit", "不存在的活动");
		phone.click("search_go");
		assertTrue(phone.waitFor("没有找到相关活动", 5));

		phone.type("search_edit", "讲座");
		phone.click("search_go");
		assertTrue(phone.waitFor("加载更多", 5));
		ListView list = (ListView) phone.find("news_list");
		assertEquals(20, list.getAdapter().getCount());
		phone.click("load_more_btn");
		phone.waitSeconds(1);
		// Load more adds the remaining four matches, 20 plus 4, and the button disappears once
		// nothing is left.
		assertEquals(24, list.getAdapter().getCount());
		assertTrue(!phone.screen().contains("加载更多"));
	}
}
