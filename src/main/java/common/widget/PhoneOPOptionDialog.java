/*
 * Dialog that shows a person's name with cancel, import and call buttons. Import adds the name and
 * number list to the contacts through ContactUtil. Call dials directly when there is one number
 * and otherwise opens a PhoneDialog to choose one. For type "common" or "office" the import and
 * call buttons first record a matching statistics event; other types record nothing.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ContactUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;

import java.util.List;

public class PhoneOPOptionDialog extends Dialog{
	public Context mContext;
	//统计用的 type 属性
	String mType="";
	
	public PhoneOPOptionDialog(Context context, int theme,final String personName,final List<String> phonenum,String type) {
		super(context, theme);
		this.mContext = context;
		this.mType = type;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.phone_op_dialog);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
		
		TextView content_txt = (TextView)findViewById(R.id.content_txt);
		// The name is wrapped in a font tag and parsed by Html.fromHtml, so any markup inside the
		// name is also interpreted.
		content_txt.setText(Html.fromHtml("<font color=\"#383741\">"+personName+"</font>"));
		
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		findViewById(R.id.import_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//统计事件
				if("common".equals(mType)){
					StatisticAnalysisUtil.countKeyEvent(mContext, "yellowPage_common_click_import");
				}else if("office".equals(mType)){
					StatisticAnalysisUtil.countKeyEvent(mContext, "yellowPage_office_click_import");
				}
				ContactUtil cu = new ContactUtil();
				try {
					// Any exception during the insert only shows a failure toast; the dialog is
					// dismissed afterwards either way.
					cu.testInsertBatch(mContext,personName,phonenum);
				} catch (Exception e) {
					ToastUtil.showMsg(mContext, "导入失败!");
					e.printStackTrace();
				}
				dismiss();
			}
		});
		
		findViewById(R.id.call_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//统计事件
				if("common".equals(mType)){
					StatisticAnalysisUtil.countKeyEvent(mContext, "yellowPage_common_click_call");
				}else if("office".equals(mType)){
					StatisticAnalysisUtil.countKeyEvent(mContext, "yellowPage_office_click_call");
				}
				dismiss();
				// A null list only dismisses the dialog.
				if(phonenum != null){
					// One number opens the dialer prefilled with it and places no call. Any other
					// size, including an empty list, goes to PhoneDialog.
					if(phonenum.size() == 1){
						Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phonenum.get(0)));  
						mContext.startActivity(phoneIntent); 
					}else{
						PhoneDialog dialog = new PhoneDialog(mContext,R.style.dialog,personName,phonenum);
						dialog.show();
					}
				}
			}
		});
	}
	
	/**
	 * Joins the numbers with commas and no trailing comma, e.g. ["123","456"] gives "123,456"; an
	 * empty list gives "".
	 */
	private String getPhones(List<String> phonenum) {
		String re = "";
		for(int i=0;i<phonenum.size();i++){
			re += phonenum.get(i);
			if(i<phonenum.size()-1)
				re +=",";
		}
		return re;
	}
}
