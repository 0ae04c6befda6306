/*
 * Walks the school services screens on a Phone against a SchoolServer started before each test:
 * the type grid, the services of one type, a service's detail page, and a type with no services.
 * The detail is checked through the HTML loaded into its WebView.
 */
package module.lyyd.campusservices;

import android.webkit.WebView;

import com.pelnevel.android.lyyd.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School services from the home screen: type grid, services of a type, a service's detail. */
@RunWith(RobolectricTestRunner.class)
public class SchoolServicesTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void typeGridListsServicesAndOpensOneAndAnEmptyTypeSaysSo() {
		Phone phone = Phone.home("20240001", "123456", "schoolService");
		phone.openApp("schoolService");
		assertNotNull(phone.waitFor(SchoolServicesTypeListVC.class, 5));
		assertTrue(phone.waitFor("学习服务", 5));

		phone.item("type_gridview", 0, null);
		assertNotNull(phone.waitFor(SchoolServicesListVC.class, 5));
		assertTrue(phone.waitFor("宿舍报修", 5));
		assertTrue(phone.screen().contains("校医院门诊"));

		phone.item("service_listview", 1, null);
		SchoolServicesDetailVC detail = phone.waitFor(SchoolServicesDetailVC.class, 5);
		// A fixed half-second wait, not a poll, gives the detail request time to return before the
		// WebView's last loaded data is read.
		phone.waitSeconds(0.5);
		WebView web = (WebView) detail.findViewById(R.id.detail);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("8888-1234"));
		phone.back();
		// The second back leaves the service list and returns to the type grid.
		phone.back();

		// Grid item 2 is a type with no services, so the no-data text shows.
		phone.item("type_gridview", 2, null);
		assertTrue(phone.waitFor("暂无数据", 5));
	}
}
