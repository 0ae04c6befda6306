/*
 * Shows the signed-in user's profile from MyApplication.user and lets the user edit five fields or
 * log out. Tapping a row opens an edit dialog through ModifyListener, which starts ModifyInfoTask.
 * On a success code, the task's onPostExecute writes the new value into MyApplication.user and the
 * matching TextView, and every result is reported through handler code 15. Logout posts code 14,
 * either from a task or directly; its handler clears the global user state and finishes this
 * activity. initView needs MyApplication.user to be non-null before onCreate runs.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.PersonalInfoModifyResult;
import com.pelnevel.android.lyyd.app.services.authentication.AuthenticationBLImpl;
import com.pelnevel.android.lyyd.app.services.personal.PersonalBLImpl;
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
    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts and service
     * objects.
     */
    protected Context context;

    private TextView mailbox_text;    //邮箱文本框
    private TextView phone_text;  //办公电话 文本框
    private TextView mobile_text; //手机号码 文本框
    private TextView address_text;   //办公地址 文本框

    private Button logout_btn;       //退出按钮
    private TextView user_name_txt; //该对象用来显示用户的名称
    private TextView user_des_tip;   //该对象显示一个提示消息
    private TextView user_des_txt;//用来显示用户的如教师或者 某个学生的班级信息等等
    /**
     * Kept so the code-14 handler can dismiss the dialog once the logout result arrives.
     */
    protected LogoutDialog logoutDialog;   //程序退出

    private LinearLayout office_phone_layout;//办公电话布局（设置是否显示）

    private TextView nickname_text; //昵称 文本框
    // 可修改的信息：1 邮箱，2 手机，3 办公电话，4 地址，5 昵称
    private static final int MODIFY_EMAIL = 1, MODIFY_MOBILE = 2, MODIFY_PHONE = 3, MODIFY_ADDRESS = 4, MODIFY_NICKNAME = 5;

    /**
     * Created on the UI thread with the activity, so task results and the direct post from
     * logout() are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 14:
                    if (logoutDialog != null && logoutDialog.isShowing()) {
                        logoutDialog.dismiss();
                    }
                    // A true result clears cookies (MyApplication.cookieManager only in login mode
                    // 0), the user state and IS_REGISTER, then commits is_logout. A false result
                    // only shows the failure toast.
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

                    // Runs after both outcomes, so the page always closes with a fade after a
                    // logout attempt.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);

                    break;
                case 15:// 个人信息修改完成
                    // A null result from the task shows no toast. Otherwise the server's
                    // sub-message is shown whether or not the change succeeded.
                    if (msg.obj != null) {
                        ToastUtil.showMsg(context, ((PersonalInfoModifyResult) msg.obj).getSubString());
                    }
                    break;
                case 1000:
                    if (msg.obj != null) {
                        String errorStr = getResources().getString(R.string.load_error);
                        // Error text equal to the load_error string is replaced by the
                        // load_data_error message, any other text is shown as received, and a null
                        // obj shows nothing.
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
        // The last argument picks woman_portrait when getXb() is "女" and man_portrait otherwise,
        // including when xb is null.
        user_photo.setImageUrl(MyApplication.user.getTx(), true, true, true, (MyApplication.user.getXb() != null && MyApplication.user.getXb().toString().equals("女")) ? R.drawable.woman_portrait : R.drawable.man_portrait);

        user_name_txt = (TextView) findViewById(R.id.user_name_txt);
        // Only an exactly empty zgxm falls back to xm; "".equals means a null zgxm still takes the
        // first branch.
        if (!"".equals(MyApplication.user.getZgxm())) {
            user_name_txt.setText(MyApplication.user.getZgxm());
        } else {
            user_name_txt.setText(MyApplication.user.getXm());
        }

        user_des_tip = (TextView) findViewById(R.id.user_des_tip);
        // A non-empty zgh labels the line as department and an empty one as grade; getZgh() must
        // not be null here.
        user_des_tip.setText(MyApplication.user.getZgh().equals("") ? getResources().getString(R.string.grade) : getResources().getString(R.string.department));
        user_des_txt = (TextView) findViewById(R.id.user_des_txt);
        if (!"".equals(MyApplication.user.getZgh())) {
            // Shows the department name when zgh is non-empty and the class name otherwise, and a
            // name beginning with 默认 is shown as blank. The chosen name must be non-null for
            // matches().
            user_des_txt.setText(MyApplication.user.getBmmc().matches("^默认.*") ? "" : MyApplication.user.getBmmc());
        } else {
            user_des_txt.setText(MyApplication.user.getBjmc().matches("^默认.*") ? "" : MyApplication.user.getBjmc());
        }
        mobile_text = (TextView) findViewById(R.id.mobile_text);
        mobile_text.setText(MyApplication.user.getSjhm());
        // These text views are disabled for input; edits go through the row click listeners set in
        // setListener.
        mobile_text.setEnabled(false);

        office_phone_layout = (LinearLayout) findViewById(R.id.office_phone_layout);
        // Set visible unconditionally, so the office phone row always appears.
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

        nickname_text = (TextView) findViewById(R.id.nickname_text);
        nickname_text.setText(MyApplication.user.getNc());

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

        // Each row gets its own listener, carrying the field code and the TextView whose text
        // prefills the edit box.
        findViewById(R.id.mailbox_layout).setOnClickListener(new ModifyListener(MODIFY_EMAIL, mailbox_text));
        findViewById(R.id.mobile_layout).setOnClickListener(new ModifyListener(MODIFY_MOBILE, mobile_text));
        office_phone_layout.setOnClickListener(new ModifyListener(MODIFY_PHONE, phone_text));
        findViewById(R.id.address_layout).setOnClickListener(new ModifyListener(MODIFY_ADDRESS, address_text));
        findViewById(R.id.nickname_layout).setOnClickListener(new ModifyListener(MODIFY_NICKNAME, nickname_text));

        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, and touches outside it do not close it.
                logoutDialog = new LogoutDialog(context, R.style.dialog, getResources().getString(R.string.login_out_text), 1);
                logoutDialog.setCanceledOnTouchOutside(false);
                logoutDialog.show();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the page, using the right push animation; the event
        // still goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 点击一项个人信息，弹出修改框
     */
    class ModifyListener implements View.OnClickListener {
        private int type;
        private TextView textView;

        ModifyListener(int type, TextView textView) {
            this.type = type;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            // The root of the info_modify_dialog layout must be an EditText for this cast; it is
            // inflated with no parent because the AlertDialog hosts it.
            final EditText edit = (EditText) getLayoutInflater().inflate(R.layout.info_modify_dialog, null);
            edit.setText(textView.getText());
            new AlertDialog.Builder(context)
                    .setTitle(getResources().getString(R.string.modify))
                    .setView(edit)
                    .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The trimmed text is sent even when empty, and each confirm starts a
                            // new task because an AsyncTask runs only once.
                            new ModifyInfoTask().execute(type, edit.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), null)
                    .show();
        }
    }

    /**
     * 修改个人信息异步任务
     */
    public class ModifyInfoTask extends AsyncTask<Object, Integer, PersonalInfoModifyResult> {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
         * onPostExecute sees the values from the same run.
         */
        private int type;
        private String value;

        @Override
        protected PersonalInfoModifyResult doInBackground(Object... params) {
            type = (Integer) params[0];
            value = (String) params[1];
            Map<String, Object> map = new HashMap<String, Object>();
            // The account name is zgh unless it is exactly "", in which case xh is used; e.g. zgh
            // "" and xh "S01" sends "S01".
            map.put("userName", !"".equals(MyApplication.user.getZgh()) ? MyApplication.user.getZgh() : MyApplication.user.getXh());
            PersonalBLImpl service = new PersonalBLImpl(handler, context);
            // Each code picks its own map key and service method. The default branch covers
            // MODIFY_NICKNAME and any other code, sending nc through aliasModify.
            switch (type) {
                case MODIFY_EMAIL:
                    map.put("yx", value);
                    return service.emailModify(map);
                case MODIFY_MOBILE:
                    map.put("sjhm", value);
                    return service.mobileModify(map);
                case MODIFY_PHONE:
                    map.put("bgdh", value);
                    return service.phoneModify(map);
                case MODIFY_ADDRESS:
                    map.put("bgdz", value);
                    return service.addressModify(map);
                default:
                    map.put("nc", value);
                    return service.aliasModify(map);
            }
        }

        @Override
        protected void onPostExecute(PersonalInfoModifyResult result) {
            super.onPostExecute(result);
            // Only sub-code "0" updates the local copy; any other code, or a null result, leaves
            // the shown values unchanged. Code 15 is posted in every case.
            if (result != null && "0".equals(result.getSubCode())) {
                updateUserInfo(type, value);
            }
            Message msg = handler.obtainMessage(15, result);
            handler.sendMessage(msg);
        }
    }

    /**
     * 服务器修改成功后，更新本地的用户信息
     */
    private void updateUserInfo(int type, String value) {
        // Writes the value into both the shared MyApplication.user and the matching TextView, so
        // this page and other readers of the user object agree.
        switch (type) {
            case MODIFY_EMAIL:
                MyApplication.user.setYx(value);
                mailbox_text.setText(value);
                break;
            case MODIFY_MOBILE:
                MyApplication.user.setSjhm(value);
                mobile_text.setText(value);
                break;
            case MODIFY_PHONE:
                MyApplication.user.setBgdh(value);
                phone_text.setText(value);
                break;
            case MODIFY_ADDRESS:
                MyApplication.user.setBgdz(value);
                address_text.setText(value);
                break;
            default:
                MyApplication.user.setNc(value);
                nickname_text.setText(value);
                break;
        }
        // Only in login mode 1 is the updated user written back to MyApplication.mUserPreferences;
        // in other modes the change stays in memory only.
        if (SessionManager.newInstance().getLoginMode() == 1) {
            MyApplication.user.saveToPreferences(MyApplication.mUserPreferences);
        }
    }

    /**
     * Public and not called inside this class. Login mode 1 skips the server and posts a true
     * result at once. Other modes send the account name (zgh unless it is "", otherwise xh)
     * through LogoutAsnyTask.
     */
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
            // Returns the service's Boolean as is; onPostExecute forwards it to code 14, which
            // treats true as success.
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
        // Clears only MyApplication.cookieManager, and only in login mode 0; clearUserState clears
        // the WebView cookies in every mode.
        MyApplication.cookieManager.removeAllCookie();
    }

    /**
     * 用户信息全部清空
     */
    private void clearUserState() {
        // clearUserInfo already nulls the user and drops the saved password. The shared lists and
        // unread count are then emptied, so none of this user's data stays in global state.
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
        // Only the password key is removed from the shared preferences; all other stored values
        // stay.
        editor.remove("password");
        editor.commit();
    }

    @Override
    public String getPageName() {
        return "porfile";
    }
}
