/*
 * Robolectric tests of the smile wall as the student. openWall opens the tab screen and waits
 * until the newest grid shows its first post with all its counts. count reads how many items a
 * pull-to-refresh grid holds, cell reaches a view inside a grid row that is on screen, and post
 * looks up a server row by id. The tests act on the screen, then check both what it shows and what
 * the server's tables hold, and this covers rating state, reports, new posts with their uploaded
 * photos, and deletion.
 */
package module.lyyd.smilewall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import com.pelnevel.android.lyyd.app.R;

import device.Phone;
import module.lyyd.smilewall.ui.AddSmileWallVC;
import module.lyyd.smilewall.ui.DetailsSmileWallVC;
import module.lyyd.smilewall.ui.MySmileWallVC;
import module.lyyd.smilewall.ui.SmileWallTabsVC;
import module.lyyd.smilewall.widget.StaggeredGridView.StaggeredGridView;
import module.lyyd.smilewall.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Smile wall, as the student: newest and hottest, rating, report, detail, posting, my posts. */
@RunWith(RobolectricTestRunner.class)
public class SmileWallTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	static Phone openWall() {
		Phone phone = Phone.home("20240001", "123456", "smileWall");
		phone.openApp("smileWall");
		assertNotNull(phone.waitFor(SmileWallTabsVC.class, 5));
		// The first cell's text joins title, likes, treads and reports, so this wait checks all
		// three counts at once.
		assertTrue(phone.waitFor("今天的我也在微笑 赞 6 踩 0 举报 0", 5));
		return phone;
	}

	static int count(Phone phone, String grid) {
		// getRefreshableView returns the inner grid, and its count is the number of loaded posts.
		return ((PullToRefreshStaggeredGridView) phone.find(grid)).getRefreshableView().getCount();
	}

	@Test
	public void newestAndHottestLoadMoreAtTheEnd() {
		Phone phone = openWall();
		// The first page holds 20 posts; scrolling to the end requests currentPage=2, which adds
		// two more.
		assertEquals(20, count(phone, "gv_new_smilewall"));
		phone.scroll("gv_new_smilewall");
		assertTrue(phone.waitFor("阳光正好，微笑刚刚好", 5));
		assertEquals(22, count(phone, "gv_new_smilewall"));
		assertTrue(SchoolServer.log.toString().contains("currentPage=2"));

		// vPager item 1 is the hottest tab.
		phone.item("vPager", 1, null);
		assertTrue(phone.waitFor("社团招新，欢迎加入 赞 20", 5));
		assertEquals(20, count(phone, "gv_hot_smilewall"));
		// the newest tab keeps its two pages
		assertEquals(22, count(phone, "gv_new_smilewall"));
	}

	static View cell(Phone phone, int row, int id) {
		// getChildAt indexes the grid's on-screen children, not adapter positions, so row means
		// the visible row counted from the top.
		return ((PullToRefreshStaggeredGridView) phone.find("gv_new_smilewall")).getRefreshableView().getChildAt(row).findViewById(id);
	}

	/**
	 * Scans the server table and returns null when no row has that id, which the delete test
	 * relies on.
	 */
	static Map<String, Object> post(String xlh) {
		for (Map<String, Object> r : SchoolServer.table("smilewall")) {
			if (xlh.equals(r.get("xlh"))) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void likeAndTreadBumpTheCountsOnce() {
		Phone phone = openWall();
		// Liking row 0 raises the server's like count from 6 to 7, stored as a string.
		phone.item("gv_new_smilewall", 0, "tv_smilewalllove_ico");
		assertTrue(phone.waitFor("今天的我也在微笑 赞 7 踩 0", 5));
		assertEquals("评价成功", phone.lastToast());
		assertEquals("7", post("22").get("dcs"));
		// Treading row 1 raises its server tread count to 3.
		phone.item("gv_new_smilewall", 1, "tv_smilewalltread_ico");
		assertTrue(phone.waitFor("秋天的银杏大道 赞 7 踩 3", 5));
		assertEquals("3", post("21").get("ccs"));
		// rated: both buttons are off, on the wall and after a reload
		assertFalse(cell(phone, 1, R.id.tv_smilewalllove_ico).isEnabled());
		// Switching to hottest and back reloads the newest tab; the rated row keeps its buttons
		// off while the unrated row 2 keeps its buttons on.
		phone.item("vPager", 1, null);
		phone.item("vPager", 0, null);
		assertTrue(phone.waitFor("今天的我也在微笑 赞 7", 5));
		assertFalse(cell(phone, 0, R.id.tv_smilewalltread_ico).isEnabled());
		assertTrue(cell(phone, 2, R.id.tv_smilewalltread_ico).isEnabled());
	}

	@Test
	public void aRatedPhotoKeepsItsRatingWhenItsRowIsBoundAgain() {
		Phone phone = openWall();
		// Row 19 is the last post on the first page.
		phone.item("gv_new_smilewall", 19, "tv_smilewalllove_ico");
		assertTrue(phone.waitFor("操场的草坪绿了 赞 6 踩 2", 5));
		// the next page binds the shown rows anew
		phone.scroll("gv_new_smilewall");
		assertTrue(phone.waitFor("阳光正好，微笑刚刚好", 5));
		assertTrue(phone.screen().contains("操场的草坪绿了 赞 6 踩 2"));
		StaggeredGridView grid = ((PullToRefreshStaggeredGridView) phone.find("gv_new_smilewall")).getRefreshableView();
		View rated = null;
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Rows are matched by their text because paging may move the rated post to another
			// child index.
			TextView text = grid.getChildAt(i).findViewById(R.id.tv_smilewalltext);
			if (text != null && "操场的草坪绿了".equals(text.getText().toString())) {
				rated = grid.getChildAt(i);
			}
		}
		assertFalse(rated.findViewById(R.id.tv_smilewalllove_ico).isEnabled());
		// the same row bound to a photo not rated is not grey
		View other = grid.getAdapter().getView(2, rated, grid);
		assertTrue(other.findViewById(R.id.tv_smilewalllove_ico).isEnabled());
		assertNull(other.findViewById(R.id.tv_smilewalllove_ico).getBackground());
	}

	@Test
	public void reportsWithTheCategoryPicked() {
		Phone phone = openWall();
		phone.item("gv_new_smilewall", 0, "tv_smilewall_report");
		// The spinner chooses the report category; the first confirm with no text is refused with
		// a toast.
		phone.click("spinner");
		phone.click("广告骚扰");
		phone.click("tv_sure");
		assertEquals("请填写你要举报的问题", phone.lastToast());
		phone.type("tv_reporttext", "图片里有广告");
		phone.click("tv_sure");
		assertTrue(phone.waitFor("今天的我也在微笑 赞 6 踩 0 举报 1", 5));
		assertEquals("我们已经收到您的举报", phone.lastToast());
		Map<String, Object> report = SchoolServer.table("smilewall_report").get(0);
		// The report row holds the post id 22, the id of the picked category, and the text typed.
		assertEquals("22 2 图片里有广告", report.get("xlh") + " " + report.get("jbflxlh") + " " + report.get("ms"));
	}

	@Test
	public void opensAPost() {
		Phone phone = openWall();
		// Tapping the photo, not the text, opens the detail screen.
		phone.item("gv_new_smilewall", 1, "img_smilewallphoto");
		assertNotNull(phone.waitFor(DetailsSmileWallVC.class, 5));
		assertTrue(phone.waitFor("秋天的银杏大道", 5));
		assertTrue(phone.screen().contains("张伟"));
		assertTrue(phone.screen().contains("赞 7"));
	}

	@Test
	public void postsAPhotoFromTheGallery() throws Exception {
		Phone phone = openWall();
		phone.click("tv_show_popu");
		phone.click("从相册选择");
		assertNotNull(phone.waitFor(AddSmileWallVC.class, 5));
		phone.type("et_smilewall_text", "图书馆门口的猫");
		phone.click("tv_send");
		assertNotNull(phone.waitFor(SmileWallTabsVC.class, 5));
		assertEquals("发表成功，请等待审核", phone.lastToast());
		// The new post gets id 25 on the server and stores the poster, the text, the pending
		// review state and the image's 64x48 size.
		Map<String, Object> post = post("25");
		assertEquals("李华 图书馆门口的猫 待审核 64x48", post.get("fbrxm") + " " + post.get("fbrxf") + " " + post.get("shyy") + " " + post.get("tpkd") + "x" + post.get("tpgd"));
		byte[] photo = (byte[]) SchoolServer.table("smilewall_file").get(0).get("data");
		// The uploaded bytes must equal the stub gallery image file exactly.
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/device/gallery/photo1.png")), photo));
		// waiting for review: on my wall, not on the wall
		assertTrue(phone.waitFor("今天的我也在微笑", 5));
		assertFalse(phone.screen().contains("图书馆门口的猫"));
		// two more posts, from the camera and the gallery, and all three are on my wall
		post(phone, "拍照", "操场上的晚霞");
		post(phone, "从相册选择", "食堂的新菜");
		phone.click("tv_to_mysmilwall");
		assertTrue(phone.waitFor("食堂的新菜 待审核", 5));
		assertTrue(phone.screen().contains("操场上的晚霞 待审核"));
		assertTrue(phone.screen().contains("图书馆门口的猫 待审核"));
	}

	/**
	 * Goes through the same post steps for a chosen source, either the camera or the gallery entry
	 * of the popup.
	 */
	static void post(Phone phone, String source, String text) {
		phone.click("tv_show_popu");
		phone.click(source);
		assertNotNull(phone.waitFor(AddSmileWallVC.class, 5));
		phone.type("et_smilewall_text", text);
		phone.click("tv_send");
		assertNotNull(phone.waitFor(SmileWallTabsVC.class, 5));
		assertEquals("发表成功，请等待审核", phone.lastToast());
	}

	@Test
	public void myPostsShowTheirReviewAndDeleteBySwipe() {
		Phone phone = openWall();
		phone.click("tv_to_mysmilwall");
		assertNotNull(phone.waitFor(MySmileWallVC.class, 5));
		assertTrue(phone.waitFor("审核未通过：图片与主题无关", 5));
		String screen = phone.screen();
		// Each row starts with its index and a delete label, then day, month, text and review
		// result, newest first.
		assertTrue(screen, screen.contains("0: 删除 24日 5月 随手拍的一张 审核未通过：图片与主题无关"));
		assertTrue(screen, screen.contains("1: 删除 23日 5月 社团活动的大合照 待审核"));
		assertTrue(screen, screen.contains("2: 删除 22日 5月 今天的我也在微笑 审核通过"));
		// Swiping row 1 slides its front layer, child 1 of the row, to the left so the delete
		// button shows.
		phone.swipe("lv_mysmilewall", 1);
		View front = ((ViewGroup) ((ListView) phone.find("lv_mysmilewall")).getChildAt(1)).getChildAt(1);
		assertTrue(front.getTranslationX() < 0);
		// After removing row 1 the older post moves up into its place, and the server no longer
		// has post 23.
		phone.item("lv_mysmilewall", 1, "id_remove");
		assertTrue(phone.waitFor("1: 删除 22日 5月 今天的我也在微笑", 5));
		assertEquals(null, post("23"));
	}
}
