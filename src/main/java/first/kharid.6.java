package first;
import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.get_bon;
import date_tools.get_code_date;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import variables.pub_var;

public class kharid extends JDialog {
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet queryDataSet1 = new QueryDataSet();
    JTextField vfactno = new JTextField(" ");
    JTextField vsaheb_cod = new JTextField(" ");
    int tbon_cod = 0;
    String tbon_nam = "";
    boolean send_f2 = true;
    void show_dafater() {
        int L = (Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2;
        JDialog get_para = new get_code_date(null, vsaheb_cod.getText(), true);
        get_para.setLocation(L, 300);
        get_para.setSize(400, 235);
        get_para.setVisible(true);
        get_para = null;
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int height = (scr_dim.height * 96) / 100;
        int width = (scr_dim.width);
        // Opens the daftar view only when the dialog above left a non-zero pub_var.kol_cod.
        if (pub_var.kol_cod != 0) {
            JDialog jd = new show_daftar(null, "inee", true, null);
            jd.setSize(width, height);
            jd.setDefaultCloseOperation(2);
            jd.setVisible(true);
            jd = null;
        }
    }

    private void sabt_barname(int noe, int factno) {
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (scr_dim.width);
        int height = (scr_dim.height * 91) / 100;
        JDialog jd_bar = new get_barname(null, "inee", true, 3,
                                         Integer.valueOf(vfactno.getText().trim()));
        // The dialog takes 93% of the screen width and is centred horizontally; for a width of
        // 1000 that is 930 wide at x=35.
        jd_bar.setSize( (width * 93) / 100, height);
        jd_bar.setDefaultCloseOperation(2);
        jd_bar.setTitle("");
        jd_bar.setLocation((width - (width * 93) / 100) / 2, 20);
        jd_bar.setVisible(true);
    }

    private void get_bongah(String k_c,String k_n , int lcode,String lname ) {
        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (scr_dim.width);
        int height = (scr_dim.height * 40) / 100;
        // Resets both fields so an earlier pick cannot end the loop before the user chooses.
        tbon_cod = 0;
        tbon_nam = "";
        // Keeps reopening the picker until it leaves a non-zero code in pub_var.temp_int; zero is
        // taken to mean nothing was picked.
        while (tbon_cod == 0) {
            JDialog jd = new get_bon(null, "inee", true, k_c, k_n , lcode, lname, 0);
            // For a width of 1400 this gives 1400/7 + 1400/4 + 60 = 200 + 350 + 60 = 610.
            jd.setSize(width / 7 + width / 4 + 60, height + 2);
            jd.setDefaultCloseOperation(2);
            jd.setTitle("");
            jd.setVisible(true);
            tbon_cod = pub_var.temp_int;
            tbon_nam = pub_var.temp_str;
            if (tbon_cod == 0)
                JOptionPane.showMessageDialog(null,
                        "حتما باید یکی از انبارها را انتخاب نمائید");
        }
    }
    // rebuilds the rows with an empty row inserted before the current one
    protected void add_befo(KeyEvent e) {
        QueryDataSet temp = new QueryDataSet();
        // The filter factno=-1 is used to open an empty dataset that has the kharid columns, which
        // serves as scratch storage.
        pub_var.query(temp, "select * from kharid where factno=-1");
        temp.open();
        temp.setRowId("factno",true);
        int cur = queryDataSet1.getRow();
        queryDataSet1.first();
        while (queryDataSet1.getRow()<cur)
        {
          temp.insertRow(false);
          temp.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("mablagh"));
          temp.setBigDecimal("fi", queryDataSet1.getBigDecimal("fi"));
          temp.setBigDecimal("tedad", queryDataSet1.getBigDecimal("tedad"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          // Warehouse columns are copied only when multy_anbar is on.
          if (pub_var.multy_anbar) {
            temp.setString("bon_name", queryDataSet1.getString("bon_name"));
            temp.setInt("bon_code", queryDataSet1.getInt("bon_code"));
          }
          queryDataSet1.next();
        }
        // The blank row goes at position cur; only kala_hes is set, to an empty string, so the
        // numeric columns keep their defaults.
        temp.insertRow(false);
        temp.setString("kala_hes","");
        // Copies the current row and all rows after it, so each of them moves down by one
        // position.
        while (queryDataSet1.getRow()>=cur && queryDataSet1.inBounds())
        {
          temp.insertRow(false);
          temp.setBigDecimal("mablagh", queryDataSet1.getBigDecimal("mablagh"));
          temp.setBigDecimal("fi", queryDataSet1.getBigDecimal("fi"));
          temp.setBigDecimal("tedad", queryDataSet1.getBigDecimal("tedad"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          temp.setString("kala_nam", queryDataSet1.getString("kala_nam"));
          temp.setString("kala_hes", queryDataSet1.getString("kala_hes"));
          if (pub_var.multy_anbar) {
            temp.setString("bon_name", queryDataSet1.getString("bon_name"));
            temp.setInt("bon_code", queryDataSet1.getInt("bon_code"));
          }
          queryDataSet1.next();
        }
        // Cancels any pending edit before clearing, so the rows are rebuilt from temp alone.
        queryDataSet1.cancel();
        queryDataSet1.deleteAllRows();
        temp.first();
        while (temp.inBounds())
        {
          queryDataSet1.insertRow(false);
          queryDataSet1.setBigDecimal("mablagh", temp.getBigDecimal("mablagh"));
          queryDataSet1.setBigDecimal("fi", temp.getBigDecimal("fi"));
          queryDataSet1.setBigDecimal("tedad", temp.getBigDecimal("tedad"));
          queryDataSet1.setString("kala_nam", temp.getString("kala_nam"));
          queryDataSet1.setString("kala_hes", temp.getString("kala_hes"));
          queryDataSet1.setString("kala_nam", temp.getString("kala_nam"));
          queryDataSet1.setString("kala_hes", temp.getString("kala_hes"));
          if (pub_var.multy_anbar) {
            queryDataSet1.setString("bon_name", temp.getString("bon_name"));
            queryDataSet1.setInt("bon_code", temp.getInt("bon_code"));
          }
          temp.next();
        }
        temp.cancel();
        temp.close();
        queryDataSet1.first();
        // Moves to the first row, then to the saved row index, which after the rebuild holds the
        // inserted empty row.
        queryDataSet1.goToRow(cur);
        // Sets the selected column to 5 when multy_anbar is on and to 4 otherwise, because that
        // mode adds warehouse columns.
        jdbTable1.changeSelection(cur, pub_var.multy_anbar ? 5 : 4, false, true);
        send_f2 = true;
        // Rewriting the key code turns this key event into F2, so later key handling treats it as
        // F2 on the new row.
        e.setKeyCode(KeyEvent.VK_F2);
    }
}
