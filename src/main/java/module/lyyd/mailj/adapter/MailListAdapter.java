/*
 * Binds a list of MailItemInfo objects to rows of the mail_list_item layout, reusing recycled rows
 * through a ViewHolder kept in each row's tag. The box string passed in decides which person a row
 * names: the recipients for "send" and "dra", the sender for every other box.
 */
package module.lyyd.mailj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import java.util.List;

import module.lyyd.mailj.entity.MailItemInfo;

/**
 * 邮件列表：主题、发件人（已发送和草稿为收件人）、时间，未读的标出
 */
public class MailListAdapter extends BaseAdapter {
	private Context context;
	private List<MailItemInfo> list;
	/**
	 * Compared only against "send" and "dra" in getView; any other value, including null, selects
	 * the sender line.
	 */
	private String box;

	public MailListAdapter(Context context, List<MailItemInfo> list, String box) {
		this.context = context;
		this.list = list;
		this.box = box;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its four
		// TextViews are cached in the tag; later binds then skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mail_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.mail_item_title);
			holder.unread = (TextView) convertView.findViewById(R.id.mail_item_unread);
			holder.name = (TextView) convertView.findViewById(R.id.mail_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.mail_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MailItemInfo info = list.get(position);
		holder.title.setText(info.getTitle());
		// The unread marker shows only when isRead is exactly "0"; any other value, or null, hides
		// it.
		holder.unread.setVisibility("0".equals(info.getIsRead()) ? View.VISIBLE : View.GONE);
		if ("send".equals(box) || "dra".equals(box)) {
			holder.name.setText("收件人：" + info.getToNames());
		} else {
			holder.name.setText("发件人：" + info.getSenderName());
		}
		holder.time.setText(info.getSendTime());
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public TextView unread;
		public TextView name;
		public TextView time;
	}
}
