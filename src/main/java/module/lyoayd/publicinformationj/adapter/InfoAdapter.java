/*
 * Shows a list of PublicInfo entries as rows with the getBt text, at most the first ten characters
 * of getFbsj, and a marker image shown or hidden by getSfzd. Rows are reused through a ViewHolder
 * kept in each view's tag. Tapping a row records a key event and starts PublicInfoDetailVC,
 * passing the user name given at construction and that row's getXlh value as extras. The caller's
 * list is read directly, so getCount, getItem and getView all see its current contents.
 */
package module.lyoayd.publicinformationj.adapter;

import android.content.Context;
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

import module.lyoayd.publicinformationj.PublicInfoDetailVC;
import module.lyoayd.publicinformationj.entity.PublicInfo;

public class InfoAdapter extends BaseAdapter {

	Context context;
	List<PublicInfo> data;
	LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;
	public void setFlagBusy(boolean busy) {   
        this.mBusy = busy;  
    } 
	String userName;
	public InfoAdapter(Context context, List<PublicInfo> tempAppList,String userName) {
		super();
		this.context = context;
		// The list is kept as given, not copied; every position passed in must be within its
		// current size.
		data = tempAppList;
		this.mImageLoader = new ImageLoader(context, false);
		inflater = LayoutInflater.from(context);
		this.userName=userName;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its three child views; a recycled row gets them
		// back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.public_info_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.newsTitle);
			holder.time= (TextView) convertView.findViewById(R.id.info_item_time);
			holder.tipImg  = (ImageView) convertView.findViewById(R.id.tip_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(data.get(position).getBt());
		// Keeps at most the first ten characters: a 16-character value is cut to its first 10, and
		// a 10-character or shorter one is shown whole. getFbsj must not be null; the remote DAO
		// maps a missing field to "".
		if (data.get(position).getFbsj().length()>10) {
			holder.time.setText(data.get(position).getFbsj().substring(0, 10));
		}else{
			holder.time.setText(data.get(position).getFbsj());
		}
		// Any value other than "0", including "", makes the marker visible.
		if(data.get(position).getSfzd().equals("0")){
			holder.tipImg.setVisibility(View.GONE);
		}else{
			holder.tipImg.setVisibility(View.VISIBLE);
		}
		// The listener is set again on every bind, so a recycled row opens the entry at its
		// current position, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "lyoa_public_list_click_search");
				// The entry is read from the list at click time, not at bind time.
				String xlh = data.get(position).getXlh();
				Intent intent = new Intent(context, PublicInfoDetailVC.class);
				intent.putExtra("userName", userName);
				intent.putExtra("xlh", xlh);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public TextView time;
		public ImageView tipImg;
	}

}
