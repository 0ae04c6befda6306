/*
 * Shows the current user's smile wall posts in a swipe list, each row with day, month, mood text,
 * review status and image, plus delete and open-detail actions. The constructor starts
 * GetMySmileWallListTask at once, requesting page 1 with a size of 500, and its onPostExecute
 * replaces the contents of the caller's list in place and refreshes the view. Each delete button
 * starts a delMySmileWallTask that, on success, removes the clicked item and closes any opened
 * swipe item. Images load through ImageFetcher on every bind, and tapping one opens
 * DetailsSmileWallVC with that post.
 */
package module.lyyd.smilewall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.smilewall.data.SmileWallBLImpl;
import module.lyyd.smilewall.data.SmileWallPhoto;
import module.lyyd.smilewall.ui.DetailsSmileWallVC;
import module.lyyd.smilewall.utils.ImageFetcher;
import module.lyyd.smilewall.utils.SettingUtil;
import module.lyyd.smilewall.utils.Utils;
import module.lyyd.smilewall.widget.ListView.SwipeListView;

/**
 * @description：我的微笑墙adapter
 */
public class MySMDataAdapter extends BaseAdapter{
	private List<SmileWallPhoto> mDatas;
	private LayoutInflater mInflater;
	private SwipeListView mSwipeListView;
	MySMHolder holder;
	private static final String TAG = "MySMDataAdapter";
	int myposition;
	SmileWallBLImpl service;
	private Context mContext;
	/**
	 * Created when the adapter is built and handed to the service layer.
	 */
	Handler handler = new Handler() {};
	/**
	 * Read once when the adapter is built; delete requests use this value.
	 */
	String userName = SettingUtil.getUserName();
	ImageFetcher mImageFetcher;
	
	public MySMDataAdapter(Context context, List<SmileWallPhoto> mDatas, SwipeListView mySMListView) {
		this.mDatas = mDatas;
		service = new SmileWallBLImpl(handler,context);
		GetMySmileWallListTask getlist = new GetMySmileWallListTask();
		// All three arguments are passed as strings because doInBackground casts each one to
		// String.
		getlist.execute(SettingUtil.getUserName(), String.valueOf(1), String.valueOf(500));
		mInflater = LayoutInflater.from(context);
		mSwipeListView = mySMListView;
		mImageFetcher = new ImageFetcher(context, 240);
		mContext = context;
	}

	public int getCount() {
		return mDatas.size();
	}

	public SmileWallPhoto getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.smilewall_list_item, null);
			holder = new MySMHolder();
			holder.itemImage = (ImageView) convertView.findViewById(R.id.tv_mysm_item);
			holder.tv_mysm_day = (TextView) convertView
					.findViewById(R.id.tv_mysm_day);
			holder.tv_mysm_month = (TextView) convertView
					.findViewById(R.id.tv_mysm_month);
			holder.tv_mysm_mood = (TextView) convertView
					.findViewById(R.id.tv_mysm_mood);
			holder.del = (TextView) convertView.findViewById(R.id.id_remove);
			holder.tv_smzt = (TextView) convertView.findViewById(R.id.tv_smzt);
			convertView.setTag(holder);
		}else {
			holder = (MySMHolder) convertView.getTag();
		}
		// Text and click listeners are bound on every bind, for the row's current position.
			holder.tv_mysm_day.setText(String.valueOf(
					Utils.formStringTime(getItem(position).getTime()).getDate())
					+ "日");
			// The month value is treated as zero-based, so 2 is shown as "3月".
			holder.tv_mysm_month.setText(String
					.valueOf(Utils.formStringTime(getItem(position).getTime())
							.getMonth() + 1) + "月");
			holder.tv_mysm_mood.setText(getItem(position).getText());
			// A null or empty status shows as blank text.
			holder.tv_smzt.setText(TextUtils.isEmpty(getItem(position).getShyy()) ? "" : getItem(position).getShyy());
			holder.del.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// myposition is one field shared by all rows; each delete task keeps its own
					// item, and onPostExecute removes that item.
					myposition = position;
					delMySmileWallTask delTask = new delMySmileWallTask();
					delTask.target = getItem(position);
					Log.i(TAG, "删除的微笑墙：" + getItem(myposition).getText()+"position:"+position+"myposition:"+myposition);
					// The post's fileid is sent to the server under the key "xlh".
					delTask.execute(userName,getItem(myposition).getFileid());
				}
			});
			holder.itemImage.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The whole post goes to the detail screen as the Serializable extra
					// "smilewall".
					Intent intent = new Intent(mContext, DetailsSmileWallVC.class);
					Bundle mBundle = new Bundle();
	                SmileWallPhoto sm = getItem(position);
	                mBundle.putSerializable("smilewall",
	                                        sm);
	                intent.putExtras(mBundle);
	                mContext.startActivity(intent);
				}
			});
		
		// The image is loaded on every bind too.
		String url = getItem(position).getUrl();
		mImageFetcher.loadImage(url, holder.itemImage);
		
		return convertView;
	}
	
	public class GetMySmileWallListTask extends  AsyncTask<Object, Integer,  List<SmileWallPhoto>>{

		@Override
		protected  List<SmileWallPhoto> doInBackground(Object... arg) {
			// Arguments arrive in the order user name, page, page size, as passed by the
			// constructor.
			String userName = (String) arg[0];
			String currentPage = (String) arg[1];
			String pageSize = (String) arg[2];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", currentPage);
			params.put("pageSize", pageSize);
			List<SmileWallPhoto> smileWallPhotoList = null;
			try {
				smileWallPhotoList = service.getSmileWallPhotoList(params, 3);
			} catch (Exception e) {
				// Errors are only printed, leaving the result null.
				e.printStackTrace();
			}
			return smileWallPhotoList;
		}
		
		@Override
		protected void onPostExecute(List<SmileWallPhoto> result) {
			// The list is cleared even when the result is null, so a failed load leaves it empty.
			mDatas.clear();
			if (result != null) {
				mDatas.addAll(result);
			}
			notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
	
	  class MySMHolder {
		ImageView itemImage;
		TextView tv_mysm_month;// 月份
		TextView tv_mysm_day;// 日期
		TextView tv_mysm_mood;// 心情
		TextView del;// 删除按钮
		TextView tv_smzt;//审核状态
	}
	
	/**
	 * 
	 * @description：删除微笑墙
	 */
	public class delMySmileWallTask extends  AsyncTask<Object, Integer,  Boolean>{
		SmileWallPhoto target;

		@Override
		protected  Boolean doInBackground(Object... arg) {
			String userName = (String) arg[0];
			String fileid = (String) arg[1];
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("xlh", fileid);
			// Stays null if the call throws, and onPostExecute treats null the same as false.
			Boolean bool = null;
			try {
				bool = service.delSmileWall(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bool;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// On failure or null, the list and swipe state are left as they were.
			if (result != null && result) {
				// Removes the item stored at click time, wherever it now sits in the list.
				mDatas.remove(target);
				notifyDataSetChanged();
				mSwipeListView.closeOpenedItems();
			}
			super.onPostExecute(result);
		}
	}
	
	public int getDataSize(){
		// Returns the same value as getCount.
		return mDatas.size();
	}

}
