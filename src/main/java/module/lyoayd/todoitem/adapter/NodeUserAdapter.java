/*
 * Lists users as rows of names with check boxes and records which ones are ticked. The constructor
 * builds a flag array parallel to userList, setting a flag wherever a user's id equals the id of
 * some entry in choicedUser. Each row's check box starts from its flag and writes changes back
 * into it. getStates hands callers the same array, so its indexes line up with userList.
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

import module.lyoayd.todoitem.entity.NodeUser;

public class NodeUserAdapter extends BaseAdapter
{
    Context context;
    List<NodeUser> userList;
    List<NodeUser> choicedUser;
    boolean[] states;

    LayoutInflater inflater;

    public NodeUserAdapter(Context context, List<NodeUser> userList, List<NodeUser> choicedUser)
    {
        this.context = context;
        this.userList = userList;
        this.choicedUser = choicedUser;
        // The array is sized once from userList, so the list must keep that size for as long as
        // the adapter is used.
        states = new boolean[userList.size()];
        for (int p = 0; p < userList.size(); p++)
        {
            NodeUser nu = userList.get(p);
            for (int i = 0; i < choicedUser.size(); i++)
            {
                NodeUser u = choicedUser.get(i);
                // Users are matched by id equality, not by object identity; the break stops at the
                // first matching chosen user.
                if (nu.getUserId().equals(u.getUserId()))
                {
                    states[p] = true;
                    break;
                }
            }
        }
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return userList.size();
    }

    public Object getItem(int position)
    {
        return userList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call rather than reusing convertView, so each row gets
        // its own check box and listener.
        View view = LayoutInflater.from(context).inflate(
                R.layout.todoitem_person_choice_item, null);

        TextView personName = (TextView) view.findViewById(R.id.username_txt);
        CheckBox box = (CheckBox) view.findViewById(R.id.username_box);

        //默认不选中，看是否已选中的人
        NodeUser nu = userList.get(position);
        personName.setText(nu.getUserName());
        // The check box follows the stored flag for this position.
        box.setChecked(states[position]);

        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The listener captures this row's position, so a tick or untick updates only that
                // user's flag.
                states[position] = isChecked;
            }
        });

        return view;
    }

    /**
     * The live array is returned, not a copy, so the caller sees every change made after this
     * call.
     */
    public boolean[] getStates()
    {
        return states;
    }
}
