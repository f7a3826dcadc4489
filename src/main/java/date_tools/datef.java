/*
 * Turns the date from pub_var.get_dt() into a year/month/day string in a calendar whose year
 * starts on a March day taken from the cor1 table, followed by a weekday name. get_dat fills cor1
 * on first use through datef(), reads year, month and day from fixed positions, and then picks one
 * of three cases: the start day itself, a later date in the same Gregorian year, or an earlier
 * date that belongs to the year begun the previous March. The last two cases count days from the
 * start with tole and split them into six 31-day months, then 30-day months. All intermediate
 * values live in instance fields.
 */
package date_tools;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import variables.pub_var;

/**
 * تاریخ به شمسی
 */

public class datef {

    public datef() {
    }
    Calendar calend = Calendar.getInstance();
    DateFormat dformater_s = DateFormat.getDateInstance(DateFormat.SHORT, Locale.JAPAN);
    DateFormat dformater_l = DateFormat.getDateInstance(DateFormat.LONG, Locale.JAPAN);
    /**
     * Indexed by Gregorian year minus 1924; a value v makes March 20 + v the day get_dat treats as
     * month 01, day 01.
     */
    int[] cor1 = new int[131];
    String[] roze = new String[8];
    int cc_date;
    int ye;
    int me;
    int de;
    int dt;
    int yx;
    int mf;
    int df;
    int yf;
    String datee;
    tole tol;
    String tarykh_miladi = "";

    /**
     * This is a method, not a constructor. It fills cor1; get_dat calls it when no caller has.
     */
    public void datef() {
        // Only indexes 1 to 130 are written; index 0 stays 0.
        cor1[1] = 1;
        cor1[2] = 2;
        cor1[3] = 2;
        cor1[4] = 1;
        cor1[5] = 1;
        cor1[6] = 1;
        cor1[7] = 2;
        cor1[8] = 1;
        cor1[9] = 1;
        cor1[10] = 1;
        cor1[11] = 2;
        cor1[12] = 1;
        cor1[13] = 1;
        cor1[14] = 1;
        cor1[15] = 2;
        cor1[16] = 1;
        cor1[17] = 1;
        cor1[18] = 1;
        cor1[19] = 2;
        cor1[20] = 1;
        cor1[21] = 1;
        cor1[22] = 1;
        cor1[23] = 2;
        cor1[24] = 1;
        cor1[25] = 1;
        cor1[26] = 1;
        cor1[27] = 2;
        cor1[28] = 1;
        cor1[29] = 1;
        cor1[30] = 1;
        cor1[31] = 2;
        cor1[32] = 1;
        cor1[33] = 1;
        cor1[34] = 1;
        cor1[35] = 2;
        cor1[36] = 1;
        cor1[37] = 1;
        cor1[38] = 1;
        cor1[39] = 1;
        cor1[40] = 1;
        cor1[41] = 1;
        cor1[42] = 1;
        cor1[43] = 1;
        cor1[44] = 1;
        cor1[45] = 1;
        cor1[46] = 1;
        cor1[47] = 1;
        cor1[48] = 1;
        cor1[49] = 1;
        cor1[50] = 1;
        cor1[51] = 1;
        cor1[52] = 1;
        cor1[53] = 1;
        cor1[54] = 1;
        cor1[55] = 1;
        cor1[56] = 1;
        cor1[57] = 1;
        cor1[58] = 1;
        cor1[59] = 1;
        cor1[60] = 1;
        cor1[61] = 1;
        cor1[62] = 1;
        cor1[63] = 1;
        cor1[64] = 1;
        cor1[65] = 1;
        cor1[66] = 1;
        cor1[67] = 1;
        cor1[68] = 1;
        cor1[69] = 1;
        cor1[70] = 1;
        cor1[71] = 1;
        cor1[72] = 0;
        cor1[73] = 1;
        cor1[74] = 1;
        cor1[75] = 1;
        cor1[76] = 0;
        cor1[77] = 1;
        cor1[78] = 1;
        cor1[79] = 1;
        cor1[80] = 0;
        cor1[81] = 1;
        cor1[82] = 1;
        cor1[83] = 1;
        cor1[84] = 0;
        cor1[85] = 1;
        cor1[86] = 1;
        cor1[87] = 1;
        cor1[88] = 0;
        cor1[89] = 1;
        cor1[90] = 1;
        cor1[91] = 1;
        cor1[92] = 0;
        cor1[93] = 1;
        cor1[94] = 1;
        cor1[95] = 1;
        cor1[96] = 0;
        cor1[97] = 1;
        cor1[98] = 1;
        cor1[99] = 1;
        cor1[100] = 1;
        cor1[101] = 1;
        cor1[102] = 1;
        cor1[103] = 1;
        cor1[104] = 1;
        cor1[105] = 1;
        cor1[106] = 1;
        cor1[107] = 1;
        cor1[108] = 1;
        cor1[109] = 1;
        cor1[110] = 1;
        cor1[111] = 1;
        cor1[112] = 1;
        cor1[113] = 1;
        cor1[114] = 1;
        cor1[115] = 1;
        cor1[116] = 1;
        cor1[117] = 1;
        cor1[118] = 1;
        cor1[119] = 1;
        cor1[120] = 1;
        cor1[121] = 1;
        cor1[122] = 1;
        cor1[123] = 1;
        cor1[124] = 1;
        cor1[125] = 1;
        cor1[126] = 1;
        cor1[127] = 1;
        cor1[128] = 1;
        cor1[129] = 1;
        cor1[130] = 1;
    }

    /***
     * gets date now
     *
     * @return String
     */
    public String get_dat() {
        roze[1] = "يکشنبه";
        roze[2] = "دوشنبه";
        roze[3] = "سه شنبه";
        roze[4] = "چهار شنبه";
        roze[5] = "پنجشنبه";
        roze[6] = "ادينه";
        roze[7] = "شنبه";
        // datef() sets cor1[1] to 1, so a 0 here means the table is still empty.
        if (cor1[1] == 0)
            datef();
        // Year, month and day come from positions 1, 6 and 9 of the first ten characters; the time
        // part is kept in datee but left out of the result.
        String unix_dat=pub_var.get_dt();
        tarykh_miladi = pub_var.substr(unix_dat, 1, 10);
        datee = pub_var.substr(pub_var.get_dt(), 12, 8);
        ye = Integer.valueOf(pub_var.substr(tarykh_miladi, 1, 4).trim());
        me = Integer.valueOf(pub_var.substr(tarykh_miladi, 6, 2).trim());
        de = Integer.valueOf(pub_var.substr(tarykh_miladi, 9, 2).trim());
        // If cor1[ye - 1924] is 1, March 21 takes this branch and gives year ye - 621 with 01/01,
        // without calling tole.
        if (me == 3 && de == cor1[ye - 1924] + 20) {
            yf = ye - 621;
            return new StringBuilder().append(Integer.toString(yf)).append("/01/01").append(" -").append(roze[pub_var.day_of_week]).toString();
        } else if ( (me == 3 && de > cor1[ye - 1924] + 20) || me > 3) {
            yf = ye - 621;
            tol = new tole(ye, 3, cor1[ye - 1924] + 20, ye, me, de);
            // tol counts the days between the two dates; the day itself is one more
            dt = tol.tol() + 1;
            if (dt >= 0 && dt <= 186) {
                // Ceiling division: any fraction adds a month. For dt 40, 40/31.0 is about 1.29,
                // so mf is 2 and df is 9, giving 02/09; for dt 62 there is no fraction, so mf is 2
                // and df falls back to 31.
                mf = dt / 31.0 - dt / 31 != 0.0 ? dt / 31 + 1 : dt / 31;
                df = dt % 31 == 0 ? 31 : dt % 31;
            } else {
                // After the 186 days of the first six months, counting goes by 30-day months: dt
                // 200 leaves 14, so mf is 7 and df is 14.
                dt = dt - 186;
                mf = dt / 30.0 - dt / 30 != 0.0 ? dt / 30 + 1 : dt / 30;
                mf = 6 + mf;
                df = dt % 30 == 0 ? 30 : dt % 30;
            }
        } else {
            // These dates belong to the year begun the previous March, so the offset is 622 and
            // the start day comes from cor1[ye - 1925], the entry for ye - 1.
            yf = ye - 622;
            int prevYear = ye - 1;
            final int month = 3;
            final int day = cor1[ye - 1925] + 20;
            tol = new tole(prevYear, month, day, ye, me, de);
            dt = tol.tol();
            // as above, the day itself is one more, but past February of a year that is not a leap
            // year tol has already counted a February 29
            if (me < 3 || ye % 4 == 0)
                dt++;
            // These dates lie past the first six months, so 186 is removed before the 30-day
            // split, as in the branch above.
            dt -= 186;
            mf = 6 + (dt / 30.0 - dt / 30 != 0.0 ? dt / 30 + 1 : dt / 30);
            df = dt % 30 == 0 ? 30 : dt % 30;
        }
        // Month and day are padded to two digits; roze[0] is never set, so pub_var.day_of_week
        // must be 1 to 7.
        String mah = Integer.toString(mf);
        mah=mah.length()==1?( "0"+mah):mah;
        String roz = Integer.toString(df);
        roz=roz.length()==1?( "0"+roz):roz;
        return Integer.toString(yf) + "/"+ mah +"/"+roz+ " - " + roze[pub_var.day_of_week];
    }
}
