/*
 * Names and ids used across the module: the strings configure the remote DAO and its actions, and
 * the two ints tag the handler messages that carry list and detail results.
 */
package module.lyyd.professionintroduction;

public class Constants
{
    public final static String MODULE_ID = "ProfessionIntroduction";

    public final static String MODULE_NORMAL = "mobileapi";

    public final static String ACTION_GET_MAJOR_LIST = "getList";

    public final static String ACTION_GET_MAJOR_DETAIL = "getDetail";

    public final static String BASE_PATH = "protect";

    public final static int REQUEST_GET_MAJOR_LIST_ID = 0;

    public final static int REQUEST_GET_MAJOR_DETAIL_ID = 1;
}
