// Stand-in for the B4A runtime's DateTime keywords (the original runtime is not available); see README.
// Ticks are milliseconds since 1970 UTC; dates and times use the device's time zone and a
// process-wide date and time format, as B4A's do.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
    public static final long TicksPerMinute = 60000L;
    public static final long TicksPerHour = 3600000L;
    public static final long TicksPerDay = 86400000L;

    private static final String DEFAULT_DATE = "MM/dd/yyyy";
    private static final String DEFAULT_TIME = "HH:mm:ss";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(DEFAULT_TIME);

    public static long getNow() {
        return System.currentTimeMillis();
    }

    private static SimpleDateFormat zoned(SimpleDateFormat f) {
        f.setTimeZone(TimeZone.getDefault());
        return f;
    }

    public static String Date(long ticks) {
        return zoned(dateFormat).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return zoned(timeFormat).format(new Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return zoned(dateFormat).parse(date).getTime();
    }

    /** The time on today's date. */
    public static long TimeParse(String time) throws ParseException {
        Calendar t = calendar(zoned(timeFormat).parse(time).getTime());
        Calendar c = calendar(getNow());
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return c.getTimeInMillis();
    }

    public static String getDateFormat() {
        return dateFormat.toPattern();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static String getTimeFormat() {
        return timeFormat.toPattern();
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern);
    }

    public static String getDeviceDefaultDateFormat() {
        // This is a fixed pattern whatever the device's language or settings, unlike B4A, where it
        // follows the device's own date and time format.
        return DEFAULT_DATE;
    }

    public static String getDeviceDefaultTimeFormat() {
        return DEFAULT_TIME;
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(ticks);
        return c;
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetYear(long ticks) { return calendar(ticks).get(Calendar.YEAR); }
    public static int GetMonth(long ticks) { return calendar(ticks).get(Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return calendar(ticks).get(Calendar.DAY_OF_MONTH); }
    public static int GetDayOfYear(long ticks) { return calendar(ticks).get(Calendar.DAY_OF_YEAR); }
    /** 1 = Sunday ... 7 = Saturday. */
    public static int GetDayOfWeek(long ticks) { return calendar(ticks).get(Calendar.DAY_OF_WEEK); }
    public static int GetHour(long ticks) { return calendar(ticks).get(Calendar.HOUR_OF_DAY); }
    public static int GetMinute(long ticks) { return calendar(ticks).get(Calendar.MINUTE); }
    public static int GetSecond(long ticks) { return calendar(ticks).get(Calendar.SECOND); }

    /** Offset from UTC in hours, daylight saving included, at the given instant. */
    public static double GetTimeZoneOffsetAt(long ticks) {
        return TimeZone.getDefault().getOffset(ticks) / 3600000.0;
    }

    public static double getTimeZoneOffset() {
        return GetTimeZoneOffsetAt(getNow());
    }
}
