/*
 * Base FragmentActivity that registers itself with the application and reports page statistics on
 * resume and pause. onCreate must run before onResume, since it sets the context used there.
 */
package common.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import common.interfaces.IBaseActivity;
import common.util.Logger;
import common.util.StatisticAnalysisUtil;

public abstract class BaseFragmentActivity extends FragmentActivity implements IBaseActivity {
	
	private FragmentActivity context;
	
	private BaseApplication application;
	
	protected Logger logger;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		logger = new Logger(getClass(), context);
		// The cast requires the app's Application class to be BaseApplication; otherwise every
		// subclass fails in onCreate with ClassCastException.
		application = (BaseApplication) getApplication();
		application.registerActivity(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticAnalysisUtil.startPageStatistic(context, this.getPageName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticAnalysisUtil.pausePageStatistic(context, this.getPageName());
	}
	
}
