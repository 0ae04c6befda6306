/*
 * Lets the user change their password. The form compares the typed old password against a value
 * stored in shared preferences, requires a non-empty new password that equals its confirmation,
 * and then sends the new password to the server on a background task. The task's result comes back
 * to the handler as message 15, which shows the server text, stores the new derived value and
 * closes the screen. Message 1000 carries an error text that becomes a toast. onCreate binds views
 * in initView before addListener attaches listeners to them.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;
import com.pelnevel.android.lyyd.app.services.personal.PersonalBLImpl;

import common.core.BaseVC;
import common.util.StringUtil;
import common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码的Activity
 */
public class PwdModifyVC extends BaseVC {
	
	ImageView imgBack;
	Button submit_btn;
	Context context;
	private EditText original_pwd_edit,new_pwd_edit,pwd_sure_edit;
	private ImageView original_pwd_check,new_pwd_check;
	/**
	 * Set by the confirmation field's text watcher: true only when the new password is non-empty
	 * and equals the confirmation.
	 */
	boolean newsPwdState = false;
	/**
	 * Read once in onCreate and compared against by checkPWD.
	 */
	private String password;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success: msg.obj is the PersonalInfoModifyResult posted by ModifyPasswordTask; a
			// null result leaves the screen open with no toast.
			case 15:// 调用成功，处理返回数据
			{

				if (msg.obj != null) {
					PersonalInfoModifyResult data = (PersonalInfoModifyResult) msg.obj;
					ToastUtil.showMsg(context, data.getSubString());
					// savePassword rereads new_pwd_edit, so it must run before finish while the
					// field still holds the submitted text.
					savePassword();
					PwdModifyVC.this.finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}

				break;
			}
			case 1000:// 调用失败，错误信息处理
			{
				// An error text equal to the load_error resource is replaced by the
				// load_data_error text; any other text is shown unchanged.
				if (msg.obj != null) {
					
					String error = getResources().getString(R.string.load_error);
					if (error.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					} else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_modify);
		context=PwdModifyVC.this;
		password = MyApplication.sharedPreferences.getString("password", "");
		initView();
		addListener();
	}
	private void addListener(){
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens MyPageVC explicitly and then finishes, the same steps onKeyDown takes for
				// the back key.
				Intent intent = new Intent(PwdModifyVC.this,MyPageVC.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				PwdModifyVC.this.finish();
			}
		});
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: old password non-empty, old password matches, new
				// password non-empty, confirmation equals new. The first failure focuses its field
				// and shows a toast, and only passing all four submits. E.g. correct old password,
				// new "abc", confirmation "abd" focuses the confirmation field.
				if(original_pwd_edit.getText().toString().trim().equals("")){
					original_pwd_edit.requestFocus();
					ToastUtil.showMsg(context, getResources().getString(R.string.input_old_password_tips));
				}else{
					if(checkPWD()){
						// The mark beside the old-password field is set only on submit; focusing
						// that field again clears it.
						original_pwd_check.setBackgroundResource(R.drawable.modify_ok);
						if(!new_pwd_edit.getText().toString().trim().equals("")){
							if(new_pwd_edit.getText().toString().trim().equals(pwd_sure_edit.getText().toString().trim())){
								submit(new_pwd_edit.getText().toString().trim());
							}else{
								pwd_sure_edit.requestFocus();
								ToastUtil.showMsg(context, getResources().getString(R.string.confirm_new_password_tips));
							}
						}else{
							new_pwd_edit.requestFocus();
							ToastUtil.showMsg(context, getResources().getString(R.string.set_new_password_tips));
						}
					}else{
						original_pwd_check.setBackgroundResource(R.drawable.modify_cancle);
						ToastUtil.showMsg(context, getResources().getString(R.string.wrong_old_password_tips));
					}
				}
			}
		});
		original_pwd_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					original_pwd_check.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
		new_pwd_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Pulls focus back to the old-password field while it is still empty.
					if(original_pwd_edit.getText().toString().trim().equals("")){
						original_pwd_edit.requestFocus();
						ToastUtil.showMsg(context, getResources().getString(R.string.input_old_password_tips));
					}
				}
			}
		});
		pwd_sure_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// There is no hasFocus check, so this runs both when the field gains focus and
				// when it loses it.
				if(original_pwd_edit.getText().toString().trim().equals("")){
					original_pwd_edit.requestFocus();
					ToastUtil.showMsg(context, getResources().getString(R.string.input_old_password_tips));
				}else{
					if(new_pwd_edit.getText().toString().trim().equals("")){
						new_pwd_edit.requestFocus();
						ToastUtil.showMsg(context, getResources().getString(R.string.set_new_password_tips));
					}
				}
			}
		});
		pwd_sure_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String newPwd = new_pwd_edit.getText().toString().trim();
				if(!newPwd.equals("")){
					String sureStr = pwd_sure_edit.getText().toString().trim();
					if(newPwd.equals(sureStr)){
						newsPwdState = true;
						new_pwd_check.setBackgroundResource(R.drawable.modify_ok);
					}else{
						newsPwdState = false;
						new_pwd_check.setBackgroundResource(R.drawable.modify_cancle);
					}
				}else{
					newsPwdState = false;
					new_pwd_check.setBackgroundResource(R.drawable.modify_cancle);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * 确认原始密码是否正确
	 */
	protected boolean checkPWD(){
		// Derives a value from the stored userName and the trimmed old password as typed, then
		// compares it to the stored value; no network call is made.
		return (password.equals(StringUtil.passwordHash(MyApplication.sharedPreferences.getString("userName", ""), original_pwd_edit.getText().toString().trim())));
	}
	protected void submit(String pwd) {
		ModifyPasswordTask task = new ModifyPasswordTask();
		// Runs asynchronously; the result reaches the handler as message 15.
		task.execute(pwd);
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		submit_btn = (Button) findViewById(R.id.modify_submit);
		original_pwd_edit = (EditText)findViewById(R.id.original_pwd_edit);
		new_pwd_edit = (EditText)findViewById(R.id.new_pwd_edit);
		pwd_sure_edit = (EditText)findViewById(R.id.pwd_sure_edit);
		original_pwd_check = (ImageView)findViewById(R.id.original_pwd_check);
		new_pwd_check = (ImageView)findViewById(R.id.new_pwd_check);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key navigates; super.onKeyDown is still called after
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this,MyPageVC.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public class ModifyPasswordTask extends AsyncTask<Object, Integer, PersonalInfoModifyResult> {

		@Override
		protected PersonalInfoModifyResult doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Uses zgh as the account name and falls back to xh when zgh is empty.
			map.put("userName", ((MyApplication.user.getZgh().equals("")) ? MyApplication.user.getXh() : MyApplication.user.getZgh()));
			map.put("password", params[0]);
			// PersonalBLImpl is given the same handler and context as the activity.
			PersonalBLImpl data = new PersonalBLImpl(handler, context);

			return data.passwordModify(map);
		}

		@Override
		protected void onPostExecute(PersonalInfoModifyResult result) {
			super.onPostExecute(result);
			// Always posts message 15, even when result is null; in that case the handler does
			// nothing.
			Message msg = handler.obtainMessage(15, result);
			handler.sendMessage(msg);
		}
	}
	//把修改后的新密码保存
	protected void savePassword(){
		// Derives the value the same way checkPWD does, so later checks on this device match the
		// new password; isModifyPwd is written in the same commit.
		MyApplication.editor.putString("password", StringUtil.passwordHash(MyApplication.sharedPreferences.getString("userName", ""), new_pwd_edit.getText().toString().trim()));
		MyApplication.editor.putBoolean("isModifyPwd", true);
		MyApplication.editor.commit();
	}
	@Override
	public String getPageName() {
		return null;
	}
}
