package first;
import com.borland.dbswing.JdbTable;
import com.borland.dx.sql.dataset.QueryDataSet;
import date_tools.def_sanad_fact_check_no;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

import variables.pub_var;

public class proforma extends JDialog {
  Double double_class = new Double(0.0);
  NumberFormat nf = NumberFormat.getInstance();
  boolean sw = false;
  JdbTable jdbTable1 = new JdbTable();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  Color abi = new Color(0, 0, 120);
  boolean send_f2 = false;
  JTextField txt_nam = new JTextField(" ");
  JTextField txt_vahed = new JTextField(" ");
  JTextField txt_goroh = new JTextField("0");
  JTextField txt_saheb_hes = new JTextField(" ");
  JLabel txt_saheb_nam = new JLabel(" ");
  JTextField txt_noe_pol = new JTextField(" ");

  int item_no = 1;

  int kol_cod = 0;

  /**
   * Uses a 1-based start and a length, so substr("abcdef", 2, 3) returns "bcd"; throws if beg < 1
   * or beg + tol - 1 passes the end.
   */
  static String substr(String in, int beg, int tol) {
    return in.substring(beg - 1, beg + tol - 1);
  }

  /**
   * Every cell is painted with the same text field, so each call must reset text and both colours
   * before returning it.
   */
  public class PersianRender implements TableCellRenderer {
    JTextField n_lable;
    public PersianRender(JTextField in_lable) {
      n_lable = in_lable;
      n_lable.setFont(pub_var.times_plain20);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setBorder(BorderFactory.createBevelBorder(
         -1, pub_var.sefid, pub_var.sefid, pub_var.sefid,
          pub_var.sefid));
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // Null values show as blanks so the cell never keeps the previous cell's text.
      if (val != null && val.toString() != null) {
        n_lable.setText(val.toString());
      }
      else {
        n_lable.setText("          ");

      }
      if (isSelected) {
        // Painting also records the selected row, and the focused column, in the dialog's rowno
        // and colno fields.
        rowno = row;
        if (hasFocus) {
          colno = column;
          n_lable.setForeground(Color.white);
          n_lable.setBackground(Color.orange.darker());
        }
        else {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        n_lable.setForeground(Color.white);
        n_lable.setBackground(abi);
      }
      return n_lable;
    }

  }

  /**
   * Shares a single label across all cells, like PersianRender, so text and colours are reset on
   * every call.
   */
  public class NumberRender implements TableCellRenderer {
    JLabel d_lable;
    public NumberRender(JLabel in_lable) {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.nazanin.deriveFont(27.0F));
      d_lable.setHorizontalAlignment(JLabel.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
        boolean isSelected, boolean hasFocus, int row, int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");

      }
      // The blank placeholder is skipped; any other text must parse as a Double, so a non-numeric
      // value throws here.
      if (d_lable.getText().toString().trim().length() != 0) {
        d_lable.setText(nf.format(double_class.valueOf(d_lable.getText())));
      }

      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          d_lable.setForeground(Color.white);
          d_lable.setBackground(Color.orange.darker());
        }
        else {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        d_lable.setForeground(Color.white);
        d_lable.setBackground(abi);
      }
      return d_lable;
    }

  }

  int rowno = 0;
  int colno = 0;
  JLabel tot_ted = new JLabel("");
  JLabel tot_mab = new JLabel("");
  BigDecimal v_ted = new java.math.BigDecimal(0);
  BigDecimal v_mab = new java.math.BigDecimal(0);
  //==============================================================================
  public void set_tah_jam() {
    // With no rows, the totals labels keep their previous text.
    if (queryDataSet1.getRowCount() != 0) {

      v_ted = BigDecimal.valueOf(0);
      v_mab = BigDecimal.valueOf(0);
      // The current row is saved so the loop's cursor movement can be undone afterwards.
      int r = queryDataSet1.row();
      queryDataSet1.first();
      while (queryDataSet1.inBounds()) {
        // Rows are created with zero tedad and mablagh, so the sums do not meet null from new
        // rows.
        v_ted = v_ted.add(queryDataSet1.getBigDecimal("tedad"));
        v_mab = v_mab.add(queryDataSet1.getBigDecimal("mablagh"));

        queryDataSet1.next();
      }
      tot_ted.setText(nf.format(v_ted));
      // This reads sabtsefaresh_haz_haml from the row the cursor stands on when the loop ends,
      // before goToRow restores the saved row.
      tot_mab.setText(nf.format(v_mab.add(queryDataSet1.
          getBigDecimal("sabtsefaresh_haz_haml"))));
      jdbTable1.requestFocus(true);
      queryDataSet1.goToRow(r);
      jdbTable1.repaint();
    }
  }

  int vfactno=0;
  def_sanad_fact_check_no def = new def_sanad_fact_check_no();
//==============================================================================
  protected void add_befo(KeyEvent e) {
    queryDataSet1.insertRow(true);
    // Every new row gets its id from def_proform and the current kol, factno and account values.
    queryDataSet1.setInt("row_id", def.def_proform());
    queryDataSet1.setInt("kol", kol_cod);
    queryDataSet1.setInt("factno", vfactno);
    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText().trim());
    // Numeric fields start at zero so set_tah_jam can add them.
    queryDataSet1.setBigDecimal("vazn", new BigDecimal(0));

    queryDataSet1.setBigDecimal("tedad", new BigDecimal(0));
    queryDataSet1.setBigDecimal("fi", new BigDecimal(0));
    queryDataSet1.setBigDecimal("mablagh", new BigDecimal(0));

    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);

    send_f2 = true;
    // Rewrites the pressed key so that listeners handling the event after this one receive F2;
    // send_f2 records that this happened.
    e.setKeyCode(KeyEvent.VK_F2);

  }
//==============================================================================
  protected void add_end(KeyEvent e) {
    // Moving to the last row first makes insertRow(false) append after it.
    queryDataSet1.last();
    queryDataSet1.insertRow(false);
    queryDataSet1.setInt("row_id", def.def_proform());
    queryDataSet1.setInt("kol", kol_cod);
    queryDataSet1.setInt("factno", vfactno);
    queryDataSet1.setString("saheb_hes", txt_saheb_hes.getText());
    queryDataSet1.setString("saheb_nam", txt_saheb_nam.getText().trim());
    queryDataSet1.setBigDecimal("vazn", new BigDecimal(0));

    queryDataSet1.setBigDecimal("tedad", new BigDecimal(0));
    queryDataSet1.setBigDecimal("fi", new BigDecimal(0));
    queryDataSet1.setBigDecimal("mablagh", new BigDecimal(0));
    item_no = 10;
    e.setKeyCode(KeyEvent.VK_F2);
    send_f2 = true;
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
  }

//==============================================================================
  protected void del_art(KeyEvent e) {
    // The selection is moved to the current row before deleting and then to whichever row the
    // cursor lands on afterwards.
    int row = 0;
    row = queryDataSet1.row();
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
    queryDataSet1.deleteRow();
    row = queryDataSet1.row();
    item_no = 10;
    jdbTable1.changeSelection(queryDataSet1.row(), 0, false, true);
  }

   /**
    * sw ends true only if every check passes; all checks still run, so several messages can appear
    * in one call.
    */
   void test_aghlam() {

    sw = true;
    if(txt_noe_pol.getText().trim().length()==0) {
      sw=false;
      JOptionPane.showMessageDialog(null,"\u0646\u0648\u0639 \u0627\u0631\u0632 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      }
    if (txt_nam.getText().trim().length() == 0) {
      JOptionPane.showMessageDialog(null,
          "  \u0646\u0627\u0645 \u06a9\u0627\u0644\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      sw = false;
    }
     if (txt_goroh.getText().trim().length() == 0) {
// The loop body runs exactly once because of the break.
while(true) {
      JOptionPane.showMessageDialog(null,
          "   \u06af\u0631\u0648\u0647 \u06a9\u0627\u0644\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      sw = false;
       break;
}
     }


    if (txt_vahed.getText().trim().length() == 0) {
      JOptionPane.showMessageDialog(null,
          "   \u0648\u0627\u062d\u062f \u06a9\u0627\u0644\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
      sw = false;
    }

      if(queryDataSet1.rowCount()<=1 && queryDataSet1.getBigDecimal("tedad").intValue()==0) {
      }

 }
}
