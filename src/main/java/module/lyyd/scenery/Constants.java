/*
 * Shared string and int constants for the scenery module. SceneryBLImpl passes BASE_PATH,
 * MODULE_NORMAL and MODULE_ID, in that order, to the SceneryRemoteDaoImpl constructor.
 */
package module.lyyd.scenery;

/**
 * 常量定义
 */
public class Constants {
   /** 基础路径前缀*/
   public static final String BASE_PATH = "public";

   public static final String ACTION_GET_SCENERY_LIST = "getAlbumList";
   public static final String ACTION_GET_SCENERY_PICTURES = "getPictureList";
   /** 打开详细信息界面*/
   public static final String ACTION_OPEN_NEWS_DETAIL = "action_scenery_detail";

   /** 校园概览列表界面*/
   public static final String ACTION_OPEN_OVERVIEW_LIST = "action_scenery_list";

   /**
    * Given to SceneryRemoteDaoImpl as its last constructor argument, after MODULE_NORMAL and
    * BASE_PATH.
    */
   public static final String MODULE_ID = "scenery";
   /** 所属的模块*/
   public static final String MODULE_NORMAL = "mobileapi";

   /** Http调用获取校园概览列表的ID值*/
   public static final int REQUEST_GET_OVERVIEW_LIST_ID = 1;
   /** Http调用获取校园概览详情的ID值*/
   public static final int REQUEST_GET_OVERVIEW_DETAIL_ID = 2;
}
