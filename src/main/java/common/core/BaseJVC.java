/*
 * Base activity on InstrumentedActivity with the same lifecycle hooks as the other base
 * activities. onCreate builds a logger and registers this activity with BaseApplication. onResume
 * and onPause report the page name for statistics.
 */
package common.core;

import android.os.Bundle;

import cn.jpush.android.api.InstrumentedActivity;

import common.interfaces.IBaseActivity;
import common.util.Logger;
import common.util.StatisticAnalysisUtil;

public abstract class BaseJVC extends InstrumentedActivity implements IBaseActivity {
	
	private BaseJVC context;
	
	private BaseApplication application;
	
	protected Logger logger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		logger = new Logger(getClass(), context);
		application = (BaseApplication) getApplication();
		// Registration happens on each onCreate, so a recreated activity registers its new
		// instance again.
		application.registerActivity(this);
	}
	
	/**
	 * Does nothing here; subclasses override it to define where "index" navigation goes.
	 */
	public void naviToIndex(){	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticAnalysisUtil.startPageStatistic(this, this.getPageName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticAnalysisUtil.pausePageStatistic(this, this.getPageName());
	}
	
}
