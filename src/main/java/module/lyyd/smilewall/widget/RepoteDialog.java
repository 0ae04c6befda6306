/*
 * Builds a two-button dialog and fills its title, body text and button labels through chainable
 * setters. Each constructor sets the layout and looks up the views before returning. Either button
 * dismisses the dialog, then notifies the callback if one is set.
 */
package module.lyyd.smilewall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

public class RepoteDialog extends Dialog implements View.OnClickListener{
	private Button btnCancel;
	private Button btnSure;
	TextView tvTitle;
	TextView tv_content;
	private DialogCallBack callBack;
	
	public RepoteDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.smilewall_dialog_reporte_layout);
		initView();
	}
	
	public RepoteDialog(Context context) {
		super(context);
		setContentView(R.layout.smilewall_dialog_reporte_layout);
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * Must run after setContentView, because findViewById searches that layout; the setters below
	 * rely on these fields being filled here.
	 */
	private void initView(){
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_reporttext);
		btnCancel = (Button) findViewById(R.id.tv_cancel);
		btnCancel.setOnClickListener(this);
		btnSure = (Button) findViewById(R.id.tv_sure);
		btnSure.setOnClickListener(this);
	}
	
	public RepoteDialog setTitle(String title){
		tvTitle.setText(title);
		return this;
	}
	
	public RepoteDialog setContent(String content){
		tv_content.setText(content);
		return this;
	}
	
	public RepoteDialog setCancelText(String title){
		btnCancel.setText(title);
		return this;
	}
	
	public RepoteDialog setSureText(String title){
		btnSure.setText(title);
		return this;
	}

	@Override
	public void onClick(View v) {
		// 两个按钮都关闭对话框并通知回调
		dismiss();
		if (callBack != null) {
			// Only the sure button maps to onSure; any other clicked view, such as the cancel
			// button, falls through to onCancel.
			if (v.getId() == R.id.tv_sure) {
				callBack.onSure();
			} else {
				callBack.onCancel();
			}
		}
	}

	public DialogCallBack getCallBack() {
		return callBack;
	}

	/**
	 * Passing null keeps the dismiss behaviour but silences both notifications.
	 */
	public RepoteDialog setCallBack(DialogCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public interface DialogCallBack {
		void onCancel();
		void onSure();
	}
	
}
