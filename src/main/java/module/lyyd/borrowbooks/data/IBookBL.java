/*
 * Business contract for the borrowing module, giving the current loans, the reader's summary, the
 * loan history and a sync record. BookBLImpl implements it by delegating to IBookDao and returns
 * null on failure instead of throwing.
 */
package module.lyyd.borrowbooks.data;

import java.util.List;
import java.util.Map;

import module.lyyd.borrowbooks.entity.BackBook;
import module.lyyd.borrowbooks.entity.BaseInfo;
import module.lyyd.borrowbooks.entity.BookInfo;

public interface IBookBL {
    
	//获取当前借阅的图书
	List<BookInfo> getBookInfoList(Map<String, Object> data);
	
	//获取该借阅人的基本信息，包括应借,已借,欠款，账号等
	BaseInfo getUserInfo(Map<String, Object> data);
	
	//获取借阅册史
	List<BackBook> getHistoryList(Map<String, Object> data) throws Exception;
	
	/**
	 * In BookBLImpl, every failure becomes a null return, even though the method declares
	 * Exception.
	 */
	SynTime getSynTime(Map<String, Object> data) throws Exception;
	
}
