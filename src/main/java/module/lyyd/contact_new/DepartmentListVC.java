/*
 * Top-level department list of the contact module. onCreate parses the "cs" extra into
 * Constants.cs, then starts an AsyncTask that fetches departments for the root code. The result
 * comes back through the Handler, which fills a two-level expandable list and closes the loading
 * dialog. A child tap opens either a sub-department list for a non-empty department or a contact's
 * detail screen, and the title's search button opens SearchVC. ContactBLImpl is given the same
 * Handler, and a message with code 1000 closes the dialog and shows the service-error layout.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.contact_new.adpater.TwoLevelDeptListAdapter;
import module.lyyd.contact_new.data.ContactBLImpl;
import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

/**
 * 通讯录部门列表
 */
@SuppressLint("HandlerLeak")
public class DepartmentListVC extends BaseVC {

	Context context;
	private CommonViewTitle head;
	private ExpandableListView mExpandListView;
	private LoadingView loadingView;
	private LinearLayout mNoneLinearLayout;

	/**
	 * The adapter is built on this same list, so the Handler clears and refills it in place and
	 * only calls notifyDataSetChanged on later loads.
	 */
	private List<Department> primaryDeptList = new ArrayList<Department>();
	private TwoLevelDeptListAdapter adapter;
	private ContactBLImpl service;
	private int index, indexPer;
	String userName;
	String moduleName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_list2);
		context = this;
		service = new ContactBLImpl(handler, context);
		userName = getIntent().getStringExtra("userName");
		moduleName = getIntent().getStringExtra("module_name");
		// "cs" 形如 key1:value1;key2:value2
		if(null!= getIntent().getStringExtra("cs")&&!getIntent().getStringExtra("cs").equals("")){
			String s[] = getIntent().getStringExtra("cs").split(";");
			for(int i=0;i<s.length;i++){
				String child[] = s[i].split(":");
				Constants.cs.put(child[0], child[1]);
			}
		}
		initView();
		// "000000" is the department code sent as bmdm for the first load.
		getContactList("000000");
		setListener();
		// Shown after the task starts, but onPostExecute runs on the main thread only after
		// onCreate returns, so the dialog is open before closeDialog runs.
		showLoadingDialog();

	}

	private void initView() {
		head = (CommonViewTitle) findViewById(R.id.ContactsTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		head.addRightBtn1(R.drawable.search);
		head.addCenterText(0, 21, R.id.none, (null == moduleName)?"教职工通讯录":moduleName);

		mExpandListView = (ExpandableListView)findViewById(R.id.contact_listview);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_department_list);
	}

	private void setListener() {
		mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// A child is either a Department or a ContactInfo; any other type is ignored, but
				// the click is still consumed.
				Object clickObject = adapter.getChild(groupPosition, childPosition);

				if (clickObject instanceof Department) {
					// The count is a string; only departments with a positive count open a
					// sub-list, so tapping a "0" department does nothing.
					if(Integer.parseInt(((Department)clickObject).getCount())>0){
						Intent intent = new Intent(context, SingleLevelDeptListActivity.class);
						intent.putExtra("department", (Department)clickObject);
						intent.putExtra("userName", userName);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				} else if (clickObject instanceof ContactInfo) {
					StatisticAnalysisUtil.countKeyEvent(context,
							"contact_department_click_detail");
					Intent intent= new Intent(context, ContactsDetailVC.class);
					Bundle bundle = new Bundle();
					// Passed as a Serializable under "contact", the key that ContactsDetailVC
					// reads.
					bundle.putSerializable("contact", (ContactInfo)clickObject);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

				return true;
			}
		});

		head.getRightBtn1().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context,
						"contact_list_click_search");
				Intent intent = new Intent(context, SearchVC.class);
				// Forwards the same module_name and userName extras that this screen received.
				intent.putExtra("module_name", moduleName);
				intent.putExtra("userName", userName);
				startActivity(intent);
			}
		});

		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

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
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}

	private void getContactList(String dm) {
		GetContactList task = new GetContactList();
		task.execute(dm);
	}

	public class GetContactList extends AsyncTask<Object, Integer, List<Department>> {

		@Override
		protected List<Department> doInBackground(Object... params) {
			// Request parameters are the user name, the department code passed to execute, and a
			// fixed level "3".
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			param.put("bmdm", params[0]);
			param.put("level", "3");
			// Replaces the service created in onCreate with a new one bound to the same handler.
			service = new ContactBLImpl(handler, context);
			return service.getContatListByDepart(param);
		}

		@Override
		protected void onPostExecute(List<Department> result) {
			super.onPostExecute(result);
			// Forwarded as a REQUEST_GET_CONTACT_LIST_BY_DEPART_ID message; a null result is
			// forwarded too.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_CONTACT_LIST_BY_DEPART_ID,result);
			handler.sendMessage(msg);
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.REQUEST_GET_CONTACT_LIST_BY_DEPART_ID:
					// A null or empty result leaves the current list untouched and only closes the
					// dialog; no empty-data layout is shown.
					if (null !=msg.obj && ((List<Department>) msg.obj).size() > 0) {
						primaryDeptList.clear();
						primaryDeptList.addAll((List<Department>) msg.obj);
						if (null == adapter) {
							adapter = new TwoLevelDeptListAdapter(context, primaryDeptList);
							mExpandListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						
						if (adapter.getGroupCount()>0) {
							// Opens the first group so its children are visible without a tap.
							mExpandListView.expandGroup(0);
						}
					}
					closeDialog();
					break;

				// Error code 1000 is not posted anywhere in this class; the loading dialog is
				// closed first.
				case 1000:
					// 关闭动画
					closeDialog();
					if (null != msg.obj) {
						String s = getResources().getString(R.string.load_error);
						// The generic load_error text is replaced by load_data_error, and any
						// other message is shown as it is.
						if (s.equals(msg.obj.toString())) {
							ToastUtil.showMsg(
									context,
									getResources().getString(
											R.string.load_data_error));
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
	 * cmd is "noneData", "serviceError" or "Data", and any other value changes nothing; both error
	 * modes reuse the common_none image and text views.
	 */
	private void showNoneLayout(View DataLayout , View noneDataLayout, String cmd) {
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
		return "contact";
	}

}
