/*
 * Checks the process guide against SchoolServer: the steps come from the server, a step's text and
 * the full row count show in the expandable list, and the pinned group header follows the scroll
 * position. With the server stopped, the screen shows the server-error message instead.
 */
package module.lyyd.processguide;

import android.graphics.Canvas;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The process guide from the home screen: every step open, the current step pinned on top. */
@RunWith(RobolectricTestRunner.class)
public class ProcessGuideTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void stepsOpenWithThePinnedHeaderAndAFailedLoadSaysSo() {
		Phone phone = Phone.home("20240001", "123456", "ProcessGuide");
		phone.openApp("ProcessGuide");
		ProcessGuideVC guide = phone.waitFor(ProcessGuideVC.class, 5);
		assertNotNull(guide);
		assertTrue(phone.waitFor("报到注册 凭录取通知书和身份证到所在学院迎新点报到。", 5));
		assertTrue(phone.screen().contains("5 第五步") && phone.screen().contains("激活校园网账号"));

		// a tap on a step leaves it open
		QQExpandableListView list = (QQExpandableListView) guide.findViewById(R.id.process_expan_list);
		phone.item("process_expan_list", 0, null);
		// getCount covers group and child rows alike, so 14 checks that the steps are still
		// expanded after the tap on group 0.
		assertEquals(14, list.getCount());

		// scrolled into the fourth step, its header stays on top
		list.setSelection(9);
		phone.settle();
		// A draw pass follows the scroll so that groupView matches the header for row 9, which
		// lies inside the fourth step.
		list.draw(new Canvas());
		assertEquals("第四步", ((TextView) list.groupView.findViewById(R.id.step_text)).getText().toString());
		phone.back();

		// Stopping the server makes the next load fail, and the screen must still open and show
		// the error text.
		SchoolServer.stop();
		phone.openApp("ProcessGuide");
		assertTrue(phone.waitFor(ProcessGuideVC.class, 5) != null && phone.waitFor("服务器异常，请稍后重试", 5));
	}
}
