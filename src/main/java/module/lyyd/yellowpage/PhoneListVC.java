/*
 * Shows a campus phone directory: a list of commonly used numbers, followed by collapsible
 * department groups whose numbers can be dialed or opened in an options dialog. Loading is a chain
 * driven by the handler. onCreate starts the common-phone task, its result starts the department
 * task, and that result fetches one department's phones at a time, advancing the shared index
 * until every department has an entry in phoneList. Each AsyncTask posts its result with a
 * REQUEST_* code, and the handler builds the views and closes the loading dialog at the end of the
 * chain or on failure. Department rows are inflated lazily on first expansion, tracked by
 * childIsInit.
 */
package module.lyyd.yellowpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.imageload.cache.ImageLoader;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LYNetImageView;
import common.widget.LoadingView;
import common.widget.PhoneDialog;
import common.widget.PhoneOPOptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.yellowpage.data.PhoneBLImpl;
import module.lyyd.yellowpage.entity.CommonPhone;
import module.lyyd.yellowpage.entity.Department;
import module.lyyd.yellowpage.entity.Phone;

/**
 * 校园黄页
 * @class PhoneListVC
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class PhoneListVC extends BaseVC {

	/** 返回，搜索,标题头部分界面变量控件 */
	private CommonViewTitle head;
	/** 常用电话横向拖动布局变量 */
	private LinearLayout common_phone_layout;
	/** 电话号码纵向列表变量 */
	private LinearLayout phone_listview;
	/** 科室电话列表纵向滚动布局变量 */
	private ScrollView phone_scrollview;
	/** 图片加载工具*/
	private ImageLoader mImageLoader;
	/**上下文*/
	Context context;
	/**本地异常布局*/
	private LinearLayout mNoneLinearLayout;
	/** 电话服务变量 */
	private PhoneBLImpl service;
	
	/**终端服务-模块名*/
	private String moduleName;
	
	/** 常用电话 */
	private List<CommonPhone> commonPhoneList = new ArrayList<CommonPhone>();
	/** 科室分类 */
	protected List<Department> deparmenList = new ArrayList<Department>();
	/** 所有科室电话集合*/
	private List<List<Phone>> phoneList = new ArrayList<List<Phone>>();
	/** 子列表是否加载过布尔数组 */
	private boolean[] childIsInit;
	/** 循环变量 */
	private int index;
	/**转圈功能 */
	private LoadingView loadDialog;
	/** handler 消息类 */
	Handler handler = new Handler() {
		// Runs on the main thread. Each case consumes one task's result and starts the next
		// request, so the order common phones, then departments, then each department's phones is
		// enforced here and not by the tasks themselves.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取常用号码完成
			case Constants.REQUEST_GET_COMMON_PHONE_ID:
				// A null result still moves on to the departments. Only a non-empty list adds
				// common-phone rows.
				if (msg.obj != null) {
					commonPhoneList = (List<CommonPhone>) msg.obj;
					if (commonPhoneList.size() > 0) {
						initCommonPhoneLayout();
					}
				}
				// 获取科室列表
				getDepartList();
				break;
			// 获取科室类型完成
			case Constants.REQUEST_GET_DEPARTMENT_LIST_ID:
				// A null result means the department request failed, while an empty list means
				// there are no departments. The no-data or error layout appears only when there
				// are no common phones either, so any common phones already shown stay visible.
				if (msg.obj != null) {
					deparmenList.clear();
					deparmenList.addAll((List<Department>) msg.obj);
					// index resets to 0 so fetching starts at the first department. Results are
					// appended in that same order, so phoneList.get(i) belongs to
					// deparmenList.get(i).
					index = 0;
					if (deparmenList.size() > 0) {
						getPhoneList();
					} else {
						if (commonPhoneList.size() <= 0) {
							showNoneLayout(phone_scrollview,
									mNoneLinearLayout, "noneData");
						}
						closeDialog();
					}
				} else {
					if (commonPhoneList.size() <= 0) {
						showNoneLayout(phone_scrollview,
								mNoneLinearLayout, "serviceError");
					}
					closeDialog();
				}
				break;
			// 获取号码列表完成
			case Constants.REQUEST_GET_PHONE_LIST_ID:
				// A failed fetch adds an empty list to keep positions aligned with deparmenList.
				// Without it, every later department would show the wrong department's phones.
				if (msg.obj != null) {
					phoneList.add((List<Phone>) msg.obj);
				} else {
					phoneList.add(new ArrayList<Phone>());
				}
				// Example: with 3 departments, index goes 0, 1, 2 across three messages. When the
				// third result arrives, index equals size - 1 (2), so the groups are built and the
				// dialog is closed.
				if (index < deparmenList.size() - 1) {
					index++;
					getPhoneList();
				} else {
					// 科室号码列表展示
					initPhoneListView();
					closeDialog();
				}
				break;

			// Code 1000 carries failure text in obj. If the text equals load_error, the
			// load_data_error text is toasted instead; otherwise the text itself is shown. In both
			// cases the error layout replaces the list and the dialog is closed.
			case 1000:
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(
								context,
								PhoneListVC.this.getResources().getString(
										R.string.load_data_error));
					}
				}
				showNoneLayout(phone_scrollview,
						mNoneLinearLayout, "serviceError");
				closeDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * OnCreate方法进页面初始化方法
	 * 
	 * @see common.core.BaseVC#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_phone_main);
		context = PhoneListVC.this;
		// context must be assigned first, because both it and the handler are handed to the
		// service here.
		service = new PhoneBLImpl(handler, context);
		moduleName=getIntent().getStringExtra("module_name");
		// 实例化网络加载图片工具
		mImageLoader = new ImageLoader(this, false);
		initViews();
		setListener();
		// Starts the load chain. onPostExecute and handleMessage run on the main thread only after
		// onCreate returns, so the dialog shown next is up before any closeDialog call.
		getCommonPhone();
		showLoadDialog();
	}

	/** 页面初始化部分 */
	private void initViews() {
		head = (CommonViewTitle) findViewById(R.id.yellowPageViewTitle);
		head.addLeftText(0, 0.0f, R.drawable.common_back, 1, "");
		head.addRightBtn1(R.drawable.search);
		// The title comes from the module_name extra and falls back to 校园黄页 when that extra is
		// absent.
		head.addCenterText(0, 21.0f, R.id.none, moduleName==null?"校园黄页":moduleName);
		common_phone_layout = (LinearLayout) findViewById(R.id.common_phone_layout);
		phone_listview = (LinearLayout) findViewById(R.id.phone_listview);
		phone_scrollview = (ScrollView) findViewById(R.id.phone_scrollview);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_phone_list);
	}

	/** 监听部分 */
	private void setListener() {
		head.getRightBtn1().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "yellowPage_list_click_search");
				Intent intent = new Intent(context, SearchVC.class);
				// Forwards the same module_name extra so the search screen gets this screen's
				// module name.
				intent.putExtra("module_name", moduleName);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});
	}

	/** 获取常用电话 */
	private void getCommonPhone() {
		GetCommonListTask task = new GetCommonListTask();
		task.execute();
	}

	/** 获取科室列表 */
	private void getDepartList() {
		GetDeparmentListTask task = new GetDeparmentListTask();
		task.execute();
	}

	/**
	 * 获取电话列表
	 */
	protected void getPhoneList() {
		// A new task is created on each call because an AsyncTask instance can execute only once.
		// The task reads the shared index in the background, so index must not change until its
		// result message arrives.
		GetPhoneListTask task = new GetPhoneListTask();
		task.execute();
	}

	/**
	 * 常用电话布局初始化
	 */
	protected void initCommonPhoneLayout() {
		// Inflates one row per common phone into common_phone_layout. A 1px #cccccc divider goes
		// between rows, with none after the last.
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < commonPhoneList.size(); i++) {
			LinearLayout common_phone_item = (LinearLayout) inflater.inflate(
					R.layout.yellowpage_common_phone_item, null);
			LYNetImageView img = (LYNetImageView) common_phone_item
					.findViewById(R.id.img_icon);
			TextView deparmentText = (TextView) common_phone_item
					.findViewById(R.id.depart_name_text);
			TextView phoneNumText = (TextView) common_phone_item
					.findViewById(R.id.number_text);
			ImageButton phone_icon = (ImageButton) common_phone_item
					.findViewById(R.id.phone_icon);
			final CommonPhone appInfo = commonPhoneList.get(i);
			mImageLoader.DisplayImage(appInfo.getTp(), img, false, true,
					R.drawable.no_photo);
			deparmentText.setText(appInfo.getMc());
			phoneNumText.setText(appInfo.getDh());
			// Example: dh "1234,5678" gives two numbers, so the call button opens a PhoneDialog to
			// pick one, while "1234" dials directly. split always returns at least one element, so
			// the row check below passes for any non-null dh.
			final String[] phones = appInfo.getDh().split(",");
			// 拨打电话按钮添加监听
			phone_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticAnalysisUtil.countKeyEvent(context, "yellowPage_office_click_call");
					if (phones.length == 1) {
						// The DIAL action opens the dialer with the number filled in and leaves
						// placing the call to the user.
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL",
								Uri.parse("tel:" + phones[0]));
						startActivity(phoneIntent);
					} else {
						List<String> ps = new ArrayList<String>();
						for (String str : phones) {
							ps.add(str);
						}
						PhoneDialog dialog = new PhoneDialog(context,
								R.style.dialog, appInfo.getMc(), ps);
						dialog.show();
					}
				}
			});
			// 常用电话列表条目添加监听事件
			common_phone_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (phones.length > 0) {
						List<String> ps = new ArrayList<String>();
						for (String str : phones) {
							ps.add(str);
						}
						// The "common" tag passed here distinguishes these rows from department
						// rows, which pass "office".
						PhoneOPOptionDialog opd = new PhoneOPOptionDialog(
								context, R.style.dialog, appInfo.getMc(), ps,
								"common");
						opd.setCanceledOnTouchOutside(true);
						opd.show();
					}
				}
			});
			common_phone_layout.addView(common_phone_item);
			if (i < commonPhoneList.size() - 1) {
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				common_phone_layout.addView(line);
			}
		}
	}

	/**
	 * 科室电话list布局初始化
	 */
	protected void initPhoneListView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// One flag per department, rebuilt along with the groups. A flag turns true the first time
		// its group is expanded, so each group's rows are inflated only once.
		childIsInit = new boolean[deparmenList.size()];
		for (int i = 0; i < deparmenList.size(); i++) {
			LinearLayout groupItem = (LinearLayout) inflater.inflate(
					R.layout.yellowpage_depart_group, null);
			TextView textView = (TextView) groupItem
					.findViewById(R.id.group_name);
			textView.setText(deparmenList.get(i).getMc());
			final ImageView imageView = (ImageView) groupItem
					.findViewById(R.id.group_icon);
			final LinearLayout phone_child_list = (LinearLayout) groupItem
					.findViewById(R.id.phone_child_list);
			imageView.setImageResource(R.drawable.yellowpage_arrow_top);
			// pos is copied to a final local so the click listener can index childIsInit and
			// phoneList.
			final int pos = i;
			groupItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The child list starts hidden, so isShown() is false until the first click.
					// Each click toggles visibility and swaps the arrow icon.
					if (!phone_child_list.isShown()) {
						phone_child_list.setVisibility(View.VISIBLE);
						imageView
								.setImageResource(R.drawable.yellowpage_arrow_down);
						// 如果是子控件未经初始化，先初始化
						if (childIsInit[pos] == false) {
							chilePhoneViewInit(phone_child_list, pos);

						}
					} else {
						phone_child_list.setVisibility(View.GONE);
						imageView
								.setImageResource(R.drawable.yellowpage_arrow_top);
					}
				}
			});

			phone_listview.addView(groupItem);
		}
	}

	/**
	 * 初始化每个ChildView内容
	 * 
	 * @param group
	 */
	private void chilePhoneViewInit(LinearLayout group, int pos) {
		// The flag is set before inflating, and it is never reset, so collapsing and re-expanding
		// reuses the existing rows.
		childIsInit[pos] = true;
		LayoutInflater inflater = LayoutInflater.from(context);
		// phoneList.get(pos) is the list fetched for department pos. After a failed fetch it is
		// empty, and the group then expands with no rows.
		for (int j = 0; j < phoneList.get(pos).size(); j++) {
			final Phone num = phoneList.get(pos).get(j);
			LinearLayout chileItem = (LinearLayout) inflater.inflate(
					R.layout.yellowpage_depart_child, null);
			// 子条目姓名栏
			TextView tv = (TextView) chileItem.findViewById(R.id.depart_txt);
			tv.setText(num.getMc());
			// 子条目号码栏
			TextView numText = (TextView) chileItem.findViewById(R.id.num_txt);
			final List<PhoneBean> numlist = num.getPhoneList();
			// Example: numbers 111 and 222 give "111,222". A comma follows every number except the
			// last.
			String numStr = "";
			for (int m = 0; m < numlist.size(); m++) {
				numStr += numlist.get(m).getPhone();
				if (m < numlist.size() - 1) {
					numStr += ",";
				}
			}
			numText.setText(numStr);
			ImageButton phone_icon = (ImageButton) chileItem
					.findViewById(R.id.child_phone_icon);
			// 拨打电话按钮添加监听
			phone_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No numbers shows a toast, one number dials directly, and several open a
					// chooser dialog.
					if (numlist.size() == 1) {
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL", Uri.parse("tel:"
										+ numlist.get(0).getPhone()));
						context.startActivity(phoneIntent);
					} else if (numlist.size() > 1) {
						PhoneDialog dialog = new PhoneDialog(context,
								R.style.dialog, num.getMc(),
								getPhoneStr(numlist));
						dialog.show();
					} else {
						ToastUtil.showMsg(context, "无电话号码!");
					}
				}
			});
			// 点击电话列表条目事件
			chileItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows with no numbers ignore clicks instead of opening an empty options
					// dialog.
					if (numlist.size() > 0) {
						PhoneOPOptionDialog opd = new PhoneOPOptionDialog(
								context, R.style.dialog, num.getMc(),
								getPhoneStr(numlist), "office");
						opd.setCanceledOnTouchOutside(true);
						opd.show();
					}
				}
			});
			group.addView(chileItem);
		}

	}

	/**
	 * 电话号码类转化成字符串电话号码
	 * 
	 * @param list
	 * @return
	 */
	protected List<String> getPhoneStr(List<PhoneBean> list) {
		// Keeps the input order, so dialogs list the numbers in the order the service returned
		// them.
		List<String> arr = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			arr.add(list.get(i).getPhone());
		}
		return arr;
	}

	/** 加载转圈 */
	private void showLoadDialog() {
		// The back key can dismiss the dialog but a touch outside cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/** 关闭加载转圈 */
	protected void closeDialog() {
		// The guard makes calls after a dismissal, or before the dialog exists, do nothing. This
		// matters because several handler paths call it.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}


	/**
	 * 显示正常布局和异常布局情况
	 * 
	 * @param DataLayout
	 * @param noneDataLayout
	 * @param cmd
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// "Data" shows the list again, and any other cmd changes nothing. The image and text are
		// found by id across the whole activity, not inside noneDataLayout.
		if ("noneData".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, finishes with the slide-out animation.
		// The super call still runs for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取电话列表 异步线程
	 * 
	 * @class GetPhoneListTask
	 */
	class GetPhoneListTask extends AsyncTask<Object, Integer, List<Phone>> {
		@Override
		protected List<Phone> doInBackground(Object... arg0) {
			List<Phone> list = null;
			Map<String, Object> params = new HashMap<String, Object>();
			// The department is chosen by the shared index. The handler advances index only after
			// this result arrives, so department requests never overlap.
			params.put("type", deparmenList.get(index).getDm());
			list = service.getPhoneList(params);
			return list;
		}

		@Override
		protected void onPostExecute(List<Phone> result) {
			// The result is posted even when null, and the handler treats null as a failed fetch.
			Message msg = handler.obtainMessage(
					Constants.REQUEST_GET_PHONE_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取科室列表 异步线程
	 * 
	 * @class GetDeparmentListTask
	 */
	class GetDeparmentListTask extends
			AsyncTask<Object, Integer, List<Department>> {
		@Override
		protected List<Department> doInBackground(Object... arg0) {
			List<Department> list = null;
			// No filter parameters are passed, so this requests the full department list.
			list = service.getDepartList(null);
			return list;
		}

		@Override
		protected void onPostExecute(List<Department> result) {
			Message msg = handler.obtainMessage(
					Constants.REQUEST_GET_DEPARTMENT_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取常用电话 异步线程
	 * 
	 * @class GetCommonListTask
	 */
	class GetCommonListTask extends AsyncTask<Object, Integer, List<CommonPhone>> {
		@Override
		protected List<CommonPhone> doInBackground(Object... params) {
			List<CommonPhone> list = null;
			// This request is also unfiltered. A null result here does not stop the chain, because
			// the handler still requests departments.
			list = service.getCommonList(null);
			return list;
		}

		@Override
		protected void onPostExecute(List<CommonPhone> result) {
			Message msg = handler.obtainMessage(
					Constants.REQUEST_GET_COMMON_PHONE_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	@Override
	public String getPageName() {
		// Overrides BaseVC's page name with a fixed string.
		return "yellowpage_search";
	}

}
