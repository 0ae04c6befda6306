/*
 * Lists the people of one department and returns the chosen ones to the calling activity as the
 * userId and userName extras. The department, the mode and any ids and names already picked arrive
 * as intent extras. On creation a background task fetches the people, and the handler then fills
 * the list on the main thread. In mode 0 a tap asks for confirmation and returns one person at
 * once. Any other mode shows the submit button, which returns the picked ids and names as
 * comma-joined strings.
 */
package module.lyoayd.todoitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.todoitem.adapter.UserPickerAdapter;
import module.lyoayd.todoitem.data.TodoitemBLImpl;
import module.lyoayd.todoitem.entity.PersonInfo;

/**
 * 选择人员
 */
public class DetailUserPickerVC extends BaseVC {
	/**
	 * Set to this in onCreate before initView and showLoadDialog, which both depend on it being
	 * non-null.
	 */
	private Context context;

	UserPickerAdapter adapter;

	private ImageView imgBack;
	// 人员/部门名称
	private TextView dept_name_text;
	// 人员列表
	private ListView listview;
	// 提交按钮
	private Button submit_btn;

	private LoadingView loadDialog;
	// 部门ID/部门名
	String deptId, deptName;

	/**
	 * Seeded from the comma-separated extras and returned as two parallel joined strings, so ids
	 * and names must stay in matching order.
	 */
	public ArrayList<String> checkedUserIds = new ArrayList<String>();
	public ArrayList<String> checkedUserNames = new ArrayList<String>();

	// 0,单选//1，多选
	int module;
	private String checkedUserId, checkedUserName;

	/**
	 * Created with the activity on the main thread, so list and toast updates here run on the UI
	 * thread. The loading dialog is closed for both a null and a non-null result.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_PERSON_BY_DEPT:
				closeDialog();
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<PersonInfo> userList = (List<PersonInfo>) msg.obj;
					setData(userList);
				} else
					ToastUtil.showMsg(context, "获取部门人员数据失败!");
				break;
			}
		};
	};

	/**
	 * Extras are read and the picked lists seeded before the view is built, and the dialog is
	 * shown before the task starts so it can be dismissed when the result arrives.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todoitem_detail_user_list);
		deptId = getIntent().getStringExtra("deptId");
		deptName = getIntent().getStringExtra("deptName");
		module = getIntent().getIntExtra("module", 0);
		checkedUserId = getIntent().getStringExtra("checkedUserId");
		checkedUserName = getIntent().getStringExtra("checkedUserName");
		addUserIds();
		addUserNames();
		context = this;
		initView();
		showLoadDialog();
		initData();
		setListener();
	}

	/**
	 * A null or empty extra leaves the list empty. "a,b" adds a and b, and String.split drops
	 * trailing empty parts, so "a,b," also gives two ids.
	 */
	private void addUserIds() {
		if (checkedUserId != null && (!"".equals(checkedUserId))) {
			String[] ids = checkedUserId.split(",");
			for (String id : ids) {
				checkedUserIds.add(id);
			}
		}
	}

	private void addUserNames() {
		if (checkedUserName != null && (!"".equals(checkedUserName))) {
			String[] names = checkedUserName.split(",");
			for (String name : names) {
				checkedUserNames.add(name);
			}
		}
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The fetch runs off the main thread in doInBackground; the result comes back through
	 * onPostExecute.
	 */
	private void initData() {
		GetUserListByDept task = new GetUserListByDept();
		task.execute();
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);// 获取布局文件定义的id值
		submit_btn = (Button) findViewById(R.id.submit_btn);
		dept_name_text = (TextView) findViewById(R.id.dept_name_text);
		dept_name_text.setText(deptName);
		imgBack = (ImageView) findViewById(R.id.imgBack);

		// In single mode the choice is confirmed through a dialog, so the submit button is not
		// needed.
		if (module == 0)
			submit_btn.setVisibility(View.GONE);
		else
			submit_btn.setVisibility(View.VISIBLE);
	}

	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		// 加载该模块数据使用的提示框
		if (null != loadDialog && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 显示人员列表，单选时点击确认，多选时通过提交按钮返回
	 * 
	 * @param userList
	 *            人员列表
	 */
	protected void setData(final List<PersonInfo> userList) {
		if (module == 0)
			adapter = new UserPickerAdapter(context, userList);
		else
			adapter = new UserPickerAdapter(context, userList, this);
		listview.setAdapter(adapter);

		if (module == 0)
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Captured as final so the confirm button can return this person after the
					// dialog closes.
					final PersonInfo user = userList.get(position);

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("选中的人员为:" + user.getYhxm() + "/" + user.getBmmc());
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 返回选中的人员
							Intent intent = new Intent();
							intent.putExtra("userId", user.getYhm());
							intent.putExtra("userName", user.getYhxm());
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
			});
		else
			submit_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adapter != null) {
						// An empty pick keeps the screen open and shows a prompt instead of
						// returning an empty result.
						if (checkedUserIds.size() > 0) {
							String ids = getCheckedUserId();
							String names = getCheckedName();
							// 返回选中的人员
							Intent intent = new Intent();
							intent.putExtra("userId", ids);
							intent.putExtra("userName", names);
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else
							ToastUtil.showMsg(context, "请选择人员!");
					}
				}

			});
	}

	/**
	 * 多选时候，取选中的人员的XMs
	 * 
	 * @return
	 */
	protected String getCheckedName() {
		// Joins with commas and no trailing comma: ["A","B"] gives "A,B", and an empty list gives
		// "".
		String result = "";
		for (int i = 0; i < checkedUserNames.size(); i++) {
			result += checkedUserNames.get(i);
			if (i != checkedUserNames.size() - 1)
				result += ",";
		}
		return result;
	}

	/**
	 * 多选时候，取选中的人员的IDs
	 * 
	 * @return
	 */
	protected String getCheckedUserId() {
		String result = "";
		for (int i = 0; i < checkedUserIds.size(); i++) {
			result += checkedUserIds.get(i);
			if (i != checkedUserIds.size() - 1)
				result += ",";
		}
		return result;
	}

	@Override
	public String getPageName() {
		return null;
	}

	/**
	 * The execute arguments are ignored; the department comes from deptId and the user from
	 * Constants.USER_NAME.
	 */
	public class GetUserListByDept extends AsyncTask<Object, Integer, List<PersonInfo>> {
		@Override
		protected List<PersonInfo> doInBackground(Object... params) {
			Map<String, Object> params1 = new HashMap<String, Object>();
			params1.put("userName", Constants.USER_NAME);
			params1.put("department", deptId);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			return service.getUserByDepartment(params1);
		}

		@Override
		protected void onPostExecute(List<PersonInfo> result) {
			// sendMessage queues the result, so the handler runs on a later pass of the main
			// looper.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_PERSON_BY_DEPT, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
}
