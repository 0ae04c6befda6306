/*
 * Searches campus items by a typed keyword and shows the results page by page in a pull-to-refresh
 * list. The search button, pull-down, pull-up and load-more button each set the shared key and
 * currentPage fields, then call getCampusListByKey. That method runs GetNewListByKeyTask, which
 * fetches one page through CampusBLImpl off the UI thread and posts the result to handler as
 * message 1. There, page 1 replaces campusList and later pages append to it before the adapter is
 * created or refreshed. Message 1000 shows an error toast and the service-error panel, and the
 * loading dialog is closed on both paths.
 */
package module.lyyd.campus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机校园搜索
 */
public class SearchVC extends BaseVC {
    /**
     * Set to the activity itself in onCreate and used for toasts, the loading dialog and the BL
     * built in the task.
     */
    private Context context;
    // 返回
    private ImageView img_back;
    // 模块的标题
    private TextView module_name_txt;
    // 手机校园的listView
    private ListView campus_list;
    // 无数据
    private LinearLayout none_campus_search;

    /**
     * campus_list is this widget's inner ListView, so both fields refer to the same on-screen
     * list.
     */
    private PullToRefreshListView mPullListView;

    /**
     * Opened in onCreate on a private preferences file; the search-history helpers read and write
     * through it.
     */
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    // 执行搜索
    private Button search_go;
    // 关键字搜索
    private EditText search_edit;
    // 加载更多
    private Button load_more_btn;

    //检索历史
    private String[] searchHistory;

    // 用户名
    private String userName;
    // 每页大小, 默认每页10条
    protected int pageSize = 10;
    // 当前页面
    protected int currentPage = 1;
    // 总数
    protected Integer count;
    // 页面数
    protected int totalpage;
    // 查询关键字
    protected String key;

    // 手机校园列表
    protected List<Campus> campusList = new ArrayList<Campus>();
    // 手机校园的ListAdapter
    protected CampusListAdapter adapter;
    // 是否是第一次加载
    protected boolean isFirstLoad;

    private LoadingView loadDialog;


    /**
     * Handles task results on the UI thread: what 1 carries a List<Campus> or null, and what 1000
     * carries an object whose text may be shown.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 搜索结果返回
                case 1:
                    if (null != msg.obj) {
                        // Page 1 means a new search or a pull-down, so old rows are dropped; later
                        // pages append, e.g. 10 rows from page 1 plus 10 from page 2 leave 20.
                        if (currentPage == 1)
                            campusList.clear();
                        campusList.addAll((List<Campus>) msg.obj);

                        // Tests the merged list, not just the new page, so an empty later page
                        // keeps the earlier rows on screen.
                        if (campusList.size() > 0) {
                            campus_list.setVisibility(android.view.View.VISIBLE);
                            none_campus_search.setVisibility(android.view.View.GONE);
                            // The adapter is created once, on the first non-empty result, and
                            // bound to campusList itself, so later merges need only
                            // notifyDataSetChanged.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new CampusListAdapter(SearchVC.this, campusList, userName);
                                campus_list.setAdapter(adapter);
                            }
                            // 如果总页数大于当前页
                            if (totalpage > currentPage) {
                                load_more_btn.setVisibility(View.VISIBLE);
                            } else {
                                load_more_btn.setVisibility(View.GONE);
                            }
                        } else {
                            // Reached only when page 1 comes back empty, since later pages add to
                            // rows already present.
                            campus_list.setVisibility(android.view.View.GONE);
                            showNoneLayout(none_campus_search, "noneData");
                        }
                    } else if (currentPage > 1) {
                        // A failed later page goes back to the last page loaded; its rows stay.
                        currentPage -= 1;
                    } else {
                        // A null first page is shown the same as an empty search.
                        campus_list.setVisibility(android.view.View.GONE);
                        showNoneLayout(none_campus_search, "noneData");
                    }
                    // Both refresh indicators are ended whichever gesture started the load, and
                    // also after loads started by the buttons.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    // closeDialog does nothing when no dialog is showing, as after a pull gesture,
                    // which opens none.
                    closeDialog();
                    break;
                // 请求失败
                case 1000:
                    if (null != msg.obj) {
                        // Text equal to the generic load_error string is replaced by the
                        // load_data_error message; any other text is shown as it is.
                        String error_code = getResources().getString(R.string.load_error);
                        if (!error_code.equals(msg.obj.toString())) {
                            ToastUtil.showMsg(context, msg.obj.toString());
                        } else {
                            ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
                        }
                    }
                    // Runs even when obj is null, so every 1000 message switches to the
                    // service-error panel.
                    showNoneLayout(none_campus_search, "serviceError");
                    closeDialog();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.campus_search);
        // Must be set before any history read or write, since both go through preferences.
        preferences = getApplication().getSharedPreferences("lyyd_share_file", Context.MODE_PRIVATE);
        initViews();

        setListener();
    }

    private void initViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        module_name_txt = (TextView) findViewById(R.id.module_name_txt);
        module_name_txt.setText(getIntent().getStringExtra("module_name"));
        search_go = (Button) findViewById(R.id.search_go);
        search_edit = (EditText) findViewById(R.id.search_edit);
        load_more_btn = (Button) findViewById(R.id.load_more_btn);

        userName = getIntent().getStringExtra("userName");

        none_campus_search = (LinearLayout) findViewById(R.id.none_campus_search);

        mPullListView = (PullToRefreshListView) findViewById(R.id.campus_search_list);
        // The later setPullLoadEnabled(true) call decides the final state, so pull-up loading is
        // on, together with scroll loading.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullLoadEnabled(true);
        // The handler later sets this view's adapter and visibility.
        campus_list = mPullListView.getRefreshableView();
        campus_list.setDivider(null);
    }

    //获得搜索历史记录
    private String[] getHistorySearch(){
        // History is one string with entries joined by %%%; split restores the entries, and an
        // empty stored string gives a one-element array holding an empty string.
        String historyStr = preferences.getString("campus_search_history", "");
        return historyStr.split("%%%");
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        search_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty or all-space box is rejected; e.g. "  " shows the prompt, while "
                // lib " searches for "lib" after trim.
                if(!search_edit.getText().toString().matches("^ *$")){
                    hintKb();

                    key = search_edit.getText().toString().trim();
                    // A new search restarts at page 1 so the handler clears the previous rows.
                    currentPage = 1;
                    showLoadDialog();
                    getCampusListByKey();

                }else{
                    //点击搜索按钮，如果搜索内容为空，则提示用户
                    ToastUtil.showMsg(context, "请输入搜索内容");
                }
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 with whatever the box holds now, without opening the
                // loading dialog.
                currentPage = 1;
                key = search_edit.getText().toString().trim();

                getCampusListByKey();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; a failed load rolls it back.
                currentPage += 1;
                key = search_edit.getText().toString().trim();

                getCampusListByKey();
            }
        });
        load_more_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As with pull-up, the page is raised before the request, and the handler rolls it
                // back if the result is null.
                currentPage += 1;
                isFirstLoad = false;
                showLoadDialog();
                getCampusListByKey();
            }
        });
    }


    private void hintKb() {
        // Hides the soft keyboard from the search box's window so it does not cover the results.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(search_edit.getWindowToken() , 0);
        }
    }

    //添加历史记录
    protected void addHistory() {
        // Returns early when key is already among the entries, so a repeated search adds nothing.
        for(String str : searchHistory){
            if(str.equals(key)){
                return;
            }
        }
        String historystr = preferences.getString("news_search_history", "");
        editor = preferences.edit();
        // 不为空时
        if(historystr != null && !historystr.equals("")){
            editor.putString("news_search_history", historystr + "%%%"  + key);
        }else{
            //第一次保存search_history
            editor.putString("news_search_history", key);
        }
        // commit writes the change synchronously on the calling thread.
        editor.commit();
    }

    protected void getCampusListByKey() {
        GetNewListByKeyTask task = new GetNewListByKeyTask();
        // Passes key, page and size as strings in that order, matching the casts in
        // doInBackground. Each call starts a new task.
        task.execute(key, currentPage + "", pageSize + "");
    }

    private void showLoadDialog() {
        // Each call builds a new LoadingView and keeps only the newest in loadDialog, which is the
        // one closeDialog dismisses.
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the dialog, but a touch outside it cannot.
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    protected void closeDialog() {
        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    /**
     * cmd picks the image and text, noneData or serviceError; any other value only makes the
     * layout visible without changing them.
     */
    private void showNoneLayout(View noneDataLayout, String cmd) {
        if ("noneData".equals(cmd)) {
            ImageView none_image = (ImageView) findViewById(R.id.none_image_search);
            none_image.setBackgroundResource(R.drawable.none_content);
            TextView none_text = (TextView) findViewById(R.id.none_text_search);
            none_text.setText("未搜索到相关动态");
        } else if ("serviceError".equals(cmd)) {
            ImageView none_image = (ImageView) findViewById(R.id.none_image_search);
            none_image.setBackgroundResource(R.drawable.service_error);
            TextView none_text = (TextView) findViewById(R.id.none_text_search);
            none_text.setText(getResources().getString(R.string.service_error));
        }
        noneDataLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Fetches one page: doInBackground builds the request map and calls getListByKey off the UI
     * thread, and onPostExecute posts the list, or null, to handler as message 1.
     */
    class GetNewListByKeyTask extends AsyncTask<Object, Integer, List<Campus>> {

        @Override
        protected List<Campus> doInBackground(Object... params) {
            String key = (String) params[0];
            String currentPage = (String) params[1];
            String pageSize = (String) params[2];
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userName", "admin");
            map.put("title", key);
            map.put("currentPage", currentPage);
            map.put("pageSize", pageSize);
            // A new BL is built for each request and given the activity's handler and context.
            CampusBLImpl service = new CampusBLImpl(handler, context);
            List<Campus> campusList = service.getListByKey(map);
            return campusList;
        }

        @Override
        protected void onPostExecute(List<Campus> result) {
            // A null result is still posted; the handler treats it as a failed page.
            Message msg = handler.obtainMessage(1,
                    result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }

    }
}
