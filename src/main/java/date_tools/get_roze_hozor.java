/*
 * Turns a yyyy-mm-dd date string into its day number within the month held in pub_var.date_roz,
 * and records in pub_var.noe_roz whether that day is marked ADI (1) or not (0). get_roze_adi
 * rebuilds the month table saate on every call and then scans it.
 */
package date_tools;

import variables.pub_var;

public class get_roze_hozor {

    /**
     * One row per day of the month. Columns 0 and 1 are the match bounds, and column 2 is the day
     * kind.
     */
    String[][] saate = new String[31][3];
    int roz_jari = 0;
    int mah_jari = 0;
    int sal_jari = 0;

    public void get_roze_shift(String tar, String saat) {
    }

    public int get_roze_adi(String tar, String saat) {
        int javab = 0;
        sal_jari = Integer.valueOf(pub_var.substr(pub_var.date_roz, 1, 4).trim());
        mah_jari = Integer.valueOf(pub_var.substr(pub_var.date_roz, 6, 2).trim());
        roz_jari = Integer.valueOf(pub_var.substr(pub_var.date_roz, 9, 2).trim());

        int max_roz = 0;

        // Months 1 to 6 get 31 days, months 7 to 11 get 30, and month 12 gets 29.
        if (mah_jari <= 6) {
            max_roz = 31;
        }
        if (mah_jari >= 7 && mah_jari <= 11) {
            max_roz = 30;
        }
        if (mah_jari == 12) {
            max_roz = 29;
        }
        for (int i = 0; i < max_roz; i++) {
            saate[i][0] = pub_var.substr(pub_var.date_roz, 1, 4) + "-" + pub_var.substr(pub_var.date_roz, 6, 2) + "-" + (i < 9 ? "0" + (i + 1) : "" + (i + 1));
            saate[i][1] = pub_var.substr(pub_var.date_roz, 1, 4) + "-" + pub_var.substr(pub_var.date_roz, 6, 2) + "-" + (i < 9 ? "0" + (i + 1) : "" + (i + 1));
            // Days 1, 8, 15, 22, 26 and 29 are marked Tatil, and every other day is ADI.
            if ((i + 1 == 1) || (i + 1 == 8) || (i + 1 == 15) || (i + 1 == 22) || (i + 1 == 29) || (i + 1 == 26)) {
                saate[i][2] = "Tatil";
            } else {
                saate[i][2] = "ADI";
            }
        }
        for (int i = 0; i < max_roz; i++) {
            // Both bounds hold the same string, so tar must equal that day's date, ignoring case.
            // A tar ending in -08 in the current month returns 8 and sets noe_roz to 0.
            if ((tar.compareToIgnoreCase(saate[i][0]) >= 0) && (tar.compareToIgnoreCase(saate[i][1]) <= 0)) {
                javab = i + 1;
                if (saate[i][2].compareToIgnoreCase("ADI") == 0) {
                    pub_var.noe_roz = 1;
                } else {
                    pub_var.noe_roz = 0;
                }
                // Setting i to max_roz ends the scan at the first match.
                i = max_roz;
            }
        }
        // Returns 0 when no day matches, and in that case noe_roz is left unchanged.
        return javab;
    }

}
