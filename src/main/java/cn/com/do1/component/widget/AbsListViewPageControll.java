/*
 * Loads list data one page at a time into an AbsListView. loadPage fills the stored URL template
 * with any extra parameters, then the page number and page size, and sends it through AQuery with
 * one shared callback. That callback's listener clears the loading flag and calls the abstract
 * success, failure or network-error hook. Subclasses implement these hooks, using addData,
 * increment, totalPage and notifyDataSetChanged to grow the list. When the list reaches its
 * bottom, AQuery calls the subclass's scrolledBottom method by name. The single mLoading flag
 * blocks overlapping requests until a callback arrives.
 */
package cn.com.do1.component.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.do1.component.net.DefaultAjaxCallBack;
import cn.com.do1.component.net.OnRequestListener;
import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.Log;

import com.androidquery.AQuery;

import java.util.List;
import java.util.Map;

/**
 * @fileName AbsListViewPageControll.java
 * 分页控件
 */
public abstract class AbsListViewPageControll{

	/**
	 * Given to AQuery as the name of the method to invoke on this object at the list bottom, so it
	 * must match the scrolledBottom hook.
	 */
	private static final String SCROLLED_BOTTOM = "scrolledBottom";
	 
	private Activity mActivity;
	private AbsListView mListView;
	private DefaultAjaxCallBack<String> mAjaxCallBack;
	/**
	 * Shared with the adapter: addData appends to it and reset clears it, so the adapter must read
	 * this same list for notifyDataSetChanged to show changes.
	 */
	private List<Map<String, Object>> mListData;
	private View mFooterView;
	private View mEmptyView;
	
	private String mUrl;
	private Object[] mParams;
	
	/** 页数 */
	private int mPage = 1;
	/** 每页条数 */
	private int mPageCount = 10;
	/** 总页数 */
	private int mTotalPage = 0;
	
	/**
	 * True from sending a request until a listener callback runs completed; while true, further
	 * loadPage calls only log.
	 */
	private boolean mLoading = false;
	private AQuery mAQuery;
	private OnLoadingListener mLoadingListener;
	
	public AbsListViewPageControll(Activity activity,
			AbsListView listView, List<Map<String, Object>> data,
			DefaultAjaxCallBack<String> callBack) {
		super();
		mActivity = activity;
		mListView = listView;
		mListData = data;
		mAjaxCallBack = callBack;
		// Field initializers run right after super(), so mRequestListenerAdapter is already set
		// here; this wiring is how every request outcome reaches completed and the hooks.
		mAjaxCallBack.setOnRequestListener(mRequestListenerAdapter );
		mAQuery = new AQuery(activity);
		mAQuery.id(mListView).scrolledBottom(this, SCROLLED_BOTTOM);
	}
	
	public AbsListViewPageControll(Activity activity,
			AbsListView listView, List<Map<String, Object>> data,
			DataParser<String> parser) {
		this(activity,listView, data,
				new DefaultAjaxCallBack<String>(parser));
	}
	
	/**
	 * 加载
	 */
	public final void loadPage(){
		if(mLoading){
			Log.d("已有加载的实例");
		}else{
			mLoading = true;
			String requestUrl;
			// Page and size always come last. For example, template "...?id=%s&page=%d&size=%d"
			// with params {7}, page 2 and size 10 gives arguments {7, 2, 10}. The template's last
			// two specifiers must therefore take page and size.
			if (mParams != null) {
				Object[] parmas = new Object[mParams.length + 2];
				System.arraycopy(mParams, 0, parmas, 0, mParams.length);
				parmas[mParams.length] = mPage;
				parmas[mParams.length + 1] = mPageCount;
				requestUrl = String.format(mUrl, parmas);
			} else {
				// Without extra params the template receives only page and size, in that order.
				requestUrl = String.format(mUrl, mPage, mPageCount);
			}
			if(mLoadingListener != null) {
				// The listener's return value replaces the URL outright, so it must return the
				// full URL.
				requestUrl = mLoadingListener.onPreLoading(requestUrl);
			}
			Log.d(String.format("",mPage,mPageCount,requestUrl ));
			mAQuery.ajax(requestUrl, String.class, mAjaxCallBack);
		}
	}
	
	public final void loadPage(String url,Object ... paramsKV) {
		// Replaces the stored URL and params for this and every later load; the page number is not
		// reset.
		this.url(url);
		mParams = paramsKV;
		loadPage();
	}
	
	public final void loadPage(Map<String, Object> params) {
		// The map is stored on the shared callback, so it also applies to later loads; URL and
		// positional params stay as they were.
		mAjaxCallBack.params(params);
		loadPage();
	}
	
	protected final boolean isLoading() {
		return mLoading;
	}

	/**
	 * 完成
	 * 设置加载状态
	 */
	private void completed() {
		mLoading = false;
	}
	
	/**
	 * 递增page
	 */
	protected final void increment(){
		mPage++;
	}
	
	/**
	 * @return Context
	 */
	protected final Context getContext() {
		return mActivity;
	}

	/**
	 * @return boolean 是否可以继续分页
	 */
	protected final boolean hasNextPage(){
		// mPage is the next page to fetch. With totalPage 3, after page 3 loads and increment
		// runs, mPage is 4 and this returns false. After reset, totalPage is 0, so it stays false
		// until a subclass sets it.
		return mPage <= mTotalPage;
	}
	
	/**
	 * 重置
	 */
	public final AbsListViewPageControll reset(){
		// mLoading is left untouched, so a request already in flight still completes and calls its
		// hook.
		mPage = 1;
		mTotalPage = 0;
		mListData.clear();
		// Puts back a footer that removeFooterView took off; for a non-ListView hasFooter is
		// false, but footer attaches nothing.
		if(!hasFooter() && mFooterView != null) {
			footer(mFooterView);
		}
		notifyDataSetChanged();
		return this;
	}

	protected final void notifyDataSetChanged() {
		// A ListView with headers or footers wraps its adapter in HeaderViewListAdapter, so it is
		// unwrapped first. Adapters that are not BaseAdapter are not notified.
		ListAdapter adapter = mListView.getAdapter();
		if(adapter instanceof HeaderViewListAdapter){
			adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
		}
		if(adapter instanceof BaseAdapter){
			((BaseAdapter)adapter).notifyDataSetChanged();
		}
	}
	
	/**
	 * 添加数据
	 */
	protected void addData(List<Map<String, Object>> data){
		mListData.addAll(data);
	}
	
	/**
	 * 设置每页条数
	 */
	public final AbsListViewPageControll pageCount(int max) {
		mPageCount = max;
		return this;
	}
	
	/**
	 * 移除底部加载
	 */
	protected final void removeFooterView(){
		// Only ListView supports footer views; for other list types this does nothing.
		if(mListView instanceof ListView){
			((ListView)mListView).removeFooterView(mFooterView);
		}
	}
	
	/**
	 * 数据加载地址
	 */
	public final AbsListViewPageControll url(String url){
		mUrl = url;
		return this;
	}
	
	/**
	 * 设置总页数
	 */
	protected final AbsListViewPageControll totalPage(int totalPage){
		mTotalPage = totalPage;
		return this;
	}
	
	/**
	 * 是否有脚视图
	 */
	private boolean hasFooter() {
		boolean flag = false;
		if(mListView instanceof ListView){
			flag = ((ListView)mListView).getFooterViewsCount() > 0;
		}
		return flag;
	}

	/**
	 * 加载进度条
	 */
	public final AbsListViewPageControll progress(int id) {
		mAQuery.progress(id);
		return this;
	}

	/**
	 * 加载进度条
	 * @return AbsListViewPageControll
	 */
	public final AbsListViewPageControll progress(Object view) {
		mAQuery.progress(view);
		return this;
	}
	
	/**
	 * 加载无数据视图
	 * @return AbsListViewPageControll
	 */
	public final AbsListViewPageControll empty(int id){
		View view = mActivity.findViewById(id);
		return empty(view);
	}
	
	/**
	 * 加载无数据视图
	 * @return  AbsListViewPageControll
	 */
	public final AbsListViewPageControll empty(View view){
		mEmptyView = view;
		mListView.setEmptyView(view);
		return this;
	}
	
	/**
	 * 加载脚视图
	 */
	public final AbsListViewPageControll footer(int id){
		View view = mActivity.findViewById(id);
		return footer(view);
	}
	
	public final AbsListViewPageControll footer(View view){
		mFooterView = view;
		// For a non-ListView the view is only stored and passed to onExecuteSuccess, never
		// attached.
		if(mListView instanceof ListView){
			ListView listView = (ListView) mListView;
			listView.addFooterView(view);
		}
		return this;
	}
	
	/**
	 * AbsListView extends AdapterView<ListAdapter>, so this cast holds for any list given to the
	 * constructor.
	 */
	@SuppressWarnings("unchecked")
	public final AbsListViewPageControll adapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>)mListView).setAdapter(adapter);
		return this;
	}
	
	public void setOnLoadingListener(OnLoadingListener l){
		mLoadingListener = l;
	}
	
	/**
	 * The footer view is handed over so the subclass can remove or change it, for example when
	 * hasNextPage turns false.
	 */
	protected abstract void onExecuteSuccess(ResultObject result, View footerView);
	
	protected abstract void scrolledBottom(final AbsListView view,final int scrollState);
	
	/**
	 * page is the current mPage, which equals the page just requested unless a hook has already
	 * called increment.
	 */
	protected abstract void onExecuteFail(ResultObject result, View emptyView, int page);
	
	protected abstract void onNetworkError(View emptyView, int page);

	/**
	 * Each callback clears mLoading before calling its hook, so a hook may start the next loadPage
	 * straight away.
	 */
	private OnRequestListener mRequestListenerAdapter = new OnRequestListener() {
		@Override
		public void onNetworkError() {
			completed();
			AbsListViewPageControll.this.onNetworkError(mEmptyView, mPage);
		}
		
		@Override
		public void onExecuteSuccess(ResultObject rs) {
			completed();
			AbsListViewPageControll.this.onExecuteSuccess(rs, mFooterView);
		}
		
		@Override
		public void onExecuteFail(ResultObject rs) {
			completed();
			AbsListViewPageControll.this.onExecuteFail(rs,mEmptyView,mPage);
		}
	};
	
	/**
	 * Lets a caller rewrite the URL just before each request is sent.
	 */
	public static interface OnLoadingListener {
		/**
		 * @return 修改后的url
		 */
		String onPreLoading(String url);
	}
}
