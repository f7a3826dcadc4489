package first;

import static first.test_tools.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import variables.pub_var;

/**
 * Menus goz (trial balances, closing), per (personnel) and zem (guarantee letters): each dialog is
 * built with the arguments frame1 gives it, on a company file of the CI MariaDB (acc/acc). A timer
 * answers the modal prompts the way a user would and closes the message boxes, keeping their text.
 */
public class goz_per_zem_Test
{
  static final int CODE = 1101;
  static final Deque<String> answers = new ArrayDeque<String>();
  static final List<String> messages = new ArrayList<String>();
  static Timer robot;
  static String shown = "";
  static Window picked;

  @BeforeClass
  public static void company() throws Exception
  {
    login();
    make_company(CODE, "goz per zem");
    sherk_nam.open_parvandeh(CODE, "goz per zem");
    fonts();
    robot = closer(150, messages, goz_per_zem_Test::answer);
  }

  @AfterClass
  public static void drop_company() throws Exception
  {
    robot.stop();
    close_company(CODE);
  }

  /** yes/no is answered yes, prompts get the next answer or Esc; true when the window was answered */
  static boolean answer(Window w)
  {
    if (w instanceof sherk_nam && w != picked)
    {
      final sherk_nam sn = (sherk_nam) w;
      picked = sn;
      SwingUtilities.invokeLater(() -> sn.select_row());
      return true;
    }
    if (w instanceof date_tools.get_2_date && answers.size() >= 2)
    {
      final JTextField r = field(w, "rcvd_field"), t = field(w, "wrtd_field");
      r.setText(answers.poll());
      t.setText(answers.poll());
      SwingUtilities.invokeLater(() -> { key(r, KeyEvent.VK_ENTER); key(t, KeyEvent.VK_ENTER); });
      return true;
    }
    if (w instanceof def_gor && ((def_gor) w).def_sel == 1)
    {
      final def_gor dg = (def_gor) w;
      SwingUtilities.invokeLater(() -> key(dg.jtable, KeyEvent.VK_ENTER));
      return true;
    }
    if (w instanceof traz_kol)
    {
      final traz_kol tk = (traz_kol) w;
      shown = rows(tk.qds_hesab_kol, "mand_bed", "mand_bes");
      SwingUtilities.invokeLater(() -> tk.exit_proc());
      return true;
    }
    if (w instanceof date_tools.peigam || w instanceof date_tools.if_chap)
    {
      if (w instanceof date_tools.peigam)
      {
        // a message box still being built has no label yet: it is answered on a later round
        javax.swing.JLabel l = find(w, javax.swing.JLabel.class);
        if (l == null)
          return false;
        messages.add(l.getText());
      }
      click(w, "بله");
    }
    else if (w instanceof date_tools.get_code || w instanceof date_tools.get_string_long || w instanceof date_tools.get_string)
    {
      final JTextField f = find(w, JTextField.class);
      final String a = answers.poll();
      if (a != null)
        f.setText(a);
      // later, so a message box the key opens does not hold this timer
      SwingUtilities.invokeLater(() -> key(f, a == null ? KeyEvent.VK_ESCAPE : KeyEvent.VK_ENTER));
      return true;
    }
    return false;
  }

  /** The main window as main_proc opens it, on this class's company file (password 1234). */
  static frame1 main_window() throws Exception
  {
    String qs = pub_var.sherk_n_qs;
    pub_var.customer_pass = "1234";
    pub_var.sherk_n_qs = " where code=" + CODE;
    frame1 f = new frame1();
    pub_var.sherk_n_qs = qs;
    return f;
  }

  static void hes(int k, int m, int t, String n) throws Exception
  {
    sql("insert into hesab (kol,moin,taf,name) values (?,?,?,?)", k, m, t, n);
  }

  static void art(int sn, int ar, String tarykh, String hes, int bed, int bes) throws Exception
  {
    sql("insert into asnad (sanadno, articlno, tarykh, hesabno, hes_name, mab_bed, mab_bes, sharh, tike) values (?,?,?,?,'n',?,?,?,' ')",
        sn, ar, tarykh, hes, bed, bes, "s" + sn);
  }

  static String rows(QueryDataSet q, String... cols)
  {
    StringBuilder s = new StringBuilder();
    q.first();
    while (q.inBounds())
    {
      s.append(q.getInt("kol")).append('-').append(q.getInt("moin")).append('-').append(q.getInt("taf"));
      for (String c : cols)
        s.append(' ').append(q.getBigDecimal(c).stripTrailingZeros().toPlainString());
      s.append(';');
      q.next();
    }
    return s.toString();
  }

  // the window events of the dialogs closed so far first: a dialog built on this thread while the
  // event thread closes another ownerless one deadlocks on the shared owner
  static void settle() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Before
  public void rows() throws Exception
  {
    settle();
    Statement st = pub_var.conn_data.createStatement();
    for (String t : new String[] {"hesab", "asnad", "clip_board", "personel", "goroh", "zemanat"})
      st.execute("delete from " + t);
    hes(1, 0, 0, "cash"); hes(1, 1, 0, "box"); hes(1, 1, 1, "box a"); hes(1, 1, 2, "box b");
    hes(2, 0, 0, "bank"); hes(2, 1, 0, "melli"); hes(2, 1, 1, "branch");
    hes(3, 0, 0, "capital"); hes(3, 1, 0, "owners"); hes(3, 1, 1, "owner a");
    art(1, 1, "1402/01/05", "1   -1   -1   ", 1000, 0);
    art(1, 2, "1402/01/05", "3   -1   -1   ", 0, 1000);
    art(2, 1, "1402/02/10", "2   -1   -1   ", 300, 0);
    art(2, 2, "1402/02/10", "1   -1   -2   ", 0, 300);
    // after the period
    art(3, 1, "1403/01/10", "1   -1   -1   ", 77, 0);
    art(3, 2, "1403/01/10", "3   -1   -1   ", 0, 77);
    // the next voucher posted is number 4, as after the three above
    st.execute("update shomareh set sanadno=3, zemanat=0");
    st.close();
    messages.clear();
    answers.clear();
    pub_var.date_roz = "1402/06/15";
  }

  // goz1, goz2, goz33_*: frame1.get_dore_traz copies the period asked into rcvdd / wrtdd
  @Test
  public void trial_balances_sum_the_period_per_level() throws Exception
  {
    pub_var.rcvdd = "1402/01/01";
    pub_var.wrtdd = "1402/12/29";
    traz_kol tk = new traz_kol(false, null, "", true, 0);
    assertEquals("2-0-0 300 0 300 0;3-0-0 0 1000 0 1000;1-0-0 1000 300 700 0;9999-0-0 1300 1300 1000 1000;",
        rows(tk.qds_hesab_kol, "mab_bed", "mab_bes", "mand_bed", "mand_bes"));

    // Enter on kol 1 and then on its moin
    traz_moin_adi tm = new traz_moin_adi(false, tk, "cash", true, 1, 0);
    assertEquals("1-1-0 700 0;0-9999-0 700 0;", rows(tm.qds_hesab_moi, "mand_bed", "mand_bes"));
    traz_taf tt = new traz_taf(false, tm, "box", true, 1, 1, 0);
    assertEquals("1-1-1 1000 0;1-1-2 0 300;9999-9999-9999 1000 300;", rows(tt.qds_hesab_taf, "mand_bed", "mand_bes"));
    tt.dispose();
    tm.dispose();
    tk.dispose();

    traz_4 t4 = new traz_4(false, null, "تراز معین", true, 2);
    assertTrue(rows(t4.qds_hesab_kol, "mand_bed", "mand_bes").endsWith("1-1-0 700 0;1-0-0 700 0;0-0-0 1000 1000;"));
    t4.dispose();
  }

  // goz2's F8: a page the print system asks for once is drawn
  @Test
  public void a_balance_page_asked_for_once_is_drawn() throws Exception
  {
    if (javax.print.PrintServiceLookup.lookupDefaultPrintService() != null)
      return;
    pub_var.rcvdd = "1402/01/01";
    pub_var.wrtdd = "1402/12/29";
    traz_kol tk = new traz_kol(false, null, "", true, 1);
    teltevia.traz_4_chap p = new teltevia.traz_4_chap(null, "", true, tk.qds_hesab_kol, 1);
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(900, 700, java.awt.image.BufferedImage.TYPE_INT_RGB);
    p.print(img.createGraphics(), new java.awt.print.PageFormat(), 0);
    p.dispose();
    tk.dispose();
    // the page number strip, 555 below the printable area's corner (72, 72)
    assertEquals(java.awt.Color.yellow.getRGB(), img.getRGB(300, 72 + 560));
  }

  // goz1 from the main window: the period asked goes to the balance (a day of 45 is refused first)
  @Test
  public void main_window_asks_the_period_of_the_balance() throws Exception
  {
    frame1 f = main_window();
    answers.add("45");
    answers.add("1402/12/29");
    answers.add("1402/02/01");
    answers.add("1402/12/29");
    f.goz1.doClick();
    assertEquals("[بیشتر از 31 روز مورد قبول نمیباشد]", messages.toString());
    assertEquals("1402/02/01 1402/12/29", pub_var.rcvdd + " " + pub_var.wrtdd);
    // the zero balance answered "yes": kol 3 has nothing in the period and is left out
    assertEquals("2-0-0 300 0;1-0-0 0 300;9999-0-0 300 300;", shown);
    f.dispose();
  }

  // goz3_1 ticks the headings (F2 on a kol ticks its leaves), goz3_2 closes them against the account asked for
  @Test
  public void profit_and_loss_closes_the_ticked_accounts() throws Exception
  {
    def_kala dk = new def_kala(null, "انتخاب سرفصلهای مورد نظر", true, false, "", "", 1);
    // the kol rows are by name: bank, capital, cash
    dk.tb.changeSelection(2, 4, false, false);
    key(dk.tb, KeyEvent.VK_F2);
    dk.dispose();
    settle();
    traz_delkhah td = new traz_delkhah(null, "", true, "3-1-1");
    assertEquals("1-1-1 1077 0;1-1-2 0 300;3-1-1 0 777;", rows(td.qds_hesab_kol, "mand_bed", "mand_bes"));
    // F1 posts it; the articles keep the default description
    answers.add("");
    key(td.jdbTable_kol, KeyEvent.VK_F1);
    assertEquals("1077.0 1077.0 3", one("select concat(sum(mab_bed),' ',sum(mab_bes),' ',count(*)) from asnad where sharh='بستن حساب'"));
    assertEquals("777.0", one("select mab_bed from asnad where sharh='بستن حساب' and hesabno='3   -1   -1   '"));
    td.dispose();
  }

  // goz4 fills the clipboard, goz5 posts the closing voucher balanced on the code asked for
  @Test
  public void closing_voucher_from_the_clipboard() throws Exception
  {
    new ekhtetamieh().calcul_mandeh();
    assertEquals("4", one("select count(*) from clip_board"));
    assertEquals("1377.0 1377.0", one("select concat(sum(mab_bed),' ',sum(mab_bes)) from clip_board"));
    // an unknown code first: the prompt says so and stays open
    answers.add("9-9-9");
    answers.add("3-1-1");
    new ekhtetamieh().sabt_sanad_traz(-1);
    assertTrue(messages.contains("کد حساب اشتباه میباشد"));
    assertEquals("1377.0 1377.0 4", one("select concat(sum(mab_bed),' ',sum(mab_bes),' ',count(*)) from asnad where sharh='اختتامیه'"));
  }

  static void staff(def_personel_vorod pv, String gor, String code, String name, String ezaf, String takhir, String padash)
  {
    def_personel_vorod_new pn = new def_personel_vorod_new(null, "جدید", true, pv.queryDataSet1);
    pn.txt_goroh_cod.setText(gor);
    key(pn.txt_goroh_cod, KeyEvent.VK_ENTER);
    pn.txt_saheb_cod.setText(code);
    pn.txt_saheb_nam.setText(name);
    pn.sal_field.setText("1402");
    pn.mah_field.setText("6");
    pn.txt_ezaf_kar.setText(ezaf);
    pn.txt_takhir.setText(takhir);
    pn.txt_padash.setText(padash);
    key(pn.txt_goroh_cod, KeyEvent.VK_F2);
  }

  // per3 work group, per1 the month's attendance and pay
  @Test
  public void staff_pay_of_the_month_is_posted() throws Exception
  {
    hes(4, 0, 0, "costs"); hes(4, 1, 0, "salaries"); hes(4, 1, 1, "salary");
    hes(5, 0, 0, "staff"); hes(5, 1, 0, "payable"); hes(5, 1, 1, "staff a"); hes(5, 1, 2, "staff b");
    pub_var.hazine_hogog = "4   -1   -1   ";

    def_gor dg = new def_gor(null, "تعریف گروه های کاری", true, 0);
    key(dg.jtable, KeyEvent.VK_INSERT);
    dg.qds_list.setString("name", "office");
    dg.qds_list.setBigDecimal("base_income", new java.math.BigDecimal(5000));
    dg.qds_list.setInt("maskan", 100);
    dg.qds_list.setInt("olad", 50);
    dg.qds_list.setInt("khar_bar", 20);
    dg.qds_list.setInt("sayer", 30);
    dg.qds_list.setInt("mozd_ezaf", 600);
    dg.qds_list.setInt("jar_takhir", 120);
    dg.qds_list.setInt("day_long", 8);
    key(dg.jtable, KeyEvent.VK_ESCAPE);
    assertEquals("1 office", one("select concat(code,' ',name) from goroh"));

    settle();
    def_personel_vorod pv = new def_personel_vorod(null, "ثبت حضور و غیاب ماهانه افراد", true);
    // a group code that is not defined
    def_personel_vorod_new pn = new def_personel_vorod_new(null, "جدید", true, pv.queryDataSet1);
    pn.txt_goroh_cod.setText("7");
    key(pn.txt_goroh_cod, KeyEvent.VK_ENTER);
    // F1 picks it from the work groups instead
    key(pn.txt_goroh_cod, KeyEvent.VK_F1);
    assertEquals("1 office", pn.txt_goroh_cod.getText() + " " + pn.txt_goroh_nam.getText());
    pn.dispose();
    staff(pv, "1", "5   -1   -1   ", "staff a", "2", "1", "0");
    staff(pv, "1", "5   -1   -2   ", "staff b", "0", "0", "500");
    key(pv.jdbTable1, KeyEvent.VK_ESCAPE);
    assertTrue(messages.contains("گروه کاری با این کد تعریف نشده"));
    // 2 h overtime 1200, 1 h late -120, fixed 5200; the other 5200 + reward 500
    assertEquals("6280.0 5700.0", one("select group_concat(jam order by hes_code separator ' ') from personel where sal=1402 and mah=6"));
  }

  // per1: half an hour late at 100000 an hour costs 50000; the minute rate keeps its fraction
  @Test
  public void staff_fine_for_minutes_keeps_the_fraction_of_the_hourly_rate() throws Exception
  {
    hes(5, 0, 0, "staff"); hes(5, 1, 0, "payable"); hes(5, 1, 1, "staff a");
    sql("insert into goroh (code, name, jar_takhir, day_long) values (1, 'office', 100000, 8)");
    settle();
    def_personel_vorod pv = new def_personel_vorod(null, "ثبت حضور و غیاب ماهانه افراد", true);
    staff(pv, "1", "5   -1   -1   ", "staff a", "0", "0.30", "0");
    key(pv.jdbTable1, KeyEvent.VK_ESCAPE);
    assertEquals("-50000.0", one("select jam from personel where sal=1402 and mah=6"));
  }

  // per3 from the main window typed with real keys: Ins opens the new row's name, each Enter takes a value
  // and opens the next column to the left, the last one back to the name
  @Test
  public void main_window_work_groups_typed_with_ins_and_enter() throws Exception
  {
    main = main_window();
    open("per3", def_gor.class);
    typed("\u009boffice\n1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n\u009bshop\n21\n22\n23\n24\n25\n26\n27\n28\n29\n30\n31\n\u001b");
    closed();
    main.dispose();
    assertEquals("11|10|9|8|7.0|6|5|4|3|2|1|office|1,31|30|29|28|27.0|26|25|24|23|22|21|shop|2",
        test_tools.rows(pub_var.conn_data, "select * from goroh order by code"));
  }

  // per2 from the main window: the month asked (today's), both staff ticked; the voucher credits them
  @Test
  public void main_window_credits_the_staff_with_their_pay() throws Exception
  {
    Statement st = pub_var.conn_data.createStatement();
    hes(4, 0, 0, "costs"); hes(4, 1, 0, "salaries"); hes(4, 1, 1, "salary");
    hes(5, 0, 0, "staff"); hes(5, 1, 0, "payable"); hes(5, 1, 1, "staff a"); hes(5, 1, 2, "staff b");
    st.execute("insert into personel (sal, mah, hes_code, hes_name, jam) values (1402,6,'5   -1   -1   ','staff a',6280),(1402,6,'5   -1   -2   ','staff b',5700)");
    st.execute("update parameters set hazine_hogog='4   -1   -1   '");
    frame1 f = main_window();
    pub_var.date_roz = "1402/06/15";
    Thread click = new Thread(f.per2::doClick);
    click.start();
    for (int i = 0; i < 200 && click.isAlive(); i++)
    {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof date_tools.get_sal_mah)
        {
          key(field(w, "rcvd_field"), KeyEvent.VK_ENTER);
          key(field(w, "wrtd_field"), KeyEvent.VK_ENTER);
        }
        else if (w.isShowing() && w instanceof sabt_sanad_hogog)
          for (int k : new int[] {KeyEvent.VK_INSERT, KeyEvent.VK_INSERT, KeyEvent.VK_ESCAPE})
            key(((sabt_sanad_hogog) w).jdbTable1, k);
    }
    assertEquals("5   -1   -1 0.0 6280.0;4   -1   -1 6280.0 0.0;5   -1   -2 0.0 5700.0;4   -1   -1 5700.0 0.0", one("select group_concat(trim(hesabno),' ',mab_bed,' ',mab_bes order by articlno separator ';') from asnad where sharh like '%6/1402%'"));
    assertEquals("0", one("select count(*) from personel where sanadno=0"));
    f.dispose();
  }

  static void letter(zemanat_dar z, String no, String mablagh, String pish)
  {
    zemanat_dar_new zn = new zemanat_dar_new(null, "جدید", true, z.queryDataSet1, true);
    zn.txt_wrtd.setText("1402/09/30");
    zn.txt_zem_code.setText("6   -1   -1   ");
    zn.txt_zem_name.setText("letters");
    zn.txt_bank_code.setText("2   -1   -1   ");
    zn.txt_bank_name.setText("branch");
    zn.txt_kala_code.setText("4   -1   -1   ");
    zn.txt_kala_name.setText("salary");
    zn.txt_tarkhis_code.setText("5   -1   -1   ");
    zn.txt_tarkhis_name.setText("staff a");
    zn.txt_zem_no.setText(no);
    zn.txt_mablagh.setText(mablagh);
    zn.txt_mab_pish.setText(pish);
    for (JTextField f : new JTextField[] {zn.txt_karmozd, zn.txt_tambr, zn.txt_safte, zn.txt_mab_tasv, zn.txt_mab_jarime, zn.txt_mab1})
      f.setText("0");
    zn.txt_tarykh1.setText("1402/07/01");
    key(zn.txt_wrtd, KeyEvent.VK_F2);
    zn.dispose();
  }

  // zem1 register with its new-letter dialog, zem2 issue voucher, zem6 refuses a letter with no settlement amount
  @Test
  public void guarantee_letters_are_registered_and_posted() throws Exception
  {
    hes(6, 0, 0, "guarantees"); hes(6, 1, 0, "given"); hes(6, 1, 1, "letters");
    hes(4, 0, 0, "costs"); hes(4, 1, 0, "salaries"); hes(4, 1, 1, "salary");
    hes(5, 0, 0, "staff"); hes(5, 1, 0, "payable"); hes(5, 1, 1, "staff a");

    zemanat_dar z = new zemanat_dar(null, "ضمانت نامه", true);
    // no guarantee number: the form is not taken
    letter(z, " ", "100,000", "10,000");
    assertEquals(0, z.queryDataSet1.rowCount());
    assertTrue(messages.contains("تمامی اقلام پر نمیباشند"));
    letter(z, "1205", "100,000", "10,000");
    letter(z, "1206", "40,000", "4,000");
    z.queryDataSet1.saveChanges();
    z.dispose();
    assertEquals("1205:100000.0:1 1206:40000.0:2", one("select group_concat(zem_no,':',mablagh,':',radif order by radif separator ' ') from zemanat"));

    settle();
    sabt_sanad_zemanat zs = new sabt_sanad_zemanat(null, "ثبت سند صدور", true, 1);
    key(zs.jdbTable1, KeyEvent.VK_ESCAPE);
    // per letter: advance paid from the bank, the letter's amount against the clearing account
    assertEquals("2", one("select count(*) from zemanat where vaziat_cod=2 and sanad_pish<>0"));
    String issue = "from asnad where sanadno=(select max(sanad_pish) from zemanat)";
    assertEquals("154000.0 154000.0 8", one("select concat(sum(mab_bed),' ',sum(mab_bes),' ',count(*)) " + issue));

    // Tab looks a guarantee number up (zem_no is text in the table, compared as a number)
    settle();
    zs = new sabt_sanad_zemanat(null, "ثبت سند تمدید", true, 2);
    answers.add("1206");
    key(zs.jdbTable1, KeyEvent.VK_TAB);
    assertEquals(1, zs.rec_no);
    answers.add("999");
    key(zs.jdbTable1, KeyEvent.VK_TAB);
    assertTrue(messages.contains("موردی در جستجو یافت نشد"));
    zs.exit_proc(-1);

    settle();
    zs = new sabt_sanad_zemanat(null, "ثبت سند تسویه", true, 5);
    key(zs.jdbTable1, KeyEvent.VK_INSERT);
    key(zs.jdbTable1, KeyEvent.VK_ESCAPE);
    assertTrue(messages.contains("مبلغ تسویه خالی میباشد"));
    assertEquals("0", one("select count(*) from zemanat where sanad_tas<>0"));
  }

  // F9 in the detail balance: every ticked account gets its own two articles, and the balances are shown again
  @Test
  public void detail_balance_posts_the_ticked_accounts_in_one_voucher() throws Exception
  {
    pub_var.rcvdd = "1402/01/01";
    pub_var.wrtdd = "1402/12/29";
    traz_taf tt = new traz_taf(false, null, "box", true, 1, 1, 0);
    answers.add("3-1-1");
    edt(() -> {
      tt.qds_hesab_taf.first();
      key(tt.jdbTable_taf, KeyEvent.VK_INSERT);
      key(tt.jdbTable_taf, KeyEvent.VK_INSERT);
      key(tt.jdbTable_taf, KeyEvent.VK_F9);
    });
    assertEquals("1,2,3,4", one("select group_concat(cast(articlno as signed) order by articlno) from asnad where sanadno=4"));
    assertEquals("1-1-1 0 0;1-1-2 0 0;9999-9999-9999 0 0;", rows(tt.qds_hesab_taf, "mand_bed", "mand_bes"));
    assertEquals("10", one("select count(*) from asnad"));
    tt.dispose();
  }

  // zem1: a letter with no advance typed is saved whole, the advance at 0
  @Test
  public void guarantee_letter_without_an_advance_is_saved_whole() throws Exception
  {
    zemanat_dar z = new zemanat_dar(null, "ضمانت نامه", true);
    letter(z, "1207", "50,000", " ");
    z.queryDataSet1.saveChanges();
    z.dispose();
    assertEquals("1207 0.0 1402/07/01", one("select concat(zem_no,' ',mab_pish,' ',tarykh1) from zemanat"));
  }
}
