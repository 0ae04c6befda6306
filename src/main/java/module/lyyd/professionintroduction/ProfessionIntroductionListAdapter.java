/*
 * List adapter that renders each entry's xsmc as a row title and opens the detail screen when a
 * row is tapped. It keeps the activity's own list object, so when the list screen clears and
 * refills that list, notifyDataSetChanged is enough to redraw.
 */
package module.lyyd.professionintroduction;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;

import java.util.List;

public class ProfessionIntroductionListAdapter extends BaseAdapter
{
    LayoutInflater inflater;

    private List<ProfessionIntroduction> dataList;

    private ImageLoader mImageLoader;

    Activity context;

    String userName;

    public ProfessionIntroductionListAdapter(Activity context, List<ProfessionIntroduction> dataList, String userName)
    {
        this.context = context;
        this.dataList = dataList;
        this.userName = userName;
        this.inflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader(context, false);
    }

    private boolean mBusy = false;

    public void setFlagBusy(boolean busy)
    {
        this.mBusy = busy;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are positions, so they do not follow an entry if a refresh reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is ignored, so each call builds a
        // fresh view and click listener.
        View view = inflater.inflate(R.layout.professionintroduction_item, null);
        TextView title = (TextView)view.findViewById(R.id.newsTitle);
        final ProfessionIntroduction professionintroduction = dataList.get(position);
        // A null xsmc becomes an empty title.
        title.setText(professionintroduction.getXsmc() == null ? "" : professionintroduction.getXsmc());

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The extras use the keys the detail screen reads: xsid, userName and xsmc; the
                // push-left animation pairs with the push-right one used when the detail screen
                // closes.
                Intent intent = new Intent(context, ProfessionIntroductionDetailVC.class);
                intent.putExtra("xsid", professionintroduction.getXsid());
                intent.putExtra("userName", userName);
                intent.putExtra("xsmc", professionintroduction.getXsmc());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        return view;
    }
}
