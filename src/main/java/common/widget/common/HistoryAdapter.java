/*
 * Adapts a caller-owned list of strings into rows inflated from common_search_item. Each row shows
 * one string, and tapping its text or its delete icon hands that same string to one of two
 * callbacks given at construction. The adapter keeps a reference to the caller's list, not a copy,
 * so the caller must call notifyDataSetChanged after editing it.
 */
package common.widget.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	private OnStringItemSelectListener mItemSelectListener;
	private OnStringItemSelectListener mdeleteSelectListener;
	/**
	 * The constructor replaces this empty list with its argument; passing null makes getCount
	 * throw NullPointerException.
	 */
	List<String> dataList = new ArrayList<String>();
	
	public HistoryAdapter(Context context,List<String> tempList,OnStringItemSelectListener mItemSelectListener,OnStringItemSelectListener mdeleteSelectListener) {
		this.context = context;
		this.dataList = tempList;
		this.inflater = LayoutInflater.from(context);
		this.mItemSelectListener = mItemSelectListener;
		this.mdeleteSelectListener = mdeleteSelectListener;
		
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
		// The position doubles as the id, so ids shift whenever an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows carry their holder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.common_search_item,null);
			holder.key_title = (TextView) convertView.findViewById(R.id.search_key_title);
			holder.delete_icon = (ImageView) convertView.findViewById(R.id.search_delete_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.key_title.setText(dataList.get(position));
		// Listeners are re-attached on every call because a recycled row may now show a different
		// position.
		holder.key_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mItemSelectListener != null){
					// The string is read from the list at click time, not when the row was bound.
					mItemSelectListener.onItemSelect(dataList.get(position));
				}
			}
		});
		holder.delete_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mdeleteSelectListener != null){
					// The delete callback gets the string, not the position; removing it from the
					// list and refreshing is up to the callback.
					mdeleteSelectListener.onItemSelect(dataList.get(position));
				}
			}
		});
		return convertView;
	}
	
	public class ViewHolder { 
        public TextView key_title; 
        public ImageView delete_icon; 
    }
	
	
	
}
