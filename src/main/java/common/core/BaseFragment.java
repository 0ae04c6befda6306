/*
 * Base fragment that reports page start and pause for statistics, using the page name from
 * IBaseActivity.getPageName. onCreate stores the host activity and builds a logger. onResume and
 * onPause then use that activity for the statistics calls.
 */
package common.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import common.interfaces.IBaseActivity;
import common.util.Logger;
import common.util.StatisticAnalysisUtil;

public abstract class BaseFragment extends Fragment implements IBaseActivity {
	
	private Activity context;
	
	protected Logger logger;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is already attached by onCreate, so getActivity returns the host; onResume
		// and onPause rely on this stored value.
		context = getActivity();
		logger = new Logger(getClass(), context);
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
