/*
 * Checks the school news module against SchoolServer: filtering by type, a title search that
 * refuses empty text and reports no match, and a detail whose body goes into a WebView and can be
 * shared. The second test removes the item from the server after the list showed it, so the list
 * still offers the row while its detail request fails.
 */
package module.lyyd.news;

import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School news from the home screen: types, title search, detail and sharing. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void typesAndSearchThenTheDetailIsShared() {
		Phone phone = Phone.home("20240001", "123456", "news");
		phone.openApp("news");
		assertNotNull(phone.waitFor(SchoolNewsListVC.class, 5));
		// A list row joins the title and the date into one line of text.
		assertTrue(phone.waitFor("第六十届田径运动会开幕 三千余名师生参加开幕式 2024-10-25", 5));

		phone.item("news_type_grid", 1, null);
		assertTrue(phone.waitFor("教育报刊发我校课程思政建设经验", 5));
		// The second type's list must no longer hold the first type's item.
		assertFalse(phone.screen().contains("田径运动会"));

		phone.click("search_go");
		assertEquals("请输入搜索内容", phone.lastToast());
		phone.type("search_edit", "没有这条");
		phone.click("search_go");
		assertTrue(phone.waitFor("未搜索到相关新闻", 5));
		phone.type("search_edit", "七十周年");
		phone.click("search_go");
		assertTrue(phone.waitFor("我校隆重举行建校七十周年庆祝大会", 5));

		phone.item("news_listview", 0, null);
		SchoolNewsDetailVC detail = phone.waitFor(SchoolNewsDetailVC.class, 5);
		assertTrue(phone.waitFor("【 文/陈晨  来自：党委宣传部  发布人：宣传部】", 5));
		// The body is checked through the WebView's Robolectric shadow, which records the HTML
		// last passed to loadDataWithBaseURL.
		WebView web = (WebView) detail.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("海内外校友"));
		// Drains earlier events so only the share intent is seen next.
		phone.news();
		phone.click("share_btn");
		assertTrue(phone.news().toString().contains("intent android.intent.action.CHOOSER"));
	}

	@Test
	public void aWithdrawnNewsItemFailsToLoadAndShareStaysHarmless() {
		Phone phone = Phone.home("20240001", "123456", "news");
		phone.openApp("news");
		phone.waitFor("第六十届田径运动会开幕", 5);
		// the item is withdrawn after the list showed it
		for (Map<String, Object> row : SchoolServer.table("news")) {
			if ("2".equals(row.get("xlh"))) {
				SchoolServer.table("news").remove(row);
				break;
			}
		}
		// Position 0 is the item just removed from the table.
		phone.item("news_listview", 0, null);
		assertNotNull(phone.waitFor(SchoolNewsDetailVC.class, 5));
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
		assertEquals("记录不存在", phone.lastToast());
		// With no detail loaded, share must leave the detail screen in front rather than close it.
		phone.click("share_btn");
		assertNotNull(phone.waitFor(SchoolNewsDetailVC.class, 1));
	}
}
