/*
 * Lists the chosen entries with one checkbox each, backed by the same lists that UserEditVC
 * refills. Tick state is not kept here: getView reads UserEditVC.state for the row's id, and a
 * click writes it back there, where getChecked later reads it.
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

import module.lyoayd.todoitem.UserEditVC;

/**
 * 已选人员（部门）列表: each row's tick is read from and written to UserEditVC.state by id.
 */
public class UserEditAdapter extends BaseAdapter {
	ArrayList<String> userList;
	ArrayList<String> userNamesList;
	Context context;

	public UserEditAdapter(Context context, ArrayList<String> userList, ArrayList<String> userNamesList) {
		this.context = context;
		this.userList = userList;
		this.userNamesList = userNamesList;
	}

	public int getCount() {
		return userList.size();
	}

	public Object getItem(int position) {
		// Falls back to the id when there are fewer names than ids: with ids [1,2,3] and names
		// [A,B], row 2 shows "3".
		return position >= userNamesList.size() ? userList.get(position) : userNamesList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.todoitem_user_edit_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.user_item_name);
			holder.box = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText((String) getItem(position));
		final String userId = userList.get(position);
		// Unboxes the stored Boolean, so every id in the list needs an entry in state.
		holder.box.setChecked(UserEditVC.state.get(userId));
		final CheckBox box = holder.box;
		// The listener is rebound each time, so a recycled row writes to the id it currently
		// shows.
		holder.box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserEditVC.state.put(userId, box.isChecked());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public CheckBox box;
	}
}
