/*
 * Declares the announcement operations offered to callers: type list, lists by type or by title,
 * detail, and the two matching counts. Each takes a params map and declares no checked exceptions.
 */
package module.lyoayd.announcementj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcementj.entity.AnnouncementType;

/**
 * @ClassName: IAnnouncementBL
 * @Description: 公告信息业务接口
 */
public interface IAnnouncementBL {

	public List<AnnouncementType> getAnnType(Map<String, Object> params);
	public List<Announcement> getAnnListByType(Map<String, Object> params);
	public List<Announcement> getListByTitle(Map<String, Object> params);
	public Announcement getAnnDetail(Map<String, Object> params);
	public int getCount(Map<String, Object> params);
	public int getTitleCount(Map<String, Object> params);

}
