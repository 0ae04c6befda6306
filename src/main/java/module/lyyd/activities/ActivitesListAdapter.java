/*
 * Fills list rows with Activites records. getView reuses row views through a ViewHolder kept in
 * the view tag, then picks a status badge from check and a time label from formatTime; both read
 * the record's getKssj and getJssj strings with the shared yyyy-MM-dd formatter. Images are
 * requested through an ImageLoader whose third argument follows the flag set by setFlagBusy, so a
 * caller sets that flag before rows are bound. Tapping a row starts ActivitesDetailVC with the
 * record's xlh as an extra.
 */
package module.lyyd.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivitesListAdapter extends BaseAdapter{
	
	Activity context;
	/**
	 * Read on each getView call, so a change through setFlagBusy only affects rows bound
	 * afterwards, not rows already shown.
	 */
	private boolean mBusy = false;
	private List<Activites> dataList;
	private ImageLoader mImageLoader;
	LayoutInflater inflater;
	/**
	 * Shared by formatTime and check; it formats today's date and parses only the leading date
	 * part of a record's time.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public ActivitesListAdapter(Activity context,List<Activites> list)
	{
		this.context = context;
		this.dataList = list;
		mImageLoader = new ImageLoader(context, true);
		inflater=LayoutInflater.from(context);
	}
	
	public void setFlagBusy(boolean busy)
	{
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
		// The id is the row position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row is inflated and its child views are looked up once; a
		// recycled row gets the same holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activites_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.activites_title);
			holder.icon = (ImageView)convertView.findViewById(R.id.activites_img);
			holder.state = (LinearLayout)convertView.findViewById(R.id.act_state_layout);
			holder.address = (TextView)convertView.findViewById(R.id.activites_address);
			holder.type = (TextView)convertView.findViewById(R.id.activites_type);
			holder.time = (TextView)convertView.findViewById(R.id.activites_time);
			holder.person = (TextView)convertView.findViewById(R.id.activites_person);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Activites news = dataList.get(position);
		int dayState = check(news.getKssj(), news.getJssj());
		// Recycled rows still hold the previous record's badges, so the state layout is emptied
		// before new ones are added.
		holder.state.removeAllViews();
		LinearLayout.LayoutParams lp = 
	 			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	 	lp.setMargins(4, 0, 4, 0 );
		// Each branch adds the recommend badge first when getSfzd is "1", then one badge for the
		// state. check only returns -1, 0, 1 or 2, so exactly one branch runs and the time text is
		// always set.
		if(dayState == 0){
			//今天的活动
			if(news.getSfzd().equals("1")){
				//是否是推荐
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				img.setImageResource(R.drawable.active_recommend);
				holder.state.addView(img);
			}
			ImageView img1 = new ImageView(context);
			img1.setLayoutParams(lp);
			img1.setImageResource(R.drawable.active_tody);
			holder.state.addView(img1);
			String showTime = formatTime(news.getKssj(),news.getJssj());
			holder.time.setText("时    间:" + (showTime));
			
		}else if(dayState == -1){
			//已结束
			if(news.getSfzd().equals("1")){
				//是否是推荐
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				img.setImageResource(R.drawable.active_recommend);
				holder.state.addView(img);
			}
			ImageView img1 = new ImageView(context);
			img1.setLayoutParams(lp);
			img1.setImageResource(R.drawable.active_over);
			holder.state.addView(img1);
			String showTime = formatTime(news.getKssj(),news.getJssj());
			holder.time.setText("时    间:" + (showTime));
		}else if(dayState == 1){
			//准备中
			if(news.getSfzd().equals("1")){
				//是否是推荐
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				img.setImageResource(R.drawable.active_recommend);
				holder.state.addView(img);
			}
			ImageView img1 = new ImageView(context);
			img1.setLayoutParams(lp);
			img1.setImageResource(R.drawable.active_ready);
			holder.state.addView(img1);
			String showTime = formatTime(news.getKssj(),news.getJssj());
			holder.time.setText("时    间:" + (showTime));
		}else if(dayState == 2){
			//进行中
			if(news.getSfzd().equals("1")){
				//是否是推荐
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				img.setImageResource(R.drawable.active_recommend);
				holder.state.addView(img);
			}
			ImageView img1 = new ImageView(context);
			img1.setLayoutParams(lp);
			img1.setImageResource(R.drawable.active_beging);
			holder.state.addView(img1);
			String showTime = formatTime(news.getKssj(),news.getJssj());
			holder.time.setText("时    间:" + (showTime));
		}
		// A null getBt shows as an empty title, while the other getters are concatenated as they
		// are.
		holder.title.setText((news.getBt()==null)?"":news.getBt());
		holder.address.setText("地    点:" + news.getHddd());
		holder.type.setText("类    型:" + news.getMc());
		holder.person.setText("主办方:" + news.getZbf());
		holder.icon.setBackgroundResource(R.drawable.no_photo);
		String urlStr = news.getTp();
		// The two calls differ only in the third argument, which takes the value of mBusy.
		if (!mBusy) {
			mImageLoader.DisplayImage(urlStr, holder.icon, false, false, R.drawable.no_photo);
		} else
		{
			mImageLoader.DisplayImage(urlStr, holder.icon, true, false, R.drawable.no_photo);
		}
		//条目点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//打开活动详情
				Intent intent = new Intent(context, ActivitesDetailVC.class);
				intent.putExtra("xlh", news.getXlh());
				context.startActivity(intent);
	    		context.overridePendingTransition(R.anim.push_left_in,
	    				R.anim.push_left_out);
			}
		});
		return convertView;
	}
	
	/**
	 * Expects "yyyy-MM-dd HH:mm" strings. For example, with today 2014-05-12, a start of
	 * "2014-05-12 09:00" and an end of "2014-05-12 11:30" give "09:00至11:30". Returns null for a
	 * null or empty start, so the row then shows "null"; a start shorter than 16 characters, such
	 * as a date alone, is shown as it is.
	 */
	private String formatTime(String kssj,String jssj){
		Date d = new Date();
		String td = sdf.format(d);//td格式如 2014-05-12
		String tYear = td.substring(0,4);
		String tDay = td.substring(5,10);
		
		if(kssj != null && !kssj.equals("")){
		}else{
			return null;
		}
		// The substring calls below need at least 16 characters in kssj.
		if(kssj.length() >= 16){
			String year1 = kssj.substring(0, 4);
			// An end shorter than 16 characters is treated as absent, and only the start is shown.
			if(jssj != null && !jssj.equals("") && jssj.length() >= 16){
				String year2 = jssj.substring(0, 4);
				if(year1.equals(year2)){
					//1、在同一年的
					if(year1.equals(tYear)){
						//1.1、在同一年，并且是现在的年份
						if(kssj.substring(5, 10).equals(jssj.substring(5, 10))){
							//1.1.1、在同一天的
							if(kssj.substring(5, 10).equals(tDay)){
								//1.1.1.1 开始时间是再今天，结束时间只显示时间.
								kssj = kssj.substring(11, 16) + "至" +jssj.substring(11, 16);
							}else{
								//1.1.1.2 开始结束时，结束时间不显示年
								kssj = kssj.substring(5, 16) + "至" + jssj.substring(11, 16);
							}
						}else{
							//1.1.2、不在同一天
							kssj = kssj.substring(5, 16) + "至" + jssj.substring(5, 16);
						}
					}else{
						//1.2、在同一年，但不是现在的年份
						kssj = kssj.substring(0, 16) + "至" +jssj.substring(0, 16);
					}
				}else{
					//2、不在同一年的
					kssj = kssj.substring(0, 16) + "至" +jssj.substring(0, 16);
				}
			}else{
				// With no usable end, the start loses its year when it falls in the current year,
				// e.g. "2014-05-20 09:00" gives "05-20 09:00".
				if(tYear.equals(year1)){
					//只是一个初始时间，并且在今年
					kssj = kssj.substring(5, 16);
				}else{
					//只是一个初始时间，并且但不是今年
					kssj = kssj.substring(0, 16);
				}
			}
		}
		
		return kssj;
	}
	/**
	 * Compares whole days only: both dates are cut to their first ten characters and parsed, and
	 * so is today. For example, with today 2014-05-12, a start of "2014-05-10 09:00" and an end of
	 * "2014-05-15 18:00" put td before the end and not before the start, so the result is 2. An
	 * end of "2014-05-12 …" is neither before nor after today, so the result stays 0. An end of
	 * "2014-05-11" gives -1.
	 */
	private int check(String kssj,String jssj){
		int result = 0;//-1，过期  0，今天 1，未开始  2，进行中
		if(kssj.length() > 10){
			kssj = kssj.substring(0,10);
		}
		if(jssj != null && jssj.length() > 10){
			jssj = jssj.substring(0,10);
		}
		Date today = new Date();
		String todayStr = sdf.format(today).substring(0,10);
		//解析日期
		Date ksDay = null;
		Date jsDay = null;
		Date td = null;
		// A date that does not start with yyyy-MM-dd leaves the state at 0, as today.
		try {
			ksDay = sdf.parse(kssj);
			if(jssj != null && !jssj.equals("")){
				jsDay = sdf.parse(jssj);
			}
			td = sdf.parse(todayStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return result;
		}
		// Without an end, a start before today gives 2, a start after today gives 1, and a start
		// of today stays 0.
		if(jsDay != null){
			//有结束时间
			if(jsDay.before(td)){
				//已过期
				result = -1;
			}else if(td.before(jsDay)){
				// Reached only when the end is after today; a start after today then gives 1.
				if(td.before(ksDay)){
					//未开始
					result = 1;
				}else{
					//进行中
					result = 2;
				}
			}
		}else {
			//没结束时间
			if(td.before(ksDay)){
				//未开始
				result = 1;
			}else if(ksDay.before(td)){
				//进行中
				result = 2;
			}
		}
		return result;
	}
	
	public class ViewHolder {
		public TextView title;
		public ImageView icon;
		public LinearLayout state;
		public TextView address;
		public TextView type;
		public TextView time;
		public TextView person;
	}
	
}
