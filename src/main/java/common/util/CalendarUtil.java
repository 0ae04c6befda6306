/*
 * Adds an event with a reminder to the device's system calendar through its content provider.
 * insert trims the times to minute precision and refuses a start that is not after the current
 * minute. It then takes the first calendar row's id, stores the event with its start, end and
 * default time zone, and attaches a reminder to the new event id. Each outcome is reported with a
 * toast.
 */
package common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil {

	private static String calanderURL = "";
	private static String calanderEventURL = "";
	private static String calanderRemiderURL = "";
	/*
	 * 系统日历的URI：SDK版本8及以上使用 content://com.android.calendar/ 下的路径，
	 * 以下使用 content://calendar/ 下的路径（calendars、events、reminders）
	 */
	static {
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			calanderURL = "content://com.android.calendar/calendars";
			calanderEventURL = "content://com.android.calendar/events";
			calanderRemiderURL = "content://com.android.calendar/reminders";
		} else {
			calanderURL = "content://calendar/calendars";
			calanderEventURL = "content://calendar/events";
			calanderRemiderURL = "content://calendar/reminders";
		}
	}


	/**
	 * One shared pattern parses every time in this class; text must be at least "yyyy-MM-dd HH:mm"
	 * long, and formatTime cuts anything longer.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public void insert(Context context, String title, String des, String start, String end) {

		// A null start makes insert do nothing, not even show a toast.
		if(start!=null){
			start=formatTime(start);
			if(isStarted(start)){
				ToastUtil.showMsg(context, "该事件已经开始或结束!");
			}else{
				// Stays empty when the query returns a null cursor or no rows, and the event is
				// then inserted with an empty calendar id.
				String calId = "";
				Cursor userCursor = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
				if (userCursor != null) {
					if (userCursor.getCount() > 0) {
						userCursor.moveToFirst();
						calId = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
					}
					userCursor.close();
				}
				
				long longDate = 0;
				ContentValues event = new ContentValues();
				event.put("title", title);
				event.put("description", des);
				event.put("calendar_id", calId);

				try {
					Date dateTime = sdf.parse(start);
					longDate = dateTime.getTime();
					event.put(CalendarContract.Events.DTSTART, longDate);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				try {
					// A null end becomes an empty string so parse fails on purpose, and the catch
					// below supplies the default end.
					Date dateTime = sdf.parse(end == null ? "" : formatTime(end));
					long longEndTime = dateTime.getTime();
					event.put(CalendarContract.Events.DTEND, longEndTime);
				} catch (ParseException e) {

					// The default end is one hour after the start: 60 × 60 × 1000 = 3600000 ms. If
					// the start also failed to parse, longDate is still 0.
					event.put(CalendarContract.Events.DTEND, longDate + 3600000);
					e.printStackTrace();
				}

				event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
				String timezone = TimeZone.getDefault().getID();// 获取默认时区
				event.put(CalendarContract.Events.EVENT_TIMEZONE, timezone); // 这个是时区，必须有

				// 把事件添加到日历
				Uri newEvent = null;
				try {
					newEvent = context.getContentResolver().insert(Uri.parse(calanderEventURL), event);
				} catch (Exception ex) {
					ToastUtil.showMsg(context,"导入失败!");
					ex.printStackTrace();
					return;
				}
				// The provider returns the new row's URI; its last path segment is the event id
				// that the reminder row must point to.
				long id = Long.parseLong(newEvent.getLastPathSegment());
				ContentValues values = new ContentValues();
				values.put(CalendarContract.Reminders.EVENT_ID, id);
				values.put(CalendarContract.Reminders.MINUTES, 30); // 提前30分钟提醒。
				context.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);

				ToastUtil.showMsg(context, "导入成功!");
			}
		}
	}

	/**判断日期是否已经开始
	 */
	private boolean isStarted(String start) {

		boolean isStart = false;
		Date td = new Date();
		
		// The current time is formatted and parsed again to drop seconds, so both sides compare at
		// minute precision; a start equal to the current minute counts as started.
		String tdStr = sdf.format(td);
		try {
			Date d = sdf.parse(tdStr);

			if (d.before(sdf.parse(start))) {
				isStart = false;
			} else {
				isStart = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			// A start that cannot be parsed counts as started, so insert shows the toast and adds
			// nothing.
			isStart = true;
		}
		return isStart;
	}

	private String formatTime(String time){
		
		// For example, a 19-character value that includes seconds keeps only its first 16
		// characters, which matches the sdf pattern.
		if(time.length()>16){
			time=time.substring(0,16);
		}
		return time;
	}
}
