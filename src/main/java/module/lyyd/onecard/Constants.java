/*
 * Holds shared values for the card screens. Ids 1 to 3 are the message codes the list screen's
 * handler switches on, and the string values are not read by that screen.
 */
package module.lyyd.onecard;

public class Constants {
	public static final int REQUEST_GET_CARD_STATUS_ID = 1;
	public static final int REQUEST_GET_CARD_DETAIL_ID = 2;
	public static final int REQUEST_GET_CARD_TIME_ID = 3;
	public static final String BASE_PATH = "protect";

	public static final String ACTION_GET_CARD_STATUS = "getCardStatus";
	public static final String ACTION_GET_CARD_DETAIL = "getCardDetailList";
	public static final String ACTION_GET_SYN_TIME = "getSynTime";
	public static final String MODULE_ID = "card";
	public static final String MODULE_NORMAL = "mobileapi";

	public static final String GET_SYNC_TIME_MODULE_ID = "synTime";
}
