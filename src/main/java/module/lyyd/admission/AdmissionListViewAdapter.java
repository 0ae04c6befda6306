/*
 * Binds each AdmissionInfo's xsmc into a row of the admission list. It keeps the very list the
 * activity refills, so notifyDataSetChanged there shows the new rows without building a new
 * adapter.
 */
package module.lyyd.admission;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

/**
 * 文件名：AdmissionListViewAdapter.java 描述：入学须知列表的适配器实现
 */
public class AdmissionListViewAdapter extends BaseAdapter {
	List<AdmissionInfo> admissionList;
	LayoutInflater inflater;
	Activity context;

	public AdmissionListViewAdapter(Activity context,
			List<AdmissionInfo> admissionList) {
		this.context = context;
		this.admissionList = admissionList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return admissionList.size();
	}

	@Override
	public Object getItem(int position) {
		return admissionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its TextView; recycled rows take it back from the
		// ViewHolder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.admission_list_item, null);
			holder.admissionName = (TextView) convertView.findViewById(R.id.admission_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AdmissionInfo admissionInfo = admissionList.get(position);
		// A null xsmc is shown as empty text, so a row from an earlier item never keeps its old
		// title.
		holder.admissionName.setText(admissionInfo.getXsmc() == null ? "" : admissionInfo
				.getXsmc());
		return convertView;
	}

	/**
	 * 类名称：ViewHolder
	 */
	class ViewHolder {
		private TextView admissionName;
	}
}
