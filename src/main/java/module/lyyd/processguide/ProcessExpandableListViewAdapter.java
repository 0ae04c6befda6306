/*
 * Supplies an expandable list in which each group is one step of a guide and its children are that
 * step's items, each showing a title and an HTML body. A group position is turned into a map key
 * by its place in the key set's order, so with the TreeMap the activity passes, position 0 is the
 * lowest key. Group headers show the 1-based position as a digit, plus an ordinal built from a
 * string array resource.
 */
package module.lyyd.processguide;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;
import java.util.Map;

public class ProcessExpandableListViewAdapter extends BaseExpandableListAdapter{
	/** Activity上下文对象 */
	Activity context;

	/**
	 * Steps keyed by step number; the activity passes its own map here and fills it, so
	 * notifyDataSetChanged picks up what it adds.
	 */
	Map<Integer, List<ProcessGuideInfo>> processList;
	
	/** 为视图初始化用的布局加载工具 */
	LayoutInflater inflater;
	
    /** 用于转成中文数字的数组 */
	private String[] chineseNum;

	/**
	 * @param context
	 *            当前的上下文
	 * @param processList
	 *            按步骤分组的流程数据
	 */
	public ProcessExpandableListViewAdapter(Activity context, Map<Integer, List<ProcessGuideInfo>> processList) {
		this.context = context;
		this.processList = processList;
		inflater = LayoutInflater.from(context);
		chineseNum = context.getResources().getStringArray(R.array.chinese_num);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Converts the key set to an array on each call to map a position to its key, following
		// the map's iteration order.
		return processList.get(processList.keySet().toArray()[groupPosition]).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	/**
	 * 设置给某个步骤下一级List项的内容
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses convertView when one is passed; otherwise it inflates with no parent, so
			// layout params from the root view are not applied.
			convertView = inflater.inflate(R.layout.processguide_detail, null);
		}
		TextView detailed_title = (TextView) convertView
				.findViewById(R.id.detail_title);
		detailed_title.setText(processList.get(processList.keySet().toArray()[groupPosition]).get(childPosition)
				.getMc());
		TextView detailed = (TextView) convertView.findViewById(R.id.detail);
		// The body is parsed as HTML, so tags in nr render as styled text.
		detailed.setText(Html.fromHtml(processList.get(processList.keySet().toArray()[groupPosition]).get(childPosition)
				.getNr()));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return processList.get(processList.keySet().toArray()[groupPosition]).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return processList.keySet().toArray()[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return processList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 设置某个步骤的数字和名称
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.processguide_step, null);
		}
		// Positions are 0-based, but steps are shown starting from 1.
		int showNum = groupPosition + 1;
		((TextView) convertView.findViewById(R.id.step_num)).setText(String
				.valueOf(showNum));
		// Up to ten, one array entry goes between the prefix and suffix characters; for example,
		// position 3 shows 4 and uses chineseNum[3]. From 100 up, the plain digits are used
		// instead.
		if (showNum<=10) {
			((TextView) convertView.findViewById(R.id.step_text)).setText("第"
					+ chineseNum[showNum - 1] + "步");
		}else if (showNum > 10 && showNum <= 99) {			
			// For 11 to 99, chineseNum[tens-1] is followed by the character for ten; 20 uses
			// chineseNum[1] alone, while 23 adds chineseNum[2] for the units digit.
			if (showNum % 10 == 0) {
				((TextView) convertView.findViewById(R.id.step_text))
						.setText("第" + chineseNum[(showNum / 10) -1] + "十步");
			} else {
				((TextView) convertView.findViewById(R.id.step_text))
						.setText("第" + chineseNum[(showNum/10)-1] + "十"
                                + chineseNum[showNum %10 - 1] + "步");
			}
		} else {
			((TextView) convertView.findViewById(R.id.step_text))
					.setText("第" + String.valueOf(showNum) + "步");
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable, so item rows do not react to taps.
		return false;
	}
}
