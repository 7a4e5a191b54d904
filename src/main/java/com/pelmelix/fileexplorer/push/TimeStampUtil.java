/*
 * Holds one wall-clock reading in public year, month, day, hour, minute, second and weekday fields
 * and computes minute differences against it. getNowTime fills the fields from the current time,
 * and parseTime fills them from a "yyyy-MM-dd HH:mm:ss" string. The instance difference methods
 * call both in turn, so the fields end up holding the parsed value. minutesToTime reads whatever
 * the fields currently hold. The static helpers use their own fresh instance, or none, and also
 * convert between week-day numbers, names and minutes since the start of a week.
 */
package com.pelmelix.fileexplorer.push;

import java.util.Calendar;

public class TimeStampUtil {
    String TAG = "TimeStampUtil";
    /**
     * Month runs 1–12 here, unlike Calendar's 0-based MONTH; every Calendar.set below subtracts 1
     * again.
     */
    public int mYear = 0;
    public int mMonth = 0;
    public int mDay = 0;
    public int mHour = 0;
    public int mMinute = 0;
    public int mSecond = 0;
    /**
     * Stays -1 until getNowTime stores Calendar.DAY_OF_WEEK (1 = Sunday … 7 = Saturday); parseTime
     * never touches it.
     */
    public int mWeekDay = -1;

    /**
     * Overwrites every field, including mWeekDay, and returns true whenever Calendar.getInstance
     * yields an instance.
     */
    public boolean getNowTime() {
        Calendar now = Calendar.getInstance();

        if (now != null) {
            mYear = now.get(Calendar.YEAR);
            mMonth = now.get(Calendar.MONTH) + 1;// 获取的月份是从0开始计算的
            mDay = now.get(Calendar.DAY_OF_MONTH);
            mHour = now.get(Calendar.HOUR);// Calendar.HOUR是12小时制的小时数
            int am_pm = now.get(Calendar.AM_PM);
            // HOUR reads 0–11, so a PM reading gains 12, giving a 24-hour value like HOUR_OF_DAY;
            // for example 3 PM becomes 15.
            if ((mHour < 12) && (am_pm == Calendar.PM)) {
                mHour += 12;
            } else if ((mHour > 12) && am_pm == Calendar.AM) {
                mHour -= 12;
            }
            mMinute = now.get(Calendar.MINUTE);
            mSecond = now.get(Calendar.SECOND);
            mWeekDay = now.get(Calendar.DAY_OF_WEEK);

            return true;

        } else {
            return false;
        }
    }

    /**
     * Splits on one space, then on "-" and ":"; any other shape returns false and leaves the
     * fields as they were. A non-numeric piece makes Integer.valueOf throw NumberFormatException,
     * and the fields assigned before it stay overwritten.
     */
    public boolean parseTime(String time) {
        if (time != null) {
            String[] majorSep = time.split(" ");
            if (majorSep != null && majorSep.length == 2) {
                String date = majorSep[0];
                String hhmmss = majorSep[1];

                String[] parts = date.split("-");
                String[] clock = hhmmss.split(":");

                if (parts != null && parts.length == 3 && clock != null
                        && clock.length == 3) {
                    mYear = Integer.valueOf(parts[0]);
                    mMonth = Integer.valueOf(parts[1]);
                    mDay = Integer.valueOf(parts[2]);
                    mHour = Integer.valueOf(clock[0]);
                    mMinute = Integer.valueOf(clock[1]);
                    mSecond = Integer.valueOf(clock[2]);
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else {
            return false;
        }

        return true;
    }

    /**
     * current time - specified time
     */
    public long minutesFromTimeToNow(String time) {

        // Seconds are not part of either Calendar.set call, so the result counts whole minutes,
        // and the integer division truncates toward zero.
        final long milliSecPerMinute = 60 * 1000;
        getNowTime();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(mYear,           // YEAR
                (mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                mDay,          //DAY_OF_MONTH
                mHour,           //HOUR_OF_DAY
                mMinute);   //MINUTE

        // Replaces the current-time fields just copied into calendar1, so the instance holds the
        // parsed time afterwards. The return value is not checked, so a malformed string leaves
        // the current time in place and yields 0.
        parseTime(time);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(mYear,           // YEAR
                (mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                mDay,          //DAY_OF_MONTH
                mHour,           //HOUR_OF_DAY
                mMinute);   //MINUTE

        // For example, a current time of 10:30 and a time of 09:15 on the same day give 75; a time
        // later than now gives a negative count.
        return (calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / milliSecPerMinute;
    }

    /**
     * specified time - current time
     */
    public long minutesFromNowToTime(String time) {

        final long milliSecPerMinute = 60 * 1000;

        getNowTime();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(mYear,           // YEAR
                (mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                mDay,          //DAY_OF_MONTH
                mHour,           //HOUR_OF_DAY
                mMinute);   //MINUTE

        parseTime(time);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(mYear,           // YEAR
                (mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                mDay,          //DAY_OF_MONTH
                mHour,           //HOUR_OF_DAY
                mMinute);   //MINUTE

        // The subtraction is reversed from minutesFromTimeToNow, so a current time of 10:30 and a
        // time of 11:00 on the same day give 30.
        return (calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / milliSecPerMinute;

    }

    /**
     * Uses the fields' current values as the start, so getNowTime or parseTime must have set them
     * first. The target is "HH:mm" on the same date, pushed forward by interval_days whole days.
     * It returns -1 for a null string or a string that does not have exactly two parts.
     */
    public long minutesToTime(int interval_days, String time) {

        if (time == null) {
            return -1;
        }
        String[] parts = time.split(":");

        if (parts != null && parts.length == 2) {
            int toHour = Integer.valueOf(parts[0]);
            int toMinute = Integer.valueOf(parts[1]);

            final long milliSecPerMinute = 60 * 1000;
            final long milliSecPerDay = 60 * 60 * 24 * 1000;

            Calendar cNow = Calendar.getInstance();
            cNow.set(mYear,           // YEAR
                    (mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                    mDay,          //DAY_OF_MONTH
                    mHour,           //HOUR_OF_DAY
                    mMinute);   //MINUTE

            Calendar cTo = Calendar.getInstance();
            cTo.set(mYear,           // YEAR
                    (mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                    mDay,          //DAY_OF_MONTH
                    toHour,           //HOUR_OF_DAY
                    toMinute);   //MINUTE

            // For example, fields at 22:00 with time "07:30" and interval_days 1 give 07:30 the
            // next day, minus 22:00, which is 570 minutes. The int day count is multiplied by a
            // long, so the product is computed in long.
            return ((cTo.getTimeInMillis() + (interval_days * milliSecPerDay)) - cNow.getTimeInMillis()) / milliSecPerMinute;

        } else {
            return -1;
        }

    }

    /**
     * date is "yyyy-MM-dd" and time is "HH:mm", and extra trailing parts are ignored. A null date
     * or time throws NullPointerException at split.
     */
    public static long getMinutesFromNow(String date, String time) {
        final long milliSecPerMinute = 60 * 1000;
        long retVal = -1;

        TimeStampUtil tsNow = new TimeStampUtil();
        tsNow.getNowTime();


        String[] dateParts = date.split("-");
        String[] timeParts = time.split(":");


        if (dateParts != null && dateParts.length >= 3 && timeParts != null && timeParts.length >= 2) {
            int toYear = Integer.valueOf(dateParts[0]);
            int toMonth = Integer.valueOf(dateParts[1]);
            int toDay = Integer.valueOf(dateParts[2]);
            int toHour = Integer.valueOf(timeParts[0]);
            int toMinute = Integer.valueOf(timeParts[1]);

            Calendar cTo = Calendar.getInstance();
            cTo.set(toYear,           // YEAR
                    (toMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                    toDay,          //DAY_OF_MONTH
                    toHour,           //HOUR_OF_DAY
                    toMinute);   //MINUTE


            Calendar cNow = Calendar.getInstance();
            cNow.set(tsNow.mYear,           // YEAR
                    (tsNow.mMonth - 1),           //MONTH (JANUARY[Calendar.JANUARY] is 0)
                    tsNow.mDay,          //DAY_OF_MONTH
                    tsNow.mHour,           //HOUR_OF_DAY
                    tsNow.mMinute);   //MINUTE

            long minDiff = ((cTo.getTimeInMillis() - cNow.getTimeInMillis()) / milliSecPerMinute);

            // A target already in the past collapses to -1, the same value as a malformed input,
            // so callers only ever see a non-negative count or -1.
            if (minDiff >= 0) {
                retVal = minDiff;
            } else {
                retVal = -1;
            }

        } else {
            retVal = -1;
        }

        return retVal;
    }

    /**
     * weekDay counts from 0. For example, weekDay 2 with "08:30" gives 2·1440 + 480 + 30 = 3390.
     * Out-of-range days, a null string or fewer than two parts give -1.
     */
    public static int getMinutesFromBeginingOfWeek(int weekDay, String timeStr) {
        int retVal = -1;

        if (weekDay >= 0 && weekDay <= 6 && timeStr != null) {
            String[] parts = timeStr.split(":");

            if (parts != null && parts.length >= 2) {
                int hour = Integer.valueOf(parts[0]);
                int minute = Integer.valueOf(parts[1]);

                retVal = 24 * 60 * weekDay + 60 * hour + minute;
            }

        }

        return retVal;
    }

    public static int getMinutesFromBeginingOfWeekUntilNow() {
        TimeStampUtil tsNow = new TimeStampUtil();
        tsNow.getNowTime();

        // mWeekDay here is the Calendar value 1-7; less 1 it counts days from Sunday as 0, as
        // getMinutesFromBeginingOfWeek does.
        return 24 * 60 * (tsNow.mWeekDay - 1) + 60 * tsNow.mHour + tsNow.mMinute;
    }

    /**
     * Maps Calendar's SUNDAY…SATURDAY constants (1–7) to lowercase English names; any other value
     * gives an empty string.
     */
    public static String getWeekDayFromInt(int weekday) {
        String day = "";

        switch (weekday) {
            case Calendar.MONDAY:
                day = "monday";
                break;
            case Calendar.TUESDAY:
                day = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                day = "wednesday";
                break;
            case Calendar.THURSDAY:
                day = "thursday";
                break;
            case Calendar.FRIDAY:
                day = "friday";
                break;
            case Calendar.SATURDAY:
                day = "saturday";
                break;
            case Calendar.SUNDAY:
                day = "sunday";
                break;
            default:
                break;
        }

        return day;
    }

    /**
     * Matches any letter case because the input is lowercased first, and returns the Calendar
     * constant (1–7). An unknown name gives -1, and a null name throws NullPointerException.
     */
    public static int getWeekDayFromString(String weekday) {
        int day = Calendar.SUNDAY;
        String wdStr = weekday.toLowerCase();

        switch (wdStr) {
            case "monday":
                day = Calendar.MONDAY;
                break;
            case "tuesday":
                day = Calendar.TUESDAY;
                break;
            case "wednesday":
                day = Calendar.WEDNESDAY;
                break;
            case "thursday":
                day = Calendar.THURSDAY;
                break;
            case "friday":
                day = Calendar.FRIDAY;
                break;
            case "saturday":
                day = Calendar.SATURDAY;
                break;
            case "sunday":
                day = Calendar.SUNDAY;
                break;
            default:
                day = -1;
                break;
        }

        return day;
    }

}
