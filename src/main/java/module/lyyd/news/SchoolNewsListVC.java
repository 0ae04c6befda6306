/*
 * Shows school news by type in pages of ten, with a title search that reuses the same list. Types
 * load first. loadType or a search sets type and key and calls reload, which resets paging and
 * starts GetCountTask; a positive total then starts GetListTask for page 1. Scrolling to the
 * bottom fetches more pages while fewer rows are loaded than the total. Every reload increments
 * requestSeq, and both tasks capture it when created, so results from a superseded type or search
 * are dropped before they reach the handler.
 */
package module.lyyd.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园新闻列表：新闻类型、类型下的新闻（分页），可按标题查询，点击进入详情
 */
@SuppressLint("HandlerLeak")
public class SchoolNewsListVC extends BaseVC
{

    private Context context;
    private GridView typeGridView;
    private EditText search_edit;
    private ListView newsListView;
    private LinearLayout none_news;
    private LoadingView loadDialog;
    private SchoolNewsBLImpl service;
    private String module_name;
    private SchoolNewsListAdapter adapter;
    protected List<SchoolNewsType> typeList = new ArrayList<SchoolNewsType>();
    protected List<SchoolNews> newsList = new ArrayList<SchoolNews>();
    // 当前类型、查询的标题（为 null 时按类型显示）、页码、每页条数、总数
    private String type, key;
    /**
     * newsList.size() < count decides whether another page exists: with count 23 and pageSize 10,
     * pages 1 to 3 load, and loading stops at 23 rows.
     */
    private int currentPage = 1, pageSize = 10, count;
    /**
     * Set by reload and by the scroll listener, and cleared when a page or a failure arrives.
     * While it is set, the scroll listener cannot start another request.
     */
    private boolean isLoading;
    // 每次重新加载时递增，用于丢弃之前类型或查询的总数和分页结果
    private int requestSeq;

    /**
     * 0 类型列表，1/5 按类型、按标题的总数，2/4 按类型、按标题的一页新闻，1000 请求失败
     */
    Handler handler = new Handler()
    {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case Constants.REQUEST_GET_NEWS_TYPE_ID:
                closeDialog();
                if (msg.obj != null)
                {
                    typeList = (List<SchoolNewsType>) msg.obj;
                    List<String> names = new ArrayList<String>();
                    for (SchoolNewsType t : typeList)
                    {
                        names.add(t.getMc());
                    }
                    // One grid column per type, and at least 1 when there are no types.
                    typeGridView.setNumColumns(Math.max(names.size(), 1));
                    typeGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.type_grid_item, names));
                    if (typeList.size() > 0)
                    {
                        // 默认显示第一个类型
                        loadType(0);
                    }
                    else
                    {
                        showNoneLayout(R.drawable.none_content, getResources().getString(R.string.none_data));
                    }
                }
                break;
            case Constants.REQUEST_GET_COUNT_NEWS_BY_TYPE_ID:
            case Constants.REQUEST_GET_COUNT_BY_KEY_ID:
                // Both count ids share this branch; they differ only in which service call
                // produced the total.
                count = (Integer) msg.obj;
                // A positive total keeps the dialog open and requests the current page, which
                // reload set to 1; a total of zero ends the load here.
                if (count > 0)
                {
                    getList();
                }
                else
                {
                    closeDialog();
                    // 请求出错时已显示服务异常
                    if (none_news.getVisibility() != View.VISIBLE)
                    {
                        // key decides the wording: null means a type was being browsed, otherwise
                        // the empty result came from a search.
                        showNoneLayout(R.drawable.none_content, key == null ? getResources().getString(R.string.none_data) : "未搜索到相关新闻");
                    }
                }
                break;
            case Constants.REQUEST_GET_NEWS_LIST_BY_TYPE_ID:
            case Constants.REQUEST_GET_NEWS_LIST_BY_KEY_ID:
                closeDialog();
                // Clearing isLoading lets the scroll listener request the next page.
                isLoading = false;
                if (msg.obj != null)
                {
                    // Each page is appended to the list; reload is the only place that empties it.
                    newsList.addAll((List<SchoolNews>) msg.obj);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1000:
                closeDialog();
                isLoading = false;
                if (msg.obj != null)
                {
                    String loadError = getResources().getString(R.string.load_error);
                    if (loadError.equals(msg.obj.toString()))
                    {
                        ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
                    }
                    else
                    {
                        ToastUtil.showMsg(context, msg.obj.toString());
                    }
                }
                // A failure replaces the list with the error layout. The zero-count branch checks
                // this layout's visibility so it does not overwrite the error.
                showNoneLayout(R.drawable.service_error, getResources().getString(R.string.service_error));
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        context = this;
        module_name = getIntent().getStringExtra("module_name");
        service = new SchoolNewsBLImpl(handler, context);
        initViews();
        setListeners();
        showLoadDialog();
        new GetTypeTask().execute();
    }

    private void initViews()
    {
        TextView moduleText = (TextView) findViewById(R.id.module_name_txt);
        moduleText.setText(module_name == null || module_name.equals("") ? "校园新闻" : module_name);
        typeGridView = (GridView) findViewById(R.id.news_type_grid);
        search_edit = (EditText) findViewById(R.id.search_edit);
        newsListView = (ListView) findViewById(R.id.news_listview);
        none_news = (LinearLayout) findViewById(R.id.none_news_list);
        adapter = new SchoolNewsListAdapter(this, newsList);
        newsListView.setAdapter(adapter);
    }

    private void setListeners()
    {
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                loadType(position);
            }
        });
        ((Button) findViewById(R.id.search_go)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Input that is only whitespace counts as empty, and nothing is sent.
                String title = search_edit.getText().toString().trim();
                if (title.equals(""))
                {
                    ToastUtil.showMsg(context, "请输入搜索内容");
                    return;
                }
                // The type stays as it is; a non-null key makes both tasks query by title until
                // loadType clears the key.
                key = title;
                reload();
            }
        });
        newsListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // 滚到底部且还有下一页时加载更多
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
                    && newsList.size() < count && !isLoading)
                {
                    isLoading = true;
                    // The page number advances before the request, so getList sends the next page.
                    currentPage++;
                    getList();
                }
            }
        });
    }

    /**
     * 显示一个类型的新闻
     */
    private void loadType(int position)
    {
        type = typeList.get(position).getDm();
        // Choosing a type ends any search.
        key = null;
        reload();
    }

    /**
     * 从第一页重新加载：先取总数，再取第一页
     */
    private void reload()
    {
        // Old rows are removed at once, before the new total is known, so no rows from the
        // previous type or search stay visible.
        newsList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        count = 0;
        // Blocks the scroll listener until the first page or a failure arrives.
        isLoading = true;
        // Tasks created after this increment carry the new value; tasks still running from before
        // will not match, and their results are discarded.
        requestSeq++;
        // Clears a placeholder left by an earlier empty or failed load.
        none_news.setVisibility(View.GONE);
        newsListView.setVisibility(View.VISIBLE);
        showLoadDialog();
        new GetCountTask().execute(type, key);
    }

    private void getList()
    {
        // The page number is sent as a string, along with type and key.
        new GetListTask().execute(type, key, currentPage + "");
    }

    private void showNoneLayout(int image, String text)
    {
        newsListView.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.none_image)).setBackgroundResource(image);
        ((TextView) findViewById(R.id.none_text)).setText(text);
        none_news.setVisibility(View.VISIBLE);
    }

    private void showLoadDialog()
    {
        // Any dialog still showing is closed first, so loadDialog tracks only the newest one. Back
        // cancels the dialog; a touch outside it does not.
        closeDialog();
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    protected void closeDialog()
    {
        if (loadDialog != null && loadDialog.isShowing())
        {
            loadDialog.dismiss();
        }
    }

    /**
     * 获取新闻类型
     */
    public class GetTypeTask extends AsyncTask<Object, Integer, List<SchoolNewsType>>
    {
        @Override
        protected List<SchoolNewsType> doInBackground(Object... args)
        {
            // Types are requested with an empty parameter map.
            return service.getTypeList(new HashMap<String, Object>());
        }

        @Override
        protected void onPostExecute(List<SchoolNewsType> result)
        {
            handler.sendMessage(handler.obtainMessage(Constants.REQUEST_GET_NEWS_TYPE_ID, result));
        }
    }

    /**
     * 获取总数，参数：类型、标题（有标题时按标题）
     */
    public class GetCountTask extends AsyncTask<Object, Integer, Integer>
    {
        private boolean byKey;
        /**
         * Captured when the task object is created on the main thread, and compared in
         * onPostExecute, which also runs there.
         */
        private final int seq = requestSeq;

        @Override
        protected Integer doInBackground(Object... args)
        {
            Map<String, Object> params = new HashMap<String, Object>();
            // A non-null title selects the key query, which sends only key; otherwise only type is
            // sent. byKey is written here on the background thread and read in onPostExecute to
            // pick the message id.
            byKey = args[1] != null;
            if (byKey)
            {
                params.put("key", args[1]);
                return service.getKeyCount(params);
            }
            params.put("type", args[0]);
            return service.getTypeCount(params);
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // A newer reload has started, so this total belongs to an old type or search.
            if (seq != requestSeq)
            {
                return;
            }
            handler.sendMessage(handler.obtainMessage(byKey ? Constants.REQUEST_GET_COUNT_BY_KEY_ID
                    : Constants.REQUEST_GET_COUNT_NEWS_BY_TYPE_ID, result));
        }
    }

    /**
     * 分页获取新闻，参数：类型、标题（有标题时按标题）、页码
     */
    public class GetListTask extends AsyncTask<Object, Integer, List<SchoolNews>>
    {
        private boolean byKey;
        private final int seq = requestSeq;

        @Override
        protected List<SchoolNews> doInBackground(Object... args)
        {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("currentPage", args[2]);
            // pageSize is fixed at 10 and sent as a string, together with the page number from
            // args[2].
            params.put("pageSize", pageSize + "");
            byKey = args[1] != null;
            if (byKey)
            {
                params.put("key", args[1]);
                return service.getListByKey(params);
            }
            params.put("type", args[0]);
            return service.getListByType(params);
        }

        @Override
        protected void onPostExecute(List<SchoolNews> result)
        {
            // Pages from a superseded type or search are dropped here, which also keeps them out
            // of newsList.
            if (seq != requestSeq)
            {
                return;
            }
            handler.sendMessage(handler.obtainMessage(byKey ? Constants.REQUEST_GET_NEWS_LIST_BY_KEY_ID
                    : Constants.REQUEST_GET_NEWS_LIST_BY_TYPE_ID, result));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with no key repeat finishes the page with the slide-out animation; the event still
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName()
    {
        return null;
    }
}
