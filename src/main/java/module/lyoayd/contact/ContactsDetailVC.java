/*
 * Screen that shows one contact's details, received as a ContactInfo parcel in the "contact"
 * extra, and offers dialing and an import dialog. onCreate loads the layout and reads the extras.
 * It then calls initView, ininData and setListener in that order, because views must be found
 * before data fills them and before listeners attach. Tapping the mobile or phone icon opens the
 * dialer with that number, and the download button passes the single contact to ImportDialog. The
 * back arrow and the back key both close the screen with a slide-right animation.
 */
package module.lyoayd.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LYNetImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactsDetailVC extends BaseVC {

    private String module_name;
    private ImageButton dowm_btn;
    Context context;
    ContactInfo info;
    LYNetImageView photo;
    TextView nameText, departText, birthText, mobileText, phoneText, faxText, mailText, officeAddText;
    ImageButton mobileImg, phoneImg;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_detail_info2);
        context = this;
        // The starting Intent must carry extras, because module_name is read from them directly
        // and the contact parcel comes from the same Intent.
        Bundle b = getIntent().getExtras();
        module_name = b.getString("module_name");
        info = (ContactInfo) getIntent().getParcelableExtra("contact");
        initView();
        ininData();
        setListener();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        photo = (LYNetImageView) findViewById(R.id.user_photo);
        nameText = (TextView) findViewById(R.id.user_name_txt);
        departText = (TextView) findViewById(R.id.user_des_txt);
        birthText = (TextView) findViewById(R.id.user_birth_txt);
        mobileText = (TextView) findViewById(R.id.contact_detail_mobile_text);
        phoneText = (TextView) findViewById(R.id.contact_detail_phone_text);
        faxText = (TextView) findViewById(R.id.user_fax_txt);
        mailText = (TextView) findViewById(R.id.contact_detail_mail_text);
        officeAddText = (TextView) findViewById(R.id.contact_detail_office_address_text);
        mobileImg = (ImageButton) findViewById(R.id.contact_detail_mobile_icon);
        phoneImg = (ImageButton) findViewById(R.id.contact_detail_phone_icon);
        dowm_btn = (ImageButton) findViewById(R.id.dowm_btn);
    }

    private void ininData() {
        // When no contact arrived, the fields keep their layout defaults and a toast reports the
        // problem instead.
        if (info != null) {
            // The default portrait depends on xb: only the exact value 女 selects the woman
            // picture, while null or anything else, such as an empty string, gets the man picture.
            photo.setImageUrl(info.getTxdz(), true, true, true,
                    (info.getXb() == null || !info.getXb().equals("女")) ? R.drawable.man_portrait
                            : R.drawable.woman_portrait);
            nameText.setText(info.getYhm() == null ? "" : info.getYhm());
            departText.setText(info.getBmmc() == null ? "" : info.getBmmc());
            birthText.setText(info.getSr() == null ? "" : info.getSr());
            // The icon shows only when the number has non-blank text; for example, "  " hides it,
            // so the dial listener can fire only for a number that has content.
            if (info.getSjhm() != null
                    && !"".equals(info.getSjhm().trim())) {
                mobileText.setText(info.getSjhm());
                mobileImg.setVisibility(View.VISIBLE);
            } else {
                mobileText.setText("");
                mobileImg.setVisibility(View.GONE);
            }
            if (info.getDh() != null
                    && !"".equals(info.getDh().trim())) {
                phoneText.setText(info.getDh());
                phoneImg.setVisibility(View.VISIBLE);
            } else {
                phoneText.setText("");
                phoneImg.setVisibility(View.GONE);
            }
            faxText.setText(info.getCz() == null ? "" : info.getCz());
            // Blank mail is normalised to an empty string but, unlike the phone numbers, has no
            // icon to hide.
            if (info.getYx() != null && !"".equals(info.getYx().trim())) {
                mailText.setText(info.getYx());
            } else {
                mailText.setText("");
            }
            officeAddText.setText(info.getGgdz() == null ? "" : info.getGgdz());
        } else ToastUtil.showMsg(context, "数据异常!");
    }

    private void setListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        mobileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the same sjhm value shown in mobileText; the icon is visible only when
                // that value is non-blank.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:"
                        + info.getSjhm()));
                context.startActivity(phoneIntent);
            }
        });
        phoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:"
                        + info.getDh()));
                context.startActivity(phoneIntent);
            }
        });
        dowm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImportDialog takes a list, so the single contact is wrapped in a one-element
                // list, and the last argument is passed as an empty string.
                List<ContactInfo> data = new ArrayList<ContactInfo>();
                data.add(info);
                ImportDialog importDialog = new ImportDialog(context, R.style.dialog, data, "");
                importDialog.show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key event, so holding the key does not
        // finish the screen again on each repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return null;
    }

}
