/*
 * Shows a two-level department directory in an expandable list and opens a person list or a search
 * screen from it. Loading is a chain of AsyncTasks whose onPostExecute posts a numbered message to
 * the shared handler. The root department (0) leads to its top-level departments (1). For those,
 * the handler runs two fetch chains side by side, sub-departments (2) and people (3), each
 * stepping its own index through seniorDepartList one request at a time. Whichever chain finishes
 * last finds childList and childListPer as long as seniorDepartList and builds the adapter;
 * message 1000 reports a load error.
 */
package module.lyyd.contact;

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

import module.lyyd.contact.adpater.ExpandableAdapter;
import module.lyyd.contact.data.ContactBLImpl;
import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

@SuppressLint("HandlerLeak")
public class DepartmentListVC extends BaseVC {

	private CommonViewTitle head;
	private LinearLayout mNoneLinearLayout;
	private ExpandableListView departListView;
	private LoadingView loadingView;
	private ContactBLImpl service;
	private ExpandableAdapter adapter;
	/**
	 * Top-level departments, whose positions are the list's group positions; childList and
	 * childListPer hold one entry per position, in the same order.
	 */
	private List<Department> seniorDepartList = new ArrayList<Department>();
	private List<List<Department>> childList=new ArrayList<List<Department>>();
	private List<List<ContactInfo>> childListPer=new ArrayList<List<ContactInfo>>();
	/**
	 * Cursor of the sub-department fetch chain into seniorDepartList; indexPer does the same for
	 * the people chain. Both start at 0 and only grow.
	 */
	private int index;
	private int indexPer;
	String userName;
	String moduleName;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_list1);
		context = this;
		service = new ContactBLImpl(handler,context);
		
		
		userName = getIntent().getStringExtra("userName");
		moduleName = getIntent().getStringExtra("module_name");
		
		// The cs extra is a semicolon-separated list of key:value pairs copied into the shared
		// Constants.cs map; for example "a:1;b:2" puts a with 1 and b with 2.
		if (getIntent().getStringExtra("cs") != null && !getIntent().getStringExtra("cs").equals("")) {
			String[] s = getIntent().getStringExtra("cs").split(";");
			for(int i=0;i<s.length;i++){
				String[] child = s[i].split(":");
				Constants.cs.put(child[0], child[1]);
			}
		}
		initView();
		setListener();

		// The dialog stays up until the handler either builds the adapter or reaches an empty or
		// error case.
		showLoadingDialog();
		
		//获取根部门
		getRootDepart();

	}

	private void initView() {

		head = (CommonViewTitle) findViewById(R.id.ContactsTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		head.addRightBtn1(R.drawable.search);
		// Without a module_name extra the title falls back to a fixed default caption.
		head.addCenterText(0, 21, R.id.none,moduleName==null?"教职工通讯录":moduleName);
		departListView = (ExpandableListView) findViewById(R.id.contact_listview);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_department_list);//无数据提示页面
	}

	private void setListener() {

		departListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A group with sub-departments toggles open or closed. A group with none but with
				// people opens ContactsListVC for that department, and a group with neither does
				// nothing. Returning true stops the list's own expand handling, so this code alone
				// decides.
				if(adapter != null){
					if(adapter.getChildrenCount(groupPosition)>0){
						if(parent.isGroupExpanded(groupPosition)){
							parent.collapseGroup(groupPosition);
						}else{
							parent.expandGroup(groupPosition);
						}
					}else if(adapter.getChildPerCount(groupPosition)>0){
						StatisticAnalysisUtil.countKeyEvent(context, "contact_list_click_department");
						
						Intent intent = new Intent(context, ContactsListVC.class);
						intent.putExtra("module_name", moduleName);
						intent.putExtra("userName", userName);
						// groupPosition indexes seniorDepartList directly, matching the order the
						// adapter was built with.
						intent.putExtra("departCode", seniorDepartList.get(groupPosition).getBmdm());
						intent.putExtra("departName", seniorDepartList.get(groupPosition).getBmmc());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}
				return true;
			}
		});
		
		departListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				StatisticAnalysisUtil.countKeyEvent(context, "contact_list_click_department");
				
				// childList is indexed by group and child position, matching the lists the adapter
				// was built from.
				Department juniorDepart = childList.get(groupPosition).get(childPosition);
				// A sub-department whose count is the string 0 is not opened; count must be
				// non-null here.
				if(!juniorDepart.getCount().equals("0") ){
					Intent intent = new Intent(context, ContactsListVC.class);
					intent.putExtra("module_name", moduleName);
					intent.putExtra("userName", userName);
					intent.putExtra("departCode", juniorDepart.getBmdm());
					intent.putExtra("departName", juniorDepart.getBmmc());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
				return false;
			}
		});

		// The search screen gets the same module name and user as the person list.
		head.getRightBtn1().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "contact_list_click_search");
				
				Intent intent = new Intent(context, SearchVC.class);
				intent.putExtra("module_name", moduleName);
				intent.putExtra("userName", userName);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event finishes the page with the slide-right animation; held-key
		// repeats just go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is created once and reused on later calls.
	 */
	private void showLoadingDialog(){
		if(loadingView == null){
			loadingView = new LoadingView(context, R.style.dialog);
		}
		// Back can cancel the dialog but a touch outside it cannot.
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.setCancelable(true);
		loadingView.startAnim();
		loadingView.show();
	}
	private void closeDialog(){
		if(loadingView != null && loadingView.isShowing()){
			loadingView.dismiss();
		}
	}
	
	protected void getRootDepart() {//获取根部门
		GetRootDepartment task = new GetRootDepartment();
        task.execute();
	}
	
	protected void getSeniorDepartment(String dm) {
		GetSeniorDepartment task = new GetSeniorDepartment();
        task.execute(dm);
	}
	
	protected void getJuniorDepartment(String dm) {
		GetJuniorDepartment task = new GetJuniorDepartment();
        task.execute(dm);
	}
	
	private void getContactList(String dm) {
		GetContactList task = new GetContactList();
        task.execute(dm);
	}

	
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {//将异步任务返回值处理
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					Department rootDepart = (Department) msg.obj;
					if (!"".equals(rootDepart.getXlh())) {//判断是否有根部门，如果有
						showNoneLayout(departListView,mNoneLinearLayout, "Data");
						rootDepart.setBmdmtype("0");
						getSeniorDepartment(rootDepart.getBmdm());//获取顶级部门
					}else{
						showNoneLayout(departListView,mNoneLinearLayout, "noneData");
						closeDialog();
					}

				}
				break;
			case 1:
				if (msg.obj != null) {
					// Replaces the list and marks each entry with type 1, as the root gets 0 and
					// sub-departments get 2.
					seniorDepartList = (List<Department>) msg.obj;
					for(Department department : seniorDepartList){
						department.setBmdmtype("1");
					}
					if(seniorDepartList.size()>0){
						
						showNoneLayout(departListView,mNoneLinearLayout, "Data");
						// Both chains start at index 0 together; each later request is issued from
						// its own case below.
						getJuniorDepartment(seniorDepartList.get(index).getBmdm());
						getContactList(seniorDepartList.get(index).getBmdm());
						
					}else{
						showNoneLayout(departListView,mNoneLinearLayout, "noneData");
						closeDialog();
					}
				}
				break;
			case 2:
				if (msg.obj != null) {
					List<Department> twodeDepartments = (List<Department>) msg.obj;
					for(Department department : twodeDepartments){
						department.setBmdmtype("2");
					}
					// A null result still adds an empty list, so positions in childList stay
					// aligned with seniorDepartList.
					childList.add(twodeDepartments);
				}else{
					childList.add(new ArrayList<Department>());
				}
				// Example with three top-level departments: the replies for index 0 and 1 each
				// advance index and fetch the next one, and the reply for index 2 takes the else
				// branch.
				if(index < seniorDepartList.size() - 1){
					index++;
					getJuniorDepartment(seniorDepartList.get(index).getBmdm());
				}else{
					
					// If the people chain is still running this test fails, and case 3 builds the
					// adapter when it ends, so the adapter appears only once both lists reach full
					// size.
					if(childListPer.size()>=seniorDepartList.size() && childList.size()>=seniorDepartList.size()){
						closeDialog();
						adapter = new ExpandableAdapter(context,seniorDepartList, childList,childListPer);
						departListView.setAdapter(adapter);
					}
				}
				break;
			case 3:
				if (msg.obj != null) {
					List<ContactInfo> contactInfo = (List<ContactInfo>) msg.obj;
					
					// An empty list stands in for a null result so childListPer stays aligned by
					// position.
					childListPer.add(contactInfo);
				}else{
					childListPer.add(new ArrayList<ContactInfo>());
				}
				if(indexPer < seniorDepartList.size() - 1){
					indexPer++;
					getContactList(seniorDepartList.get(indexPer).getBmdm());
				}else{
					if(childListPer.size()>=seniorDepartList.size() && childList.size()>=seniorDepartList.size()){
						closeDialog();
						adapter = new ExpandableAdapter(context,seniorDepartList, childList,childListPer);
						departListView.setAdapter(adapter);
					}
				}
				break;
			case 1000: {
				closeDialog();
				if (msg.obj != null) {
					// If the error text equals the load_error string, the load_data_error text is
					// shown instead; any other text is shown as it is.
					String code = getResources().getString(R.string.load_error);
					if(!code.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, msg.obj.toString());
					}else{
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}
					
				}
				
				// The error page replaces the list whether or not a message came with the error.
				showNoneLayout(departListView,mNoneLinearLayout, "serviceError");
				
			}
				break;
			}
		}
	};

	/**
	 * Fetches the root department for the user from the intent; an exception is printed and the
	 * task returns null.
	 */
	public class GetRootDepartment extends AsyncTask<Object, Integer, Department> {

		@Override
		protected Department doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			Department rootDepartment = null;
			try {
				rootDepartment = service.getRootDepartment(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rootDepartment;
		}

		@Override
		protected void onPostExecute(Department result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(0,result);
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * Same request as GetJuniorDepartment, but its result goes to the handler as message 1 instead
	 * of 2.
	 */
	public class GetSeniorDepartment extends AsyncTask<Object, Integer, List<Department>> {

		@Override
		protected List<Department> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("department", arg0[0]);
			List<Department> departmentList = null;
			try {
				departmentList = service.getDepartmentList(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return departmentList;
		}

		@Override
		protected void onPostExecute(List<Department> result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(1,result);
			handler.sendMessage(msg);
		}

	}
	
	public class GetJuniorDepartment extends AsyncTask<Object, Integer, List<Department>> {

		@Override
		protected List<Department> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("department", arg0[0]);
			List<Department> departmentList = null;
			try {
				departmentList = service.getDepartmentList(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return departmentList;
		}

		@Override
		protected void onPostExecute(List<Department> result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(2,result);
			handler.sendMessage(msg);
		}

	}

	/**
	 * Builds its own ContactBLImpl with the same handler and context and has no try block, so an
	 * exception here is not turned into null.
	 */
	public class GetContactList extends AsyncTask<Object, Integer, List<ContactInfo>> {

		@Override
		protected List<ContactInfo> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("department", arg0[0]);
			List<ContactInfo> contactInfoLists = null;
			ContactBLImpl service = new ContactBLImpl(handler,context);
			contactInfoLists = service.getContatListByDepart(params);
			return contactInfoLists;
		}

		@Override
		protected void onPostExecute(List<ContactInfo> result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(3,result);
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * Switches between the data view and the shared empty page. noneData and serviceError also set
	 * the page's image and text, and any other cmd leaves both views unchanged.
	 */
	private void showNoneLayout(View DataLayout,View noneDataLayout,String cmd) {
		if("noneData".equals(cmd)){//加载数据为空
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			((TextView)findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}else if("serviceError".equals(cmd)){//加载数据失败
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
			((TextView)findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}else if("Data".equals(cmd)){
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getPageName() {
		return "contact";
	}
}
