package module.lyoayd.announcement.data;

import java.util.List;
import java.util.Map;

import module.lyoayd.announcementj.entity.Announcement;
import module.lyoayd.announcement.entity.AnnouncementType;

/**
 * Remote access for announcements; failures are thrown to the caller.
 */
public interface IAnnouncementDao {

	/**
	 * 获取公告类型信息
	 * 
	 * @param param
	 * @return List<AnnouncementType>
	 * @throws Exception
	 */
	public List<AnnouncementType> getAnnType(Map<String, Object> param) throws Exception;

	/**
	 * 根据 公告类型获取公告列表（分页的）
	 * 
	 * @param param
	 * @return List<Announcement>
	 * @throws Exception
	 */
	public List<Announcement> getAnnListByType(Map<String, Object> param) throws Exception;
	
	/**
	 * 根据标题查询公告列表（分页的）
	 * 
	 * @param param
	 * @return List<Announcement>
	 * @throws Exception
	 */
	public List<Announcement> getListByTitle(Map<String, Object> param) throws Exception;

	/**
	 * 获取公告信息详情
	 * 
	 * @param param
	 * @return Announcement
	 * @throws Exception
	 */
	public Announcement getAnnDetail(Map<String, Object> param) throws Exception;
	
	/**
	 * 获取公告列表数据总条数
	 * @param param 
	 */
	public int getCount(Map<String, Object> param) throws Exception;
	
	/**
	 * 根据标题获取公告列表数据总条数
	 * @param param
	 */
	public int getTitleCount(Map<String, Object> param) throws Exception;
}
