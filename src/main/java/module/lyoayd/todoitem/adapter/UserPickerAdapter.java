/*
 * Backs a list of PersonInfo rows, each showing the person's name from getYhxm() and, when
 * selection is enabled, a checkbox. In selectable mode every row reads and writes the selection
 * that DetailUserPickerVC holds in its checkedUserIds and checkedUserNames lists, so scrolling
 * rows in and out of view never loses a choice. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package module.lyoayd.todoitem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyoayd.todoitem.DetailUserPickerVC;
import module.lyoayd.todoitem.entity.PersonInfo;

public class UserPickerAdapter extends BaseAdapter {

    Context context;
    List<PersonInfo> userList;
    int module;//0为不能选取,1为可以选取,为1时由三个参数的构造函数设置
    /**
     * Only the three-argument constructor sets this; it stays null otherwise and is only
     * dereferenced when module is 1.
     */
    DetailUserPickerVC userPickerVC;

    public UserPickerAdapter(Context context, List<PersonInfo> userList) {
        super();
        this.context = context;
        this.userList = userList;
        this.module = 0;
    }

    public UserPickerAdapter(Context context, List<PersonInfo> userList, DetailUserPickerVC userPickerVC) {
        super();
        this.context = context;
        this.userList = userList;
        this.module = 1;
        this.userPickerVC = userPickerVC;
    }

    @Override
    public int getCount() {

        return userList.size();
    }

    @Override
    public Object getItem(int position) {

        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids stay stable only while userList is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.todoitem_user_picker_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.user_item_name);
            holder.box = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
            // Visibility is set only when a row is first inflated; module never changes after
            // construction, so recycled rows keep the right visibility.
            if (module == 0) {
                holder.box.setVisibility(View.GONE);
            } else {
                holder.box.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonInfo info = userList.get(position);
        holder.name.setText(info.getYhxm());
        if (module == 1) {

            // 复用的视图上仍挂着上一条数据的监听器，先移除以免setChecked误改其选中状态
            holder.box.setOnCheckedChangeListener(null);
            // Selection is matched by the login id from getYhm(), not by the display name.
            if (userPickerVC.checkedUserIds.contains(info.getYhm())) {
                holder.box.setChecked(true);
            } else {
                holder.box.setChecked(false);
            }
            holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Both lists change only after the id check, so checking an already selected
                    // user adds nothing twice and they grow and shrink together.
                    if (isChecked) {
                        if (!userPickerVC.checkedUserIds.contains(info.getYhm())) {
                            userPickerVC.checkedUserIds.add(info.getYhm());
                            userPickerVC.checkedUserNames.add(info.getYhxm());
                        }
                    } else {
                        if (userPickerVC.checkedUserIds.contains(info.getYhm())) {
                            userPickerVC.checkedUserIds.remove(info.getYhm());
                            userPickerVC.checkedUserNames.remove(info.getYhxm());
                        }
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {

        public TextView name;
        public CheckBox box;
    }
}
