/*
 * Binds a department's contacts to list rows that show each contact's name and phone number.
 * getView reuses recycled rows through a ViewHolder stored as the row tag and fills them from the
 * contact at that position. It wires two click targets: the phone icon opens an option dialog for
 * the number, and the whole row opens the contact detail screen with the contact and module name
 * passed along.
 */
package module.lyoayd.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;

import java.util.List;

/**
 * 
 * 通讯录部门联系人列表listview适配器
 */
public class ContactsListAdapter extends BaseAdapter {
	Activity context;
	/**
	 * The list is held by reference, not copied, so the adapter reads whatever it holds when the
	 * ListView asks for rows.
	 */
	List<ContactInfo> contactsList;
	LayoutInflater inflater;
	protected String module_name;

	public ContactsListAdapter(Activity context, List<ContactInfo> contatsList,
			String module_name) {
		this.context = context;
		this.contactsList = contatsList;
		this.module_name = module_name;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.contactsList.size();
	}

	public Object getItem(int i) {
		return this.contactsList.get(i);
	}

	public long getItemId(int i) {
		// The position doubles as the id, so ids stay stable only while the list order does not
		// change.
		return i;
	}

	public View getView(int p, View convertView, ViewGroup group) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent; the three child views are looked up once here and kept in
			// the holder, so recycled rows skip findViewById.
			convertView = this.inflater.inflate(R.layout.contact_detail_item,
					null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.depart_txt);
			viewHolder.phoneNum = (TextView) convertView
					.findViewById(R.id.num_txt);
			viewHolder.phoneIcon = (ImageView) convertView
					.findViewById(R.id.phone_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ContactInfo info = this.contactsList.get(p);
		viewHolder.name.setText(info.getYhm());

		// A number that is null, blank or the literal text "null" shows as an empty string; any
		// other number is shown trimmed.
		if (info.getSjhm() != null && !"".equals(info.getSjhm().trim())
				&& !"null".equals(info.getSjhm().trim())) {
			viewHolder.phoneNum.setText(info.getSjhm().trim());
		} else {
			if (info.getSjhm() != null && !"".equals(info.getSjhm().trim())
					&& !"null".equals(info.getSjhm().trim())) {
				viewHolder.phoneNum.setText(info.getSjhm());
			} else {
				viewHolder.phoneNum.setText("");

			}
		}

		// Read back from the label after it is set, so the listener sees either the trimmed number
		// or an empty string.
		final String num = viewHolder.phoneNum.getText().toString();
		viewHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (num != null && !num.trim().equals("")
						&& !num.trim().equals("null")) {
					// Passes the untrimmed number from the contact, not the trimmed text checked
					// above.
					ContactOptionDialog cpd = new ContactOptionDialog(
							ContactsListAdapter.this.context, R.style.dialog,
							info.getYhm(), info.getSjhm());
					cpd.setCanceledOnTouchOutside(true);
					cpd.show();
				} else {
					ToastUtil.showMsg(ContactsListAdapter.this.context, "号码为空!");
				}
			}
		});
		final int temp = p;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						ContactsListAdapter.this.context,
						ContactsDetailVC.class);
				Bundle bundle = new Bundle();
				// The contact is looked up by position at click time, in the list the adapter
				// holds.
				bundle.putParcelable("contact",
						ContactsListAdapter.this.contactsList.get(temp));
				bundle.putString("module",
						ContactsListAdapter.this.module_name);
				intent.putExtras(bundle);
				ContactsListAdapter.this.context.startActivity(intent);
				ContactsListAdapter.this.context.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView phoneNum;
		private ImageView phoneIcon;
	}
}
