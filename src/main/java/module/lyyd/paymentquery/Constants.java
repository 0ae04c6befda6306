package module.lyyd.paymentquery;

/**
 * <p/>
 * 缴费模块用的常量类
 */
public class Constants {
    /**
     * 公共module路径
     **/
    public static final String MODULE_NORMAL = "mobileapi";
    /**
     * 缴费模块id
     */
    public static final String MODULE_ID = "freshPay";
    /**
     * 缴费模块基础路径
     **/
    public static final String BASE_PATH = "protect";

    /**
     * 缴费查询list action
     **/
    public static final String ACTION_GET_SALARY_LIST = "getList";

    /**
     * 获取缴费查询列表的更新token值
     */
    public static final int REQUEST_GET_PAYMENTQUERY_LIST_ID = 1;

}
