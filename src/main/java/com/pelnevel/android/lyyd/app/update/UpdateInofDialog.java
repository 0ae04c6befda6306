/*
 * Shows an update prompt with the app name plus version and a numbered list of changes; callers
 * wire the later and now buttons through setters that return this for chaining, and can hide the
 * later button.
 */
package com.pelnevel.android.lyyd.app.update;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

public class UpdateInofDialog extends Dialog {

	private Button mBtnOk;
	private Button mBtnCancel;
	private TextView contentText;
	private TextView versionText;
	public UpdateInofDialog(Context context,String content,String version,String contentLength) {
		super(context,R.style.NoTitleDialog);
		View view = View.inflate(context, R.layout.version_update_dialog, null);
		setContentView(view);
		
		versionText = (TextView)findViewById(R.id.version_info);
		versionText.setText(context.getResources().getString(R.string.app_name)+"V"+version);
		contentText = (TextView)findViewById(R.id.version_content);
		// Entries are split on ';' and numbered from 0, so content "a;b" becomes "0.a" and "1.b"
		// on separate lines.
		String[] contentArr = content.split(";");
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<contentArr.length;i++){
			sb.append(i+"."+contentArr[i]+"\n");
		}
		contentText.setText(sb.toString());
		mBtnCancel = (Button)findViewById(R.id.later_btn);
		mBtnOk = (Button)findViewById(R.id.now_btn);
	}
	public UpdateInofDialog setBtnOkListener(android.view.View.OnClickListener btn_ok_listener){
		mBtnOk.setOnClickListener(btn_ok_listener);
		return this;
	}
	public UpdateInofDialog setBtnCancelListener(android.view.View.OnClickListener btn_cancel_listener){
		mBtnCancel.setOnClickListener(btn_cancel_listener);
		return this;
	}
	public UpdateInofDialog setBtnOkIcon(int resid) {
		mBtnOk.setBackgroundResource(resid);
		return this;
	}
	public UpdateInofDialog setBtnCancelIcon(int resid) {
		mBtnCancel.setBackgroundResource(resid);
		return this;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed, so it never reaches Dialog's default handling; all other keys pass
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * With BACK already blocked, this removes the later choice and leaves the now button as the
	 * only one of the two wired buttons still shown.
	 */
	public void hideBtnCancel(){
		mBtnCancel.setVisibility(View.GONE);
	}
}
