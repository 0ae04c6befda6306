/*
 * Wraps JPush SDK setup for the app: initJPush, when the isReceiverMsg preference allows it
 * (default true), initializes the SDK, sets the alias, limits push hours by the msgDisturb
 * preference and registers two notification styles. Methods that cast the context to MyApplication
 * require that instance as context and read the user's settings from its sharedPreferences; a
 * valid alias is saved through MyApplication.editor.
 */
package com.pelnevel.android.lyyd.app.util;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushUtil {
    public static final String PREFS_NAME = "JPUSH_EXAMPLE";
    public static final String PREFS_DAYS = "JPUSH_EXAMPLE_DAYS";
    public static final String PREFS_START_TIME = "PREFS_START_TIME";
    public static final String PREFS_END_TIME = "PREFS_END_TIME";
    public static final String KEY_APP_KEY = "JPUSH_APPKEY";
    
    public static final String TAG_STUDENT = "STUDENT";
    public static final String TAG_TEACHER = "TEACHER";
    public static final String TAG_LEADER = "LEADER";
    
    /**
     * Holds 0 through 6, all seven weekdays, so the push time window applies every day.
     */
    private static Set<Integer> days = new HashSet<Integer>();
    static {
    	days.add(1);
    	days.add(2);
    	days.add(3);
    	days.add(4);
    	days.add(5);
    	days.add(6);
    	days.add(0);
    }
    
    /**
     * Returns true for null, "" or whitespace-only input; for example, "  " gives true.
     */
    public static boolean isEmpty(String s) {
        if (null == s)	return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        
        return false;
    }

    public static boolean isValidTagAndAlias(String s) {
        // Accepts only CJK ideographs from U+4E00 to U+9FA5, digits, ASCII letters, '_' and '-';
        // {0,} lets the empty string match too; s must be non-null, since Pattern.matcher rejects
        // null.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Returns the JPUSH_APPKEY manifest meta-data value only if it is exactly 24 characters long;
     * a missing package, missing meta-data or wrong length all give null.
     */
    public static String getAppKey(Context context) {
        Bundle metaData = null;
        String appKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai)
                metaData = ai.metaData;
            if (null != metaData) {
                appKey = metaData.getString(KEY_APP_KEY);
                if ((null == appKey) || appKey.length() != 24) {
                    appKey = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appKey;
    }
    
    public static void initJPush(Context context,String alias) {
        if(checkNeedInit(context)) {
        	JPushInterface.init(context);
        	setAliasAndTags(context,alias);
        	// With msgDisturb on, pushes are limited to hours 7 through 22; otherwise the window
        	// is 0 through 23.
        	if(((MyApplication)context).sharedPreferences.getBoolean("msgDisturb", false)) {
        		JPushInterface.setPushTime(context.getApplicationContext(), days, 7, 22);
        	}else {
        		JPushInterface.setPushTime(context.getApplicationContext(), days, 0, 23);
        	}
        	setStyleBasic(context);
        	setStyleCustom(context);
        }
    }
    
    private static boolean checkNeedInit(Context context) {
    	return ((MyApplication)context).sharedPreferences.getBoolean("isReceiverMsg", true);
    }
    
    public static void setAliasAndTags(Context context,String alias) {
        Set<String> tags = null;
        
        // An alias that fails validation is sent as null alias and null tags and is not saved; a
        // valid one is sent with null tags and stored under "alias".
        if(!JPushUtil.isValidTagAndAlias(alias)) {
        	JPushInterface.setAliasAndTags(context, null, null);
        }else {
        	JPushInterface.setAliasAndTags(context, alias, tags);
        	//录入别名
        	MyApplication.editor.putString("alias", alias);
			MyApplication.editor.commit();
        }
    }

    public static void setStyleBasic(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        // msgSound and msgVibrate both default to true: both on gives DEFAULT_ALL, sound only
        // gives DEFAULT_SOUND, vibrate only gives DEFAULT_VIBRATE; with both off,
        // notificationDefaults keeps the builder's own value.
        if(((MyApplication)context).sharedPreferences.getBoolean("msgSound", true)&&
        		((MyApplication)context).sharedPreferences.getBoolean("msgVibrate", true)) {
        	builder.notificationDefaults = Notification.DEFAULT_ALL; 
        }else if(((MyApplication)context).sharedPreferences.getBoolean("msgSound", true)) {
        	builder.notificationDefaults = Notification.DEFAULT_SOUND;
        }else if(((MyApplication)context).sharedPreferences.getBoolean("msgVibrate", true)) {
        	builder.notificationDefaults =  Notification.DEFAULT_VIBRATE;
        }
        // Registered as builder id 1, while setStyleCustom uses id 2, so both styles stay
        // registered side by side.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


    public static void setStyleCustom( Context context) {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context,
                R.layout.customer_notitfication_layout, R.id.jpush_icon, R.id.jpush_title, R.id.jpush_text);
        builder.layoutIconDrawable = R.drawable.app_icon;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder);
    }
    
    public static void stopPush(Context context) {
    	JPushInterface.stopPush(context);
    }
}
