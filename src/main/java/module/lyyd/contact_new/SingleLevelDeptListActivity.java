/*
 * Shows one department's direct sub-departments and staff in an expandable list, where every row
 * is a group that never expands. onCreate reads the department and user name from the Intent,
 * builds the views, then starts GetContactByDepart with the department code. The task's result
 * comes back to the UI thread as a message to handler. handler swaps the loaded department into
 * the adapter and chooses between the list and an empty or error panel. Clicking a sub-department
 * opens a new instance of this screen for it, so each level is its own entry on the back stack.
 */
package module.lyyd.contact_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

import module.lyyd.contact_new.adpater.SingleLevelDeptListAdapter;
import module.lyyd.contact_new.data.ContactBLImpl;
import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

/**
 * 一个部门的下级部门与人员
 */
@SuppressLint("HandlerLeak")
public class SingleLevelDeptListActivity extends BaseVC {

	Context context;
	private CommonViewTitle head;
	private ExpandableListView mExpandListView;
	private LoadingView loadingView;
	private LinearLayout mNoneLinearLayout;

	/**
	 * Starts as the department passed in the Intent, and is replaced by the loaded tree once a
	 * non-null result arrives.
	 */
	private Department department;
	private SingleLevelDeptListAdapter adapter;
	/**
	 * Sent with the request and forwarded to each deeper level, so every level queries as the same
	 * user.
	 */
	String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_list2);
		context = this;
		// The extra must be present, because initView and the request both dereference it straight
		// away.
		department = (Department) getIntent().getSerializableExtra("department");
		userName = getIntent().getStringExtra("userName");
		// initView must run before setListener, since the listener reads adapter, which initView
		// creates.
		initView();
		setListener();
		showLoadingDialog();
		// The department code becomes params[0] in doInBackground.
		new GetContactByDepart().execute(department.getBmdm());
	}

	private void initView() {
		head = (CommonViewTitle) findViewById(R.id.ContactsTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		head.addCenterText(0, 21, R.id.none, department.getBmmc());
		mExpandListView = (ExpandableListView) findViewById(R.id.contact_listview);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_department_list);
		// 先显示传入的部门，加载后换成它的下级部门与人员
		adapter = new SingleLevelDeptListAdapter(context, department);
		mExpandListView.setAdapter(adapter);
	}

	private void setListener() {
		// 各行都是分组：部门打开它的下一级，人员打开详情；分组不展开
		mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group is either a Department or a ContactInfo, and only those two types are
				// acted on.
				Object clickObject = adapter.getGroup(groupPosition);
				if (clickObject instanceof Department) {
					// count is a string parsed here, so a null or non-numeric value throws. A
					// department whose count is "0" ignores the click, while one with "3" opens a
					// new level.
					if (Integer.parseInt(((Department) clickObject).getCount()) > 0) {
						Intent intent = new Intent(context, SingleLevelDeptListActivity.class);
						intent.putExtra("department", (Department) clickObject);
						intent.putExtra("userName", userName);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				} else if (clickObject instanceof ContactInfo) {
					StatisticAnalysisUtil.countKeyEvent(context, "contact_department_click_detail");
					Intent intent = new Intent(context, ContactsDetailVC.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("contact", (ContactInfo) clickObject);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
				// Returning true consumes every group click, so no row ever expands.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes with the slide-out animation, and a held key's
		// repeats are not handled again here. The event still reaches super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses one LoadingView across calls. It can be cancelled with back but not by touching
	 * outside it.
	 */
	private void showLoadingDialog() {
		if (loadingView == null) {
			loadingView = new LoadingView(context, R.style.dialog);
		}
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.setCancelable(true);
		loadingView.startAnim();
		loadingView.show();
	}

	private void closeDialog() {
		// Dismisses only a dialog that exists and is showing, so extra calls do nothing.
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}

	public class GetContactByDepart extends AsyncTask<Object, Integer, Department> {

		@Override
		protected Department doInBackground(Object... params) {
			// Request parameters: the user, the department code and level "2" for this department
			// plus one level down.
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			param.put("bmdm", params[0]);
			// 本部门及其下一级
			param.put("level", "2");
			// The service gets handler, the same handler whose 1000 case reports errors.
			ContactBLImpl service = new ContactBLImpl(handler, context);
			// A failed call may give null, and onPostExecute forwards even a null result.
			return service.getContatByDepart(param);
		}

		@Override
		protected void onPostExecute(Department result) {
			super.onPostExecute(result);
			// Sends the result as a message instead of using it directly, so the update runs later
			// in handler on the UI thread.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_CONTACT_BY_DEPART_ID, result);
			handler.sendMessage(msg);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.REQUEST_GET_CONTACT_BY_DEPART_ID:
					// A null result keeps the previous data and views and only closes the dialog.
					if (null != msg.obj) {
						department = (Department) msg.obj;
						adapter.setData(department);
						adapter.notifyDataSetChanged();
						// An adapter with zero groups after the update switches to the empty
						// panel. One or more groups shows the list.
						showNoneLayout(mExpandListView, mNoneLinearLayout, adapter.getGroupCount() > 0 ? "Data" : "noneData");
					}
					closeDialog();
					break;
				// Error case: the dialog is closed first, then any message text is shown and the
				// error panel replaces the list.
				case 1000:
					closeDialog();
					if (null != msg.obj) {
						String s = getResources().getString(R.string.load_error);
						// The generic load_error text is replaced by the friendlier
						// load_data_error. Any other text is shown as it is.
						if (s.equals(msg.obj.toString())) {
							ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
						} else {
							ToastUtil.showMsg(context, msg.obj.toString());
						}
					}
					showNoneLayout(mExpandListView, mNoneLinearLayout, "serviceError");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * cmd is "noneData", "serviceError" or "Data". Any other value leaves the visibility
	 * unchanged.
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// The two empty-state variants share one image and one text view and differ only in the
		// picture and string set.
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
	public String getPageName() {
		return "contact_department";
	}
}
