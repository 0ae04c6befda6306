/*
 * Drives an ExpandableListView from a list of GradeList terms. Each term becomes a group row
 * showing its xnxq text, and each GradeInfo in that term's cjlist becomes a child row. A child row
 * shows the course, the credit and the grade, with failing grades in red. Tapping a child row logs
 * an event and opens GradeDeatailDialog for that GradeInfo. The list passed to the constructor is
 * held by reference and read on every call.
 */
package module.lyyd.grade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.StatisticAnalysisUtil;

import java.util.List;
import java.util.regex.Pattern;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	
	public Pattern pattern =  Pattern.compile("^\\d+(\\.{0,1}\\d+){0,1}$");

	private Context context;

	private List<GradeList> list;

	LayoutInflater layoutInflater;

	public ExpandableAdapter(Context context, List<GradeList> list) {
		super();
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		int count = list.size();
		return count;// 返回组的数量
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the term's cjlist, so every GradeList given to this
		// adapter needs a cjlist set.
		return list.get(groupPosition).getCjlist().size();// 返回组中子view的数目
	}

	@Override
	public Object getGroup(int groupPosition) {// 返回组信息
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getCjlist().get(childPosition);// 返回组中子view信息
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;// 返回组id
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;// 返回子view id
	}

	@Override
	public boolean hasStableIds() {
		return false;// id 是否固定
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {// 返回组view
		// A new row is inflated on each call and convertView is not read.
		LinearLayout myGroup = (LinearLayout) layoutInflater.inflate(
				R.layout.grade_group, null);
		TextView group_name = (TextView) myGroup.findViewById(R.id.group_name);
		group_name.setText(list.get(groupPosition).getXnxq());
		ImageView iamgeView = (ImageView) myGroup.findViewById(R.id.group_icon);
		// The icon depends on the term's state: no grades shows the no-grade icon, expanded shows
		// the down arrow, and collapsed shows the top arrow.
		if (getChildrenCount(groupPosition) == 0) {
			iamgeView.setBackgroundResource(R.drawable.grade_no_icon);
		} else {
			if (isExpanded) {
				iamgeView.setBackgroundResource(R.drawable.grade_arrow_down);
			} else {
				iamgeView.setBackgroundResource(R.drawable.grade_arrow_top);
			}
		}
		return myGroup;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {// 返回子view的信息
		LinearLayout myGroup = (LinearLayout) layoutInflater.inflate(
				R.layout.grade_child, null);
		
		TextView kc = (TextView) myGroup.findViewById(R.id.grade_kc);
		TextView xf = (TextView) myGroup.findViewById(R.id.grade_xf);
		TextView cj = (TextView) myGroup.findViewById(R.id.grade_cj);
		
		GradeInfo gradeInfo = (GradeInfo) list.get(groupPosition).getCjlist()
				.get(childPosition);
		
		kc.setText(gradeInfo.getKcmc() == null ? "" : gradeInfo.getKcmc());
		// A null or empty credit shows nothing. Otherwise Double.valueOf normalises it before the
		// unit is added, so "3" becomes "3.0学分" and "2.50" becomes "2.5学分".
		xf.setText(gradeInfo.getXf() == null ? "" : gradeInfo.getXf().equals("") ? "" : Double
				.valueOf(gradeInfo.getXf()) + "学分");
		if(gradeInfo.getZscj() == null) {
			cj.setText("");
		} else {
			cj.setText(gradeInfo.getZscj());
			// Red means a numeric grade below 60 or the FLUNK text. For example, "59.5" is red,
			// while "60" and "优" are blue.
			if((pattern.matcher(gradeInfo.getZscj()).matches() && Float.parseFloat(gradeInfo.getZscj()) < 60) || Constants.FLUNK.equals(gradeInfo.getZscj())){
				cj.setTextColor(context.getResources().getColor(R.color.item_red));
			} else {
				cj.setTextColor(context.getResources().getColor(R.color.item_blue));
			}
		}
		// The listener reads the same group and child positions that were captured when the row
		// was bound, and passes that GradeInfo to the dialog.
		myGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context,"score_list_click_detail");
				GradeDeatailDialog dialog = new GradeDeatailDialog(context,
						R.style.dialog, (GradeInfo) list.get(groupPosition).getCjlist()
								.get(childPosition));
				dialog.show();
			}
		});
		return myGroup;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
