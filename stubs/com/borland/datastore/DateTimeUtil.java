// Stand-in for the storage engine's DateTimeUtil: dates and times as longs (milliseconds since
// 1970 UTC) and back. A calendar, when given, says the time zone the value is read in.
package com.borland.datastore;

import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class DateTimeUtil {

  private static long shift(Calendar cal, long millis) {
    if (cal == null)
      return 0;
    return cal.getTimeZone().getOffset(millis) - java.util.TimeZone.getDefault().getOffset(millis);
  }

  public static long getTimestampAsLong(Timestamp value, int dateMode, Calendar cal) {
    long ms = value.getTime();
    return ms - shift(cal, ms);
  }

  public static long getTimeAsLong(Time value, int dateMode, Calendar cal) {
    long ms = value.getTime();
    return ms - shift(cal, ms);
  }

  public static long getDateAsLong(Date value, int dateMode, Calendar cal) {
    long ms = value.getTime();
    return ms - shift(cal, ms);
  }

  public static void setAsTimestamp(Variant v, long time, int nanos, int dateMode, Calendar cal) {
    Timestamp ts = new Timestamp(time + shift(cal, time));
    if (nanos != 0)
      ts.setNanos(nanos);
    v.setTimestamp(ts);
  }

  public static void setAsTime(Variant v, long time, int dateMode, Calendar cal) {
    v.setTime(new Time(time + shift(cal, time)));
  }

  public static void setAsDate(Variant v, long date, int dateMode, Calendar cal) {
    v.setDate(new Date(date + shift(cal, date)));
  }
}
