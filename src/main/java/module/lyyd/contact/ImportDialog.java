/*
 * Confirmation dialog that copies one or more directory contacts into the phone's address book.
 * The constructor sizes the window to its content, puts the single contact's name or the given
 * group name in the prompt, and wires the two buttons. Confirming inserts each contact through
 * ContactUtil, with the phone numbers gathered by getPhoneList.
 */
package module.lyyd.contact;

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

import module.lyyd.contact.entity.ContactInfo;

public class ImportDialog extends Dialog {

	public Context mContext;

	public ImportDialog(final Context context, int theme,final List<ContactInfo> contactInfoList,String name) {
		super(context, theme);
		mContext = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_import_sure_dialog);
		ViewGroup.LayoutParams params = getWindow().getAttributes();

		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);
		
		TextView content_txt = (TextView)findViewById(R.id.content_txt);
		
		// With exactly one contact its own name is shown; otherwise name labels the whole set, and
		// an empty list also takes this branch.
		if(contactInfoList.size()==1){
			content_txt.setText(Html.fromHtml("<font color=\"#383741\">是否将</font><font color=\"#0099ff\">"+contactInfoList.get(0).getZgxm()+"</font><font color=\"#383741\">导入本地通讯录?</font>"));
		}else{
			content_txt.setText(Html.fromHtml("<font color=\"#383741\">是否将</font><font color=\"#0099ff\">"+name+"</font><font color=\"#383741\">导入本地通讯录?</font>"));
		}
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContactUtil cu = new ContactUtil();
				// Each contact is inserted separately, so one failure only shows a toast and the
				// loop goes on; dismiss is called per contact but does not stop the loop.
				for(int i=0;i<contactInfoList.size();i++){
					ContactInfo contactInfo = contactInfoList.get(i);
					try {
						cu.insertContact(mContext,contactInfo.getZgxm(),
								getPhoneList(contactInfo),contactInfo.getBgdz(),contactInfo.getYx());
					} catch (Exception e) {
						ToastUtil.showMsg(mContext, "导入失败!");
						e.printStackTrace();
					}
					dismiss();
				}
				
			}
		});
	}

	/**
	 * Joins the comma-separated mobile, office and other numbers in that order, skipping empty
	 * pieces. For example, sjhm "138,,139" with empty bgdh and dh gives [138, 139]. Duplicates are
	 * kept, and each getter must return non-null.
	 */
	protected List<String> getPhoneList(ContactInfo contactInfo) {
		List<String> result = new ArrayList<String>();
		String mobileNumbers = contactInfo.getSjhm();
		if(!mobileNumbers.equals("")){
			String[] mobiles = mobileNumbers.split(",");
			for(String mobile:mobiles){
				if(!mobile.equals(""))
					result.add(mobile);
			}
		}
		String officeNumbers = contactInfo.getBgdh();
		if(!officeNumbers.equals("")){
			String[] offices = officeNumbers.split(",");
			for(String office:offices){
				if(!office.equals(""))
					result.add(office);
			}
		}
		String dh = contactInfo.getDh();
		if(!dh.equals("")){
			String[] dhs = dh.split(",");
			for(String dh1:dhs){
				if(!dh1.equals(""))
					result.add(dh1);
			}
		}
		return result;
	}

}
