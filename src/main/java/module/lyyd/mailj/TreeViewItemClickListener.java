/*
 * Handles taps on an expandable tree list. A tapped node with children collapses by dropping the
 * deeper-level rows below it, or expands by inserting its direct children taken from the full node
 * list. When an expanded department has no children and Constants1.type is a person-picking type,
 * a background task fetches that department's people. The handler then inserts them as level-2
 * rows and updates the shared selection maps in Constants1. The fields element, selectedPosition,
 * elements and elementsData are shared by the click path and the handler, so the task resets them
 * before it dispatches its result.
 */
package module.lyyd.mailj;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mailj.adapter.TreeViewAdapter;
import module.lyyd.mailj.data.MailBLImpl;
import module.lyyd.mailj.entity.Element;
import module.lyyd.mailj.entity.PersonInfo;

/**
 * 作用:
 * 树形列表的点击事件处理
 * 点击已展开的节点时收起其下所有子节点,
 * 点击未展开的节点时展开其直接子节点;<br>
 * 如果部门下没有子节点, 则按部门加载人员信息
 */
public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {
	
	private TreeViewAdapter treeViewAdapter;
	Context context;
	/**
	 * Display-list index of the node whose people get inserted; the handler inserts rows right
	 * after it.
	 */
	int selectedPosition;
	// 全部节点数据,用于查找子节点和父节点
	ArrayList<Element> elementsData;
	// 当前显示的节点列表
	ArrayList<Element> elements;
	//选中的节点对象
	Element element;
	//用户模块需传入
	private String userName;//用户名
	/**
	 * userName is used only as a request parameter when a department's people are loaded.
	 */
	public TreeViewItemClickListener(TreeViewAdapter treeViewAdapter,
			Context context,String userName) {
		this.treeViewAdapter = treeViewAdapter;
		this.context = context;
		this.userName = userName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;//表中选中的位置
		element = (Element) treeViewAdapter.getItem(position);
		// 当前显示的节点列表
		elements = treeViewAdapter.getElements();
		// 全部节点数据
		elementsData = treeViewAdapter.getElementsData();
		System.out.println("----"+element.getContentText());
		//获取节点下的人员和部门
		if (element.isHasChildren()) {
			if (element.isExpanded()) {
				element.setExpanded(false);
				ArrayList<Element> elementsToDel = new ArrayList<Element>();
				// Collects the run of rows after the tapped one whose level is deeper, which is
				// all its visible descendants. With the node at level 1 in row 3 and rows 4, 5, 6
				// at levels 2, 3, 1, rows 4 and 5 are removed.
				for (int i = (position + 1); (i < elements.size())
						&& (element.getLevel() < elements.get(i).getLevel()); i++) {
					elementsToDel.add(elements.get(i));
				}
				elements.removeAll(elementsToDel);
				treeViewAdapter.notifyDataSetChanged();
			} else {
				element.setExpanded(true);
				// i starts at 1, so the n-th matching child lands at position + n and keeps the
				// order of elementsData. i stays 1 when no child matched.
				int i = 1;
				for (Element child : elementsData) {
					if (child.getParendId() == element.getId()) {
						// Inserted children are shown collapsed, because their own descendants are
						// not reinserted.
						child.setExpanded(false);
						elements.add((position + (i++)), child);
					}
				}
				if (i != 1) {
					treeViewAdapter.notifyDataSetChanged();
				}
				//如果部门下没子节点
				else {
					//如果是选部门或者混选
					if(Constants1.type.equals("single_person")||Constants1.type.equals("mulit_person")){
						//根据部门获取人员信息
						GetUserListByDept task = new GetUserListByDept();
						task.execute(element.getTag());
						showLoadDialog();
					}
				}
			}
		}
	}
	
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants1.REQUEST_GET_PERSON_BY_DEPT://获取选人列表
				if (msg.obj != null && ((List<PersonInfo>) msg.obj).size() > 0) {
					List<PersonInfo> userList = (List<PersonInfo>) msg.obj;
					int num=1;
					int choices_num=0;
					for (int i=0;i<userList.size();i++) {
						// A person is marked chosen if the whole department or the person was
						// already chosen. choices_user also records the department name after a
						// slash.
						if(Constants1.choices_temp.containsKey(element.getTag())||Constants1.choices_temp.containsKey(userList.get(i).getYhm())){//部门勾选
							Constants1.choices_temp.put(userList.get(i).getYhm(),userList.get(i).getYhxm());
							Constants1.choices_user.put(userList.get(i).getYhm(), userList.get(i).getYhxm()+"/"+element.getContentText());
							choices_num++;
						}
						Constants1.tag++;
						// Each new person node gets a fresh id from the incremented
						// Constants1.tag, level 2, and the department's id as its parent.
						Element element_temp = new Element(false, true,userList.get(i).getYhm(),userList.get(i).getYhxm(), 2,Constants1.tag, element.getId(), false, false);
						elements.add((selectedPosition + (num++)), element_temp);
						// The same index is used in both lists; num-1 because num was already
						// post-incremented.
						elementsData.add((selectedPosition + (num-1)), element_temp) ;
					}
					// When every person ended up chosen, the department itself is marked. Its
					// siblings (nodes sharing its parent id, itself included) are then counted,
					// and temp2 remembers the index of the parent node.
					if(choices_num==userList.size()){
						Constants1.choices_temp.put(element.getTag(),element.getContentText());
						//满足同级勾选条件
						int sum = 0,temp=0,temp2=0;
						for (int i=0 ;i <elementsData.size();i++) {
							if(elementsData.get(i).getParendId() ==element.getParendId()){//有父节点
								sum++;//节点个数
								//满足同级勾选条件
								if(Constants1.choices_temp.containsKey(elementsData.get(i).getTag())){
									temp++;
								}
							}
							if(elementsData.get(i).getId()==element.getParendId()){//定位父节点
								temp2 = i;
							}
						}
						if(sum==temp){//同级都为选中状态，父节点选中
							Constants1.choices_temp.put(elementsData.get(temp2).getTag(), elementsData.get(temp2).getContentText());
						}
					}
				}else{
					//没有人员信息
					element.setHasChildren(false);
					ToastUtil.showMsg(context, "该部门下无人员!");
				}
				treeViewAdapter.notifyDataSetChanged();
				closeDialog();
				break;
			}
		}
	};
	
	private LoadingView loadDialog;
	
	private void showLoadDialog() {
		// The back key can cancel the dialog, but touches outside it cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);// 点击空白处不可消失
		loadDialog.setCancelable(true);// 可取消
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	protected void closeDialog() {
		// Does nothing when no dialog was shown or it is already closed.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * 根据部门获取人员信息
	 */
	public class GetUserListByDept extends AsyncTask<Object, Integer, List<PersonInfo>>{

		// 发起加载时选中的部门节点
		private final Element deptElement = element;

		@Override
		protected List<PersonInfo> doInBackground(Object... params) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			param.put("department", params[0]);
			MailBLImpl mailBLImpl = new MailBLImpl(handler, context);
			
			return mailBLImpl.getUserByDepartment(param);
		}

		@Override
		protected void onPostExecute(List<PersonInfo> result) {
			// Runs on the UI thread. It restores the shared fields and looks up the department's
			// current row, because rows may have moved while loading.
			element = deptElement;
			selectedPosition = elements.indexOf(deptElement);
			if (selectedPosition < 0) {// the department was collapsed away meanwhile
				closeDialog();
				return;
			}
			Message msg = handler.obtainMessage(Constants1.REQUEST_GET_PERSON_BY_DEPT,result);
			// dispatchMessage runs handleMessage synchronously here instead of queueing the
			// message.
			handler.dispatchMessage(msg);
			super.onPostExecute(result);
		}
	}
}
