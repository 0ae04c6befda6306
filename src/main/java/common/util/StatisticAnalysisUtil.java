/*
 * Wraps the Umeng analytics SDK for the app: initStatisticAnalysis configures it from a string
 * resource, startPageStatistic and pausePageStatistic bracket each page visit, countKeyEvent
 * records one named event, and quitStatistic reports process exit. The PageCode and ClickCode
 * interfaces hold the fixed strings passed as page names and event codes, so every screen records
 * the same names. getDeviceInfo makes no SDK calls; it packs a MAC address and the best available
 * device identifier into a JSON string. All members are static and the class keeps no state of its
 * own.
 */
package common.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.app.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class StatisticAnalysisUtil {
    /**
     * Automatic activity duration tracking is turned off, so page timing comes only from the names
     * given to startPageStatistic and pausePageStatistic. The SDK's own crash capture and debug
     * mode are also off, and encryption is on. The key is read from the YouMengKey string
     * resource, so context must be able to reach the app's resources.
     */
    public static void initStatisticAnalysis(Context context){
        AnalyticsConfig.setAppkey(context.getResources().getString(R.string.YouMengKey));
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setDebugMode(false);
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.updateOnlineConfig(context);
    }
    /**
     * Passes the channel string straight to AnalyticsConfig, with none of the empty checks the
     * page and event methods make.
     */
    public static void setChannel(String channel){
        AnalyticsConfig.setChannel(channel);
    }

    /**
     * Records the start of a named page and, when a context is given, resumes session timing for
     * it. TextUtils.isEmpty treats null and "" alike, so either page name skips both calls, while
     * a null context with a valid name records only onPageStart. Pair each call with
     * pausePageStatistic using the same name, for example PageCode.LOGIN in both onResume and
     * onPause, so the page that was opened is the one that gets closed.
     */
    public static void startPageStatistic(Context context,String pageName){
        if (!TextUtils.isEmpty(pageName)){
            MobclickAgent.onPageStart(pageName);

            if (context != null){
                MobclickAgent.onResume(context);
            }

        }
    }

    /**
     * Mirror of startPageStatistic: ends the named page, then pauses session timing if context is
     * non-null. The same empty-name rule applies, and the name must match the one used at start
     * exactly, case included, or the end is recorded under a different page.
     */
    public static void pausePageStatistic(Context context,String pageName){
        if (!TextUtils.isEmpty(pageName)){
            MobclickAgent.onPageEnd(pageName);

            if (context != null){
                MobclickAgent.onPause(context);
            }

        }
    }

    /**
     * Records one occurrence of eventCode, normally a ClickCode value. The call is dropped
     * silently when context is null or the code is null or empty, so callers get no sign that
     * nothing was counted.
     */
    public static void countKeyEvent(Context context,String eventCode){
        if (context != null && !TextUtils.isEmpty(eventCode)){
            MobclickAgent.onEvent(context,eventCode);
        }
    }

    /**
     * Reports process exit to the SDK. Unlike the other methods, context is not checked here and
     * goes straight to onKillProcess.
     */
    public static  void quitStatistic(Context context){
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Page names for startPageStatistic and pausePageStatistic. Interface fields are implicitly
     * public, static and final, so these are compile-time constants, and changing a value records
     * a new page name rather than renaming the old one.
     */
    public static interface PageCode{
        static final String ADD_APPLICATIONS = "add_applications";
        static final String APPLICATIONS = "applications";
        static final String SETTINGS = "settings";
        static final String CMSNEWS = "cmsnews";
        static final String CMSNEWS_DETAIL = "cmsnews_detail";
        static final String PROFILE = "porfile";
        static final String WEEK = "week";
        static final String WEEK_THISWEEK = "week_thisweek";
        static final String WEEK_MONTH = "week_month";
        static final String LOGIN = "login";
        static final String VERIFY_ACCOUNT = "verify_account";
        static final String COMMON_PROBLEM = "common_problem";
        static final String CONTACT = "contact";
        static final String CONTACT_DETAIL = "contact_detail";
        static final String OVERVIEW = "overivew";
        static final String COURSE = "course";
        static final String TODOITEM = "todoitem";
        static final String CMSNEWS_SEARCH = "cmsnews_search";
        static final String CONTACT_SEARCH = "contact_search";
        static final String YELLOWPAGE = "yellowpage";
        static final String YELLOWPAGE_SEARCH = "yellowpage_search";
        static final String CALENDAR = "calendar";
        static final String CHARGE = "charge";
        static final String FEEDBACK = "feedback";
        static final String EXAM = "exam";
        static final String SCORE = "score";
        static final String CARD = "card";
        static final String SALARY = "salary";
        static final String LIBRARY = "library";
        static final String LIBRARY_PERSONALINFO = "library_personalinfo";
        static final String TODOITEM_DETAIL = "todoitem_detail";
        static final String TODOITEM_DETAIL_DEPARTMENTCHOOSE = "todoitem_detail_departmentchoose";
        static final String TODOITEM_DETAIL_PERSONCHOOSE = "todoitem_detail_personchoose";
        static final String LYOA_ANNOUNMENT  = "lyoa_announment";
        static final String LYOA_ANNOUNMENT_DETAIL  = "lyoa_announment_detail";
        static final String LYOA_ANNOUNMENT_SEARCH = "lyoa_announment_search";
        static final String LYOA_RECEIVEDOCUMENT = "lyoa_receivedocument";
        static final String LYOA_RECEIVEDOCUMENT_DETAIL = "lyoa_receivedocument_detail";
        static final String LYOA_RECEIVEDOCUMENT_SEARCH = "lyoa_receivedocument_search";
        static final String LYOA_PUBLIC = "lyoa_public";
        static final String LYOA_PUBLIC_DETAIL = "lyoa_public_detail";
        static final String TODOITEM_PROCESS = "todoitem_process";
        static final String TODOITEM_PROCESS_PERSONCHOOSE = "todoitem_process_personchoose";
        static final String LYOA_PUBLIC_SEARCH = "lyoa_public_search";
        static final String LYOA_SENDDOCUMENT = "lyoa_senddocument";
        static final String LYOA_SENDDOCUMENT_DETAIL = "lyoa_senddocument_detail";
        static final String LYOA_SENDDOCUMENT_SEARCH = "lyoa_senddocument_search";

    }

    /**
     * Event codes for countKeyEvent, grouped by the screen where the click happens. The values are
     * sent as written, so mixed case such as applications_click_CMSNews is part of the code, and
     * changing any letter or its case produces a different event name.
     */
    public static interface ClickCode{
        static final String APPLICATIONS_CLICK_SCORE = "applications_click_score";
        static final String APPLICATIONS_CLICK_LIBRARY = "applications_click_library";
        static final String APPLICATIONS_CLICK_COURSE = "applications_click_course";
        static final String APPLICATIONS_CLICK_SALARY = "applications_click_salary";
        static final String APPLICATIONS_CLICK_CARD = "applications_click_card";
        static final String APPLICATIONS_CLICK_EXAM = "applications_click_exam";
        static final String APPLICATIONS_CLICK_TODOITEM = "applications_click_todoitem";
        static final String APPLICATIONS_CLICK_LYOA_ANNOUNMENT = "applications_click_lyoa_announment";
        static final String APPLICATIONS_CLICK_LYOA_RECEIVEDOCUMENT = "applications_click_lyoa_receiveDocument";
        static final String APPLICATIONS_CLICK_LYOA_PUBLIC = "applications_click_lyoa_public";
        static final String APPLICATIONS_CLICK_LYOA_SENDDOCUMENT = "applications_click_lyoa_sendDocument";

        static final String APPLICATIONS_CLICK_OVERVIEW = "applications_click_overview";
        static final String APPLICATIONS_CLICK_CMSNEWS = "applications_click_CMSNews";
        static final String APPLICATIONS_CLICK_CONTACT = "applications_click_contact";
        static final String APPLICATIONS_CLICK_CALENDAR = "applications_click_calendar";
        static final String APPLICATIONS_CLICK_CHARGE = "applications_click_charge";
        static final String APPLICATIONS_CLICK_WEEK = "applications_click_week";
        static final String APPLICATIONS_CLICK_YELLOWPAGE = "applications_click_yellowPage";
        static final String APPLICATIONS_CLIKC_SUBSCRIBE = "applications_clikc_subscribe";

        static final String SUBSCRIBE_LIST_CLICK_OVERVIEW = "subscribe_list_click_overview";
        static final String SUBSCRIBE_LIST_CLICK_CMSNEWS = "subscribe_list_click_CMSnews";
        static final String SUBSCRIBE_LIST_CLICK_CALENDAR = "subscribe_list_click_calendar";
        static final String SUBSCRIBE_LIST_CLICK_CHARGE = "subscribe_list_click_charge";
        static final String SUBSCRIBE_LIST_CLICK_CONTACT = "subscribe_list_click_contact";
        static final String SUBSCRIBE_LIST_CLICK_WEEK = "subscribe_list_click_week";
        static final String SUBSCRIBE_LIST_CLICK_COURSE = "subscribe_list_click_course";
        static final String SUBSCRIBE_LIST_CLICK_TODOITEM = "subscribe_list_click_todoitem";
        static final String SUBSCRIBE_LIST_CLICK_YELLOWPAGE = "subscribe_list_click_yellowpage";

        static final String SUBSCRIBE_LIST_CLICK_LYOA_ANNOUNMENT = "subscribe_list_click_lyoa_announment";
        static final String SUBSCRIBE_LIST_CLICK_LYOA_RECEIVEDOCUMENT = "subscribe_list_click_lyoa_receivedocument";
        static final String SUBSCRIBE_LIST_CLICK_LYOA_PUBLIC = "subscribe_list_click_lyoa_public";
        static final String SUBSCRIBE_LIST_CLICK_LYOA_SENDDOCUMENT = "subscribe_list_click_lyoa_senddocument";

        static final String SUBSCRIBE_LIST_CLICK_EXAM = "subscribe_list_click_exam";
        static final String SUBSCRIBE_LIST_CLICK_SCORE = "subscribe_list_click_score";
        static final String SUBSCRIBE_LIST_CLICK_LIBRARY = "subscribe_list_click_library";
        static final String SUBSCRIBE_LIST_CLICK_SALARY = "subscribe_list_click_salary";
        static final String SUBSCRIBE_LIST_CLICK_CARD = "subscribe_list_click_card";
        static final String SUBSCRIBE_LIST_CLICK_ADD = "subscribe_list_click_add";
        static final String SUBSCRIBE_LIST_CLICK_CANCEL = "subscribe_list_click_cancel";
        /**
         * Holds the same string as PageCode.LOGIN, but it is used as an event code rather than a
         * page name.
         */
        static final String LOGIN = "login";
        static final String LOGIN_CLICK_VERIFY = "login_click_verify";
        static final String LOGIN_CLICK_FAQ = "login_click_faq";

        static final String SETTINGS_LIST_CLICK_UPDATE = "settings_list_click_update";
        static final String SETTINGS_LIST_CLICK_HELP = "settings_list_click_help";
        static final String SETTINGS_LIST_CLICK_FEEDBACK = "settings_list_click_feedback";
        static final String SETTINGS_LIST_CLICK_CLEANCACHE = "settings_list_click_CleanCache";
        static final String SETTINGS_LIST_CLICK_MESSAGE = "settings_list_click_message";
        static final String SETTINGS_LIST_CLICK_LOGOUT = "settings_list_click_logout";
        static final String SETTINGS_LIST_CLICK_PROFILE = "settings_list_click_profile";
        static final String SETTINGS_LIST_CLICK_LOGIN = "settings_list_click_login";
        static final String OVERVIEW_LIST_CLICK_DETAIL = "overview_list_click_detail";
        static final String CMSNEWS_LIST_CLICK_DETAIL = "CMSNews_list_click_detail";

        static final String LYOA_ANNOUNCEMENT_LIST_CLICK_DETAIL = "lyoa_announcement_list_click_detail";
        static final String LYOA_ANNOUCEMENT_LIST_DETAIL_CLICK_DOWNLOAD = "lyoa_annoucement_list_detail_click_download";

        static final String LYOA_ANNOUNEMNT_LIST_CLICK_SEARCH = "lyoa_announemnt_list_click_search";
        static final String LYOA_RECEIVEDOCUMENT_LIST_CLICK_DETAIL = "lyoa_receiveDocument_list_click_detail";
        static final String LYOA_RECEIVEDOCUMENT_LIST_DETAIL_CLICK_DOWNLOAD = "lyoa_receiveDocument_list_detail_click_download";
        static final String LYOA_RECEIVEDOCUMENT_LIST_CLICK_SEARCH = "lyoa_receiveDocument_list_click_search";
        static final String LYOA_SENDDOCUMENT_LIST_CLICK_DETAIL = "lyoa_sendDocument_list_click_detail";
        static final String LYOA_SENDDOCUMENT_LIST_DETAIL_CLICK_DOWNLOAD = "lyoa_receiveDocument_list_detail_click_download";
        static final String LYOA_SENDDOCUMENT_LIST_CLICK_SEARCH = "lyoa_sendDocument_list_click_search";
        static final String LYOA_PUBLIC_LIST_CLICK_DETAIL = "lyoa_public_list_click_search";
        static final String LYOA_PUBLIC_LIST_CLICK_SEARCH = "lyoa_public_list_click_detail";
        static final String LYOA_PUBLIC_LIST_DETAIL_CLICK_DOWNLOAD = "lyoa_public_list_detail_click_download";

        static final String COURSE_LIST_CLICK_COURSE_DETAIL = "course_list_click_course_detail";
        static final String CHARGE_LIST_CLICK_DETAIL = "charge_list_click_detail";
        static final String EXAM_LIST_CLICK_IMPORT = "exam_list_click_import";
        static final String SCORE_LIST_CLICK_DETAIL = "score_list_click_detail";
        static final String CONTACT_DEPARTMENT_CLICK_CALL = "contact_department_click_call";
        static final String CONTACT_DEPARTMENT_CLICK_IMPORT = "contact_department_click_import";
        static final String CONTACT_DEPARTMENT_CLICK_DETAIL = "contact_department_click_detail";
        static final String CONTACT_DETAIL_CLICK_MESSAGE = "contact_detail_click_message";
        static final String CONTACT_DETAIL_CLICK_IMPORT = "contact_detail_click_import";
        static final String CONTACT_DETAIL_CLICK_CALL = "contact_detail_click_call";
        static final String CONTACT_LIST_CLICK_SEARCH = "contact_list_click_search";
        static final String CONTACT_LIST_CLICK_DEPARTMENT = "contact_list_click_department";
        static final String YELLOWPAGE_OFFICE_CLICK_CALL = "yellowPage_office_click_call";
        static final String YELLOWPAGE_OFFICE_CLICK_IMPORT = "yellowPage_office_click_import";
        static final String YELLOWPAGE_COMMON_CLICK_CALL = "yellowPage_common_click_call";
        static final String YELLOWPAGE_COMMON_CLICK_IMPORT = "yellowPage_common_click_import";
        static final String YELLOWPAGE_LIST_CLICK_SEARCH = "yellowPage_list_click_search";
        static final String SALARY_LIST_CLICK_DETAIL = "salary_list_click_detail";
        static final String LIBRARY_LIST_CLICK_DETAIL = "library_list_click_detail";
        static final String LIBRARY_LIST_CLICK_PERSONALINFO = "library_list_click_personalInfo";
        static final String WEEK_THISWEEK_CLICK_ALL = "week_thisWeek_click_all";
        static final String TODOITEM_LIST_CLICK_DETAIL = "todoitem_list_click_detail";
        static final String MESSAGE_LIST_CLICK_DETAIL = "message_list_click_detail";
        static final String MESSAGE_EDIT_CLICK_CANCEL = "message_edit_click_cancel";
        static final String MESSAGE_EDIT_CLICK_DELETE = "message_edit_click_delete";
        static final String MESSAGE_LIST__CLICK_DELETE = "message_list__click_delete";
        static final String MESSAGE_LIST_LONGPRESS_EDIT = "message_list_longPress_edit";
        static final String TODOITEM_DETAIL_CLICK_PROCESS = "todoitem_detail_click_process";
        static final String TODOITEM_PROCESS_CLICK_SUMBIT = "todoitem_process_click_sumbit";

    }
    /**
     * Builds a JSON string with a "mac" key and a "device_id" key. The id is tried from three
     * sources in order: the telephony device id, then the WiFi MAC address, then
     * Settings.Secure.ANDROID_ID, each used only when the one before it is null or empty. Any
     * exception, such as a SecurityException when the phone-state permission is missing or a null
     * system service, is printed, and the method returns null instead of partial JSON.
     */
    public static String getDeviceInfo(Context context) {
        try{
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // The MAC is stored before the fallback, so "mac" keeps the WiFi value whichever
            // source ends up as device_id. With Android's org.json, putting a null value removes
            // the key, so a null MAC leaves "mac" out of the output.
            json.put("mac", mac);
            // Example: getDeviceId() returns null and the MAC is a non-empty string, so device_id
            // becomes that same string and both keys hold equal values.
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }
            // Reached only when both the telephony id and the MAC were null or empty. ANDROID_ID
            // is the last source, and if it is also null, put drops the "device_id" key.
            if( TextUtils.isEmpty(device_id) ){
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return  json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only through the catch block, because the try returns on success.
        return null;
    }

}
