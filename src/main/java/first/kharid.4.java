package first;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

import variables.pub_var;

/**
 * Purchase dialog: table cell renderers and the stock-balance routines
 * (recalculating stock and average purchase prices, checking whether the
 * invoice has changed, and deleting a document number).
 */
public class kharid extends JDialog {
  QueryDataSet queryDataSet1 = new QueryDataSet();
  Color abi = new Color(0, 0, 120);
  NumberFormat nf = NumberFormat.getInstance();
  Double double_class = new Double(0);
  int rowno = 0;
  int colno = 0;
  JTextField vfactno = new JTextField(" ");
  JTextField vfactdate = new JTextField(" ");
  JTextField vsaheb_cod = new JTextField(" ");
  JTextField txt_avarez = new JTextField(" ");
  JTextField txt_takhfif = new JTextField(" ");
  JLabel tot_ted = new JLabel("");
  JLabel tot_mab = new JLabel("");
  String last_saheb_cod = "";
  String last_date = "";
  BigDecimal last_avarez=new BigDecimal(0);
  BigDecimal last_takhfif=new BigDecimal(0);

  /**
   * Renderers reuse a single component for every cell. While painting a selected cell they also
   * record its row in rowno, and its column in colno when the cell has focus. These fields
   * therefore change as a side effect of repainting.
   */
  public class PersianRender implements TableCellRenderer {
    JTextField n_lable;

    public PersianRender(JTextField in_lable) {
      n_lable = in_lable;
      n_lable.setFont(pub_var.times_plain20);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setBorder(BorderFactory.createBevelBorder(-1,
          pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid));
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
      if (val != null && val.toString() != null) {
        n_lable.setText(val.toString());
      }
      else {
        // A null value shows blank padding, so no text from an earlier cell is left showing.
        n_lable.setText("          "); ;
      }

      if (isSelected) {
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

  public class english_render implements TableCellRenderer {
    JLabel e_lable;

    public english_render(JLabel en_lable) {

      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.nazanin.deriveFont(25f));
      e_lable.setHorizontalAlignment(e_lable.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {

      if (val != null && val.toString() != null) {
        e_lable.setText(val.toString());
      }
      else {
        e_lable.setText("              "); ;
      }

      if (isSelected) {
        rowno = row;
        if (hasFocus) {
          colno = column;
          e_lable.setForeground(Color.white);
          e_lable.setBackground(Color.orange.darker());
        }
        else {
          e_lable.setForeground(Color.white);
          e_lable.setBackground(pub_var.abi_brith);
        }
      }
      else {
        e_lable.setForeground(Color.white);
        e_lable.setBackground(abi);
      }
      return e_lable;
    }
  }

  public class NumberRender implements TableCellRenderer {
    JLabel d_lable;

    public NumberRender(JLabel in_lable) {

      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.nazanin.deriveFont(27f));
      d_lable.setHorizontalAlignment(d_lable.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
      if (val != null && val.toString() != null) {
        d_lable.setText(val.toString());
      }
      else {
        d_lable.setText("          ");
      }

      // The blank fallback trims to empty and is not formatted. Any other text must parse as a
      // Double, or NumberFormatException is thrown while painting.
      if (d_lable.getText().toString().trim().length() != 0) {
        d_lable.setText(nf.format(new Double(d_lable.getText())));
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

  /**
   * Returns false for invoice number 0, whatever the fields hold. Otherwise it reports a change
   * when the stored sums of mablagh and tedad differ from the totals shown, or when any header
   * field differs from its last_ value. A blank or non-numeric invoice number throws
   * NumberFormatException here.
   */
  private boolean is_changed()
  {
    boolean sw = false;
    int fnno = Integer.valueOf(vfactno.getText().trim()).intValue();
    QueryDataSet qds_last = new QueryDataSet();
    if(fnno!=0)
    {
      pub_var.query(qds_last,
                    "select sum(mablagh) ,sum(tedad) from kharid " +
                    " where factno=" + fnno);
      qds_last.open();
      qds_last.setRowId(qds_last.getColumn(0).getColumnName(), true);

      // Commas are stripped from the displayed totals before parsing. The sums are compared by
      // difference so that scale is ignored: 10.0 and 10 count as equal.
      if(qds_last.getBigDecimal(0).add(new BigDecimal(pub_var.remove_kama(tot_mab.getText())).negate()).doubleValue()==0&&
          qds_last.getBigDecimal(1).add(new BigDecimal(pub_var.remove_kama(tot_ted.getText())).negate()).doubleValue()==0   )
        sw = false;
      else
          sw = true;

        if(vsaheb_cod.getText().compareToIgnoreCase(last_saheb_cod)!=0)
             sw = true;
        if(vfactdate.getText().compareToIgnoreCase(last_date)!=0)
            sw = true;
        // The stored discount is formatted and then stripped of commas, just like the field text,
        // so both sides are compared in the same form.
        if(pub_var.remove_kama(nf.format(last_takhfif)).compareToIgnoreCase(pub_var.remove_kama(txt_takhfif.getText()))!=0)
            sw = true;
        if(pub_var.remove_kama(nf.format(last_avarez)).compareToIgnoreCase(pub_var.remove_kama(txt_avarez.getText()))!=0)
            sw = true;
    }
    return sw;
  }
  /**
   * Order matters here. The quantities stored for this invoice are first subtracted from stock,
   * then the rows now in queryDataSet1 are added. Editing an invoice therefore changes stock only
   * by the net difference. For example, stored 5 and edited 8 gives -5 then +8, a net of +3.
   */
  private void balance_mojodi(int fnno) {

    QueryDataSet qds_last = new QueryDataSet();
    pub_var.query(qds_last, "select * from kharid " +
                  " where factno=" + fnno);
    qds_last.open();
    qds_last.setRowId("factno", true);
    qds_last.first();

    String tmoj = "";
    int k = 0;
    int m = 0;
    int t = 0;
    String kala_cod = "";
    boolean eof=true;
    // An empty result skips the loop, so a new invoice subtracts nothing.
    if(qds_last.rowCount()==0)
      eof=false;
    while (eof) {
      kala_cod = qds_last.getString("kala_hes");
      tmoj = pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().
                                 trim());

      // kala_hes holds kol, moin and taf as three 4-character fields starting at positions 1, 6
      // and 11. A non-numeric field throws here and stops the rebalance partway.
      k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).intValue();
      m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).intValue();
      t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).intValue();

      try {
        // For a detail account (taf not 0), both the detail row and its taf=0 summary row are
        // changed, so the summary keeps the total of its details.
        if (t == 0)
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        else {
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi-" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        }
      }
      catch (Exception e) {
        // A failed update only shows this message and the loop goes on. Updates that already ran
        // are not undone.
        JOptionPane.showMessageDialog(null,
                                      "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
      }
      // With multiple warehouses, per-warehouse stock in moj_bon is changed by the same quantity,
      // keyed by item and bon_code.
      if(pub_var.multy_anbar)
      {
        try {
          pub_var.stmt_data.execute("update moj_bon set tedad=tedad-" + tmoj
                                    + " where kala_hes='" + kala_cod +
                                    "' AND bon_code=" +
                                    qds_last.getInt("bon_code"));

        }
        catch (Exception e) {
          JOptionPane.showMessageDialog(null,
                                        "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
        }
      }
      eof=qds_last.next();
    }

    queryDataSet1.first();

    tmoj = "";
    k = 0;
    m = 0;
    t = 0;
    kala_cod = "";
    eof=true;
    if(queryDataSet1.rowCount()==0)
      eof=false;

    // Applies the current rows in the same way, with the sign reversed.
    while (eof) {
      kala_cod = queryDataSet1.getString("kala_hes");
      tmoj = pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().
                                 trim());

      k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).intValue();
      m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).intValue();
      t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).intValue();

      try {
        if (t == 0)
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        else {
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=" + t);
          pub_var.stmt_data.execute("update hesab  " +" set mojodi=mojodi+" + tmoj + " where kol=" + k + " AND moin=" + m + " AND taf=0");
        }
      }
      catch (Exception e) {
        JOptionPane.showMessageDialog(null,
                                      "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
      }

      if(pub_var.multy_anbar)
      {
         try {
           pub_var.stmt_data.execute("update moj_bon set tedad=tedad+" +
                                     tmoj + " where kala_hes='" + kala_cod +
                                     "' AND bon_code=" +
                                     queryDataSet1.getInt("bon_code"));

         }
         catch (Exception e) {
           JOptionPane.showMessageDialog(null,
                                         "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0644\u0627\u0647\u0627 \u0627\u0635\u0644\u0627\u062d \u0646\u0634\u062f \u0644\u0637\u0641\u0627 \u0633\u0627\u0632\u0645\u0627\u0646\u062f\u0647\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f");
         }
      }
         eof=queryDataSet1.next();
     }  
     try {
         qds_last.close(); 
       }
       catch (Exception e) {}
     }

 JDialog pw = null;
  /**
   * Recomputes each item's purchase price (kharid) and, where a markup is set, its sale price
   * (forosh). pw must be set first: a null pw throws at setTitle, and the catch below only shows
   * the message.
   */
  private void balance_fi_kharid() {
    try {

      QueryDataSet qds_hesab = new QueryDataSet();

      boolean eof=true;
      String kala_cod = "";
      int k = 0;
      int m = 0;
      int t = 0;
      float fi_factor = 0;
      float moj_factor = 0;
      float fi_hesab = 0;
      float moj_hesab = 0;
      float new_fi = 0;

      queryDataSet1.first();

      while (queryDataSet1.inBounds()) {

        kala_cod = queryDataSet1.getString("kala_hes");

        moj_factor =
            Float.valueOf(pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim())).
            floatValue();
        fi_factor =
            Float.valueOf(pub_var.remove_kama(queryDataSet1.getBigDecimal("fi").toString().trim())).
            floatValue();

        pw.setTitle("Balance " + kala_cod);
        pw.update(pw.getGraphics());
        qds_hesab.close();
        // The same kol/moin/taf layout as in balance_mojodi.
        k = Integer.valueOf(pub_var.substr(kala_cod, 1, 4).trim()).intValue();
        m = Integer.valueOf(pub_var.substr(kala_cod, 6, 4).trim()).intValue();
        t = Integer.valueOf(pub_var.substr(kala_cod, 11, 4).trim()).intValue();
        if (t == 0)
          pub_var.query(qds_hesab,
                        "select mojodi ,kharid ,forosh ,dar_sod from hesab " +
                        "where kol=" + k + " AND moin=" + m +
                        " AND taf=0");
        else
          pub_var.query(qds_hesab,
                        "select mojodi ,kharid ,forosh ,dar_sod from hesab " +
                        "where kol=" + k + " AND moin=" + m + " AND taf=" +
                        t);
        qds_hesab.open();

        // Only the first matching hesab row is read and updated.
        qds_hesab.setRowId(qds_hesab.getColumn(0).getColumnName(), true);
        moj_hesab = qds_hesab.getFloat("mojodi");
        fi_hesab = qds_hesab.getFloat("kharid");

        // noe_fi_kharid 0: weighted average price, 1: last purchase price
        if (pub_var.noe_fi_kharid == 0) {

          // Weighted average, for example 5 bought at 130 against a stock of 10 at 100 gives (650
          // + 1000) / 15 = 110. When the combined quantity is zero, the invoice price is used
          // instead of dividing by zero.
          if ( (moj_factor + moj_hesab) == 0)
            new_fi = fi_factor;
          else
            new_fi = ( (moj_factor * fi_factor) + (moj_hesab * fi_hesab)) /
                (moj_factor + moj_hesab);
        }
        if (pub_var.noe_fi_kharid == 1)
          new_fi = fi_factor;

// Any other noe_fi_kharid value leaves the prices in hesab unchanged.
if(pub_var.noe_fi_kharid==0||pub_var.noe_fi_kharid==1)
{
        qds_hesab.setFloat("kharid", new_fi);
        float tsod=qds_hesab.getFloat("dar_sod");
        // A zero markup leaves forosh as it was. Otherwise forosh is the price plus the markup
        // percentage, for example 110 with dar_sod 20 gives 132.
        if (tsod!= 0.0 )
         qds_hesab.setFloat("forosh", new_fi + ( (new_fi * tsod) / 100));
        // Each row's change is saved before the next item reuses qds_hesab.
        qds_hesab.saveChanges();
         }
        queryDataSet1.next();
      } //end while
      qds_hesab.saveChanges();
      qds_hesab.close();

    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(null, e.getMessage());
    }
  }
  /**
   * Deletes every asnad row with this document number. Any failure is silently ignored.
   */
  private void delet_sanadno(int snno) {
    ResultSet rst = null;
    try {
      pub_var.stmt_data.execute("delete from asnad where sanadno=" + snno);

    }
    catch (Exception e) {}

  }


}
