/*
 * Base Activity that registers itself with BaseApplication in onCreate and reports page start and
 * pause for statistics. naviToIndex is an empty hook that TransitionActivityByRotate calls for
 * order 1.
 */
package common.core;

import android.app.Activity;
import android.os.Bundle;

import common.interfaces.IBaseActivity;
import common.util.Logger;
import common.util.StatisticAnalysisUtil;

public abstract class BaseVC extends Activity implements IBaseActivity {
	
	private BaseVC context;
	
	private BaseApplication application;
	
	protected Logger logger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		logger = new Logger(getClass(), context);
		application = (BaseApplication) getApplication();
		application.registerActivity(this);
	}
	
	/**
	 * Empty by default; subclasses override it to react when a rotation with order 1 finishes.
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
