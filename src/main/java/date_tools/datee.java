/*
 * Formats a date in the GMT+3:30 zone as year/month/day with a two-digit month and day; get_dat_b
 * adds a weekday abbreviation.
 */
package date_tools;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class datee {
    public datee() {
    }
    /**
     * Taken once when the object is built, so both methods format that instant, not the moment of
     * the call.
     */
    Calendar calend = Calendar.getInstance();
    DateFormat dformater = DateFormat.getInstance();
    String dat;
    int ye;
    int me;
    int de;
    String ddd;
    public String get_dat_b(){
        // The zone is set on the Calendar and on the formatter.
        calend.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        dformater.setTimeZone(calend.getTimeZone());
        dat = dformater.format(calend.getTime());
        // Reads the default short date-time text as month/day/year followed by a space and
        // prefixes the year with 20; for example, 3/5/24 10:15 AM gives 2024/03/05.
        ye = Integer.valueOf("20" + dat.substring(dat.lastIndexOf("/")+1, dat.indexOf(" ")));
        String me = dat.substring(0, dat.indexOf("/"));
        me=me.length()==1?( "0"+me):me;
        String de = dat.substring(dat.indexOf("/") + 1, dat.lastIndexOf("/"));
        de=de.length()==1?( "0"+de):de;
        // The first four characters of Date.toString are the weekday abbreviation and a space.
        return ye + "/"+ me +"/"+de+ "    -    "+         calend.getTime().toString().substring(0,4);
    }

/**
 * @return String
 */
    public String datee() {
        calend.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        dformater.setTimeZone(calend.getTimeZone());
        dat = dformater.format(calend.getTime());
        ye = Integer.valueOf("20" + dat.substring(dat.lastIndexOf("/")+1, dat.indexOf(" ")));
        String me = dat.substring(0, dat.indexOf("/"));
        me=me.length()==1?( "0"+me):me;
        String de = dat.substring(dat.indexOf("/") + 1, dat.lastIndexOf("/"));
        de=de.length()==1?( "0"+de):de;
        return ye + "/"+ me +"/"+de;
    }
}
