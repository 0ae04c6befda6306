package com.pelnevel.android.lyyd.app.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.services.authentication.AuthenticationBLImpl;
import com.pelnevel.android.lyyd.app.util.LogoutDialog;

import common.core.BaseVC;
import common.core.SessionManager;
import common.util.ToastUtil;
import common.widget.LYNetImageView;

import java.util.HashMap;
import java.util.Map;

public class PersonVC extends BaseVC {

    private ImageView img_back;// 返回按钮
    private LYNetImageView user_photo;//显示用户头像
    protected Context context;

    private TextView mailbox_text;    //邮箱文本框
    private TextView phone_text;  //办公电话 文本框
    private TextView mobile_text; //手机号码 文本框
    private TextView address_text;   //办公地址 文本框

    private Button logout_btn;       //退出按钮
    private TextView user_name_txt; //该对象用来显示用户的名称
    private TextView user_des_tip;   //该对象显示一个提示消息
    private TextView user_des_txt;//用来显示用户的如教师或者 某个学生的班级信息等等
    protected LogoutDialog logoutDialog;   //程序退出

    private LinearLayout office_phone_layout;//办公电话布局（设置是否显示）

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 14:
                    if (logoutDialog != null && logoutDialog.isShowing()) {
                        logoutDialog.dismiss();
                    }
                    if ((Boolean) msg.obj) {
                        if (SessionManager.newInstance().getLoginMode() == 0) {
                            clearSession();//清除session
                        }
                        // 清理用户信息
                        clearUserState();
                        MyApplication.IS_REGISTER = false;

                        MyApplication.editor.putBoolean("is_logout", true);
                        MyApplication.editor.commit();
                    } else {
                        ToastUtil.showMsg(context, "注销失败！");
                    }

                    finish();
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);

                    break;
                case 1000:
                    if (msg.obj != null) {
                        String errorStr = getResources().getString(R.string.load_error);
                        if (!errorStr.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        } else {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);
        context = this;
        initView();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        user_photo = (LYNetImageView) findViewById(R.id.user_photo);
        user_photo.setImageUrl(MyApplication.user.getTx(), true, true, true, (MyApplication.user.getXb() != null && MyApplication.user.getXb().toString().equals("女")) ? R.drawable.woman_portrait : R.drawable.man_portrait);

        user_name_txt = (TextView) findViewById(R.id.user_name_txt);
        if (!"".equals(MyApplication.user.getZgxm())) {
            user_name_txt.setText(MyApplication.user.getZgxm());
        } else {
            user_name_txt.setText(MyApplication.user.getXm());
        }

        user_des_tip = (TextView) findViewById(R.id.user_des_tip);
        user_des_tip.setText(MyApplication.user.getZgh().equals("") ? getResources().getString(R.string.grade) : getResources().getString(R.string.department));
        user_des_txt = (TextView) findViewById(R.id.user_des_txt);
        if (!"".equals(MyApplication.user.getZgh())) {
            user_des_txt.setText(MyApplication.user.getBmmc().matches("^默认.*") ? "" : MyApplication.user.getBmmc());
        } else {
            user_des_txt.setText(MyApplication.user.getBjmc().matches("^默认.*") ? "" : MyApplication.user.getBjmc());
        }
        mobile_text = (TextView) findViewById(R.id.mobile_text);
        mobile_text.setText(MyApplication.user.getSjhm());
        mobile_text.setEnabled(false);

        office_phone_layout = (LinearLayout) findViewById(R.id.office_phone_layout);
        office_phone_layout.setVisibility(View.VISIBLE);

        phone_text = (TextView) findViewById(R.id.phone_text);
        phone_text.setText(MyApplication.user.getBgdh());
        phone_text.setEnabled(false);

        mailbox_text = (TextView) findViewById(R.id.mailbox_text);
        mailbox_text.setText(MyApplication.user.getYx());
        mailbox_text.setEnabled(false);

        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setText(MyApplication.user.getBgdz());
        address_text.setEnabled(false);

        logout_btn = (Button) findViewById(R.id.logout_btn);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog = new LogoutDialog(context, R.style.dialog, getResources().getString(R.string.login_out_text), 1);
                logoutDialog.setCanceledOnTouchOutside(false);
                logoutDialog.show();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    public void logout() {
        if (SessionManager.newInstance().getLoginMode() == 1) {
            Message msg = handler.obtainMessage(14, true);
            handler.sendMessage(msg);
        } else {
            PersonVC.LogoutAsnyTask task = new PersonVC.LogoutAsnyTask();
            task.execute(!"".equals(MyApplication.user.getZgh()) ? MyApplication.user.getZgh() : MyApplication.user.getXh());
        }
    }

    public class LogoutAsnyTask extends AsyncTask<Object, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Object... arg0) {
            String userName = (String) arg0[0];
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("user", userName);
            AuthenticationBLImpl service = new AuthenticationBLImpl(handler, context);
            return service.logout(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Message msg = handler.obtainMessage(14, result);
            handler.sendMessage(msg);
        }
    }

    /**
     * 把session清除掉
     */
    private void clearSession() {
        MyApplication.cookieManager.removeAllCookie();
    }

    /**
     * 用户信息全部清空
     */
    private void clearUserState() {
        clearUserInfo();
        MyApplication.user = null;
        MyApplication.homeAppList.clear();
        MyApplication.allAppList.clear();
        MyApplication.allMessageSubList.clear();
        MyApplication.msgNum = 0;
        // 清除cookie
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    /**
     * 清除user信息
     */
    private void clearUserInfo() {
        MyApplication.user = null;

        // 移除保存的密码
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.remove("password");
        editor.commit();
    }

    @Override
    public String getPageName() {
        return "porfile";
    }
}
