package first;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import variables.pub_var;

public class forosh_saderat extends JDialog {
  NumberFormat nf      = NumberFormat.getInstance(new Locale("ar_AE"));
  Double double_class = new Double(0);
  int tbon_cod=0;
  JDialog pw=null;
  Color roy = Color.white;
  Color posh = abi;
  QueryDataSet queryDataSet1=new QueryDataSet();
  /**
   * Appends one row to qdsxx, copying the invoice, party, item, quantity, warehouse, cash and
   * shipping columns from the current row of qds1. Column names must exist in both datasets.
   */
  private void repl_anb(QueryDataSet qds1,QueryDataSet qdsxx){
     qdsxx.insertRow(false);
     qdsxx.setInt("factno",qds1.getInt("factno"));
     qdsxx.setString("factdate",qds1.getString("factdate"));
     qdsxx.setString("saheb_hes",qds1.getString("saheb_hes"));
     qdsxx.setString("saheb_nam",qds1.getString("saheb_nam"));
     qdsxx.setString("kala_hes",qds1.getString("kala_hes"));
     qdsxx.setString("kala_nam",qds1.getString("kala_nam"));
     qdsxx.setBigDecimal("tedad",qds1.getBigDecimal("tedad"));
     qdsxx.setInt("bon_code",qds1.getInt("bon_code"));
     qdsxx.setString("bon_name",qds1.getString("bon_name"));
     qdsxx.setBigDecimal("naghd",qds1.getBigDecimal("naghd"));
     qdsxx.setString("haml_tavasot",qds1.getString("haml_tavasot"));
     qdsxx.setString("barbari",qds1.getString("barbari"));
     qdsxx.setString("maghsad",qds1.getString("maghsad"));
  }

  int rowno = 0;
  int colno = 0;
  public class PersianRender implements TableCellRenderer {
     JTextField n_lable;
     public PersianRender(JTextField in_lable) {
       n_lable = in_lable;
       n_lable.setFont(pub_var.times_plain20);
       n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       n_lable.setBorder(BorderFactory.createBevelBorder(-1 ,pub_var.sefid,pub_var.sefid,pub_var.sefid,pub_var.sefid));
     }
     public Component getTableCellRendererComponent(
         JTable table, Object val,
         boolean isSelected, boolean hasFocus,
         int row, int column) {
       // A null value renders as blanks so the previous cell's text is not reused by this shared
       // component.
       if (val== null || val.toString()== null)  {  n_lable.setText("          ");} else n_lable.setText(val.toString());
       if (isSelected) {
           // Every renderer records the selected row and the focused column in the outer fields
           // rowno and colno as a side effect of painting.
           rowno=row;
           if (hasFocus) { colno = column;
             n_lable.setForeground(Color.white);
             n_lable.setBackground(Color.orange.darker());
           }
           else  {  n_lable.setForeground(Color.white);
                    n_lable.setBackground(pub_var.abi_brith);
           }
        }
        else{
           n_lable.setForeground(roy);
           n_lable.setBackground(posh);
        }
       return n_lable;
     }
    }

    public class english_render implements TableCellRenderer {
      JLabel e_lable;
      public english_render(JLabel en_lable){
        e_lable=en_lable;
        e_lable.setOpaque(true);
        e_lable.setFont(pub_var.farsi22);
        e_lable.setHorizontalAlignment(SwingConstants.LEFT);
      }
      public Component getTableCellRendererComponent(
          JTable table, Object val,
          boolean isSelected, boolean hasFocus,
          int row, int column) {
        if (val== null || val.toString()== null)  {  e_lable.setText("              ");} else e_lable.setText( val.toString());

        if (isSelected) {
            rowno=row;
            if (hasFocus) { colno = column;
              e_lable.setForeground(Color.white);
              e_lable.setBackground(Color.orange.darker());
            }
            else  {  e_lable.setForeground(Color.white);
                     e_lable.setBackground(pub_var.abi_brith);
            }
         } else{
                  e_lable.setForeground(roy);
                  e_lable.setBackground(posh);
        }
        return e_lable;
      }
    }


    public class NumberRender implements TableCellRenderer {
      JLabel d_lable;
      public NumberRender(JLabel in_lable) {
        d_lable = in_lable;
        d_lable.setOpaque(true);
        d_lable.setFont(pub_var.nazanin.deriveFont(27.0F));
        d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public Component getTableCellRendererComponent(
          JTable table, Object val,
          boolean isSelected, boolean hasFocus,
          int row, int column) {
        if (val== null || val.toString()== null)  {  d_lable.setText("          ");} else d_lable.setText( val.toString());
        // Non-blank text is parsed as a Double and shown with nf's grouping. Text that is not
        // numeric throws NumberFormatException during painting.
        if (d_lable.getText().toString().trim().length()!=0) d_lable.setText(nf.format(Double.valueOf(d_lable.getText())));
        if (isSelected) {
             rowno=row;
             if (hasFocus) { colno = column;
               d_lable.setForeground(Color.white);
               d_lable.setBackground(Color.orange.darker());
             }
             else  {  d_lable.setForeground(Color.white);
                      d_lable.setBackground(pub_var.abi_brith);
             }
          }
          else{
                   d_lable.setForeground(roy);
                   d_lable.setBackground(posh);
          }
        return d_lable;
      }
    }


    /**
     * Reverses the stock effect of the invoice as stored in table forosh, then applies the rows
     * now held in queryDataSet1. The whole saved invoice is added back before the current rows are
     * subtracted, so an edited quantity nets to the difference. For example, a saved tedad of 10
     * and a current tedad of 7 leave mojodi 3 higher.
     */
    private void balance_mojodi(int fnno){
    QueryDataSet qds_last = new QueryDataSet();
      pub_var.query(qds_last,"select * from forosh  where factno="+fnno);
      qds_last.open();
      qds_last.setRowId("factno",true);
      qds_last.first();
      String tmoj="";
      String moj="";
      int k=0;
      int m=0;
      int t=0;
      String kala_cod="";
      qds_last.first();
      // add back the stock of the rows stored for this invoice
      while (qds_last.inBounds()) {
            kala_cod=qds_last.getString("kala_hes");
            tmoj=pub_var.remove_kama(qds_last.getBigDecimal("tedad").toString().trim());
             pw.setTitle("بالانس موجودی = "+kala_cod);
             pw.update(pw.getGraphics());
             // The kala_hes code is read as three 4-character fields at positions 1, 6 and 11,
             // giving kol, moin and taf. A field that is not numeric after trimming throws
             // NumberFormatException, which no catch here handles.
             k=Integer.valueOf(pub_var.substr(kala_cod,1,4).trim()).intValue();
             m=Integer.valueOf(pub_var.substr(kala_cod,6,4).trim()).intValue();
             t=Integer.valueOf(pub_var.substr(kala_cod,11,4).trim()).intValue();
             try{
               // When taf is 0 only the moin-level row is changed. Otherwise both the taf row and
               // its moin-level row (taf=0) move by the same amount, so the parent total follows
               // its detail.
               if (t==0) {
                 pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
               } else {
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi+"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
               }
             } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          // When pub_var.multy_anbar is set, each row's quantity is also tracked per bon_code in
          // moj_bon, using the same sign as the hesab update.
          if (pub_var.multy_anbar){  try{update_moj_bon("+",tmoj,kala_cod,qds_last.getInt("bon_code"));
            } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          }
          qds_last.next();
      }
        tmoj="";
        moj="";
        k=0;
        m=0;
        t=0;
        // tbon_cod is a field and is reset here. The loop below reads bon_code from each row
        // directly.
        tbon_cod=0;
        kala_cod="";
      queryDataSet1.first();
      // subtract the stock of the current rows
      while (queryDataSet1.inBounds()) {
            kala_cod=queryDataSet1.getString("kala_hes");
            tmoj=pub_var.remove_kama(queryDataSet1.getBigDecimal("tedad").toString().trim());
             pw.setTitle("بالانس موجودی = "+kala_cod);
             pw.update(pw.getGraphics());
             k=Integer.valueOf(pub_var.substr(kala_cod,1,4).trim()).intValue();
             m=Integer.valueOf(pub_var.substr(kala_cod,6,4).trim()).intValue();
             t=Integer.valueOf(pub_var.substr(kala_cod,11,4).trim()).intValue();
             try{
               if (t==0) {
                 pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
             } else {
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf="+t);
                  pub_var.stmt_data.execute("update hesab   set mojodi=mojodi-"+tmoj+" where kol="+k+" AND moin="+m+" AND taf=0");
               }
             } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          if (pub_var.multy_anbar){  try{update_moj_bon("-",tmoj,kala_cod,queryDataSet1.getInt("bon_code"));
            } catch (Exception e) {JOptionPane.showMessageDialog(null,"موجودی کالاها اصلاح نشد لطفا سازماندهی فایلها را انتخاب نمائید") ;}
          }
          queryDataSet1.next();
      }
      try{qds_last.close();} catch (Exception e) {}
   }
   /**
    * The sign is placed directly into the SQL text, so it must be "+" or "-". tmoj goes through
    * BigDecimal, which rejects non-numeric text with NumberFormatException before any SQL runs.
    * toPlainString keeps exponent notation out of the statement.
    */
   private void update_moj_bon(String sign, String tmoj, String kala_cod, int bon_code) throws SQLException {
         PreparedStatement ps = pub_var.stmt_data.getConnection().prepareStatement(
             "update moj_bon set tedad=tedad"+sign+new java.math.BigDecimal(tmoj).toPlainString()+" where kala_hes=? AND bon_code=?");
         try {
           ps.setString(1,kala_cod);
           ps.setInt(2,bon_code);
           ps.execute();
         } finally {
           ps.close();
         }
   }
   /**
    * Errors from the delete are ignored, so a failure leaves the asnad rows in place without any
    * notice.
    */
   private void delet_sanadno(int snno) {
         try{pub_var.stmt_data.execute("delete from asnad where sanadno="+snno);
         } catch (Exception e) {}
   }

}
