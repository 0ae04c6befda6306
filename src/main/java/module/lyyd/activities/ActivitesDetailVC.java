/*
 * Activity detail screen: onCreate reads the "xlh" extra, binds views, shows a loading dialog,
 * then starts MyAsnyTask, which fetches the detail off the UI thread through ActivitesBLImpl. The
 * task's result comes back on the UI thread as message 3 to handler, which closes the dialog and
 * either shows a failure toast for null or stores the item in news and fills the views via
 * setData. The field news is the shared state: share and calendar-import actions do nothing until
 * it is set, and showShare and setData assume its fields are non-null as the DAO produces them.
 */
package module.lyyd.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.imageload.cache.ImageLoader;
import common.util.CalendarUtil;
import common.util.PhoneStateUtil;
import common.util.ShareCallbackUrl;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情
 */
@SuppressLint("ShowToast")
public class ActivitesDetailVC extends BaseVC {
    public Context context;

    protected Activites news;

    private LoadingView loadingView;

    private MyAsnyTask task;
    /**
     * 控件
     */
    private ImageView img_back;
    private TextView title_text;
    private TextView activites_zbf;
    private TextView activites_cbf;
    private TextView activites_time;
    private TextView activites_person;
    private ImageView op_btn;
    private ImageView activites_img;
    private TextView activites_address;
    private WebView content_text;
    /**
     * 操作区域
     */
    LinearLayout op_layout;
    LinearLayout share_layout;
    LinearLayout import_layout;

    ScrollView scroll_view;

    /**
     * Identifier from the launching intent; used both as the fetch parameter and in the share
     * callback URL, and null if the extra is absent.
     */
    private String xlh;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 3 is posted by MyAsnyTask.onPostExecute with the detail or null; null
                // covers both a missing item and a failed request, since the service layer
                // swallows errors.
                case 3:
                    closeDialog();
                    if (msg.obj == null) {
                        ToastUtil.showMsg(context, "加载失败!");
                    } else {
                        news = (Activites) msg.obj;
                        setData();
                    }
                    break;
                // Message 1000 carries an error text; if it equals the load_error resource string
                // the more general load_page_error message is shown instead, otherwise the text
                // itself is toasted.
                case 1000:
                    closeDialog();
                    if (msg.obj != null) {
                        String returnStr = getResources().getString(R.string.load_error);
                        if (returnStr.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
                        } else {
                            ToastUtil.showMsg(context, msg.obj.toString());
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activites_detail);
        context = this;

        xlh = this.getIntent().getStringExtra("xlh");

        initViews();
        // The dialog is shown before the task starts so that message 3 has a dialog to close;
        // listeners are attached after the fetch begins, which is why they check news for null.
        showDialog();
        fillData();
        setListener();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 初始化控件
     */
    public void initViews() {

        img_back = (ImageView) findViewById(R.id.img_back);
        op_btn = (ImageView) findViewById(R.id.op_btn);
        activites_img = (ImageView) findViewById(R.id.activites_img);
        activites_address = (TextView) findViewById(R.id.activites_place);
        title_text = (TextView) findViewById(R.id.title_text);
        activites_zbf = (TextView) findViewById(R.id.activites_zbf);
        activites_cbf = (TextView) findViewById(R.id.activites_cbf);
        activites_time = (TextView) findViewById(R.id.activites_time);
        activites_person = (TextView) findViewById(R.id.activites_cyry);
        content_text = (WebView) findViewById(R.id.webview);
        // JavaScript stays disabled for the server-supplied HTML that setData renders here.
        content_text.getSettings().setJavaScriptEnabled(false);
        content_text.getSettings().setBuiltInZoomControls(false);

        op_layout = (LinearLayout) findViewById(R.id.op_layout);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        import_layout = (LinearLayout) findViewById(R.id.import_layout);

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
    }

    /**
     * 显示进度条
     */
    private void showDialog() {
        loadingView = new LoadingView(context, R.style.dialog);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.startAnim();
        loadingView.show();
    }

    /**
     * 关闭
     */
    private void closeDialog() {
        // Guarded so that a message arriving after the dialog was dismissed, or before one exists,
        // does nothing.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View sourceView) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        op_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (op_layout.isShown()) {
                    op_layout.setVisibility(View.GONE);
                } else {
                    op_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        share_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                op_layout.setVisibility(View.GONE);
                if (news != null) {
                    showShare(true, null);
                }
            }
        });
        import_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                op_layout.setVisibility(View.GONE);
                // Adds a calendar event from the title, description, start and end strings exactly
                // as the server sent them.
                if (news != null) {

                    CalendarUtil calendarUtil = new CalendarUtil();
                    calendarUtil.insert(context, news.getBt(), news.getHdjj(), news.getKssj(), news.getJssj());
                }
            }
        });
        scroll_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll area hides the menu; returning false lets the ScrollView
                // still handle the touch and scroll.
                if (op_layout.isShown()) {
                    op_layout.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    protected void showShare(boolean silent, String platform) {

        Location location = PhoneStateUtil.getLoaction(context);

        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(news.getBt());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        String url = getCallBackUrl();
        // The same callback URL serves as title link, WeChat URL and site URL, while the file path
        // carries an app link built from news.getXlh() rather than the intent's xlh.
        oks.setTitleUrl(url);
        oks.setFilePath("lycampus://www.campus.example/item.htm?type=activity&dataId=" + news.getXlh());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(news.getHdjj().equals("") ? "分享活动新闻" : news.getHdjj());
        // imageUrl
        oks.setImageUrl(news.getTp());
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("评论");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // Coordinates are attached only when a location was available, and are narrowed from
        // double to float.
        if (location != null) {

            oks.setLatitude((float) location.getLatitude());
            oks.setLongitude((float) location.getLongitude());
        }
        // 是否直接分享（true则直接分享）
        oks.setSilent(silent);
        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }

    private String getCallBackUrl() {
        // Query parameters are appended directly to ShareCallbackUrl.callback_url with no
        // separator, so that base value must already end where a parameter can start; the device
        // details from PhoneStateUtil are inserted as-is.
        String url = ShareCallbackUrl.callback_url +
                "type=activity&dataId=" + xlh + "&" +
                "model=" + PhoneStateUtil.getPhoneModel() + "&" +
                "version=" + PhoneStateUtil.getAppVersion() + "&" +
                "equipmentSystem=" + PhoneStateUtil.getOsVersion() + "&" +
                "imei=" + PhoneStateUtil.IMEI + "&" +
                "ip=" + PhoneStateUtil.getLocalIpAddress() + "&" +
                "sblx=android&" +
                "isappinstalled=1";
        return url;
    }

    /**
     * 后台数据加载
     */
    public void fillData() {
        task = new MyAsnyTask();
        task.execute();
    }

    private void setData() {
        // A new ImageLoader is created for each fill, with no_photo passed as the placeholder
        // image.
        ImageLoader mImageLoader = new ImageLoader(context, true);
        mImageLoader.DisplayImage(news.getTp(), activites_img, false, true, R.drawable.no_photo);
        title_text.setText(news.getBt());
        activites_address.setText(news.getHddd());
        String timeStr = "";
        //时间过滤
        if (!news.getKssj().equals("")) {
            if (news.getKssj().length() > 16) {
                timeStr += news.getKssj().substring(0, 16).replace("-","/");
            } else {
                timeStr += news.getKssj().replace("-","/");
            }
            if (!news.getJssj().equals("")) {
                if (news.getJssj().length() > 16) {
                    timeStr += ("-" + news.getJssj().substring(0, 16).replace("-","/"));
                } else {
                    timeStr += ("-" + news.getJssj().replace("-","/"));
                }
            }
        }
        activites_time.setText(timeStr);
        activites_zbf.setText(news.getZbf());
        activites_cbf.setText(news.getCbf());
        activites_person.setText(news.getCyry());
        content_text.loadDataWithBaseURL(null, news.getHdjj(), "text/html", "UTF-8", null);
    }

    public class MyAsnyTask extends AsyncTask<Object, Integer, Activites> {
        @Override
        protected Activites doInBackground(Object... arg0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("xlh", xlh);
            // The service gets this screen's handler; getDetail swallows exceptions and returns
            // null on failure, which message 3 then reports.
            ActivitesBLImpl service = new ActivitesBLImpl(handler, context);
            return service.getDetail(params);
        }

        @Override
        protected void onPostExecute(Activites result) {
            super.onPostExecute(result);

            // onPostExecute already runs on the UI thread; routing the result through message 3
            // keeps all result handling in handleMessage.
            Message msg = handler.obtainMessage(3, result);
            handler.sendMessage(msg);
        }
    }

    /*
     * 退出按钮返回上级界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event (repeat count 0) finishes with the slide-right
        // transition, matching the back image button; super still receives every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
