/*
 * Routes the user at startup without showing a layout. It reads the "isFirstIn" preference, copies
 * it into Constants.isFirstLogin, and starts HelpVC on the first run or StartVC otherwise, then
 * finishes itself. The plugin extras m_package, m_sign and m_schoolcode are always forwarded. On
 * the first run all incoming extras are copied as they are. Otherwise only the push fields
 * ("action", "msg") and the query fields of a launching URI are passed on, together with
 * isRotateShow.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.Constants;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;

import common.core.BaseVC;

/**
 * 登陆欢迎界面VC
 */
public class IndexVC extends BaseVC {

    private MessageInfo msg;
    private String action;
    private String m_package;//插件包名
    private String m_sign;//签名
    private String m_schoolcode;//学校编号
    private String dataId;
    private String owner;
    private String ownername;
    private String type;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否第一次进入软件
        boolean isFirstIn = MyApplication.sharedPreferences.getBoolean("isFirstIn", true);
        // The flag defaults to true and is never written here, so it stays true until other code
        // clears it.
        Constants.isFirstLogin = isFirstIn;
        m_package = getIntent().getStringExtra("m_package");
        m_sign = getIntent().getStringExtra("m_sign");
        m_schoolcode = getIntent().getStringExtra("m_schoolcode");
        //如果是第一次进入，则跳转到帮助界面
        if (isFirstIn) {
            Intent intent = new Intent(IndexVC.this, HelpVC.class);
            intent.putExtra("m_package",m_package);
            intent.putExtra("m_sign",m_sign);
            intent.putExtra("m_schoolcode",m_schoolcode);
            // putExtras runs after the three putExtra calls, so matching keys from the incoming
            // bundle overwrite them.
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(IndexVC.this, StartVC.class);
            intent.putExtra("m_package",m_package);
            intent.putExtra("m_sign",m_sign);
            intent.putExtra("m_schoolcode",m_schoolcode);
            //接收推送消息的消息体
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                // Either value may be null. The cast requires "msg" to hold a MessageInfo.
                action = getIntent().getExtras().getString("action");
                msg = (MessageInfo) getIntent().getExtras().getSerializable("msg");
            }

            //接收网页传递过来的消息
            Uri myURI = getIntent().getData();
            if(myURI != null){
                type = myURI.getQueryParameter("type");
                dataId = myURI.getQueryParameter("dataId");
                owner = myURI.getQueryParameter("owner");
                ownername = myURI.getQueryParameter("ownername");
            }

            Bundle bd = new Bundle();
            // The flag is always added, as the string "true" rather than a boolean.
            bd.putString("isRotateShow", "true");

            //用户在通知栏点击消息传递过来的值
            if(action != null){
                bd.putString("action", action);
            }

            if(msg != null){
                bd.putSerializable("msg", msg);
            }

            //网页传递过来的消息
            if(type != null && !type.equals("")){
                bd.putString("type", type);
                if(dataId != null && !dataId.equals("")){
                    bd.putString("dataId", dataId);
                }

                if(owner != null && !owner.equals("")){
                    bd.putString("owner", owner);
                }

                if(ownername != null && !ownername.equals("")){
                    bd.putString("ownername", ownername);
                }
            }

            // The StartVC intent now carries the three plugin keys plus everything in bd.
            intent.putExtras(bd);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        m_package = intent.getStringExtra("m_package");
        m_sign = intent.getStringExtra("m_sign");
        m_schoolcode = intent.getStringExtra("m_schoolcode");
    }

    @Override
    public String getPageName() {
        return null;
    }

}
