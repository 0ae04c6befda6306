/*
 * Builds the share callback URL from Constants.BASE_URL plus a fixed path ending in "?" so query
 * parameters can be appended.
 */
package common.util;

import common.core.Constants;

public class ShareCallbackUrl {
    public static final String callback_url = Constants.BASE_URL + "/mobileapi/public/targetHtml/getAndroidTargetHtml.do?";
}
