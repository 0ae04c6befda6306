/*
 * Lets the user untick chosen handlers or departments, add more through the picker and confirm the
 * rest. The incoming comma-separated ids and names are split into two parallel lists, and every id
 * starts ticked in the static state map, which UserEditAdapter reads and writes row by row. Ticks
 * are keyed by id, so getChecked walks the id list and takes the entry at the same index from
 * whichever list it is given. pos and relevance are returned unchanged, so the caller can tell
 * which field the result belongs to.
 */
package module.lyoayd.todoitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.lyoayd.todoitem.adapter.UserEditAdapter;

/**
 * 处理人（部门）编辑: the chosen ids and names with a tick each; "+" opens UserPickerVC, whose
 * reply replaces the list; confirm returns the ticked ones as checkedDeptId/checkedDeptName.
 */
public class UserEditVC extends BaseVC {

	/**
	 * Request code for UserPickerVC; onActivityResult acts only on this code.
	 */
	protected final static int ADD_USER_ACTION = 1;
	protected Context context;
	private ListView listView;
	private ImageView imgAdd, imgBack;
	private String userIds, userNames, relevance, type, module_name;
	/**
	 * Taken from the intent with a default of 0 and echoed back on confirm.
	 */
	int pos;
	private UserEditAdapter adapter;
	private ArrayList<String> userIdsList = new ArrayList<String>();
	private ArrayList<String> userNamesList = new ArrayList<String>();
	/**
	 * 勾选状态，按id保存
	 */
	public static Map<String, Boolean> state = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		pos = getIntent().getIntExtra("pos", 0);
		userIds = getIntent().getStringExtra("checkedUserId");
		userNames = getIntent().getStringExtra("checkedUserName");
		relevance = getIntent().getStringExtra("relevance");
		type = getIntent().getStringExtra("type");
		module_name = getIntent().getStringExtra("module_name");
		setContentView(R.layout.todoitem_user_edit_list);
		((TextView) findViewById(R.id.todo_detail_title)).setText(module_name);
		initViews();
		setListener();
		state.clear();
		// With no incoming ids the empty hint shows and no adapter is created yet.
		if (userIds != null && !"".equals(userIds)) {
			setUsers(userIds, userNames);
		} else {
			showNone();
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listView);
		imgAdd = (ImageView) findViewById(R.id.imgAdd);
		imgBack = (ImageView) findViewById(R.id.imgBack);
	}

	/**
	 * 显示逗号分隔的id和名称，全部勾选
	 */
	private void setUsers(String ids, String names) {
		userIdsList.clear();
		userNamesList.clear();
		state.clear();
		// Empty pieces are skipped, so "a,,b," gives [a, b], and each id is ticked. A repeated id
		// adds two rows that share one tick entry.
		for (String id : ids.split(",")) {
			if (!"".equals(id)) {
				userIdsList.add(id);
				state.put(id, true);
			}
		}
		// Names are split on their own, so ids and names pair only by index. With ids "1,2,3" and
		// names "A,B", the third row has no name.
		for (String name : (names == null ? "" : names).split(",")) {
			if (!"".equals(name)) {
				userNamesList.add(name);
			}
		}
		// The adapter is built once; later calls refill the same list objects and only notify it.
		if (adapter == null) {
			adapter = new UserEditAdapter(context, userIdsList, userNamesList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.setVisibility(View.VISIBLE);
		findViewById(R.id.none).setVisibility(View.GONE);
	}

	private void showNone() {
		listView.setVisibility(View.GONE);
		findViewById(R.id.none).setVisibility(View.VISIBLE);
		// The hint switches to the department wording only when the module name contains 部门.
		if (module_name != null && module_name.contains("部门")) {
			((TextView) findViewById(R.id.none_content)).setText("点击右上角图标，添加部门!");
		}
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
				// Only ticked entries are passed, so unticked ones are not part of the picker's
				// starting selection.
				intent.putExtra("module_name", module_name == null ? "" : module_name);
				intent.putExtra("checkedUserId", getChecked(userIdsList));
				intent.putExtra("checkedUserName", getChecked(userNamesList));
				intent.putExtra("type", type);
				startActivityForResult(intent, ADD_USER_ACTION);
			}
		});
		// 确定，返回勾选的人员（部门）
		findViewById(R.id.todoitem_picker_todoBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从未选过人员时不返回结果
				if (adapter != null) {
					Intent intent = new Intent();
					intent.putExtra("checkedDeptId", getChecked(userIdsList));
					intent.putExtra("checkedDeptName", getChecked(userNamesList));
					intent.putExtra("pos", pos);
					// relevance is echoed only when it arrived with the intent.
					if (relevance != null) {
						intent.putExtra("relevance", relevance);
					}
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
	}

	/**
	 * 勾选的项，按id的勾选状态取，逗号分隔
	 */
	private String getChecked(ArrayList<String> list) {
		String result = "";
		// The loop stops at the shorter list. For ids [1,2,3] with state {1:true, 2:false, 3:true}
		// and names [A,B,C], the result is "A,C".
		for (int i = 0; i < userIdsList.size() && i < list.size(); i++) {
			// Relies on every id in userIdsList having an entry in state; setUsers puts one for
			// each id it adds.
			if (state.get(userIdsList.get(i))) {
				result += (result.length() > 0 ? "," : "") + list.get(i);
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_USER_ACTION && resultCode == RESULT_OK) {
			// The picker answers under userId and userName, not the checkedUserId keys sent to it.
			String ids = data.getStringExtra("userId");
			if (ids != null && !"".equals(ids)) {
				setUsers(ids, data.getStringExtra("userName"));
			} else {
				// An empty reply clears the lists and ticks; an existing adapter keeps its now
				// empty lists.
				userIdsList.clear();
				userNamesList.clear();
				state.clear();
				showNone();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first key-down, not on repeats, and plays the slide-out animation
		// before passing the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
