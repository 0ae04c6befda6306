/*
 * Declares the data-access contract behind SmileWallBL, with one method per server action and
 * matching signatures, so the business layer can forward each call directly.
 */
package module.lyyd.smilewall.data;

import java.util.List;
import java.util.Map;

/**
 * Boolean results tell whether the server accepted the action; list methods may return null when
 * no data came back, as SmileWallRemoteDao does.
 */
public interface SmileWallDao {

	/**
	 * 获取微笑墙列表
	 */
	public List<SmileWallPhoto> getSmileWallPhotoList(Map<String, Object> param, int type) throws Exception;

	/**
	 * 查询举报分类表
	 * 
	 * @param param
	 * @return
	 */
	public List<reporttype> getreporttypeList(Map<String, Object> param) throws Exception;

	/**
	 * 发表微笑墙
	 * 
	 * @return
	 */
	public boolean addSmileWall(String url, String filepath, String userName, String text) throws Exception;

	/**
	 * 删除微笑墙
	 * 
	 * @param param
	 * @return
	 */
	public boolean delSmileWall(Map<String, Object> param) throws Exception;

	/**
	 * 顶该微笑墙
	 * 
	 * @param param
	 * @return
	 */
	public boolean topSmileWall(Map<String, Object> param) throws Exception;

	/**
	 * 踩该微笑墙
	 * 
	 * @param param
	 * @return
	 */
	public boolean treadSmileWall(Map<String, Object> param) throws Exception;

	/**
	 * 举报该微笑墙
	 * 
	 * @param param
	 * @return
	 */
	public boolean reportSmileWall(Map<String, Object> param) throws Exception;
}
