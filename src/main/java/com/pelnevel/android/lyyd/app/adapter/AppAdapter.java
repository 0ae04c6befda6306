/*
 * Feeds the app-center list: each row shows an app's name, an optional description, a recommended
 * badge, and a subscribe or cancel button. The button choice depends on whether the app's function
 * code is in MyApplication.homeAppList. Pressing it stores the app in the activity's op_app and
 * calls deleteApp or addApp there. Icons come from a bundled drawable for inside apps listed in
 * app_dm; otherwise the tb address is loaded through ImageLoader with the busy flag passed along.
 */
package com.pelnevel.android.lyyd.app.adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.activities.AppCenterVC;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;

import common.imageload.cache.ImageLoader;
import common.util.StatisticAnalysisUtil;

import java.util.List;

public class AppAdapter extends BaseAdapter {

	List<ApplicationInfo> appList;

	AppCenterVC activity;
	LayoutInflater inflater;
	private ImageLoader mImageLoader;

    private boolean mBusy = false;
	String[] mAppCodes;
	/**
	 * Parallel to mAppCodes by index: mInsideAppIcons[i] is the drawable for code mAppCodes[i],
	 * and 0 marks an entry without a resource.
	 */
	int[] mInsideAppIcons;

	public AppAdapter(AppCenterVC activity, List<ApplicationInfo> appList) {
		this.activity = activity;
		this.appList = appList;
		inflater = LayoutInflater.from(activity);
		mImageLoader = new ImageLoader(activity, true);
		mAppCodes = activity.getResources().getStringArray(R.array.app_dm);
		// The typed array is recycled in finally, so it is returned even if reading an entry
		// throws.
		TypedArray ar = null;
		try {
			ar = activity.getResources().obtainTypedArray(R.array.inside_app_icon);
			int len = ar.length();
			mInsideAppIcons = new int[len];
			for (int i = 0; i < len; i++) {
				mInsideAppIcons[i] = ar.getResourceId(i, 0);
			}
		} finally {
			if (ar != null) {
				ar.recycle();
			}
		}
	}

    /**
     * Only stores the flag; rows already on screen keep their icon until getView runs again.
     */
    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }
	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.app_listview_item, null);
			holder.app_item_icon = (ImageView) convertView.findViewById(R.id.app_item_icon);
			holder.app_item_name = (TextView) convertView.findViewById(R.id.app_item_name);
			holder.app_item_op_icon = (Button) convertView.findViewById(R.id.app_item_op_icon);
			holder.app_item_state = (ImageView) convertView.findViewById(R.id.app_item_state);
			holder.app_item_des = (TextView) convertView.findViewById(R.id.app_item_des);
			holder.app_item_new = (TextView) convertView.findViewById(R.id.is_new_app);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApplicationInfo appInfo = appList.get(position);
		
		holder.app_item_name.setText(appInfo.getMc());
		holder.app_item_op_icon.setTag(appInfo.getGndm());
		// A null description does not equal "", so the view stays visible.
		if (!"".equals(appInfo.getYyms())) {
			holder.app_item_des.setVisibility(View.VISIBLE);
			holder.app_item_des.setText(appInfo.getYyms());
		} else {
			holder.app_item_des.setVisibility(View.GONE);
		}
		
		if ("1".equals(appInfo.getSftj())) {
			holder.app_item_state.setVisibility(View.VISIBLE);
			holder.app_item_state.setBackgroundResource(R.drawable.app_addition_rec);
		} else {
			holder.app_item_state.setVisibility(View.GONE);
		}
		
		// The state is computed at bind time. The click listener checks homeAppList again, so a
		// change made since binding still picks the right action.
		final Button op_icon = holder.app_item_op_icon;
		boolean check = checkIsHomeApp(appInfo);
		if (!check) {
			op_icon.setBackgroundResource(R.drawable.app_subscribe_sure);
			op_icon.setText("订阅");
		} else {
			op_icon.setBackgroundResource(R.drawable.app_subscribe_cancel);
			op_icon.setText("取消");
		}
		
		appInfo.setHaveNew("0");
		if(appInfo.getHaveNew().equals("1")){
			holder.app_item_new.setVisibility(View.VISIBLE);
		} else {
			holder.app_item_new.setVisibility(View.GONE);
		}
		
		op_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.op_app = appInfo;

				if (checkIsHomeApp(appInfo)) {// main页面已经存在，取消操作
					StatisticAnalysisUtil.countKeyEvent(activity, "subscribe_list_click_cancel");
					activity.deleteApp();
				} else {// main页面没有，添加操作
					StatisticAnalysisUtil.countKeyEvent(activity, "subscribe_list_click_add");
					activity.addApp();
				}

			}
		});
		if ("insideApp".equals(appInfo.getYylx())) {
			int pos = getAppIconPos(appInfo.getGndm());
			// Falls back to loading tb when the code is not in app_dm, has no matching slot in the
			// icon array, or the slot holds 0. For example, a code at index 5 with only 4 icons
			// takes this path.
			if (-1 == pos || pos >= mInsideAppIcons.length || 0 == mInsideAppIcons[pos]) {
                if (!mBusy){
                    mImageLoader.DisplayImage(appInfo.getTb(), holder.app_item_icon, false, true, R.drawable.default_app_icon);
                }else {
                    mImageLoader.DisplayImage(appInfo.getTb(), holder.app_item_icon, true, true, R.drawable.default_app_icon);
                }

			} else {
				holder.app_item_icon.setBackgroundResource(mInsideAppIcons[pos]);
			}
		} else {
			// Other apps first get the default icon as background, then ImageLoader loads tb into
			// the same view.
			holder.app_item_icon.setBackgroundResource(R.drawable.default_app_icon);
            if (!mBusy){
                mImageLoader.DisplayImage(appInfo.getTb(), holder.app_item_icon, false, true, R.drawable.default_app_icon);
            }else {
                mImageLoader.DisplayImage(appInfo.getTb(), holder.app_item_icon, true, true, R.drawable.default_app_icon);
            }
		}

		return convertView;
	}

	/**
	 * Linear search for the first equal entry in app_dm; returns -1 when absent.
	 */
	private int getAppIconPos(String code) {
		int pos = -1;
		for (int i = 0; i < mAppCodes.length; i++) {
			if (mAppCodes[i].equals(code)) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	public class ViewHolder {
		public ImageView app_item_icon, app_item_state;
		public TextView app_item_name, app_item_des, app_item_new;
		public Button app_item_op_icon;
	}

	/**
	 * Linear scan comparing function codes; an empty homeAppList gives false, so every row then
	 * offers subscribe.
	 */
	private boolean checkIsHomeApp(ApplicationInfo appInfo) {
		boolean flag = false;
		List<ApplicationInfo> homeAppList = MyApplication.homeAppList;
		for (ApplicationInfo appInfo2 : homeAppList) {
			if (appInfo.getGndm().equals(appInfo2.getGndm())) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
