package module.lyoayd.announcement.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcement.entity.AnnouncementType;

/**
 * Business layer for announcements; failures come back as null or 0 in place of exceptions.
 */
public interface IAnnouncementBL {
	/**
	 * 获取公告类型信息
	 * 
	 * @param param
	 * @return List<AnnouncementType>
	 */
	public List<AnnouncementType> getAnnType(Map<String, Object> param);

	/**
	 * 根据公告类型获取列表信息
	 * 
	 * @param param
	 * @return List<Announcement>
	 */
	public List<Announcement> getAnnListByType(Map<String, Object> param);
	
	/**
	 * 根据公告标题获取列表信息
	 * 
	 * @param param
	 * @return List<Announcement>
	 */
	public List<Announcement> getListByTitle(Map<String, Object> param);

	/**
	 * 获取公告信息详情
	 * 
	 * @param param
	 * @return Announcement
	 */
	public Announcement getAnnDetail(Map<String, Object> param);
	
	/**
	 * 获取公告列表数据总条数
	 * @param param 
	 */
	public int getCount(Map<String, Object> param);
	
	/**
	 * 根据标题获取公告列表数据总条数
	 * @param param
	 */
	public int getTitleCount(Map<String, Object> param);
}
