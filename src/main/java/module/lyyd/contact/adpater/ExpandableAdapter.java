/*
 * Feeds a two-level department list to an ExpandableListView. groups, childs and childsPer are
 * parallel lists indexed by group position. childs holds each group's sub-departments, which are
 * the only children shown; childsPer holds the group's contacts, which are used only to choose the
 * group icon and by getChildPerCount. Every view is inflated anew, so convertView is never reused.
 */
package module.lyyd.contact.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyyd.contact.entity.ContactInfo;
import module.lyyd.contact.entity.Department;

/**
 * 联系人列表界面加载适配器
 * 
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
	List<Department> groups;
	List<List<ContactInfo>> childsPer;
	List<List<Department>> childs;
	private Context context;
	LayoutInflater layoutInflater;

	public ExpandableAdapter(Context context, List<Department> seniorDepartList, List<List<Department>> list,
			List<List<ContactInfo>> listPer) {
		this.context = context;
		this.groups = seniorDepartList;
		this.childs = list;
		// childs and childsPer need an entry for every index of groups; a missing index throws
		// when that group is counted or drawn.
		this.childsPer = listPer;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}

	/**
	 * 联系人
	 * 
	 * @param groupPosition
	 * @return
	 */
	public int getChildPerCount(int groupPosition) {
		return childsPer.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so a given id does not follow
		// its item when the lists change.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 第一级列表
	 */

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.contact_depart_group1, null);
		TextView textView = (TextView) view.findViewById(R.id.group_name);
		textView.setText(groups.get(groupPosition).getBmmc());
		ImageView imageView = (ImageView) view.findViewById(R.id.group_icon);
		// Icon choice: with sub-departments, the arrow follows the expanded state; with none but
		// some contacts, it points right; with neither, it is hidden and the row is disabled. For
		// example, 0 sub-departments and 3 contacts give the right arrow.
		if (getChildrenCount(groupPosition) > 0) {
			if (isExpanded) {
				imageView.setImageResource(R.drawable.contact_arrow_down);
			} else {
				imageView.setImageResource(R.drawable.contact_arrow_top);
			}
		} else if (childsPer.get(groupPosition).size() > 0) {
			imageView.setImageResource(R.drawable.contact_arrow_right);
		} else {
			imageView.setVisibility(View.GONE);
			view.setEnabled(false);
		}
		return view;
	}

	/**
	 * 第二级列表
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.contacts_depart_child1,
				null);
		TextView tv = (TextView) view.findViewById(R.id.depart_txt);
		tv.setText(childs.get(groupPosition).get(childPosition).getBmmc());
		TextView count_txt = (TextView) view.findViewById(R.id.count_txt);
		// getCount is a string shown with the suffix 位. Only the exact string "0" clears the
		// indicator image and disables the row, so a value such as "00" is not treated as empty.
		count_txt.setText(childs.get(groupPosition).get(childPosition).getCount() + "位");
		if (childs.get(groupPosition).get(childPosition).getCount().equals("0")) {
			ImageView img = (ImageView) view.findViewById(R.id.show_contact);
			img.setImageBitmap(null);
			view.setEnabled(false);
		}
		return view;
	}
}
