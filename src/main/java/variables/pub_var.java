/*
 * Holds the program's shared state as public static fields and offers static helpers that any
 * class calls directly. The shared state covers database connections and statements, a Database
 * object, paths, fonts, colors, account codes and per-screen scratch values. The string helpers
 * count positions from 1 through substr; they trim, strip commas, cut decimals, reverse or reshape
 * number text. The database helpers go through database_data or through stmt_data's connection, so
 * those must be open before query, get_dt, get_en_date, calcul_mande_hesab or in_one_transaction
 * run. source_path is fixed from user.dir at class load and is the root for read_setting,
 * load_fonts and the host that avail_dubai reads; get_en_date relies on get_dt and on the three
 * *_milady fields being set first.
 */
package variables;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.get_code;
import date_tools.please_wait;
import date_tools.tole;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.JDialog;

public class pub_var {

    /**
     * Appended to user.dir once, when source_path is initialised at class load, so changing mac
     * later does not move source_path.
     */
    public static String mac = "/desktop/acc";
    /**
     * avail_dubai does nothing at all unless this is true.
     */
    public static boolean dubai_test = false;
    
    public static int koja=1;
    /**
     * sale_milady, mahe_milady and roze_milady are the base year, month and day to which
     * get_en_date adds its day count, so they must be set before get_en_date is called.
     */
    public static int sale_milady = 0;
    public static int mahe_milady = 0;
    public static int roze_milady = 0;
    public static double mandeh_fi;
    public static double mandeh_ted;
    public static double mandeh_mab;
    public static double mandeh_haml;
    public static boolean zero_tafsili = false;
    /**
     * Created once by avail_dubai and then reused; null means no connection attempt has succeeded
     * yet.
     */
    public static java.net.Socket dubai_sok = null;
    public static boolean has_barcod = true;
    public static Font bar_code;
    public static String customer_pass = "";
    public static String mac_add = "";
    public static int customer_id = 0;
    public static String customer_nam = "";
    public static String tozihat = "";
    public static String shenase = "";
    public static String customer_url = "";
    public static String customer_private_key = "";

    public static String customer_yekta = "";
    public static String customer_meli = "";
    public static String msg = "";
    public static String tax_id = "";
    public static String uid = "";
    public static String refrence_id = "";
    public static boolean anjam = true;
    /**
     * When true, avail_dubai also requires dubai_sok.isConnected(); when false, any socket it
     * managed to create passes.
     */
    public static boolean all_menu_vorod_test = true;
    public static String adr_for = "";
    public static String tel_for = "";
    public static String noe_arz_code = "";
    public static float noe_arz_nerkh = 0f;
    public static String saheb_hes = "";
    public static String good_cod = "";
    public static String noe_arz = "";
    public static int goroh_cod = 0;
    public static int noe_roz = 0;
    /**
     * Written by each successful get_dt from the database's dayofweek(curdate()); a failed get_dt
     * leaves the old value.
     */
    public static int day_of_week = 0;
    public static String kharidar_hhes = "";
    public static String forosh_hhes = "";
    public static boolean persian = true;
    public static int noe_tarkhis = 0;
    public static int test_of_pardakht_cheq_no = 0;
    public static java.util.Properties p = new java.util.Properties();
    public static String table_no = "";
    public static javax.swing.JFrame main_frm;

    public static String Db_Server_name = "";
    public static String Db_Server_movazat = "";
    public static String Db_path = "";
    public static String Db_username = "";
    public static String Db_password = "";
    public static String Db_readonly = "false";
    public static String Db_port_no = "";
    public static String data_base_url = "";
    public static String parvande_url = "";

    public static java.sql.Connection other_conn_rot = null;
    public static java.sql.Statement other_stmt_rot = null;
    public static java.sql.Connection conn_rot = null;
    public static java.sql.Statement stmt_rot = null;
    /**
     * conn_data and conn_root are both closed by close_all, conn_data first.
     */
    public static java.sql.Connection conn_root = null;
    public static java.sql.Statement stmt_root = null;
    public static java.sql.Connection conn_data = null;
    /**
     * in_one_transaction runs its job on this statement's connection, so work meant to be in that
     * transaction must use this statement or the same connection.
     */
    public static java.sql.Statement stmt_data = null;
    public static java.sql.Connection other_conn_data = null;
    public static java.sql.Statement other_stmt_data = null;
    public static java.sql.PreparedStatement ps = null;
    /**
     * Backs query, get_dt and calcul_mande_hesab, and is closed last in close_all.
     */
    public static Database database_data = new Database();
    public static Database other_db = new Database();
    /**
     * Fixed when the class loads: the trimmed user.dir plus mac, with every backslash turned into
     * a forward slash, so the later "/install/" and "/Persian_Fonts/" paths join with one kind of
     * separator.
     */
    public static String source_path = (System.getProperties().getProperty("user.dir").trim() + mac).replace('\\', '/');
    public static String DRIVER = "com.mysql.jdbc.Driver";
    public static String pass_word = "";
    public static int noe_taf = 0; //گروه تفصيلي
    public static String sherk_n_qs = "";
    public static int inside_limit = 0;
    public static int limit = 0;
    public static int sub_limit = 0;
    public static int sathe_dastresi = 0;
    public static int barname = 0;
    public static String G_name = "";
    public static boolean sodor_sanad = true;
    public static boolean multy_anbar = false;
    public static boolean tolid_sanaty = false;
    public static boolean multy_sanad = true;
    public static String kala = " ";
    public static String asnad_dar = "";
    public static String asnad_par = "";
    public static String nazd_bank = "";
    public static String bank = "";
    public static String chk_bar = "";
    public static String sandogh = "";
    public static String takhfif_fo = "";
    public static String vaseteh = " ";
    public static String dar_avarez = "";
    public static String dar_sod = "";
    public static int noe_fi_kharid = 0;
    public static int noe_printer = 0;
    public static int mazrae = 0;
    public static int format_forosh = 2;
    public static String ashkhas = " ";
    public static String goroh_ejra_hes = "";
    public static String avarez = "";
    public static String kala_goshaye = " ";
    public static String kala_varedat = " ";
    public static String takhfif_kh = "";
    public static String kala_varedat_2_last = " ";
    public static String kala_varedat_x_last = " ";
    public static String kala_varedat_y_last = " ";
    public static String hazine_hogog = " ";
    public static String daramad_arzesh = " ";
    public static String mojodi_aval = " ";
    public static String kol_ha_bed = " ";
    public static String prevent_kol = " ";
    public static String show_ine_kolha = " ";
    public static String last_for = " ";
    public static String proforma = " ";
    public static String commer = " ";
    public static String jari_tel = "";
    public static String jari_adr = "";
    public static String jari_bank_name = "";
    public static String jari_bank_code = "";
    public static String jari_nazd_name = "";
    public static String jari_nazd_code = "";
    public static String jari_noe = "";
    public static String jari_bank = "";
    public static String jari_saheb_nam = "";
    public static String jari_shobe_nam = "";
    public static String jari_shobe_cod = "";
    public static String jari_sh_hesab = "";
    public static String user_name = "";
    public static String date_roz = "";
    public static String nam_man = "";
    public static boolean usb = false;
    public static javax.swing.JTextField txt_shrknam;
    public static String factno = "";
    public static java.awt.Font roya;
    public static java.awt.Font roya_big;
    public static java.awt.Font curier = new java.awt.Font("Courier Bold", java.awt.Font.PLAIN, 13);
    public static java.awt.Font tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13);
    public static java.awt.Font times_bold13 = new java.awt.Font("Times new roman", java.awt.Font.BOLD, 13);
    public static java.awt.Font times_bold12 = new java.awt.Font("Times new roman", java.awt.Font.BOLD, 12);
    public static java.awt.Font times_bold16 = new java.awt.Font("Times new roman", java.awt.Font.BOLD, 16);
    public static java.awt.Font times_bold17 = new java.awt.Font("Times new roman", java.awt.Font.BOLD, 17);
    public static java.awt.Font times_Bold20 = new java.awt.Font("Times new roman", java.awt.Font.BOLD, 20);
    public static java.awt.Font times_plain18 = new java.awt.Font("Times new roman", java.awt.Font.PLAIN, 19);
    public static java.awt.Font times_plain20 = new java.awt.Font("Times new roman", java.awt.Font.PLAIN, 20);
    public static java.awt.Font times_plain21 = new java.awt.Font("Times new roman", java.awt.Font.PLAIN, 21);
    public static java.awt.Font times_plain22 = new java.awt.Font("Times new roman", java.awt.Font.PLAIN, 22);
    public static java.awt.Font times_plain23 = new java.awt.Font("Times new roman", java.awt.Font.PLAIN, 23);
    /**
     * These font fields and the others below with no initializer stay null until load_fonts has
     * run.
     */
    public static java.awt.Font adad18;
    public static java.awt.Font adad21;
    public static java.awt.Font adad23;
    public static java.awt.Font adad25;
    public static java.awt.Font farsi15;
    public static java.awt.Font farsi18;
    public static java.awt.Font farsi21;
    public static java.awt.Font farsi22;
    public static java.awt.Font farsi24;
    public static java.awt.Font farsi20;
    public static java.awt.Font nazanin;
    public static java.awt.Font btitr;
    public static java.awt.Font nas;
    public static java.awt.Font nast;
    public static java.awt.Color sefid = new java.awt.Color(212, 208, 200);
    public static java.awt.Color tosi = new java.awt.Color(210, 210, 200);
    public static java.awt.Color piaz = new java.awt.Color(0, 102, 140);
    public static java.awt.Color abi = new java.awt.Color(0, 0, 140);
    public static java.awt.Color abi_brith = new java.awt.Color(150, 150, 255);
    public static java.awt.Color jigari = new java.awt.Color(70, 0, 0);
    public static java.awt.Color black = new java.awt.Color(10, 10, 10);
    public static java.awt.Color brown = new java.awt.Color(150, 90, 0);
    public static String tick = "\u221a";
    public static String tree_ang = "\u25c4";
    public static String sod_zian_tik = "";
    /**
     * Read once when the class loads; in a headless JVM getScreenSize throws, so the class cannot
     * load there.
     */
    public static java.awt.Dimension Scr_Size = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    public static java.awt.Cursor hand_cursor = new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR);
    public static java.awt.Cursor felesh_cursor = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
    public static java.applet.AudioClip sound_clic;
    public static java.applet.AudioClip sound_not_found;
    public static java.applet.AudioClip sound_done;
    public static java.applet.AudioClip sound_end;
    public static java.applet.AudioClip sound_start;
    public static boolean answer;
    public static boolean tasv_mashrot;
    public static int kol_cod ;
    public static int moin_cod ;
    public static int taf_cod ;
    public static int vaziat ;
    public static float mojodi;
    public static String kol_nam ;
    public static String moin_nam ;
    public static String taf_nam ;
    public static String name_hesab;
    public static String vahed;
    public static String strx;
    public static String sharh_hesab;
    public static String visit_n;
    public static String visit_c;
    public static String rcvd;
    public static String wrtd;
    public static String rcvdd;
    public static String wrtdd;
    public static java.math.BigDecimal kharid = new java.math.BigDecimal(0);
    public static java.math.BigDecimal forosh = new java.math.BigDecimal(0);
    public static java.math.BigDecimal dolar = new java.math.BigDecimal(0);
    public static java.math.BigDecimal hazine = new java.math.BigDecimal(0);
    public static String forosh_adi = "",fani_cod = "",fani_c = "";
    public static float nerkh_maliyat = 0f;
    public static String shenase_meli = "",code_meli = "",code_posti = "";
    public static String adr,tel,fax,ostan,shahr;
    public static boolean cond = true;
    public static boolean ejaze = true;
    public static int tik_no_tik;
    public static java.math.BigDecimal mandeh = new java.math.BigDecimal(0);//موجودي عددي كالا انبار
    public static String temp_mab = "";
    /**
     * get_one_sarfasl returns whatever this holds when its dialog's setVisible call returns.
     */
    public static String temp_str = "";
    public static int temp_int = 0;
    public static int o_parvandeh_code = 0;
    public static java.math.BigDecimal temp_tot_mab_for = java.math.BigDecimal.ZERO;
    public static java.math.BigDecimal tmab_bed = java.math.BigDecimal.ZERO;
    public static java.math.BigDecimal tmab_bes = java.math.BigDecimal.ZERO;
    public static String rase_bed = "";
    public static String rase_bes = "";
    public static int tole_bed = 0;
    public static int tole_bes = 0;
    public static int new_upd_del  ;
    public static int radif1 ;
    public static int radif2 ;
   
    public static boolean tasvie_shod;
    public static java.awt.event.KeyEvent ka;
       
    public static float dar_khadamat = 0f;
    public static float dar_sod_mosharekat = 0f;
    public static float dar_sod_amal = 0f;
    public static float dar_sod_sarmaye = 0f;
    public static float dar_makharej = 0f;
    public static float dar_maliyat_motealeg = 0f;
    public static float dar_maliyat_alal = 0f;
    public static float dar_komision = 0f;
    public static float dar_goroh_ejra = 0f;
    public static float dar_moanenat = 0f;
    public static float dar_sahamdar = 0f;
    public static String gor_name = "";

    public static String sarfal_khadamat = "";
    public static String sarfal_andokhte = "";
    public static String sarfasl_sod_mosharekat = "";
    public static String sarfasl_sod_amal = "";
    public static String sarfasl_sod_sarmaye = "";
    public static String sarfasl__makharej = "";
    public static String sar_maliyat_motealeg = "";
    public static String sar_maliyat_alal = "";
    public static String sar_sod_ziyan = "";
    public static String sar_komision = "";
    public static String sar_goroh_ejra = "";
    public static String sar_moanenat = "";
    public static String sar_sahamdar = "";

    


    // collapses each run of blank characters into a single space
    public static String rdjst(String in_str)
    {
        // Each character is tested by trimming it alone, so any char at or below U+0020 (tab,
        // newline) counts as blank. A leading run becomes one leading space, an empty string
        // returns empty, and null throws here. Example: "a \t b" gives "a b".
        int tol = in_str.length();
        String out_str = "";
        boolean blank = false;
        for (int i = 1; i <= tol; i++) {
            if (substr(in_str, i, 1).trim().length() == 0) {
                if (!blank) {
                    out_str += " ";
                    blank = true;
                }
            } else {
                out_str += substr(in_str, i, 1);
                blank = false;
            }
        }
        return out_str;
    }

  

    /**
     * Only when the trimmed length exceeds 300 is the untrimmed text cut to its first 300
     * characters; anything shorter, including surrounding blanks, is returned as given.
     */
    public static String fit_to_100(String in_str) {
         int tol = in_str.trim().length();
        String out_str = "";
        out_str = tol > 300 ? substr(in_str, 1, 300) : in_str;
        return out_str;
    
    }
    // 1-based substring of length tol
    public static String substr(String in, int beg, int tol)
    {
        // Converts to String.substring(beg-1, beg+tol-1). Example: substr("abcdef", 2, 3) gives
        // "bcd". beg below 1, or beg+tol-1 past the end, throws StringIndexOutOfBoundsException.
        return (in.substring(beg - 1, beg + tol - 1));
    }

    /**
     * Trims the text, then keeps every character except commas. Example: " 1,234,567 " gives
     * "1234567".
     */
    public static String remove_kama(String in)
    {
        int i = 0;
        String out = "";
        in = in.trim();
        for (i = 1; i <= in.length(); i++) {
            if (substr(in, i, 1).compareToIgnoreCase(",") != 0) {
                out += substr(in, i, 1);
            }
        }
        return out;
    }

    /**
     * Strips commas the same way as remove_kama, then shortens the text after its last dot.
     */
    public static String remove_kama_ashar4(String in)
    {
        int i = 0;
        String out = "";
        in = in.trim();
        for (i = 1; i <= in.length(); i++) {
            if (substr(in, i, 1).compareToIgnoreCase(",") != 0) {
                out += substr(in, i, 1);
            }
        }
        // Applies only when a dot exists past the first character, keeping up to
        // lastIndexOf(".")+4 characters. Example: "1,234.56789" becomes "1234.56789", the dot is
        // at index 4, min(10, 8) = 8 characters are kept, giving "1234.567". ".5" is left
        // untouched.
        if (out.lastIndexOf(".") >= 1) {
            out = substr(out, 1, Math.min(out.length(), out.lastIndexOf(".") + 4));
        }
        return out;
    }

    /**
     * Replaces whatever query qd had with qu on database_data; the dataset still has to be opened
     * afterwards, as get_dt does.
     */
    public static void query(QueryDataSet qd, String qu) {
        qd.setQuery(new QueryDescriptor(database_data, qu, true));
    }

    /**
     * Always returns true; nothing is tested.
     */
    public static boolean test_http() {
        boolean sw = false;
        sw = true;
        return sw;
    }

    /**
     * Trims, then drops everything from the last dot on.
     */
    public static String remove_ashar(String in) {
        String out = "";

        in = in.trim();
        // Example: "12.50" gives "12", and "1.2.3" gives "1.2". A text starting with its only dot,
        // such as ".5", gives "".
        if (in.contains(".")) {
            out = substr(in, 1, in.lastIndexOf("."));
        } else {
            out = in;
        }


        return out;
    }
    
    // expands a number written in scientific notation (e.g. 1.5E3) into plain digits
    public static String convert_namad_elmi_to_adad(String in)
    {
        String javab;
        int adad;
        // The text must contain an "E"; adad is its 0-based index, which is also the length of the
        // mantissa before it.
        adad = in.lastIndexOf("E");
        // In 1-based terms the E sits at adad+1, so adad+2 is the first character of the exponent.
        int tavan = in.lastIndexOf("E") + 2;
        String befor_E = substr(in, 1, adad).trim();
        // The exponent runs to the end of the text and is parsed as an int, sign included.
        // Example: in "1.5E3" the E is at index 3, befor_E is "1.5" and tavan becomes 3.
        tavan=Integer.valueOf(substr(in, tavan, in.length()- tavan + 1));
       
        String sx=befor_E;
        // Takes the mantissa digits after its dot. Example: for "1.2345E2" the dot is at index 1,
        // so 4 characters from 1-based position 3 are taken, giving "2345".
        String after_momayez = substr(in,befor_E.lastIndexOf(".") + 2, befor_E.length() - (befor_E.lastIndexOf(".") + 2) + 1);
       sx=sx.replace(".", "");
       // The dot is re-inserted only when the exponent is 0 or more and smaller than the number of
       // fraction digits. Example: "1.2345E2" gives sx "12345" and noghte 1+2 = 3, so the result
       // is "123.45".
       if (tavan >= 0 && tavan < after_momayez.length()) {
           int noghte = befor_E.lastIndexOf(".") + tavan;
           sx = sx.substring(0, noghte) + "." + sx.substring(noghte);
       }

        // Pads with zeros for the places the fraction digits do not fill. Example: "1.5E3" has sx
        // "15" and one fraction digit, so two zeros are added, giving "1500". For a negative
        // exponent nothing is added.
        for (int i = 1; i <= tavan - after_momayez.length(); i++) {
            sx += "0";
        }

        javab = sx;

        return javab;

    }
    // replaces a leading Arabic kaf with the Persian keheh
    public static String dorost(String inn)
    {
        // Strings of length 0 or 1 come back unchanged, even if that single character is k. Only
        // the first character is ever examined.
        String k="\u0643";
        String javab = inn;
        if (inn.length() > 1) {
          if(substr(inn, 1, 1).equalsIgnoreCase(k))  
          {
              javab= "\u06a9"+substr(javab, 2, inn.length() - 1);
          }

        }
        return javab;
    }


    /**
     * Builds the result by prepending each character in turn, so "abc" gives "cba". Texts of
     * length 0 or 1 are returned as they are.
     */
    public static String rev(String inn)
    {
        String javab = inn;
        if (inn.length() > 1) {
          javab = "";
          for (int i = 1; i <= inn.length(); i++) {
              javab = substr(inn, i, 1) + javab;
          }

        }
        return javab;
    }
    
    /**
     * Tests the trimmed length but cuts the untrimmed text, so the result can begin with blanks
     * that count toward its 100 characters.
     */
    public static String trim_to_100(String inn) {
        String javab = inn;
        if (inn.trim().length() > 100) {
            javab = substr(inn, 1, 100);
        }
        return javab;
    }
    /**
     * Reads month and day from fixed positions in the field's text and applies only two checks;
     * the year, month range and day zero are not tested. Non-digit text at those positions throws
     * NumberFormatException.
     */
    public static boolean chek_date(javax.swing.JTextField wrtd_field) {
        boolean javab = true;
        String temp = wrtd_field.getText();
        int mah = 0;
        int roz = 0;
        // An 8-character text is read as yy/mm/dd with the month at positions 4–5 and the day at
        // 7–8. Any other length is read as yyyy/mm/dd with the month at 6–7 and the day at 9–10.
        if (temp.length() == 8) {
            mah = Integer.valueOf(substr(temp, 4, 2).trim());
            roz = Integer.valueOf(substr(temp, 7, 2).trim());
        } else {
            mah = Integer.valueOf(substr(temp, 6, 2).trim());
            roz = Integer.valueOf(substr(temp, 9, 2).trim());
        }
        if (roz > 31) {
            javab = false;
        }
        // Months after the sixth are limited to 30 days. Example: "1402/07/31" returns false and
        // "1402/06/31" returns true.
        if ((mah > 6) && (roz > 30)) {
            javab = false;
        }
        return javab;
    }
    /**
     * Runs job on stmt_data's connection as one transaction: committed when job returns true,
     * rolled back when it returns false or throws (its message is shown). Auto-commit is on again
     * afterwards.
     */
    public static void in_one_transaction(java.util.concurrent.Callable<Boolean> job) {
        java.sql.Connection con = null;
        try {
            // The connection is shared with every other user of stmt_data, so statements issued
            // through it from elsewhere while job runs fall into the same transaction.
            con = stmt_data.getConnection();
            con.setAutoCommit(false);
            // Any result other than true rolls back, so a job that fails can return false to undo
            // its work without throwing.
            if (job.call()) con.commit(); else con.rollback();
        } catch (Exception ex) {
            // A failing rollback is ignored so that the original exception's message is still
            // shown.
            try { if (con != null) con.rollback(); } catch (java.sql.SQLException ex2) { }
            javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage());
        } finally {
            // Restores auto-commit on every path, since leaving it off would hold later statements
            // on this shared connection in an open transaction.
            try { if (con != null) con.setAutoCommit(true); } catch (java.sql.SQLException ex3) { }
        }
    }

    /**
     * Closes conn_data, then conn_root, then database_data. An exception at any step, including a
     * null connection, skips the closes after it and shows the fixed message instead.
     */
    public static void close_all() {
        try {
            conn_data.close();
            conn_root.close();
            database_data.closeConnection();
        } catch (Exception eee) {
            javax.swing.JOptionPane.showMessageDialog(null, "\u0639\u062f\u0645 \u0627\u0645\u06a9\u0627\u0646 \u0642\u0637\u0639 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 -  \u0627\u06cc\u0646 \u0645\u0648\u0631\u062f \u0631\u0627 \u0628\u0647 \u0627\u062f\u0645\u06cc\u0646 \u06af\u0632\u0627\u0631\u0634 \u062f\u0647\u06cc\u062f");
        }
    }

    public static String get_one_sarfasl(String titre) {
        String javab = "";
        // Centres the 400-pixel-wide dialog horizontally from the current screen width and places
        // it 300 pixels down.
        int x = ((java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2);
        JDialog jd = new get_code(null, titre, true);
        jd.setSize(400, 100);
        jd.setLocation(x, 300);
        jd.setVisible(true);
        // The entry is taken from temp_str after setVisible returns and is passed through
        // code_pars.standard before it is returned.
        javab = temp_str;
        date_tools.code_pars cp=new date_tools.code_pars();
        javab=cp.standard(javab);
        return javab;
    }

    public static String get_en_date(String akhar) {

        String javab = "";
        // akhar must be yyyy/mm/dd; aval is the first day of the same year, so fasele is the day
        // count from the start of that year up to akhar.
        String aval = substr(akhar, 1, 4) + "/" + "01/01";
        javab = "";
        //بايد s سه متغيير يعني يكي كه با ان احتساب مي‌شود و متغييرهايي كه شمسي ‌اند
        //را  صدا بزنيم-------------------------
        int as = Integer.valueOf(substr(aval, 1, 4).trim());
        int am = Integer.valueOf(substr(aval, 6, 2).trim());
        int ar = Integer.valueOf(substr(aval, 9, 2).trim());
        int zs = Integer.valueOf(substr(akhar, 1, 4).trim());
        int zm = Integer.valueOf(substr(akhar, 6, 2).trim());
        int zr = Integer.valueOf(substr(akhar, 9, 2).trim());
        tole t1 = new tole(0, 0, 0, 0, 0, 0);
        int fasele = t1.tole_shamsi(as, am, ar, zs, zm, zr);
        // Adds fasele days to the base date held in sale_milady, mahe_milady and roze_milady. It
        // then appends characters 11 to 23 of get_dt()'s "yyyy-mm-ddTHH:MM:SS.00Z", that is
        // "THH:MM:SS.00Z". If get_dt fails it returns "", and this substr throws.
        javab = t1.add_miladi(sale_milady, mahe_milady, roze_milady, fasele) + substr(get_dt(), 11, 13);
        return javab;
    }

    public static String get_dt() {
        String javab = "";
        try {
            QueryDataSet qdstime = new QueryDataSet();
            // Asks the database server, not the local clock, for today's date, the time and the
            // weekday number in one row.
            query(qdstime, "select curdate() dat ,curtime() tim ,dayofweek(curdate()) dow");
            qdstime.open();
            qdstime.setRowId(qdstime.getColumn(0).getColumnName(), true);
            // java.sql Date and Time print as yyyy-mm-dd and hh:mm:ss, so the result always has 23
            // characters, for example "2024-01-05T09:30:00.00Z". On any failure the message is
            // shown and "" is returned.
            javab = qdstime.getDate("dat").toString() + "T" + qdstime.getTime("tim").toString() + ".00Z";
            day_of_week = (int) qdstime.getLong("dow");
            qdstime.close();
        } catch (Exception exp) {
            javax.swing.JOptionPane.showMessageDialog(null, exp.getMessage());
        }
        return javab;
    }
    
    
    
    
    /**
     * This is an instance method, unlike the rest. It shortens s from the end until its pixel
     * width under fm is at most tol, but never below one character.
     */
    public String get_str(String s, java.awt.FontMetrics fm, int tol) {
        String temp_str=s;
        int tole = s.length();
    
        // Example: if "abcdef" is too wide, "abcde" is tried, then "abcd", and so on, stopping at
        // the first that fits or at "a". An empty s skips the loop and returns "".
        while (fm.stringWidth(temp_str) > tol && tole > 1)
           {
            tole = tole - 1 < 1 ? 1 : tole - 1;
            temp_str=substr(s, 1,tole);
        }
        return temp_str;
    }    


    
    
    public static void show_excell_file(String fileName){
        
     
        String wordPadExecutable = "";// path of the installed Excel executable
         String a="C:/Program Files (x86)/Microsoft Office/Office14/EXCEL.EXE";
         String b="C:/Program Files (x86)/Microsoft Office/Office15/EXCEL.EXE";
         String c="C:/Program Files (x86)/Microsoft Office/Office16/EXCEL.EXE";
         String d="C:/Program Files (x86)/Microsoft Office/root/Office15/EXCEL.EXE";
         String e="C:/Program Files (x86)/Microsoft Office/root/Office16/EXCEL.EXE";
         String f="C:/Program Files (x86)/Microsoft Office/root/Office19/EXCEL.EXE";
         String g="C:/Program Files/Microsoft Office/Office15/EXCEL.EXE";
         String h="C:/Program Files/Microsoft Office/Office16/EXCEL.EXE";
         String i="C:/Program Files/Microsoft Office/Office19/EXCEL.EXE";
         String j="C:/Program Files/Microsoft Office/root/Office15/EXCEL.EXE";
         String k="C:/Program Files/Microsoft Office/root/Office16/EXCEL.EXE";
                 
         
        File storeFile1a = new File(a);
        File storeFile1b = new File(b);
        File storeFile1c = new File(c);
        File storeFile1d = new File(d);
        File storeFile1e = new File(e);
        File storeFile1f = new File(f);
        File storeFile1g = new File(g);
        File storeFile1h = new File(h);
        File storeFile1i = new File(i);
        File storeFile1j = new File(j);
        File storeFile1k = new File(k);
        // Each existing path overwrites the previous choice, so the last one in this list that
        // exists is used. If none exists, the program name stays empty.
        if (storeFile1a.exists()) {
            wordPadExecutable = a;
        }
        if (storeFile1b.exists()) {
            wordPadExecutable = b;
        }
        if (storeFile1c.exists()) {
            wordPadExecutable = c;
        }
        if (storeFile1d.exists()) {
            wordPadExecutable = d;
        }
        if (storeFile1e.exists()) {
            wordPadExecutable = e;
        }
        if (storeFile1f.exists()) {
            wordPadExecutable = f;
        }
        if (storeFile1g.exists()) {
            wordPadExecutable = g;
        }
        if (storeFile1h.exists()) {
            wordPadExecutable = h;
        }
        if (storeFile1i.exists()) {
            wordPadExecutable = i;
        }
        if (storeFile1j.exists()) {
            wordPadExecutable = j;
        }
        if (storeFile1k.exists()) {
            wordPadExecutable = k;
        }
       
        // open the file with Excel
        ProcessBuilder pb = new ProcessBuilder(wordPadExecutable, fileName);
        // A failure to start the process is caught and nothing is shown to the user.
        try {
            pb.start();
            
        } catch (IOException ex) {
          
        } 
    
    
    
    }

    /**
     * thes is read as three 4-character parts at offsets 0, 5 and 10, each separated by one
     * character. The zero parts decide how wide a prefix of hesabno is matched, and rows of
     * document snno are left out. The result is sum(mab_bed) minus sum(mab_bes).
     */
    public static  BigDecimal calcul_mande_hesab(String thes,int snno)  {
        BigDecimal javab = BigDecimal.ZERO;
        QueryDataSet queryDataSet_temp = new QueryDataSet();
        ParameterRow params = new ParameterRow();
        params.addColumn("hesab", Variant.STRING);

        // An all-zero first part returns zero without querying. Non-digit parts, or thes shorter
        // than 14 characters, throw here or in the tests below.
        if(Integer.valueOf(thes.substring(0, 4).trim())==0)
            return BigDecimal.ZERO;
        // Only the first part is set, as in "0101-0000-0000": all rows whose hesabno starts with
        // "0101" are summed.
        if(Integer.valueOf(thes.substring(0, 4).trim())!=0 && Integer.valueOf(thes.substring(5, 5+4).trim())==0 && Integer.valueOf(thes.substring(10, 10+4).trim())==0) {
            params.setString("hesab", thes.substring(0, 4));
            queryDataSet_temp.setQuery(new QueryDescriptor(database_data, "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 4) = :hesab AND sanadno<>"+snno, params, true));
        }
        // The first two parts are set: the first 9 characters, both parts and their separator, are
        // matched.
        if(Integer.valueOf(thes.substring(0, 4).trim())!=0 && Integer.valueOf(thes.substring(5, 5+4).trim())!=0 && Integer.valueOf(thes.substring(10, 10+4).trim())==0) {
            params.setString("hesab", thes.substring(0, 9));
            queryDataSet_temp.setQuery(new QueryDescriptor(database_data, "select sum(mab_bes),sum(mab_bed) from asnad  where substring(hesabno from 1 for 9) = :hesab AND sanadno<>"+snno, params, true));
        }
        // All three parts are set: only rows whose hesabno equals thes are summed. The account is
        // bound as a parameter, while snno, an int, is concatenated into the SQL.
        if(Integer.valueOf(thes.substring(0, 4).trim())!=0 && Integer.valueOf(thes.substring(5, 5+4).trim())!=0 && Integer.valueOf(thes.substring(10, 10+4).trim())!=0) {
            params.setString("hesab", thes);
            queryDataSet_temp.setQuery(new QueryDescriptor(database_data, "select sum(mab_bes),sum(mab_bed) from asnad  where hesabno = :hesab AND sanadno<>"+snno, params, true));
        }
       
        queryDataSet_temp.open();
        // Column 1 is sum(mab_bed) and column 0 is sum(mab_bes), so the result is debit minus
        // credit. Example: 500 debit and 200 credit give 300.
        if(queryDataSet_temp.rowCount()!=0)
          javab=queryDataSet_temp.getBigDecimal(1).add(queryDataSet_temp.getBigDecimal(0).negate());
        
        queryDataSet_temp.close();

        return javab ;
    
    }
    // Reads one file of install/ under source_path byte by byte, as frame1.server_connection reads
    // its settings: each byte becomes one char and the text is returned untrimmed.
    public static String read_setting(String file_name)
    {
        String res="";
        try
        {
            // The path is source_path plus "/install/" plus file_name, with no separator handling
            // of file_name itself.
            java.io.FileInputStream in = new java.io.FileInputStream(source_path+"/install/"+file_name);
            int temp=0;
            while ((temp = in.read())!= -1)res += (char)temp;
            in.close();
        }
        catch (IOException ex)
        {
            // Wraps the failure so that callers need not declare IOException; the message is the
            // full path that was tried.
            throw new java.io.UncheckedIOException(source_path+"/install/"+file_name, ex);
        }
        return res;
    }
    // The fonts main_proc loads at start, from the files under source_path; also for the programs
    // whose main shows one dialog on its own (sherk_nam.open_from_settings).
    public static void load_fonts() throws Exception
    {
        // The first missing or bad font file throws and stops loading; fonts assigned before it
        // keep their values and the rest stay null.
        pub_var.nas = Font.createFont (Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path + "/Persian_Fonts/roya.ttf" ));
        pub_var.roya = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_Fonts/royab.TTF")).deriveFont( 14f );
        pub_var.roya_big = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_Fonts/royab.TTF")).deriveFont( 19f );
        
        pub_var.farsi20 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_Fonts/ARIALF.TTF")).deriveFont(20.9f);
        pub_var.farsi21 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_Fonts/ARIALF.TTF")).deriveFont(21.9f);
        pub_var.farsi22 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_Fonts/ARIALF.TTF")).deriveFont(22.9f);
        pub_var.farsi24 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_Fonts/ARIALF.TTF")).deriveFont(Font.BOLD, 30.0f);
        pub_var.farsi15 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/titrb.ttf")).deriveFont( 15f );
        pub_var.farsi18 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/titrb.ttf")).deriveFont( 18f );
        pub_var.adad18 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/badrb.ttf")).deriveFont( 18f );
        pub_var.adad21 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/badrb.ttf")).deriveFont( 21f );
        pub_var.adad23 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/badrb.ttf")).deriveFont( 23f );
        pub_var.adad25 = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/badrb.ttf")).deriveFont( 25f );
        // Font.createFont returns a font of size 1. nas, nazanin, btitr, nast and bar_code are
        // stored without deriveFont, so users must derive a size from them.
        pub_var.nazanin = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/BNazanin.ttf")); 
        pub_var.btitr = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/persian_fonts/BTitrBd.ttf")); 
         pub_var.nast= Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/Persian_fonts/shekas.ttf"));   
         pub_var.bar_code= Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(pub_var.source_path+ "/barcode_fonts/v100009_.ttf"));
    }
    public static void avail_dubai()
    {
        boolean javab=false;
        if(dubai_test)
        {    
            try {
                if (dubai_sok == null) {
                    // The wait dialog is painted at once with update(getGraphics()), because the
                    // socket connect below blocks this thread and no repaint could happen before
                    // it returns.
                    JDialog jde = new please_wait(null, "Other Connection...", false);
                    jde.setVisible(true);
                    jde.update(jde.getGraphics());
                    // The host is the untrimmed content of install/other_server.txt and the port
                    // is 80. The socket is stored so that later calls skip the connect.
                    dubai_sok = new java.net.Socket(read_setting("other_server.txt"), 80);
                    jde.dispose();
                }

                // Any exception, such as an unreadable settings file or a failed connect, jumps
                // past this and leaves javab false.
                if (all_menu_vorod_test) {
                    if (pub_var.dubai_sok.isConnected()) {
                        javab = true;
                    }
                    else{
                        javab=false;
                    }
                } else {
                    javab = true;
                }
            }catch(Exception ex){}
            // Without a usable connection the program shows the fixed message and ends the JVM
            // with status 0.
            if(!javab)
            {  
            javax.swing.JOptionPane.showMessageDialog(null,"Please Call  00000000000");
            System.exit(0);
            }

       }
    }
    public static void sort_table(QueryDataSet qdatas,String field)
    {
        // Sorts on the single given column with an unnamed descriptor, replacing any earlier sort.
        qdatas.setSort(new SortDescriptor("",new String[]{field},new boolean[]{false}, null, 0)); 
        // Moves to the first row of the new order so that callers start reading from the top.
        qdatas.first();
    }

        
        

}
