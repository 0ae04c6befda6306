/*
 * Shows smile-wall photos in two swipeable pages, newest first and hottest first, each a staggered
 * grid with pull-to-refresh at the top and load-more at the bottom. Refresh, load-more, resume and
 * page changes all go through AddItemToContainer, which starts a GetSmileWallListTask with user
 * name, page number, page size and sort type. The task fetches a page from the service in the
 * background, then onPostExecute adds the result to the grid for that sort, advances that sort's
 * page counter and posts message 0 so the handler saves the photos to SMDatabase. The field index
 * (1 newest, 2 hottest) and the two page counters are the shared state that decide what each
 * request asks for. A popup offers camera or gallery, and the chosen image's URI is handed to
 * AddSmileWallVC.
 */
package module.lyyd.smilewall.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.widget.TypeTabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import module.lyyd.smilewall.adapter.NewOrHotAdapter;
import module.lyyd.smilewall.data.SMDatabase;
import module.lyyd.smilewall.data.SmileWallBLImpl;
import module.lyyd.smilewall.data.SmileWallPhoto;
import module.lyyd.smilewall.utils.SettingUtil;
import module.lyyd.smilewall.widget.StaggeredGridView.StaggeredGridView;
import module.lyyd.smilewall.widget.pulltorefresh.PullToRefreshBase;
import module.lyyd.smilewall.widget.pulltorefresh.PullToRefreshStaggeredGridView;

/**
 * Description：对应功能的第一个界面，显示微笑墙的两个分类
 */
@SuppressLint("HandlerLeak")
public class SmileWallTabsVC extends BaseVC implements View.OnClickListener {
    private static final String TAG = SmileWallTabsVC.class.getSimpleName();

    /**
     * 无内容
     */
    public static final int NONE = 0;
    /**
     * 拍照
     */
    public static final int PHOTOHRAPH = 1;
    /**
     * 缩放
     */
    public static final int PHOTOZOOM = 2;
    /**
     * 结果
     */
    public static final int PHOTORESOULT = 3;
    /**
     * MIME type sent with the gallery pick so any image type can be chosen.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Receives every fetched page through the handler's message 0.
     */
    SMDatabase db;
    private ViewPager mPager;// 页卡内容
    private List<View> listViews; // Tab页面列表
    /**
     * Built with the handler and this activity; its getSmileWallPhotoList runs on the task's
     * background thread.
     */
    SmileWallBLImpl service;
    /**
     * Null means no popup is showing: onClick builds one only when null, and each popup button
     * dismisses it and sets it back to null.
     */
    PopupWindow popuWindow;
    private TypeTabLayout tab;
    private LinearLayout typeLayout;

    PullToRefreshStaggeredGridView smNewView;
    PullToRefreshStaggeredGridView smHotView;
    LinkedList<SmileWallPhoto> SMbyNewDataList;//按最新排列的微笑墙数据，全局变量
    LinkedList<SmileWallPhoto> SMbyHotDataList;//按最热排列的微笑墙数据，全局变量
    NewOrHotAdapter smByNewAdapter;
    NewOrHotAdapter smByHotAdapter;

    /**
     * 界面控件
     */
    View img_back, tv_showpopu, tv_mysmilwall;//返回/显示popuwindow/查看我的微笑墙

    private MyPagerAdapter mpAdapter = null;//页卡适配器
    /**
     * Reset to 1 on refresh, on resume and when a page is selected; onPostExecute adds one after
     * each accepted result, so 1 means nothing has landed since the last reset.
     */
    int newSmilewallcurrentPage = 1;//记录当前请求的最新微笑墙页码，默认1
    int hotSmilewallcurrentPage = 1;//记录当前请求的最热微笑墙页码，默认1
    /**
     * Sent as a string with every request, so each page asks for up to 20 photos.
     */
    int pageSize = 20;//一页的大小,默认20
    /**
     * smtype holds "1" or "2" once onPageSelected has run.
     */
    String smtype, module_name;
    public static final String SMILEWALL = "smilewall";

    //请求服务类
    GetSmileWallListTask task;
    /**
     * Chooses both the sort type and the counter for each request; set to 1 at start, then kept in
     * step with the selected page.
     */
    private int index;//记录当前tab
    private boolean firstchange = false;

    /**
     * Created on the main thread, so handleMessage runs there; it is also given to the service and
     * both adapters.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Only what 0 is handled. The result, already placed in its tab by onPostExecute,
                // is stored in the database.
                case 0://请求成功，增加数据
                    if (msg.obj != null) {
                        Log.v(TAG, "查询成功");
                        db.insertSmileWallPhotos((List<SmileWallPhoto>) msg.obj);
                        if (msg.obj != null) {
                            // Only the newest adapter is notified here; the hot adapter was
                            // already notified in onPostExecute.
                            smByNewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static settings must be set before the first task runs, since each request reads
        // the user name from SettingUtil.
        SettingUtil.setContext(this);//设置SettingUtil的上下文
        SettingUtil.setUserName(getIntent().getStringExtra("userName"));
        SettingUtil.setModelId(getIntent().getStringExtra("xlh"));
        module_name = getIntent().getStringExtra("module_name");
        service = new SmileWallBLImpl(handler, this);
        db = new SMDatabase(this);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.smilewall_viewpager_layout);

        mPager = (ViewPager) findViewById(R.id.vPager);
        typeLayout = (LinearLayout) findViewById(R.id.tab_layout_smile);

        img_back = findViewById(R.id.img_back);
        tv_showpopu = findViewById(R.id.tv_show_popu);
        tv_mysmilwall = findViewById(R.id.tv_to_mysmilwall);
        tv_mysmilwall.setVisibility(View.VISIBLE);
        tv_showpopu.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        tv_showpopu.setOnClickListener(this);
        tv_mysmilwall.setOnClickListener(this);

        // Builds the tab strip before the pager so onPageSelected finds tab already set.
        initTypeLayout();

        InitViewPager();

        // First refresh of the newest list, page 1. onResume then requests page 1 again; whichever
        // result arrives first is added and moves the counter to 2, and the later one is dropped
        // by the page check in onPostExecute.
        GetSmileWallListTask task = new GetSmileWallListTask(this,
                1);
        task.execute(SettingUtil.getUserName(),
                String.valueOf(newSmilewallcurrentPage),
                String.valueOf(pageSize), String.valueOf(1));
    }

    /**
     * InitViewPager:(初始化ViewPager)
     *
     * @return void
     */
    private void InitViewPager() {
        // Page 0 is newest and page 1 hottest; this order matches the tab titles and smtype values
        // 1 and 2.
        listViews = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater Inflater = LayoutInflater.from(this);
        View NView = Inflater.inflate(
                R.layout.smilewall_new_smilewall_layout, null);///界面1：最新微笑墙
        View HView = Inflater.inflate(
                R.layout.smilewall_hot_smilewall_layout, null);///界面2：最热微笑墙

        listViews.add(NView);
        listViews.add(HView);//数据源

        mpAdapter = new MyPagerAdapter(listViews);

        /* 这里实现按最新排列的微笑墙 */
        smNewView = (PullToRefreshStaggeredGridView) NView.findViewById(R.id.gv_new_smilewall);
        smHotView = (PullToRefreshStaggeredGridView) HView.findViewById(R.id.gv_hot_smilewall);

        SMbyNewDataList = new LinkedList<>();
        smByNewAdapter = new NewOrHotAdapter(this, SMbyNewDataList, handler);
        // Only pull-down refresh is enabled; paging at the bottom comes from the grid's own
        // load-more listener.
        smNewView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        LayoutInflater inflaterByNew = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerViewByNew = inflaterByNew.inflate(
                R.layout.smilewall_layout_loading_footer, null);
        // The grid shows this footer while loading more; onPostExecute hides it once a newest-sort
        // result returns.
        smNewView.getRefreshableView().setFooterView(footerViewByNew);
        smNewView.setAdapter(smByNewAdapter);
        smNewView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // Resetting first makes onPostExecute accept the refresh result and the request
                // ask for page 1 while index is 1.
                newSmilewallcurrentPage = 1;
                AddItemToContainer(1, index);
                //刷新完成
                smNewView.onRefreshComplete();
            }
        });
        smNewView.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
            @Override
            public void onLoadmore() {
                // Skips load-more until a first page has landed. Example: after the first refresh
                // the counter is 2, so load-more asks for page 2, and success moves it to 3.
                if (newSmilewallcurrentPage != 1) {
                    AddItemToContainer(2, index);
                }

            }
        });
        /* 在这里实现按最新排列的微笑墙 */

        /* 这里实现按最热排列的微笑墙 */
        //按最热排列的微笑墙的数据源
        SMbyHotDataList = new LinkedList<>();
        smByHotAdapter = new NewOrHotAdapter(this, SMbyHotDataList, handler);//使用同样的布局
        smHotView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        LayoutInflater inflaterByHot = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取最热的footer view
        View footerViewByHot = inflaterByHot.inflate(
                R.layout.smilewall_layout_loading_footer, null);
        smHotView.getRefreshableView().setFooterView(footerViewByHot);
        smHotView.setAdapter(smByHotAdapter);
        smHotView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // Same reset as the newest grid, for the hot counter used when index is 2.
                hotSmilewallcurrentPage = 1;
                AddItemToContainer(1, index);
                //刷新完成
                smHotView.onRefreshComplete();
            }
        });
        smHotView.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {

            @Override
            public void onLoadmore() {
                // Same guard as the newest grid: no append request until the hot counter has left
                // 1.
                if (hotSmilewallcurrentPage != 1) {
                    AddItemToContainer(2, index);
                }
            }
        });
        /* 在这里实现按最热排列的微笑墙 */

        /* 这里实现首先加载按最新排列的微笑墙*/
        mPager.setOffscreenPageLimit(0);//预加载两边的界面
        mPager.setAdapter(mpAdapter);// 设置ViewPager的适配器
        // The page listener is only attached below, so this first selection does not fire
        // onPageSelected; index is therefore set by hand.
        mPager.setCurrentItem(0);// 0用来启动按最新
        index = 1;
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化TypeTabLayout视图
     */
    protected void initTypeLayout() {
        // Title positions 0 and 1 map onto pager pages 0 and 1.
        List<String> arr = new ArrayList<String>();//标题数组
        arr.add("最新");
        arr.add("热门");
        typeLayout.setVisibility(View.VISIBLE);
        tab = new TypeTabLayout(this, arr);//初始化类并显示
        typeLayout.addView(tab);
        // Clicking a title moves the pager, and the resulting onPageSelected syncs the strip and
        // requests data.
        tab.category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (smtype != String.valueOf(position + 1)) {
                    mPager.setCurrentItem(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_popu) {
            if (popuWindow == null) {
                initPopupWindow();
            }
        } else if (v.getId() == R.id.tv_to_mysmilwall) {
            Intent intent = new Intent(SmileWallTabsVC.this, MySmileWallVC.class);
            startActivity(intent);
        }else if (v.getId() == R.id.img_back) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }else if (v.getId() == R.id.tv_camera) {
            popuWindow.dismiss();
            popuWindow = null;
            //调用系统摄像头拍照
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes the full image to temp.jpg on external storage, and
            // onActivityResult reads that same file instead of the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
            //上面这行，照相保存到指定路径，如果data返回的值为null则用这个
            startActivityForResult(intent, PHOTOHRAPH);
        } else if (v.getId() == R.id.tv_photo) {
            popuWindow.dismiss();
            popuWindow = null;
            //调用系统相册选择图片
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
            startActivityForResult(intent, PHOTOZOOM);
        } else if (v.getId() == R.id.tv_cancel) {
            popuWindow.dismiss();
            popuWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled request stops here, before a file path or intent data is touched.
        if (resultCode == NONE)
            return;
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory()
                    + "/temp.jpg");
            // The camera branch runs before the null-data check because its image comes from the
            // file, not from data.
            startPhotoZoom(Uri.fromFile(picture));
        }

        if (data == null)
            return;

        // 读取相册缩放图片
        if (requestCode == PHOTOZOOM) {
            // The picked content URI is resolved through MediaStore's DATA column to a file path,
            // which is turned into a file URI for the next screen.
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            //查询多媒体数据库
            Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
            //获得用户选择的图片路径所在列的索引值
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            actualimagecursor.moveToFirst();
            //最后根据索引值获取图片路径
            String img_path = actualimagecursor.getString(actual_image_column_index);
            File file = new File(img_path);
            Uri fileUri = Uri.fromFile(file);
            startPhotoZoom(fileUri);
        }
        //处理裁剪结果
        if (requestCode == PHOTORESOULT) {
            // Compresses the returned bitmap to JPEG at quality 75 into an in-memory stream.
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens AddSmileWallVC with the image URI as a string in the "url" extra; uri + "" is the
     * URI's toString.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this,
                AddSmileWallVC.class);
        intent.putExtra("url", uri + "");
        startActivity(intent);
    }

    /**
     * 自定义PopupWindow
     */
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.smilewall_popup_layout, null);
        popuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches off, the popup closes only through one of its three buttons.
        popuWindow.setOutsideTouchable(false);
        //点击popuwindow之外的地方，不会自动消失了
        View tv_camera = view.findViewById(R.id.tv_camera);
        View tv_photo = view.findViewById(R.id.tv_photo);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_camera.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Centred in the window, anchored on the tab layout's window.
        popuWindow.showAtLocation(typeLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets each adapter resume, then resets both counters and refreshes the current tab, which
        // is newest on first start.
        smByNewAdapter.onResume();
        smByHotAdapter.onResume();
        newSmilewallcurrentPage = 1;//从主页跳入该模块时(onResume)，默认当前页数为1
        hotSmilewallcurrentPage = 1;
        AddItemToContainer(1, index);
    }

    /**
     * 用于添加需要加载的数据,注意刷新数据类型，默认调用：刷新类型1
     */
    private void AddItemToContainer(int Type, int smtype) {
        //判断线程有没有结束
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            //通知线程取消
            task.cancel(true);
        }
        smByNewAdapter.notifyDataSetChanged();//新数据有了更新
        smByHotAdapter.notifyDataSetChanged();
        // A fresh task is needed each time because an AsyncTask can run only once.
        task = new GetSmileWallListTask(this, Type);
        // Reads the field index, not the parameter. Example: index 2 with the hot counter at 3
        // sends (user, "3", "20", "2").
        if (index == 1) {//理解为，1为newPagerView,2为HotPagerView
            task.execute(SettingUtil.getUserName(),
                    String.valueOf(newSmilewallcurrentPage),
                    String.valueOf(pageSize), String.valueOf(index));//排序由smtype分配
        } else {
            task.execute(SettingUtil.getUserName(),
                    String.valueOf(hotSmilewallcurrentPage),
                    String.valueOf(pageSize), String.valueOf(index));//排序由smtype分配
        }
    }


    /**
     * GetSmileWallListTask:请求微笑墙列表服务并解析数据
     */
    public class GetSmileWallListTask extends
            AsyncTask<Object, Integer, List<SmileWallPhoto>> {

        private Context mContext;
        /**
         * Type 1 prepends a refreshed page; type 2 appends a further page.
         */
        private int mType = 1;//当前的请求方式：1刷新，2加载更多
        /**
         * Set in doInBackground before onPostExecute reads it.
         */
        private String mSmtype;//本次请求的排序类型

        public GetSmileWallListTask(Context context, int type) {
            mContext = context;
            mType = type;
        }

        @Override
        protected List<SmileWallPhoto> doInBackground(Object... arg0) {
            // Stays null if the service throws, as the exception is only printed; onPostExecute
            // treats null as no data.
            List<SmileWallPhoto> returns = null;
            String userName = (String) arg0[0];
            String currentPage = (String) arg0[1];
            String pageSize = (String) arg0[2];
            // Keeps the sort type in this task's own field. onPostExecute switches on this same
            // field, so each result lands in the list it was requested for.
            mSmtype = (String) arg0[3];

            // The sort type is not a map entry; it goes to the service as a separate int.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userName", userName);
            params.put("currentPage", currentPage);
            params.put("pageSize", pageSize);

            Log.i(TAG, "当前页数:" + currentPage + "页数大小：" + pageSize + "刷新or更多Type:" + mType);
            try {
                returns = service.getSmileWallPhotoList(params, Integer.valueOf(mSmtype));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returns;
        }

        @Override
        protected void onPostExecute(List<SmileWallPhoto> result) {
            Message msg;
            // Integer.valueOf throws if mSmtype is null or not numeric. Only "1" and "2" reach a
            // case; any other value skips straight to the handler message.
            switch (Integer.valueOf(mSmtype)) {
                case 1://按最新排序
                    // The footer is hidden as soon as a newest-sort result returns, whether or not
                    // it is used.
                    smNewView.getRefreshableView().hideFooterView();
                    if (mType == 1) {//刷新数据，newSmilewallcurrentPage，pageSize，data
                        // Accepted only while the counter is still 1 and a result exists. Example:
                        // two refreshes for page 1; the first moves the counter to 2, so the
                        // second returns here.
                        if (newSmilewallcurrentPage != 1 | result == null) {
                            return;//未请求到or不符合条件的数据都不需要落地
                        }
                        // Prepends the page to the newest list, then redraws the grid.
                        smByNewAdapter.addItemTop(result);
                        smByNewAdapter.notifyDataSetChanged();
                    } else if (mType == 2) {//加载更多数据，newSmilewallcurrentPage，pageSize，data
                        // An empty or null page shows "no more data" and leaves the counter
                        // unchanged, so the next load-more asks for the same page.
                        if (result == null || result.size() < 1) {
                            Log.i(TAG, "查询微笑墙数量大小：" + (result == null ? 0 : result.size()));
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Appends the page below the photos already shown.
                        smByNewAdapter.addItemLast(result);
                        smByNewAdapter.notifyDataSetChanged();
                    }
                    // One page more per result. Any counter other than 1 is what lets load-more
                    // requests run.
                    newSmilewallcurrentPage += 1;//pageIndex++
                    break;
                case 2://按最热排序
                    // Mirrors the newest branch with the hot footer, adapter and counter.
                    smHotView.getRefreshableView().hideFooterView();
                    if (mType == 1) {//刷新数据，hotSmilewallcurrentPage，pageSize，data
                        // Same page-1 and non-null rule as the newest refresh, checked on the hot
                        // counter.
                        if (hotSmilewallcurrentPage != 1 | result == null) {
                            return;//未请求到or不符合条件的数据都不需要落地
                        }
                        smByHotAdapter.addItemTop(result);
                        smByHotAdapter.notifyDataSetChanged();
                    } else if (mType == 2) {//加载更多数据，hotSmilewallcurrentPage，pageSize，data
                        if (result == null || result.size() < 1) {
                            Log.i(TAG, "查询微笑墙数量大小：" + (result == null ? 0 : result.size()));
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        smByHotAdapter.addItemLast(result);
                        smByHotAdapter.notifyDataSetChanged();
                    }
                    // Advances the hot counter only after a result has been accepted.
                    hotSmilewallcurrentPage += 1;//pageIndex++
                    break;
            }
            // Reached only when no branch returned early; the handler then stores the photos in
            // the database.
            msg = handler.obtainMessage(0, result);//操作成功回调
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
    }

    /**
     * Keeps the tab strip, index and counters in step with the pager and refreshes the page swiped
     * or clicked to.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {//切换界面时同步标签并刷新对应数据
            if (tab != null) {
                // Scrolls the title strip by one column width per position and marks the chosen
                // title.
                tab.horizontalScrollView.scrollTo(tab.COLUMNWIDTH * arg0, tab.horizontalScrollView.getHeight());
                tab.titleAdapter.changeStatus(arg0);
                tab.titleAdapter.notifyDataSetChanged();
            }
            // Position 0 becomes "1" (newest) and position 1 becomes "2" (hottest), matching the
            // sort types sent to the service.
            smtype = String.valueOf(arg0 + 1);
            if (smtype.equals("1")) {//最新
                index = 1;
                // Only the newest counter is reset on selection; the hot counter keeps its last
                // value.
                newSmilewallcurrentPage = 1;
                mpAdapter.notifyDataSetChanged();
                // ViewPager fires onPageSelected only when the page changes, so setting the
                // current page again does not recurse.
                mPager.setCurrentItem(0);
            } else if (smtype.equals("2")) {//最热
                index = 2;
                mpAdapter.notifyDataSetChanged();
                mPager.setCurrentItem(1);
                smHotView.getRefreshableView().hideFooterView();
            }
            // Starts a refresh for the page just selected, cancelling any request still running.
            AddItemToContainer(1, index);//点击切换到选定的
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Description：加载ViewPager的所需适配器
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * Holds both pages for the whole activity; pages are removed from and re-added to the
         * pager, never rebuilt.
         */
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {//这个方法用来销毁一个页卡
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public int getCount() {//获取当前窗体界面数
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {//返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的View中
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
