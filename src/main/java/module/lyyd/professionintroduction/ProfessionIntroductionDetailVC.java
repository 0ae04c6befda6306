/*
 * Screen that shows one entry's HTML content. onCreate reads the entry id and user name from the
 * intent, builds the business layer around this activity's handler and starts a background task.
 * The task hands its result to the handler as a message, and the handler closes the loading dialog
 * and either loads the HTML into the WebView or shows a placeholder. Both handled message kinds
 * leave the loading state inside the handler.
 */
package module.lyyd.professionintroduction;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

public class ProfessionIntroductionDetailVC extends Activity
{

    private ImageView img_back;

    private WebView webview;

    private WebSettings webSettings;

    ProfessionIntroductionBLImpl service;

    /**
     * Replaced by the handler with the fetched object; this initial empty instance is never read
     * before that.
     */
    ProfessionIntroduction data = new ProfessionIntroduction();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professionintroduction_detail);
        // The list adapter's click listener puts these extras under the same keys; xsmc is read,
        // but only userName and xsid go into the request.
        userName = getIntent().getStringExtra("userName");
        xsmc = getIntent().getStringExtra("xsmc");
        xsid = getIntent().getStringExtra("xsid");
        // context must be set before the business layer is built, because the constructor passes
        // it on to the DAO.
        context = this;
        // The handler field is already set here, because field initialisers run before onCreate.
        service = new ProfessionIntroductionBLImpl(handler, context);
        initViews();
        setListener();
        // Starting the task before showing the dialog still works: onPostExecute runs on the main
        // thread, so the result cannot be handled until onCreate has returned and the dialog is
        // up.
        getMajorDetail();
        showLoadDialog();
    }

    private void initViews()
    {
        img_back = (ImageView)findViewById(R.id.img_back1);
        webview = (WebView)findViewById(R.id.textView1);
        title = (TextView)findViewById(R.id.module_name_txt);

        webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    private void setListener()
    {
        img_back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ProfessionIntroductionDetailVC.this.finish();
                ProfessionIntroductionDetailVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

    }

    private void getMajorDetail()
    {
        GetMajorDetailTask task = new GetMajorDetailTask();
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down of the back key finishes with the slide-right exit animation,
        // the same as the back image; super is still called for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // A null object means the business layer caught an exception or the DAO got no
                // object; a non-null object may still have empty content, since the DAO maps a
                // missing xslr to an empty string.
                case Constants.REQUEST_GET_MAJOR_DETAIL_ID:
                    closeDialog();
                    if (msg.obj != null)
                    {
                        data = (ProfessionIntroduction)msg.obj;

                        if (data.getXslr() != null && !"".equals(data.getXslr()))
                        {
                            // Null base URL and null history URL; the string is rendered as HTML
                            // with UTF-8 encoding.
                            webview.loadDataWithBaseURL(null, data.getXslr(), "text/html", "UTF-8", null);
                            title.setText("详情");
                        }
                        else
                        {
                            // Empty content hides the WebView and shows the placeholder with the
                            // no-data image and text instead of a blank page.
                            webview.setVisibility(View.GONE);
                            ImageView image = (ImageView)findViewById(R.id.none_image_detail);
                            image.setBackgroundResource(R.drawable.none_content);
                            TextView text = (TextView)findViewById(R.id.none_text_detail);
                            text.setText(getResources().getString(R.string.none_data));
                            findViewById(R.id.none_profess_detail).setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // Same placeholder as above, but with the service-error image and text.
                        webview.setVisibility(View.GONE);
                        ImageView image = (ImageView)findViewById(R.id.none_image_detail);
                        image.setBackgroundResource(R.drawable.service_error);
                        TextView text = (TextView)findViewById(R.id.none_text_detail);
                        text.setText(getResources().getString(R.string.service_error));
                        findViewById(R.id.none_profess_detail).setVisibility(View.VISIBLE);
                    }
                    break;
                // The dialog closes, and msg.obj's text is shown as a toast unless it equals the
                // load_error string, in which case load_page_error is shown instead; the
                // service-error placeholder appears whether or not obj was null.
                case 1000:
                    closeDialog();
                    if (msg.obj != null)
                    {
                        String error = getResources().getString(R.string.load_error);
                        if (!error.equals(msg.obj.toString()))
                        {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        }
                        else
                        {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
                        }
                    }
                    webview.setVisibility(View.GONE);
                    ImageView image = (ImageView)findViewById(R.id.none_image_detail);
                    image.setBackgroundResource(R.drawable.service_error);
                    TextView text = (TextView)findViewById(R.id.none_text_detail);
                    text.setText(getResources().getString(R.string.service_error));
                    findViewById(R.id.none_profess_detail).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private String userName;

    private String xsmc;

    private String xsid;

    private TextView title;

    Context context;

    /**
     * Runs the business-layer call in doInBackground, off the main thread, and forwards the result
     * through the handler instead of touching views itself.
     */
    class GetMajorDetailTask extends AsyncTask<Object, Integer, ProfessionIntroduction>
    {
        @Override
        protected ProfessionIntroduction doInBackground(Object... params)
        {
            // The request sends userName and xsid; either may be null if the intent lacked that
            // extra.
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("userName", userName);
            paramsMap.put("xsid", xsid);
            System.out.println("----------"+userName);
            System.out.println("----------"+xsid);
            ProfessionIntroduction data = service.getProfessionIntroductionDetail(paramsMap);

            return data;
        }

        @Override
        protected void onPostExecute(ProfessionIntroduction result)
        {
            // Posting the result sends it through the same switch as every other message; result
            // may be null.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_MAJOR_DETAIL_ID, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);

        }
    }

    private LoadingView loadDialog;

    /**
     * A new dialog is made on each call and can be cancelled with the back key, but cancelling
     * does not stop the task, so the handler still runs when the result arrives.
     */
    private void showLoadDialog()
    {
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    /**
     * Checks for null and for showing, so calling it before showLoadDialog or after the user
     * cancelled does nothing.
     */
    protected void closeDialog()
    {
        if (loadDialog != null && loadDialog.isShowing())
        {
            loadDialog.dismiss();
        }
    }

}
