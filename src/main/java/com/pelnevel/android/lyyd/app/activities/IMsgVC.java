/*
 * Shows the detail of one message. onCreate reads the "dataId" extra, binds the views and starts
 * GetAllAppList, which calls SubscriptionBLImpl.getDetail on a worker thread. The result comes
 * back to the main thread as a what=1 message on handler. A null result shows the error page;
 * otherwise the title and WebView are shown and fillData renders the HTML body. Back first walks
 * the WebView's own history before closing the screen.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.bean.InterfaceMsg;
import com.pelnevel.android.lyyd.app.services.subscription.SubscriptionBLImpl;

import common.core.BaseVC;
import common.net.MyWebViewDownLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口消息
 */
public class IMsgVC extends BaseVC {

    /**
     * Created as a field during activity construction, so it is bound to the main thread and may
     * touch views. It is also passed into SubscriptionBLImpl. Only what=1 is handled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null result means the fetch produced nothing, so the error page takes the
                    // place of both the title and the body.
                    if (msg.obj == null) {
                        title.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        mErrorPage.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        mErrorPage.setVisibility(View.GONE);
                        // The cast needs obj to be an InterfaceMsg, and fillData assumes it is
                        // non-null, which the branch above guarantees.
                        fillData((InterfaceMsg) msg.obj);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    private TextView moduleTextView;
    private TextView title;
    private WebView view;
    private RelativeLayout mErrorPage;
    private ImageView imgBack;
    String module_name;
    // 上下文
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interface_msg_detail);
        context = this;
        // If the "dataId" extra is missing this is null, and it is still sent as the request
        // value.
        String dataId = getIntent().getStringExtra("dataId");
        module_name = getIntent().getStringExtra("module_name");
        // initView binds the views that the handler later writes to, so it has to run before the
        // fetch is started.
        initView();
        getInterfaceMsg(dataId);
    }

    private void initView() {
        moduleTextView = (TextView) findViewById(R.id.module_name);
        moduleTextView.setText("消息详情");
        title = (TextView) findViewById(R.id.title_text);

        mErrorPage = (RelativeLayout) findViewById(R.id.errorpage);
        // Stays hidden until the handler receives a null result.
        mErrorPage.setVisibility(View.GONE);

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        //通知信息详情界面
        view = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled so scripts in the message body can run. Downloads started from the
        // page go to MyWebViewDownLoadListener.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
        view.setDownloadListener(new MyWebViewDownLoadListener(context));
    }
    /**
     * Every call starts a new task. The argument becomes the "dataId" request value.
     */
    protected void getInterfaceMsg(String interface_messageid) {
        GetAllAppList task = new GetAllAppList();
        task.execute(interface_messageid);
    }
    /**
     * 获取消息详情异步任务
     *
     */
    public class GetAllAppList extends AsyncTask<Object, Integer, InterfaceMsg> {

        /**
         * Runs on a worker thread. It wraps params[0] under the key "dataId" and returns whatever
         * getDetail returns, which may be null.
         */
        @Override
        protected InterfaceMsg doInBackground(Object... params) {
            Map<String, Object> params2 = new HashMap<String, Object>();
            params2.put("dataId", params[0]);
            SubscriptionBLImpl service = new SubscriptionBLImpl(handler, context);
            return service.getDetail(params2);
        }
        @Override
        protected void onPostExecute(InterfaceMsg result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the main thread, but sending the result through the
            // handler lets success and failure share one display switch.
            Message msg = handler.obtainMessage(1, result);
            handler.sendMessage(msg);
        }
    }

    protected void fillData(InterfaceMsg obj) {
        title.setText(obj.getTitle());
        // A null base URL means relative links resolve against about:blank. The body is loaded as
        // UTF-8 HTML with no history URL.
        view.loadDataWithBaseURL(null, obj.getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a link inside the content is followed, Back returns to the earlier page. Only when
        // there is no history does it finish with the slide animation, and the key then still goes
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (view.canGoBack()) {
                view.goBack();
                return true;
            } else {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public String getPageName() {
        return null;
    }
}
