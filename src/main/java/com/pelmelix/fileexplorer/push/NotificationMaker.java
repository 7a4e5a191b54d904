/*
 * Builds and posts a single app notification from an icon path, title, text and sound string. Null
 * arguments fall back to the app icon, the app name and the default sound. Tapping the
 * notification opens MainActivity marked as coming from a local push. It always posts under id 0,
 * so each new notification replaces the previous one. Any failure is only logged.
 */
package com.pelmelix.fileexplorer.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;
import com.pelmelix.fileexplorer.application.FMApplication;

public class NotificationMaker 
{
	private Context mContext = null; 
	
	public NotificationMaker(Context context) 
	{
		super();
		mContext = context;
	}

	public void generateNotification(
			final String iconPath, final String title, final String text, final String sound)
	{
		try
		{
			Bitmap largeIcon = null;

			if (iconPath == null)
			{
				@SuppressWarnings("deprecation")
				Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_notification);
				// Assumes the mipmap resolves to a BitmapDrawable, and any other type throws into
				// the catch below.
				largeIcon = ((BitmapDrawable) drawable).getBitmap();
			}
			else
			{
				largeIcon = getBitmapByFilePath(iconPath);
			}

			NotificationManager manager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent = new Intent(mContext, MainActivity.class);
			// MainActivity receives the string "true", not a boolean, under "LocalPush".
			intent.putExtra("LocalPush", "true");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent and
			// refreshes its extras each time.
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			String caption_title = title;
			if (caption_title == null)
			{
				caption_title = mContext.getString(R.string.app_name);
			}

			int icon = R.mipmap.ic_notification;
			Uri uri = null;

			if (sound != null)
			{
				uri = Uri.parse(sound);
			}

			Notification nf = getNewVersionNotification(mContext, contentIntent, caption_title, text, icon, largeIcon, uri);

			// The badge call gets the notification before the flags and defaults below are
			// changed.
			BadgeManager.sendToXiaoMiBadge(nf);

			nf.flags |= Notification.FLAG_AUTO_CANCEL;

			if (uri == null)
			{
				nf.defaults |= Notification.DEFAULT_SOUND;
			}

			// The cancel-then-notify sequence on fixed id 0 keeps at most one of these
			// notifications visible.
			manager.cancel(0);
			manager.notify(0, nf);

			BadgeManager.addBadge(FMApplication.getContext());
		}
		catch (Throwable t)
		{
			// Catching Throwable keeps errors, including a failed cast, from reaching BGService's
			// loop.
			Log.e("NotificationMaker", t.toString());
		}
	}
	
	/**
	 * Returns null when the file can't be decoded or decoding throws.
	 */
	public static Bitmap getBitmapByFilePath(String iconPath)
	{
		Bitmap bm = null;
		
		try 
		{
			bm = BitmapFactory.decodeFile(iconPath);
		} 
		catch (Exception e)
		{
		}

		return bm;
	}
	  
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@TargetApi(16)
	protected static Notification getNewVersionNotification(
			Context context, PendingIntent contentIntent, String title, String text, int iconId, Bitmap largeb, Uri soundUri)
	{  
    	Notification noti;
		// The two builders differ only in setSound.
		if (soundUri == null)
		{ 
			noti = new Notification.Builder(context)
			.setContentTitle(title)
			.setContentText(text)
			.setContentIntent(contentIntent)
			.setSmallIcon(iconId)
			.setLargeIcon(largeb)
			.build();
		}
		else
		{
			noti = new Notification.Builder(context)
			.setContentTitle(title)
			.setContentText(text)
			.setContentIntent(contentIntent)
			.setSmallIcon(iconId)
			.setLargeIcon(largeb)
			.setSound(soundUri)
			.build();
		}
		return noti;
	}  
}
