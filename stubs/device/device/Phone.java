/*
 * Drives the app's activities, services, dialogs and views inside Robolectric, the way a phone's
 * system and a user's finger would. settle is the hub. After every action it idles the main
 * looper, opens the activities and starts the services the app asked for, and closes finishing
 * screens with their results, repeating until nothing changes. find, screen, layoutFaults and
 * touch all read the same root: the popup, else the dialog, else the top activity.
 */
package device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

import com.pelnevel.android.lyyd.app.activities.HomeVC;
import com.pelnevel.android.lyyd.app.activities.LoginVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import common.core.BaseApplication;
import common.net.HttpClientManager;
import common.net.UrlManager;

import server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's screen and touch, on Robolectric: starts the app's activities as the
 * app asks for them, keeps their stack, runs services the app starts, and reads and touches the
 * views of the top activity or of the dialog over it. Used by the console and by the tests.
 */
public class Phone {

	static class Screen {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;

		Activity activity() {
			return controller.get();
		}
	}

	final List<Screen> stack = new ArrayList<Screen>();
	/** Toasts and activities shown since the last look, as lines. */
	final List<String> events = new ArrayList<String>();
	int toastsSeen;
	int dialogsSeen;
	/** what each notification in the status bar showed at the last look */
	final Map<String, String> notificationsSeen = new HashMap<String, String>();

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app at its launcher activity. */
	public static Phone start() {
		Phone phone = new Phone();
		freshProcess();
		Intent launch = phone.app().getPackageManager().getLaunchIntentForPackage(phone.app().getPackageName());
		phone.open(launch, -1);
		phone.settle();
		return phone;
	}

	/** Starts one activity of the app with the intent its caller sends. */
	public static Phone open(Class<? extends Activity> cls, Intent intent) {
		Phone phone = new Phone();
		freshProcess();
		intent.setClass(phone.app(), cls);
		phone.open(intent, -1);
		phone.settle();
		return phone;
	}

	/**
	 * Logs in through the login screen as this user (the guide already seen), with these apps on
	 * the user's home screen, and waits for the home screen.
	 */
	public static Phone home(String user, String password, String... apps) {
		for (String gndm : apps) {
			boolean mine = false;
			for (java.util.Map<String, Object> r : SchoolServer.table("user_app")) {
				mine |= user.equals(r.get("user")) && gndm.equals(r.get("gndm"));
			}
			if (!mine) {
				java.util.Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
				row.put("user", user);
				row.put("gndm", gndm);
				SchoolServer.table("user_app").add(row);
			}
		}
		Phone phone = open(LoginVC.class, new Intent());
		phone.type("edUserName", user);
		phone.type("edPassword", password);
		phone.click("btnLogin");
		phone.waitFor(HomeVC.class, 10);
		for (int i = 0; i < 100 && MyApplication.homeAppList.isEmpty(); i++) {
			phone.waitSeconds(0.05);
		}
		return phone;
	}

	/** Taps the app with this gndm on the home screen. */
	public void openApp(String gndm) {
		for (int i = 0; i < MyApplication.homeAppList.size(); i++) {
			if (gndm.equals(MyApplication.homeAppList.get(i).getGndm())) {
				item("app_grid", i, null);
				return;
			}
		}
		throw new IllegalArgumentException("no app " + gndm + " on the home screen");
	}

	/**
	 * What a new process of the app starts with: Robolectric keeps static fields from one test to
	 * the next, a phone does not.
	 */
	static void freshProcess() {
		StandinProvider.register();
		MyApplication.user = null;
		MyApplication.IS_REGISTER = false;
		MyApplication.msgNum = 0;
		MyApplication.homeAppList.clear();
		MyApplication.allAppList.clear();
		MyApplication.allMessageSubList.clear();
		MyApplication.REPUEST_ALL_APP_LIST_DONE = false;
		BaseApplication.activityList.clear();
		UrlManager.login_url = null;
		UrlManager.login_params = null;
		JPushInterface.initialized = false;
		JPushInterface.stopped = false;
		JPushInterface.alias = null;
		JPushInterface.builders.clear();
		HttpClientManager.getHttpClient().getCookieStore().clear();
	}

	@SuppressWarnings("unchecked")
	void open(Intent intent, int requestCode) {
		String name = intent.getComponent().getClassName();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			// singleTask: the running instance comes to the front, those above it close
			if (launchMode(intent) == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).activity().getClass() == cls && !stack.get(i).activity().isFinishing()) {
						for (int j = stack.size() - 1; j > i; j--) {
							stack.get(j).activity().finish();
						}
						settle();
						stack.get(i).controller.newIntent(intent);
						events.add("back to " + cls.getSimpleName());
						return;
					}
				}
			}
			// Every launch mode other than singleTask, singleTop included, stacks a new instance
			// here. Android would instead hand the intent of a singleTop activity already on top
			// to that instance through onNewIntent.
			if (!stack.isEmpty() && !top().isFinishing()) {
				stack.get(stack.size() - 1).controller.pause().stop();
			}
			Screen s = new Screen();
			s.intent = intent;
			s.requestCode = requestCode;
			s.controller = Robolectric.buildActivity(cls, intent);
			stack.add(s);
			s.controller.setup();
			events.add("opened " + cls.getSimpleName());
		} catch (ClassNotFoundException e) {
			// An activity class that can't be loaded only adds an event line here. Android's
			// startActivity throws ActivityNotFoundException in the caller for an activity it
			// can't resolve.
			events.add("no activity " + name);
		}
	}

	int launchMode(Intent intent) {
		try {
			return app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
		} catch (Exception e) {
			return android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	/** Runs what is due on the main thread and follows started activities, services and finishes. */
	public void settle() {
		// The rounds stop after 50 even if the app keeps starting screens; Android has no such
		// limit.
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			ShadowActivity.IntentForResult next;
			while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
				shadowOf(app()).getNextStartedActivity();
				if (next.intent.getComponent() == null) {
					// An intent with no component opens no activity here. It is offered to
					// Gallery.answer and, when that declines, only logged, where Android would
					// resolve it to another app.
					if (!Gallery.answer(this, next)) {
						events.add("intent " + next.intent.getAction() + " " + next.intent.getData());
					}
					continue;
				}
				open(next.intent, next.requestCode);
				changed = true;
			}
			Intent service;
			while ((service = shadowOf(app()).getNextStartedService()) != null) {
				startService(service);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Screen s = stack.get(i);
				if (s.activity().isFinishing()) {
					finish(s);
					changed = true;
				}
			}
			if (!changed) {
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// the system's list of running tasks: this app's stack, while it has one
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		// Only this app's task is reported, so code reading the running tasks always finds this
		// app in front.
		if (!stack.isEmpty()) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.baseActivity = new ComponentName(app(), stack.get(0).activity().getClass());
			task.topActivity = new ComponentName(app(), top().getClass());
			tasks.add(task);
		}
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
		if (top() != null) {
			endPagerScrolls(top().getWindow().getDecorView());
		}
	}

	/**
	 * A pager's smooth scroll runs on drawn frames, which Robolectric doesn't draw: it ends at
	 * once, on the page the phone shows when the animation is over.
	 */
	static void endPagerScrolls(View v) {
		if (v instanceof android.support.v4.view.ViewPager) {
			try {
				java.lang.reflect.Field f = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
				f.setAccessible(true);
				android.widget.Scroller scroller = (android.widget.Scroller) f.get(v);
				if (scroller != null && !scroller.isFinished()) {
					scroller.abortAnimation();
					v.computeScroll();
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				endPagerScrolls(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	@SuppressWarnings("unchecked")
	void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Each start builds and creates a new service instance and calls onStartCommand with
			// start id 1. On Android a running service is not created again, and each later start
			// gets a higher id. The instance is not kept, so it is never stopped or destroyed
			// here.
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			events.add("service " + cls.getSimpleName());
		} catch (ClassNotFoundException e) {
			events.add("no service " + intent.getComponent());
		}
	}

	void finish(Screen s) {
		boolean wasTop = stack.get(stack.size() - 1) == s;
		ShadowActivity shadow = shadowOf(s.activity());
		s.controller.pause().stop().destroy();
		stack.remove(s);
		events.add("closed " + s.activity().getClass().getSimpleName());
		if (wasTop && !stack.isEmpty()) {
			Screen under = stack.get(stack.size() - 1);
			if (s.requestCode >= 0) {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(under.activity(), s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			if (!under.activity().isFinishing()) {
				under.controller.restart().resume();
			}
		}
	}

	/** Lets background tasks, timers and delayed messages run for this long. */
	public void waitSeconds(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			settle();
		}
	}

	/** Waits until the screen shows this text; true when it did within the time. */
	public boolean waitFor(String text, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			if (screen().contains(text)) {
				return true;
			}
			waitSeconds(0.05);
		}
		return screen().contains(text);
	}

	/** Waits until the top activity is of this class. */
	public <T extends Activity> T waitFor(Class<T> cls, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end && !cls.isInstance(top())) {
			waitSeconds(0.05);
		}
		return cls.isInstance(top()) ? cls.cast(top()) : null;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The dialog over the top activity, if one shows (a dialog whose activity has closed has lost
	 * its window, as on a phone).
	 */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context c = shown.get(i).getContext();
			while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
				c = ((android.content.ContextWrapper) c).getBaseContext();
			}
			if (shown.get(i).isShowing() && !(c instanceof Activity && ((Activity) c).isDestroyed())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The popup window over the top activity or its dialog, if one shows (the last opened). */
	@SuppressWarnings("unchecked")
	public View popup() {
		try {
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			java.lang.reflect.Field f = global.getDeclaredField("mViews");
			f.setAccessible(true);
			List<View> views = (List<View>) f.get(global.getMethod("getInstance").invoke(null));
			for (int i = views.size() - 1; i >= 0; i--) {
				View v = views.get(i);
				android.content.Context c = v.getContext();
				while (c instanceof android.content.ContextWrapper && c != top()) {
					c = ((android.content.ContextWrapper) c).getBaseContext();
				}
				if (v.getClass().getName().startsWith(android.widget.PopupWindow.class.getName()) && v.isShown() && c == top()) {
					return v;
				}
			}
			return null;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	View root() {
		if (top() != null && popup() != null) {
			return popup();
		}
		Dialog d = dialog();
		if (d != null) {
			return d.getWindow().getDecorView();
		}
		return top() == null ? null : top().getWindow().getDecorView();
	}

	/** A view of the screen by id name or shown text (the dialog's first, on-screen ones first). */
	public View find(String idOrText) {
		View root = root();
		if (root == null) {
			return null;
		}
		int id = app().getResources().getIdentifier(idOrText, "id", app().getPackageName());
		List<View> found = new ArrayList<View>();
		collect(root, id, idOrText, found);
		if (found.isEmpty() && idOrText.startsWith("@")) {
			// an icon without an id, by the drawable it shows (as the screen prints it)
			collectIcon(root, app().getResources().getIdentifier(idOrText.substring(1), "drawable", app().getPackageName()), found);
		}
		for (View v : found) {
			if (v.getGlobalVisibleRect(new android.graphics.Rect())) {
				return v;
			}
		}
		return found.isEmpty() ? null : found.get(0);
	}

	static void collect(View v, int id, String text, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if ((id != 0 && v.getId() == id) || (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()))
				|| (v instanceof EditText && text.equals(String.valueOf(((EditText) v).getHint())))) {
			found.add(v);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), id, text, found);
			}
		}
	}

	static void collectIcon(View v, int drawable, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (drawable != 0 && drawable == iconOf(v)) {
			found.add(v);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectIcon(((ViewGroup) v).getChildAt(i), drawable, found);
			}
		}
	}

	/** The drawable resource an ImageView shows, 0 if none is known. */
	static int iconOf(View v) {
		if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null) {
			return 0;
		}
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	static View findText(View v, String text) {
		List<View> found = new ArrayList<View>();
		collect(v, 0, text, found);
		return found.isEmpty() ? null : found.get(0);
	}

	View need(String idOrText) {
		View v = find(idOrText);
		if (v == null) {
			throw new IllegalArgumentException("nothing on the screen is " + idOrText);
		}
		return v;
	}

	/**
	 * Like item, longClick and type, click acts through performClick without the reach check tap
	 * makes, so a covered, off-screen or 0 px view still takes it.
	 */
	public void click(String idOrText) {
		View v = find(idOrText);
		if (v == null && (listRow(root(), idOrText) || tapNotification(idOrText))) {
			return;
		}
		v = need(idOrText);
		View label = v;
		// a label inside a clickable row passes the touch on to the row
		while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		// else to the next clickable view of its row (the value beside it, its check box)
		View next = v.isClickable() || !(label.getParent() instanceof ViewGroup) ? null : nextClickable((ViewGroup) label.getParent(), label);
		(next != null ? next : v).performClick();
		settle();
	}

	static View nextClickable(ViewGroup row, View after) {
		for (int i = row.indexOfChild(after) + 1; i < row.getChildCount(); i++) {
			View c = row.getChildAt(i);
			if (c.getVisibility() == View.VISIBLE && c.isClickable()) {
				return c;
			}
			View inner = c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 0 ? nextClickable((ViewGroup) c, null) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** Taps the row of a shown list that reads this text (a dialog's list has no id of the app). */
	boolean listRow(View v, String text) {
		if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(rowView(list, i), row);
				if (row.toString().trim().equals(text)) {
					list.performItemClick(rowView(list, i), i, list.getItemIdAtPosition(i));
					settle();
					return true;
				}
			}
		} else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (listRow(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public void longClick(String idOrText) {
		need(idOrText).performLongClick();
		settle();
	}

	/**
	 * Sets the whole text at once, so text watchers see one change and no key events reach the
	 * field, unlike typing key by key on a phone's keyboard.
	 */
	public void type(String id, String text) {
		((EditText) need(id)).setText(text);
		settle();
	}

	/** Taps a row of a list or grid, or a view of that row when child is given. */
	public void item(String id, int row, String child) {
		// An off-screen row comes from rowView as a fresh view built by the adapter, not one the
		// list shows. The click reaches it directly, with no finger check.
		View v = need(id);
		// setCurrentItem with smoothScroll false jumps straight to the page: no drag events reach
		// the pager, as they would in a user's swipe.
		if (v instanceof android.support.v4.view.ViewPager) {
			// a pager: swipe to that page
			((android.support.v4.view.ViewPager) v).setCurrentItem(row, false);
			settle();
			if (child != null) {
				click(child);
			}
			return;
		}
		AdapterView<?> list = adapterView(v);
		View rowView = rowView(list, row);
		if (child != null) {
			int cid = app().getResources().getIdentifier(child, "id", app().getPackageName());
			View c = cid != 0 ? rowView.findViewById(cid) : findText(rowView, child);
			if (c == null) {
				throw new IllegalArgumentException("row " + row + " has no " + child);
			}
			// a label inside a clickable cell passes the touch on to the cell
			while (!c.isClickable() && c != rowView && c.getParent() instanceof View) {
				c = (View) c.getParent();
			}
			c.performClick();
		} else if (rowView.hasOnClickListeners()) {
			// a row that takes its own taps (its adapter set the listener): the list's listener gets none
			rowView.performClick();
		} else {
			list.performItemClick(rowView, row, list.getItemIdAtPosition(row));
		}
		settle();
	}

	/** Scrolls a list to its last row, as a swipe to the bottom does (lists that page load more). */
	public void scroll(String id) {
		AdapterView<?> list = adapterView(need(id));
		list.setSelection(list.getCount() - 1);
		settle();
	}

	/** Swipes a row of a list from right to left with a finger (a row that opens to the side). */
	public void swipe(String id, int row) {
		AdapterView<?> list = adapterView(need(id));
		View r = rowView(list, row);
		long t = android.os.SystemClock.uptimeMillis();
		float y = r.getTop() + r.getHeight() / 2f;
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 20f, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y, 0));
		settle();
	}

	public void longItem(String id, int row) {
		AdapterView<?> list = adapterView(need(id));
		View rowView = rowView(list, row);
		AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
		if (l != null) {
			l.onItemLongClick(list, rowView, row, list.getItemIdAtPosition(row));
		}
		settle();
	}

	/**
	 * Drags a pull-to-refresh list with a finger: "down" from its top (refresh), "up" from its
	 * end (load more); the list is scrolled to that end first.
	 */
	public void pull(String id, String direction) {
		View v = need(id);
		boolean up = "up".equals(direction);
		AdapterView<?> list = adapterView(v);
		if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
			// the last row above the list's footers (a footer row can't be selected)
			int footers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getFooterViewsCount() : 0;
			list.setSelection(up ? Math.max(0, list.getAdapter().getCount() - 1 - footers) : 0);
			waitSeconds(0.1);
		}
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			y += up ? -30 : 30;
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 21 * 16, android.view.MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** The list itself, or the list a wrapper holds (a pull-to-refresh list). */
	static AdapterView<?> adapterView(View v) {
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> inner = adapterView(((ViewGroup) v).getChildAt(i));
				if (inner != null) {
					return inner;
				}
			}
			return null;
		}
		return v instanceof AdapterView ? (AdapterView<?>) v : null;
	}

	static View rowView(AdapterView<?> list, int row) {
		int first = list.getFirstVisiblePosition();
		if (row >= first && row - first < list.getChildCount()) {
			return list.getChildAt(row - first);
		}
		return list.getAdapter().getView(row, null, list);
	}

	public void back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else if (top() != null) {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	/**
	 * Delivers a push message as the push service would: a custom message (title, content, the
	 * other values as its extras) broadcast to the app's push receiver, when the app has started
	 * the push service, within its push hours, and for its alias when an alias is given.
	 */
	public void push(Map<String, String> values) {
		Map<String, String> extras = new java.util.LinkedHashMap<String, String>(values);
		String alias = extras.remove("alias");
		String title = extras.remove("title");
		String content = extras.remove("content");
		int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
		if (!JPushInterface.initialized || JPushInterface.stopped) {
			events.add("push service: not started on this phone");
		} else if (alias != null && !alias.equals(JPushInterface.alias)) {
			events.add("push service: alias " + alias + " is not this phone's (" + JPushInterface.alias + ")");
		} else if (hour < JPushInterface.pushStartHour || hour > JPushInterface.pushEndHour) {
			events.add("push service: outside the push hours");
		} else {
			Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
			intent.addCategory(app().getPackageName());
			intent.putExtra(JPushInterface.EXTRA_TITLE, title);
			intent.putExtra(JPushInterface.EXTRA_MESSAGE, content);
			intent.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject(extras).toString());
			app().sendBroadcast(intent);
			events.add("push service: delivered \"" + title + "\"");
		}
		settle();
	}

	/** The status bar's notifications, as lines "title: text". */
	public List<String> notifications() {
		List<String> out = new ArrayList<String>();
		for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
			out.add(describe(n.getNotification()));
		}
		return out;
	}

	NotificationManager notificationManager() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	String describe(Notification n) {
		StringBuilder b = new StringBuilder();
		CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
		CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
		b.append(title != null ? title : n.tickerText);
		if (text != null) {
			b.append(": ").append(text);
		}
		if (title == null && n.contentView != null) {
			// a notification with its own layout shows what that layout shows
			StringBuilder shown = new StringBuilder();
			texts(n.contentView.apply(app(), null), shown);
			b.append(": ").append(shown.toString().trim());
		}
		return b.toString();
	}

	/** Taps the notification whose title or text is this; false when none is. */
	boolean tapNotification(String text) {
		for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
			Notification notification = n.getNotification();
			if (describe(notification).contains(text) && notification.contentIntent != null) {
				events.add("tapped notification " + describe(notification));
				try {
					notification.contentIntent.send();
				} catch (android.app.PendingIntent.CanceledException e) {
					throw new RuntimeException(e);
				}
				if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
					notificationManager().cancel(n.getTag(), n.getId());
				}
				settle();
				return true;
			}
		}
		return false;
	}

	/**
	 * Taps a view with a finger at its middle, as on a phone: fails when the view is 0 px, off the
	 * screen, or another view there takes the touch.
	 */
	public void tap(String idOrText) {
		touch(need(idOrText));
	}

	/** Taps a row of a list or grid with a finger (a view of that row when child is given). */
	public void tapItem(String id, int row, String child) {
		AdapterView<?> list = adapterView(need(id));
		list.setSelection(row);
		settle();
		View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
		if (rowView == null) {
			throw new IllegalStateException(id + " shows no row " + row);
		}
		View c = child == null ? rowView : findText(rowView, child);
		touch(c != null ? c : rowView.findViewById(app().getResources().getIdentifier(child, "id", app().getPackageName())));
	}

	void touch(View v) {
		String fault = reach(v);
		if (fault != null) {
			throw new IllegalStateException(fault);
		}
		float[] m = middle(v);
		long t = android.os.SystemClock.uptimeMillis();
		// DOWN and UP are 60 ms apart only by their event times. The looper does not run between
		// them, so long-press and pressed-state timers get no chance to fire until the idleFor
		// after.
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, m[0], m[1], 0));
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, m[0], m[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
	}

	/** Why a finger can't reach this view at its middle, or null when it can. */
	String reach(View v) {
		if (v.getWidth() == 0 || v.getHeight() == 0) {
			return name(v) + " is " + v.getWidth() + "x" + v.getHeight() + " px";
		}
		View root = v.getRootView();
		float[] m = middle(v);
		if (m[0] < 0 || m[1] < 0 || m[0] >= root.getWidth() || m[1] >= root.getHeight()) {
			return name(v) + " is off the screen, its middle at " + (int) m[0] + "," + (int) m[1];
		}
		View hit = hit(root, m[0], m[1]);
		if (hit != null && !related(hit, v) && !related(v, hit)) {
			return name(v) + " is covered by " + name(hit);
		}
		return null;
	}

	/** The middle of a view in its window. */
	static float[] middle(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return new float[] { at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f };
	}

	/** The view that takes a touch at this point of v: the topmost clickable one, as Android dispatches. */
	static View hit(View v, float x, float y) {
		if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Children are tried from the last index to the first, ignoring elevation and any
			// custom drawing order, both of which Android's dispatch takes into account.
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View c = g.getChildAt(i);
				View h = hit(c, x + g.getScrollX() - c.getLeft() - c.getTranslationX(), y + g.getScrollY() - c.getTop() - c.getTranslationY());
				if (h != null) {
					return h;
				}
			}
		}
		// Only a clickable or long-clickable view or a list counts as taking the touch here. On
		// Android any view whose onTouchEvent returns true takes it.
		return v.isClickable() || v.isLongClickable() || v instanceof AdapterView ? v : null;
	}

	/** Whether inner is outer or lies inside it. */
	static boolean related(View outer, View inner) {
		for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p == outer) {
				return true;
			}
		}
		return false;
	}

	String name(View v) {
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? app().getResources().getResourceEntryName(v.getId()) : null;
		String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
		return v.getClass().getSimpleName() + (id != null ? " " + id : "") + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"");
	}

	/**
	 * What a phone's user could not see or touch on the screen: views with content (text, a
	 * picture, a control, a list) that are 0 px, and controls off the screen or under another view
	 * (those inside a list or a scrolling view are reached by scrolling).
	 */
	public List<String> layoutFaults() {
		List<String> out = new ArrayList<String>();
		if (root() != null) {
			faults(root(), false, out, null);
		}
		return out;
	}

	/** Each shown view's size and place on the screen, a line each, its fault under it. */
	public String layout() {
		StringBuilder b = new StringBuilder();
		if (root() != null) {
			faults(root(), false, new ArrayList<String>(), b);
		}
		return b.toString();
	}

	void faults(View v, boolean scrolled, List<String> out, StringBuilder b) {
		if (!v.isShown()) {
			return;
		}
		boolean content = (v instanceof TextView && ((TextView) v).getText().length() > 0) || v instanceof EditText
				|| (v instanceof ImageView && ((ImageView) v).getDrawable() != null) || v.isClickable() || v instanceof AdapterView;
		if (b != null) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			b.append(name(v)).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(" @").append(at[0]).append(',').append(at[1]).append('\n');
		}
		boolean empty = v.getWidth() == 0 || v.getHeight() == 0;
		String fault = (content && empty) || ((v.isClickable() || v instanceof EditText) && !scrolled) ? reach(v) : null;
		if (fault != null) {
			out.add(fault);
			if (b != null) {
				b.append("  ! ").append(fault).append('\n');
			}
		}
		if (v instanceof ViewGroup && !(content && empty)) {
			boolean inner = scrolled || v instanceof AdapterView || v instanceof android.widget.ScrollView
					|| v instanceof android.widget.HorizontalScrollView || v instanceof android.support.v4.view.ViewPager;
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				faults(((ViewGroup) v).getChildAt(i), inner, out, b);
			}
		}
	}

	/** Draws the screen into a PNG file. */
	public void shot(String file) throws Exception {
		View v = root();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Toasts shown since the start, oldest first. */
	public List<String> toasts() {
		List<String> out = new ArrayList<String>();
		for (Toast t : shadowOf(app()).getShownToasts()) {
			out.add(toastText(t));
		}
		return out;
	}

	static String toastText(Toast t) {
		if (t.getView() != null) {
			StringBuilder b = new StringBuilder();
			texts(t.getView(), b);
			return b.toString().trim();
		}
		try {
			Object shadow = org.robolectric.shadow.api.Shadow.extract(t);
			java.lang.reflect.Field f = shadow.getClass().getDeclaredField("text");
			f.setAccessible(true);
			return String.valueOf(f.get(shadow));
		} catch (Exception e) {
			return "";
		}
	}

	public String lastToast() {
		List<String> t = toasts();
		return t.isEmpty() ? null : t.get(t.size() - 1);
	}

	static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** What the screen shows: the activity, its dialog, views with text or an id, list rows. */
	public String screen() {
		StringBuilder b = new StringBuilder();
		if (top() == null) {
			return "(no activity)\n";
		}
		b.append("== ").append(top().getClass().getSimpleName()).append(" ==\n");
		dump(top().getWindow().getDecorView(), b, "");
		Dialog d = dialog();
		if (d != null) {
			b.append("-- dialog --\n");
			dump(d.getWindow().getDecorView(), b, "");
		}
		if (popup() != null) {
			b.append("-- popup --\n");
			dump(popup(), b, "");
		}
		return b.toString();
	}

	/** Toasts and screen changes since the last call, as lines. */
	public List<String> news() {
		List<String> out = new ArrayList<String>(events);
		events.clear();
		List<Toast> shown = shadowOf(app()).getShownToasts();
		for (int i = toastsSeen; i < shown.size(); i++) {
			out.add("toast: " + toastText(shown.get(i)));
		}
		toastsSeen = shown.size();
		for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
			String key = n.getTag() + "/" + n.getId();
			String now = describe(n.getNotification());
			if (!now.equals(notificationsSeen.get(key))) {
				out.add("notification: " + now);
				notificationsSeen.put(key, now);
			}
		}
		return out;
	}

	void dump(View v, StringBuilder b, String indent) {
		if (v.getVisibility() != View.VISIBLE || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new android.graphics.Rect()))) {
			return;
		}
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? app().getResources().getResourceEntryName(v.getId()) : null;
		String line = null;
		if (v instanceof EditText) {
			line = "edit \"" + ((EditText) v).getText() + "\"" + (((EditText) v).getHint() != null && ((EditText) v).getText().length() == 0 ? " (" + ((EditText) v).getHint() + ")" : "");
		} else if (v instanceof CompoundButton) {
			line = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) v).getText();
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			line = (v.isClickable() ? "button " : "") + "\"" + ((TextView) v).getText() + "\"";
		} else if (v instanceof ImageView && id != null && v.isClickable()) {
			line = "image button";
		} else if (v instanceof ImageView && v.isClickable() && iconOf(v) != 0) {
			line = "[@" + app().getResources().getResourceEntryName(iconOf(v)) + "] image button";
		} else if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			line = "list of " + (a == null ? 0 : a.getCount());
		}
		if (line != null) {
			b.append(indent).append(id != null ? "[" + id + "] " : "").append(line).append('\n');
		}
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter a = list.getAdapter();
			for (int i = 0; a != null && i < a.getCount() && i < 60; i++) {
				StringBuilder row = new StringBuilder();
				View r = rowView(list, i);
				if (r != null) {
					texts(r, row);
				}
				b.append(indent).append("  ").append(i).append(": ").append(row.toString().trim()).append('\n');
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), b, indent);
			}
		}
	}
}
