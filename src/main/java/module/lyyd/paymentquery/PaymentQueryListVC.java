/*
 * Shows the payment items of the user named in the intent, plus the total still owed. onCreate
 * starts an AsyncTask that asks PaymentQueryBLImpl for page 1. The task's result goes back through
 * the Handler, which closes the loading dialog, appends the rows to data, sums the balance and
 * switches between the list and the none_pay panel. The same Handler also reacts to messages whose
 * what is 1000 by showing a toast and the error panel.
 */
package module.lyyd.paymentquery;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 缴纳费用项目查询的界面
 */
public class PaymentQueryListVC extends Activity {

    private ListView paymentquery_listview;
    private ImageView img_back;
    Context context;
    private PaymentQueryListAdapter adapter;
    private LoadingView loadDialog;
    PaymentQueryBLImpl service;
    /**
     * onCreate replaces this list, and the list set there is the one given to the adapter, so the
     * handler's addAll changes what the adapter shows.
     */
    List<PaymentQuery> data = new ArrayList<PaymentQuery>();
    private String userName;
    private String moduleName;
    private int pageSize = 10;
    private TextView payall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_list);
        data = new ArrayList<PaymentQuery>();
        userName = this.getIntent().getStringExtra("userName");
        moduleName = this.getIntent().getStringExtra("module_name");
        context = this;
        service = new PaymentQueryBLImpl(handler, context);
        initViews();
        setListener();
        // onPostExecute runs on the main thread only after onCreate returns, so the dialog shown
        // next is up before the handler closes it.
        getPaymentQueryList(1);
        showLoadDialog();

    }

    /**
     * 初始化自定义的各个控件
     */
    private void initViews() {
        ((TextView) findViewById(R.id.module_name_txt)).setText(moduleName == null ? "缴费查询" : moduleName);
        img_back = (ImageView) findViewById(R.id.imgBack);
        paymentquery_listview = (ListView) findViewById(R.id.paymentquerylist);

        this.payall = (TextView) this.findViewById(R.id.payall);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
    }

    /**
     * 获取缴纳费用列表数据
     *
     * @param pageIndex
     */
    private void getPaymentQueryList(int pageIndex) {
        // The page index travels as text, so 1 becomes "1", which doInBackground casts back to
        // String.
        GetPaymentQueryListTask task = new GetPaymentQueryListTask();
        task.execute(pageIndex + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, ignoring key repeats, finishes with the right-slide animation; the
        // event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取列表数据的异步任务
     */
    class GetPaymentQueryListTask extends
            AsyncTask<Object, Integer, List<PaymentQuery>> {
        @Override
        protected List<PaymentQuery> doInBackground(Object... arg) {
            // Runs off the main thread. The query carries userName, currentPage as a String and
            // pageSize as the Integer 10. The service returns null on any exception, and the
            // handler shows that as a service error.
            String currentPage = (String) arg[0];
            Map<String, Object> condition = new HashMap<String, Object>();
            condition.put("userName", PaymentQueryListVC.this.userName);
            condition.put("currentPage", currentPage);
            condition.put("pageSize", pageSize);

            return service.getPaymentQueryList(condition);
        }

        @Override
        protected void onPostExecute(List<PaymentQuery> result) {
            // The list is sent as obj with what REQUEST_GET_PAYMENTQUERY_LIST_ID, so every screen
            // update happens in handleMessage.
            Message msg = handler.obtainMessage(
                    Constants.REQUEST_GET_PAYMENTQUERY_LIST_ID, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.REQUEST_GET_PAYMENTQUERY_LIST_ID:
                    closeDialog();
                    // Three outcomes use the same none_pay panel: a non-empty list shows rows and
                    // the total, an empty list shows none_content with none_data, and null shows
                    // service_error.
                    if (msg.obj != null) {
                        // Rows are appended, not replaced, so the total covers every row received
                        // so far.
                        data.addAll((List<PaymentQuery>) msg.obj);
                        double sumLess = 0;
                        for (int i = 0; i < data.size(); i++) {
                            // Total owed is the sum of due minus paid over all rows; e.g. 300-120
                            // and 50-50 give 180.0. A missing or empty amount counts as 0.
                            sumLess += parseAmount(data.get(i).getYsjine()) - parseAmount(data.get(i).getYjje());
                        }
                        if (data != null && data.size() > 0) {
                            findViewById(R.id.none_pay).setVisibility(View.GONE);
                            paymentquery_listview.setVisibility(View.VISIBLE);
                            // The first result creates the adapter over data; later results only
                            // notify it, because addAll has already changed the list the adapter
                            // holds.
                            if (adapter == null) {
                                adapter = new PaymentQueryListAdapter(
                                        PaymentQueryListVC.this, data);
                                paymentquery_listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            payall.setText("合计：欠费" + String.valueOf(sumLess) + "元");

                        } else {
                            paymentquery_listview.setVisibility(View.GONE);
                            ((ImageView) findViewById(R.id.none_image))
                                    .setBackgroundResource(R.drawable.none_content);
                            ((TextView) findViewById(R.id.none_text))
                                    .setText(getResources().getString(
                                            R.string.none_data));
                            findViewById(R.id.none_pay).setVisibility(View.VISIBLE);
                        }
                    } else {
                        paymentquery_listview.setVisibility(View.GONE);
                        ((ImageView) findViewById(R.id.none_image))
                                .setBackgroundResource(R.drawable.service_error);
                        ((TextView) findViewById(R.id.none_text))
                                .setText(getResources().getString(
                                        R.string.service_error));
                        findViewById(R.id.none_pay).setVisibility(View.VISIBLE);
                    }
                    break;
                case 1000:

                    // A non-null obj is shown as given, unless it equals the load_error string, in
                    // which case the load_data_error text is shown instead; either way the error
                    // panel follows.
                    if (msg.obj != null) {
                        String loadError = getResources().getString(
                                R.string.load_error);
                        if (!loadError.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        } else {
                            ToastUtil.showMsg(
                                    context,
                                    getResources().getString(
                                            R.string.load_data_error));
                        }
                    }
                    paymentquery_listview.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.none_image))
                            .setBackgroundResource(R.drawable.service_error);
                    ((TextView) findViewById(R.id.none_text))
                            .setText(getResources().getString(
                                    R.string.service_error));
                    findViewById(R.id.none_pay).setVisibility(View.VISIBLE);
                    closeDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 打开加载过渡动画、弹出窗口
     */
    private void showLoadDialog() {
        loadDialog = new LoadingView(context,
                R.style.dialog);
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    /**
     * 关闭加载过渡动画弹出窗口
     */
    protected void closeDialog() {
        // Does nothing if the dialog was never created or is already dismissed, so both handler
        // cases can call it.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 解析金额，空值按 0 计算
     */
    static double parseAmount(String value) {
        // Null, empty and blank text count as 0, and spaces are trimmed, so " 120 " gives 120.0.
        // Any other non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        return Double.parseDouble(value.trim());
    }
}
