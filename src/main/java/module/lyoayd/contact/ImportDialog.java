/*
 * Asks the user to confirm copying one or more contacts into the device address book. The
 * constructor builds the whole dialog. It shows a prompt naming the single contact, or the
 * caller-supplied name when the list holds several, and wires cancel to dismiss. Confirm inserts
 * each contact through ContactUtil. getPhoneList merges the mobile and other phone fields into the
 * list of numbers passed with each insert.
 */
package module.lyoayd.contact;

import android.app.ActionBar;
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

/**
 * 导入联系人对话框
 */

public class ImportDialog extends Dialog {

    public Context mContext;

    public ImportDialog(Context context, int theme,
                        final List<ContactInfo> contactInfoList, String name) {
        super(context, theme);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contacts_import_sure_dialog);
        // getAttributes returns WindowManager.LayoutParams, so the cast back is valid;
        // wrap-content lets the dialog size itself to its layout.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        //设置宽高
        params.height = ActionBar.LayoutParams.WRAP_CONTENT;
        params.width = ActionBar.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        TextView content_txt = (TextView) findViewById(R.id.content_txt);
        // One contact is named directly; for several, the caller's name (such as a department) is
        // shown in the highlighted span.
        if (contactInfoList.size() == 1) {
            content_txt.setText(Html
                    .fromHtml("<font color=\"#383741\">是否将</font>"
                            + "<font color=\"#0099ff\">"
                            + contactInfoList.get(0).getYhm()
                            + "</font><font color=\"#383741\">导入本地通讯录?</font>"));
        } else {
            content_txt.setText(Html
                    .fromHtml("<font color=\"#383741\">是否将</font>"
                            + "<font color=\"#0099ff\">"
                            + name
                            + "</font><font color=\"#383741\">导入本地通讯录?</font>"));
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
                // A failed insert shows a toast and prints the exception inside the loop, so the
                // remaining contacts are still attempted.
                for (int i = 0; i < contactInfoList.size(); i++) {

                    ContactInfo contactInfo = contactInfoList.get(i);
                    try {
                        cu.insertContact(mContext, contactInfo.getYhm(),
                                getPhoneList(contactInfo),
                                contactInfo.getGgdz(), contactInfo.getYx());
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
     * Splits the comma-separated getSjhm and then getDh values, skipping empty pieces; e.g. sjhm
     * ",138" and dh "0571" give ["138", "0571"]. Neither field may be null, since equals is called
     * on them directly.
     */
    protected List<String> getPhoneList(ContactInfo contactInfo) {
        List<String> result = new ArrayList<String>();
        String sjhmStr = contactInfo.getSjhm();
        if (!sjhmStr.equals("")) {
            String[] sjhmStrs = sjhmStr.split(",");
            for (String phone : sjhmStrs) {
                if (!phone.equals("")) {
                    result.add(phone);
                }
            }

        }
        String dhStr = contactInfo.getDh();
        if (!dhStr.equals("")) {
            String[] sjhmStrs = dhStr.split(",");
            for (String phone : sjhmStrs) {
                if (!phone.equals("")) {
                    result.add(phone);
                }
            }
        }

        return result;
    }
}
