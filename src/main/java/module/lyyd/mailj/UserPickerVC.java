/*
 * Lets the user pick people or departments from a department tree and hands the picks back to the
 * caller as comma-joined id and name strings. onCreate clears the static selection maps in
 * Constants1 and seeds them from the intent's checked ids and names. It then loads the root
 * departments in the background and fetches the first root's tree, which it flattens into two
 * Element lists for the tree adapter. Each background task reports back to the main thread through
 * handler messages. On confirm the result is built from Constants1.choices; in mulit_person mode
 * each chosen key is first expanded into its users, one request per key, and the activity finishes
 * once that many replies have arrived.
 */
package module.lyyd.mailj;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import module.lyyd.mailj.adapter.TreeViewAdapter;
import module.lyyd.mailj.data.MailBLImpl;
import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Element;
import module.lyyd.mailj.entity.PersonInfo;

public class UserPickerVC extends BaseVC {
	
	/**
	 * Root departments from GetRootTask; only the first one is ever expanded.
	 */
	protected List<DeptInfo> roots;
	ListView treeview;
	LayoutInflater inflater;
	private String userName;
	private Context context;
	private ImageView imgBack;
	private LinearLayout[] joirDeptLayout;
	/**
	 * Level-0 rows only; elementsData holds both the level-0 and the level-1 rows.
	 */
	private ArrayList<Element> elements;
	private ArrayList<Element> elementsData;
	private LinearLayout dept_layout;
	protected static final int REQUEST_USER_BY_DEPT = 1;
	
	/**
	 * Sent back to the caller only in single_person mode, together with relevance.
	 */
	int pos;
	String type;// ：single_person(单人),mulit_person（多人），
	// single_dept（单部门），mulit_dept（多部门）
	boolean showType;
	String checkedUserId;
	String checkedUserName;
	String relevance;
	int num = 0;
	/**
	 * Counts user-list replies; compared with the size of choices to tell when every request has
	 * answered.
	 */
	int num_person = 0;
	int over = 0;
	/**
	 * Comma-joined result strings, built by getAddUser or by the handler.
	 */
	String resultId;
	String resultName;
	/**
	 * Code of the department last requested through getSeniorDept.
	 */
	protected String parentDm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Constants1 maps are static and outlive this activity, so they are emptied before
		// seeding, or picks from an earlier opening would carry over.
		Constants1.choices.clear();
		Constants1.choices_temp.clear();
		Constants1.choices_user.clear();
		Constants1.jiorDeptMap.clear();
		Constants1.userList.clear();
		Constants1.sorDeptList=null;
		elements = new ArrayList<Element>();
		elementsData = new ArrayList<Element>();
		setContentView(R.layout.todoitem_todo_user_picker);
		
		Intent intent = getIntent();
		pos = intent.getIntExtra("pos", 0);
		type = intent.getStringExtra("type");
		userName=intent.getStringExtra("userName");
		// type, checkedUserId, checkedUserName and module_name must all be present in the intent,
		// since equals and split are called on them directly; an unknown type leaves showType
		// false and Constants1.type unchanged.
		if (type.equals("single_person")) {
			showType = false;
			Constants1.type = "single_person";
		} else if (type.equals("mulit_person")) {
			showType = true;
			Constants1.type = "mulit_person";
		} else if (type.equals("single_dept")) {
			showType = true;
			Constants1.type = "single_dept";
		} else if (type.equals("mulit_dept")) {
			showType = true;
			Constants1.type = "mulit_dept";
		}
		checkedUserId = intent.getStringExtra("checkedUserId");
		// An empty module_name keeps the layout's default title.
		if(!intent.getStringExtra("module_name").equals("")){
		((TextView) findViewById(R.id.todo_detail_title)).setText(intent.getStringExtra("module_name"));
		}
		checkedUserName = intent.getStringExtra("checkedUserName");
       
		
		// Ids and names pair up by position: "a,b" with "A" gives a->A and b->"". An empty id ends
		// the loop rather than being skipped, so "a,,b" keeps only a, and an empty checkedUserId
		// adds nothing.
		String userId[] = checkedUserId.split(",");
		String[] userName = checkedUserName.split(",");
		
		// Preselected users are kept out of choices, which drives the per-key user lookups on
		// confirm; they reach the result through choices_user.
		if (type.equals("mulit_person")) {
			
			for (int i = 0; i < userId.length; i++) {
				if (userId[i].equals(""))
					break;
				if (userName.length > i) {
					Constants1.choices_temp.put(userId[i], userName[i]);
					Constants1.choices_user.put(userId[i], userName[i]);
				} else {
					Constants1.choices_temp.put(userId[i], "");
					Constants1.choices_user.put(userId[i], "");
				}
			}
			
		} else {
			for (int i = 0; i < userId.length; i++) {
				if (userId[i].equals(""))
					break;
				if (userName.length > i) {
					Constants1.choices.put(userId[i], userName[i]);
					Constants1.choices_temp.put(userId[i], userName[i]);
					Constants1.choices_user.put(userId[i], userName[i]);
				} else {
					Constants1.choices.put(userId[i], "");
					Constants1.choices_temp.put(userId[i], "");
					Constants1.choices_user.put(userId[i], "");
				}
			}
		}
        
		relevance = intent.getStringExtra("relevance");
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		treeview = (ListView) findViewById(R.id.treeview);
		// Must be set before initDate, because the dialog and the tasks are built with it.
		context = this;
		initView();
		initDate();
		setListener();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back without key repeat closes with a slide-right animation; the event is still passed
		// on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		imgBack = (ImageView)  findViewById(R.id.imgBack);
		dept_layout = (LinearLayout)  findViewById(R.id.dept_layout);
		
	}

	private LoadingView loadDialog;
	/**
	 * Each call builds a new dialog and replaces the reference, so closeDialog can only dismiss
	 * the latest one.
	 */
	private void showLoadDialog() {

		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show(); 
	}

	protected void closeDialog() {
		// closeDialog can run when no dialog has been built yet or after it is already hidden.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * The loading dialog stays up until the tree is built or a request fails.
	 */
	private void initDate() {
		showLoadDialog();
		getRootDepartment();
	}

	private void getRootDepartment() {
		GetRootTask task = new GetRootTask();
		task.execute();
	}

	/**
	 * Runs the root-department request off the main thread and posts the list to the handler as
	 * REQUEST_GET_ROOT_DEPT.
	 */
	public class GetRootTask extends AsyncTask<Object, Integer, List<DeptInfo>> {

		@Override
		protected List<DeptInfo> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			MailBLImpl service = new MailBLImpl(handler,context);
			List<DeptInfo> result = service.getRootDepartment(params);
			return result;
		}

		@Override
		protected void onPostExecute(List<DeptInfo> result) {
			Message msg = handler.obtainMessage(Constants1.REQUEST_GET_ROOT_DEPT,
					result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	/**
	 * Records parentDm and loads that department together with its sub-departments.
	 */
	private void getSeniorDept(String parentCode,
			String parentName) {
		this.parentDm = parentCode;
		GetDeptList task = new GetDeptList();
		task.execute(parentDm, parentName);
	}

	/**
	 * Posts the loaded department, or null, to the handler as REQUEST_GET_DEPT_LIST.
	 */
	public class GetDeptList extends AsyncTask<Object, Integer, DeptInfo> {

		@Override
		protected DeptInfo doInBackground(Object... arg0) {
			String parentCode = (String) arg0[0];
			String parentName = (String)arg0[1];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("deptId", parentCode);
			params.put("deptName", parentName);
			params.put("type", "0");
			MailBLImpl service = new MailBLImpl(handler,context);
			DeptInfo result = service.getDepartmentByParent(params);
			return result;
		}

		@Override
		protected void onPostExecute(DeptInfo result) {
			Message msg = handler.obtainMessage(
					Constants1.REQUEST_GET_DEPT_LIST, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	// 11: root departments, 12: department tree, 13: users of a department
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants1.REQUEST_GET_ROOT_DEPT:
				// A null or empty list shows a failure toast and closes the dialog; otherwise
				// loading continues with the first root.
				if (null != msg.obj && ((List<DeptInfo>) msg.obj).size() > 0) {
					roots = (List<DeptInfo>) msg.obj;

					getSeniorDept(roots.get(0).getDeptId(),roots.get(0).getDeptName());
				} else {
					closeDialog();
					ToastUtil.showMsg(context, "获取根部门失败!");

				}
				break;
			case Constants1.REQUEST_GET_DEPT_LIST:
				if (null != msg.obj) {
					Constants1.sorDeptList = (DeptInfo) msg.obj;
					int first_tag;
					boolean isChecked;
					// Flattens two levels: each sub-department becomes a level-0 Element with
					// parent -1, followed by its own sub-departments as level-1 Elements whose
					// parent is that level-0 tag. Constants1.tag is a static counter that this
					// class never resets, so tags keep rising across openings.
					for (int i = 0; i < Constants1.sorDeptList
							.getSubDeptList().size(); i++) {
						DeptInfo department = Constants1.sorDeptList
								.getSubDeptList().get(i);
						Constants1.tag++;
						boolean isParent ;
						boolean hasNextDept;
						// A department with children is always a parent; one without children is a
						// parent only in the person modes, not in single_dept or mulit_dept.
						if (department.getSubDeptList().size() > 0) {
							isParent = true;}
						else if(type.equals("single_dept")||type.equals("mulit_dept")){
							isParent = false;
						}else{
							isParent = true;
						}
						// A row starts checked when its id is already a key of choices.
						if (Constants1.choices.containsKey(department
								.getDeptId())) {// 如果存在最内层选择表中
							isChecked = true;
						} else {
							isChecked = false;
						}
						// Level-0 rows use showType as their checkable flag, so in single_person
						// they cannot be checked.
						Element element = new Element(isChecked, showType,
								department.getDeptId(),
								department.getDeptName(), 0, Constants1.tag,
								-1, isParent,false);
						first_tag = Constants1.tag;
						elements.add(element);
						elementsData.add(element);
						for (int j = 0; j < department.getSubDeptList().size(); j++) {
							DeptInfo department1 = department.getSubDeptList()
									.get(j);
							Constants1.tag++;
							if (Constants1.choices.containsKey(department1
									.getDeptId())) {
								isChecked = true;
							} else {
								isChecked = false;
							}
							boolean canChicked;
							// Level-1 rows are checkable in every mode except single_person.
							if(type.equals("single_person")){
								canChicked = false;
							}else{
								canChicked = true;
							}
							// The flag passed in the isParent position is true in the person modes
							// and false in the department modes.
							if(type.equals("single_person")||type.equals("mulit_person")){
								hasNextDept = true;
							}else{
								hasNextDept = false;
							}
							element = new Element(isChecked, canChicked,
									department1.getDeptId(),
									department1.getDeptName(), 1, Constants1.tag,
									first_tag,hasNextDept,false);
							// Level-1 rows go only into elementsData, never into elements.
							elementsData.add(element);
						}
					}
					// The adapter gets both lists; the click listener works against that adapter.
					TreeViewAdapter adapter = new TreeViewAdapter(context,
							elements, elementsData, inflater);
					TreeViewItemClickListener listener = new TreeViewItemClickListener(
							adapter, context, userName);
					treeview.setAdapter(adapter);
					treeview.setOnItemClickListener(listener);
					closeDialog();
				} else {
					closeDialog();
				}
				break;
			case Constants1.REQUEST_GET_PERSON_BY_DEPT:
				if (null != msg.obj) {
					// Every non-null reply counts, in whatever order the tasks finish.
					num_person++;
					List<PersonInfo> temp = (List<PersonInfo>) msg.obj;
					// the last entry only carries the department name
					for (int i = 0; i < temp.size()-1; i++) {
						// Stored as the user's yhxm, a slash, then the department name: yhxm "Li"
						// in "Finance" gives "Li/Finance".
						Constants1.choices_user.put(temp.get(i).getYhm(),
								temp.get(i).getYhxm()+"/"+temp.get(temp.size()-1).getBmmc());
					}
					// Only when every request sent on confirm has answered is the result assembled
					// from choices_user, which also still holds the preselected users. A null
					// reply instead shows a toast and finishes at once without setting a result.
					if(num_person == Constants1.choices.size()){
						resultId = "";
						resultName = "";
						Set<String> key = Constants1.choices_user.keySet();
						for (Iterator<String> it = key.iterator(); it.hasNext();) {
							String s = it.next();
							resultId = resultId + s + ",";
							resultName = resultName
									+ Constants1.choices_user.get(s) + ",";
						}
						// Strips the trailing comma: "u1,u2," becomes "u1,u2"; an empty map leaves
						// "".
						if (resultId.length() > 0)
							resultId = resultId.substring(0, resultId
									.length() - 1);
						if (resultName.length() > 0)
							resultName = resultName.substring(0,
									resultName.length() - 1);
						Intent intent = new Intent();
						intent.putExtra("userId", resultId);
						intent.putExtra("userName", resultName);
						setResult(RESULT_OK, intent);
						closeDialog();
						finish();
					}
				} else {
					ToastUtil.showMsg(context, "获取部门人员数据失败!");
					closeDialog();
					finish();
				}
				break;
			}
		}
	};

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView submit = (TextView) findViewById(R.id.sure_choice);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the result from choices for every mode; single_person and both department
				// modes return it as is.
				getAddUser();
				if (type.equals("single_person")) {
					Intent intent = new Intent();
					intent.putExtra("userId", resultId);
					intent.putExtra("userName", resultName);
					intent.putExtra("pos", pos);
					intent.putExtra("relevance", relevance);
					setResult(RESULT_OK, intent);
					finish();
				} else if (type.equals("mulit_person")) {
					// One task per chosen key, with its value passed along as the department name;
					// the handler finishes the activity.
					if (Constants1.choices.size() > 0) {
						showLoadDialog();
						Set<String> key = Constants1.choices.keySet();
						for (Iterator<String> it = key.iterator(); it.hasNext();) {
							String s = it.next();
							GetUserListByDept task = new GetUserListByDept();
							task.execute(s, Constants1.choices.get(s));
						}
					} else {
						// With nothing in choices, the result comes from choices_user alone, which
						// here holds just the preselected users.
						resultId = "";
						resultName = "";
						Set<String> key = Constants1.choices_user.keySet();
						for (Iterator<String> it = key.iterator(); it.hasNext();) {
							String s = it.next();
								resultId = resultId + s + ",";
								resultName = resultName
										+ Constants1.choices_user.get(s) + ",";

						}
						if (resultId.length() > 0)
							resultId = resultId.substring(0, resultId
									.length() - 1);
						if (resultName.length() > 0)
							resultName = resultName.substring(0,
									resultName.length() - 1);
						Intent intent = new Intent();
						intent.putExtra("userId", resultId);
						intent.putExtra("userName", resultName);
						setResult(RESULT_OK, intent);
						closeDialog();
						finish();
					}
				} else if (type.equals("single_dept")) {
					Intent intent = new Intent();
					intent.putExtra("userId", resultId);
					intent.putExtra("userName", resultName);
					setResult(RESULT_OK, intent);
					finish();
				} else if (type.equals("mulit_dept")) {
					Intent intent = new Intent();
					intent.putExtra("userId", resultId);
					intent.putExtra("userName", resultName);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		});
	}

	/**
	 * Joins the keys and values of choices in the map's iteration order: {d1:"A", d2:"B"} gives
	 * "d1,d2" and "A,B"; an empty map gives two empty strings.
	 */
	protected void getAddUser() {
		resultId = "";
		resultName = "";
		Set<String> key = Constants1.choices.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String s = it.next();
			resultId = resultId + s + ",";
			resultName = resultName + Constants1.choices.get(s) + ",";

		}
		if (resultId.length() > 0)
			resultId = resultId.substring(0, resultId.length() - 1);
		if (resultName.length() > 0)
			resultName = resultName.substring(0, resultName.length() - 1);
	}

	/**
	 * Fetches the users of one department and appends a PersonInfo carrying only the department
	 * name; the handler reads that extra last entry as the name and never stores it as a user.
	 */
	public class GetUserListByDept extends
			AsyncTask<Object, Integer, List<PersonInfo>> {

		@Override
		protected List<PersonInfo> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("department", arg0[0]);
			MailBLImpl service = new MailBLImpl(handler,context);
			List<PersonInfo> result = service.getUserByDepartment(params);
			PersonInfo temp = new PersonInfo();
			temp.setBmmc((String)arg0[1]);
			result.add(temp);
			return result;
		}

		@Override
		protected void onPostExecute(List<PersonInfo> result) {
			Message msg = handler
					.obtainMessage(Constants1.REQUEST_GET_PERSON_BY_DEPT,
							result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	@Override
	public String getPageName() {
		// Returns null.
		return null;
	}
}
