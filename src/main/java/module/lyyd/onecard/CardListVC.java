/*
 * Shows a card's transaction list with its balance and status, loading them as a chain of
 * background requests. Startup fetches a sync time, and that reply, even a null one, starts the
 * first page of details. Every detail reply then starts a status request, and the status reply
 * closes the loading dialog and clears the busy flag. Each task runs its service call off the main
 * thread and posts its result to the shared handler, which does all view updates. Pull-down
 * reloads page 1 and pull-up fetches the next page; both are ignored while a chain is running.
 */
package module.lyyd.onecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.onecard.adapter.CardListAdapter;
import module.lyyd.onecard.data.CardBLImpl;
import module.lyyd.onecard.entity.Card;
import module.lyyd.onecard.entity.CardStatus;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class CardListVC extends BaseVC{
	private CommonViewTitle head;
	private TextView  balance;
	private TextView  card_status;
	private String moduleName,dm;
	private PullToRefreshListView mPullListView;
	private ListView card_listview;
	private LinearLayout mNoneLinearLayout;
	private LoadingView loadDialog;
	private CardListAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private CardBLImpl service;
	private String userName;
	// Rows shown by the list; the adapter is built on this same list, so the handler edits it in
	// place and then calls notifyDataSetChanged.
	List<Card> data =new ArrayList<Card>();
	// Busy flag: a pull sets it to 1, and only the status reply in the handler sets it back to 0;
	// pulls are ignored while it is 1. It starts at 0, so the startup chain does not block pulls.
	private int tag=0;
	private  int pageSize = 10;
	// One-based page number sent to the service; the detail task reads it on the background thread
	// when it runs.
	private  int currentPage = 1;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecard_list_base);
		userName=getIntent().getStringExtra("userName");
		moduleName=getIntent().getStringExtra("module_name");
		dm=getIntent().getStringExtra("dm");
		context=this;
		// The service is given the handler as well as the context.
		service = new CardBLImpl(handler,context);
		showLoadDialog();
		initViews();
		setListener();
		// Starts the request chain; the loading dialog shown above stays up until a status reply,
		// an empty list or an error message closes it.
		getSynTime();
	}
	
	private void initViews(){
		this.head=(CommonViewTitle) this.findViewById(R.id.cardTitle);
		head.addLeftText(0, 0,R.drawable.common_back,1,"");
		head.addCenterText(0,21,R.id.none, moduleName==null?"一卡通":moduleName);
		mPullListView = (PullToRefreshListView) findViewById(R.id.onecard);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		card_listview = mPullListView.getRefreshableView();
		card_listview.setCacheColorHint(0);
		card_listview.setDivider(getResources().getDrawable(R.drawable.divider));
		card_listview.setDividerHeight(2);
		balance=(TextView) this.findViewById(R.id.balance);
		card_status=(TextView) this.findViewById(R.id.card_status);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_pay_list);
	}
	
	private void setListener(){
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh restarts from page 1, and the page-1 reply replaces the whole list.
				if(tag==0){
					tag=1;
					currentPage=1;
					getCardDetail();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(tag==0){
					tag=1;
					// The page is bumped before the request; a failed page is rolled back in the
					// handler, so the next pull asks for it again.
					currentPage++;
					getCardDetail();
				}
			}
		});
	}
	// Created on the main thread, so every case below runs there and may touch views; the tasks
	// post here from onPostExecute instead of updating views themselves.
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
		     case Constants.REQUEST_GET_CARD_STATUS_ID:
		    	 closeDialog();
				// A null status from a failed call leaves the labels as they were, but the busy
				// flag is still cleared below.
				if(null != msg.obj){
					CardStatus s =(CardStatus)msg.obj;
					balance.setText("卡余额："+s.getYe()+"元");
					card_status.setText("卡状态："+s.getZt());
					// A null status text, or any value other than the exact text "正常",
					// turns the label red.
					if(!"正常".equals(s.getZt())){
						card_status.setBackgroundColor(context.getResources().getColor(R.color.item_red));
					}
				}
				tag=0; 
				break;
				
		     case Constants.REQUEST_GET_CARD_DETAIL_ID:
		    	 if(null == msg.obj){
		    		 // Undo the pull-up increment: a pull from page 2 asked for page 3 and goes
		    		 // back to 2. Page 1 is never lowered.
		    		 if(currentPage>1){
		    			 currentPage--;
		    		 }
		    		 // Old rows stay on screen after a failure; the service-error view appears
		    		 // only when nothing has loaded yet.
		    		 if(data.size()==0){
		    			 showNoneLayout(mPullListView, mNoneLinearLayout,"serviceError");
		    		 }
					}
					else{
						// Page 1 replaces the list, and later pages append to it.
						if(currentPage==1){
							data.clear();
						}
						data.addAll((List<Card>)msg.obj);
						if(data!=null && data.size()>0){
					    	showNoneLayout(card_listview, mNoneLinearLayout,"Data");
						    if(adapter==null){
						    	adapter=new CardListAdapter(CardListVC.this, data);
						    	card_listview.setAdapter(adapter);
						    }else{
						    	adapter.notifyDataSetChanged();
						    }
						    
						    // A full page suggests more rows may follow: with pageSize 10, a reply
						    // of 10 rows keeps scroll loading on, while a reply of 7 turns it off.
						    if(((List<Card>)msg.obj).size() == pageSize){
								mPullListView.setHasMoreData(true);
							}
							else{
								mPullListView.setHasMoreData(false);
							}
						    String text = formatDateTime(System.currentTimeMillis());
							mPullListView.setLastUpdatedLabel(text);
						}
						else{
							// No rows at all: close the dialog now and show the no-data view.
							closeDialog();
							showNoneLayout(card_listview, mNoneLinearLayout, "noneData");
						} 
					}
		    	// Runs after both success and failure, so a pull always stops spinning and a detail
		    	// reply always ends in a status request.
		    	mPullListView.onPullDownRefreshComplete();
		    	mPullListView.onPullUpRefreshComplete();
		    	getCardStatus();
				break;
		     case Constants.REQUEST_GET_CARD_TIME_ID:
		    	 	// The sync-time result is never read; its arrival alone starts the first
		    	 	// detail page.
		    	 	getCardDetail();
					break;
				// Error code that is not one of the Constants ids. A message equal to the
				// load_error text is replaced by load_data_error, and any other text is shown as
				// it is. This case does not reset the busy flag.
				case 1000:
					closeDialog();
					if (msg.obj != null) {
						String error = getResources().getString(R.string.load_error);
						if (error.equals(msg.obj.toString())) {
							ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
						} else {
							ToastUtil.showMsg(context, msg.obj.toString());
						}
					}
					if (data.size() == 0) {
						showNoneLayout(mPullListView, mNoneLinearLayout, "serviceError");
					}
					break;
			}
			super.handleMessage(msg);
		};
	};	
	private void getSynTime(){
		GetSynTimeTask task = new GetSynTimeTask();
		task.execute();
	}
	private void getCardDetail(){
		GetCardDetailTask task=new GetCardDetailTask();
		task.execute();
	}
	private void getCardStatus(){
		GetCardStatusTask task=new GetCardStatusTask();
		task.execute();
	}
	
	class GetCardStatusTask extends AsyncTask<Object, Integer, CardStatus>{

		@Override
		protected CardStatus doInBackground(Object... arg) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			CardStatus cardStatus = null;
			try {
				cardStatus = service.getCardStatus(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cardStatus;
		}

		@Override
		protected void onPostExecute(CardStatus result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_CARD_STATUS_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	
	class GetCardDetailTask extends AsyncTask<Object, Integer, List<Card>> {

		@Override
		protected List<Card> doInBackground(Object... arg) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", currentPage);
			params.put("pageSize", pageSize);
			// A null return reaches the handler as the failure case, and an empty list on page 1
			// as the no-data case.
			return service.getCardDetail(params);
		}

		@Override
		protected void onPostExecute(List<Card> result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_CARD_DETAIL_ID,result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	class GetSynTimeTask extends AsyncTask<Object, Integer, SynTime> {

		@Override
		protected SynTime doInBackground(Object... arg) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("moduleID",dm);
			System.out.println("----"+dm);
			SynTime synTime = null;
			try {
				synTime = service.getSynTime(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return synTime;
		}

		@Override
		protected void onPostExecute(SynTime result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_CARD_TIME_ID,result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	private String formatDateTime(long time) {
		// Zero gives an empty label; any other time is formatted as two-digit month-day and
		// 24-hour hour:minute.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	
	private void showLoadDialog(){
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true); 
		loadDialog.startAnim();
		loadDialog.show();
	}
	// Does nothing when the dialog was never shown or is already closed, so several replies can
	// call it in turn.
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	// cmd picks the view: noneData and serviceError fill the shared empty view with a matching
	// image and text and hide DataLayout, Data does the reverse, and any other value changes
	// nothing.
	private void showNoneLayout(View DataLayout, View noneDataLayout, String cmd) {
		if ("noneData".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			TextView textView = (TextView) findViewById(R.id.common_none_text);
			textView.setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} 
		else if ("serviceError".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
			TextView textView = (TextView) findViewById(R.id.common_none_text);
			textView.setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		} 
		else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not auto-repeats, finishes the screen with the slide-out
		// animation; the key still goes on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);	
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public String getPageName() {
		return "card";
	}
	
}
