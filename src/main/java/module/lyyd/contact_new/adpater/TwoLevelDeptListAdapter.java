/*
 * Drives a two-level expandable department list. Groups are the top-level departments, and each
 * group's children are that department's sub-departments followed by its staff. Group rows are
 * reused through GroupViewHolder and show the name plus an up or down arrow for the expanded
 * state. getChildView picks a layout from the type that getChild returns. Staff children show zgxm
 * and a number chosen by Constants.cs, and their more-operation button opens a ContactOptionDialog
 * with that number or shows a toast when it is empty.
 */
package module.lyyd.contact_new.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;

import java.util.List;

import module.lyyd.contact_new.Constants;
import module.lyyd.contact_new.ContactOptionDialog;
import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

/**
 * @Title: 教师端通讯录列表 adapter
 */
public class TwoLevelDeptListAdapter extends BaseExpandableListAdapter {

    /**
     * May be null, in which case getGroupCount returns 0 and the list shows nothing. The list is
     * held by reference, not copied.
     */
    private List<Department> deptList;
    private Context context;
    private LayoutInflater inflater;

    public TwoLevelDeptListAdapter(Context context, List<Department> mDatas) {
        this.context = context;
        this.deptList = mDatas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return deptList == null ? 0 : deptList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both counters treat a null sub-list as empty, so a department with neither list has 0
        // children.
        return getSubDeptNum(groupPosition) + getStaffNum(groupPosition);
    }

    private int getSubDeptNum(int groupPosition) {
        return deptList.get(groupPosition).getDeptList() == null ? 0 : deptList.get(groupPosition).getDeptList().size();
    }

    private int getStaffNum(int groupPosition) {
        return deptList.get(groupPosition).getStaffList() == null ? 0 : deptList.get(groupPosition).getStaffList().size();
    }

    @Override
    public Department getGroup(int groupPosition) {
        // The null check matters only when deptList is null. In that case getGroupCount returns 0,
        // so the list does not normally ask for a group.
        return deptList == null ? null : deptList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int subDeptNum = getSubDeptNum(groupPosition);
        // With 2 sub-departments, child positions 0 and 1 are departments, and position 4 maps to
        // staff entry 2 (4 − 2).
        return childPosition <= subDeptNum - 1 ? deptList.get(groupPosition).getDeptList().get(childPosition) : deptList.get(groupPosition).getStaffList().get(childPosition - subDeptNum);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group, since every group numbers its children from 0. This is
        // another reason hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // Every group row uses the same layout, so recycled views can be reused through the tagged
        // holder, unlike the child rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_contact_list_primary_dept_item, null);
            viewHolder = new GroupViewHolder();
            viewHolder.mDeptNameTV = (TextView) convertView.findViewById(R.id.teacher_contact_list_primary_dept_item_tv_dept_name);
            viewHolder.mIndicatorIV = (ImageView) convertView.findViewById(R.id.teacher_contact_list_primary_dept_item_iv_indicator);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        Department dept = getGroup(groupPosition);
        viewHolder.mDeptNameTV.setText(dept.getBmmc());
        // The image is set in both branches so that a recycled row never keeps the arrow from its
        // previous group.
        if (isExpanded) {
            viewHolder.mIndicatorIV.setImageResource(R.drawable.arrow_top);
        } else {
            viewHolder.mIndicatorIV.setImageResource(R.drawable.arrow_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view is inflated for every child because sub-department and staff rows use
        // different layouts. An object of any other type leaves convertView as passed in.
        Object subItem = getChild(groupPosition, childPosition);
        if (subItem instanceof Department) {
            convertView = inflater.inflate(R.layout.teacher_contact_list_secondary_dept_item, null);
            ((TextView) convertView.findViewById(R.id.teacher_contact_list_secondary_dept_item_tv_dept_name)).setText(((Department) subItem).getBmmc());
            ((TextView) convertView.findViewById(R.id.teacher_contact_list_secondary_dept_item_tv_staff_num)).setText(((Department) subItem).getCount() + "人");
        } else if (subItem instanceof ContactInfo) {
            // This staff layout is read through ids named after the staff group layout, so both
            // layouts must define those ids.
            convertView = inflater.inflate(R.layout.teacher_contact_list_staff_item, null);
            ((TextView) convertView.findViewById(R.id.teacher_contact_list_staff_group_item_tv_name)).setText(((ContactInfo) subItem).getZgxm());
            final TextView textNum = (TextView) convertView.findViewById(R.id.teacher_contact_list_staff_group_item_tv_num);
            final ContactInfo object = (ContactInfo)subItem;
            // zylxfs selects sjhm, bgdh or dh, and the matching sfzc flag must be "1". Otherwise
            // the row shows "" and a tap on the button gives the empty-number toast.
            if (Constants.cs.get("zylxfs").equals("sjhm")){
                if(object.getSjhm()!= null && !"".equals(object.getSjhm().trim()) && !"null".equals(object.getSjhm().trim()) && Constants.cs.get("sfzcsjhm").equals("1")){
                    textNum.setText(object.getSjhm().trim());
                } else {
                    textNum.setText("");
                }
            } else if (Constants.cs.get("zylxfs").equals("bgdh")){
                if(object.getBgdh()!= null && !"".equals(object.getBgdh().trim()) && !"null".equals(object.getBgdh().trim()) && Constants.cs.get("sfzcbgdh").equals("1")){
                    textNum.setText(object.getBgdh().trim());
                } else {
                    textNum.setText("");
                }
            } else if (Constants.cs.get("zylxfs").equals("dh")){
                if(object.getDh()!= null && !"".equals(object.getDh().trim()) && !"null".equals(object.getDh().trim()) && Constants.cs.get("sfzcdh").equals("1")){
                    textNum.setText(object.getDh().trim());
                } else {
                    textNum.setText("");
                }
            } else {
                textNum.setText("");
            }
            // The handler captures this row's contact and TextView, and it reads the number when
            // clicked rather than when bound.
            convertView.findViewById(R.id.teacher_contact_list_staff_group_item_iv_more_operation_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 即时统计分析。老师通讯录电话本图标
                            StatisticAnalysisUtil.countKeyEvent(context,
                                    "contact_department_click_call");
                            if (object == null || textNum == null ||
                                    textNum.getText().toString().equals("")) {
                                ToastUtil.showMsg(context, "号码为空!");
                            } else {
                                // The number shown in the row is passed to the dialog, whichever
                                // contact setting selected it.
                                ContactOptionDialog cpd = new ContactOptionDialog(context, R.style.dialog,
                                        object.getZgxm(), textNum.getText().toString());
                                cpd.setCanceledOnTouchOutside(true);
                                cpd.show();
                            }
                        }
                    });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Unlike the single-level adapter, children here are selectable, so a child click handler
        // on the list receives taps on both department and staff rows.
        return true;
    }

    /**
     * Caches the name and arrow views of a group row. It is stored as the row's tag.
     */
    private class GroupViewHolder {
        TextView mDeptNameTV;
        ImageView mIndicatorIV;
    }
}
