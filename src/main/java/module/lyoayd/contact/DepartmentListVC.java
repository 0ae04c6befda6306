/*
 * Builds a two-level department browser that also lists each top-level department's contacts. When
 * a network is present, onCreate starts a chain of requests driven by handler. Message 1 delivers
 * the top-level departments. Then, for each one in turn, a sub-department request returns as
 * message 2, which sends a contact request for the same department and starts the next
 * sub-department request. Message 3 appends each contact list, and once index has passed the last
 * department the collected lists go into an ExpandableAdapter. seniorDepartList, childList,
 * personList and index are the state this chain shares.
 */
package module.lyoayd.contact;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.NetStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 通讯录部门列表
 */
public class DepartmentListVC extends BaseVC {

    protected ExpandableAdapter adapter;
    Context context;
    LoadingView loadingView;
    String userName;
    ExpandableListView departListView;
    String module_name;
    ImageView imgBack;
    ImageButton queryIcon;
    /**
     * Created in onCreate with the handler, before any task that uses it is started.
     */
    public ContactBLImpl service;

    protected List<Department> seniorDepartList = new ArrayList<Department>();
    protected List<List<Department>> childList = new ArrayList<List<Department>>();
    /**
     * Entries are appended one per top-level department, in the order their results arrive.
     */
    protected List<List<ContactInfo>> personList = new ArrayList<List<ContactInfo>>();
    /**
     * Position in seniorDepartList of the department whose sub-departments are being fetched; it
     * is advanced only in message 2.
     */
    protected int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.contact_list);
	context = this;
	service = new ContactBLImpl(handler, context);
	userName = getIntent().getStringExtra("userName");
	module_name = getIntent().getStringExtra("module_name");
	initView();
	setListener();
	// With no network nothing is loaded and no message is shown, unlike the contact list screen.
	if (NetStateUtil.getNetType(context).getConnType() != 0) {
	    showLoadingDialog();
	    getSeniorDepartment();
	}
    }

    private void setListener() {
	imgBack.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		DepartmentListVC.this.finish();
		DepartmentListVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	    }
	});

	queryIcon.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(context, SearchVC.class);
		intent.putExtra("module_name", module_name);
		intent.putExtra("userName", userName);
		startActivity(intent);
	    }
	});

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK
		&& event.getRepeatCount() == 0) {
	    this.finish();
	    this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	return super.onKeyDown(keyCode, event);
    }

    private void initView() {
	TextView module_name_txt = (TextView) findViewById(R.id.module_name_txt);
	// Only null falls back to the default title; an empty extra shows as an empty title.
	module_name_txt.setText(module_name == null ? "教职工通讯录" : module_name);
	departListView = (ExpandableListView) findViewById(R.id.contact_listview);
	imgBack = (ImageView) findViewById(R.id.img_back);
	queryIcon = (ImageButton) findViewById(R.id.img_search);
    }

    private void showLoadingDialog() {
	// The dialog is created once and reused on later calls.
	if (loadingView == null) {
	    loadingView = new LoadingView(context, R.style.dialog);
	}
	loadingView.setCanceledOnTouchOutside(false);
	loadingView.setCancelable(true);
	loadingView.startAnim();
	loadingView.show();
    }

    private void closeLoadingDialog() {
	if (loadingView != null && loadingView.isShowing()) {
	    loadingView.dismiss();
	}
    }

    protected void getRootDepart() {
	GetRootDepartment task = new GetRootDepartment();
	task.execute();
    }

    protected void getSeniorDepartment() {
	GetSeniorDepartment task = new GetSeniorDepartment();
	task.execute();
    }

    protected void getJuniorDepartment(String dm) {
	GetJuniorDepartment task = new GetJuniorDepartment();
	task.execute(dm);
    }

    private void getContactList(String departmentCode) {
	GetContactList task = new GetContactList();
	task.execute(departmentCode);
    }

    Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 1:
		// A null or empty result stops the chain here, so no adapter is set.
		seniorDepartList = (List<Department>) msg.obj;
		if (seniorDepartList == null || seniorDepartList.size() <= 0) {
		    closeLoadingDialog();
		    ToastUtil.showMsg(context, "数据加载失败!");
		    break;
		}
		// index is 0 here on the first load, so the chain begins with the first department.
		getJuniorDepartment(seniorDepartList.get(index).getDm());
		break;
	    case 2:
		if (msg.obj != null
			&& ((List<Department>) msg.obj).size() > 0) {
		    childList.add((List<Department>) msg.obj);
		} else {
		    // An empty list is stored in place of a missing or empty result, so positions stay
		    // aligned with seniorDepartList.
		    childList.add(new ArrayList<Department>());
		}
		// Uses the department at the current index before it is advanced, so the contact request
		// matches the sub-department result just stored. With three departments, for example, the
		// first message 2 requests the contacts of department 0, index becomes 1, and department
		// 1's sub-departments are requested next.
		getContactList(seniorDepartList.get(index).getDm());
		index++;
		if (index < seniorDepartList.size()) {
		    getJuniorDepartment(seniorDepartList.get(index).getDm());
		}
		break;
	    case 3:
		if (msg.obj != null
			&& ((List<ContactInfo>) msg.obj).size() > 0) {
		    personList.add((List<ContactInfo>) msg.obj);
		} else {
		    personList.add(new ArrayList<ContactInfo>());
		}
		// Tasks started with execute run one at a time in start order, so when index has reached
		// the size, the list just received belongs to the last department and all lists are
		// complete; with three departments this is the third message 3.
		if (index >= seniorDepartList.size()) {
		    closeLoadingDialog();
		    adapter = new ExpandableAdapter(context, seniorDepartList, childList, personList, module_name, userName);
		    departListView.setAdapter(adapter);
		}
		break;
	    }
	}
    };

    public class GetContactList extends
	    AsyncTask<Object, Integer, List<ContactInfo>> {
	@Override
	protected List<ContactInfo> doInBackground(Object... arg0) {
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("userName", userName);
	    // arg0[0] is the department code that getContactList passes to execute.
	    params.put("department", arg0[0]);
	    List<ContactInfo> contatList = null;
	    ContactBLImpl service = new ContactBLImpl(handler, context);
	    try {
		contatList = service.getContatList(params);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return contatList;
	}

	@Override
	protected void onPostExecute(List<ContactInfo> result) {
	    super.onPostExecute(result);
	    Message msg = handler.obtainMessage(3, result);
	    handler.sendMessage(msg);
	}
    }

    public class GetJuniorDepartment extends
	    AsyncTask<Object, Integer, List<Department>> {
	@Override
	protected List<Department> doInBackground(Object... arg0) {
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("userName", userName);
	    // The department code is sent under the same "department" key that the contact request
	    // uses.
	    params.put("department", arg0[0]);
	    List<Department> juniorDepartment = null;
	    try {
		juniorDepartment = service.getJuniorDepartment(params);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return juniorDepartment;
	}

	@Override
	protected void onPostExecute(List<Department> result) {
	    super.onPostExecute(result);
	    // A null result from a failed request still posts message 2, which records it as an empty
	    // list and keeps the chain moving.
	    Message msg = handler.obtainMessage(2, result);
	    handler.sendMessage(msg);
	}

    }

    public class GetSeniorDepartment extends
	    AsyncTask<Object, Integer, List<Department>> {
	@Override
	protected List<Department> doInBackground(Object... arg0) {
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("userName", userName);
	    List<Department> seniorDepartment = null;
	    try {
		seniorDepartment = service.getSeniorDepartment(params);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return seniorDepartment;
	}

	@Override
	protected void onPostExecute(List<Department> result) {
	    super.onPostExecute(result);
	    // A failed request posts a null list, which message 1 reports as a load failure.
	    Message msg = handler.obtainMessage(1, result);
	    handler.sendMessage(msg);
	}

    }

    public class GetRootDepartment extends
	    AsyncTask<Object, Integer, Department> {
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
	    Message msg = handler.obtainMessage(0, result);
	    handler.sendMessage(msg);
	}

    }

    @Override
    public String getPageName() {
	return null;
    }
}
