/*
 * Feeds a list of Around records into rows built from around_item, reusing inflated rows through a
 * ViewHolder kept in each view's tag. Each bind sets the title, hides the phone and short text
 * when empty, loads the image with a mode picked by the mBusy flag the caller sets through
 * setFlagBusy, and attaches a dial action and a row tap that opens AroundDetailVC.
 */
package module.lyyd.around;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.List;

/**
 * @ClassName: AroundListAdapter
 */
public class AroundListAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it points only at the most recently bound row's icon;
	 * each listener captures its own number instead.
	 */
	private ImageView phone;
	/**
	 * 上下文
	 */
	Activity context;
	/**
	 * listview的数据源
	 */
	private List<Around> dataList;
	LayoutInflater inflater;
	
	 private ImageLoader mImageLoader;
	 
	 /**
	  * Changes only which DisplayImage flags getView passes for later binds.
	  */
	 private boolean mBusy = false;
	 private String userName;
	public AroundListAdapter(Activity context, List<Around> list,String userName) {
		this.context = context;
		this.dataList = list;
		this.userName=userName;
		inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context,false);
	}

	public void setFlagBusy(boolean flag){   
        this.mBusy = flag;   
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
	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
			// A null convertView means no row to recycle, so one is inflated and its child views
			// cached; otherwise the cached holder is reused, so every field must be set again
			// below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.around_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.textView1);

				holder.icon = (LYNetImageView) convertView
						.findViewById(R.id.around_img1);
				
				holder.dh = (TextView) convertView.findViewById(R.id.textView4);
				
				holder.jj = (TextView) convertView.findViewById(R.id.textView2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Around around = dataList.get(position);

			holder.title.setText((around.getBt() == null) ? "" : around.getBt());

			// Visibility is reset both ways because a recycled row may have been hidden for an
			// earlier item.
			if (around.getDh().equals("")) {
				holder.dh.setVisibility(View.GONE);
			} else {
				holder.dh.setVisibility(View.VISIBLE);
				holder.dh.setText(around.getDh());
			}
			
			if (around.getJj().equals("")) {
				holder.jj.setVisibility(View.GONE);
			} else {
				holder.jj.setVisibility(View.VISIBLE);
				holder.jj.setText(around.getJj());
			}

			String urlStr =around.getTp();

			// The two boolean flags passed to DisplayImage are swapped depending on mBusy; the URL
			// and fallback drawable are the same either way.
			if (!mBusy) {
				mImageLoader.DisplayImage(urlStr, holder.icon, false,
						true, R.drawable.no_photo);
			} else {
		
				mImageLoader.DisplayImage(urlStr, holder.icon, true, false, 
						R.drawable.no_photo);
			}
			 holder.icon.setImageUrl(urlStr, false, true, true, R.drawable.no_photo);
			
			
			phone = (ImageView) convertView.findViewById(R.id.textView3);
			final String tel=around.getDh();
			
			phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + tel));
					context.startActivity(intent);
				}
			});
			// Set again on every bind so the tap sends the extras of the record now shown, not
			// those of the row's earlier item.
			convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
								
								Intent intent1 = new Intent(context,AroundDetailVC.class);
								intent1.putExtra("xlh",around.getXlh());
								intent1.putExtra("userName",userName);
								intent1.putExtra("title", around.getBt());
								context.startActivity(intent1);
								context.overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							}
			});
		return convertView;
	}	
	public class ViewHolder {
		/**
		 * 周边游标题
		 */
		public TextView title;
		
		/**
		 * 电话
		 */
		public TextView dh;
		/**
		 * 周边游介绍
		 */
		public TextView jj;
		/**
		 * 周边游图片
		 */
		public LYNetImageView icon;
	}
}
