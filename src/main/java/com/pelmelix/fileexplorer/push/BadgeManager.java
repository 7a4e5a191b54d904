/*
 * Sets the app's launcher icon badge to the fixed count 1 in two separate ways. One writes the
 * count through reflection into a field of a Notification object. The other sends a count
 * broadcast with the app's package and launcher class. Each works on its own, and the caller
 * chooses which ones to use.
 */
package com.pelmelix.fileexplorer.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;

/**
 * Shows the count of the app's single notification on the launcher icon.
 */
public class BadgeManager 
{
	private static final int BADGE_COUNT = 1;

	/**
	 * MIUI keeps the count in the notification's extraNotification field. Elsewhere the field is
	 * absent and nothing happens.
	 */
	public static void sendToXiaoMiBadge(Notification notification)
	{
		try
		{
			Field field = notification.getClass().getDeclaredField("extraNotification");
			Object extraNotification = field.get(notification);
			// Any failure, such as the field or the method being absent, is caught and ignored, so
			// this call never throws.
			extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class)
					.invoke(extraNotification, BADGE_COUNT);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Sends the badge broadcast that launchers listen for, naming the launcher activity.
	 */
	public static void addBadge(Context context)
	{
		String packageName = context.getPackageName();
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", BADGE_COUNT);
		intent.putExtra("badge_count_package_name", packageName);
		// The class name is added only when the package has a launch intent with a component;
		// otherwise the broadcast carries just the count and the package.
		if (launchIntent != null && launchIntent.getComponent() != null)
		{
			intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
		}
		context.sendBroadcast(intent);
	}
}
