/*
 * Declares the same six remote operations as the business interface, but every method may throw
 * Exception. AnnouncementBLImpl calls these and turns any failure into null or 0 so that its own
 * callers never handle exceptions.
 */
package module.lyoayd.announcementj.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcementj.entity.AnnouncementType;

/**
 * @ClassName: IAnnouncementDao
 * @Description: 公告远程数据操作接口
 */
public interface IAnnouncementDao {

	public List<AnnouncementType> getAnnType(Map<String, Object> params) throws Exception;

	public List<Announcement> getAnnListByType(Map<String, Object> params) throws Exception;

	public List<Announcement> getListByTitle(Map<String, Object> params) throws Exception;

	public Announcement getAnnDetail(Map<String, Object> params) throws Exception;

	public int getCount(Map<String, Object> params) throws Exception;

	public int getTitleCount(Map<String, Object> params) throws Exception;
}
