/*
 * Business-layer front for the borrowing module: each method forwards to one BookRemoteDaoImpl and
 * turns any exception into a null result. The DAO is built with fixed dataTag, basepath and
 * moduleId strings and is also registered as the base class's remoteDao.
 */
package module.lyyd.borrowbooks.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.borrowbooks.entity.BackBook;
import module.lyyd.borrowbooks.entity.BaseInfo;
import module.lyyd.borrowbooks.entity.BookInfo;

public class BookBLImpl extends BaseBLImpl implements IBookBL {
	private BookRemoteDaoImpl daoImpl;

	public BookBLImpl(Handler handler, Context mContext) {
		daoImpl = new BookRemoteDaoImpl(handler, mContext, "mobileapi",
				"protect", "library");
		// Hands the same DAO instance to the base class, so both layers share its state.
		super.remoteDao = daoImpl;
	}

	@Override
	public List<BookInfo> getBookInfoList(Map<String, Object> data) {
		// Null here means either that the fetch failed or that the DAO returned null; callers such
		// as the adapters need a non-null list.
		List<BookInfo> result = null;
		try {
			result = daoImpl.getBookInfoList(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public BaseInfo getUserInfo(Map<String, Object> data) {
		BaseInfo result = null;
		try {
			result = daoImpl.getUserInfo(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<BackBook> getHistoryList(Map<String, Object> data) {
		List<BackBook> result = null;
		try {
			result = daoImpl.getHistoryList(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public SynTime getSynTime(Map<String, Object> data) throws Exception {
		SynTime result = null;
		try {
			result = daoImpl.getSynTime(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
