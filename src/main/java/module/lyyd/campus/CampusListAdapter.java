/*
 * Binds a list of campus news items to rows of the campus_item layout and shows each title and,
 * when present, its date. Tapping a row opens CampusDetailVC with the item's id and the user name
 * given to the constructor. The adapter keeps the list by reference, so CampusListVC adds items to
 * that same list and calls notifyDataSetChanged to refresh the rows.
 */
package module.lyyd.campus;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.List;

public class CampusListAdapter extends BaseAdapter {
    private ImageLoader mImageLoader;
    Activity context;
    LayoutInflater inflater;
    private boolean mBusy = false;
    private String userName;

    public CampusListAdapter(Activity context, List<Campus> dataList, String userName2) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.userName = userName2;
        this.inflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader(context, false);
    }

    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    private List<Campus> dataList;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Rows are recycled. A view is inflated and its ViewHolder stored as the tag only when
        // convertView is null; otherwise the stored holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获取campus_item布局文件的视图
            convertView = inflater.inflate(R.layout.campus_item, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.campusTitle);
            viewHolder.icon = (LYNetImageView) convertView.findViewById(R.id.campusImage);
            viewHolder.des = (TextView) convertView.findViewById(R.id.campusDes);
            viewHolder.time = (TextView) convertView.findViewById(R.id.campusTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below captures this row's item.
        final Campus campues = dataList.get(position);

        viewHolder.title.setText(campues.getTitle() == null ? "" : campues.getTitle());

        // The image and the description are hidden on every row, so only the title and the time
        // show.
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.des.setVisibility(View.GONE);
        // The DAO stores a missing date as "", which hides the time view here. The VISIBLE branch
        // is needed because a recycled row may have hidden it.
        if (campues.getAdd_date().equals("")) {
            viewHolder.time.setVisibility(View.GONE);
        } else {
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(campues.getAdd_date());
        }
        // The listener is set again on each bind, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CampusDetailVC.class);
                // CampusDetailVC reads this extra as "id" and sends it to the server as "xlh".
                intent.putExtra("id", campues.getId());
                intent.putExtra("userName", userName);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public LYNetImageView icon;
        public TextView des;
        public TextView time;
    }
}
