/*
 * Lets the user pick people or departments from a two-level department tree and returns the choice
 * to the calling screen as comma-separated id and name strings. onCreate resets the static
 * selection maps in Constants1 and seeds them from the ids and names passed in. It then starts a
 * chain of background tasks: GetRootTask fetches the root departments, its handler branch starts
 * GetDeptList on the first root, and that branch builds the tree rows and installs the adapter.
 * The confirm button either returns the joined selection at once or, in mulit_person mode, starts
 * one GetUserListByDept per chosen department and returns after every reply. The tasks only post
 * results to the handler, which applies each one on the main thread.
 */
package module.lyyd.mail;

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

import module.lyyd.mail.adapter.TreeViewAdapter;
import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Element;
import module.lyyd.mail.entity.PersonInfo;

/**
 * 人员选择
 *
 */
public class UserPickerVC extends BaseVC{
	/**
	 * 由部门获取人员
	 */
	protected static final int REQUEST_USER_BY_DEPT = 1; 

	/**
	 * Passed as the checkable flag of every top-level department row; onCreate sets it false for
	 * single_person and true for the other three types.
	 */
	boolean showType ;
	
	private LoadingView loadDialog;
	
	private ImageView imgBack;
	
	private LinearLayout dept_layout;  // 联系部门
	
	/**
	 * List position from the caller, handed back unchanged only in the single_person result.
	 */
	int pos;

	/**
	 * Picker mode from the intent: single_person, mulit_person, single_dept or mulit_dept. It
	 * decides checkability, expandability and how confirm builds its result.
	 */
	String type;

	LayoutInflater inflater;

	/**
	 * Comma-separated names matched by position to checkedUserId; a missing name becomes an empty
	 * string.
	 */
	String checkedUserName;

	/**
	 * Comma-separated ids the caller already chose; parsing stops at the first empty id.
	 */
	String checkedUserId;

	/**
	 * Comma-joined ids, built by getAddUser or by the person-loading branch, returned under the
	 * userId extra.
	 */
	String resultId;

	String resultName;
	
	private LinearLayout[] joirDeptLayout;
	
	/**
	 * Rows shown at first: only the top-level departments.
	 */
	private ArrayList<Element> elements;
	/**
	 * Every tree row, top-level and child, in build order; the adapter receives both lists.
	 */
	private ArrayList<Element> elementsData;

	private Context context;

	ListView treeview;
	int num=0;
	
	/**
	 * Counts non-null GetUserListByDept replies; when it equals the size of Constants1.choices,
	 * the merged result is returned.
	 */
	int num_person=0;
	
	/**
	 * Value from the caller, echoed back only in the single_person result.
	 */
	String relevance;
	
	int over=0;
	/**
	 * Sent as the userName parameter of every background request.
	 */
	private String userName;
	/**
	 * 处理根部门、子部门及部门人员的加载结果
	 */
	private Handler handler=new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants1.REQUEST_GET_ROOT_DEPT:
				// Only the first root is expanded; a null or empty list closes the dialog and
				// shows a toast.
				if(msg.obj!=null && ((List<DeptInfo>)msg.obj).size()>0){
					roots=(List<DeptInfo>)msg.obj;
					// Continues the load chain, so the dialog stays open until the department list
					// arrives.
					getSeniorDept(roots.get(0).getDeptId(), roots.get(0).getDeptName());
					
				}else{
					closeDialog();
					ToastUtil.showMsg(context, "获取根部门失败!");
				}
				break;
			case Constants1.REQUEST_GET_DEPT_LIST:
				if(msg.obj !=null){
					// Stores the root's tree in shared state; its direct subdepartments become the
					// top-level rows.
					Constants1.sorDeptList	=(DeptInfo)msg.obj;
					for(int i=0;i<Constants1.sorDeptList.getSubDeptList().size();i++){
					    boolean hasChild=true;
						DeptInfo parent_temp=Constants1.sorDeptList.getSubDeptList().get(i);
						// Constants1.tag is a shared counter, so each row gets a distinct tag;
						// onCreate does not reset it, so numbering continues from earlier values.
						Constants1.tag++;
						// A top-level department is expandable when it has subdepartments. In the
						// person modes it stays expandable even with none; only the department
						// modes mark a leaf as not expandable.
						if(parent_temp.getSubDeptList().size()>0){
							hasChild=true;
						}else{
							if(type.equals("single_dept") || type.equals("mulit_dept")){
								hasChild=false;
							}
							
						}
						boolean hasCheck=false;
						// A row starts checked when its department id is already a key in
						// Constants1.choices.
						if(Constants1.choices.containsKey(parent_temp.getDeptId())){
							hasCheck=true;
						}else {
							hasCheck=false;
						}
						Element temp1=new Element(hasCheck, showType, parent_temp.getDeptId(), parent_temp.getDeptName(), 0, Constants1.tag, -1, hasChild, false);
						int parent_tag=Constants1.tag;   // 父节点的索引
						// Top-level rows go into both lists, so they are among the rows shown at
						// first.
						elements.add(temp1);
						elementsData.add(temp1);
						for(int j=0;j<parent_temp.getSubDeptList().size();j++){
							DeptInfo item_temp=parent_temp.getSubDeptList().get(j);
							Constants1.tag++;
							boolean hasCheck_child=false;
							// Checks the child's own id, so a child department starts checked
							// exactly when it was passed in as chosen.
							if(Constants1.choices.containsKey(item_temp.getDeptId())){
								hasCheck_child=true;
							}else {
								hasCheck_child=false;
							}
							// In single_person mode no child department row can be checked.
							boolean canChicked=true; // 能否被选中
							if(type.equals("single_person")){
								canChicked=false;
							}
							// Reuses hasChild: child departments are expandable only in the person
							// modes. The parent row is already built, so this does not change it.
							if(type.equals("single_person") || type.equals("mulit_person")){
								hasChild=true;
							}else{
								hasChild=false;
							}
							
							Element	temp2=new Element(hasCheck_child, canChicked, item_temp.getDeptId(), item_temp.getDeptName(), 1, Constants1.tag, parent_tag, hasChild, false);
							// Child rows go only into elementsData, linked to their parent through
							// parent_tag, so they are not among the rows shown at first.
							elementsData.add(temp2);
						}
						
					}
					// The tree is installed only after both lists are fully built; the listener
					// gets the same adapter.
					final TreeViewAdapter treeViewAdapter=new TreeViewAdapter(context, elements, elementsData,inflater);
					TreeViewItemClickListener treeViewItemClickListener=new TreeViewItemClickListener(treeViewAdapter, context,userName);
					treeview.setAdapter(treeViewAdapter);
					treeview.setOnItemClickListener(treeViewItemClickListener);
					
					closeDialog();
				}else{
					closeDialog();
				}
				break;
			case Constants1.REQUEST_GET_PERSON_BY_DEPT:	
				if(msg.obj != null){
				    num_person++;
				    List<PersonInfo> temp=(List<PersonInfo>)msg.obj;
				    // The last entry is the marker added by GetUserListByDept, so the loop skips
				    // it and appends its getBmmc to each person. Example: [p1 getYhm a1 getYhxm
				    // Ann, marker Sales] puts a1→'Ann/Sales'.
				    for(int i=0;i<temp.size()-1;i++){
				        // Putting an existing key replaces it, so a person from the intent or from
				        // another department appears once, with the latest department name.
				        Constants1.choices_user.put(temp.get(i).getYhm(), temp.get(i).getYhxm()+"/"+temp.get(temp.size()-1).getBmmc());
				    }
				    
				    // One reply comes per chosen department; with three departments, the result is
				    // built only on the third non-null reply.
				    if(num_person == Constants1.choices.size()){
				        resultId="";
				        resultName="";
				        Set<String> key = Constants1.choices_user.keySet();
				        for (Iterator<String> it = key.iterator(); it.hasNext();) {
				            String key1 = it.next();
				            resultId = resultId + key1 + ",";
				            resultName = resultName + Constants1.choices_user.get(key1) + ",";
				        }
				        // Drops the trailing comma; an empty map leaves both strings empty.
				        if (resultId.length() > 0) {
				            resultId = resultId.substring(0, resultId.length() - 1);
				        }
				        if (resultName.length() > 0) {
				            resultName = resultName.substring(0, resultName.length() - 1);
				        }
				        Intent intent = new Intent();
				        intent.putExtra("userId", resultId);
				        intent.putExtra("userName", resultName);
				        UserPickerVC.this.setResult(RESULT_OK, intent);
				        closeDialog();
				        finish();
				    }
					            
				}else {
					// A null reply ends the picker at once without setting a result.
					ToastUtil.showMsg(context, "获取部门人员数据失败!");
					closeDialog();
					finish();
				}
				break;
			default:
				break;
			}
		}
		
	};

	/**
	 * Id of the department whose children were last requested.
	 */
	protected String parentDm;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These maps live in Constants1 as static fields, so they are emptied before each use;
		// otherwise values from an earlier picker would remain.
		Constants1.choices.clear();
		Constants1.choices_temp.clear();
		Constants1.jiorDeptMap.clear();
		Constants1.userList.clear();
		Constants1.choices_user.clear();
		Constants1.sorDeptList=null;
		elements=new ArrayList<Element>();
		elementsData=new ArrayList<Element>();
		setContentView(R.layout.todoitem_todo_user_picker);
		pos=getIntent().getIntExtra("pos", 0);
		type=getIntent().getStringExtra("type");
		userName = getIntent().getStringExtra("userName");

		// An unknown type leaves showType false and Constants1.type unchanged.
		if (type.equals("single_person")) {
			showType=false;
			Constants1.type = "single_person";
		}
		else if (type.equals("mulit_person")) {
		    showType=true;
			Constants1.type = "mulit_person";
		}
		else if(type.equals("single_dept")) {
		    showType=true;
			Constants1.type = "single_dept";
		}
		else if(type.equals("mulit_dept"))
		{
		    showType=true;
			Constants1.type = "mulit_dept";
		}
		checkedUserId=getIntent().getStringExtra("checkedUserId");
		String module_name = getIntent().getStringExtra("module_name");
		// An empty module_name keeps the layout's default title.
		if (!module_name.equals("")) {
			TextView txtTitle = (TextView) findViewById(R.id.todo_detail_title);
			txtTitle.setText(module_name);
		}
		checkedUserName=getIntent().getStringExtra("checkedUserName");

		// Example: ids 'a,b' with names 'Ann' give a→Ann and b→''. An empty string splits into one
		// empty id, so nothing is preselected.
		String[] userId=checkedUserId.split(",");
		// This local array shadows the userName field, which already holds the intent value.
		String[] userName = checkedUserName.split(",");
		// Outside mulit_person, preselected ids go into choices so their rows start checked and
		// getAddUser returns them. In mulit_person, choices holds departments, so preselected
		// people go only into choices_temp and choices_user and are merged into the result later.
		if(!type.equals("mulit_person")){
			for(int i=0;i<userId.length;i++){ // 传递过来的人员Id
				if(userId[i].equals(""))
				{
					break;
				}
				else {
					if(userName.length > i)
					{
						Constants1.choices.put(userId[i], userName[i]);
						Constants1.choices_temp.put(userId[i], userName[i]);
						Constants1.choices_user.put(userId[i], userName[i]);
					}
					else {
						Constants1.choices.put(userId[i], "");
						Constants1.choices_temp.put(userId[i], "");
						Constants1.choices_user.put(userId[i], "");
					}
					
				}
			}
		}
		else {
			for(int i=0;i<userId.length;i++){ // 传递过来的人员Id
				if(userId[i].equals(""))
					break;
				else {
					if (userName.length > i) {
						Constants1.choices_temp.put(userId[i], userName[i]);
						Constants1.choices_user.put(userId[i], userName[i]);
					} else {
						Constants1.choices_temp.put(userId[i], "");
						Constants1.choices_user.put(userId[i], "");
					}

				}
			}
		}
		relevance =getIntent().getStringExtra("relevance");
		
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		treeview=(ListView) findViewById(R.id.treeview);
		context=UserPickerVC.this;
		initView();
		initDate();
		setListener();

    }  
	
	/* @ Description：back键处理
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes with the slide-right animation; the event is still
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
	
		return super.onKeyDown(keyCode, event);
	}  
	
	private void initView(){
		imgBack = (ImageView)findViewById(R.id.imgBack);
		dept_layout=(LinearLayout) findViewById(R.id.dept_layout);
	}
	
	private void showLoadDialog() {
		// A new dialog is made on each call; back can cancel it, but a touch outside cannot.
		loadDialog = new LoadingView(context,R.style. dialog);
		loadDialog.setCanceledOnTouchOutside(false) ;
		loadDialog.setCancelable(true);
		loadDialog.startAnim() ;
		loadDialog.show();
	}
	/**
	 * 关闭 等待 dialog
	 */
	protected void closeDialog(){
		// Guards the case where no dialog was ever shown.
		if(loadDialog !=null && loadDialog.isShowing())
		    loadDialog.dismiss();
	}
	
	private void initDate(){
		showLoadDialog();
		getRootDepartment();
	}
	
	private void getRootDepartment(){		
		GetRootTask task = new GetRootTask();
		task.execute();
	}
	
	/**
	 * Remembers the parent id and loads its children in the background; the result arrives as
	 * REQUEST_GET_DEPT_LIST.
	 */
	private void getSeniorDept(String deptCode, String deptName){
		parentDm=deptCode;
		GetDeptList task = new GetDeptList();
		task.execute(parentDm, deptName);
	}
	
	private void setListener(){
		imgBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Leaves without setting a result.
                UserPickerVC.this.finish();
            }
		    
		});
		((TextView) findViewById(R.id.sure_choice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins Constants1.choices first; single_person and both department modes return
                // this join directly.
                getAddUser();
                if(type.equals("single_person")){
                    Intent intent = new Intent();
                    intent.putExtra("userId", resultId);
                    intent.putExtra("userName", resultName);
                    // Only single_person also returns pos and relevance.
                    intent.putExtra("pos", pos);
                    intent.putExtra("relevance", relevance);
                    UserPickerVC.this.setResult(RESULT_OK, intent);
                    finish();
                }
                else if(type.equals("mulit_person"))
                {
                    // Each chosen key is used as a department id; the reply branch returns once
                    // every department has answered.
                    if(Constants1.choices.size()>0)
                    {
                        showLoadDialog();
                        // 按已选部门逐个加载部门人员
                        Set<String> key = Constants1.choices.keySet();
                        for (Iterator<String> it = key.iterator(); it.hasNext();) {
                            String s = it.next();
                            GetUserListByDept task=new GetUserListByDept();
                            task.execute(s,Constants1.choices.get(s));
                        }
                    }
                    else {
                        // With no department chosen, returns only the people in choices_user,
                        // which start as the preselected ones from the intent.
                        resultId="";
                        resultName="";
                        Set<String> key = Constants1.choices_user.keySet();
                        for (Iterator<String> it = key.iterator(); it.hasNext();) {
                            String key1 = it.next();
                            resultId = resultId + key1 + ",";
                            resultName = resultName + Constants1.choices_user.get(key1) + ",";
                        }
                        if (resultId.length() > 0) {
                            resultId = resultId.substring(0, resultId.length() - 1);
                        }
                        if (resultName.length() > 0) {
                            resultName = resultName.substring(0, resultName.length() - 1);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("userId", resultId);
                        intent.putExtra("userName", resultName);
                        UserPickerVC.this.setResult(RESULT_OK, intent);
                        closeDialog();
                        finish();
                    }
                }
                else if(type.equals("single_dept")){
                    Intent intent = new Intent();
                    intent.putExtra("userId", resultId);
                    intent.putExtra("userName", resultName);
                    UserPickerVC.this.setResult(RESULT_OK, intent);
                    finish();
                }
                else if(type.equals("mulit_dept")){
                    Intent intent = new Intent();
                    intent.putExtra("userId", resultId);
                    intent.putExtra("userName", resultName);
                    UserPickerVC.this.setResult(RESULT_OK, intent);
                    finish();
                } 
            }
		});
	}
	
	/**
	 * get selected people
	 */
	protected void getAddUser() {
		// Example: choices {a→Ann, b→Bob} gives 'a,b' and 'Ann,Bob' in the map's iteration order;
		// an empty map gives two empty strings.
		resultId="";
		resultName="";
		// 拼接已选项的 Id 和名称，以逗号分隔
		Set<String> key = Constants1.choices.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
		    String s = it.next();
		    resultId = resultId + s + ",";
		    resultName = resultName + Constants1.choices.get(s) + ",";
		}

		if(resultId.length() > 0){
			resultId = resultId.substring(0, resultId.length() - 1);
		}
		if(resultName.length() >0){
			resultName = resultName.substring(0, resultName.length() - 1);
		}
	}
	
	protected List<DeptInfo> roots;
	
    
    /**
     * Fetches the root departments for userName off the main thread and hands the list to the
     * handler, which also handles a null or empty list.
     */
    public class GetRootTask extends AsyncTask<Object, Integer, List<DeptInfo>>{
        @Override
        protected List<DeptInfo> doInBackground(Object... arg0) {          
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userName", userName);
            MailBLImpl service = new MailBLImpl(handler,context);
            return service.getRootDepartment(params);
        }
        
        @Override
        protected void onPostExecute(List<DeptInfo> result) {
            Message msg = handler.obtainMessage(Constants1.REQUEST_GET_ROOT_DEPT, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }      
    }
    
    /**
     * Loads the department tree under one parent; the arguments are the parent id and name, in
     * that order.
     */
    public class GetDeptList extends AsyncTask<Object, Integer, DeptInfo>{

        @Override
        protected DeptInfo doInBackground(Object... arg0) {
            String parentCode=(String) arg0[0];
            String parentName=(String) arg0[1];
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userName", userName);
            params.put("deptId", parentCode);
            params.put("deptName", parentName);
            params.put("type", "0");
            MailBLImpl service = new MailBLImpl(handler,context);
            return service.getDepartmentByParent(params);
            
        }

        @Override
        protected void onPostExecute(DeptInfo result) {
            Message msg = handler.obtainMessage(Constants1.REQUEST_GET_DEPT_LIST, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
        
    }
    
    /**
     * Loads the people of one department. The arguments are the department id and its display
     * name; a PersonInfo holding only that name is appended so the handler knows which department
     * the list came from.
     */
    public class GetUserListByDept extends AsyncTask<Object, Integer, List<PersonInfo>> {
        @Override
        protected List<PersonInfo> doInBackground(Object... arg0) {
             Map<String, Object> params = new HashMap<String, Object>();
             params.put("userName", userName);
             params.put("department", arg0[0]);
             MailBLImpl service = new MailBLImpl(handler, context);
             List<PersonInfo> result= service.getUserByDepartment(params);
             PersonInfo temp=new PersonInfo();
             temp.setBmmc((String)arg0[1]);
             // Must stay last: the handler treats the final entry as this marker.
             result.add(temp);
             return result;
        }

        @Override
        protected void onPostExecute(List<PersonInfo> result) {
            Message msg=handler.obtainMessage(Constants1.REQUEST_GET_PERSON_BY_DEPT, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
        
    }
    
    /**
     * Returns no page name.
     */
    @Override
    public String getPageName() {
        return null;
    }
}
