/*
 * Builds the list of pending push notifications from a JSON strategy and keeps the two timestamps
 * that decide which entries are still pending. getAllNotificationObjects reads the online file or
 * a bundled asset and turns each entry into a NotificationObject. minutesToNotify then computes,
 * by type, the minutes from now to each entry's due time, and entries whose due time falls before
 * the last recorded notification are dropped. getNextNotificationObject picks the soonest. The two
 * update methods write the preference values that the next read depends on, so a notification must
 * be recorded before the same entry stops coming back.
 */
package com.pelmelix.fileexplorer.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the push strategy {"notifications":[{"id","type","when","time","title","text","icon",
 * "sound"}]} and keeps the last notification and last app use as "yyyy-MM-dd HH:mm:ss" in the
 * default SharedPreferences.
 */
public class PushUtility 
{
	/**
	 * Preference keys written by saveNow and read back in getAllNotificationObjects; PushTest
	 * polls the first to learn that a notification was posted.
	 */
	private static final String KEY_NOTIFIED = "push_notified_time";
	private static final String KEY_APP_USED = "push_app_used_time";
	private static final long MINUTES_PER_DAY = 24 * 60;
	/**
	 * Marks an entry that cannot be timed or is no longer due.
	 */
	private static final long NEVER = Long.MIN_VALUE;

	public static boolean jsonExist(String path)
	{
		// False for a null path as well as a missing file; this says nothing about whether the
		// content parses.
		return path != null && new File(path).exists();
	}

	/**
	 * The file must parse and hold the notifications array, each entry with a type and a time.
	 */
	public static boolean validateOnlineJson(String path)
	{
		try
		{
			// read closes the stream; a missing file, bad JSON or a non-object entry throws and is
			// caught below as invalid.
			JSONArray array = JsonUtil.getJSONArray(new JSONObject(read(new FileInputStream(path))), "notifications");
			if (array == null)
			{
				return false;
			}
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject item = array.getJSONObject(i);
				// One bad entry rejects the whole file, e.g. an entry with "time":"" even when
				// every other entry is complete.
				if (JsonUtil.getJSONValue(item, "type").isEmpty() || JsonUtil.getJSONValue(item, "time").isEmpty())
				{
					return false;
				}
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Reads the file at path when isOnline, else the asset at path. Only entries still to notify
	 * are returned, each with mMinuteToNotify set. A file that cannot be read gives an empty list.
	 */
	public static List<NotificationObject> getAllNotificationObjects(Context context, String path, boolean isOnline)
	{
		List<NotificationObject> list = new ArrayList<NotificationObject>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Both may be null before the first notification or the first recorded app use: a null
		// notified time keeps every due entry, and a null appUsed makes unused entries never due.
		String notified = prefs.getString(KEY_NOTIFIED, null);
		String appUsed = prefs.getString(KEY_APP_USED, null);

		// Any exception ends the loop, but entries already added stay in the returned list.
		try
		{
			InputStream in = isOnline ? new FileInputStream(path) : context.getAssets().open(path);
			JSONArray array = JsonUtil.getJSONArray(new JSONObject(read(in)), "notifications");
			// Minutes from the last notification to now; a due time must come after it.
			long sinceNotified = notified == null ? NEVER : new TimeStampUtil().minutesFromTimeToNow(notified);

			for (int i = 0; array != null && i < array.length(); i++)
			{
				JSONObject item = array.getJSONObject(i);
				NotificationObject obj = new NotificationObject();
				obj.mId = JsonUtil.getJSONInteger(item, "id");
				obj.mType = emptyToNull(JsonUtil.getJSONValue(item, "type"));
				obj.mWhen = emptyToNull(JsonUtil.getJSONValue(item, "when"));
				obj.mTime = emptyToNull(JsonUtil.getJSONValue(item, "time"));
				obj.mTitle = emptyToNull(JsonUtil.getJSONValue(item, "title"));
				obj.mText = emptyToNull(JsonUtil.getJSONValue(item, "text"));
				obj.mIcon = emptyToNull(JsonUtil.getJSONValue(item, "icon"));
				obj.mSound = emptyToNull(JsonUtil.getJSONValue(item, "sound"));

				long minutes = minutesToNotify(obj, appUsed);
				// An entry stays only if its due time is after the last notification. With the
				// last notification 30 minutes ago, an unused entry overdue by 40 minutes gives
				// -40 + 30 = -10 and is dropped; one due in 5 minutes gives 35 and stays.
				if (minutes != NEVER && (sinceNotified == NEVER || minutes + sinceNotified > 0))
				{
					obj.mMinuteToNotify = minutes;
					list.add(obj);
				}
			}
		}
		catch (Exception e)
		{
		}

		return list;
	}

	/**
	 * Returns the entry with the fewest minutes to notify, or null for an empty list.
	 */
	public static NotificationObject getNextNotificationObject(List<NotificationObject> list)
	{
		NotificationObject next = null;

		for (NotificationObject obj : list)
		{
			// Strict less-than keeps the first of equal entries, so ties go to file order; the
			// negative minutes of overdue unused entries win over any future ones.
			if (next == null || obj.mMinuteToNotify < next.mMinuteToNotify)
			{
				next = obj;
			}
		}

		return next;
	}

	/**
	 * Reads the bundled asset, never the online file.
	 */
	public static NotificationObject getNextLocalNotificationObject(Context context, String path)
	{
		return getNextNotificationObject(getAllNotificationObjects(context, path, false));
	}

	public static void updateTimestampAfterNotified(Context context)
	{
		saveNow(context, KEY_NOTIFIED);
	}

	public static void updateTimestampAfterAppUsed(Context context)
	{
		saveNow(context, KEY_APP_USED);
	}

	/**
	 * "date" is due once on when (yyyy-MM-dd) at time, "week" every week on the day named in
	 * when, "unused" when days after the last app use. Minutes run from now to the due time.
	 */
	private static long minutesToNotify(NotificationObject obj, String appUsed)
	{
		try
		{
			if ("date".equals(obj.mType))
			{
				long minutes = TimeStampUtil.getMinutesFromNow(obj.mWhen, obj.mTime);
				// Zero, due this minute, still counts; a date passed even by a minute is never due
				// again.
				return minutes < 0 ? NEVER : minutes;
			}
			else if ("week".equals(obj.mType))
			{
				// getWeekDayFromString counts days from Calendar.SUNDAY (1), the minutes of the
				// week from 0.
				int weekDay = TimeStampUtil.getWeekDayFromString(obj.mWhen);
				if (weekDay < 0)
				{
					return NEVER;
				}
				// Example: due Friday 20:00 when it is Friday 21:30 gives -90, which becomes 10080
				// - 90 = 9990.
				long minutes = TimeStampUtil.getMinutesFromBeginingOfWeek(weekDay - 1, obj.mTime)
						- TimeStampUtil.getMinutesFromBeginingOfWeekUntilNow();
				// A day and time already past this week fall due next week.
				return minutes < 0 ? minutes + 7 * MINUTES_PER_DAY : minutes;
			}
			else if ("unused".equals(obj.mType) && appUsed != null)
			{
				// A non-numeric when or a bad time throws and ends as NEVER through the catch. For
				// a last use of now, when "2" and the current time give about 2 * 24 * 60 = 2880
				// minutes, as PushTest expects.
				TimeStampUtil ts = new TimeStampUtil();
				ts.parseTime(appUsed);
				// Minutes from the last use to its due time, less those already gone by.
				return ts.minutesToTime(Integer.parseInt(obj.mWhen), obj.mTime) - ts.minutesFromTimeToNow(appUsed);
			}
		}
		catch (Exception e)
		{
		}

		return NEVER;
	}

	private static String emptyToNull(String value)
	{
		// Lets empty strings, such as an entry's icon and sound, read as absent.
		return value == null || value.isEmpty() ? null : value;
	}

	private static void saveNow(Context context, String key)
	{
		// Locale.US keeps the digits in the stored pattern readable whatever the device locale.
		// apply() writes to disk in the background, but later reads of the same SharedPreferences
		// see the value at once.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, now).apply();
	}

	/**
	 * Reads the whole stream as UTF-8 and closes it in every case, so callers need not close what
	 * they pass.
	 */
	private static String read(InputStream in) throws Exception
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// in.read returns -1 at the end of the stream, which ends the loop.
			while ((count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}
}
