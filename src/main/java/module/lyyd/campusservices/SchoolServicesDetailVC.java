/*
 * Shows one school service's HTML content in a WebView, identified by the xlh and userName extras
 * of the launching intent. onCreate builds the BL with this screen's handler, opens the loading
 * dialog, wires the views and starts GetServiceDetail. That task calls getServicesDetail off the
 * UI thread and posts the record, or null, as REQUEST_GET_SCHOOL_SERVICES_DETAIL_ID. The handler
 * then renders the record's nr field, or shows the no-data or service-error panel, and closes the
 * dialog. A 1000 message shows a toast and the error panel.
 */
package module.lyyd.campusservices;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

public class SchoolServicesDetailVC extends BaseVC {
    private Context context;
    private ImageView img_back;
    private WebView service_detail;
    private WebSettings webSettings;
    private LoadingView loadDialog;
    private LinearLayout none_detail;
    /**
     * Built in onCreate before the task starts; GetServiceDetail reads it from the background
     * thread.
     */
    private SchoolServicesBLImpl service;
    private String userName;
    /**
     * Id of the service to show; taken from the intent and sent as the request's xlh parameter.
     */
    private String xlh;

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case Constants.REQUEST_GET_SCHOOL_SERVICES_DETAIL_ID:
                    // A null entity means the detail call failed, since SchoolServicesBLImpl
                    // returns null on any exception, so the service-error panel is shown.
                    if (null != msg.obj) {
                        SchoolServicesInfo entity = (SchoolServicesInfo) msg.obj;
                        // Non-empty nr is rendered; a record whose nr is null or empty shows the
                        // no-data panel instead.
                        if (null != entity.getNr() && !"".equals(entity.getNr())) {
                            none_detail.setVisibility(android.view.View.GONE);
                            service_detail.setVisibility(android.view.View.VISIBLE);
                            // nr is loaded as UTF-8 HTML with no base URL or history URL.
                            service_detail.loadDataWithBaseURL(null,
                                    entity.getNr(),
                                    "text/html", "UTF-8", null);
                        }else{
                            service_detail.setVisibility(android.view.View.GONE);
                            ((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
                            ((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
                            none_detail.setVisibility(android.view.View.VISIBLE);
                        }
                    } else {
                        service_detail.setVisibility(android.view.View.GONE);
                        ((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
                        ((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
                        none_detail.setVisibility(android.view.View.VISIBLE);
                    }
                    closeDialog();
                    break;
                // 请求失败
                case 1000:
                    if (null != msg.obj) {
                        // Text equal to the generic load_error string is replaced by the
                        // load_page_error message; any other text is shown as it is.
                        String error_code = getResources().getString(R.string.load_error);
                        if (!error_code.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        } else {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
                        }
                    }
                    // Runs whether or not obj was null, so every 1000 message hides the page and
                    // shows the error panel.
                    service_detail.setVisibility(android.view.View.GONE);
                    ((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
                    ((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
                    none_detail.setVisibility(android.view.View.VISIBLE);
                    closeDialog();
                    break;
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campusservices_detail);
        context = this;
        userName = getIntent().getStringExtra("userName");
        xlh = getIntent().getStringExtra("xlh");
        // Must be created before getServiceDetail runs, because the task reads the service field.
        service = new SchoolServicesBLImpl(handler , context);
        // Opened before the request starts; both handler branches close it.
        showLoadDialog();
        initViews();
        setListeners();
        getServiceDetail();
    }

    private void getServiceDetail() {
        GetServiceDetail task = new GetServiceDetail();
        // Arguments go in the order userName, xlh, matching the casts in doInBackground.
        task.execute(userName, xlh);
    }

    private void initViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        service_detail = (WebView) findViewById(R.id.detail);
        webSettings = service_detail.getSettings();
        // Lets scripts in the loaded HTML run; the narrow-columns layout fits text to the view
        // width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        none_detail = (LinearLayout) findViewById(R.id.none_service_detail);
    }
    private void setListeners() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide-right animation as the screen closes.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    private void showLoadDialog() {
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    protected void closeDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    public class GetServiceDetail extends AsyncTask<Object, Integer, SchoolServicesInfo> {
        @Override
        protected SchoolServicesInfo doInBackground(Object... params) {
            String userName = (String) params[0];
            String xlh = (String) params[1];
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", userName);
            map.put("xlh", xlh);
            return service.getServicesDetail(map);
        }

        @Override
        protected void onPostExecute(SchoolServicesInfo entity) {
            super.onPostExecute(entity);
            // Posts even a null entity so the handler can switch to the error panel.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_SCHOOL_SERVICES_DETAIL_ID, entity);
            handler.sendMessage(msg);
        }
    }
}
