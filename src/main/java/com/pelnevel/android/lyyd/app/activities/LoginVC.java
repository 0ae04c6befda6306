/*
 * Drives the login screen: it checks that both fields are filled in, shows a progress dialog that
 * cannot be dismissed, and runs LoginAsnyTask off the UI thread to call AuthenticationBLImpl.login
 * with the trimmed credentials and the device location. The task posts its UserInfo result to the
 * shared handler as message 1. On a non-null user the handler stores the user in MyApplication,
 * sets up the session, starts push registration, logs the login through AddLoginLogAsnyTask
 * (message 25) and opens HomeVC. Extras that onCreate copied from the launching intent are passed
 * on to HomeVC. The handler is also given to the authentication service, and message 1000 carries
 * text to show as a toast.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.bean.UserInfo;
import com.pelnevel.android.lyyd.app.services.authentication.AuthenticationBLImpl;
import com.pelnevel.android.lyyd.app.services.support.SupportBLImpl;
import com.pelnevel.android.lyyd.app.util.CondimentDialog;
import com.pelnevel.android.lyyd.app.util.JPushUtil;
import com.pelnevel.android.lyyd.app.util.LogoutDialog;

import common.core.BaseJVC;
import common.core.SessionManager;
import common.util.PhoneStateUtil;
import common.util.StringUtil;
import common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginVC extends BaseJVC {

    /**
     * Its trimmed text is what gets sent to login and what saveUser later stores.
     */
    private EditText userNameText; // 用户名输入框

    private EditText passwordText; // 密码输入框

    private TextView btnLogin;

    private ImageView imgBack;

    /**
     * Copied from the launching intent's "msg" extra and passed on to HomeVC under the same key
     * only if it is non-null.
     */
    private MessageInfo msgInfo;

    private String action;

    /**
     * A non-empty type decides whether dataId, owner and ownername are passed on to HomeVC at all.
     */
    private String type;

    private String dataId;

    private String owner;

    private String ownername;

    private int operaType;

    LogoutDialog logoutDialog;

    /**
     * Set to this activity in onCreate; the listeners, the handler and both async tasks use it for
     * toasts, dialogs and service construction.
     */
    public Context context;

    /**
     * A new dialog is built for each login attempt, and it is only dismissed in handler case 1.
     */
    private CondimentDialog loginDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on the UI thread and can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Posted by LoginAsnyTask.onPostExecute; obj is null when the service returned
                // null or threw, and then only the dialog is dismissed.
                case 1:
                    if(loginDialog != null && loginDialog.isShowing()){
                        loginDialog.dismiss();
                    }
                    if(msg.obj != null){
                        // Reads both fields again at this point rather than reusing the values the
                        // task was started with.
                        saveUser(userNameText.getText()
                                .toString().trim(), passwordText.getText().toString().trim());
                        MyApplication.user = (UserInfo) msg.obj;
                        MyApplication.IS_REGISTER = true;
                        // Login mode is 1 when the returned user has a non-empty sk, otherwise 0.
                        // Mode 1 saves the user and session key to preferences, while mode 0
                        // defers to MyApplication.getSession.
                        SessionManager.newInstance().loginMode(!TextUtils.isEmpty(MyApplication.user.getSk()) ? 1 : 0);
                        if(SessionManager.newInstance().getLoginMode() == 1) {
                            MyApplication.user.saveToPreferences(MyApplication.mUserPreferences);
                            SessionManager.newInstance().saveSessionKey(MyApplication.user.getSk());
                        } else {
                            MyApplication.getSession(context);
                        }

                        //启动极光推送
                        JPushUtil.initJPush(getApplicationContext(), MyApplication.user.getZgh().equals("") ? MyApplication.user.getXh() : MyApplication.user.getZgh());
                        // 重置以下数据
                        MyApplication.homeAppList.clear();
                        // Both app lists are emptied before HomeVC is started with isCanGetHomeApp
                        // set to true.
                        MyApplication.allAppList.clear();
                        //添加登录日志
                        addLoginLog();
                        Intent intent = new Intent(context, HomeVC.class);
                        Bundle bundle = new Bundle();
                        //动画开关打开
                        bundle.putString("isRotateShow", "true");
                        if(action != null){
                            bundle.putString("action", action);
                        }

                        if(msgInfo != null){
                            bundle.putSerializable("msg", msgInfo);
                        }

                        // The three dependent keys are added only when type is non-empty, and each
                        // only when it is non-empty itself. For example, type "a" with dataId ""
                        // adds just type.
                        if(type != null && !type.equals("")){
                            bundle.putString("type", type);
                            if(dataId != null && !dataId.equals("")){
                                bundle.putString("dataId", dataId);
                            }
                            if(owner != null && !owner.equals("")){
                                bundle.putString("owner", owner);
                            }
                            if(ownername != null && !ownername.equals("")){
                                bundle.putString("ownername", ownername);
                            }
                        }
                        bundle.putString("lastactivity", "loginvc");
                        bundle.putBoolean("isCanGetHomeApp", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    break;
                // Posted by AddLoginLogAsnyTask with the log service's string result.
                case 25:
                    if(msg.obj != null && !((String)msg.obj).equals("0")){
                    }
                    break;
                case 1000:
                    if(msg.obj != null){
                        // If the text equals the load_error resource, the load_data_error resource
                        // is shown in its place; any other text is shown as it is.
                        if(!getResources().getString(R.string.load_error).equals(msg.obj.toString())){
                            ToastUtil.showMsg(context, msg.obj.toString());
                        }else{
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置显示登录界面
        setContentView(R.layout.login);

        // Extras are read before the views are built, so they are in place by the time a login can
        // succeed.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            action = bundle.getString("action");
            msgInfo = (MessageInfo) bundle.getSerializable("msg");

            type = bundle.getString("type");
            dataId = bundle.getString("dataId");
            owner = bundle.getString("owner");
            ownername = bundle.getString("ownername");
        }
        MyApplication.registerActivity(this);
        JPushInterface.setDebugMode(true);
        // 1.设置用户信息
        context = this;
        // 2. 构建界面元素
        initView();
        // 3. 各个事件监听
        setListener();
    }

    /**
     * The login button and the keyboard's done action run the same dialog-then-login sequence.
     */
    private void setListener() {
        // 直接点击后退时，返回按钮执行事件
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // 点击“登录”按钮事件
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (valid()) {
                    loginDialog = new CondimentDialog(context, R.style.dialog, getResources().getString(R.string.logining));
                    loginDialog.setCanceledOnTouchOutside(false);
                    loginDialog.setCancelable(false);
                    loginDialog.startAnim();
                    loginDialog.show();
                    login();
                }
            }
        });
        // 密码框输入完成事件
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 6 is EditorInfo.IME_ACTION_DONE. The method returns true for every action, so
                // other actions are consumed without doing anything.
                if(actionId == 6){
                    if (valid()) {
                        loginDialog = new CondimentDialog(context, R.style.dialog, getResources().getString(R.string.logining));
                        loginDialog.setCanceledOnTouchOutside(false);
                        loginDialog.setCancelable(false);
                        loginDialog.startAnim();
                        loginDialog.show();
                        login();
                    }
                }
                return true;
            }
        });
        //点击登陆布局如果软键盘弹出，软键盘收拢
        findViewById(R.id.loginLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background hides the soft keyboard only when the input method is
                // active.
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getWindowToken() , 0);
                }
            }
        });
    }

    /**
     * Sizes the info panel to four fifths of the screen width. For example, 1080 px gives
     * (int)(1080 × 0.8) = 864 px.
     */
    private void initView() {

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        LinearLayout showLayout = (LinearLayout) findViewById(R.id.infoLayout);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) showLayout.getLayoutParams();
        linearParams.width = (int) (width * (4.0 / 5.0));
        showLayout.setLayoutParams(linearParams);

        imgBack = (ImageView) findViewById(R.id.img_back);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        userNameText = (EditText) findViewById(R.id.edUserName);
        passwordText = (EditText) findViewById(R.id.edPassword);

        //返回箭头以及登录头显示
        imgBack.setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(R.id.login_head_layout)).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.login_img)).setVisibility(View.GONE);
        // 设置用户上一次登录成功的数据
        setEditTextState();
    }

    /**
     * Only the last saved user name is restored; the password field starts empty.
     */
    private void setEditTextState() {
        userNameText.setText(MyApplication.sharedPreferences.getString("userName", ""));
    }

    /**
     * Sends the trimmed name and password to a new LoginAsnyTask. The caller's dialog stays up
     * until handler case 1 dismisses it.
     */
    public void login() {
        if(!userNameText.getText().toString().trim().matches("[0-9]+") && (MyApplication.sharedPreferences.getString("sfzcncdl", "0")).equals("0")){
            LoginAsnyTask loginTask;
            loginTask = new LoginAsnyTask();
            loginTask.execute(userNameText.getText().toString().trim(), passwordText.getText().toString().trim());
        }else{
            LoginAsnyTask loginTask = new LoginAsnyTask();
            loginTask.execute(userNameText.getText().toString().trim(), passwordText.getText().toString().trim());
        }
    }
    
    /**
     *  保存该用户的登录日志
     */
    public void addLoginLog() {
        // Called from handler case 1 only after MyApplication.user is set, because the task reads
        // that user's xh and zgh.
        AddLoginLogAsnyTask task = new AddLoginLogAsnyTask();
        task.execute();
    }

    /**
     * Checks the untrimmed text, so a name made only of spaces passes here but is sent to the
     * server as "".
     */
    public boolean valid() {
        boolean result = false;
        if ("".equals(userNameText.getText().toString())) {
            ToastUtil.showMsg(context,getResources().getString(R.string.please_enter_your_login_account));
        } else if ("".equals(passwordText.getText().toString())) {
        	ToastUtil.showMsg(context,getResources().getString(R.string.please_enter_your_login_password));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The stored "password" is the output of StringUtil.passwordHash for the name and password,
     * not the raw text. The isModifyPwd and is_logout flags are reset to false. commit writes
     * synchronously on the UI thread.
     */
    public void saveUser(String userName, String passWord) {
        MyApplication.editor.putString("userName", userName);
        MyApplication.editor.putString("password", StringUtil.passwordHash(userName, passWord));
        MyApplication.editor.putBoolean("isModifyPwd", false);
        MyApplication.editor.putBoolean("is_logout", false);
        MyApplication.editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held Back key finishes with a fade. The event still goes on to
        // super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 登录异步任务
     */
    public class LoginAsnyTask extends AsyncTask<Object, Integer, UserInfo> {

        /**
         * Location can be null; jd (longitude) and wd (latitude) are then sent as empty strings.
         * Any exception from login is printed and becomes a null result, which handler case 1
         * treats as a failed login.
         */
        @Override
        protected UserInfo doInBackground(Object... params) {
            Location location = PhoneStateUtil.getLoaction(context);
            String userName = (String) params[0];
            String password = (String) params[1];
            Map<String, Object> params2 = new HashMap<String, Object>();
            params2.put("userName", userName);
            params2.put("password", password);
            params2.put("jd", location == null ? "" : location.getLongitude() + "");
            params2.put("wd", location == null ? "" : location.getLatitude() + "");
            AuthenticationBLImpl service = new AuthenticationBLImpl(handler, context);
            UserInfo user = null;
            try {
                user = service.login(params2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(UserInfo result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, but the result still goes through the handler
            // as message 1.
            Message msg = handler.obtainMessage(1, result);
            handler.sendMessage(msg);
        }
    }

    /**
     *  根据用户名，设备信息，登录地点，ip，应用程序版本号，
     *  添加日志异步任务
     */
    public class AddLoginLogAsnyTask extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... params) {
            // The service is built with a null handler, so the result returns only through this
            // task's onPostExecute.
            SupportBLImpl service = new SupportBLImpl(null, context);
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("bbh", PhoneStateUtil.appVersion);
            dataMap.put("sbxh", PhoneStateUtil.getPhoneModel());
            dataMap.put("sbxt", PhoneStateUtil.getOsVersion());
            // yhm prefers xh when it is non-null and non-empty, and falls back to zgh. The push
            // registration in handler case 1 uses the opposite order, taking zgh unless it is "".
            dataMap.put("yhm", MyApplication.user.getXh() != null && !MyApplication.user.getXh().equals("") ? MyApplication.user.getXh() : MyApplication.user.getZgh());
            Location location = PhoneStateUtil.getLoaction(context);
            dataMap.put("jd", location == null ? "" : location.getLongitude() + "");
            dataMap.put("wd", location == null ? "" : location.getLatitude() + "");
            dataMap.put("ip", PhoneStateUtil.getLocalIpAddress());
            dataMap.put("imei", PhoneStateUtil.IMEI);
            // project_place is read from preferences, with "" when it is unset.
            dataMap.put("xmd", MyApplication.sharedPreferences.getString("project_place", ""));

            return service.addLoginLog(dataMap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Delivered as message 25, whose branch in handleMessage takes no action.
            Message msg = handler.obtainMessage(25, result);
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getPageName() {
        return "login";
    }

}
