/*
 * Grid adapter that shows one square image per Picture and opens PictureScanVC on a tap. The cell
 * size is fixed once in the constructor from the screen width, and SceneryDetailVC changes the
 * busy flag through setFlagBusy while the grid scrolls.
 */
package module.lyyd.scenery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.util.DensityUtil;
import common.widget.LYNetImageView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * The same list object the activity fills, so notifyDataSetChanged is enough to show added
	 * pictures.
	 */
	private ArrayList<Picture> data ;
	private LinearLayout.LayoutParams lp;
	/**
	 * Width in pixels shared by three cells: the screen width less DensityUtil.dip2px(context,
	 * 52).
	 */
	int imgDisplayW;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;

	public GridviewAdapter(Context context, ArrayList<Picture> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		// A fresh ImageLoader is made for each adapter.
		this.mImageLoader = new ImageLoader(context, false);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		imgDisplayW = dm.widthPixels - DensityUtil.dip2px(context, 52);
		// Cells are square, a third of imgDisplayW wide: if 52 converts to 156 px on a 1080 px
		// screen, imgDisplayW is 924 and each cell is 308 by 308.
		lp = new LinearLayout.LayoutParams(imgDisplayW / 3, imgDisplayW / 3);
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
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
		return position;
	}

	public class ViewHolder {
		public LYNetImageView gridViewIcon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LinearLayout v = null;
		// 每次都新建条目视图，不复用convertView
		if (v == null) {
			holder = new ViewHolder();
			v = (LinearLayout) inflater.inflate(R.layout.scencery_gridview_item, null);
			// The image view is made in code, not inflated, so that it can take the computed
			// square LayoutParams.
			holder.gridViewIcon = new LYNetImageView(context);
			holder.gridViewIcon.setLayoutParams(lp);
			holder.gridViewIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			v.addView(holder.gridViewIcon);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		Picture appInfo = data.get(position);
		// The two calls differ only in the third argument, which is the current busy flag.
		if (!mBusy) {
			mImageLoader.DisplayImage(appInfo.getSlt(), holder.gridViewIcon, false, true, R.drawable.no_photo);
		} else {
			mImageLoader.DisplayImage(appInfo.getSlt(), holder.gridViewIcon, true, true, R.drawable.no_photo);
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PictureScanVC.class);
				Bundle bundle = new Bundle();
				// The whole list is sent, not just the tapped picture, together with its index.
				// Its elements must be serializable for the Bundle to be written.
				bundle.putSerializable("pictures", data);
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return v;

	}

}
