/*
 * Turns one Department into a flat expandable list whose groups are its sub-departments followed
 * by its staff. getGroup maps each position to one of the two lists, and getGroupView picks a
 * layout from the type of the returned object. Department rows show a name and a head count. Staff
 * rows show zgxm and a number chosen by Constants.cs, and their more-operation button opens a
 * ContactOptionDialog. Children are never shown in practice: each staff group reports one child,
 * which is rendered as an empty view.
 */
package module.lyyd.contact_new.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;

import module.lyyd.contact_new.Constants;
import module.lyyd.contact_new.ContactOptionDialog;
import module.lyyd.contact_new.entity.ContactInfo;
import module.lyyd.contact_new.entity.Department;

public class SingleLevelDeptListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Must be non-null, because getSubDeptNum and getStaffNum dereference it directly. Its dept
     * and staff lists may be null and then count as empty.
     */
    private Department department;
    private LayoutInflater inflater;

    public SingleLevelDeptListAdapter(Context context, Department department) {
        this.context = context;
        this.department = department;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the list is redrawn from the new department after
     * notifyDataSetChanged.
     */
    public void setData(Department department) {
        this.department = department;
    }

    @Override
    public int getGroupCount() {
        // For example, 3 sub-departments and 2 staff give 5 groups: positions 0 to 2 are
        // departments and 3 to 4 are staff.
        return getSubDeptNum() + getStaffNum();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int subDeptNum = getSubDeptNum();
        // Sub-department groups have no children, and staff groups report one. getChildView hands
        // back the convertView it was given, or an empty view when none is recycled.
        return groupPosition <= subDeptNum - 1 ? 0 : 1;
    }

    private int getSubDeptNum() {
        return department.getDeptList() == null ? 0 : department.getDeptList().size();
    }

    private int getStaffNum() {
        return department.getStaffList() == null ? 0 : department.getStaffList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        int subDeptNum = getSubDeptNum();
        // Positions below subDeptNum index the dept list, and the rest are shifted down by
        // subDeptNum. With 3 sub-departments, position 4 returns staff entry 1.
        return groupPosition <= subDeptNum - 1 ? department.getDeptList().get(groupPosition) : department.getStaffList().get(groupPosition - subDeptNum);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Nothing in this adapter reads children, so no object is returned for them.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever the department changes, so they are not
        // declared stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, since a recycled view
        // may come from the other of the two row layouts. If the item is neither type, the
        // incoming convertView is returned unchanged.
        Object subItem = getGroup(groupPosition);
        if (subItem instanceof Department) {
            convertView = inflater.inflate(R.layout.teacher_contact_list_secondary_dept_item, null);
            ((TextView) convertView.findViewById(R.id.teacher_contact_list_secondary_dept_item_tv_dept_name)).setText(((Department) subItem).getBmmc());
            ((TextView) convertView.findViewById(R.id.teacher_contact_list_secondary_dept_item_tv_staff_num)).setText(((Department) subItem).getCount() + "人");
        } else if (subItem instanceof ContactInfo) {
            convertView = inflater.inflate(R.layout.teacher_contact_list_staff_group_item, null);
            ((TextView) convertView.findViewById(R.id.teacher_contact_list_staff_group_item_tv_name)).setText(((ContactInfo) subItem).getZgxm());
            final TextView textNum = (TextView) convertView.findViewById(R.id.teacher_contact_list_staff_group_item_tv_num);
            final ContactInfo object = (ContactInfo)subItem;
            // The same selection applies as in the contact list: zylxfs chooses the field, and its
            // flag must be "1". Blank or "null" values leave the text empty. Constants.cs is
            // queried here without an isEmpty check.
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
            convertView.findViewById(R.id.teacher_contact_list_staff_group_item_iv_more_operation_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 即时统计分析。老师通讯录电话本图标
                            StatisticAnalysisUtil.countKeyEvent(context,
                                    "contact_department_click_call");
                            // Only an empty display is rejected, because the selection above
                            // already reduces "null" and whitespace-only values to "".
                            if (object == null || textNum == null ||
                                    textNum.getText().toString().equals("")) {
                                ToastUtil.showMsg(context, "号码为空!");
                            } else {
                                // The dialog is given the name and the number that was displayed.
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Returns a non-null placeholder for the single child that staff groups report.
        return convertView != null ? convertView : new View(context);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are placeholders, so they cannot be selected.
        return false;
    }
}
