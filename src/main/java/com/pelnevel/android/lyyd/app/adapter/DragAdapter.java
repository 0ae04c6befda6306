/*
 * Feeds the personal app grid: one cell per entry of personalAppList, plus a trailing add cell
 * when MyApplication.IS_REGISTER is set, so three apps give four cells. Each view's tag is a map
 * holding its ViewHolder under "holder" and, for app cells, the function code under "gndm". Code
 * that receives a cell can therefore read the code without the list. Icons follow the
 * bundled-drawable-or-tb rule, with the busy flag passed to ImageLoader.
 */
package com.pelnevel.android.lyyd.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ApplicationInfo;

import common.imageload.cache.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragAdapter extends BaseAdapter {

	List<ApplicationInfo> personalAppList;
	Context mContext;
	LayoutInflater inflater;
	private int mHidePosition = -1;
	private ImageLoader mImageLoader;

	private boolean isFirstIn;
    
    private boolean mBusy = false;

    String[] mAppCodes;
   
    /**
     * Matched to mAppCodes by index; 0 means no drawable for that code.
     */
    int[] mInsideAppIcons;
    
	public DragAdapter(Context context, List<ApplicationInfo> personalAppList) {
		this.mContext = context;
		this.personalAppList = personalAppList;
		inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context, true);
		isFirstIn = MyApplication.sharedPreferences.getBoolean("isFirstIn", true);
		mAppCodes = context.getResources().getStringArray(R.array.app_dm);
		TypedArray ar = null;
		try {
			ar = context.getResources().obtainTypedArray(R.array.inside_app_icon);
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

    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }
	@Override
	public int getCount() {
		// The extra cell at index size() exists only for registered users, and getItem returns
		// null for it.
		return MyApplication.IS_REGISTER?personalAppList.size()+1:personalAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return position==personalAppList.size()?null:personalAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		 
		 if(null == convertView){
			 convertView = inflater.inflate(R.layout.gridview_item, null);
			 ViewHolder holder = new ViewHolder();
			 holder.gridViewIcon = (ImageView) convertView.findViewById(R.id.grid_view_icon);
			 holder.gridViewText = (TextView) convertView.findViewById(R.id.grid_view_text);
			 holder.isNew=(TextView)convertView.findViewById(R.id.is_new);
			 Map<String, Object> viewTag =new HashMap<String, Object>();
			 viewTag.put("holder", holder);
			 // The tag map is created once per inflated view; "gndm" is rewritten on each bind of
			 // an app cell below, since a recycled view may have shown another app.
			 if(position!=personalAppList.size()){
				 viewTag.put("gndm",personalAppList.get(position).getGndm());
			 }
			 convertView.setTag(viewTag);
		 }
		 Map<String, Object> viewData=(Map<String, Object>)convertView.getTag();
		 ViewHolder holder = (ViewHolder)viewData.get("holder");
		
		 // The last cell shows the add label and subscribe icon and has no app behind it.
		 if (position == personalAppList.size()) {
				holder.gridViewText.setText("添加");
				holder.gridViewIcon.setBackgroundResource(R.drawable.news_subscribe);
			} else {
				ApplicationInfo appInfo = personalAppList.get(position);
				holder.gridViewText.setText(appInfo.getMc());
				viewData.put("gndm",appInfo.getGndm());
				convertView.setTag(viewData);
				if("insideApp".equals(appInfo.getYylx())){
					int pos = getAppIconPos(appInfo.getGndm());
					if (-1 == pos || pos >= mInsideAppIcons.length || 0 == mInsideAppIcons[pos]) {
                        if (!mBusy){
                            mImageLoader.DisplayImage(appInfo.getTb(), holder.gridViewIcon, false, true, R.drawable.default_app_icon);
                        }else {
                            mImageLoader.DisplayImage(appInfo.getTb(), holder.gridViewIcon, true, true, R.drawable.default_app_icon);
                        }

					} else {
						holder.gridViewIcon.setBackgroundResource(mInsideAppIcons[pos]);
					}
				}else{				
                    if (!mBusy){
                        mImageLoader.DisplayImage(appInfo.getTb(), holder.gridViewIcon, false, true, R.drawable.default_app_icon);
                    }else {
                        mImageLoader.DisplayImage(appInfo.getTb(), holder.gridViewIcon, true, true, R.drawable.default_app_icon);
                    }

					// Non-inside apps have their new flag reset to "0" here, so the badge below
					// can only appear for inside apps whose flag is "1".
					personalAppList.get(position).setHaveNew("0");
				}
				if(personalAppList.get(position).getHaveNew().equals("1")){
					holder.isNew.setVisibility(View.VISIBLE);
				}else{
					holder.isNew.setVisibility(View.GONE);
				}
			}
		return convertView;
	}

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
	class ViewHolder{
		ImageView gridViewIcon;
		TextView gridViewText;
		TextView isNew;
	}
	/**
	 * Records the position to hide and calls notifyDataSetChanged so the grid rebinds its cells.
	 */
	public void setItemHide(int position) {
		mHidePosition = position;
		notifyDataSetChanged();
	}

}
