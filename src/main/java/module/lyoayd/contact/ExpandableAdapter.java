/*
 * Feeds an expandable contact directory: each group is a Department from groups, and its children
 * come from the same index in childs (sub-departments) or, when that entry is empty, in person
 * (contacts). The three lists are parallel by group position, so every group index needs an entry
 * in both childs and person. Group rows show the department name and an icon for "no children",
 * expanded or collapsed. Tapping a sub-department opens ContactsListVC, tapping a contact opens
 * ContactsDetailVC, and the phone icon opens a ContactOptionDialog. The context must be an
 * Activity, because each tap casts it to call overridePendingTransition.
 */
package module.lyoayd.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	LayoutInflater layoutInflater;
	List<Department> groups;
	/**
	 * Sub-departments per group; a non-empty entry takes precedence over the contacts in person
	 * for the same group.
	 */
	List<List<Department>> childs;
	/**
	 * Contacts per group, shown only when that group's childs entry is empty.
	 */
	List<List<ContactInfo>> person;
	private Context context;
	/**
	 * Both values are forwarded in the extras of the screens opened from child rows; userName goes
	 * only to ContactsListVC.
	 */
	String module_name, userName;

	public ExpandableAdapter(Context context, List<Department> groups,
			List<List<Department>> childs,
			List<List<ContactInfo>> person_list, String module_name,
			String userName) {
		this.context = context;
		this.groups = groups;
		this.childs = childs;
		layoutInflater = LayoutInflater.from(context);
		this.person = person_list;
		this.module_name = module_name;
		this.userName = userName;
	}

	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * Sub-departments win over contacts: a group with 3 sub-departments and 5 contacts reports 3,
	 * one with 0 and 5 reports 5, and one with both empty reports 0.
	 */
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size() > 0 ? childs.get(groupPosition)
				.size()
				: person.get(groupPosition).size() > 0 ? person
						.get(groupPosition).size() : 0;
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * Reads only the sub-department list; contact rows are read from person directly inside
	 * getChildView.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View groupView = (LinearLayout) layoutInflater.inflate(
				R.layout.contact_depart_group, null);
		TextView textView = (TextView) groupView.findViewById(R.id.group_name);
		textView.setText(groups.get(groupPosition).getMc());
		ImageView imageView = (ImageView) groupView
				.findViewById(R.id.group_icon);
		// A zero count from getChildrenCount shows no_icon whatever the expanded state, so
		// childless departments never show an arrow.
		if (getChildrenCount(groupPosition) == 0) {
			imageView.setImageResource(R.drawable.no_icon);
		} else if (isExpanded) {
			imageView.setImageResource(R.drawable.top_icon);
		} else {
			imageView.setImageResource(R.drawable.down_icon);
		}

		return groupView;
	}

	/**
	 * Builds a department row or a person row. Only one block runs; if a group has both kinds, the
	 * department row is built, matching getChildrenCount.
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout childView;
		if (childs.get(groupPosition).size() > 0) {
			childView = (LinearLayout) layoutInflater.inflate(
					R.layout.contact_depart_child, null);
			TextView tv = (TextView) childView.findViewById(R.id.depart_txt);
			tv.setText(childs.get(groupPosition).get(childPosition).getMc());
			// Assigned so the single return at the end hands back the department row.
			convertView = childView;

			childView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ContactsListVC.class);
					intent.putExtra("module_name", module_name);
					intent.putExtra("userName", userName);
					// Code and name are read when the row is tapped, from the positions captured
					// when the row was built.
					intent.putExtra("departCode",
							childs.get(groupPosition).get(childPosition)
									.getDm());
					intent.putExtra("departName",
							childs.get(groupPosition).get(childPosition)
									.getMc());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		}

		// getChildrenCount reports zero when both lists are empty, so this method is not asked for
		// rows of such a group.
		if (childs.get(groupPosition).size() == 0
				&& person.get(groupPosition).size() > 0) {
			ViewHolder holder;
			final ContactInfo info = person.get(groupPosition).get(
					childPosition);
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.contact_detail_item, null);
			convertView.setBackgroundResource(R.drawable.list_border);
			holder.name = (TextView) convertView.findViewById(R.id.depart_txt);
			holder.phoneNum = (TextView) convertView.findViewById(R.id.num_txt);
			holder.phoneIcon = (ImageView) convertView
					.findViewById(R.id.phone_icon);
			holder.name.setText(info.getYhm());
			// A blank number or the literal text "null" counts as no number and leaves the field
			// empty; otherwise the trimmed value is shown.
			if (info.getSjhm() != null && !"".equals(info.getSjhm().trim())
					&& !"null".equals(info.getSjhm().trim())) {
				holder.phoneNum.setText(info.getSjhm().trim());
			} else if (info.getSjhm() != null
					&& !"".equals(info.getSjhm().trim())
					&& !"null".equals(info.getSjhm().trim())) {
				holder.phoneNum.setText(info.getSjhm());
			} else {
				holder.phoneNum.setText("");
			}
			// The icon check uses the text as displayed, trimmed or empty, while the dialog
			// receives the untrimmed value from getSjhm.
			final String num = holder.phoneNum.getText().toString();
			holder.phoneIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (num == null || num.trim().equals("")||num.trim().equals("null")) {
						ToastUtil.showMsg(context, "号码为空!");
					} else {
						ContactOptionDialog cpd = new ContactOptionDialog(
								context, R.style.dialog, info.getYhm(),
								info.getSjhm());
						cpd.setCanceledOnTouchOutside(true);
						cpd.show();
					}
				}
			});
			// Tapping the row passes the contact as a Parcelable under "contact" and the module
			// name under "module".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ContactsDetailVC.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("contact", person.get(
							groupPosition).get(childPosition));
					bundle.putString("module", module_name);
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		}
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		private TextView name;
		private TextView phoneNum;
		private ImageView phoneIcon;
	}

}
