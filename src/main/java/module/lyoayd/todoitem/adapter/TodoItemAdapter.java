/*
 * Shows to-do items as list rows with a subject, a name and an arrival time. Row views are reused,
 * and the view holder stored in each row's tag keeps the cost of lookups down on scrolling.
 */
package module.lyoayd.todoitem.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyoayd.todoitem.entity.TodoitemInfo;

public class TodoItemAdapter extends BaseAdapter
{
    Context context;
    List<TodoitemInfo> list;
    int modole;
    Handler handler;

    public TodoItemAdapter(Context context, List<TodoitemInfo> list, int modole, Handler handler)
    {
        this.context = context;
        this.list = list;
        this.modole = modole;
        this.handler = handler;
    }

    public int getCount()
    {
        return list.size();
    }

    public Object getItem(int position)
    {
        return list.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // cached in the tag; otherwise the cached holder is read back.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.todoitem_todo_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.todo_item_title);
            holder.state = (TextView) convertView.findViewById(R.id.todo_item_state);
            holder.time = (TextView) convertView.findViewById(R.id.todo_item_time);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        TodoitemInfo info = list.get(position);
        holder.title.setText(info.getSubject());
        // The state field displays the item's added-by name, not a status value.
        holder.state.setText(info.getAddName());
        holder.time.setText(info.getArriveTime());

        return convertView;
    }

    /**
     * Caches the three text views of one row so a recycled row skips findViewById.
     */
    public class ViewHolder
    {
        public TextView title;
        public TextView state;
        public TextView time;
    }
}
