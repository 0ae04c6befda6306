/*
 * Fills a list with one row per user id, each row showing a label and a checkbox. The checkbox's
 * checked look comes from the static map UserEditVC.state, keyed by id, rather than from the
 * widget itself. getView reuses rows through a ViewHolder kept as the view tag, labels each row
 * from getItem and picks the box drawable from that map entry. A click on a box flips the id's map
 * entry and swaps the drawable, so code reading the map sees the current picks. Each id in
 * userList needs a map entry before rows are drawn, because a missing entry fails when it is
 * unboxed.
 */
package module.lyyd.mail.adapter;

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

import module.lyyd.mail.UserEditVC;

public class UserEditAdapter extends BaseAdapter {
    /**
     * Ids in row order; they set the row count and are the keys into UserEditVC.state.
     */
    ArrayList<String> userList;
    /**
     * Display names matched to userList by position; this list may be shorter than userList.
     */
    ArrayList<String> userNamesList;
    LayoutInflater inflater;
    Context context;
    UserEditAdapter adapter;
    public UserEditAdapter(Context context , ArrayList<String> userList ,ArrayList<String> userNamesList ) {
        this.context = context;
        this.userList = userList;
        this.userNamesList = userNamesList;
        inflater = LayoutInflater.from(context);
        adapter = this;
    }

    public int getCount() {
        return userList.size();
    }

    public Object getItem(int position) {
        // Falls back to the id when there is no name at that position: with 3 ids and 2 names, row
        // 2 shows its id.
        return position >= userNamesList.size() ? userList.get(position) : userNamesList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.todoitem_user_edit_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.user_item_name);
            holder.box = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String user = (String) this.getItem(position);
        holder.name.setText(user);
        if (UserEditVC.state.get((userList.get(position))).booleanValue()==false) {
            holder.box.setButtonDrawable(R.drawable.todoitem_checkbox_normal);
        } else {
            holder.box.setButtonDrawable(R.drawable.todoitem_checkbox_checked);
        }
        final String userId = userList.get(position);
        // A new listener is set on every bind because a recycled row may now stand for another
        // position, and the listener must capture that row's current userId.
        holder.box.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The branch flips the value stored in state rather than reading isChecked(),
                // whose flag may not match it. The drawable follows the stored value, not the
                // widget's own checked flag.
                if (UserEditVC.state.get(userId).booleanValue()) {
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

    public class ViewHolder {
        public TextView name;
        public CheckBox box;
    }
}
