/*
 * Shows and edits a list of chosen users or departments, passed in as comma-separated id and name
 * strings. They are kept as two index-aligned lists plus the static state map of id to checked
 * flag. The add icon opens UserPickerVC with the currently checked entries, and its result
 * replaces both lists and resets state. The confirm button returns the checked ids and names
 * joined by commas, along with the caller's pos and relevance. When nothing is selected, the list
 * is hidden and the empty view is shown instead.
 */
package module.lyyd.mailj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.lyyd.mailj.adapter.UserEditAdapter;

public class UserEditVC extends BaseVC {
	
	protected Context context;
	private ArrayList<String> userIdsList = new ArrayList<String>(); // 多人员信息
	private ArrayList<String> userNamesList = new ArrayList<String>();
	/**
	 * Static, so entries survive between instances of this screen; it is cleared only when the
	 * picker returns a result. Every id in userIdsList needs an entry here, because the getters
	 * unbox it to boolean.
	 */
	public static Map<String, Boolean> state = new HashMap<String, Boolean>();
	
	/**
	 * Request code that links the picker launch to onActivityResult.
	 */
	protected final static int ADD_USER_ACTION = 1;
	private ListView listView;
	private String userIds;
	private String userNames;
	private UserEditAdapter adapter;
	private ImageView imgAdd;
	private String relevance, userName, type;
	private ImageView imgBack;
	private String module_name;//模块名称 ：抄送部门
	int pos;
	int module_2 = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		pos = getIntent().getIntExtra("pos", 0);
		userName = getIntent().getStringExtra("userName");
		userIds = getIntent().getStringExtra("checkedUserId");
		userNames = getIntent().getStringExtra("checkedUserName");
		relevance = getIntent().getStringExtra("relevance");
		type = getIntent().getStringExtra("type");
		module_name = getIntent().getStringExtra("module_name");
		setContentView(R.layout.todoitem_user_edit_list);
		((TextView)findViewById(R.id.todo_detail_title)).setText(module_name);//标题
		initViews();
		setListener();
		// initData runs after initViews because it uses listView.
		initData();	
	}
	
	
	private void initData() {
		// Empty fragments are skipped in each list separately, so ids and names stay aligned by
		// index only when both strings have the same layout: "a,,b" gives [a, b]. userNames must
		// be non-null whenever userIds is non-empty.
		if(userIds!=null && !"".equals(userIds)){
			String[] userIdArr = userIds.split(",");
			for(int i=0;i<userIdArr.length;i++){
				if(!"".equals(userIdArr[i])){
					userIdsList.add(userIdArr[i]);
					state.put(userIdArr[i], true);
				}
			}
			String[] userNameArr = userNames.split(",");
			for(int i=0;i<userNameArr.length;i++){
				if(!"".equals(userNameArr[i])){
				userNamesList.add(userNameArr[i]);
				}
			}
			adapter = new UserEditAdapter(context, userIdsList, userNamesList);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.none)).setVisibility(View.GONE);	
		}else{
			listView.setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.none)).setVisibility(View.VISIBLE);	
			// The hint text is replaced only for department modules; otherwise the layout's own
			// text is kept.
			if(module_name.contains("部门")){
				((TextView)findViewById(R.id.none_content)).setText("点击右上角图标，添加部门!");
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes with the slide-right animation; super still receives
		// the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserPickerVC.class);
				intent.putExtra("module_name", module_name);//选人（部门）
				intent.putExtra("userName", userName);
				// Builds the same comma-joined string of checked ids as getResultUserIdCheck, so
				// the picker opens with the current selection.
				String userResult = "";
				ArrayList<String> userResultList = new ArrayList<String>();
				for (int i = 0; i < userIdsList.size(); i++) {
					boolean isCheck = state.get(userIdsList.get(i));
					if (isCheck) {
						userResultList.add(userIdsList.get(i));
					}
				}
				for (int i = 0; i < userResultList.size(); i++) {
					String userIdStr = userResultList.get(i);
					userResult += userIdStr;
					if (i != userResultList.size() - 1) {
						userResult += ",";
					}
				}
				intent.putExtra("checkedUserId", userResult);
				intent.putExtra("checkedUserName", getResultUserNameCheck());
				intent.putExtra("type", type);
				startActivityForResult(intent, ADD_USER_ACTION);

			}
		});

		// 选完人员点击确定事件
		((LinearLayout) findViewById(R.id.todoitem_picker_todoBtn))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// adapter is null when the screen never had entries. In that case no
						// result is set and the caller receives RESULT_CANCELED.
						if (adapter != null) {
							Intent intent = new Intent();
							// Checked ids and names are returned under the checkedDept keys
							// whether the entries are users or departments.
							intent.putExtra("checkedDeptId", getResultUserIdCheck());
							intent.putExtra("checkedDeptName", getResultUserNameCheck());
							intent.putExtra("pos", pos);
							if (relevance != null)
								intent.putExtra("relevance", relevance);
							UserEditVC.this.setResult(RESULT_OK, intent);
						}
						finish();
					}
				});
	}

	
	 /**
	  * Collects the ids whose state is true, then joins them with commas and no trailing comma.
	  * Ids [a, b, c] with b unchecked give "a,c"; no checked ids give an empty string.
	  */
	 protected String getResultUserIdCheck() {
			String userResult = "";
			ArrayList<String> userResultList = new ArrayList<String>();
			for (int i = 0; i < userIdsList.size(); i++) {
				boolean isCheck = state.get(userIdsList.get(i));
				if (isCheck) {
					userResultList.add(userIdsList.get(i));
				}
			}
			for (int i = 0; i < userResultList.size(); i++) {
				String userIdStr = userResultList.get(i);
				userResult += userIdStr;
				if (i != userResultList.size() - 1) {
					userResult += ",";
				}
			}
			return userResult;
		}

		/**
		 * Uses the same index in userNamesList as in userIdsList, so the names list must be at
		 * least as long as the ids list.
		 */
		protected String getResultUserNameCheck() {
			String userResult = "";
			ArrayList<String> userResultList = new ArrayList<String>();
			for (int i = 0; i < userIdsList.size(); i++) {
				boolean isCheck = state.get(userIdsList.get(i));
				if (isCheck) {
					userResultList.add(userNamesList.get(i));
				}
			}
			for (int i = 0; i < userResultList.size(); i++) {
				String userNameStr = userResultList.get(i);
				userResult += userNameStr;
				if (i != userResultList.size() - 1) {
					userResult += ",";
				}
			}
			return userResult;
		}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listView);
		imgAdd = (ImageView) findViewById(R.id.imgAdd);
		imgBack = (ImageView) findViewById(R.id.imgBack);
	}
	
	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results with any other request code or a non-OK result code leave the lists
			// untouched.
			if (requestCode == ADD_USER_ACTION) {
				if (resultCode == RESULT_OK) {
					String userIds = data.getExtras().getString("userId");
					String userNames = data.getExtras().getString("userName");
					// getAddUser returns null for a null or empty string, which here means the
					// picker returned no selection.
					ArrayList<String> addUserIdList = getAddUser(userIds);
					ArrayList<String> addUserNameList = getAddUser(userNames);
					if (addUserIdList != null) {
						// The picker's selection replaces the old one entirely, and every returned
						// id starts out checked. The picker's userName extra must be present
						// whenever userId is, or addAll receives null.
						userIdsList.clear();
						userIdsList.addAll(addUserIdList);
						userNamesList.clear();
						userNamesList.addAll(addUserNameList);
						state.clear();

						for (int i = 0; i < addUserIdList.size(); i++) {
							String userId = addUserIdList.get(i);
							state.put(userId, true);
						}
						// The adapter is created the first time entries exist; after that the same
						// lists are mutated and the adapter is notified.
						if (adapter == null) {
							adapter = new UserEditAdapter(context, userIdsList,
									userNamesList);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						listView.setVisibility(View.VISIBLE);
						((LinearLayout)findViewById(R.id.none)).setVisibility(View.GONE);	
					} else {
						userIdsList.clear();
						userNamesList.clear();
						state.clear();
						listView.setVisibility(View.GONE);
						((LinearLayout)findViewById(R.id.none)).setVisibility(View.VISIBLE);	
						if(module_name.contains("部门")){
							((TextView)findViewById(R.id.none_content)).setText("点击右上角图标，添加部门!");
						}
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}


		/**
		 * Unlike initData, empty fragments are kept: "a,,b" gives [a, "", b]. Java's split drops
		 * trailing empty strings, so "a,b," gives [a, b].
		 */
		private ArrayList<String> getAddUser(String userId) {
			ArrayList<String> arrayList = null;
			if (userId != null && !"".equals(userId)) {
				arrayList = new ArrayList<String>();
				String[] addUserId = userId.split(",");
				for (int i = 0; i < addUserId.length; i++) {
					String item = addUserId[i];
					arrayList.add(item);
				}
			} 
			return arrayList;
		}
}
