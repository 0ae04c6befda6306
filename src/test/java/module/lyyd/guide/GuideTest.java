/*
 * Exercises the guide module on SchoolServer: the type grid filters the list, a row opens its
 * detail, and a guide taken off the server after the list was loaded makes its detail fail. That
 * last step works because the list keeps the rows it already fetched while each detail is asked
 * for again on its click.
 */
package module.lyyd.guide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Guides from the home screen: types, the guides of a type, a guide's detail; a guide gone from the server. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void guidesOfATypeAndTheirDetail() {
		Phone phone = Phone.home("20240001", "123456", "guide");
		phone.openApp("guide");
		assertNotNull(phone.waitFor(GuideListVC.class, 5));
		assertTrue(phone.waitFor("学生证补办流程", 5));
		assertTrue(phone.screen().contains("list of 3"));

		// Grid position 1 picks the second type, so the default list's first guide must drop out.
		phone.item("guide_type_grid", 1, null);
		assertTrue(phone.waitFor("成绩单打印", 5));
		assertFalse(phone.screen().contains("学生证补办流程"));

		phone.item("guide_listview", 0, null);
		assertNotNull(phone.waitFor(GuideDetailVC.class, 5));
		assertTrue(phone.waitFor("更新时间：2024-10-08", 5));
		assertTrue(phone.screen().contains("成绩单打印"));
		phone.back();

		// the guide is taken off the server after the list was loaded
		SchoolServer.table("guide").removeIf(g -> "212".equals(g.get("xlh")));
		phone.item("guide_listview", 1, null);
		// The failure shows twice: a fixed message on screen and 记录不存在 among the toasts.
		assertTrue(phone.waitFor("服务器异常，请稍后重试", 5));
		assertTrue(phone.toasts().contains("记录不存在"));
	}
}
