/*
 * Data-access counterpart of `INoticeBL`, with the same six queries and parameter maps, except
 * that every method here may throw.
 */
package module.lyyd.notice;

import java.util.List;
import java.util.Map;

public interface INoticeDao {

	public List<NoticeType> getTypeList(Map<String, Object> params)
			throws Exception;

	public int getTypeCount(Map<String, Object> params) throws Exception;

	public Notice getDetail(Map<String, Object> params) throws Exception;

	public List<Notice> getListByType(Map<String, Object> params)
			throws Exception;

	public List<Notice> getListByKey(Map<String, Object> params)
			throws Exception;

	public int getKeyCount(Map<String, Object> params) throws Exception;

}
