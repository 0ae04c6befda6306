/*
 * Runs ExampleActivity's calls against an ExampleServer that is created before each test and
 * stopped after it. Each test sends one request or a short chain of them, then checks results, the
 * server's last headers and params, toasts and dialogs. Answers reach the activity through the
 * main looper, so waitFor polls a condition while idling that looper, for at most 10 s. The
 * @Config shadows replace Robolectric's own for the tab classes and the geocoder, so the platform
 * tab code runs and geocoding answers from a static list.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;


import cn.com.do1.component.service.DownLoadService;

import com.androidquery.AQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Runs the example against its server, one job a test, printing what came back:
 * mvn -q -o test -Dtest=ExampleTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, shadows = { ExampleTest.GeocoderShadow.class,
		ExampleTest.RealTabActivity.class, ExampleTest.RealTabHost.class, ExampleTest.RealTabSpec.class })
public class ExampleTest {

	private ExampleServer server;
	// Tests that restart the activity on another base URL replace this field, and last reads
	// results from whichever activity is current.
	private ExampleActivity act;

	@Before
	public void setUp() throws Exception {
		server = new ExampleServer();
		act = start(server.base());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// setup takes the activity through create, start and resume, so the views and pager from
	// onCreate exist before a test calls anything.
	private static ExampleActivity start(String base) {
		return Robolectric.buildActivity(ExampleActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtra("base", base))
				.setup().get();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is checked before each sleep, so a condition that never holds fails with
		// "timed out" after about 10 s. Idling the main looper runs the posted callbacks that make
		// results grow.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String last() {
		String s = act.results.get(act.results.size() - 1);
		System.out.println("[example] " + s);
		return s;
	}

	@Test
	public void postCallsBackSuccessFailAndNetworkError() throws Exception {
		act.login("zhangsan", "123456");
		// The progress dialog is showing while the request is in flight and is dismissed after the
		// callback has run.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> act.results.size() == 1);
		assertEquals("success 1 {\"xm\":\"张三\"}", last());
		assertTrue(!progress.isShowing());

		act.login("zhangsan", "wrong");
		waitFor(() -> act.results.size() == 2);
		assertEquals("fail 1 用户名或密码错误", last());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		// Binding port 0 and closing the socket gives a port with no listener, so the login cannot
		// connect and reports a network error.
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		// The new activity starts with empty results, which is why the wait is for size 1 again.
		act = start("http://127.0.0.1:" + closed);
		act.login("zhangsan", "123456");
		waitFor(() -> act.results.size() == 1);
		assertEquals("network error 1", last());
		assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
		// the list's failed page reaches its empty view
		act.pager.loadPage();
		waitFor(() -> act.results.size() == 2);
		assertEquals("page network error 1 暂无数据", last());
	}

	@Test
	public void soapCallReturnsTheServiceResult() throws Exception {
		act.add(3, 4);
		waitFor(() -> act.results.size() == 1);
		assertEquals("success 2 7", last());
		// The server recorded a=3 and the doRequest URL as the SOAP action; it looks headers up by
		// lower-case name.
		assertEquals("3", server.lastParams.get("a"));
		assertEquals("http://tempuri.org/Add", server.lastHeaders.get("soapaction"));
	}

	@Test
	public void listLoadsPageTwoAtTheBottom() throws Exception {
		act.pager.loadPage();
		// Five rows is the first page, set by pageCount(5); last prints the page line.
		waitFor(() -> act.rows.size() == 5);
		last();
		ListView list = act.findViewById(ExampleActivity.ID_LIST);
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting the last row scrolls to the bottom. The listener is then called directly with
		// SCROLL_STATE_IDLE, the resting state the pager reacts to.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The page-two line holds rows 6 to 8, so ROWS is 8. The server saw page=2, and with no
		// page left the footer is gone.
		waitFor(() -> act.rows.size() == ExampleServer.ROWS);
		assertEquals("page [{title=第6条}, {title=第7条}, {title=第8条}]", last());
		assertEquals("2", server.lastParams.get("page"));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void locationIsReverseGeocodedIntoAddressInfo() throws Exception {
		Address a = new Address(Locale.CHINA);
		a.setAdminArea("广东省");
		a.setLocality("广州市");
		a.setSubLocality("天河区");
		a.setFeatureName("五山路");
		// The shadow returns this list for any coordinates, so the Geocoder the library creates
		// yields this address.
		GeocoderShadow.addresses = Collections.singletonList(a);
		android.location.LocationManager lm = (android.location.LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
		act.locate();
		Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.15);
		fix.setLongitude(113.35);
		fix.setTime(System.currentTimeMillis());
		// The GPS fix goes to the listeners registered on the shadowed LocationManager. Waiting on
		// address covers both callbacks, because the location line comes first in results.
		shadowOf(lm).simulateLocation(fix);
		waitFor(() -> act.address != null);
		assertEquals("location 23.15,113.35", act.results.get(0));
		System.out.println("[example] " + act.results.get(0));
		// The address text joins the parts without separators, from admin area down to feature
		// name, and the sub-locality becomes the district.
		assertEquals("address 广东省广州市天河区五山路", last());
		assertEquals("天河区", act.address.getDistrict());
	}

	@Test
	public void spinnerAndRemainingCharacters() {
		Spinner spinner = act.findViewById(ExampleActivity.ID_SPINNER);
		assertEquals(3, spinner.getCount());
		assertEquals("全部", ((TextView) spinner.getAdapter().getView(0, null, spinner)).getText().toString());
		TextView count = act.findViewById(ExampleActivity.ID_COUNT);
		// The counter starts at the full 140 and counts down, so four characters leave 136.
		assertEquals("140", count.getText().toString());
		((EditText) act.findViewById(ExampleActivity.ID_INPUT)).setText("校园通知");
		assertEquals("136", count.getText().toString());
		System.out.println("[example] spinner " + spinner.getSelectedItem() + ", remaining " + count.getText());
	}

	@Test
	public void aqueryGlobalsReachTheServerAndViewsAreSet() throws Exception {
		// These AQuery settings are static and would reach later requests, so finally clears them
		// even when the wait times out.
		AQuery.header("X-Client", "example");
		AQuery.param("sblx", "android");
		AQuery.cookie("JSESSIONID", "abc");
		try {
			act.login("zhangsan", "123456");
			waitFor(() -> act.results.size() == 1);
		} finally {
			AQuery.clearHeaders();
			AQuery.clearParams();
			AQuery.clearCookies();
		}
		assertEquals("example", server.lastHeaders.get("x-client"));
		assertEquals("JSESSIONID=abc", server.lastHeaders.get("cookie"));
		assertEquals("android", server.lastParams.get("sblx"));
		System.out.println("[example] server saw " + server.lastHeaders.get("cookie") + ", sblx=" + server.lastParams.get("sblx"));

		ListView list = act.findViewById(ExampleActivity.ID_LIST);
		// AQuery's empty() in onCreate set this empty view. Adding one more footer through AQuery
		// makes two, because the pager's loading footer is already there.
		assertEquals(act.findViewById(ExampleActivity.ID_EMPTY), list.getEmptyView());
		new AQuery(act).id(list).footer(new TextView(act));
		assertEquals(2, list.getFooterViewsCount());
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		act.checkVersion();
		// Confirming the update dialog starts DownLoadService. Robolectric only records started
		// services, so the test builds the service from the recorded intent and starts it itself.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("[example] update dialog: " + shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(server.base() + "/app.apk", service.getStringExtra("url"));
		Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// Polled, because the install activity starts only after the download ends. It carries the
		// apk MIME type, and its file must match the server's APK bytes.
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertTrue(java.util.Arrays.equals(ExampleServer.APK, Files.readAllBytes(apk.toPath())));
		System.out.println("[example] downloaded " + apk.getName() + " (" + apk.length() + " bytes), install asked");
	}

	@Test
	public void tabsComeFromTheLayoutAndSlide() {
		// Built on the platform TabActivity and TabHost code because of the shadows listed in
		// @Config.
		ExampleTabActivity tabs = Robolectric.buildActivity(ExampleTabActivity.class).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals(2, host.getTabWidget().getTabCount());
		// The second tab's indicator is the layout's notice view, and switching to that tab starts
		// an animation on its page.
		assertEquals(tabs.findViewById(ExampleTabActivity.ID_NOTICE), host.getTabWidget().getChildTabViewAt(1));
		host.setCurrentTab(1);
		assertEquals("notice", host.getCurrentTabTag());
		assertNotNull(tabs.findViewById(ExampleTabActivity.ID_NOTICE_PAGE).getAnimation());
		System.out.println("[example] tab " + host.getCurrentTabTag() + " shown");
	}

	/** Robolectric's TabActivity and TabHost fake the tabs; these let the platform's code run. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	// Declares no @Implementation methods, so TabHost's own platform methods run.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// Declares no @Implementation methods, so TabSpec runs unchanged.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Robolectric's Geocoder answers per instance; the example's is made inside the library. */
	@Implements(Geocoder.class)
	public static class GeocoderShadow {
		/**
		 * Static so a test can set it before the library creates its Geocoder; it stays empty
		 * unless a test fills it.
		 */
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return addresses;
		}
	}

}
