/*
 * Runs a worker thread that keeps picking the next due notification and posting it through
 * NotificationMaker. Each pass uses the online strategy JSON in the app's external files directory
 * if it exists and validates, and otherwise falls back to the bundled local strategy. The volatile
 * isInService flag is shared between the lifecycle callbacks and the worker: onCreate sets it, and
 * onDestroy clears it to end the loop. onDestroy also starts the service again.
 */
package com.pelmelix.fileexplorer.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelmelix.fileexplorer.application.FMApplication;

import java.io.File;

public class BGService extends Service 
{
		volatile boolean isInService = false;
		@Override
		public void onCreate() 
		{
			super.onCreate();
			isInService = true;
			new Thread(new Runnable() 
			{	
				@Override
				public void run() 
				{
					// Polls until onDestroy clears the flag. After an exception it waits 10 s and
					// polls again.
					while(isInService)
					{
						try
						{
							generateNotificationIfNeeded();
						}
						catch(Exception e)
						{
							sleep(10);
						}
					}
				}
			}).start();
		}
		
		@Override
		public int onStartCommand(Intent intent, int flags, int startId) 
		{
			// START_STICKY is passed in place of the caller's flags, and the return value comes
			// from the base implementation.
			return super.onStartCommand(intent,START_STICKY,startId);
		}
		
		@Override
		public void onDestroy()
		{
			Intent i = new Intent(this, BGService.class);
			// The restart request is issued before the flag is cleared, so the old worker exits
			// only after this.
			startService(i);
			super.onDestroy();
			isInService = false;
		}

	    @Override  
	    public IBinder onBind(Intent intent) 
	    {
			return null;
	    } 
	    
	    /**
	     * This is a relative path, not a filesystem path, and it is handed to PushUtility's local
	     * reader.
	     */
	    private String localStrategyJsonPath()
		{
			return "localpush/localPush.json";
		}

		/**
		 * Returns null when getExternalFilesDir gives null or the directory is missing, leaving
		 * only the local strategy usable.
		 */
		private String onlineStrategyJsonPath()
		{
			String strategyPath = null;
			
			File externalDir = getExternalFilesDir(null);
			if(externalDir != null && externalDir.exists())
			{
				strategyPath = externalDir.getAbsolutePath() + "/online_strategy.json";
			}
			
			return strategyPath;
		}
		
		private void sleep(int sec_time)
		{
			try
			{
				// Converts seconds to milliseconds: 10 becomes 10000.
				Thread.sleep(sec_time * 1000);
			}
			catch(Exception e)
			{
				
			}
		}
		
		private void generateNotificationIfNeeded()
		{
			String strategy_path = onlineStrategyJsonPath();
			boolean isOnlineParse = true;
			NotificationObject obj = null;
			
			if(PushUtility.jsonExist(strategy_path) && PushUtility.validateOnlineJson(strategy_path))
			{
				obj = PushUtility.getNextNotificationObject(
						PushUtility.getAllNotificationObjects(FMApplication.getContext(), strategy_path, isOnlineParse));
			}
			else
			{
				strategy_path = localStrategyJsonPath();
				obj = PushUtility.getNextLocalNotificationObject(FMApplication.getContext(), strategy_path);
			}
			
			if(obj != null)
			{
				// Paces polling by how close the notification is. Above 10 minutes it waits 10 s,
				// and from 1 to 10 minutes it waits 1 s. At 0 or below it posts. For example, 5
				// minutes leads to a 1 s sleep and a fresh check.
				if (obj.mMinuteToNotify > 10)
				{
					sleep(10);
					return;
				}
				else if (obj.mMinuteToNotify >= 1)
				{
					sleep(1);
					return;
				}
				
				NotificationMaker maker = new NotificationMaker(FMApplication.getContext());
				maker.generateNotification(obj.mIcon, obj.mTitle, obj.mText, obj.mSound);
				// Records the notification time through PushUtility before the 10 s pause.
				PushUtility.updateTimestampAfterNotified(FMApplication.getContext());
				sleep(10);
			}
			else
			{
				sleep(10);
			}
		}
	}
