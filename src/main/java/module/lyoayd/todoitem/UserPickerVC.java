/*
 * Lets the user pick people or departments from an organisation tree and returns the choice to the
 * calling screen as comma-joined ids and names. onCreate clears the shared selection maps held on
 * Constants and seeds them from the preselection passed in the intent. A root-department task then
 * leads to a department-tree task, and the handler turns that tree into list rows. The confirm
 * button reads the same maps to build the result. In multi-person mode it first fetches the
 * members of each chosen department and finishes once the number of replies equals the number of
 * chosen departments.
 */
package module.lyoayd.todoitem;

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

import module.lyoayd.todoitem.adapter.TreeViewAdapter;
import module.lyoayd.todoitem.data.TodoitemBLImpl;
import module.lyoayd.todoitem.entity.DeptInfo;
import module.lyoayd.todoitem.entity.Element;
import module.lyoayd.todoitem.entity.PersonInfo;

public class UserPickerVC extends BaseVC
{
	String checkedUserId, checkedUserName;
	protected String parentDm;
	protected List<DeptInfo> roots;
	private Context context;
	/**
	 * elements receives only the top-level department rows, while elementsData receives those rows
	 * plus their children; the adapter gets both lists.
	 */
	private ArrayList<Element> elements, elementsData;
	/**
	 * num_person counts the member-list replies received during a multi-person confirm.
	 */
	int num = 0, num_person = 0, over = 0;
	private LinearLayout dept_layout;
	private ImageView imgBack;
	private LoadingView loadDialog;
	protected static final int REQUEST_USER_BY_DEPT = 1;
	private LinearLayout[] joirDeptLayout;
	String type, resultId, resultName, relevance;
	int pos;
	boolean showType;
	LayoutInflater inflater;
	ListView treeview;
	/**
	 * Every background task posts its result here, so tree building and result assembly run on the
	 * main thread; msg.what selects the step.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			// 获取根部门
				case Constants.REQUEST_GET_ROOT_DEPT:
					if (msg.obj != null && ((List<DeptInfo>) msg.obj).size() > 0)
					{
						roots = (List<DeptInfo>) msg.obj;
						// Only the first root is loaded further; any other roots are kept in roots
						// but are not shown.
						getSeniorDept(roots.get(0).getDeptId(), roots.get(0).getDeptName());
					}
					else
					{
						closeDialog();
						ToastUtil.showMsg(context, "获取根部门失败!");
					}
					break;
				// 获取子节点
				case Constants.REQUEST_GET_DEPT_LIST:
					if (null != msg.obj)
					{
						// The loaded tree is stored on Constants, and only two levels become rows:
						// its direct sub-departments and their children.
						Constants.sorDeptList = (DeptInfo) msg.obj;
						for (int i = 0; i < Constants.sorDeptList.getSubDeptList().size(); i++)
						{
							DeptInfo dept = Constants.sorDeptList.getSubDeptList().get(i);
							// Constants.tag is a shared counter bumped before each row, so every
							// row built in this pass gets a distinct tag; onCreate does not reset
							// it, so values keep rising across openings.
							Constants.tag++;
							boolean isParent;
							// A leaf department is flagged as a parent except in the two
							// department modes. For example, type "single_dept" with an empty
							// sub-list gives false.
							if (dept.getSubDeptList().size() > 0)
							{
								isParent = true;
							}
							else
							{
								isParent = true;
								if (type.equals("single_dept") || type.equals("mulit_dept"))
								{
									isParent = false;
								}
							}
							boolean choice = false;
							if (Constants.choices.containsKey(dept.getDeptId()))
							{
								choice = true;
							}
							// Top rows pass 0 and -1 as the fifth and seventh arguments and take
							// their selected state from Constants.choices; tag is kept so each
							// child below can pass it as its seventh argument.
							Element e = new Element(choice, showType, dept.getDeptId(), dept.getDeptName(), 0, Constants.tag, -1, isParent,	false);
							int tag = Constants.tag;
							elements.add(e);
							elementsData.add(e);
							for (int j = 0; j < dept.getSubDeptList().size(); j++)
							{
								DeptInfo dd = dept.getSubDeptList().get(j);
								Constants.tag++;
								choice = false;
								// The check uses the child's own id, so a child row
								// shows as chosen when it is itself in the selection.
								if (Constants.choices.containsKey(dd.getDeptId()))
								{
									choice = true;
								}
								// In single-person mode children pass false as the second
								// argument, where top rows pass showType.
								boolean flag = true;
								if (type.equals("single_person"))
								{
									flag = false;
								}
								// Children are flagged as parents only in the two person modes.
								isParent = true;
								if (type.equals("single_person") || type.equals("mulit_person"))
								{
									isParent = true;
								}
								else
								{
									isParent = false;
								}
								Element e1 = new Element(choice, flag, dd.getDeptId(), dd.getDeptName(), 1, Constants.tag, tag, isParent, false);
								elementsData.add(e1);
							}
						}
						// Each time this message arrives, a fresh adapter and listener are built
						// from the two lists.
						TreeViewAdapter adapter = new TreeViewAdapter(context, elements, elementsData, inflater);
						TreeViewItemClickListener listener = new TreeViewItemClickListener(adapter, context);
						treeview.setAdapter(adapter);
						treeview.setOnItemClickListener(listener);
						closeDialog();
					}
					else
					{
						closeDialog();
					}
					break;
				case Constants.REQUEST_GET_PERSON_BY_DEPT:
					if (null != msg.obj)
					{
						num_person++;
						List<PersonInfo> list = (List<PersonInfo>) msg.obj;
						// the last entry only carries the department name
						for (int i = 0; i < list.size() - 1; i++)
						{
							// For example, a reply with members u1 (named X) and u2 (named Y) plus
							// a placeholder named D stores u1 as "X/D" and u2 as "Y/D"; an id
							// already present is overwritten.
							Constants.choices_user.put(list.get(i).getYhm(), list.get(i).getYhxm() + "/" + list.get(list.size() - 1).getBmmc());
						}

						// When the reply count reaches the number of chosen departments, every
						// request has answered. choices_user also still holds the preselection
						// seeded in onCreate, so both end up in the result.
						if (num_person == Constants.choices.size())
						{
							resultId = "";
							resultName = "";
							Set<String> key2 = Constants.choices_user.keySet();
							for (Iterator<String> it = key2.iterator(); it.hasNext();)
							{
								String s = it.next();
								resultId += s + ",";
								resultName += Constants.choices_user.get(s) + ",";
							}
							// Trims the trailing comma. For example, keys u1 and u2 build "u1,u2,"
							// and become "u1,u2"; with no keys the string stays empty and the trim
							// is skipped.
							if (resultId.length() > 0)
								resultId = resultId.substring(0, resultId.length() - 1);
							if (resultName.length() > 0)
								resultName = resultName.substring(0, resultName.length() - 1);
							Intent it = new Intent();
							it.putExtra("userId", resultId);
							it.putExtra("userName", resultName);
							UserPickerVC.this.setResult(RESULT_OK, it);
							closeDialog();
							finish();
						}
					}
					else
					{
						// A single failed department reply ends the picker without setting a
						// result here.
						ToastUtil.showMsg(context, "获取部门人员数据失败!");
						closeDialog();
						finish();
					}
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The selection lives in static maps on Constants, so they are cleared first to drop
		// whatever an earlier picker session left there.
		Constants.choices.clear();
		Constants.choices_temp.clear();
		Constants.choices_user.clear();
		Constants.jiorDeptMap.clear();
		Constants.userList.clear();
		Constants.sorDeptList = null;
		elements = new ArrayList<Element>();
		elementsData = new ArrayList<Element>();
		this.setContentView(R.layout.todoitem_todo_user_picker);
		pos = getIntent().getIntExtra("pos", 0);
		// type, module_name, checkedUserId and checkedUserName are dereferenced without null
		// checks, so callers must supply all four.
		type = getIntent().getStringExtra("type");
		// showType is false only in single-person mode; an unknown type also leaves it false and
		// leaves Constants.type unchanged.
		if (type.equals("single_person"))
		{
			showType = false;
			Constants.type = "single_person";
		}
		else if (type.equals("mulit_person"))
		{
			showType = true;
			Constants.type = "mulit_person";
		}
		else if (type.equals("single_dept"))
		{
			showType = true;
			Constants.type = "single_dept";
		}
		else if (type.equals("mulit_dept"))
		{
			showType = true;
			Constants.type = "mulit_dept";
		}
		checkedUserId = getIntent().getStringExtra("checkedUserId");

		String module_name = getIntent().getStringExtra("module_name");
		if (!module_name.equals(""))
		{
			((TextView) findViewById(R.id.todo_detail_title)).setText(getIntent().getStringExtra("module_name"));
		}
		checkedUserName = getIntent().getStringExtra("checkedUserName");
		// Ids and names are paired by position. For example, "a,b" with "X" seeds a as X and b
		// with an empty name. An empty id string splits into one empty entry, which stops the loop
		// at once.
		String[] arr = checkedUserId.split(",");
		String[] arr_user = checkedUserName.split(",");
		// Outside multi-person mode the preselection also goes into Constants.choices, so it shows
		// as selected and forms part of the confirmed result. In multi-person mode only
		// choices_temp and choices_user get it, so choices starts empty.
		if (!type.equals("mulit_person"))
		{
			for (int i = 0; i < arr.length; i++)
			{

				if (arr[i].equals(""))
				{
					break;
				}
				if (arr_user.length > i)
				{
					Constants.choices.put(arr[i], arr_user[i]);
					Constants.choices_temp.put(arr[i], arr_user[i]);
					Constants.choices_user.put(arr[i], arr_user[i]);
				}
				else
				{
					Constants.choices.put(arr[i], "");
					Constants.choices_temp.put(arr[i], "");
					Constants.choices_user.put(arr[i], "");
				}
			}
		}
		else
		{
			for (int i = 0; i < arr.length; i++)
			{

				if (arr[i].equals(""))
				{
					break;
				}
				if (arr_user.length > i)
				{
					Constants.choices_temp.put(arr[i], arr_user[i]);
					Constants.choices_user.put(arr[i], arr_user[i]);
				}
				else
				{
					Constants.choices_temp.put(arr[i], "");
					Constants.choices_user.put(arr[i], "");
				}

			}
		}
		relevance = getIntent().getStringExtra("relevance");
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		treeview = (ListView) this.findViewById(R.id.treeview);
		context = this;
		initView();
		initDate();
		setListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back event finishes the screen, with a slide-out animation; the key is
		// still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView()
	{
		imgBack = (ImageView) findViewById(R.id.imgBack);
		dept_layout = (LinearLayout) findViewById(R.id.dept_layout);
	}

	private void showLoadDialog()
	{
		// A new dialog is created on each call; back can cancel it, but a touch outside cannot.
		loadDialog = new LoadingView(this, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog()
	{
		// Checks for null and visibility, so any handler path can call it even when no dialog is
		// showing.
		if (loadDialog != null && loadDialog.isShowing())
		{
			loadDialog.dismiss();
		}
	}

	private void initDate()
	{
		// The dialog stays up until the tree message or a failure path closes it.
		showLoadDialog();
		getRootDepartment();
	}

	/**
	 * 获取根部门
	 */
	private void getRootDepartment()
	{
		GetRootTask task = new GetRootTask();
		task.execute();
	}

	private void getSeniorDept(String parentCode, String parentName)
	{
		// parentDm records the department whose children are being loaded.
		parentDm = parentCode;
		GetDeptList task = new GetDeptList();
		task.execute(parentDm, parentName);
	}

	/**
	 * 获取根部门数据
	 */
	public class GetRootTask extends AsyncTask<Object, Integer, List<DeptInfo>>
	{
		@Override
		protected List<DeptInfo> doInBackground(Object... arg0)
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			return service.getRootDepartment(params);
		}

		@Override
		protected void onPostExecute(List<DeptInfo> result)
		{
			// The result is passed to the handler even when it is null; the handler treats null or
			// empty as a failure.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_ROOT_DEPT, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取组织机构树状图的接口的数据
	 */
	public class GetDeptList extends AsyncTask<Object, Integer, DeptInfo>
	{
		@Override
		protected DeptInfo doInBackground(Object... arg0)
		{
			String parentCode = (String) arg0[0];
			String parentName = (String) arg0[1];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			params.put("deptId", parentCode);
			params.put("deptName", parentName);
			params.put("type", "0");
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			return service.getDepartmentByParent(params);
		}

		@Override
		protected void onPostExecute(DeptInfo result)
		{
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_DEPT_LIST, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取部门人员数据
	 */
	public class GetUserListByDept extends AsyncTask<Object, Integer, List<PersonInfo>>
	{
		@Override
		protected List<PersonInfo> doInBackground(Object... arg0)
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", Constants.USER_NAME);
			params.put("department", arg0[0]);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			List<PersonInfo> result = service.getUserByDepartment(params);
			// A placeholder carrying the caller's second argument as its department name is
			// appended after the real members, so the handler finds it last.
			PersonInfo temp = new PersonInfo();
			temp.setBmmc((String) arg0[1]);
			result.add(temp);
			return result;
		}

		@Override
		protected void onPostExecute(List<PersonInfo> result)
		{
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_PERSON_BY_DEPT, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	private void setListener()
	{
		imgBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});
		TextView sure_choice = (TextView) findViewById(R.id.sure_choice);
		sure_choice.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getAddUser first joins Constants.choices into resultId and resultName. Every
				// mode except multi-person returns these two strings.
				getAddUser();
				if (type.equals("single_person"))
				{
					Intent it = new Intent();
					it.putExtra("userId", resultId);
					it.putExtra("userName", resultName);
					// Single-person results also echo back pos and relevance from the launching
					// intent.
					it.putExtra("pos", pos);
					it.putExtra("relevance", relevance);
					UserPickerVC.this.setResult(RESULT_OK, it);
					finish();
				}
				else if (type.equals("mulit_person"))
				{
					// If departments are chosen, one member-list task runs per department and the
					// handler finishes once all have answered. If none are chosen, the result is
					// built directly from choices_user.
					if (Constants.choices.size() > 0)
					{
						showLoadDialog();
						Set<String> key1 = Constants.choices.keySet();
						for (Iterator<String> it = key1.iterator(); it.hasNext();)
						{
							String s = it.next();
							GetUserListByDept task_temp = new GetUserListByDept();
							task_temp.execute(s, Constants.choices.get(s));
						}
					}
					else
					{
						resultId = "";
						resultName = "";
						Set<String> key2 = Constants.choices_user.keySet();
						for (Iterator<String> it = key2.iterator(); it.hasNext();)
						{
							String s = it.next();
							resultId += s + ",";
							resultName += Constants.choices_user.get(s) + ",";
						}
						if (resultId.length() > 0)
							resultId = resultId.substring(0, resultId.length() - 1);
						if (resultName.length() > 0)
							resultName = resultName.substring(0, resultName.length() - 1);
						Intent it = new Intent();
						it.putExtra("userId", resultId);
						it.putExtra("userName", resultName);
						UserPickerVC.this.setResult(RESULT_OK, it);
						closeDialog();
						finish();
					}
				}
				else if (type.equals("single_dept"))
				{
					Intent it = new Intent();
					it.putExtra("userId", resultId);
					it.putExtra("userName", resultName);
					UserPickerVC.this.setResult(RESULT_OK, it);
					finish();
				}
				else if (type.equals("mulit_dept"))
				{
					Intent it = new Intent();
					it.putExtra("userId", resultId);
					it.putExtra("userName", resultName);
					UserPickerVC.this.setResult(RESULT_OK, it);
					finish();
				}
			}
		});
	}

	/**
	 * Values come from Constants.choices, and the order follows the map's key iteration. For
	 * example, {d1: A, d2: B} gives "d1,d2" and "A,B".
	 */
	protected void getAddUser()
	{
		resultId = "";
		resultName = "";
		Set<String> key = Constants.choices.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext();)
		{
			String s = it.next();
			resultId += s + ",";
			resultName += Constants.choices.get(s) + ",";
		}
		if (resultId.length() > 0)
			resultId = resultId.substring(0, resultId.length() - 1);
		if (resultName.length() > 0)
			resultName = resultName.substring(0, resultName.length() - 1);
	}

	@Override
	public String getPageName()
	{
		return null;
	}

}
