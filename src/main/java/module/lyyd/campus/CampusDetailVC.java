/*
 * Shows one campus news item. onCreate reads the item id and user name from the intent, shows a
 * loading dialog and starts a background task that fetches the detail through CampusBLImpl. The
 * task posts its result to the activity's handler. The handler closes the dialog and then either
 * fills the title, date and web view or replaces the content with a no-data or service-error
 * layout. The same handler is given to CampusBLImpl, so messages with code 1000 are handled here
 * as errors.
 */
package module.lyyd.campus;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

public class CampusDetailVC extends BaseVC {
    public Context context;

    /**
     * Holds the last detail received; setData reads it, so it must be assigned before that call.
     */
    protected Campus campues;
    /**
     * Item id taken from the intent extra "id" and sent to the server under the key "xlh".
     */
    private String id_2;
    private String userName;
    private ImageView img_back;
    private TextView titleText;
    private TextView timeText;
    private TextView bottomDes;
    private WebView webview;

    private LoadingView loadingView;

    private LinearLayout none_content;

    private WebSettings webSettings;

    private MyAsnyTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.campus_detail);

        context = this;
        // Both extras are null when absent, and they are put into the request map as they are.
        id_2 = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("userName");
        initViews();
        // The dialog is shown before the task starts, so the handler's closeDialog finds it
        // showing.
        showDialog();
        fillData();
        setListener();
    }

    public void initViews() {

        img_back = (ImageView) findViewById(R.id.img_back);
        bottomDes = (TextView) findViewById(R.id.bottom_des);
        titleText = (TextView) findViewById(R.id.title_text);
        timeText = (TextView) findViewById(R.id.time_text);
        webview = (WebView) findViewById(R.id.webview);
        webSettings = webview.getSettings();
        // JavaScript is enabled so scripts in the returned HTML run, and SINGLE_COLUMN fits the
        // content to the view width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        none_content = (LinearLayout) findViewById(R.id.none_campus_detail);

    }

    private void showDialog() {
        loadingView = new LoadingView(context, R.style.dialog);
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.startAnim();
        loadingView.show();
    }

    /**
     * Checks for null and for the showing state, so a repeated call does nothing.
     */
    private void closeDialog() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CampusDetailVC.this.finish();
                CampusDetailVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });
    }

    public void fillData() {
        task = new MyAsnyTask();
        task.execute();
    }

    /**
     * Runs the request off the main thread and passes the result to the handler instead of
     * updating views itself.
     */
    public class MyAsnyTask extends AsyncTask<Object, Integer, Campus> {

        @Override
        protected Campus doInBackground(Object... params) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("userName", userName);
            paramsMap.put("xlh", id_2);
            // Creates a new CampusBLImpl for each request, bound to this activity's handler and
            // context.
            CampusBLImpl service = new CampusBLImpl(handler, context);
            // Returns null if the request threw; the handler then only closes the dialog.
            return service.getDetail(paramsMap);
        }

        @Override
        protected void onPostExecute(Campus result) {
            super.onPostExecute(result);
            // Code REQUEST_GET_CAMPUS_DETAIL_ID (2) sends the result to the detail case of the
            // handler.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_CAMPUS_DETAIL_ID, result);
            handler.sendMessage(msg);
        }

    }

    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
            case Constants.REQUEST_GET_CAMPUS_DETAIL_ID:

                closeDialog();
                // A null result only closes the dialog and leaves the layout as it is.
                if (msg.obj != null) {
                    campues = (Campus) msg.obj;// 获取后台返回的数据
                    // The DAO turns absent fields into empty strings, so the item counts as
                    // missing only when the title, date and content are all empty.
                    if (TextUtils.isEmpty(campues.getTitle()) && TextUtils.isEmpty(campues.getAdd_date())
                            && TextUtils.isEmpty(campues.getContent())) {
                        ScrollView campus_detail = (ScrollView) findViewById(R.id.campus_detail);
                        campus_detail.setVisibility(View.GONE);
                        showNoneLayout(none_content, "noneData");
                    } else {
                        none_content.setVisibility(View.GONE);

                        setData(); // 将数据填入布局

                    }

                }

                break;

            case 1000:

                closeDialog();
                if (msg.obj != null) {
                    String loadError = getResources().getString(R.string.load_error);
                    // An error text equal to load_error is shown as the page-specific
                    // load_page_error; any other text is shown as received.
                    if (!loadError.equals(msg.obj.toString()))
                        ToastUtil.showMsg(context, msg.obj.toString());
                    else
                        ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
                }
                // Every error message hides the content and shows the service-error layout,
                // whether or not a text came with it.
                ScrollView campus_detail = (ScrollView) findViewById(R.id.campus_detail);
                campus_detail.setVisibility(View.GONE);
                showNoneLayout(none_content, "serviceError");
                break;

            }
            super.handleMessage(msg);
        }

    };

    private void setData() {
        titleText.setText(campues.getTitle());
        timeText.setText(campues.getAdd_date());
        // Uses no base URL and no history URL, and renders the content as UTF-8 HTML.
        webview.loadDataWithBaseURL(null, campues.getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press finishes with the slide-right animation; super
        // still receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * cmd picks the image and the text: "noneData" or "serviceError". Any other value makes the
     * layout visible without changing them.
     */
    private void showNoneLayout(View noneDataLayout, String cmd) {
        if ("noneData".equals(cmd)) {
            ImageView none_image = (ImageView) findViewById(R.id.none_image);
            none_image.setBackgroundResource(R.drawable.none_content);
            TextView loadingNone = (TextView) findViewById(R.id.none_text);
            loadingNone.setText(getResources().getString(R.string.none_data));
        } else if ("serviceError".equals(cmd)) {
            ImageView none_image = (ImageView) findViewById(R.id.none_image);
            none_image.setBackgroundResource(R.drawable.service_error);
            TextView loadingNone = (TextView) findViewById(R.id.none_text);
            loadingNone.setText(getResources().getString(R.string.service_error));
        }
        noneDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
