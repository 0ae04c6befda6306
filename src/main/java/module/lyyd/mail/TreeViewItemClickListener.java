/*
 * Expands and collapses tree nodes held twice: as a flat list of visible elements and as a full
 * list of every loaded element. Clicking an expanded node removes its deeper-level followers from
 * the visible list. Clicking a collapsed node copies its direct children in from the full list. A
 * department with no loaded children starts a background fetch of its people when the picker type
 * allows it. The handler then inserts them as new nodes and updates the shared selection maps in
 * Constants1. element and position1 are shared between the click and the async result.
 */
package module.lyyd.mail;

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

import module.lyyd.mail.adapter.TreeViewAdapter;
import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.entity.Element;
import module.lyyd.mail.entity.PersonInfo;

/**
 * <p>
 * 功能点之一 ，展开指定位置的element
 * </p>
 */
public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {
    private TreeViewAdapter treeViewAdapter;
    /**
     * elements is what the list shows; elementsData also holds hidden nodes; both are refetched
     * from the adapter on every click.
     */
    ArrayList<Element> elementsData, elements;
    Element element;
    Context context;
    int position1;
    private String userName;


    public TreeViewItemClickListener(TreeViewAdapter treeViewAdapter, Context context, String userName) {
        this.treeViewAdapter = treeViewAdapter;
        this.context = context;
        this.userName = userName;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        position1 = position;
        element = (Element) treeViewAdapter.getItem(position);
        elements = treeViewAdapter.getElements();
        elementsData = treeViewAdapter.getElementsData();

        System.out.println("----" + element.getContentText());
        // 如果该Element存在子Element
        if (element.isHasChildren()) {
            // 如果该Element为展开状态,将其子Element从elements()移除
            if (element.isExpanded()) {
                element.setExpanded(false);
                ArrayList<Element> elementsToDel = new ArrayList<Element>();
                // The visible list is in tree order, so a node's descendants are the consecutive
                // entries after it with a greater level. Example: a level 1 node at 3, level 2
                // entries at 4 and 5 and a level 1 entry at 6 gives deletion of 4 and 5, and the
                // scan stops at 6.
                for (int i = position + 1; i < elements.size()
                        && element.getLevel() < elements.get(i).getLevel(); i++) {
                    elementsToDel.add(elements.get(i));
                }
                elements.removeAll(elementsToDel);
                treeViewAdapter.notifyDataSetChanged();

            } else {
                // 如果该element为未展开状态,将其子Element从elementsData()添加到elements()中
                element.setExpanded(true);
                // Children are inserted in elementsData order at position+1, position+2 and so on,
                // each set collapsed so its own subtree stays hidden; i ends one above the count
                // inserted.
                int i = 1;
                for (Element e : elementsData) {
                    if (e.getParendId() == element.getId()) {
                        e.setExpanded(false);
                        //根据计数器i的值的变化与否来判断是学生还是部门
                        elements.add(position + i, e);
                        i++;
                    }
                }


                //i为了计算部门下面是否还有子部门，在部门中使用
                if (i != 1) {
                    treeViewAdapter.notifyDataSetChanged();
                } else if (i == 1) {
                    // For other types a childless node is just marked expanded with nothing shown.
                    if (Constants1.type.equals("single_person") || Constants1.type.equals("mulit_person")) {
                        //没有子节点时联网获取部门下的人员列表
                        GetUserListByDept task = new GetUserListByDept();
                        task.execute(element.getTag());
                        showLoadDialog();
                    }
                }
            }

        }


    }

    private LoadingView loadDialog;

    /**
     * Each call builds a new dialog and overwrites loadDialog; back can cancel it, touching
     * outside cannot.
     */
    private void showLoadDialog() {
        loadDialog = new LoadingView(context,
                R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    protected void closeDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }

    }

    /**
     * Message 13 is dispatched from onPostExecute after element and position1 are set back to the
     * department the load was started for.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants1.REQUEST_GET_PERSON_BY_DEPT:
                    if (msg.obj != null && ((List<PersonInfo>) msg.obj).size() > 0) {
                        List<PersonInfo> userList = (List<PersonInfo>) msg.obj;
                        int num=1;
                        //后面判断父节点是否单选人员、多选人员根据该人员的集合中，是否已经选择人员的多少
                        int choices_num = 0;
                        for (int i = 0; i < userList.size(); i++) {
                            //如果点击的是人员之后有添加进来的部门，即层级关系 temp中有C就直接添加C下面的人员
                            //如果是点击部门添加人员等，点击人员后也可以直接添加部门下面的人员
                            if ( Constants1.choices_temp.containsKey(element.getTag())||Constants1.choices_temp.containsKey(userList.get(i).getYhm())) {
                                Constants1.choices_temp.put(userList.get(i).getYhm(), userList.get(i).getYhxm());
                                Constants1.choices_user.put(userList
                                                .get(i)
                                                .getYhm(),
                                        userList.get(i).getYhxm() + "/"+ element.getContentText());
                                choices_num++;
                            }
                                // Every person is inserted, selected or not, with Constants1.tag
                                // bumped before each node. Nodes go right after the department in
                                // both lists at position1+1, +2 and so on, in server order.
                                Constants1.tag++;
                                Element e = new Element(false, true,
                                        userList.get(i).getYhm(),
                                        userList.get(i).getYhxm(), 2,
                                        Constants1.tag,
                                        element.getId(), false, false);
                                elements.add(position1 + num, e);
                                elementsData.add(position1 + num, e);
                                num++;
                        }
                        //如果该部门下面的人员都选择完毕，将部门也一起加进去，否则不加
                        if (choices_num == userList.size()) {
                            Constants1.choices_temp.put(element.getTag(), element.getContentText());
                            int firstHas = 0;
                            int firstTemp = 0;
                            int index1 = 0;
                            // Counts the department's siblings (same parent id) and how many are
                            // selected, and finds the parent's index; index1 stays 0 when no node
                            // has that id.
                            for (int i = 0; i < elementsData.size(); i++) {
                                if (elementsData.get(i).getParendId() == element.getParendId()) {
                                    firstHas++;
                                    if (Constants1.choices_temp.containsKey(elementsData
                                            .get(i).getTag())) {
                                        firstTemp++;
                                    }
                                }
                                if (elementsData.get(i).getId() == element.getParendId()) {
                                    index1 = i;
                                }
                            }
                            // When every sibling is selected, the parent is marked too, one level
                            // up only.
                            if (firstHas == firstTemp) {
                                Constants1.choices_temp.put(elementsData
                                                .get(index1).getTag(),
                                        elementsData.get(index1)
                                                .getContentText());
                            }
                        }

                    } else {
                        //如果没有联网拿到人员就重置为false
                        element.setHasChildren(false);
                        ToastUtil.showMsg(
                                context, "该部门下无人员!");
                    }
                    treeViewAdapter.notifyDataSetChanged();
                    closeDialog();

                    break;
                default:
                    break;
            }

        }

        ;
    };

    /**
     * 异步请求部门下的所有人员
     */
    public class GetUserListByDept extends
            AsyncTask<Object, Integer, List<PersonInfo>> {

        // 发起加载时选中的部门节点
        private final Element deptElement = element;

        @Override
        protected List<PersonInfo> doInBackground(Object... params) {
            Map<String, Object> map = new HashMap<>();
            map.put("userName", userName);
            map.put("department",params[0]);
            MailBLImpl service = new MailBLImpl(handler, context);
            return service.getUserByDepartment(map);
        }

        @Override
        protected void onPostExecute(List<PersonInfo> result) {
            element = deptElement;
            // Other clicks may have moved or replaced element and position1 during the load, so
            // both are recomputed from the captured node's current place in the visible list.
            position1 = elements.indexOf(deptElement);
            if (position1 < 0) {// the department was collapsed away meanwhile
                closeDialog();
                return;
            }
            Message msg = handler.obtainMessage(Constants1.REQUEST_GET_PERSON_BY_DEPT, result);
            // dispatchMessage runs handleMessage at once on this main thread instead of queuing
            // it, so it reads the values just reset.
            handler.dispatchMessage(msg);
            super.onPostExecute(result);
        }
    }

}
