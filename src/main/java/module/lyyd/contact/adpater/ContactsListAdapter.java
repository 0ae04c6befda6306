/*
 * Binds ContactInfo rows for a ListView. Each row shows the name and one phone number chosen by
 * the settings in Constants.cs, plus a phone icon that opens ContactOptionDialog for that number;
 * a click on the row opens ContactsDetailVC. The list is kept by reference, so the owner can
 * refill it and then call notifyDataSetChanged.
 */
package module.lyyd.contact.adpater;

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

import module.lyyd.contact.Constants;
import module.lyyd.contact.ContactOptionDialog;
import module.lyyd.contact.ContactsDetailVC;
import module.lyyd.contact.entity.ContactInfo;

/**
 * 联系人所有数据
 * 
 */
public class ContactsListAdapter extends BaseAdapter {
	Activity context;
	List<ContactInfo> contactsList;
	LayoutInflater inflater;
	/**
	 * Passed through to ContactsDetailVC under the "module" extra; SearchVC supplies its userName
	 * here.
	 */
	protected String module_name;

	public ContactsListAdapter(Activity context, List<ContactInfo> contactsList, String module_name) {
		super();
		this.context = context;
		this.contactsList = contactsList;
		this.module_name = module_name;
		this.inflater = LayoutInflater.from(context);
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
		ViewHolder holder = null;
		// Rows are recycled. A fresh view stores its child views in a ViewHolder tag, and a reused
		// view reads them back; all text and listeners are then reset below for the new position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contact_detail_item1, null);
			holder.name = (TextView) convertView.findViewById(R.id.depart_txt);
			holder.phoneNum = (TextView) convertView.findViewById(R.id.num_txt);
			holder.phoneIcon = (ImageView) convertView.findViewById(R.id.phone_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ContactInfo info = contactsList.get(position);
		holder.name.setText(info.getZgxm());
		// 按首选联系方式显示：手机号码\办公电话\电话
		if(!Constants.cs.isEmpty()){
			if (Constants.cs.get("zylxfs").equals("sjhm")) {
				// 手机号码不为空&&右侧加载手机号设置
				if (info.getSjhm() != null && !"".equals(info.getSjhm().trim())
						&& !"null".equals(info.getSjhm().trim()) && Constants.cs.get("sfzcsjhm").equals("1")) {
					holder.phoneNum.setText(info.getSjhm().trim());
				} else{
					holder.phoneNum.setText("");
				}
			} else if (Constants.cs.get("zylxfs").equals("bgdh")) {
				// 办公电话不为空&&右侧加载办公电话设置
				if (info.getBgdh() != null && !"".equals(info.getBgdh().trim())
						&& !"null".equals(info.getBgdh().trim()) && Constants.cs.get("sfzcbgdh").equals("1")) {
					holder.phoneNum.setText(info.getBgdh().trim());
				} else{
					holder.phoneNum.setText("");
				}
			} else if (Constants.cs.get("zylxfs").equals("dh")) {
				// 电话不为空&&右侧加载电话设置
				if (info.getDh() != null && !"".equals(info.getDh().trim()) && !"null".equals(info.getDh().trim())
						&& Constants.cs.get("sfzcdh").equals("1")) {
					holder.phoneNum.setText(info.getDh().trim());
				}else{
					
					holder.phoneNum.setText("");
				}
			} else {
				holder.phoneNum.setText("");
			}
		}else{
			holder.phoneNum.setText("");
		}
		// Captured once at bind time; a blank value makes the icon show the empty-number toast
		// instead of the dialog.
		final String num = holder.phoneNum.getText().toString();
		holder.phoneIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "contact_department_click_call");
				if (num != null && !num.trim().equals("") && !num.trim().equals("null")) {
					// The dialog gets the number shown in the row, whichever contact type it
					// comes from.
					ContactOptionDialog cpd = new ContactOptionDialog(context, R.style.dialog, info.getZgxm(),
							num.trim());
					cpd.setCanceledOnTouchOutside(true);
					cpd.show();
				} else {
					ToastUtil.showMsg(context, "号码为空!");
				}
			}

		});
		// The row click looks the contact up by position in the shared list at click time, so it
		// gets whatever entry is at that index then.
		final int temp = position;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "contact_department_click_detail");
				Intent intent = new Intent(context, ContactsDetailVC.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("contact", contactsList.get(temp));
				bundle.putString("module", module_name);
				intent.putExtras(bundle);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name, phoneNum;
		private ImageView phoneIcon;

	}
}
