/*
 * Exercises the campus scenery module against SchoolServer: the album list, and a pull-down that
 * picks up an album added to scenery_album. It then opens an album's thumbnail grid and the
 * picture viewer with its position counter, and checks the toast shown when an album has no
 * pictures.
 */
package module.lyyd.scenery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Campus scenery from the home screen: albums, an album's thumbnails, the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class SceneryTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void albumsRefreshAndOpenTheirPicturesInTheViewer() {
		Phone phone = Phone.home("20240001", "123456", "scenery");
		phone.openApp("scenery");
		assertNotNull(phone.waitFor(SceneryListVC.class, 5));
		assertTrue(phone.waitFor("校园四季", 5));
		assertTrue(phone.screen().contains("新图书馆的内外"));

		// an album added on the server shows after a pull down
		Map<String, Object> album = new LinkedHashMap<String, Object>();
		album.put("xlh", "3");
		album.put("bt", "体育馆");
		SchoolServer.table("scenery_album").add(album);
		phone.pull("scenery_listview", "down");
		assertTrue(phone.waitFor("体育馆", 5));

		phone.item("scenery_listview", 0, null);
		assertNotNull(phone.waitFor(SceneryDetailVC.class, 5));
		assertTrue(phone.waitFor("list of 3", 5));

		phone.item("pic_grid", 1, null);
		assertNotNull(phone.waitFor(PictureScanVC.class, 5));
		// Grid item 1 opens the viewer on the second of three pictures, hence 2/3; paging to item
		// 2 then gives 3/3.
		assertTrue(phone.screen().contains("夏日荷塘") && phone.screen().contains("2/3"));
		phone.waitSeconds(0.5);
		// the picture itself is fetched (the grid showed thumbnails)
		assertTrue(SchoolServer.log.toString().contains("/files/scenery/sj_2.png"));
		phone.item("pic_pager", 2, null);
		assertTrue(phone.screen().contains("银杏秋色") && phone.screen().contains("3/3"));
	}

	@Test
	public void anAlbumWithNoPicturesSaysSo() {
		Phone phone = Phone.home("20240001", "123456", "scenery");
		phone.openApp("scenery");
		phone.waitFor("图书馆", 5);
		// Clearing scenery_picture only after the albums are on screen keeps the album list
		// intact. The album's picture request then comes back empty, and the detail screen reports
		// that with a toast.
		SchoolServer.table("scenery_picture").clear();
		phone.item("scenery_listview", 1, null);
		assertNotNull(phone.waitFor(SceneryDetailVC.class, 5));
		phone.waitSeconds(0.5);
		assertEquals("未获取到数据", phone.lastToast());
	}
}
