/*
 * Plain field holder; BGService times posting by mMinuteToNotify and forwards icon, title, text
 * and sound.
 */
package com.pelmelix.fileexplorer.push;

public class NotificationObject 
{
	public int    mId;
	public String mIcon;
	public String mText;
	public String mTitle;
	public String mSound;
	public String mWhen;
	public String mTime;
	public String mType;
	public long   mMinuteToNotify;
}
