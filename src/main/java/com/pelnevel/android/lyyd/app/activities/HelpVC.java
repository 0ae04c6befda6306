/*
 * Shows a swipeable guide with one inflated help_view page per image in the guide_page_icon array,
 * plus a circle indicator bound to the pager. A tap on the last page calls goHome. goHome either
 * returns to MyPageVC, or saves default project settings, rewrites Constants.BASE_URL and opens
 * StartVC with the incoming extras. The adapter's Handler performs the same save-and-open steps
 * from a ProjectBean sent as message 1, using the resource defaults when the message carries no
 * object.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.ProjectBean;

import common.core.BaseVC;
import common.core.Constants;
import common.util.DensityUtil;
import common.util.ToastUtil;
import common.widget.ViewPagerIndicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HelpVC extends BaseVC {

	private List<View> views;
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private CirclePageIndicator mVPIndicator;

	/**
	 * Never assigned, so it stays 0 and the pager opens on the first page.
	 */
	private int currentIndex;

	PopupWindow popupWindow;

	/**
	 * Intent extras read in onCreate and passed on to StartVC when the guide ends; m_from also
	 * picks the goHome path.
	 */
	private String m_package, m_sign, m_schoolcode,m_from;

	View layout_2;

	/**
	 * Each loop pass overwrites this, so it ends up holding the start view of the last page.
	 */
	View tv_start;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		m_package = getIntent().getStringExtra("m_package");
		m_sign = getIntent().getStringExtra("m_sign");
		m_schoolcode = getIntent().getStringExtra("m_schoolcode");
		m_from = getIntent().getStringExtra("m_from");

		initViews();
	}


	/**
	 * 初始化组件
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		TypedArray imgIds = getResources().obtainTypedArray(R.array.guide_page_icon);
		views = new ArrayList<View>();

		for(int i=0; i<imgIds.length(); i++ ){
			RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.help_view, null);
			ImageView guide_img = (ImageView) view.findViewById(R.id.guide_img);
			tv_start = view.findViewById(R.id.tv_start);

			// getResourceId returns 0 for an entry that is not a resource, which leaves that page
			// without a background image.
			guide_img.setBackgroundResource(imgIds.getResourceId(i,0));
			views.add(view);
		}
		vpAdapter = new ViewPagerAdapter(views,this);
		vp = (ViewPager) findViewById(R.id.viewpager);

		vp.setAdapter(vpAdapter);
		vp.setCurrentItem(currentIndex);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());

		// Only the last page, at index length - 1, ends the guide on tap, so the array must have
		// at least one entry.
		views.get(imgIds.length() - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpAdapter.goHome();
			}
		});

		mVPIndicator = (CirclePageIndicator) findViewById(R.id.help_page_vp_indicator);
		mVPIndicator.setFillColor(getResources().getColor(R.color.bule));
		mVPIndicator.setRadius(DensityUtil.dip2px(this, 5));
		mVPIndicator.setStrokeColor(0xffdedede);
		mVPIndicator.setStrokeWidth(DensityUtil.dip2px(this, 1));
		mVPIndicator.setViewPager(vp);
	}

	/**
	 * ViewPageer的适配器
	 */
	class ViewPagerAdapter extends PagerAdapter {

		// 界面列表
		private List<View> views;
		private Activity activity;

		/**
		 * Built on the main thread together with the adapter, so its messages are handled there
		 * and can start activities.
		 */
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1000:
					{
						if (msg.obj != null) {
							String code = getResources().getString(R.string.load_error);
							if (!code.equals(msg.obj.toString())) {
								ToastUtil.showMsg(activity, msg.obj.toString());
							} else {
								ToastUtil.showMsg(activity, getResources().getString(R.string.load_data_error));
							}
						}
					}
					break;
					// Code 1 with a ProjectBean saves the project code, host and port from it and
					// clears the first-run flag. It then opens StartVC and closes this screen.
					case 1: {
						if (msg.obj != null) {
							ProjectBean p = (ProjectBean) msg.obj;
							MyApplication.editor.putBoolean("isFirstIn", false);
							MyApplication.editor.putString("project_place", p.getDm());
							MyApplication.editor.commit();
							MyApplication.editor.putString("base_host", p.getIp());
							MyApplication.editor.putString("base_port", p.getPort());
							MyApplication.editor.commit();
							// BASE_URL is static, so every later request built from it goes to
							// this host and port.
							Constants.BASE_URL = "http://" + p.getIp() + ":" + p.getPort();

							Intent intent = new Intent(activity, StartVC.class);
							intent.putExtra("m_package", m_package);
							intent.putExtra("m_sign", m_sign);
							intent.putExtra("m_schoolcode", m_schoolcode);

							activity.startActivity(intent);
							activity.finish();
						}else {
							ToastUtil.showMsg(activity, "服务器异常!" );
							activity.finish();
							MyApplication.editor.putBoolean("isFirstIn", false);
							MyApplication.editor.putString("project_place", activity.getResources().getString(R.string.school_dm));
							MyApplication.editor.commit();
							MyApplication.editor.putString("base_host", activity.getResources().getString(R.string.school_ip));
							MyApplication.editor.putString("base_port", activity.getResources().getString(R.string.school_port));
							MyApplication.editor.commit();
							Constants.BASE_URL = "http://" + activity.getResources().getString(R.string.school_ip) + ":" + activity.getResources().getString(R.string.school_port);

							Intent intent = new Intent(activity, StartVC.class);
							intent.putExtra("m_package", m_package);
							intent.putExtra("m_sign", m_sign);
							intent.putExtra("m_schoolcode", m_schoolcode);

							activity.startActivity(intent);
							activity.finish();
						}
					}
					break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * 构造方法，参数是界面资源
		 */
		public ViewPagerAdapter(List<View> views, Activity activity) {
			this.views = views;
			this.activity = activity;
		}

		/**
		 * 销毁arg1位置的界面
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * 获得当前界面数
		 */
		@Override
		public int getCount() {
			// A null list counts as zero pages.
			if (views != null) {
				return views.size();
			}
			return 0;
		}

		/**
		 * 初始化arg1位置的界面
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			// The page view itself is the key object, so isViewFromObject can match by identity;
			// the views are kept in the list and reused, never rebuilt.
			return views.get(arg1);
		}

		/**
		 * 判断是否由对象生成界面
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		/**
		 * 
		 * 跳转向主界面,从我页面过来返回我的页面
		 */
		private void goHome() {
			// Returns to MyPageVC with a fade and writes no preferences; any other m_from value,
			// including null, takes the first-run path below.
			if (m_from != null && m_from.equals("Help")) {
				Intent intent = new Intent(activity, MyPageVC.class);
				activity.startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				activity.finish();
			} else {
				// Marks the first run as done and stores the default school code, host and port
				// from resources; two commits write the values in two steps.
				MyApplication.editor.putBoolean("isFirstIn", false);
				MyApplication.editor.putString("project_place", activity.getResources().getString(R.string.school_dm));
				MyApplication.editor.commit();
				MyApplication.editor.putString("base_host", activity.getResources().getString(R.string.school_ip));
				MyApplication.editor.putString("base_port", activity.getResources().getString(R.string.school_port));
				MyApplication.editor.commit();
				Constants.BASE_URL = "http://" + activity.getResources().getString(R.string.school_ip) + ":" + activity.getResources().getString(R.string.school_port);

				Intent intent = new Intent(activity, StartVC.class);
				intent.putExtra("m_package", m_package);
				intent.putExtra("m_sign", m_sign);
				intent.putExtra("m_schoolcode", m_schoolcode);
				// Unlike the handler paths, m_from is forwarded too.
				intent.putExtra("m_from", m_from);

				activity.startActivity(intent);
				activity.finish();
			}
		}

	}
	
	
	/**
	 * ViewPager的监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		/**
		 * All page callbacks are empty, so nothing here tracks the current page.
		 */
		@Override
		public void onPageSelected(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

    }
    

    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the guide without writing any preferences, so isFirstIn keeps its old value.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public String getPageName() {
		return null;
	}
}
