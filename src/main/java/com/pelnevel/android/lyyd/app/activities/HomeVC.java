/*
 * Launcher screen that shows MyApplication.homeAppList in a grid, with one extra trailing cell
 * that opens AppCenterVC. GetHomeAppTask fetches the common list for guests or the user's custom
 * list when IS_REGISTER is set. The handler then refills the shared list and marks independent
 * apps whose stored version differs. Tapping an app dispatches on its yylx: insideApp opens the
 * Activity registered in INSIDE_APPS under its gndm, lightApp opens WebApp, and anything else
 * launches the installed package or fetches install info. Long press lets a logged-in user
 * unsubscribe through AppCenterVC.OpAppTask, which reports back as message 2.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.adapter.DragAdapter;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.services.appmanger.AppServiceBLImpl;
import com.pelnevel.android.lyyd.app.util.DelAppDialog;
import com.pelnevel.android.lyyd.app.util.IndependTipDialog;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：游客看到开放的应用，登录用户看到自己订阅的应用
 */
public class HomeVC extends BaseVC {

	/**
	 * 内部应用的入口页面，按功能代码（gndm）查找
	 */
	static final Map<String, Class<? extends Activity>> INSIDE_APPS = new HashMap<String, Class<? extends Activity>>();
	static {
		// OA 公文
		INSIDE_APPS.put("lyoa_announcement", module.lyoayd.announcement.AnnouncementListVC.class);
		// Several keys point to classes with the same simple name in different packages, so every
		// entry names its class with the full package path.
		INSIDE_APPS.put("jlyoa_announcement", module.lyoayd.announcementj.AnnouncementListVC.class);
		INSIDE_APPS.put("lyoa_document", module.lyoayd.officedocument.OfficeDocumentListVC.class);
		INSIDE_APPS.put("jlyoa_document", module.lyoayd.officedocumentj.OfficeDocumentListVC.class);
		INSIDE_APPS.put("lyoa_send_document", module.lyoayd.officesenddocument.OfficeDocumentListVC.class);
		INSIDE_APPS.put("jlyoa_send_document", module.lyoayd.officesenddocumentj.OfficeDocumentListVC.class);
		INSIDE_APPS.put("lyoa_publicInformation", module.lyoayd.publicinformation.PublicInfoListVC.class);
		INSIDE_APPS.put("jlyoa_publicInformation", module.lyoayd.publicinformationj.PublicInfoListVC.class);

		// OA 待办
		INSIDE_APPS.put("todoitem", module.lyoayd.todoitem.TodoitemListVC.class);

		// OA 周程、通讯录
		INSIDE_APPS.put("lyoa/weekPlan", module.lyoayd.weekplan.WeekPlanVC.class);
		// Keys are matched exactly, so weekPlan, lyoa/weekPlan and jlyoa_weekPlan are three
		// separate entries leading to three different pages.
		INSIDE_APPS.put("jlyoa_weekPlan", module.lyoayd.weekplanj.MonthPlanVC.class);
		INSIDE_APPS.put("lyoa/contact", module.lyoayd.contact.DepartmentListVC.class);

		// 邮件
		INSIDE_APPS.put("lyoa_inboxMail", module.lyyd.mail.MailListVC.class);
		INSIDE_APPS.put("jlyoa_innerMail", module.lyyd.mailj.MailListVC.class);

		// 校园应用
		INSIDE_APPS.put("activity", module.lyyd.activities.ActivitesListVC.class);
		INSIDE_APPS.put("admission", module.lyyd.admission.AdmissionListVC.class);
		INSIDE_APPS.put("Around", module.lyyd.around.AroundListVC.class);
		INSIDE_APPS.put("library", module.lyyd.borrowbooks.BookListVC.class);
		INSIDE_APPS.put("schoolCalendar", module.lyyd.calender.CalenderVC.class);

		INSIDE_APPS.put("campusActivities", module.lyyd.campus.CampusListVC.class);
		INSIDE_APPS.put("schoolService", module.lyyd.campusservices.SchoolServicesTypeListVC.class);
		INSIDE_APPS.put("charge", module.lyyd.charge.ChargeListVC.class);
		INSIDE_APPS.put("clubIntroduction", module.lyyd.clubintroduction.ClubListVC.class);
		INSIDE_APPS.put("CMSModule", module.lyyd.cms.CmsListVC.class);

		// A new key here is all that openApp and MsgCenterVC.openMessage need to route to another
		// module page.
		INSIDE_APPS.put("contact", module.lyyd.contact.DepartmentListVC.class);
		INSIDE_APPS.put("contactNew", module.lyyd.contact_new.DepartmentListVC.class);
		INSIDE_APPS.put("dormitory", module.lyyd.dormitory.DormitoryVC.class);
		INSIDE_APPS.put("lyoa_duty", module.lyyd.duty.MonthPlanVC.class);
		INSIDE_APPS.put("dynamicModule", module.lyyd.dynamic.DynamicListVC.class);

		INSIDE_APPS.put("exam", module.lyyd.exam.ExamListVC.class);
		INSIDE_APPS.put("FreshmanAnnouncement", module.lyyd.freshmanannouncement.FreshmanAnnouncementListVC.class);
		INSIDE_APPS.put("grade", module.lyyd.grade.GradeListVC.class);
		INSIDE_APPS.put("guide", module.lyyd.guide.GuideListVC.class);
		INSIDE_APPS.put("lostAndFound", module.lyyd.lostandfound.LostAndFoundListVC.class);

		INSIDE_APPS.put("meetingMinutes", module.lyyd.meetingminutes.MeetingMinutesListVC.class);
		INSIDE_APPS.put("news", module.lyyd.news.SchoolNewsListVC.class);
		INSIDE_APPS.put("notice", module.lyyd.notice.NoticeListVC.class);
		INSIDE_APPS.put("officeDocument", module.lyyd.officedocument.OfficeDocumentListVC.class);
		INSIDE_APPS.put("card", module.lyyd.onecard.CardListVC.class);

		INSIDE_APPS.put("overview", module.lyyd.overview.OverviewListVC.class);
		INSIDE_APPS.put("freshPay", module.lyyd.paymentquery.PaymentQueryListVC.class);
		INSIDE_APPS.put("ProcessGuide", module.lyyd.processguide.ProcessGuideVC.class);
		INSIDE_APPS.put("ProfessionIntroduction", module.lyyd.professionintroduction.ProfessionIntroductionListVC.class);

		INSIDE_APPS.put("scenery", module.lyyd.scenery.SceneryListVC.class);
		INSIDE_APPS.put("schedule", module.lyyd.schedule.ScheduleVC.class);
		INSIDE_APPS.put("dynamicPassword", module.lyyd.treasure.TreasureVC.class);
		// HashMap.put keeps only the last value, so repeating a key would silently replace the
		// earlier mapping.
		INSIDE_APPS.put("weekPlan", module.lyyd.weekplan.MonthPlanVC.class);
		INSIDE_APPS.put("yellowPage", module.lyyd.yellowpage.PhoneListVC.class);

		// 微笑墙
		INSIDE_APPS.put("smileWall", module.lyyd.smilewall.ui.SmileWallTabsVC.class);
	}

	private GridView appGrid;
	private DragAdapter adapter;
	private TextView loginBtn;
	private LoadingView loadingView;
	private Context context;

	/**
	 * Main-thread handler. Message 1 delivers the home list, 2 follows an unsubscribe by
	 * OpAppTask, 3 delivers independent app info, and 1000 carries an error text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 首页应用
				closeDialog();
				if (msg.obj != null) {
					MyApplication.homeAppList.clear();
					MyApplication.homeAppList.addAll((List<ApplicationInfo>) msg.obj);
					// Version flags are computed only here, on the freshly fetched list. Apps that
					// OpAppTask later adds to homeAppList do not pass through markNewVersion.
					for (ApplicationInfo app : MyApplication.homeAppList) {
						markNewVersion(app);
					}
				}
				// Redraws even when the result was null, so the grid still reflects whatever the
				// shared list holds.
				adapter.notifyDataSetChanged();
				break;
			case 2:// 删除应用完成
				closeDialog();
				adapter.notifyDataSetChanged();
				break;
			case 3:// 独立应用信息
				closeDialog();
				if (msg.obj != null) {
					// With null info no dialog appears; only the loading dialog closes.
					new IndependTipDialog(context, R.style.dialog, (IndependentInfo) msg.obj).show();
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					if (!getResources().getString(R.string.load_error).equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// context must be set before initView and showDialog, because both use it.
		context = this;
		initView();
		getHomeApps();
		openPushMessage(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent for later reads.
		setIntent(intent);
		// 登录、注销后重新获取首页应用
		if (intent.getBooleanExtra("isCanGetHomeApp", false) || MyApplication.homeAppList.isEmpty()) {
			getHomeApps();
		}
		openPushMessage(intent);
	}

	/**
	 * 点击通知栏的推送消息进入时，打开这条消息
	 */
	private void openPushMessage(Intent intent) {
		// With no msg extra this does nothing. Otherwise the message is routed exactly as a tap in
		// the message center would route it.
		MessageInfo msg = (MessageInfo) intent.getSerializableExtra("msg");
		if (msg != null) {
			MsgCenterVC.openMessage(this, msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume, so the login button follows IS_REGISTER after returning from
		// other screens. The redraw also picks up changes AppCenterVC made to the shared list.
		loginBtn.setVisibility(MyApplication.IS_REGISTER ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		appGrid = (GridView) findViewById(R.id.app_grid);
		loginBtn = (TextView) findViewById(R.id.login_btn);
		adapter = new DragAdapter(context, MyApplication.homeAppList);
		appGrid.setAdapter(adapter);
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the list size is the cell after the last app. For example,
				// with 5 apps, position 5 opens AppCenterVC and positions 0 to 4 open apps.
				if (position == MyApplication.homeAppList.size()) {
					startActivity(new Intent(context, AppCenterVC.class));
				} else {
					openApp(MyApplication.homeAppList.get(position));
				}
			}
		});
		appGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Guests and the trailing cell get no delete dialog. Returning false leaves the
				// long press unconsumed.
				if (!MyApplication.IS_REGISTER || position == MyApplication.homeAppList.size()) {
					return false;
				}
				final ApplicationInfo app = MyApplication.homeAppList.get(position);
				final DelAppDialog dialog = new DelAppDialog(context, R.style.dialog, app);
				dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						showDialog();
						// Reuses AppCenterVC's task with this screen's handler. On success it
						// removes every entry with the app's gndm, then sends message 2, which
						// closes the loading dialog and redraws the grid.
						new AppCenterVC.OpAppTask(context, handler, app, false).execute();
					}
				});
				dialog.show();
				return true;
			}
		});
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, LoginVC.class));
			}
		});
		findViewById(R.id.my_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, MyPageVC.class));
			}
		});
	}

	/**
	 * 登录用户的职工号，没有则为学号
	 */
	public static String getUserName() {
		// Guests get an empty string, which then goes out as userName in every request that uses
		// it.
		if (MyApplication.user == null) {
			return "";
		}
		String zgh = MyApplication.user.getZgh();
		// zgh is used when it is non-null and non-empty. Otherwise xh is returned as it is, even
		// if it is null or empty.
		return zgh != null && !zgh.equals("") ? zgh : MyApplication.user.getXh();
	}

	/**
	 * 打开应用：内部应用进入模块页面，轻应用用 WebApp 打开，独立应用提示安装
	 */
	private void openApp(ApplicationInfo app) {
		if ("insideApp".equals(app.getYylx())) {
			// For example, gndm "news" opens module.lyyd.news.SchoolNewsListVC. An unknown gndm
			// shows app_not_open and nothing is started.
			Class<? extends Activity> entry = INSIDE_APPS.get(app.getGndm());
			if (entry == null) {
				ToastUtil.showMsg(context, getResources().getString(R.string.app_not_open));
				return;
			}
			// Module pages get the app's data through these extras; dm carries the same gndm used
			// for the lookup above.
			Intent intent = new Intent(context, entry);
			intent.putExtra("module_name", app.getMc());
			intent.putExtra("userName", getUserName());
			intent.putExtra("xlh", app.getXlh());
			intent.putExtra("cs", app.getCs());
			intent.putExtra("dm", app.getGndm());
			startActivity(intent);
		} else if ("lightApp".equals(app.getYylx())) {
			Intent intent = new Intent(context, WebApp.class);
			intent.putExtra("gndm", app.getGndm());
			intent.putExtra("lightName", app.getMc());
			startActivity(intent);
		} else {
			// Any yylx other than the two above is treated as an independent app. A null package
			// name and a package with no launch intent both lead to fetching install info.
			Intent launch = app.getIndependentPackage() == null ? null
					: getPackageManager().getLaunchIntentForPackage(app.getIndependentPackage());
			if (launch != null) {
				startActivity(launch);
			} else {
				showDialog();
				new GetIndependentTask().execute(app.getGndm());
			}
		}
	}

	/**
	 * 独立应用的版本与已安装的不同时，标记为有新版本
	 */
	private void markNewVersion(ApplicationInfo app) {
		// Only independent apps get a flag. Inside and light apps keep whatever haveNew they
		// already had.
		if (!"insideApp".equals(app.getYylx()) && !"lightApp".equals(app.getYylx())) {
			String installed = MyApplication.sharedPreferences.getString(app.getGndm(), null);
			// The preference keyed by gndm holds the installed version, and a missing preference
			// gives "0". For example, stored 1.0 with bb 1.1 gives "1"; stored 1.1 with bb 1.1
			// gives "0".
			app.setHaveNew(installed != null && !installed.equals(app.getBb()) ? "1" : "0");
		}
	}

	private void getHomeApps() {
		showDialog();
		new GetHomeAppTask().execute();
	}

	private void showDialog() {
		// One LoadingView is created lazily and reused. Each request calls show and starts the
		// animation again.
		if (loadingView == null) {
			loadingView = new LoadingView(context, R.style.dialog);
		}
		loadingView.show();
		loadingView.startAnim();
	}

	private void closeDialog() {
		// The isShowing check means a second close for the same request, such as message 1000
		// followed by message 1, does nothing.
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.stopAnim();
			loadingView.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key calls the application's exit. The event is still
		// passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			((MyApplication) getApplication()).exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取首页应用：游客取开放应用，登录用户取自己订阅的应用
	 */
	public class GetHomeAppTask extends AsyncTask<Object, Integer, List<ApplicationInfo>> {
		@Override
		protected List<ApplicationInfo> doInBackground(Object... params) {
			Map<String, Object> where = new HashMap<String, Object>();
			AppServiceBLImpl service = new AppServiceBLImpl(handler, context);
			// IS_REGISTER is read on the background thread when the task runs, so the kind of list
			// fetched follows the login state at that moment.
			if (MyApplication.IS_REGISTER) {
				where.put("userName", getUserName());
				return service.getUserCustomItemList(where);
			}
			return service.getCommonItemList(where);
		}

		@Override
		protected void onPostExecute(List<ApplicationInfo> result) {
			// A null result still goes out as message 1, so the loading dialog closes and the grid
			// redraws.
			handler.sendMessage(handler.obtainMessage(1, result));
		}
	}

	/**
	 * 获取独立应用的安装信息
	 */
	public class GetIndependentTask extends AsyncTask<String, Integer, IndependentInfo> {
		@Override
		protected IndependentInfo doInBackground(String... params) {
			Map<String, Object> where = new HashMap<String, Object>();
			where.put("module", params[0]);
			// params[0] is the gndm passed by openApp, sent to the service under the key module.
			return new AppServiceBLImpl(handler, context).getIndependentUrl(where);
		}

		@Override
		protected void onPostExecute(IndependentInfo result) {
			// Message 3 closes the loading dialog and, for non-null info, shows IndependTipDialog.
			handler.sendMessage(handler.obtainMessage(3, result));
		}
	}

	@Override
	public String getPageName() {
		return "home";
	}
}
