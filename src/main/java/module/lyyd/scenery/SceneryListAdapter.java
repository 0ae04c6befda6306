/*
 * List adapter for albums: each row shows a title, a text and a cover image, with alternating
 * background colours. Row views are reused through convertView with a ViewHolder tag.
 * SceneryListVC switches the image busy flag through setFlagBusy as the list scrolls.
 */
package module.lyyd.scenery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.List;

public class SceneryListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * The caller's list object itself, so the caller's changes show after notifyDataSetChanged.
	 */
	private List<Album> dataList;
	Context context;
	private boolean mBusy = false;
	private ImageLoader mImageLoader;

	public SceneryListAdapter(Context context, List<Album> list) {
		this.context = context;
		this.dataList = list;
		inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context, false);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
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
		return position;
	}

	public class ViewHolder {
		public TextView title;
		public TextView des;
		public LYNetImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = null;
		// A new row is inflated only when there is no view to reuse. A reused row already carries
		// its holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();

			v = inflater.inflate(R.layout.scenery_item, null);
			holder.title = (TextView) v.findViewById(R.id.scenery_item_title);
			holder.icon = (LYNetImageView) v.findViewById(R.id.scenery_item_img);
			holder.des = (TextView) v.findViewById(R.id.scenery_item_des);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		Album overview = dataList.get(position);

		// A null title is shown as an empty string.
		holder.title.setText(overview.getBt() == null ? "" : overview.getBt());
		holder.des.setText(overview.getJj());
		String urlStr = overview.getFmtp();
		// The two calls differ only in the third argument, which is the busy flag.
		if (!mBusy) {
			mImageLoader.DisplayImage(urlStr, holder.icon, false, true, R.drawable.no_photo);
		} else {
			mImageLoader.DisplayImage(urlStr, holder.icon, true, true, R.drawable.no_photo);
		}

		// Rows alternate colours: position 0 is #f8f8f8, 1 is #ffffff, 2 is #f8f8f8 again. Reused
		// views keep their old colour, so it is set on every call.
		if (position % 2 == 0) {
			v.setBackgroundColor(Color.parseColor("#f8f8f8"));
		} else {
			v.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		return v;
	}
}
