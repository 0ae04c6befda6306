/*
 * Expands and collapses a flat list of tree rows held by TreeViewAdapter, where elements holds the
 * visible rows and elementsData holds every known row. Collapsing removes the deeper rows under
 * the clicked one. Expanding copies its children from elementsData back in right after it. If a
 * department has no children and a person picker type is active, its people are loaded in the
 * background and inserted as new rows into both lists. Along the way, pick state in
 * Constants.choices_temp is carried down to those people and up to the department and its parent.
 */
package module.lyoayd.todoitem;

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

import module.lyoayd.todoitem.adapter.TreeViewAdapter;
import module.lyoayd.todoitem.data.TodoitemBLImpl;
import module.lyoayd.todoitem.entity.Element;
import module.lyoayd.todoitem.entity.PersonInfo;

/**
 * itemClickListener
 */
public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {
	Context context;
	// 适配器
	private TreeViewAdapter treeViewAdapter;
	// 点击所显示的元素集
	ArrayList<Element> elements;
	// 所有元素数据集合
	ArrayList<Element> elementsData;
	// 当前点击元素的位置
	int position1;
	// 正在点击的元素
	Element element;

	private LoadingView loadDialog;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_PERSON_BY_DEPT:
				// A null or empty result turns the department into a leaf, so later clicks on it
				// skip both expanding and loading.
				if (msg.obj != null && ((List<PersonInfo>) msg.obj).size() > 0) {
					List<PersonInfo> userList = (List<PersonInfo>) msg.obj;
					int num = 1;
					int choices_num = 0;
					for (int i = 0; i < userList.size(); i++) {
						// A person counts as picked when the whole department tag is already
						// picked or their own id is, and is then recorded in both choice maps.
						if (Constants.choices_temp.containsKey(element.getTag())
								|| Constants.choices_temp.containsKey(userList.get(i).getYhm())) {
							Constants.choices_temp.put(userList.get(i).getYhm(), userList.get(i).getYhxm());
							Constants.choices_user.put(userList.get(i).getYhm(), userList.get(i).getYhxm() + "/"
									+ element.getContentText());
							choices_num++;
						}
						Constants.tag++;

						Element e = new Element(false, true, userList.get(i).getYhm(), userList.get(i).getYhxm(), 2,
								Constants.tag, element.getId(), false, false);
						// New rows go right after the department: with position1 4 and three
						// people, they land at 5, 6 and 7 in order.
						elements.add(position1 + num, e);
						elementsData.add(position1 + num, e);
						num++;
					}
					// If every loaded person is picked, the department is marked picked. Then, if
					// all rows that share its parent id are picked, that parent is marked too; for
					// example, 3 of 3 siblings picked adds the parent.
					if (choices_num == userList.size()) {
						Constants.choices_temp.put(element.getTag(), element.getContentText());
						int firstHas = 0;
						int firstTemp = 0;
						int index1 = 0;
						for (int i = 0; i < elementsData.size(); i++) {
							if (elementsData.get(i).getParendId() == element.getParendId()) {
								firstHas++;
								if (Constants.choices_temp.containsKey(elementsData.get(i).getTag())) {
									firstTemp++;
								}
							}
							if (elementsData.get(i).getId() == element.getParendId()) {
								index1 = i;
							}
						}
						if (firstHas == firstTemp) {
							Constants.choices_temp.put(elementsData.get(index1).getTag(), elementsData.get(index1)
									.getContentText());
						}
					}
				} else {
					// 设置该部门下无人员
					element.setHasChildren(false);
					ToastUtil.showMsg(context, "该部门下无人员!");
				}
				// Runs for both the loaded and the empty case, so the view refreshes and the
				// dialog always closes.
				treeViewAdapter.notifyDataSetChanged();
				closeDialog();
				break;
			}
		};
	};

	/**
	 * 构造函数
	 */
	public TreeViewItemClickListener(TreeViewAdapter treeViewAdapter, Context context) {
		super();
		this.treeViewAdapter = treeViewAdapter;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position and element are overwritten on each click; a pending load restores its own
		// department before the handler runs.
		position1 = position;
		element = (Element) treeViewAdapter.getItem(position);
		elements = treeViewAdapter.getElements();
		elementsData = treeViewAdapter.getElementsData();
		System.out.println("----" + element.getContentText());
		/*
		 * 一个元素是否可展开,由两部分确定. 是否有子列表. 是否已经展开
		 */
		if (element.isHasChildren()) {
			// 如果已展开
			if (element.isExpanded()) {
				/*
				 * 合叠这个元素 从当前位置向下寻找第一个level
				 * 高于该元素的元素并记录其位置n,则从该元素到n-1范围内的元素都需要隐藏 相当于在elements列表中删除这些元素
				 */
				element.setExpanded(false);
				ArrayList<Element> elementsToDel = new ArrayList<Element>();
				// Scans forward and stops at the first row whose level is not deeper: with the
				// clicked row at level 1, rows at levels 2, 2, 1 lose only the first two. Deeper
				// grandchildren are removed as well.
				for (int i = position + 1; i < elements.size(); i++) {
					if (element.getLevel() >= elements.get(i).getLevel()) {
						break;
					} else {
						elementsToDel.add(elements.get(i));

					}
				}
				elements.removeAll(elementsToDel);
				treeViewAdapter.notifyDataSetChanged();
			}
			// 如果未展开
			else {
				// 对element展开
				element.setExpanded(true);
				// 从数据列表中找到所有父亲结点是element的元素,将其插入到elements中
				int i = 1;
				for (Element e : elementsData) {
					if (e.getParendId() == element.getId()) {
						// Children are reinserted collapsed, because their own descendants were
						// removed on the last collapse even if they had been expanded.
						e.setExpanded(false);
						elements.add(position + i, e);
						i++;
					}
				}
				// i still at 1 means elementsData held no child of this row.
				if (i != 1) {
					treeViewAdapter.notifyDataSetChanged();
				} else {
					// For other picker types the row stays marked expanded with nothing shown
					// beneath it.
					if (i == 1
							&& (Constants.type.equals(Constants.SINGLE_USER_PICKER1) || Constants.type
									.equals(Constants.MULIT_USER_PICKER1))) {
						GetUserListByDept task = new GetUserListByDept();
						// The element's tag is sent as the department parameter.
						task.execute(element.getTag());
						showLoadDialog();
					}
				}
			}
		}

	}

	public class GetUserListByDept extends AsyncTask<Object, Integer, List<PersonInfo>> {
		/**
		 * Captured when the task is built during the click, so a later click that overwrites
		 * element does not change which department this load belongs to.
		 */
		private Element dept = element;
		@Override
		protected List<PersonInfo> doInBackground(Object... params) {
			Map<String, Object> params1 = new HashMap<String, Object>();
			params1.put("userName", Constants.USER_NAME);
			params1.put("department", params[0]);
			TodoitemBLImpl service = new TodoitemBLImpl(handler, context);
			return service.getUserByDepartment(params1);
		}

		@Override
		protected void onPostExecute(List<PersonInfo> result) {
			element = dept;
			// Looked up again because rows may have shifted since the click; -1 means the row is
			// no longer visible.
			position1 = elements.indexOf(dept);
			if (position1 < 0) {// the department was collapsed away meanwhile
				closeDialog();
				return;
			}
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_PERSON_BY_DEPT, result);
			// dispatchMessage calls the handler right away on this thread, so the element and
			// position1 just restored are the ones it reads.
			handler.dispatchMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * Each call builds a new dialog and keeps only the newest reference, which is the one
	 * closeDialog dismisses.
	 */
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

}
