/*
 * Shows a flat list of contacts, one reused row per ContactInfo, with the person's zgxm and one
 * phone number chosen by the settings in Constants.cs. getView binds each row and attaches two
 * click handlers. The phone icon opens a ContactOptionDialog for the number shown, or a toast when
 * the number is blank. A tap on the rest of the row opens ContactsDetailVC with the contact and
 * this adapter's module name.
 */
package module.lyyd.contact_new.adpater;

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

import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;

import java.util.List;

import module.lyyd.contact_new.Constants;
import module.lyyd.contact_new.ContactOptionDialog;
import module.lyyd.contact_new.ContactsDetailVC;
import module.lyyd.contact_new.entity.ContactInfo;

/**
 * @Title: ContactsListAdapter
 * @ClassName: module.lyyd.contact_new.adpater.ContactsListAdapter
 * @Description: 通讯录列表
 */
public class ContactsListAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity rather than a plain Context because the row click calls startActivity
	 * and overridePendingTransition on it.
	 */
	Activity context;
	/**
	 * Held by reference and read on every getCount, getItem and getView call, so it must not be
	 * null. Changes to it appear once notifyDataSetChanged is called.
	 */
	List<ContactInfo> contactsList;
	/**
	 * Passed to the detail screen under the key "module" and not otherwise used here.
	 */
	protected String module_name;

	LayoutInflater inflater;

	public ContactsListAdapter(Activity context,
			List<ContactInfo> contactsList, String _module_name) {
		this.context = context;
		this.contactsList = contactsList;
		this.module_name = _module_name;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contactsList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A recycled row carries its ViewHolder as its tag, so the three findViewById lookups run
		// only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contact_detail_item1, null);
			holder.name = (TextView) convertView.findViewById(R.id.depart_txt);
			holder.phoneNum = (TextView) convertView
					.findViewById(R.id.num_txt);
			holder.phoneIcon = (ImageView) convertView
					.findViewById(R.id.phone_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContactInfo info = contactsList.get(position);
		holder.name.setText(info.getZgxm());

		// zylxfs picks which field is shown, and the matching flag (sfzcsjhm, sfzcbgdh or sfzcdh)
		// must equal "1". Values that are blank, whitespace or the literal text "null" show
		// nothing. For example, with zylxfs "bgdh", sfzcbgdh "1" and bgdh " 8123 ", the row shows
		// "8123". If sfzcbgdh is "0", the row shows "".
		if (!Constants.cs.isEmpty()) {
			if (Constants.cs.get("zylxfs").equals("sjhm")){
				if(info.getSjhm()!= null && !"".equals(info.getSjhm().trim()) && !"null".equals(info.getSjhm().trim()) && Constants.cs.get("sfzcsjhm").equals("1")){
					holder.phoneNum.setText(info.getSjhm().trim());
				} else {
					// Each empty case still calls setText(""), because a recycled row would
					// otherwise keep the previous contact's number.
					holder.phoneNum.setText("");
				}
			} else if (Constants.cs.get("zylxfs").equals("bgdh")){
				if(info.getBgdh()!= null && !"".equals(info.getBgdh().trim()) && !"null".equals(info.getBgdh().trim()) && Constants.cs.get("sfzcbgdh").equals("1")){
					holder.phoneNum.setText(info.getBgdh().trim());
				} else {
					holder.phoneNum.setText("");
				}
			} else if(Constants.cs.get("zylxfs").equals("dh")) {
				if(info.getDh()!= null && !"".equals(info.getDh().trim()) && !"null".equals(info.getDh().trim()) && Constants.cs.get("sfzcdh").equals("1")){
					holder.phoneNum.setText(info.getDh().trim());
				} else {
					holder.phoneNum.setText("");
				}
			} else {
				holder.phoneNum.setText("");
			}
		} else {
			holder.phoneNum.setText("");
		}

		// Read back after the text is set, so the icon handler uses exactly what the row displays,
		// including the empty string when no number qualified.
		final String num = holder.phoneNum.getText().toString();

		// Listeners are replaced on every bind because a recycled row's old handler would still
		// hold the previous position's info and num.
		holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 即时统计分析。通讯录电话本图标
				StatisticAnalysisUtil.countKeyEvent(context,
						"contact_department_click_call");
				if (num == null || num.trim().equals("") || num.trim().equals("null")) {
					ToastUtil.showMsg(context, "号码为空!");
				} else {
					// The dialog receives the number as shown, whichever number type was shown.
					ContactOptionDialog cpd = new ContactOptionDialog(
							context, R.style.dialog, info.getZgxm(),
							num.trim());
					cpd.setCanceledOnTouchOutside(true);
					cpd.show();
				}

			}
		});

		// The row handler looks the contact up in contactsList at click time by this index, not
		// through the captured info.
		final int temp = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 即时统计分析。通讯录查看详情
				StatisticAnalysisUtil.countKeyEvent(context,
						"contact_department_click_detail");

				Intent intent = new Intent(context, ContactsDetailVC.class);
				Bundle bundle = new Bundle();
				// putSerializable means ContactInfo must be Serializable for the extras to be
				// written.
				bundle.putSerializable("contact", contactsList.get(temp));
				bundle.putString("module", ContactsListAdapter.this.module_name);
				intent.putExtras(bundle);
				context.startActivity(intent);
				// Called right after startActivity so the slide-in and slide-out animations apply
				// to this transition.
				context.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name, phoneNum;
		private ImageView phoneIcon;
	}
}
