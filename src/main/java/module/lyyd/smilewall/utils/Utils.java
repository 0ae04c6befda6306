/*
 * Static helpers that parse a post time into a Date and read the screen's pixel size from the
 * context's display metrics.
 */
package module.lyyd.smilewall.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间和屏幕尺寸的工具
 */
public class Utils {

	/**
	 * 把服务端的发表时间（yyyy-MM-dd 开头）转成日期，解析不了时为当前时间
	 */
	public static Date formStringTime(String time) {
		try {
			// parse reads only the leading date, so any trailing time text is ignored and the
			// result is midnight of that day in the default time zone.
			return new SimpleDateFormat("yyyy-MM-dd").parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWindowWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getWindowHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
