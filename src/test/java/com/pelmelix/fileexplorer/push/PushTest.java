/*
 * Robolectric tests of the push path: PushUtility's parsing and timing of the strategy file,
 * BGService's posting of a notification from the online file or the bundled asset, and
 * MainActivity's logging when opened from that notification. Tests write the online strategy into
 * the app's external files directory. They seed or update the push_app_used_time and
 * push_notified_time preferences to put entries in or out of due. runService waits on the real
 * service's own thread, so a test that calls it must leave exactly one notification due.
 */
package com.pelmelix.fileexplorer.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private static String entry(String type, String when, String time)
	{
		// %1$s reuses the type as the title and text prefix, so asserts can tell entries apart by
		// title; icon and sound are empty strings.
		return String.format("{\"type\":\"%s\",\"when\":\"%s\",\"time\":\"%s\",\"title\":\"%1$s\","
				+ "\"text\":\"%1$s text\",\"icon\":\"\",\"sound\":\"\"}", type, when, time);
	}

	/** Writes the entries where BGService looks for the online strategy. */
	private String online(String... entries) throws Exception
	{
		File file = new File(app.getExternalFilesDir(null), "online_strategy.json");
		try (FileWriter writer = new FileWriter(file))
		{
			// With no entries this writes an empty notifications array, which yields no objects.
			writer.write("{\"notifications\":[" + String.join(",", entries) + "]}");
		}
		return file.getPath();
	}

	private List<NotificationObject> all(String path)
	{
		return PushUtility.getAllNotificationObjects(app, path, true);
	}

	private List<Notification> posted()
	{
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	/** Lets the polling thread of a created BGService run until it records a notification. */
	private Notification runService() throws Exception
	{
		ServiceController<BGService> service = Robolectric.buildService(BGService.class).create();
		// Up to 750 polls of 20 ms, about 15 seconds, wait for the notified timestamp to be
		// written.
		for (int i = 0; i < 750 && !prefs.contains("push_notified_time"); i++)
		{
			Thread.sleep(20);
		}
		service.destroy();
		assertTrue(prefs.contains("push_notified_time"));
		assertEquals(1, posted().size());
		return posted().get(0);
	}

	@Test
	public void serviceNotifiesDueOnlineEntry() throws Exception
	{
		// Sets the last use to now so unused entries have a base time.
		PushUtility.updateTimestampAfterAppUsed(app);
		// Due at 00:00 of the day of last use, so already due.
		String path = online(entry("unused", "0", "00:00"));
		Notification n = runService();

		assertEquals("unused", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("unused text", n.extras.getString(Notification.EXTRA_TEXT));
		// The notification opens MainActivity with a LocalPush extra, and a badge count broadcast
		// names this app and activity.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertNotNull(open.getStringExtra("LocalPush"));
		Intent badge = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
		assertEquals(MainActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
		// Once notified, the entry's due time lies before the notification time, so minutes plus
		// sinceNotified is not positive and the entry is dropped.
		assertTrue(all(path).isEmpty());
	}

	@Test
	public void eachTypeFallsDueAtItsTime() throws Exception
	{
		PushUtility.updateTimestampAfterAppUsed(app);
		Calendar ahead = Calendar.getInstance(), behind = Calendar.getInstance();
		ahead.add(Calendar.MINUTE, 90);
		behind.add(Calendar.MINUTE, -90);
		// The list keeps file order minus left-out entries: the date ahead, the week ahead, the
		// week behind, then the unused entry.
		List<NotificationObject> list = all(online(
				entry("date", String.format("%tF", ahead), String.format("%tR", ahead)),
				entry("date", "2000-01-01", "10:00"),
				entry("week", String.format(Locale.US, "%tA", ahead), String.format("%tR", ahead)),
				entry("week", String.format(Locale.US, "%tA", behind), String.format("%tR", behind)),
				entry("unused", "2", String.format("%tR", Calendar.getInstance()))));

		// The past date is left out; a weekday and time past this week fall due next week.
		assertEquals(4, list.size());
		// A delta of 1 absorbs a minute boundary passing between writing the file and reading it;
		// the week behind gives -90 + 7 * 1440 = 9990.
		assertEquals(90, list.get(0).mMinuteToNotify, 1);
		assertEquals(90, list.get(1).mMinuteToNotify, 1);
		assertEquals(7 * 24 * 60 - 90, list.get(2).mMinuteToNotify, 1);
		assertEquals(2 * 24 * 60, list.get(3).mMinuteToNotify, 1);
		Calendar now = Calendar.getInstance();
		// Checks that the day index from DAY_OF_WEEK - 1 and the current time agree with
		// getMinutesFromBeginingOfWeekUntilNow, the offset that week entries subtract.
		assertEquals(TimeStampUtil.getMinutesFromBeginingOfWeek(now.get(Calendar.DAY_OF_WEEK) - 1, String.format("%tR", now)),
				TimeStampUtil.getMinutesFromBeginingOfWeekUntilNow(), 1);
	}

	@Test
	public void entryIsLeftOutOnceNotified() throws Exception
	{
		PushUtility.updateTimestampAfterAppUsed(app);
		String path = online(entry("date", "2999-01-01", "10:00"), entry("unused", "0", "00:00"));

		// The overdue unused entry has negative minutes, so it beats the far date.
		assertEquals("unused", PushUtility.getNextNotificationObject(all(path)).mTitle);
		PushUtility.updateTimestampAfterNotified(app);
		// After notifying, the overdue entry's due time lies before the notification and it is
		// dropped; the date in 2999 still comes after it.
		assertEquals("date", PushUtility.getNextNotificationObject(all(path)).mTitle);
		assertNull(PushUtility.getNextNotificationObject(all(online())));
	}

	@Test
	public void invalidOnlineFileFallsBackToAsset() throws Exception
	{
		assertFalse(PushUtility.jsonExist(null));
		// Malformed JSON is invalid.
		assertFalse(PushUtility.validateOnlineJson(online("{")));
		assertTrue(PushUtility.validateOnlineJson(online(entry("week", "friday", "20:00"))));
		// An entry with an empty time makes the file invalid, so the service reads the asset
		// instead.
		online(entry("unused", "0", ""));
		// The asset's unused entry is long due.
		prefs.edit().putString("push_app_used_time", "2000-01-01 10:00:00").commit();
		Notification n = runService();

		// The title and text come from the asset entry, not from the online file.
		assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("Your files"));
	}

	@Test
	public void mainActivityFromNotificationLogsLocalPush()
	{
		// Posts a notification directly, with null first and last arguments, to obtain its content
		// intent.
		new NotificationMaker(app).generateNotification(null, "title", "text", null);
		// Starting MainActivity with the notification's saved intent must log EnterForLocalPush.
		Robolectric.buildActivity(MainActivity.class, shadowOf(posted().get(0).contentIntent).getSavedIntent()).setup();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
				.anyMatch(item -> item.msg.equals("logEvent EnterForLocalPush")));
	}
}
