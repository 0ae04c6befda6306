/*
 * Activity that shows one month of plans at a time, given as a month offset num from the current
 * month. initData shows a loading dialog and calls initMonthPlan, which formats the target month
 * as yyyy-MM and runs GetListTask. That task fetches the month's DatePlanInfo list through
 * WeekPlanBLImpl on a worker thread and posts it to handler as what 1. The handler refills
 * monthPlanList, rebuilds the DateAdapter and calls initPlanList to show the plans of one day. The
 * month buttons and the header change num and chooseData, then repeat the same fetch.
 */
package module.lyoayd.weekplanj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.weekplanj.adapter.DateAdapter;
import module.lyoayd.weekplanj.adapter.PlanAdapter;
import module.lyoayd.weekplanj.data.WeekPlanBLImpl;
import module.lyoayd.weekplanj.entity.DatePlanInfo;
import module.lyoayd.weekplanj.entity.PlanInfo;

/**
 * Activity class; its views, state and the results handler are used only from the main thread.
 */
@SuppressLint("SimpleDateFormat")
public class MonthPlanVC extends BaseVC {

    private CommonViewTitle head;
    private String userName;
    private TextView mTopdate;
    private ListView dateDayCellList;
    private ListView planlist;
    private ImageButton btn_pre_month;
    private ImageButton btn_next_month;
    private PlanAdapter planAdapter;
    private DateAdapter adapter;
    /**
     * Month offset from the current month: negative for past months, positive for later ones. The
     * buttons change it by one and a header tap resets it to 0.
     */
    private int num;
    private Context context;
    private LoadingView loadDialog;
    /**
     * Declared before chooseData on purpose: field initializers run in order, so chooseData can
     * call format on it.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced in place by the handler; the DateAdapter built there gets this same list.
     */
    private List<DatePlanInfo> monthPlanList = new ArrayList<DatePlanInfo>();
    /**
     * The same instance is handed to PlanAdapter. initPlanList therefore clears and refills it,
     * then calls notifyDataSetChanged, and must never reassign it.
     */
    private List<PlanInfo> detailDatePlanList = new ArrayList<PlanInfo>();
    private TextView none;
    /**
     * A yyyy-MM-dd day to show when a fetched month has no entries. It is today at start and after
     * a header tap, and the first day of the month after a button press.
     */
    private String chooseData = dayFormat.format(new Date());
    private String moduleName;

    /**
     * Created during activity construction, so messages are handled on the main thread, where
     * touching views is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Result of GetListTask. A null obj means the fetch returned no list, so only a
                // failure toast is shown.
                case 1: {
                    MonthPlanVC.this.closeDialog();
                    if (null != msg.obj) {
                        MonthPlanVC.this.monthPlanList.clear();
                        MonthPlanVC.this.monthPlanList.addAll((List<DatePlanInfo>) msg.obj);
                        adapter = new DateAdapter(context, num, monthPlanList);
                        Log.i("MonthPlan", "1111");
                        dateDayCellList.setAdapter(adapter);
                        // By default the first entry's date is shown. An empty month falls back to
                        // chooseData, so moving to an empty month shows "no plans" for its first
                        // day.
                        if (monthPlanList != null && monthPlanList.size() > 0) {
                            initPlanList(monthPlanList.get(0).getDate());
                        }else {
                            initPlanList(chooseData);                            
                        }
                    } else {
                    	ToastUtil.showMsg(context, "获取数据失败");
                    }
                    break;
                }
                // Error text message. If the text equals the generic load_error string, the
                // load_data_error string is shown instead. The dialog is closed even when obj is
                // null.
                case 1000: {
                    if (null != msg.obj) {
                        String loadErrorStr = getResources().getString(R.string.load_error);
                        if (!loadErrorStr.equals(msg.obj.toString())) {
                        	ToastUtil.showMsg(context, msg.obj.toString());                      	
                        } else {
                        	ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
                        }
                    }
                    MonthPlanVC.this.closeDialog();
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * context is set before initViews and initData because showLoadDialog and the adapters use it.
     * The intent extras are read first because the title uses moduleName and the fetch uses
     * userName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.weekplanj_month_plan);
        this.userName = getIntent().getStringExtra("userName");
        moduleName = this.getIntent().getStringExtra("module_name");
        initViews();
        initData();
        setListener();
    }

    private void initViews() {
        head = (CommonViewTitle) findViewById(R.id.weekPlanTitle);
        head.addLeftText(0, 0, R.drawable.common_back, 1, "");
        // Uses the default title when no module_name extra was passed.
        head.addCenterText(0, 21, R.id.none, moduleName == null ? "周程会议" : moduleName);
        this.mTopdate = (TextView) findViewById(R.id.top_date);
        this.mTopdate.setText(monthFormat(Calendar.getInstance()));
        this.planlist = (ListView) findViewById(R.id.weekplan_listview);
        this.none = (TextView) findViewById(R.id.none);
        this.btn_pre_month = (ImageButton) findViewById(R.id.btn_pre_month);
        this.btn_next_month = (ImageButton) findViewById(R.id.btn_next_month);
        // About 100 ms later the header is set again from num through initViewPager.
        this.mTopdate.postDelayed(new Runnable() {
            @Override
            public void run() {
                MonthPlanVC.this.initViewPager();
            }
        }, 100);
        // The handler sets this list's adapter when results arrive. It is assigned here, before
        // initData starts the first fetch.
        this.dateDayCellList = (ListView) findViewById(R.id.ViewPager1);
    }

    private void setListener() {
        // Moves back one month. With num at -1, for example, the header shows last month and
        // chooseData becomes that month's first day.
        this.btn_pre_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthPlanVC.this.closeDialog();
                num--;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, num);
                // Set after add, so the day is always the 1st of the target month, whatever the
                // current day of month is.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                String mTopdata = monthFormat(calendar);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                MonthPlanVC.this.chooseData = dayFormat.format(calendar.getTime());
                MonthPlanVC.this.mTopdate.setText(mTopdata);
                // Both the plan list and the empty text are hidden, so the previous month's day
                // stays hidden until the handler shows the new one.
                MonthPlanVC.this.none.setVisibility(View.GONE);
                MonthPlanVC.this.planlist.setVisibility(View.GONE);
                MonthPlanVC.this.initData();
            }
        });
        // Mirror of the previous-month button, moving num forward by one.
        this.btn_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthPlanVC.this.closeDialog();
                num++;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, num);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                String mTopdata = monthFormat(calendar);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                MonthPlanVC.this.chooseData = dayFormat.format(calendar.getTime());
                MonthPlanVC.this.mTopdate.setText(mTopdata);
                MonthPlanVC.this.none.setVisibility(View.GONE);
                MonthPlanVC.this.planlist.setVisibility(View.GONE);
                MonthPlanVC.this.initData();
            }
        });
        // Tapping the header jumps back to the current month and today.
        this.mTopdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthPlanVC.this.closeDialog();
                String month = monthFormat(Calendar.getInstance());
                MonthPlanVC.this.mTopdate.setText(month);
                MonthPlanVC.this.num = 0;
                MonthPlanVC.this.chooseData = dayFormat.format(new Date());
                MonthPlanVC.this.initData();
            }
        });
        planlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    /**
     * A back press with no key repeat finishes with a slide-out animation; the event is still
     * passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * showLoadDialog replaces loadDialog with a new one. This is why the buttons and the header
     * call closeDialog before calling this.
     */
    private void initData() {
        showLoadDialog();
        initMonthPlan();
    }

    /**
     * Sets the header to the month at offset num from now.
     */
    private void initViewPager() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, num);
        String mTopdata = MonthPlanVC.this.monthFormat(calendar);
        mTopdate.setText(mTopdata);

    }

    /**
     * 显示加载等待的Dialog
     */
    private void showLoadDialog() {
        // The back key can cancel the dialog, but a touch outside it cannot.
        this.loadDialog = new LoadingView(context, R.style.dialog);
        this.loadDialog.setCanceledOnTouchOutside(false);
        this.loadDialog.setCancelable(true);
        this.loadDialog.startAnim();
        this.loadDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    protected void closeDialog() {
        // Does nothing before the first showLoadDialog, or when the dialog is already dismissed.
        if (this.loadDialog != null) {
            if (this.loadDialog.isShowing()) {
                this.loadDialog.dismiss();
            }
        }

    }

    /**
     * 将日历格式化为"X年X月"，月份去掉前导零
     */
    private String monthFormat(Calendar calendar) {
        SimpleDateFormat dayFormats = new SimpleDateFormat("yyyy-MM");
        String[] data = dayFormats.format(calendar.getTime()).split("-");
        String[] mo = data;
        char[] chars = mo[1].toCharArray();
        String monthS = mo[1];
        if ((chars[0] + "").equals("0")) {
            monthS = chars[1] + "";
        }
        String mTopdata = mo[0] + "年" + monthS + "月";
        return mTopdata;
    }

    /**
     * Takes the plans of the first monthPlanList entry whose date string equals day exactly. Both
     * must use the same yyyy-MM-dd text, or nothing matches and the empty message is shown.
     */
    public void initPlanList(String day) {
        this.detailDatePlanList.clear();
        for (DatePlanInfo plan : this.monthPlanList) {
            if (plan.getDate().equals(day)) {
                this.detailDatePlanList.addAll(plan.getPlanList());
                break;
            }

        }
        if (this.detailDatePlanList.size() == 0) {
            this.planlist.setVisibility(View.GONE);
            this.none.setVisibility(View.VISIBLE);
            // The empty message puts the date in year, month and day form above the "no plans"
            // text, using an HTML line break.
            none.setText(Html.fromHtml(getYMD(day) + "<br/>" + "没有日程安排!"));
        } else {
            this.planlist.setVisibility(View.VISIBLE);
            this.none.setVisibility(View.GONE);
            // The adapter is created once, on the first non-empty day. Later calls only notify it,
            // since it wraps detailDatePlanList.
            if (this.planAdapter == null) {
                this.planAdapter = new PlanAdapter(this, this.detailDatePlanList);
                this.planlist.setAdapter(this.planAdapter);
            } else {
                this.planAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Expects three dash-separated parts and adds a year, month or day marker after each. Leading
     * zeros are kept: a day of 05 stays 05日.
     */
    private String getYMD(String day) {
        String str = "";
        if (day != null) {
            String[] strs = day.split("-");
            str = (strs[0] == null ? "" : strs[0] + "年") + (strs[1] == null ? "" : strs[1] + "月") + (strs[2] == null ? "" : strs[2] + "日");
        } else {
            str = "";
        }
        return str;
    }
    /**
     * Returns the second dash-separated part, for example 03 from a yyyy-MM-dd string.
     */
    private String getMonth(String day) {
        String str = "";
        if (day != null) {
            String[] strs = day.split("-");
            str = (strs[1] == null ? "" : strs[1]);
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Applies the same num offset as the header, so the fetched month matches the displayed one.
     */
    public void initMonthPlan() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, num);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM");
        calendar.get(Calendar.MONTH);
        String str = dayFormat.format(calendar.getTime());
        GetListTask listTask = new GetListTask();
        listTask.execute(str);
    }

    /**
     * doInBackground runs on a worker thread and passes userName and the yyyy-MM month to
     * getListByMonth. The handler is also handed to WeekPlanBLImpl. onPostExecute runs on the main
     * thread and forwards the result, null included, as what 1.
     */
    public class GetListTask extends AsyncTask<Object, Integer, List<DatePlanInfo>> {
        @Override
        protected List<DatePlanInfo> doInBackground(Object... params) {
            String month = (String) params[0];

            WeekPlanBLImpl infoServivice = new WeekPlanBLImpl(handler, context);
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("userName", userName);
            param.put("month", month);
            List<DatePlanInfo> planlist = infoServivice.getListByMonth(param);
            return planlist;
        }

        @Override
        protected void onPostExecute(List<DatePlanInfo> result) {
            Message msg = MonthPlanVC.this.handler.obtainMessage(1, result);
            MonthPlanVC.this.handler.sendMessage(msg);
            super.onPostExecute(result);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
