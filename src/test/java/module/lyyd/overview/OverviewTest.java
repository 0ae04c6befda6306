/*
 * Checks the school overview module against SchoolServer: list rows show the picture the server
 * serves, a row opens a detail whose text goes into a WebView, and an item with no text shows the
 * empty message. Short pauses after each screen opens give the picture and page a moment to load
 * before their views are inspected.
 */
package module.lyyd.overview;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.widget.pullreflash.PullToRefreshListView;
import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School overview from the home screen: the list with its pictures, an item's detail. */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void listWithPicturesOpensDetailAndAnEmptyOneSaysSo() {
		Phone phone = Phone.home("20240001", "123456", "overview");
		phone.openApp("overview");
		OverviewListVC list = phone.waitFor(OverviewListVC.class, 5);
		assertNotNull(list);
		assertTrue(phone.waitFor("学校简介", 5));
		// A short pause before the row's picture is inspected.
		phone.waitSeconds(0.5);
		// the first row shows the picture the server serves (48 x 32)
		ImageView picture = (ImageView) ((PullToRefreshListView) list.findViewById(R.id.overview_listview))
				.getRefreshableView().getChildAt(0).findViewById(R.id.overview_item_img);
		// getRefreshableView gives the list inside the pull wrapper; its child 0 is the first row
		// on screen, whose picture must be shown.
		assertEquals(View.VISIBLE, picture.getVisibility());
		// The width must be the served 48 pixels, so the bitmap is the one fetched from the
		// server.
		assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		phone.item("overview_listview", 0, null);
		OverviewDetailVC detail = phone.waitFor(OverviewDetailVC.class, 5);
		phone.waitSeconds(0.5);
		// In this module content_layout is the WebView; its shadow keeps the HTML last passed to
		// loadDataWithBaseURL.
		WebView web = (WebView) detail.findViewById(R.id.content_layout);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("两万余人"));
		assertTrue(phone.screen().contains("学校简介"));
		phone.back();

		// an item whose text is not written yet
		phone.item("overview_listview", 3, null);
		// The detail still opens for an item with no text, and shows 暂无数据 instead.
		assertTrue(phone.waitFor(OverviewDetailVC.class, 5) != null && phone.waitFor("暂无数据", 5));
	}
}
