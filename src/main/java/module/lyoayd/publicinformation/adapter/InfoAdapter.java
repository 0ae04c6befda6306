/*
 * Binds a list of PublicInfo entities to list-view rows and reuses each row's views through a
 * ViewHolder kept in the row's tag. Each row shows getBt, at most the first 10 characters of
 * getFbsj, and a tip image unless getSfzd is exactly "0". Tapping a row records a key event and
 * opens PublicInfoDetailVC, passing the userName given to the constructor and that row's getXlh.
 */
package module.lyoayd.publicinformation.adapter;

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

import module.lyoayd.publicinformation.PublicInfoDetailVC;
import module.lyoayd.publicinformation.entity.PublicInfo;

public class InfoAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * The caller's list is stored, not copied, and getCount, getItem and getView index it
	 * directly, so it must not be null.
	 */
	List<PublicInfo> data;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;
	String userName;

	public InfoAdapter(Context context, List<PublicInfo> tempAppList,String userName) {
		this.context = context;
		this.data = tempAppList;
		mImageLoader = new ImageLoader(context, false);
		inflater = LayoutInflater.from(context);
		this.userName = userName;
	}

	public void setFlagBusy(boolean busy) {
		mBusy = busy;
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
		// The id is just the position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the row is inflated and its views
		// are cached once; recycled rows read the cache back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.public_info_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.newsTitle);
			holder.time = (TextView) convertView.findViewById(R.id.info_item_time);
			holder.tipImg = (ImageView) convertView.findViewById(R.id.tip_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(data.get(position).getBt());
		// A longer value keeps only indexes 0 to 9, so a 16-character value shows its first 10
		// characters. The remote DAO turns a missing value into "", which takes the else branch.
		if (data.get(position).getFbsj().length() > 10) {
			holder.time.setText(data.get(position).getFbsj().substring(0, 10));
		} else {
			holder.time.setText(data.get(position).getFbsj());
		}
		
		// Only the exact string "0" hides the image, so the empty string the DAO gives for a
		// missing value still shows it.
		if (data.get(position).getSfzd().equals("0")) {
			holder.tipImg.setVisibility(View.GONE);
		} else {
			holder.tipImg.setVisibility(View.VISIBLE);
		}
		
		// The listener is set again on every bind because a recycled row would otherwise keep a
		// listener tied to its earlier position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "lyoa_public_list_click_search");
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
