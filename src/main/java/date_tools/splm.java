/*
 * Spells a BigDecimal amount as Persian words. be_horof pads the digit string to fifteen
 * characters and cuts it into five three-character groups. It hands each group that is not blank
 * or "000" to spell3, adds that group's scale word, and joins the results with the connector " و
 * ".
 */
package date_tools;

import java.math.BigDecimal;

import variables.pub_var;

public class splm
  {
    /**
     * Example: 1234567 is padded with eight spaces, giving the groups "   ", "   ", "  1", "234"
     * and "567". The third group yields "یک میلیون", then " و " and the fourth group with " هزار
     * ", then " و " and the fifth group with no scale word.
     */
    public String be_horof(BigDecimal mablagh_be_adad)
      {
        if (mablagh_be_adad.equals(new BigDecimal(0)))
          {
            return ("صفر");
          }
        // spell3 parses these characters with Integer.parseInt, so anything other than digits or
        // spaces left after remove_ashar and remove_kama would throw NumberFormatException there.
        String mablagh = pub_var.remove_kama(pub_var.remove_ashar(mablagh_be_adad.toString()));
        for (int i = mablagh.length(); i < 15; i++)// rast bande ha baraye raghame bozorg
          {
            // Left padding keeps the digits right-aligned, so each group always sits at the same
            // scale; a group made only of spaces has no digits at that scale.
            mablagh = " " + mablagh;
          }
        String sadgan = pub_var.substr(mablagh,1,3);
        String hezargan = pub_var.substr(mablagh,4,3);
        String milliongan = pub_var.substr(mablagh,7,3);
        String billiongan = pub_var.substr(mablagh,10,3);
        String trilliongan = pub_var.substr(mablagh,13,3);
        String amale_va1 = "";

        mablagh = "";
        // The highest group takes " هزار میلیارد ". From here on, mablagh is reused as the output
        // being built.
        mablagh = (sadgan.trim().length() == 0) ? (mablagh) : (spell3 (sadgan) + " هزار میلیارد ");
        // amale_va1 becomes " و " only after some text has been written, so the first spelled
        // group never starts with the connector.
        amale_va1 = (mablagh.trim().length() != 0) ? (" و ") : ("");

        // A group of "000" is skipped entirely, so 1000000 gives only "یک میلیون".
        if (hezargan.compareToIgnoreCase("000") != 0)
          {
            mablagh = (hezargan.trim().length() == 0) ? (mablagh) : (mablagh + amale_va1 + spell3 (hezargan) + " میلیارد ");
            amale_va1 = (mablagh.trim().length() != 0) ? (" و ") : ("");
          }
        if (milliongan.compareToIgnoreCase("000") != 0)
          {
            mablagh = (milliongan.trim().length() == 0) ? (mablagh) : (mablagh + amale_va1 + spell3 (milliongan) + " میلیون ");
            amale_va1 = (mablagh.trim().length() != 0) ? (" و ") : ("");
          }
        if (billiongan.compareToIgnoreCase("000") != 0)
          {
            mablagh = (billiongan.trim().length() == 0) ? (mablagh) : (mablagh + amale_va1 + spell3 (billiongan) + " هزار ");
            amale_va1 = (mablagh.trim().length() != 0) ? (" و ") : ("");
          }
        if (trilliongan.compareToIgnoreCase("000") != 0)
          {
            // The lowest group carries no scale word.
            mablagh = mablagh + amale_va1 + spell3 (trilliongan);
          }
        return (mablagh);
      }

    /**
     * Spells one three-character group, hundreds first, whose characters are spaces or digits.
     * sonde is the value of the last two characters. The tens array starts at twenty, so dahgan is
     * indexed by the tens digit minus one.
     */
    private String spell3(String sep)
      {
        // ###########################تعريف در اين تابع################################
        String[] yekan = new String[20];
        String[] dahgan = new String[9];
        String[] sadgan = new String[10];
        //#############################آغاز اندس از يک################################
        yekan[1] = "یک";
        yekan[2] = "دو";
        yekan[3] = "سه";
        yekan[4] = "چهار";
        yekan[5] = "پنج";
        yekan[6] = "شش";
        yekan[7] = "هفت";
        yekan[8] = "هشت";
        yekan[9] = "نه";
        yekan[10] = "ده";
        yekan[11] = "یازده";
        yekan[12] = "دوازده";
        yekan[13] = "سیزده";
        yekan[14] = "چهارده";
        yekan[15] = "پانزده";
        yekan[16] = "شانزده";
        yekan[17] = "هفده";
        yekan[18] = "هجده";
        yekan[19] = "نوزده";
        //#############################آغاز اندس از يک################################
        dahgan[1] = "بیست";
        dahgan[2] = "سی";
        dahgan[3] = "چهل";
        dahgan[4] = "پنجاه";
        dahgan[5] = "شصت";
        dahgan[6] = "هفتاد";
        dahgan[7] = "هشتاد";
        dahgan[8] = "نود";
        //#############################آغاز اندس از يک################################
        sadgan[1] = "یکصد";
        sadgan[2] = "دویست";
        sadgan[3] = "سیصد";
        sadgan[4] = "چهارصد";
        sadgan[5] = "پانصد";
        sadgan[6] = "ششصد";
        sadgan[7] = "هفتصد";
        sadgan[8] = "هشتصد";
        sadgan[9] = "نه صد";
        //#########################ترجمه عدد######################################################
        String output = "";
        String out = " و ";
        int sonde = Integer.parseInt(pub_var.substr(sep,2,2).trim());
        String se = pub_var.substr(sep,1,1);    // sadgan
        String de = pub_var.substr(sep,2,1);    // dahgan
        String ye = pub_var.substr(sep,3,1);    // yekan
        // A zero last pair leaves only the hundreds word; for example, "500" gives sadgan[5].
        if (sonde == 0)
          {
            output = sadgan[Integer.parseInt(se)];
            return (output);
          }
        // Values 1 to 19 take a single yekan word. A hundreds character that is blank or 0 adds
        // nothing; otherwise, for example, "215" gives "دویست و پانزده".
        if (sonde >= 1 && sonde <= 19)
          {
            output = yekan[sonde];
            output = (se.compareToIgnoreCase(" ") == 0 || se.compareToIgnoreCase("0") == 0) ? (output) : (sadgan[Integer.parseInt(se)] + out + output);
            return (output);
          }
        if (sonde > 19)
          {
            // Example "234": de 3 picks dahgan[2] "سی", ye 4 appends " و چهار", and se 2 then
            // prefixes "دویست و ".
            output = (ye.compareToIgnoreCase("0") == 0) ? (dahgan[Integer.parseInt(de) - 1]) : (dahgan[Integer.parseInt(de) - 1] + out + yekan[Integer.parseInt(ye)]);
            output = (se.compareToIgnoreCase(" ") == 0 || se.compareToIgnoreCase("0") == 0) ? (output) : (sadgan[Integer.parseInt(se)] + out + output);
            return (output);
          }
        return ("");
      }
  }
