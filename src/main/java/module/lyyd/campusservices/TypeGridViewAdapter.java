/*
 * Binds a list of SchoolServicesTypeInfo to grid cells, each showing an icon loaded from the
 * item's tbdz address and the item's mc text. Cells are recycled through a ViewHolder kept in each
 * view's tag, and one ImageLoader created in the constructor serves every cell. The list is stored
 * by reference, and getCount reads its size on each call.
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

/**
 * 服务类型九宫格的适配器：图标和名称，点击由GridView处理
 */
public class TypeGridViewAdapter extends BaseAdapter {

	Activity context;
	List<SchoolServicesTypeInfo> typeList;
	LayoutInflater inflater;
	private ImageLoader mImageLoader;

	public TypeGridViewAdapter(Activity context, List<SchoolServicesTypeInfo> typeList) {
		this.context = context;
		this.typeList = typeList;
		inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context, false);
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change whenever the list's order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating and looking up the child views happens only for a new cell; a recycled cell
		// already carries its holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.campusservices_type_item, null);
			holder.typeIcon = (LYNetImageView) convertView.findViewById(R.id.type_icon);
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SchoolServicesTypeInfo typeInfo = typeList.get(position);
		// 没有图标地址时显示默认图片
		if (typeInfo.getTbdz() != null && !typeInfo.getTbdz().equals("")) {
			mImageLoader.DisplayImage(typeInfo.getTbdz(), holder.typeIcon, false, true, R.drawable.no_photo);
		} else {
			holder.typeIcon.setImageResource(R.drawable.no_photo);
		}
		// A null mc is shown as an empty string, and the text is always set, so a recycled cell
		// never keeps the previous item's name.
		holder.typeName.setText(typeInfo.getMc() == null ? "" : typeInfo.getMc());
		return convertView;
	}

	class ViewHolder {
		private LYNetImageView typeIcon;
		private TextView typeName;
	}
}
