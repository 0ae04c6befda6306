/*
 * List adapter that renders lost-and-found messages as rows with a title, a place, a reformatted
 * time and a thumbnail of the first attached image. Rows are recycled through a ViewHolder stored
 * in each view's tag. The busy flag, set by the owner, changes how thumbnails are requested from
 * the adapter's image loader.
 */
package module.lyyd.lostandfound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LostAndFoundListAdapter extends BaseAdapter{
	/**
	 * Set through setFlagBusy; when true, the image loader is called with its third argument set
	 * to true.
	 */
	private boolean mBusy = false;
	private List<LostAndFoundInfo> dataList;
	Context context;
	LayoutInflater inflater;
	Calendar cal = Calendar.getInstance(); 
	/**
	 * format reuses this one calendar and formatter for every row and overwrites their state on
	 * each call.
	 */
	SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ImageLoader mImageLoader;
	
	public LostAndFoundListAdapter(Context context,List<LostAndFoundInfo> list, String userName){
		this.context = context;
		this.dataList = list;
		this.inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context,true);
	}

	public void setFlagBusy(boolean flagBusy) {
		this.mBusy = flagBusy;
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
		// Row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view already carries its holder in the tag, so inflation and view lookups
		// happen only for new views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lostandfound_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title_text);
			holder.contact = (TextView) convertView
					.findViewById(R.id.contact_text);
			holder.time = (TextView) convertView.findViewById(R.id.time_text);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LostAndFoundInfo news = dataList.get(position);
        
		 holder.title.setText((news.getBt() == null) ? ""
				: news.getBt());
		
		holder.contact.setText("地点:"+((news.getDsdd() == null) ? ""
				: news.getDsdd()));
		holder.time.setText("时间:" + format(news.getDssj()));
		
		// Only the first image is shown as the thumbnail; rows without images hide the ImageView.
		if(news.getImageList().size()>0){
			holder.img.setVisibility(View.VISIBLE);
			String urlStr = news.getImageList().get(0).getTpdz();
			if (!mBusy) {
				mImageLoader.DisplayImage(urlStr, holder.img, false, true, R.drawable.no_photo);
			} else {
				mImageLoader.DisplayImage(urlStr, holder.img, true, true, R.drawable.no_photo);
			}
		}else{
			holder.img.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public TextView contact;
		public TextView time;
		public ImageView img;
	}
	
	/**
	 * Calendar.MONTH is zero-based, hence the +1, and hour and minute are zero-padded, so month
	 * index 2, day 5, hour 9, minute 7 gives 3月5日 09:07. On a parse failure the input is returned
	 * unchanged.
	 */
	private String format(String fbsj){
		try{
			cal.setTime(sdf.parse(fbsj));
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			fbsj= (month+1) +"月"+ (day) +"日"+" "+(hour<10 ? "0"+hour : hour)+":"+
					(minute<10 ? "0"+minute : minute);
		}catch(ParseException e){
			e.printStackTrace();
		}
		
		return fbsj;
	}
}
