/*
 * Drives the "my page" settings screen: each row opens another activity, shows a dialog or starts
 * a background task, and all results come back on the main thread through one Handler. The tasks
 * post fixed codes to that handler: 14 carries a Boolean logout result and 13 carries a server
 * ClientVersion. Logging out clears global state held in MyApplication static fields, which other
 * screens also read. Rows that need a user go through checkLogin, which reads
 * MyApplication.IS_REGISTER, and a broadcast receiver keeps the unread-message badge in step with
 * MyApplication.msgNum.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ClientVersion;
import com.pelnevel.android.lyyd.app.services.authentication.AuthenticationBLImpl;
import com.pelnevel.android.lyyd.app.services.support.SupportBLImpl;
import com.pelnevel.android.lyyd.app.util.ClearContentDialog;
import com.pelnevel.android.lyyd.app.util.LanguageSelectDialog;
import com.pelnevel.android.lyyd.app.util.LoginTipDialog;
import com.pelnevel.android.lyyd.app.util.LogoutDialog;
import com.pelnevel.android.lyyd.app.util.VersionInfoDialog;

import common.core.SessionManager;
import common.util.CacheFileClearThread;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的页面
 *
 * @file_name : MyPageVC.java
 */
public class MyPageVC extends FragmentActivity {
    /**
     * Holds the value of the CenterIsOpen string resource, read once in initView; "0" swaps the
     * bottom navigation bar for the top bar with its back button.
     */
    private String CenterIsOpen;

    /**
     * A new dialog is created on each first back-key press and kept here so the code-14 branch can
     * dismiss it when a logout result arrives.
     */
    public LogoutDialog mLogoutDialog;

    private Context context;

    /**
     * 首页底部
     */
    public LinearLayout mIndexBottom;
    public TextView mHome;//首页
    public RelativeLayout mPageTopLayout;
    public ImageView mImgBack;
    public RelativeLayout mMessage;
    public TextView mMessageCount;
    public RelativeLayout mPerson;//个人信息
    public RelativeLayout mPwdModify;//修改密码
    public RelativeLayout mFeedback;//意见反馈
    public RelativeLayout mHelp;//帮助
    public RelativeLayout mVersion;//版本信息
    public RelativeLayout mLanguage;//语言设置
    public RelativeLayout mClearContent;//清除下载文件

    /**
     * Created with the activity on the UI thread, so posts from the tasks' onPostExecute and from
     * logout() are all handled there, in the order they were sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 14:
                    if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
                        mLogoutDialog.dismiss();
                    }
                    // The obj for code 14 is a Boolean: logout() posts true directly and
                    // LogoutAsnyTask posts the service result. That result must be non-null for
                    // this unboxing.
                    if ((Boolean) msg.obj) {
                        // Only login mode 0 clears the cookies in MyApplication.cookieManager;
                        // clearUserState below clears the WebView CookieManager in every mode.
                        if (SessionManager.newInstance().getLoginMode() == 0) {
                            clearSession();//清除session
                        }
                        // 用户状态全部清空
                        clearUserState();
                        MyApplication.IS_REGISTER = false;

                        // The is_logout flag is committed after the in-memory reset, so it is
                        // written only when logout succeeded.
                        MyApplication.editor.putBoolean("is_logout", true);
                        MyApplication.editor.commit();
                    } else {
                        ToastUtil.showMsg(MyPageVC.this, "注销失败！");
                    }
                    // Runs on both success and failure, so every logout attempt ends by sending
                    // the user to HomeVC.
                    mHome.performClick();
                    break;
                case 13:// 服务器版本
                    if (msg.obj != null) {
                        ClientVersion version = (ClientVersion) msg.obj;
                        // A negative result from compareVersion(local, server) shows the update
                        // dialog; zero or positive only shows the newest_version toast. A null
                        // msg.obj shows nothing.
                        if (PhoneStateUtil.compareVersion(PhoneStateUtil.getAppVersion(), version.getBbh()) < 0) {
                            VersionInfoDialog d = new VersionInfoDialog(context, R.style.dialog, version);
                            d.show();
                        } else {
                            ToastUtil.showMsg(context, getResources().getString(R.string.newest_version));
                        }
                    }
                    break;
                // Code 1000 is never posted by this class itself; the handler is passed into the
                // service objects that the tasks create.
                case 1000:
                    ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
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
        setContentView(R.layout.mypage);
        context = this;
        initView();
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no registered user the badge is left as it was; otherwise it shows msgNum and is
        // hidden at 0, e.g. msgNum 3 shows "3".
        if (MyApplication.IS_REGISTER) {
            if (MyApplication.msgNum > 0) {
                mMessageCount.setText(MyApplication.msgNum + "");
                mMessageCount.setVisibility(View.VISIBLE);
            } else {
                mMessageCount.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mHome = (TextView) findViewById(R.id.home);
        mMessage = (RelativeLayout) findViewById(R.id.message);
        mMessageCount = (TextView) findViewById(R.id.message_count);

        mIndexBottom = (LinearLayout) findViewById(R.id.indexBottom);//首页底部
        mPageTopLayout = (RelativeLayout) findViewById(R.id.page_top_layout);//顶部布局
        mImgBack = (ImageView) findViewById(R.id.img_back);//返回按钮
        // Any value other than "0" keeps the layout's own visibility for both bars.
        CenterIsOpen = getResources().getString(R.string.CenterIsOpen);
        if (CenterIsOpen.equals("0")) {
            mIndexBottom.setVisibility(View.GONE);
            mPageTopLayout.setVisibility(View.VISIBLE);
        }

        // 设置事件监听器
        mHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPageVC.this, HomeVC.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });


        mMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This row does not call checkLogin; it shows the same LoginTipDialog itself.
                if (MyApplication.IS_REGISTER) {
                    Intent intent = new Intent(MyPageVC.this, MsgCenterVC.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    LoginTipDialog d = new LoginTipDialog(MyPageVC.this, R.style.dialog);
                    d.show();
                }
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPerson = (RelativeLayout) findViewById(R.id.person_layout);
        mPwdModify = (RelativeLayout) findViewById(R.id.pwd_layout);
        mFeedback = (RelativeLayout) findViewById(R.id.feedback_layout);
        mHelp = (RelativeLayout) findViewById(R.id.help_layout);
        mVersion = (RelativeLayout) findViewById(R.id.version_layout);
        mLanguage = (RelativeLayout) findViewById(R.id.language_layout);
        mClearContent = (RelativeLayout) findViewById(R.id.clear_layout);

        mPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin already shows the login prompt when it returns false, so the false
                // path needs nothing more.
                if (checkLogin()) {
                    startActivity(new Intent(MyPageVC.this, PersonVC.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });

        mPwdModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    startActivity(new Intent(MyPageVC.this, PwdModifyVC.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    // This activity finishes after opening PwdModifyVC, so going back from there
                    // does not return here; the Person and Feedback rows keep this page on the
                    // stack.
                    finish();
                }
            }
        });

        mFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    startActivity(new Intent(MyPageVC.this, FeedbackVC.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });

        mHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPageVC.this, HelpVC.class);
                // This row needs no login. It passes "Help" under the m_from key and finishes this
                // activity after starting HelpVC.
                intent.putExtra("m_from", "Help");
                startActivity(intent);
                finish();
            }
        });

        mVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made on every click because an AsyncTask instance can run only
                // once; its result reaches handler code 13.
                new GetVersionTask().execute();
            }
        });

        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageSelectDialog d = new LanguageSelectDialog(MyPageVC.this, R.style.dialog);
                d.show();
            }
        });

        mClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClearContentDialog d = new ClearContentDialog(MyPageVC.this, R.style.dialog, getResources().getString(R.string.clear_content_tip));
                // The confirm listener is set on the dialog's sureBtn before show(), so the cache
                // is cleared only when the user confirms.
                d.sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheFileClearThread.clearCacheFile();
                        d.dismiss();
                        ToastUtil.showMsg(context, getResources().getString(R.string.clear_content_done));
                    }
                });
                d.show();
            }
        });
    }

    /**
     * 已登录返回true，否则提示登录
     */
    private boolean checkLogin() {
        // The prompt is shown and false returned whenever no user is registered.
        if (!MyApplication.IS_REGISTER) {
            LoginTipDialog d = new LoginTipDialog(MyPageVC.this, R.style.dialog);
            d.show();
        }
        return MyApplication.IS_REGISTER;
    }


    /**
     * Public and not called inside this class. Login mode 1, or a null user object, skips the
     * server and posts code 14 with true, so only local state is cleared. Otherwise LogoutAsnyTask
     * sends the account name to the server.
     */
    public void logout() {
        // 游客（未登录）没有可注销的用户，只清理本地状态
        if (SessionManager.newInstance().getLoginMode() == 1 || MyApplication.user == null) {
            Message msg = handler.obtainMessage(14, true);
            handler.sendMessage(msg);
        } else {
            LogoutAsnyTask task = new LogoutAsnyTask();
            // Uses zgh when it is non-null and non-empty, else xh; e.g. zgh "" and xh "S01" sends
            // "S01".
            task.execute(MyApplication.user.getZgh() != null && !MyApplication.user.getZgh().equals("") ? MyApplication.user.getZgh() : MyApplication.user.getXh());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press opens the dialog, and key repeats while the
        // key is held are ignored. The event is still passed to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            mLogoutDialog = new LogoutDialog(this, R.style.dialog, getResources().getString(R.string.drop_out_text), 2);
            // Touches outside the dialog do not close it.
            mLogoutDialog.setCanceledOnTouchOutside(false);
            mLogoutDialog.show();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class LogoutAsnyTask extends AsyncTask<Object, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Object... arg0) {
            // The single argument is the account name chosen in logout(); it goes to the service
            // under the key "user".
            String userName = (String) arg0[0];
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("user", userName);
            AuthenticationBLImpl service = new AuthenticationBLImpl(handler, context);
            return service.logout(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Forwards the result unchanged as code 14: true clears local state and false shows
            // the failure toast.
            Message msg = handler.obtainMessage(14, result);
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取服务器上的版本信息
     */
    public class GetVersionTask extends AsyncTask<Object, Integer, ClientVersion> {
        @Override
        protected ClientVersion doInBackground(Object... arg0) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Always asks for the Android version record; a null return reaches code 13 and shows
            // nothing.
            params.put("type", "Android");
            SupportBLImpl service = new SupportBLImpl(handler, context);
            return service.getVersion(params);
        }

        @Override
        protected void onPostExecute(ClientVersion result) {
            super.onPostExecute(result);
            Message msg = handler.obtainMessage(13, result);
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
     * 清除掉user信息和其他全局信息（如已经获得的首页应用信息、个人中心应用信息、消息订阅信息、标记等）
     */
    private void clearUserState() {
        // Runs clearUserInfo first, which drops the user object and the saved password. It then
        // empties the shared lists and sets the unread count to 0, so the badge stays hidden.
        clearUserInfo();
        MyApplication.homeAppList.clear();
        MyApplication.allAppList.clear();
        MyApplication.allMessageSubList.clear();
        MyApplication.msgNum = 0;
        MyApplication.REPUEST_ALL_APP_LIST_DONE = false;
        //清除cookie
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * 清除掉user信息
     */
    private void clearUserInfo() {
        MyApplication.user = null;
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // Only the "password" key is removed; all other saved preferences are kept.
        editor.remove("password");
        editor.commit();
    }

    /**
     * 收到新消息广播时刷新未读消息数
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so the check passes on every delivery. Unlike
            // onResume, this also hides the badge when no user is registered.
            if ("action_receiver_new_message".equals(intent.getAction())) {
                if (MyApplication.IS_REGISTER && MyApplication.msgNum > 0) {
                    mMessageCount.setText(MyApplication.msgNum + "");
                    mMessageCount.setVisibility(View.VISIBLE);
                } else {
                    mMessageCount.setVisibility(View.GONE);
                }
            }
        }
    }

    public void registerMessageReceiver() {
        MessageReceiver mMessageReceiver = new MessageReceiver();

        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY is 1000, so this gives priority 800; priority only orders receivers
        // of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 200);
        String ACTION_NEW_MESSAGE = "action_receiver_new_message";
        filter.addAction(ACTION_NEW_MESSAGE);
        // Called from onCreate, so each created instance of this activity registers its own
        // receiver.
        registerReceiver(mMessageReceiver, filter);
    }
}
