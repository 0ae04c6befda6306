/*
 * Shows the contacts of one department passed by intent (user name, department code and name,
 * module title). onCreate sets up the views and the import button, then starts an AsyncTask that
 * fetches the list through ContactBLImpl off the UI thread. The result is posted to the handler as
 * message code 3, which either fills the list or shows an empty view. The 1000 code shows an error
 * toast and a service error view. The import button hands the current list to ImportDialog.
 */
package module.lyyd.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.contact.adpater.ContactsListAdapter;
import module.lyyd.contact.data.ContactBLImpl;
import module.lyyd.contact.entity.ContactInfo;

@SuppressLint("HandlerLeak")
public class ContactsListVC extends BaseVC{

	/**
	 * Starts as an empty list, so the import button works before the load finishes.
	 */
	List<ContactInfo>  data = new ArrayList<ContactInfo>();
	
	private String userName;
	private String departmentName;
	private String departmentCode;
	private CommonViewTitle head;
	private TextView departmentText;
	private ListView contactListview;
	private String moduleName;
	private LinearLayout mNoneLinearLayout;
	private  Context context; 
	private ContactsListAdapter adapter;
	/**
	 * Created on the main thread, so view updates in handleMessage run on the UI thread.
	 */
	Handler  handler =new  Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				// data is replaced only by a loaded result, so after a failed load the import
				// dialog still gets a list.
				if(msg.obj!=null){
					data=(List<ContactInfo>) msg.obj;
					// A non-empty list swaps in the import icon, shows the list and creates the
					// adapter on the first load; an empty list shows the no-data view and a toast
					// naming the department.
					if(data.size()>0) {
						((ImageView)findViewById(R.id.contact_import_icon)).setImageResource(R.drawable.contact_import_icon);
						showNoneLayout(contactListview, mNoneLinearLayout, "Data");
						if(adapter!=null) {
							adapter.notifyDataSetChanged();
						}else {
							adapter=  new ContactsListAdapter(ContactsListVC.this,data,moduleName);
							contactListview.setAdapter(adapter);
						}
						
					}else{
						showNoneLayout(contactListview, mNoneLinearLayout, "noneData");
						
						ToastUtil.showMsg(context, departmentName+"暂无联系人");
					}
					
					
				}
				break;
				
			case 1000:
				if (msg.obj != null) {
					String code=getResources().getString(R.string.load_error);
					// When the message equals the generic load_error string, it is replaced by the
					// load_data_error text; any other message is shown as is.
					if(!code.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, msg.obj.toString());
					}else{
						ToastUtil.showMsg(context,getResources().getString(R.string.load_data_error));
					}
				} 
				showNoneLayout(contactListview, mNoneLinearLayout, "serviceError");
				break;
			
			}
			
		};
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_detail_list1);
		context = this;
		userName = getIntent().getStringExtra("userName");
		departmentName = getIntent().getStringExtra("departName");
		departmentCode = getIntent().getStringExtra("departCode");
		moduleName = getIntent().getStringExtra("module_name");
		initViews();
		setListener();
		getContactList();
	}

	private void initViews() {
		head = (CommonViewTitle) findViewById(R.id.ContactsTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// The title falls back to the staff directory label when no module name is passed.
		head.addCenterText(0, 21, R.id.none, moduleName==null?"教职工通讯录":moduleName);
		departmentText = (TextView) findViewById(R.id.depart_text);
		departmentText.setText(departmentName);
		contactListview = (ListView) findViewById(R.id.contact_detail_listview);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_contact_list);
	}

	private void setListener() {
		((ImageView)findViewById(R.id.contact_import_icon)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "contact_department_click_import");
				// Passes whatever data holds at click time, together with the department name.
				ImportDialog dialog  = new ImportDialog(context, R.style.dialog,data,departmentName);
				dialog.show();
				
			}
		});
	}
	
	private void getContactList() {
		GetContactList task = new GetContactList();
		task.execute();
		
	}
	
	public class GetContactList extends
		AsyncTask<Object, Integer, List<ContactInfo>> {
	
	@Override
	protected  List<ContactInfo>  doInBackground(Object... arg0) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);// 用户名
		params.put("department", departmentCode);// 部门号
		
		ContactBLImpl  service  = new  ContactBLImpl(handler,context);
		List<ContactInfo>  data  =service.getContatListByDepart(params);
		return data;
	}
	@Override
	protected void onPostExecute(List<ContactInfo> result) {
		super.onPostExecute(result);
		Message msg = handler.obtainMessage(
				Constants.REQUEST_GET_CONTACT_LIST_BY_DEPART_ID,
				result);
		handler.sendMessage(msg);
	}
	}
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键退出
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);

	}
	
	/**
	 * 判断页面显示
	 * 
	 * @param DataLayout
	 * @param noneDataLayout
	 * @param cmd
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		// cmd picks the state: "noneData" and "serviceError" set the shared placeholder image and
		// text and hide the list, and "Data" shows the list; any other value changes nothing.
		if ("noneData".equals(cmd)) {
			// 无数据
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);

		} else if ("serviceError".equals(cmd)) {
			// 服务异常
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
		return null;
	}
}
