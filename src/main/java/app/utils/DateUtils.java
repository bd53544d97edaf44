package app.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Манипуляции со строками дат, приведение к единому формату
 */
public class DateUtils {

    /**
     * Текущее время приводится к зоне UTC+5.
     * */

    private static final DateTimeFormatter ISO_DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");
    /**
     * The pattern requires milliseconds and no zone suffix: "2015-11-20T10:30:00.000" parses, but
     * "2015-11-20T10:30:00" throws.
     */
    private static final DateTimeFormatter ISO_DATETIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private static final DateTimeFormatter DOT_DATE_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy");
    private static final DateTimeFormatter DOT_DATETIME_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");


    /**
         yyyy	y	year	1996; 96
         M	month in year
         MM	06
         MMMM	June
         d	day of month	20
         H	hour in day (0~23)	0
         m	minute in hour	30
         s	second in minute	55
         S	millisecond	978
         E	day name in week	Tuesday; Tue
         D	day in year	189
         w	week in year	27
         a	am/pm marker	PM
         k	hour in day (1~24)	24
         K	hour in am/pm (0~11)	0
         h	hour in am/pm (1~12)	12
         z	time zone	PDT
         '	escape for text
         ''	single quote	'
     */

    public static String formatDisplayDate(String originalDate, boolean parseFromIsoFormat, boolean showYear, boolean showDayOfWeek) {
        // Stays empty if parsing fails, so callers get "" instead of an exception.
        String result = "";
        DateTimeFormatter inputFormat = parseFromIsoFormat ? ISO_DATE_FORMAT : DOT_DATE_FORMAT;

        String format = "dd MMMM"; // Пример: 20 ноября
        format = showYear ? (format + " yyyy") : format; // Пример: 20 ноября 2015
        // Month and day names follow the default locale, so "20 ноября, Пн" needs a Russian
        // default locale.
        format = showDayOfWeek ? (format + "',' E") : format; // Пример: 20 ноября, Пн

        try {
            final DateTime dt = inputFormat.parseDateTime(originalDate);

            result = DateTimeFormat.forPattern(format).print(dt);
            // Drops one leading zero from the day: "05 ноября" becomes "5 ноября".
            if  (result.charAt(0) == '0')
                result = result.substring(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDotDateTime(DateTime datetime) {
        return DOT_DATETIME_FORMAT.print(datetime);
    }

    public static String formatDotDate(DateTime datetime) {
        return DOT_DATE_FORMAT.print(datetime);
    }

    public static String formatIsoDate(DateTime datetime) {
        return ISO_DATE_FORMAT.print(datetime);
    }

    public static String isoDateTimeToDotDate(String isoDateTime) {
        // Drops the time part: "2015-11-20T10:30:00.000" gives "20.11.2015".
        return DateUtils.convert(isoDateTime, ISO_DATETIME_FORMAT, DOT_DATE_FORMAT);
    }

    public static String isoDateToDotDate(String isoDate) {
        return DateUtils.convert(isoDate, ISO_DATE_FORMAT, DOT_DATE_FORMAT);
    }

    /**
     * Uses TrueTime only when it is initialized and does not throw, and the device clock
     * otherwise.
     */
    public static DateTime currentTime() {
        DateTime now = null;
        if (com.instacart.library.truetime.TrueTime.isInitialized()) {
            try {
                now = new DateTime(com.instacart.library.truetime.TrueTime.now());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (now != null) {
            // A fixed +5 offset with no daylight saving. The instant is kept and only the fields
            // shift: 10:00 UTC reads as 15:00.
            return now.withZone(DateTimeZone.forOffsetHours(5));
        } else {
            return DateTime.now().withZone(DateTimeZone.forOffsetHours(5));
        }
    }


    private static DateTime parse(String value, DateTimeFormatter format) {
        return format.parseDateTime(value);
    }

    public static DateTime parseDotDate(String value) {
        return DateUtils.parse(value, DOT_DATE_FORMAT);
    }

    public static DateTime parseIsoDate(String value) {
        return DateUtils.parse(value, ISO_DATE_FORMAT);
    }

    /**
     * Unlike formatDisplayDate, a mismatched input throws IllegalArgumentException to the caller.
     */
    private static String convert(String value, DateTimeFormatter sourceFormat, DateTimeFormatter destinationFormat) {
        return destinationFormat.print(sourceFormat.parseDateTime(value));
    }

}
