/*
 * Shows one school news item chosen by the "xlh" Intent extra. onCreate binds the views, opens a
 * loading dialog and starts MyAsnyTask, which loads the detail through SchoolNewsBLImpl off the UI
 * thread and posts the result to handler as REQUEST_GET_NEWS_DETAIL_ID. handler closes the dialog,
 * stores the item in news, and then either fills the title, time, footer and WebView or swaps in
 * the empty-content layout. A message with what 1000 shows a toast and the service-error layout
 * instead. The share button sends news through OnekeyShare with a callback URL built from xlh and
 * device data.
 */
package module.lyyd.news;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.PhoneStateUtil;
import common.util.ShareCallbackUrl;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻详情
 */
public class SchoolNewsDetailVC extends BaseVC
{
    private ImageView img_back;
    
    private TextView titleText;
    
    private TextView timeText;
    
    private WebView webview;
    
    private LoadingView loadingView; // 等待View
    
    /**
     * Stays null until a detail message with a non-null result arrives; showShare checks for null,
     * and setData assumes it is set.
     */
    protected SchoolNews news;
    
    private TextView bottomDes;
    
    public Context context; // 当前页面的上下文,取名context是为了指针统一
    
    private LinearLayout none_content; // 没有内容view
    
    /**
     * Evaluated once, when the class is loaded, and not at each share.
     */
    private static final String SDCARD_ROOT =
        Environment.getExternalStorageDirectory().getAbsolutePath();
    
    private ImageView share_btn;
    
    private WebSettings webSettings; // Webview设置
    
    /**
     * Set once in onCreate from the Intent and used by both the detail request and the share
     * callback URL; it is null if the extra is missing.
     */
    private String xlh;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        context = this;
        
        Intent intent = getIntent();
        xlh = intent.getStringExtra("xlh");
        // initViews must come first because handler touches these views, and the dialog opens
        // before fillData so closeDialog has something to dismiss when the result returns.
        initViews();
        showDialog();
        fillData();
        setListener();
    }
    
    public void initViews()
    {
        img_back = (ImageView)findViewById(R.id.img_back);
        share_btn = (ImageView)findViewById(R.id.share_btn);
        bottomDes = (TextView)findViewById(R.id.bottom_des);
        titleText = (TextView)findViewById(R.id.title_text);
        timeText = (TextView)findViewById(R.id.time_text);
        
        webview = (WebView)findViewById(R.id.webview);
        webSettings = webview.getSettings();
        // The news body that setData loads is raw HTML, so any script in it will run with this
        // setting.
        webSettings.setJavaScriptEnabled(true);
        
        webSettings.setBuiltInZoomControls(false); // 不显示放大缩小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        none_content = (LinearLayout)findViewById(R.id.none_news_detail);
    }
    
    private void showDialog()
    {
        loadingView = new LoadingView(context, R.style.dialog);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.startAnim();
        loadingView.show();
    }
    
    private void closeDialog()
    {
        // Dismisses only a dialog that exists and is still showing, so a second call does nothing.
        if (loadingView != null && loadingView.isShowing())
        {
            loadingView.dismiss();
        }
    }
    
    private void setListener()
    {
        img_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes with the slide-right animation, the same pair onKeyDown uses for the back
                // key.
                finish();
                overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
            }
        });
        
        share_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes silent as true and no platform, so showShare skips setPlatform.
                showShare(true, null);
            }
        });
    }
    
    @Override
    public String getPageName()
    {
        return null;
    }
    
    /*
     * 功能描述: 分享当前新闻
     * 输入参数:  silent 是否直接分享, platform 分享平台
     * 输出参数: 无
     * 返回值: 无
     */
    protected void showShare(boolean silent, String platform)
    {
        // news is only set when the detail request succeeds, so before then, or after a failed
        // load, there is nothing to share.
        if (news == null)
        {
            return;
        }
        // The location is optional: latitude and longitude are set only when it is not null.
        Location location = PhoneStateUtil.getLoaction(context);
        
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("新闻分享");
        
        String url = getCallBackUrl();
        
        oks.setTitleUrl(url);
        oks.setFilePath(SDCARD_ROOT + "/lianyi2.0/");
        // Falls back to a fixed text when the title is null or empty.
        oks.setText(TextUtils.isEmpty(news.getBt()) ? "精彩新闻": news.getBt());
        
        oks.setImageUrl(news.getTpdz());
        
        oks.setUrl(url);
        oks.setFilePath("");
        oks.setComment("评论");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        
        if (location != null)
        {
            oks.setLatitude((float)location.getLatitude());
            oks.setLongitude((float)location.getLongitude());
        }
        
        oks.setSilent(silent);
        if (platform != null)
        {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }
    
    private String getCallBackUrl()
    {
        // No '?' or '&' is added before type=, so callback_url must already end where a query
        // parameter can start; the values go in as they are, so with an xlh of 42 the query begins
        // type=schoolNews&dataId=42&model= and ends &sblx=android&isappinstalled=1.
        String url =
            ShareCallbackUrl.callback_url + "type=schoolNews&dataId="
                + xlh
                + "&model="
                + PhoneStateUtil.getPhoneModel()
                + "&version="
                + PhoneStateUtil.getAppVersion()
                + "&equipmentSystem="
                + PhoneStateUtil.getOsVersion()
                + "&imei="
                + PhoneStateUtil.IMEI
                + "&ip="
                + PhoneStateUtil.getLocalIpAddress()
                + "&sblx=android&isappinstalled=1";
        
        return url;
    }
    
    public void fillData()
    {
        // A new task is created on each call, because an AsyncTask can be executed only once.
        task = new MyAsnyTask();
        task.execute();
        
    }
    
    public class MyAsnyTask extends AsyncTask<Object, Integer, SchoolNews>
    {
        @Override
        protected SchoolNews doInBackground(Object... params)
        {
            // The map carries only "xlh", and SchoolNewsBLImpl is built with this page's handler
            // and context.
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("xlh", xlh);
            SchoolNewsBLImpl bis = new SchoolNewsBLImpl(handler, context);
            SchoolNews res = bis.getDetail(paramsMap);
            return res;
        }
        
        @Override
        protected void onPostExecute(SchoolNews result)
        {
            super.onPostExecute(result);
            // onPostExecute already runs on the UI thread; routing the result through handler
            // keeps success and the 1000 error path in one switch.
            Message message = handler.obtainMessage(Constants.REQUEST_GET_NEWS_DETAIL_ID, result);
            handler.sendMessage(message);
        }
    }
    
    private MyAsnyTask task;
    
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case Constants.REQUEST_GET_NEWS_DETAIL_ID:
                    closeDialog();
                    // A null result only closes the dialog, and neither the content nor the empty
                    // layout is shown.
                    if (msg.obj != null)
                    {
                        news = (SchoolNews)msg.obj;
                        
                        // The item counts as empty only when all six of these fields are null or
                        // empty; one non-empty field is enough for the page to render.
                        if (TextUtils.isEmpty(news.getBt())
                            && TextUtils.isEmpty(news.getFbsj())
                            && TextUtils.isEmpty(news.getZz())
                            && TextUtils.isEmpty(news.getLy())
                            && TextUtils.isEmpty(news.getFbr())
                            && TextUtils.isEmpty(news.getNr()))
                        {
                            ScrollView news_detail_view =
                                (ScrollView)findViewById(R.id.news_detail);
                            news_detail_view.setVisibility(View.GONE);
                            
                            // 获得数据失败显示无消息
                            showNoneLayout(none_content, "noneData");
                        }
                        else
                        {
                            none_content.setVisibility(View.GONE);
                            
                            setData();
                        }
                    }
                    break;
                // This class never sends 1000 itself. When obj equals the generic load_error text,
                // the toast shows load_page_error instead, and any other text is shown as it is;
                // the content view is hidden in both cases.
                case 1000: // 服务请求出错
                    if (msg.obj != null)
                    {
                        String load_error =
                            getResources().getString(R.string.load_error);
                        if (!load_error.equals(msg.obj.toString()))
                        {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        }
                        else
                        {
                            ToastUtil.showMsg(context,
                                getResources().getString(
                                    R.string.load_page_error));
                        }
                        
                    }
                    
                    ScrollView news_detail_view =
                        (ScrollView)findViewById(R.id.news_detail);
                    news_detail_view.setVisibility(View.GONE);
                    showNoneLayout(none_content, "serviceError");
                    
                    break;
                
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    private void setData()
    {
        titleText.setText(news.getBt());
        timeText.setText(news.getFbsj());
        
        // Each part is dropped when its field is null, empty or the text "null" in any letter
        // case, and pt is never filled. For example, zz "Office", ly "null" and fbr "Editor" give
        // 【 文/Office  发布人：Editor】, and with all three missing the footer is 【】.
        String zz = "";
        String pt = "";
        String yl = "";
        String fbr = "";
        if (news.getZz() != null)
        {
            if (!news.getZz().equalsIgnoreCase("null")
                && !news.getZz().equals(""))
            {
                zz = " 文/" + news.getZz();
            }
        }
        
        if (news.getLy() != null)
        {
            if (!news.getLy().equalsIgnoreCase("null"))
            {
                if (!news.getLy().equals(""))
                {
                    yl = "  来自：" + news.getLy();
                }
            }
        }
        
        if (news.getFbr() != null)
        {
            if (!news.getFbr().equalsIgnoreCase("null"))
            {
                if (!news.getFbr().equals(""))
                {
                    fbr = "  发布人：" + news.getFbr();
                }
            }
        }
        
        bottomDes.setText("【" + zz + pt + yl + fbr + "】");
        // Loaded as HTML with no base URL, so relative links in the body have nothing to resolve
        // against.
        webview.loadDataWithBaseURL(null,
            news.getNr(),
            "text/html",
            "UTF-8",
            null);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down of a held back key finishes the page with the slide-right
        // animation; the event is still passed on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            finish();
            overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * cmd selects the icon and text: "noneData" and "serviceError" each set their own pair, any
     * other value leaves them as they were, and the layout becomes visible in every case.
     */
    private void showNoneLayout(View noneDataLayout, String cmd)
    {
        if ("noneData".equals(cmd))
        {
            ImageView none_image = (ImageView)findViewById(R.id.none_image);
            none_image.setBackgroundResource(R.drawable.none_content);
            
            TextView none_text = (TextView)findViewById(R.id.none_text);
            none_text.setText(getResources().getString(R.string.none_data));
        }
        else if ("serviceError".equals(cmd))
        {
            
            ImageView none_image = (ImageView)findViewById(R.id.none_image);
            none_image.setBackgroundResource(R.drawable.service_error);
            
            TextView none_text = (TextView)findViewById(R.id.none_text);
            none_text.setText(getResources().getString(R.string.service_error));
        }
        
        noneDataLayout.setVisibility(View.VISIBLE);
    }
}
