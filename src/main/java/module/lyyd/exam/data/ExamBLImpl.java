/*
 * Business-layer wrapper that builds the exam remote DAO and forwards list requests to it, turning
 * any failure into a null result.
 */
package module.lyyd.exam.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.exam.entity.ExamInfo;

/**
 * 考试业务数据接口实现类(模块提供)
 * 
 */
public class ExamBLImpl extends BaseBLImpl implements IExamBL {

	private ExamRemoteDaoImpl daoImpl;

	/**
	 * 构造方法
	 * 
	 * @param handler
	 */
	public ExamBLImpl(Handler handler, Context context) {
		// Module name, base path and module id for the inherited remote DAO; the same object is
		// also stored in remoteDao for the base class.
		daoImpl = new ExamRemoteDaoImpl(handler, context, "mobileapi", "protect", "exam");
		remoteDao = daoImpl;
	}

	@Override
	public List<ExamInfo> getExamList(Map<String, Object> params) {
		List<ExamInfo>  list = null;
		// Any exception is printed and swallowed, so callers get null both on failure and when the
		// DAO itself returns null.
		try {
			list = daoImpl.getExamList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
