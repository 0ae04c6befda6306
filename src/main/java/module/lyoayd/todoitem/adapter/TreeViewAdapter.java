/*
 * Renders organisation tree rows and keeps the shared selection maps in Constants in step with
 * each tick. getView indents a row by its level and ticks it when either the element's flag is set
 * or its tag is in choices_temp, so ticks survive row rebinding. choose updates the element and
 * the maps, then redraws the list.
 */
package module.lyoayd.todoitem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.ArrayList;

import module.lyoayd.todoitem.Constants;
import module.lyoayd.todoitem.entity.Element;

/**
 * 组织机构树的适配器. elements are the rows shown, elementsData every row loaded. Ticking a row
 * puts its tag -> name into Constants.choices and choices_temp (single modes keep one); in
 * mulit_person mode a ticked person goes to choices_user as "name/department", since choices
 * holds the departments whose people are fetched on confirm.
 */
public class TreeViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The rows currently displayed, indexed by adapter position.
	 */
	private ArrayList<Element> elements;
	/**
	 * Every loaded row; used to clear ticks in the single modes and to find a parent's name.
	 */
	private ArrayList<Element> elementsData;
	private LayoutInflater inflater;

	public TreeViewAdapter(Context context, ArrayList<Element> elements, ArrayList<Element> elementsData,
			LayoutInflater inflater) {
		this.context = context;
		this.elements = elements;
		this.elementsData = elementsData;
		this.inflater = inflater;
	}

	public int getCount() {
		return elements.size();
	}

	public Object getItem(int position) {
		return elements.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public ArrayList<Element> getElements() {
		return elements;
	}

	public ArrayList<Element> getElementsData() {
		return elementsData;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.todoitem_tree_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.tree_item_text);
			holder.box = (CheckBox) convertView.findViewById(R.id.tree_item_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Element element = elements.get(position);
		// 按层级缩进
		int indent = (int) (context.getResources().getDisplayMetrics().density * 20);
		holder.text.setPadding(indent * (element.getLevel() + 1), 0, 0, 0);
		holder.text.setText(element.getContentText());
		holder.box.setVisibility(element.isShowBox() ? View.VISIBLE : View.GONE);
		holder.box.setChecked(element.isChecked() || Constants.choices_temp.containsKey(element.getTag()));
		final CheckBox box = holder.box;
		// The listener is rebound on every bind, so a recycled view always acts on its current
		// element.
		holder.box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// By the time onClick runs, the click has already toggled the box, so isChecked is
				// the new state.
				choose(element, box.isChecked());
			}
		});
		return convertView;
	}

	private void choose(Element element, boolean checked) {
		String tag = element.getTag();
		if (checked) {
			// In the two single modes, a new tick first clears choices, choices_temp and the flag
			// of every loaded element, including rows that are not shown.
			if (Constants.type.equals(Constants.SINGLE_USER_PICKER1) || Constants.type.equals(Constants.SINGLE_DEPT_PICKER1)) {
				// 单选只保留一个
				Constants.choices.clear();
				Constants.choices_temp.clear();
				for (Element e : elementsData) {
					e.setChecked(false);
				}
			}
			element.setChecked(true);
			// In multi-user mode a level-2 row counts as a person: content "A" under parent "B" is
			// stored as "A/B".
			if (Constants.type.equals(Constants.MULIT_USER_PICKER1) && element.getLevel() == 2) {
				Constants.choices_user.put(tag, element.getContentText() + "/" + getParentName(element));
			} else {
				Constants.choices.put(tag, element.getContentText());
			}
			// Every tick also goes into choices_temp, which getView uses to redraw it.
			Constants.choices_temp.put(tag, element.getContentText());
		} else {
			// Unticking removes the tag from all three maps, whatever the mode.
			element.setChecked(false);
			Constants.choices.remove(tag);
			Constants.choices_temp.remove(tag);
			Constants.choices_user.remove(tag);
		}
		notifyDataSetChanged();
	}

	private String getParentName(Element element) {
		for (Element e : elementsData) {
			// Searches all loaded rows and returns "" when the parent is not among them.
			if (e.getId() == element.getParendId()) {
				return e.getContentText();
			}
		}
		return "";
	}

	public class ViewHolder {
		public TextView text;
		public CheckBox box;
	}
}
