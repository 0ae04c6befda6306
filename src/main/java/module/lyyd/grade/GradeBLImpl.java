/*
 * Passes each grade request to a GradeDaoImpl that is built from the module constants and the
 * caller's Handler. Any exception from the DAO is printed and then swallowed, so every method
 * returns null on failure.
 */
package module.lyyd.grade;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class GradeBLImpl extends BaseBLImpl implements IGradeBL{
	
	private GradeDaoImpl daoImpl;
	
	public GradeBLImpl(Handler handler, Context context) {
		daoImpl = new GradeDaoImpl(handler, context,Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		// The same DAO is also stored in the inherited remoteDao field.
		this.remoteDao = daoImpl;
	}
	
	@Override
	public List<GradeList> getGradeList(Map<String, Object> params) {
		List<GradeList> gradeList = null;
		// A null result can mean either a caught exception or a null response from the DAO.
		// Callers cannot tell these cases apart.
		try {
			gradeList = daoImpl.getGradeList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gradeList;
	}
	
	@Override
	public List<StatisticsList> getStatisticeList(Map<String, Object> params) {
		List<StatisticsList> statisticeList = null;
		try {
			statisticeList = daoImpl.getStatisticeList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statisticeList;
	}
	
	@Override
	public Map<String, Object> getStatisticeData(Map<String, Object> params) {
		Map<String, Object> statisticeData = null;
		try {
			statisticeData = daoImpl.getStatisticeData(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statisticeData;
	}
}
