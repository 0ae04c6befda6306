/*
 * Binds a list of Overview records to rows of the overview_item layout, showing each record's
 * title, summary and image, and opens OverviewDetailVC when a row is tapped. Row views are
 * recycled through a ViewHolder kept in each view's tag. One ImageLoader, created in the
 * constructor, serves every row. The list passed in is held by reference, so getCount and getView
 * always read its current contents.
 */
package module.lyyd.overview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.util.StatisticAnalysisUtil;

import java.util.List;

import module.lyyd.overview.OverviewDetailVC;
import module.lyyd.overview.entity.Overview;

/**
 * 学校概况界面对应的Adapter
 */
public class OverviewListAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    private List<Overview> dataList;
    private ImageLoader mImageLoader;

    public OverviewListAdapter(Activity activity, List<Overview> list) {
        super();
        this.activity = activity;
        this.dataList = list;
        this.inflater = LayoutInflater.from(activity);
        this.mImageLoader = new ImageLoader(activity, false);

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when the list order changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        ViewHolder holder;
        // A null converView means there is no row to recycle, so one is inflated and its three
        // child views are cached in a new holder; otherwise the holder from the tag is reused.
        if (converView == null) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.overview_item, null);
            holder.title = (TextView) converView
                    .findViewById(R.id.overview_item_title);
            holder.icon = (ImageView) converView
                    .findViewById(R.id.overview_item_img);
            holder.des = (TextView) converView
                    .findViewById(R.id.overview_item_des);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        final Overview overview = dataList.get(position);
        holder.title.setText(overview.getBt() == null ? "" : overview.getBt());
        holder.des.setText(overview.getJj());

        final String urlStr = overview.getTp();
        /**图片显示**/
        holder.icon.setVisibility(View.GONE);
        mImageLoader.DisplayImage(urlStr, holder.icon, false, true, R.drawable.no_photo);
        // The listener is replaced on each bind because it captures this position's overview and
        // urlStr; a recycled row would otherwise open the record it showed before.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticAnalysisUtil.countKeyEvent(activity, "overview_list_click_detail");
                Intent intent = new Intent(activity, OverviewDetailVC.class);
                intent.putExtra("xlh", overview.getXlh());
                intent.putExtra("item_name", overview.getBt());
                intent.putExtra("urlStr", urlStr);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        return converView;
    }

    public class ViewHolder {
        public TextView title;
        public ImageView icon;
        public TextView des;
    }

}
