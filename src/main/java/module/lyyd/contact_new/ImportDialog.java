/*
 * Shows a confirmation dialog that asks whether to import one or more contacts into the device's
 * address book, and on confirmation writes each contact through ContactUtil.insertContact. The
 * constructor builds the whole dialog: it inflates the layout, sizes the window to its content,
 * fills the prompt text and wires the two buttons. For each insert, getPhoneList supplies the
 * phone numbers by merging the contact's two comma-separated number fields.
 */
package module.lyyd.contact_new;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ContactUtil;
import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.contact_new.entity.ContactInfo;

public class ImportDialog extends Dialog {
	public Context mContext;

	public ImportDialog(Context context, int theme,
			final List<ContactInfo> contactInfoList, String name) {
		super(context, theme);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_import_sure_dialog);
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(
				(WindowManager.LayoutParams) params);
		// With exactly one contact, the highlighted part of the prompt is that contact's name; for
		// any other list size, including zero, the name passed by the caller is shown instead.
		TextView content_txt = (TextView) this.findViewById(R.id.content_txt);
		if (contactInfoList.size() == 1) {
			content_txt.setText(Html
					.fromHtml("<font color=\"#383741\">是否将</font>"
							+ "<font color=\"#0099ff\">"
							+ contactInfoList.get(0).getZgxm() + "</font>"
							+ "<font color=\"#383741\">导入本地通讯录?</font>"));
		} else {
			content_txt.setText(Html.fromHtml("<font color=\"#383741\">是否将</font>"
					+ "<font color=\"#0099ff\">"
					+ name
					+ "</font>"
					+ "<font color=\"#383741\">导入本地通讯录?</font>"));
		}

		// ===============button 按钮监听=====================

		findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImportDialog.this.dismiss();
					}
				});
		findViewById(R.id.sure_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ContactUtil cu = new ContactUtil();
						for (int i = 0; i < contactInfoList.size(); i++) {
							ContactInfo contactInfo = contactInfoList.get(i);
							// A failure for one contact shows a toast and prints the stack trace,
							// and the loop still goes on to the next contact.
							try {
								cu.insertContact(mContext,
										contactInfo.getZgxm(),
										getPhoneList(contactInfo),
										contactInfo.getBgdz(),
										contactInfo.getYx());
							} catch (Exception e) {
								ToastUtil.showMsg(mContext, "导入失败!");
								e.printStackTrace();
							}
							ImportDialog.this.dismiss();
						}
					}
				});
	}

	/**
	 * Mobile numbers come first, then the numbers from the other number field; each field is split
	 * on commas and empty pieces are dropped, so for example "138,,139" and "" give [138, 139].
	 */
	protected List<String> getPhoneList(ContactInfo contactInfo) {
		List<String> result;
		result = new ArrayList<String>();
		String m = contactInfo.getSjhm();
		if (!m.equals("")) {
			String[] split = m.split(",");
			for (String s : split) {
				if (!s.equals(""))
					result.add(s);
			}
		}
		m = contactInfo.getDh();
		if (!m.equals("")) {
			String[] split = m.split(",");
			for (String s : split) {
				if (!s.equals(""))
					result.add(s);
			}
		}
		return result;
	}

}
