/*
 * Holds the result codes, module path segments and server action names for the smile wall feature.
 * It also holds the upload address for new posts, which is the only entry built as a complete URL
 * from the shared base URL.
 */
package module.lyyd.smilewall.data;

public class Constants {
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	/**
	 * MODULE_NORMAL, BASE_PATH and MODULE_ID are passed together to the SmileWallRemoteDao
	 * constructor by SmileWallBLImpl.
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "protect";
	public static final String MODULE_ID = "smileWall";
	/** 查询最新的微笑墙 */
	public static final String ACTION_GETSMILEWALLORDERBYNEWEST = "getSmileWallOrderByNewest";
	/** 查询最热的微笑墙 */
	public static final String ACTION_GETSMILEWALLORDERBYHOT = "getSmileWallOrderByHot";
	/** 查询自己的微笑墙 */
	public static final String ACTION_GETMYSMILEWALL = "getMySmileWall";
	/** 删除自己的微笑墙 */
	public static final String ACTION_DELSMILEWALL = "delSmileWall";
	/** 顶该微笑墙 */
	public static final String ACTION_TOPSMILEWALL = "topSmileWall";
	/** 踩该微笑墙 */
	public static final String ACTION_TREADSMILEWALL = "treadSmileWall";
	/** 举报微笑墙 */
	public static final String ACTION_REPORTSMILEWALL = "reportSmileWall";
	/** 获取举报分类编码 */
	public static final String ACTION_GETREPORTSORT = "getReportSort";
	/** 发表微笑墙 */
	public static final String URL_ADDSMILEWALL = common.core.Constants.BASE_URL + "/" + MODULE_NORMAL + "/"
			+ BASE_PATH + "/" + MODULE_ID + "/addSmileWall.do";
}
