/*
 * Screen that loads the full entry list on start and again on each pull-down refresh, and shows it
 * through the list adapter. Each load runs the business-layer call in a background task that posts
 * the result to the handler. The handler copies a non-null result into the data list shared with
 * the adapter, creates the adapter on the first non-empty result and only notifies it afterwards,
 * and swaps the list for a placeholder when the result is empty or null. The whole list arrives in
 * one request, so there is no paging.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessionIntroductionListVC extends Activity
{
    private ImageView img_back;

    private ListView major_listview;

    ProfessionIntroductionBLImpl service;

    private ProfessionIntroductionListAdapter adapter;

    private String moduleName;

    private String userName;

    private PullToRefreshListView mPullListView;

    /**
     * Shared by reference with the adapter; it is changed only inside the handler on the main
     * thread, which keeps it in step with the adapter's reads.
     */
    List<ProfessionIntroduction> data = new ArrayList<ProfessionIntroduction>();

    /**
     * Used only from the handler on the main thread, which matters because SimpleDateFormat
     * instances are not thread-safe.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professionintroduction_list);
        userName = getIntent().getStringExtra("userName");
        moduleName = getIntent().getStringExtra("module_name");
        // Set before the business layer and the views are built, because both use context.
        context = this;
        service = new ProfessionIntroductionBLImpl(handler, context);
        initViews();
        setListener();
        getMajorList();
        // The dialog is up before the result can be handled, because onPostExecute runs on the
        // main thread only after onCreate has returned.
        showLoadDialog();
    }

    private void initViews()
    {
        TextView title = (TextView)findViewById(R.id.module_name_txt);
        // Falls back to a fixed title when the launching intent has no module_name extra.
        title.setText(moduleName == null ? "专业介绍" : moduleName);
        img_back = (ImageView)findViewById(R.id.img_back);
        mPullListView = (PullToRefreshListView)findViewById(R.id.major_list);
        // Pull-up loading is off and the pull-up callback below does nothing; scroll loading is
        // on, but the handler marks every load as having no more data.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        major_listview = mPullListView.getRefreshableView();
        // A cache colour hint of 0 is transparent; the divider drawable is drawn 2 pixels high.
        major_listview.setCacheColorHint(0);
        major_listview.setDivider(context.getResources().getDrawable(R.drawable.divider));
        major_listview.setDividerHeight(2);
    }

    private void getMajorList()
    {
        GetMajorListTask task = new GetMajorListTask();
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back key-down finishes with the slide-right exit animation, the same as
        // the back image; super is still called for every key.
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
                // Both the first load and later pull-down refreshes.
                case Constants.REQUEST_GET_MAJOR_LIST_ID:
                    closeDialog();
                    // A null result means the business layer caught an exception or the DAO got no
                    // list; an empty list means the request returned no entries.
                    if (msg.obj != null)
                    {
                        // Cleared and refilled rather than replaced, because the adapter holds
                        // this exact list object; assigning a new list would leave the adapter
                        // showing the old one.
                        data.clear();
                        data.addAll((List<ProfessionIntroduction>)msg.obj);
                        if (data.size() > 0)
                        {
                            findViewById(R.id.none_profess).setVisibility(View.GONE);
                            mPullListView.setVisibility(View.VISIBLE);
                            // Created on the first non-empty result; later refreshes only notify
                            // it, which works because it shares the data list.
                            if (adapter == null)
                            {
                                adapter = new ProfessionIntroductionListAdapter(
                                        ProfessionIntroductionListVC.this,
                                        data,
                                        userName);

                                major_listview.setAdapter(adapter);
                            }
                            else
                            {
                                adapter.notifyDataSetChanged();
                            }

                            // Ends whichever refresh was running, and setHasMoreData(false) is set
                            // because the whole list comes in one request.
                            mPullListView.onPullDownRefreshComplete();
                            mPullListView.onPullUpRefreshComplete();
                            mPullListView.setHasMoreData(false);

                            // The label holds the local time of this load, formatted as month-day
                            // and 24-hour hour:minute.
                            String label = formatDateTime(System.currentTimeMillis());
                            mPullListView.setLastUpdatedLabel(label);
                        }
                        else
                        {
                            // An empty list hides the pull list and shows the placeholder with the
                            // no-data image and text.
                            mPullListView.setVisibility(View.GONE);
                            ImageView image = (ImageView)findViewById(R.id.none_image);
                            image.setBackgroundResource(R.drawable.none_content);
                            TextView text = (TextView)findViewById(R.id.none_text);
                            text.setText(getResources().getString(R.string.none_data));
                            findViewById(R.id.none_profess).setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // A null result shows the service-error placeholder, and data keeps its
                        // previous contents.
                        mPullListView.setVisibility(View.GONE);
                        ImageView image = (ImageView)findViewById(R.id.none_image);
                        image.setBackgroundResource(R.drawable.service_error);
                        TextView text = (TextView)findViewById(R.id.none_text);
                        text.setText(getResources().getString(R.string.service_error));
                        findViewById(R.id.none_profess).setVisibility(View.VISIBLE);
                    }

                    tag = 0;
                    break;

                // The dialog closes, and msg.obj's text is shown as a toast unless it equals
                // load_error, in which case load_data_error is shown instead; the service-error
                // placeholder then appears even if obj was null.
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
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
                        }
                    }
                    mPullListView.setVisibility(View.GONE);
                    ImageView image = (ImageView)findViewById(R.id.none_image);
                    image.setBackgroundResource(R.drawable.service_error);
                    TextView text = (TextView)findViewById(R.id.none_text);
                    text.setText(getResources().getString(R.string.service_error));
                    findViewById(R.id.none_profess).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    Context context;

    /**
     * Runs the business-layer list call off the main thread and hands the result, which may be
     * null, to the handler.
     */
    class GetMajorListTask extends AsyncTask<Object, Integer, List<ProfessionIntroduction>>
    {

        @Override
        protected List<ProfessionIntroduction> doInBackground(Object... params)
        {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Only userName is sent; it is null when the launching intent lacked that extra.
            paramsMap.put("userName", userName);
            List<ProfessionIntroduction> listPer = service.getProfessionIntroductionList(paramsMap);
            return listPer;
        }

        protected void onPostExecute(List<ProfessionIntroduction> result)
        {
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_MAJOR_LIST_ID, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
    }

    private String formatDateTime(long time)
    {
        // Zero gives an empty label instead of the formatted epoch time.
        if (0 == time)
        {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setListener()
    {
        img_back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ProfessionIntroductionListVC.this.finish();
                ProfessionIntroductionListVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Pull-down reruns getMajorList without showing the loading dialog; the handler's
        // closeDialog call then finds no dialog showing and does nothing.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                getMajorList();
            }

            // Left empty, because the whole list is loaded at once and there is nothing further to
            // fetch.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {

            }

        });
    }

    private LoadingView loadDialog;

    /**
     * Can be cancelled with the back key; cancelling only hides the dialog, and the task still
     * delivers its result.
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
     * Checks for null and for showing, so calls that come with refresh results, after the first
     * dialog was dismissed, do nothing.
     */
    protected void closeDialog()
    {
        if (loadDialog != null && loadDialog.isShowing())
        {
            loadDialog.dismiss();
        }
    }

}
