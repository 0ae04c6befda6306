/*
 * Binds each SchoolServicesInfo of a shared list to a row that shows an image, the mc text and the
 * jj text. Rows are recycled through a ViewHolder kept as the view's tag. Images go through one
 * ImageLoader per adapter, and the busy flag decides one argument of each load call.
 */
package module.lyyd.campusservices;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.imageload.cache.ImageLoader;
import common.widget.LYNetImageView;

import java.util.List;

public class SchoolServicesListViewAdapter extends BaseAdapter {
	
	Activity context;
	List<SchoolServicesInfo> serviceList;
    LayoutInflater inflater;
    /**
     * Changed only through setFlagBusy and read in every getView, so a change affects only rows
     * bound after it.
     */
    private boolean mBusy = false;
    private ImageLoader mImageLoader;

	public SchoolServicesListViewAdapter(Activity context,List<SchoolServicesInfo> serviceList) {
		this.context = context;
		// Keeps the caller's list object itself, so the owner must call notifyDataSetChanged after
		// changing it.
		this.serviceList = serviceList;
		inflater = LayoutInflater.from(context);
		mImageLoader=new ImageLoader(context,true);
	}
	
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}
	
	@Override
	public int getCount() {
		return serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means a new row: inflate it and cache the child lookups in the
		// holder. Otherwise reuse the cached holder.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.campusservices_list_item, null);
			holder.servicePic=(LYNetImageView) convertView.findViewById(R.id.service_pic);
			holder.serviceName=(TextView) convertView.findViewById(R.id.service_name);
			holder.serviceProfile=(TextView) convertView.findViewById(R.id.service_profile);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		
		SchoolServicesInfo serviceInfo=(SchoolServicesInfo) serviceList.get(position);
		
		if (serviceInfo.getTpdz()!=null && !serviceInfo.getTpdz().equals("")) {
			// While busy, true instead of false is passed as the third DisplayImage argument; the
			// other arguments stay the same.
			if (!mBusy) {
				mImageLoader.DisplayImage(serviceInfo.getTpdz(), holder.servicePic, false, true, R.drawable.no_photo);
			} else {
				mImageLoader.DisplayImage(serviceInfo.getTpdz(), holder.servicePic, true, true, R.drawable.no_photo);
			}
		}else{
			// A null or empty tpdz skips the loader and sets the no_photo image directly, which
			// also replaces a recycled row's old picture.
			holder.servicePic.setImageResource(R.drawable.no_photo);
		}
		
		// Null text is shown as empty, so a recycled row never keeps the previous item's text.
		holder.serviceName.setText((serviceInfo.getMc()==null?"":serviceInfo.getMc()));
		holder.serviceProfile.setText((serviceInfo.getJj()==null?"":serviceInfo.getJj()));
		
		return convertView;
	}
	
	class ViewHolder {
		private LYNetImageView servicePic;
		private TextView serviceName;
		private TextView serviceProfile;
	}

}
