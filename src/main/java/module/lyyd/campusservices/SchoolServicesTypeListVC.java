/*
 * Shows the campus service categories for a user as a grid and opens the service list of whichever
 * category is tapped. onCreate reads the user name and module title from the intent, shows a
 * loading dialog, binds the views and starts GetServiceType. That task calls the service's
 * getTypeList on a worker thread and posts the result to the handler as message 0. The handler
 * fills servicesTypeList, binds or refreshes the grid adapter, or shows the empty or error layout,
 * and then closes the dialog. Message 1000 reports a load error, with optional text, and shows the
 * error layout.
 */
package module.lyyd.campusservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServicesTypeListVC extends BaseVC {

	private Context context;
	private ImageView img_back;	
	private String userName;
	private TypeGridViewAdapter adapter;
	private LoadingView loadDialog;
	private SchoolServicesBLImpl service;
	private LinearLayout none_service;
	private GridView serviceGridView;
	private TextView moduleText;
	private String module_name;
	protected List<SchoolServicesTypeInfo> servicesTypeList = new ArrayList<SchoolServicesTypeInfo>();
	
	/**
	 * Created as a field of the activity, so it runs on the main thread and may touch views; the
	 * service object gets this same handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// A null result means the request failed, so the service-error layout is shown
				// further down; an empty list instead gives the no-data layout.
				if (msg.obj != null) {
					none_service.setVisibility(View.GONE);
					serviceGridView.setVisibility(View.VISIBLE);
					// Appends rather than replaces; this is safe only because the type list is
					// requested once, from onCreate.
					servicesTypeList.addAll((List<SchoolServicesTypeInfo>) msg.obj);
					if (servicesTypeList.size() > 0) {
						serviceGridView.setVisibility(View.VISIBLE);
						none_service.setVisibility(View.GONE);
						// The adapter wraps servicesTypeList itself, so after the first bind,
						// notifying it is enough to show appended items.
						if(adapter==null){
							adapter=new TypeGridViewAdapter(SchoolServicesTypeListVC.this,servicesTypeList);
							serviceGridView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
					} else {
						serviceGridView.setVisibility(View.GONE);
						((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
						((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
						none_service.setVisibility(View.VISIBLE);
					}
				}else{
					serviceGridView.setVisibility(View.GONE);
					((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
					((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
					none_service.setVisibility(View.VISIBLE);
				}
			    closeDialog();
				break;
			case 1000:
				if (msg.obj != null) {
					// A message equal to the generic load_error text is replaced by the friendlier
					// load_data_error text; any other message is shown as it came.
					String error = getResources().getString(R.string.load_error);
					if (!error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context,msg.obj.toString());
					} else {
						ToastUtil.showMsg(context,getResources().getString(R.string.load_data_error));
					}
				}
				serviceGridView.setVisibility(View.GONE);
				((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
				((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
				none_service.setVisibility(View.VISIBLE);
				closeDialog();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campusservices_type_list);
		context=this;
		userName=getIntent().getStringExtra("userName");
		module_name=getIntent().getStringExtra("module_name");
		//从后台获取信息的类,通过handler传递到此类来更新UI
		service = new SchoolServicesBLImpl(handler, context);
		// Dismissed by closeDialog in both handler branches.
		showLoadDialog();
		initViews();
		setListeners();
		// Must run after initViews, since the handler writes to serviceGridView and none_service.
		getServiceType();
	}
	
	private void getServiceType(){
		GetServiceType gst=new GetServiceType();
		gst.execute(new Object[]{userName});
	}
	
	/**
	 * onPostExecute forwards the result, null included, so the handler decides between data, empty
	 * and error.
	 */
	public class GetServiceType extends AsyncTask<Object,Integer,List<SchoolServicesTypeInfo>>{
		@Override
		protected List<SchoolServicesTypeInfo> doInBackground(Object... params) {
			String userName=(String) params[0];
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("userName", userName);
			return service.getTypeList(values);
		}
		@Override
		protected void onPostExecute(List<SchoolServicesTypeInfo> result) {
			super.onPostExecute(result);
			Message msg =handler.obtainMessage(0, result);
			handler.sendMessage(msg);
		}
	}
	
	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		moduleText=(TextView) findViewById(R.id.module_name_txt);
		// Falls back to a fixed title when the extra is missing or empty.
		moduleText.setText((module_name!=null&&!module_name.equals(""))?module_name:"高校通");
		serviceGridView=(GridView) findViewById(R.id.type_gridview);
		none_service=(LinearLayout) findViewById(R.id.none_service);
	}
	
	private void setListeners(){
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		serviceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent(context,SchoolServicesListVC.class);
				intent.putExtra("userName", userName);
				// position indexes servicesTypeList directly, which is the list backing the grid
				// adapter.
				intent.putExtra("typeName", servicesTypeList.get(position).getMc());
				intent.putExtra("xlh", servicesTypeList.get(position).getXlh());
				startActivity(intent);
			}
		});
	}
	
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
    
    protected void closeDialog(){
    	// Calling it after the dialog is gone does nothing.
    	if (loadDialog != null && loadDialog.isShowing()) {
    		loadDialog.dismiss();
		}
    }
	
	@Override
	public String getPageName() {
		
		return null;
	}

}
