/*
 * Business-layer queries for notice types, counts, lists by type or keyword, and one notice's
 * detail, each driven by a parameter map.
 */
package module.lyyd.notice;

import java.util.List;
import java.util.Map;

public interface INoticeBL {

	public List<NoticeType> getTypeList(Map<String, Object> params);

	public int getTypeCount(Map<String, Object> params);

	public Notice getDetail(Map<String, Object> params);

	public List<Notice> getListByType(Map<String, Object> params);

	public List<Notice> getListByKey(Map<String, Object> params);

	public int getKeyCount(Map<String, Object> params);

}
