/*
 * Shows one row per user id, each with a label and a checkbox image. The selection lives in the
 * static map UserEditVC.state, keyed by id, not in the adapter. getView reuses rows through a
 * ViewHolder stored as the view tag and labels each row with getItem. It then picks the drawable
 * from the map and installs a click listener that flips the map entry and the drawable together.
 * The map value is used directly as a boolean, so each listed id needs an entry there before
 * binding.
 */
package module.lyyd.mailj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.ArrayList;

import module.lyyd.mailj.UserEditVC;

public class UserEditAdapter extends BaseAdapter {

    Context context;
    /**
     * Parallel lists indexed by position: userList holds the ids that key the state map and set
     * the row count, while userNamesList holds labels and may be shorter.
     */
    ArrayList<String> userList;
    ArrayList<String> userNamesList;
    UserEditAdapter adapter;
    LayoutInflater inflater;

    public UserEditAdapter(Context context, ArrayList<String> userList, ArrayList<String> userNamesList) {
        this.context = context;
        this.userList = userList;
        this.userNamesList = userNamesList;
        inflater = LayoutInflater.from(context);
        adapter = this;
    }

    /**
     * Caches the label and checkbox found in a row so a recycled row needs no further
     * findViewById.
     */
    public class ViewHolder {
        public TextView name;
        public CheckBox box;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Falls back to the user id when no display name exists for this position
        if (position >= userNamesList.size()) {
            return userList.get(position);
        }
        return userNamesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.todoitem_user_edit_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.user_item_name);
            holder.box = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For userList [a, b] and userNamesList [Ann], position 1 shows the id b.
        final String user = (String) getItem(position);
        holder.name.setText(user);
        if (!UserEditVC.state.get(userList.get(position))) {
            holder.box.setButtonDrawable(R.drawable.todoitem_checkbox_normal);
        } else {
            holder.box.setButtonDrawable(R.drawable.todoitem_checkbox_checked);
        }
        // Read again on every bind because a recycled row gets a new listener tied to its current
        // id.
        final String userId = userList.get(position);
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value for this id is flipped; the map, not the widget state, drives
                // what the next bind shows.
                if (UserEditVC.state.get(userId)) {
                    ((CompoundButton) v).setButtonDrawable(R.drawable.todoitem_checkbox_normal);
                    UserEditVC.state.put(userId, false);
                } else {
                    ((CompoundButton) v).setButtonDrawable(R.drawable.todoitem_checkbox_checked);
                    UserEditVC.state.put(userId, true);

                }
            }
        });

        return convertView;
    }

}
