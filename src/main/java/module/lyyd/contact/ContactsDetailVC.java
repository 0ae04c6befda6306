/*
 * Detail screen for one contact passed in the "contact" intent extra. onCreate first applies the
 * module settings in Constants.cs, hiding rows and blanking the matching fields of the contact. It
 * then fills the fixed rows, adds extra rows for additional numbers, and wires the import button.
 * Blanking in initView makes ininData treat switched-off fields as empty. Each dial action opens
 * the dialer with the number and records a click event for statistics.
 */
package module.lyyd.contact;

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

import module.lyyd.contact.entity.ContactInfo;

public class ContactsDetailVC extends BaseVC {

	LYNetImageView photo; // 用户头像
	TextView nameText; // 用户名称
	TextView departText; // 用户部门
	TextView mobileText; // 移动电话
	TextView phoneText; // 电话
	TextView dhText; // 短号
	TextView qqText; // QQ号码
	TextView mailText; // 电子邮箱
	TextView officeAddText; // 办公地址
	ImageView mobileImg; // 拨号界面按钮
	ImageView phoneImg; // 拨号界面按钮
	ImageView dhImg; // 拨号界面按钮
	private CommonViewTitle head;
	/**
	 * Button that offers to import this contact through ImportDialog.
	 */
	private TextView dowm_btn;

	/**
	 * Set once in onCreate from the intent; when it is null, the settings blanking is skipped and
	 * only a toast is shown.
	 */
	ContactInfo info; // 联系人类

	/**
	 * The activity itself, stored for use inside the click listeners.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_detail_info1);
		context = this;
		info = (ContactInfo) getIntent().getParcelableExtra("contact");
		// initView must run before ininData, since it clears the fields that the settings turn
		// off.
		initView();
		ininData();
		setListener();
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		head = (CommonViewTitle) findViewById(R.id.ContactsTitle);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		head.addCenterText(0, 21, R.id.none, "详情");
		photo = (LYNetImageView) findViewById(R.id.user_photo);
		nameText = (TextView) findViewById(R.id.user_name_txt);
		departText = (TextView) findViewById(R.id.user_des_txt);

		mobileText = (TextView) this.findViewById(R.id.contact_detail_mobile_text);
		phoneText = (TextView) this.findViewById(R.id.contact_detail_phone_text);
		dhText = (TextView) this.findViewById(R.id.contact_detail_dh_text);
		qqText = (TextView) this.findViewById(R.id.contact_detail_qq_text);
		mailText = (TextView) this.findViewById(R.id.contact_detail_mail_text);
		officeAddText = (TextView) this
				.findViewById(R.id.contact_detail_office_address_text);
		mobileImg = (ImageView) findViewById(R.id.contact_detail_mobile_icon);
		phoneImg = (ImageView) findViewById(R.id.contact_detail_phone_icon);
		dhImg = (ImageView) findViewById(R.id.contact_detail_dh_icon);
		dowm_btn = (TextView) findViewById(R.id.dowm_btn);

		RelativeLayout mobile_layout = (RelativeLayout) findViewById(R.id.mobile_layout); // 手机
		RelativeLayout phone_layout = (RelativeLayout) findViewById(R.id.phone_layout); // 办公电话
		RelativeLayout dh_layout = (RelativeLayout) findViewById(R.id.dh_layout); // 短号
		RelativeLayout qq_layout = (RelativeLayout) findViewById(R.id.qq_layout); // qq号码
		RelativeLayout mail_layout = (RelativeLayout) findViewById(R.id.mail_layout); // 邮箱
		RelativeLayout address_layout = (RelativeLayout) findViewById(R.id.address_layout); // 办公地点
		/* 根据通讯录模块设置界面显示对应布局 */
		if (!Constants.cs.isEmpty()
				&& Constants.cs.get("sfzcqqhm").equals("0")) {
			qq_layout.setVisibility(View.GONE);
			if (info != null) info.setQqhm("");
		}
		if (!Constants.cs.isEmpty()
				&& Constants.cs.get("sfzcdh").equals("0")) {
			dh_layout.setVisibility(View.GONE);
			if (info != null) info.setDh("");
		}
		if (!Constants.cs.isEmpty()
				&& Constants.cs.get("sfzcbgdh").equals("0")) {
			phone_layout.setVisibility(View.GONE);
			if (info != null) info.setBgdh("");
		}
		if (!Constants.cs.isEmpty()
				&& Constants.cs.get("sfzcdz").equals("0")) {
			address_layout.setVisibility(View.GONE);
			if (info != null) info.setBgdz("");
		}
		if (!Constants.cs.isEmpty()
				&& Constants.cs.get("sfzcsjhm").equals("0")) {
			mobile_layout.setVisibility(View.GONE);
			if (info != null) info.setSjhm("");
		}
		if (!Constants.cs.isEmpty()
				&& Constants.cs.get("sfzcyx").equals("0")) {
			mail_layout.setVisibility(View.GONE);
			if (info != null) info.setYx("");
		}

	}

	@SuppressWarnings("deprecation")
	private void ininData() {
		if (info != null) {
			// The image is loaded from the avatar URL; the placeholder is the woman portrait only
			// when the gender field reads "女", otherwise the man portrait.
			photo.setImageUrl(info.getTx(), true, true, true,
					info.getXb() != null && info.getXb().toString().equals("女") ? R.drawable.woman_portrait
							: R.drawable.man_portrait);
			nameText.setText(info.getZgxm());
			departText.setText(info.getBmmc());
			// 手机
			int pos = 0;
			final LinearLayout contact_detailLayout = (LinearLayout) findViewById(R.id.contact_add);
			// A blank or whitespace-only value counts as no number: the text is cleared and the
			// dial icon hidden.
			if (info.getSjhm() != null && !"".equals(info.getSjhm().trim())) {
				// The first number fills the fixed row; every later one gets its own inflated row
				// with a dial icon.
				final String[] mobile_num = info.getSjhm().split(",");
				if (mobile_num.length > 1) {
					for (int i = 1; i < mobile_num.length; i++) {
						pos++;
						// The loop index is copied into a final local so each row's listener dials
						// its own number.
						final int index = i;
						View inflater = LayoutInflater.from(context).inflate(
								R.layout.contact_info_item, null);
						ImageView item_icon = (ImageView) inflater
								.findViewById(R.id.item_icon);
						item_icon.setImageResource(R.drawable.contact_phone);
						TextView item_name = (TextView) inflater
								.findViewById(R.id.item_name);
						item_name.setText("手机");
						TextView item_num = (TextView) inflater
								.findViewById(R.id.item_num);
						item_num.setText(mobile_num[i]);
						ImageView icon = (ImageView) inflater
								.findViewById(R.id.contact_detail_icon);
						icon.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_call");
								Intent phoneIntent = new Intent(
										"android.intent.action.DIAL", Uri
												.parse("tel:" + mobile_num[index]));
								context.startActivity(phoneIntent);

							}
						});
						contact_detailLayout.addView(inflater, pos);
					}
				}
				// For example, "13800,13900" shows 13800 here and adds one extra row for 13900.
				mobileText.setText(mobile_num[0]);
				mobileImg.setVisibility(View.VISIBLE);
				mobileImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_call");
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL", Uri.parse("tel:"
										+ mobile_num[0]));
						context.startActivity(phoneIntent);
					}
				});

			} else {
				mobileText.setText("");
				mobileImg.setVisibility(View.GONE);
			}
			// 电话
			if (info.getBgdh() != null && !"".equals(info.getBgdh().trim())) {
				// Same split as for mobiles, with the office phone icon and label on the extra
				// rows.
				final String[] mobile_num = info.getBgdh().split(",");
				if (mobile_num.length > 1) {
					for (int i = 1; i < mobile_num.length; i++) {
						pos++;
						final int index = i;
						View inflater = LayoutInflater.from(context).inflate(
								R.layout.contact_info_item, null);
						ImageView item_icon = (ImageView) inflater
								.findViewById(R.id.item_icon);
						item_icon.setImageResource(R.drawable.contact_tel);
						TextView item_name = (TextView) inflater
								.findViewById(R.id.item_name);
						item_name.setText("电话");
						TextView item_num = (TextView) inflater
								.findViewById(R.id.item_num);
						item_num.setText(mobile_num[i]);
						ImageView icon = (ImageView) inflater
								.findViewById(R.id.contact_detail_icon);
						icon.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_call");
								Intent phoneIntent = new Intent(
										"android.intent.action.DIAL", Uri
												.parse("tel:" + mobile_num[index]));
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
						StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_call");
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL", Uri.parse("tel:"
										+ mobile_num[0]));
						context.startActivity(phoneIntent);
					}
				});
			} else {
				phoneText.setText("");
				phoneImg.setVisibility(View.GONE);
			}
			// 短号
			if (info.getDh() != null && !"".equals(info.getDh().trim())) {
				// Same pattern again for the short number field.
				final String[] mobile_num = info.getDh().split(",");
				if (mobile_num.length > 1) {
					for (int i = 1; i < mobile_num.length; i++) {
						pos++;
						final int index = i;
						View inflater = LayoutInflater.from(context).inflate(
								R.layout.contact_info_item, null);
						ImageView item_icon = (ImageView) inflater
								.findViewById(R.id.item_icon);
						item_icon.setImageResource(R.drawable.contact_sphone);
						TextView item_name = (TextView) inflater
								.findViewById(R.id.item_name);
						item_name.setText("短号");
						TextView item_num = (TextView) inflater
								.findViewById(R.id.item_num);
						item_num.setText(mobile_num[i]);
						ImageView icon = (ImageView) inflater
								.findViewById(R.id.contact_detail_icon);
						icon.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_call");
								Intent phoneIntent = new Intent(
										"android.intent.action.DIAL", Uri
												.parse("tel:" + mobile_num[index]));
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
						StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_call");
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL", Uri.parse("tel:"
										+ mobile_num[0]));
						context.startActivity(phoneIntent);
					}
				});
			} else {
				dhText.setText("");
				dhImg.setVisibility(View.GONE);
			}
			// QQ号码
			if (info.getQqhm() != null && !"".equals(info.getQqhm().trim()))
				qqText.setText(info.getQqhm());
			else
				qqText.setText("");
			// 电子邮箱
			if (info.getYx() != null && !"".equals(info.getYx().trim()))
				mailText.setText(info.getYx());
			else
				mailText.setText("");
			// 办公地址
			officeAddText.setText(info.getBgdz());
		} else {
			// Reached when the activity was started without a contact extra.
			ToastUtil.showMsg(context, "数据异常!");
		}
	}

	private void setListener() {
		// The contact is wrapped in a one-element list with an empty department name, so the same
		// dialog serves single and list import.
		dowm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticAnalysisUtil.countKeyEvent(context, "contact_detail_click_import");
				List<ContactInfo>	data = new ArrayList<ContactInfo>();
				data.add(info);
				ImportDialog dialog  = new ImportDialog(context, R.style.dialog,data,"");
				dialog.show();

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with no key repeat closes the screen with a slide-right animation; the
		// event still passes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public String getPageName() {
		// Fixed page key returned to BaseVC.
		return "contact_detail";
	}

}
