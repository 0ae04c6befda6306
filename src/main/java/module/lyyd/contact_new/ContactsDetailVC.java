/*
 * Detail screen for one contact, passed in as a serialized "contact" extra. initView binds the
 * views and applies the switches in Constants.cs: it hides rows and, where a switch is "0", blanks
 * the contact's mobile and short-number fields. ininData then fills the fixed rows and inserts
 * extra rows for each additional comma-separated number, and setListener wires the import button.
 * The call order matters because ininData relies on the fields that initView blanked. Every dial
 * action logs a statistics event and opens the system dialer.
 */
package module.lyyd.contact_new;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LYNetImageView;

import java.util.ArrayList;
import java.util.List;

import module.lyyd.contact_new.entity.ContactInfo;

/**
 * 通讯录详情
 */
public class ContactsDetailVC extends BaseVC {

	/**
	 * Set to this activity in onCreate and captured by every click listener.
	 */
	Context context;
	private CommonViewTitle head;
	LYNetImageView photo;
	TextView nameText,departText,mobileText,phoneText,dhText,qqText,mailText,officeAddText;
	ImageView mobileImg,phoneImg,dhImg;
	ContactInfo info;
	private TextView dowm_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_detail_info1);
		context = this;
		
		// May be null if the extra is missing; ininData then shows an error toast instead of
		// filling the fields.
		info = (ContactInfo) getIntent().getSerializableExtra("contact");
		initView();
		ininData();
		setListener();
	}

	private void initView() {
		head = (CommonViewTitle) findViewById(R.id.ContactsTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		head.addCenterText(0, 21, R.id.none, "详情");
		
		photo = (LYNetImageView) findViewById(R.id.user_photo);
		nameText = (TextView) findViewById(R.id.user_name_txt);
		departText = (TextView) findViewById(R.id.user_des_txt);
		mobileText = (TextView) findViewById(R.id.contact_detail_mobile_text);
		phoneText = (TextView) findViewById(R.id.contact_detail_phone_text);
		dhText = (TextView) findViewById(R.id.contact_detail_dh_text);
		qqText = (TextView) findViewById(R.id.contact_detail_qq_text);
		mailText = (TextView) findViewById(R.id.contact_detail_mail_text);
		officeAddText = (TextView) findViewById(R.id.contact_detail_office_address_text);
		mobileImg = (ImageView) findViewById(R.id.contact_detail_mobile_icon);
		phoneImg = (ImageView) findViewById(R.id.contact_detail_phone_icon);
		dhImg = (ImageView) findViewById(R.id.contact_detail_dh_icon);
		dowm_btn = (TextView) findViewById(R.id.dowm_btn);
		
		RelativeLayout mobile_layout=(RelativeLayout) findViewById(R.id.mobile_layout);
		RelativeLayout phone_layout=(RelativeLayout) findViewById(R.id.phone_layout);
		RelativeLayout dh_layout=(RelativeLayout) findViewById(R.id.dh_layout);
		RelativeLayout qq_layout=(RelativeLayout) findViewById(R.id.qq_layout);
		RelativeLayout mail_layout=(RelativeLayout) findViewById(R.id.mail_layout);
		RelativeLayout address_layout=(RelativeLayout) findViewById(R.id.address_layout);
		
		//sfzcqqhm
		if(!Constants.cs.isEmpty()){
			if(Constants.cs.get("sfzcqqhm").equals("0")){
				qq_layout.setVisibility(View.GONE);
			}
		}
		//dh
		if(!Constants.cs.isEmpty()){
			if(Constants.cs.get("sfzcdh").equals("0")){
				dh_layout.setVisibility(View.GONE);
				// Blanking the short number makes ininData take its empty branch, so no extra
				// short-number rows are added under a hidden row.
				if (info != null) info.setDh("");
			}
		}
		//sfzcbgdh
		if(!Constants.cs.isEmpty()){
			if(Constants.cs.get("sfzcbgdh").equals("0")){
				// Office numbers are not blanked here; instead ininData checks this row's
				// visibility before adding their extra rows.
				phone_layout.setVisibility(View.GONE);
			}
		}
		if(!Constants.cs.isEmpty()){
			//sfzcdz
			if(Constants.cs.get("sfzcdz").equals("0")){
				address_layout.setVisibility(View.GONE);
			}
		}
		if(!Constants.cs.isEmpty()){
			//sfzcsjhm
			if(Constants.cs.get("sfzcsjhm").equals("0")){
				mobile_layout.setVisibility(View.GONE);
				// Same blanking as for the short number, applied to the mobile field.
				if (info != null) info.setSjhm("");
			}
		}
		if(!Constants.cs.isEmpty()){
			//sfzcyx
			if(Constants.cs.get("sfzcyx").equals("0")){
				mail_layout.setVisibility(View.GONE);
			}
		}
	}

	private void ininData() {
		if (null != info) {
			// Passes an empty URL together with a default portrait chosen by gender: "女" gives the
			// woman portrait, and anything else, including null, gives the man portrait.
			photo.setImageUrl("", true, true, true, 
					(null != info.getXb() && info.getXb().toString().equals("女"))?R.drawable.woman_portrait
					:R.drawable.man_portrait);
			nameText.setText(info.getZgxm());
			
			// Insertion index into contact_add, shared by all three number types so their extra
			// rows stay grouped in order. For example, mobiles "a,b,c" put b at 1 and c at 2, and
			// a second office number then goes to 3.
			int pos = 0; 
			LinearLayout contact_detailLayout = (LinearLayout) findViewById(R.id.contact_add);
			
			//手机
			if (null != info.getSjhm() && !"".equals(info.getSjhm().trim())) {
				// The first number fills the fixed row; each further number gets its own inflated
				// contact_info_item row.
				final String[]mobile_num=info.getSjhm().split(",");
				if(mobile_num.length>1){
					for (int i = 1; i < mobile_num.length; i++) {
						pos++;
						// Copied into a final local so the listener may capture it and each row
						// dials its own number.
						final int index = i;
						// Inflated without a parent, so the item's root layout params are dropped
						// and addView supplies default ones.
						View inflater = LayoutInflater.from(context).inflate(R.layout.contact_info_item, null);
						ImageView icon = (ImageView) inflater.findViewById(R.id.item_icon);
						TextView name = (TextView) inflater.findViewById(R.id.item_name);
						TextView num = (TextView) inflater.findViewById(R.id.item_num);
						ImageView callImg = (ImageView) inflater.findViewById(R.id.contact_detail_icon);
						icon.setImageResource(R.drawable.contact_phone);
						name.setText("手机");
						num.setText(mobile_num[i]);
						callImg.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Counted before dialing, under the same key for every number
								// type.
								StatisticAnalysisUtil.countKeyEvent(context,
										"contact_detail_click_call");
								Intent phoneIntent = new Intent("android.intent.action.DIAL",
										Uri.parse("tel:" + mobile_num[index]));
								context.startActivity(phoneIntent);
							}
						});
						// Inserted at pos, right after the previous extra row, rather than
						// appended to the end of the layout.
						contact_detailLayout.addView(inflater, pos);
					}
					
				}
				
				// The fixed row and its call icon show the first number; the icon is hidden in the
				// else branch when there is no number.
				mobileText.setText(mobile_num[0]);
				mobileImg.setVisibility(View.VISIBLE);
				mobileImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatisticAnalysisUtil.countKeyEvent(context,
								"contact_detail_click_call");
						Intent phoneIntent = new Intent("android.intent.action.DIAL",
								Uri.parse("tel:" + mobile_num[0]));
						context.startActivity(phoneIntent);
					}
				});
			} else {
				mobileText.setText("");
				mobileImg.setVisibility(View.GONE);
			}
			//电话
			if(null != info.getBgdh() && !"".equals(info.getBgdh().trim())){
				final String[]mobile_num=info.getBgdh().split(",");
				// Extra office rows are added only if initView left the office row visible, though
				// the first number is still written into the hidden row.
				if(mobile_num.length>1 && findViewById(R.id.phone_layout).getVisibility() == View.VISIBLE){
					for (int i = 1; i < mobile_num.length; i++) {
						pos++;
						final int index = i;
						View inflater = LayoutInflater.from(context).inflate(R.layout.contact_info_item, null);
						ImageView icon = (ImageView) inflater.findViewById(R.id.item_icon);
						TextView name = (TextView) inflater.findViewById(R.id.item_name);
						TextView num = (TextView) inflater.findViewById(R.id.item_num);
						ImageView callImg = (ImageView) inflater.findViewById(R.id.contact_detail_icon);
						icon.setImageResource(R.drawable.contact_tel);
						name.setText("电话");
						num.setText(mobile_num[i]);
						callImg.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								StatisticAnalysisUtil.countKeyEvent(context,
										"contact_detail_click_call");
								Intent phoneIntent = new Intent("android.intent.action.DIAL",
										Uri.parse("tel:" + mobile_num[index]));
								context.startActivity(phoneIntent);
							}
						});
						contact_detailLayout.addView(inflater, pos);
					}
					
				}
				
				phoneText.setText(mobile_num[0]);
				phoneImg.setVisibility(View.VISIBLE);
				phoneImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatisticAnalysisUtil.countKeyEvent(context,
								"contact_detail_click_call");
						Intent phoneIntent = new Intent("android.intent.action.DIAL",
								Uri.parse("tel:" + mobile_num[0]));
						context.startActivity(phoneIntent);
					}
				});
			} else {
				phoneText.setText("");
				phoneImg.setVisibility(View.GONE);
			}
			//短号
			if (null != info.getDh() && !"".equals(info.getDh().trim())) {
				final String[]mobile_num=info.getDh().split(",");
				if(mobile_num.length>1){
					for (int i = 1; i < mobile_num.length; i++) {
						pos++;
						final int index = i;
						View inflater = LayoutInflater.from(context).inflate(R.layout.contact_info_item, null);
						ImageView icon = (ImageView) inflater.findViewById(R.id.item_icon);
						TextView name = (TextView) inflater.findViewById(R.id.item_name);
						TextView num = (TextView) inflater.findViewById(R.id.item_num);
						ImageView callImg = (ImageView) inflater.findViewById(R.id.contact_detail_icon);
						icon.setImageResource(R.drawable.contact_sphone);
						name.setText("短号");
						num.setText(mobile_num[i]);
						callImg.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								StatisticAnalysisUtil.countKeyEvent(context,
										"contact_detail_click_call");
								Intent phoneIntent = new Intent("android.intent.action.DIAL",
										Uri.parse("tel:" + mobile_num[index]));
								context.startActivity(phoneIntent);
							}
						});
						contact_detailLayout.addView(inflater, pos);
					}
					
				}
				
				dhText.setText(mobile_num[0]);
				dhImg.setVisibility(View.VISIBLE);
				dhImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatisticAnalysisUtil.countKeyEvent(context,
								"contact_detail_click_call");
						Intent phoneIntent = new Intent("android.intent.action.DIAL",
								Uri.parse("tel:" + mobile_num[0]));
						context.startActivity(phoneIntent);
					}
				});
			} else {
				dhText.setText("");
				dhImg.setVisibility(View.GONE);
			}
			
			// QQ and mail are shown whole, without splitting on commas, and have no dial action.
			if (null != info.getQqhm() && !"".equals(info.getQqhm().trim())) {
				qqText.setText(info.getQqhm());
			} else {
				qqText.setText("");
			}
			if (null != info.getYx() && !"".equals(info.getYx().trim())) {
				mailText.setText(info.getYx());
			} else {
				mailText.setText("");
			}
			// Set as is, unlike the fields above, which first go through empty checks.
			officeAddText.setText(info.getBgdz());
			
		} else {
			// Nothing is filled in, so the views keep their layout defaults.
			ToastUtil.showMsg(context, "数据异常!");
		}
	}

	private void setListener() {
		dowm_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context,
						"contact_detail_click_import");
				List<ContactInfo> data = new ArrayList<ContactInfo>();
				data.add(info);
				// The single contact is passed to ImportDialog as a one-item list.
				ImportDialog dialog = new ImportDialog(context,R.style.dialog,data,"");
				dialog.show();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the screen with a slide-right animation; super still runs,
		// so the base class also sees the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public String getPageName() {
		return "contact_detail";
	}
	
}
