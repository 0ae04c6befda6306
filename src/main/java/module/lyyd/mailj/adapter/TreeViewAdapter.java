/*
 * Renders the visible nodes of a department tree as indented rows with optional checkboxes, and
 * records selections in the static maps of Constants1, whose type string selects single or
 * multiple choice. Each bind reads the check state from both the node and choices_temp. Each click
 * runs check and then redraws every row, because checking a node in a single mode can uncheck
 * other nodes.
 */
package module.lyyd.mailj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.ArrayList;

import module.lyyd.mailj.Constants1;
import module.lyyd.mailj.entity.Element;

/**
 * 部门树：elements 为显示的节点，elementsData 为全部节点。
 * 勾选的节点以 tag -> 名称 记入 Constants1.choices 与 choices_temp；
 * 多选人员时 choices 只放部门，单独勾选的人员放入 choices_user（名称/部门）。
 */
public class TreeViewAdapter extends BaseAdapter {
	private ArrayList<Element> elements;
	private ArrayList<Element> elementsData;
	private LayoutInflater inflater;
	private int indentionBase;

	public TreeViewAdapter(Context context, ArrayList<Element> elements, ArrayList<Element> elementsData, LayoutInflater inflater) {
		this.elements = elements;
		this.elementsData = elementsData;
		this.inflater = inflater;
		// 24 dp converted to pixels; a density of 2, for example, gives 48.
		indentionBase = (int) (24 * context.getResources().getDisplayMetrics().density);
	}

	public ArrayList<Element> getElements() {
		return elements;
	}

	public ArrayList<Element> getElementsData() {
		return elementsData;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mail_tree_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tree_item_name);
			holder.box = (CheckBox) convertView.findViewById(R.id.tree_item_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Element element = elements.get(position);
		// Left padding is indentionBase × (level + 1) / 2 in integer math: with a base of 48,
		// level 0 gets 24 px and level 2 gets 72 px.
		convertView.setPadding(indentionBase * (element.getLevel() + 1) / 2, convertView.getPaddingTop(),
				convertView.getPaddingRight(), convertView.getPaddingBottom());
		holder.name.setText(element.getContentText());
		holder.box.setVisibility(element.isShowBox() ? View.VISIBLE : View.GONE);
		// A row is ticked if the node's own flag is set or its tag is already in choices_temp, so
		// earlier choices stay ticked when the row is redrawn.
		holder.box.setChecked(element.isChecked() || Constants1.choices_temp.containsKey(element.getTag()));
		// The listener is replaced on every bind because a recycled row may now show a different
		// node.
		holder.box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check(element, ((CheckBox) v).isChecked());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 勾选或取消一个节点；单选时只保留最后勾选的一个
	 */
	private void check(Element element, boolean checked) {
		String tag = element.getTag();
		if (!checked) {
			element.setChecked(false);
			Constants1.choices.remove(tag);
			Constants1.choices_temp.remove(tag);
			Constants1.choices_user.remove(tag);
			return;
		}
		// In the single modes the previous pick is removed from choices and choices_temp, and
		// every node in elementsData is unchecked, before the new node is checked.
		if ("single_person".equals(Constants1.type) || "single_dept".equals(Constants1.type)) {
			Constants1.choices.clear();
			Constants1.choices_temp.clear();
			for (Element e : elementsData) {
				e.setChecked(false);
			}
		}
		element.setChecked(true);
		Constants1.choices_temp.put(tag, element.getContentText());
		// A level-2 node in "mulit_person" mode goes into choices_user as name/parent name; node A
		// under department B, for example, gives "A/B". Every other node goes into choices.
		if ("mulit_person".equals(Constants1.type) && element.getLevel() == 2) {
			Constants1.choices_user.put(tag, element.getContentText() + "/" + getParentName(element));
		} else {
			Constants1.choices.put(tag, element.getContentText());
		}
	}

	/**
	 * Scans elementsData for the node whose id equals this node's parendId; returns an empty
	 * string when none matches.
	 */
	private String getParentName(Element element) {
		for (Element e : elementsData) {
			if (e.getId() == element.getParendId()) {
				return e.getContentText();
			}
		}
		return "";
	}

	public class ViewHolder {
		public TextView name;
		public CheckBox box;
	}
}
