/*
 * Shows a caller-supplied QueryDataSet in a dbSwing table with four custom columns, plus a footer
 * of three labels holding the totals of its tedad, barname and kasri columns. The constructor
 * stores the dataset, then jbInit binds it, sorts it by its first column and sums it through
 * calcul_jam. jbInit also installs renderers, a yellow text editor for column 2 and a key listener
 * that moves the dataset cursor for paging and name search. The inner renderers share the dialog's
 * colours and number format. exit_proc closes the dataset and disposes the dialog, and runs on
 * Escape or window close.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class ostanha_visitor extends JDialog {

        /**
         * Rows moved per Page Up or Page Down; each press calls next() or prior() on the dataset
         * this many times.
         */
        int line_per_page = 15 ;

        JPanel jpanel1 = new JPanel();
        TableScrollPane scrollPane1 = new TableScrollPane();
        JPanel jPanel2 = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        /**
         * Holds the dataset passed to the constructor; every cursor move, sum and search in this
         * dialog works on it, and exit_proc closes it. It must have columns named tedad, barname
         * and kasri for the totals, and one named name for the search.
         */
        QueryDataSet qds_list = new QueryDataSet();
        JdbTable jtable = new JdbTable();
        QueryDataSet testx = new QueryDataSet();
        JDialog inee = this;

        /**
         * Default-locale number format shared by calcul_jam for the footer totals and by
         * MablaghRender for cell amounts, so both group digits the same way.
         */
        NumberFormat nf = NumberFormat.getInstance();
        JLabel tot_ted = new JLabel("");
        JLabel tot_bar = new JLabel("");
        JLabel tot_kas = new JLabel("");

        /**
         * Built once in jbInit and passed again when a header click resets the custom columns, so
         * the renderers and editor set on these objects stay in place.
         */
        TableColumn c_name , c_tedad , c_barnam , c_kasri ;


        Color abi = new Color(0,0,160);
        /**
         * Background of selected cells in every renderer below.
         */
        Color abi_brith = new Color(205,205,255);

        /**
         * Reused in jbInit, first for the full screen width that sizes the columns, then for 60%
         * and 90% of pub_var.Scr_Size.
         */
        int x = 0;
        int y = 0;

  //Construct the dialog
  public ostanha_visitor(Frame owner, String title, boolean modal , QueryDataSet rds) {
    // The dataset must be assigned before jbInit, which binds, sorts and sums it. Any exception
    // from setup is only printed, so the dialog can come back partly built.
    super(owner,"", modal);
    qds_list = rds;
    try {
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {


      scrollPane1.setBackground(pub_var.jigari.brighter());
      scrollPane1.getViewport().setBackground(pub_var.jigari);
      jtable.setBackground(pub_var.abi);
      jpanel1.setLayout(borderLayout1);
      getContentPane().add(jpanel1);

      // The first column's name is used both as row id and as the key passed to
      // pub_var.sort_table.
      qds_list.setRowId(qds_list.getColumn(0).getColumnName() , true);
      pub_var.sort_table(qds_list , qds_list.getColumn(0).getColumnName());
      jtable.setDataSet(qds_list);
      // Totals are computed right after binding; calcul_jam walks every row and leaves the cursor
      // on the first row.
      calcul_jam();
      jtable.getTableHeader().setFont(pub_var.times_plain20);
      jtable.getTableHeader().setBackground(Color.gray.brighter());
      jtable.setFont(pub_var.times_bold16);
      jtable.setGridColor(Color.white.darker());
      jtable.setBorder(BorderFactory.createLineBorder(Color.cyan , 1));
      jtable.setRowHeight(35);
      jtable.setIntercellSpacing(new Dimension(3,3));
      jtable.setPopupMenuEnabled(false);
      jtable.setColumnSortEnabled(true);
      jtable.setForeground(Color.white);

      // Column widths are fractions of the full screen width: on a 1400-pixel screen the name
      // column prefers 280 pixels and each amount column 200.
      x = Toolkit.getDefaultToolkit().getScreenSize().width ;
      c_name = new TableColumn(0);
      c_name.setHeaderValue("نام");
      c_name.setPreferredWidth(x / 5 );


      c_tedad = new TableColumn(1);
      c_tedad.setHeaderValue("فروش");
      c_tedad.setPreferredWidth(x / 7);

      c_barnam = new TableColumn(2);
      c_barnam.setHeaderValue("برنامه");
      c_barnam.setPreferredWidth(x / 7 );

      c_kasri =  new TableColumn(3);
      c_kasri.setHeaderValue("مانده");
      c_kasri.setPreferredWidth(x / 7 );


      // Maps dataset columns 0 to 3 to the four TableColumns built above; column 4 is kept out of
      // view.
      jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3},new TableColumn[]{c_name , c_tedad , c_barnam  , c_kasri  }));
      jtable.setHiddenColumns(new int[]{4 });



      scrollPane1.getViewport().add(jtable);
      scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);


      jpanel1.setBackground(Color.LIGHT_GRAY);
      jPanel2.setBackground(Color.LIGHT_GRAY);

      tot_ted.setOpaque(true);
      tot_ted.setFont(pub_var.adad23);
      tot_ted.setPreferredSize(new Dimension(150,30));
      tot_ted.setForeground(Color.BLACK);
      tot_ted.setHorizontalAlignment(SwingConstants.CENTER);
      tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      tot_bar.setOpaque(true);
      tot_bar.setFont(pub_var.adad23);
      tot_bar.setPreferredSize(new Dimension(150,30));
      tot_bar.setForeground(Color.BLACK);
      tot_bar.setHorizontalAlignment(SwingConstants.CENTER);
      tot_bar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      tot_kas.setOpaque(true);
      tot_kas.setFont(pub_var.adad23);
      tot_kas.setPreferredSize(new Dimension(150,30));
      tot_kas.setForeground(Color.BLACK);
      tot_kas.setHorizontalAlignment(SwingConstants.CENTER);
      tot_kas.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

      // Recomputes x and y as 60% and 90% of pub_var.Scr_Size; a 1280 by 1024 size gives 768 by
      // 921.
      x  = pub_var.Scr_Size.width;
      y =  pub_var.Scr_Size.height;
      x = x * 600 / 1000;
      y = y * 900 / 1000;

      jPanel2.setLayout(new FlowLayout (FlowLayout.LEFT , 5 , 5));
      // A blank label pushes the three totals away from the left edge of the left-aligned flow.
      jPanel2.add(new JLabel("                                            "));
      jPanel2.add(tot_ted);
      jPanel2.add(tot_bar);
      jPanel2.add(tot_kas);

      getContentPane().add(jpanel1, BorderLayout.NORTH);
      getContentPane().add(scrollPane1, BorderLayout.CENTER);
      getContentPane().add(jPanel2, BorderLayout.SOUTH);

      jtable.setOpaque(true);
      scrollPane1.setOpaque(true);
      jpanel1.setOpaque(true);
      jPanel2.setOpaque(true);

      // With column sorting on, a header click can re-sort the table. This listener then resets
      // the four custom columns and moves selection to the first cell.
      jtable.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0,1,2,3},new TableColumn[]{c_name , c_tedad , c_barnam  , c_kasri   }));
          jtable.changeSelection(0 , 0 , false , true);
        }
      });
      jtable.removeEditor();
      // Navigation keys act on the dataset cursor; each consumed event keeps the table's own
      // handling of that key from running.
      jtable.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          switch (e.getKeyCode()) {
            // Delete is swallowed so the table never receives it.
            case KeyEvent.VK_DELETE :
              e.consume();
              break;

            case KeyEvent.VK_DOWN :

              // On the last row Down is swallowed, so the table gets no Down past the end. getRow
              // counts from zero, hence the minus one.
              if (qds_list.getRow() == (qds_list.getRowCount() - 1) )
                e.consume();
              break;

            case KeyEvent.VK_HOME :
              e.consume();
              // The row-count guard skips the move on an empty dataset; End below uses the same
              // guard.
              if (qds_list.getRowCount() >= 1)
                qds_list.first();
              break;

            case KeyEvent.VK_END :
              e.consume();
              if (qds_list.getRowCount() >= 1)
                qds_list.last();
              break;

            case KeyEvent.VK_PAGE_DOWN :
              e.consume();
              // Paging is line_per_page single steps of the dataset cursor rather than a scroll of
              // the viewport.
              for (int j = 1 ; j <= line_per_page ; j++){
                  qds_list.next();
              }
              break ;

            case KeyEvent.VK_PAGE_UP :
              e.consume();
              for (int j = 1 ; j <= line_per_page ; j++){
                  qds_list.prior();
              }
              break ;

            case KeyEvent.VK_ESCAPE :
              // Clears the shared temp values before closing, so code reading pub_var.temp_int or
              // temp_str afterwards sees 0 and an empty string.
              pub_var.temp_int = 0;
              pub_var.temp_str = "";
              exit_proc();
              break ;



            case KeyEvent.VK_SPACE :
              // temp_str is cleared first. The modal get_string dialog then blocks at setVisible
              // until closed, and the search text is read from pub_var.temp_str afterwards.
              pub_var.temp_str = "";
              JDialog jd = new get_string(null , "نام مورد جستجو" , true);
              jd.setSize(300 , 100);
              int x = pub_var.Scr_Size.width;
              int y = pub_var.Scr_Size.height;
              // Places the prompt at 15% of the screen width and half its height, e.g. 192 by 512
              // on a 1280 by 1024 screen.
              jd.setLocation(x * 15 / 100 , y * 50 / 100);
              jd.setVisible(true);
              // Linear scan from the first row for the first name whose leading characters match
              // the search text, ignoring case.
              qds_list.first();
              int len=0 ;
              while (qds_list.inBounds()){
                // len is the shorter of the two trimmed lengths. For the name "abcdef" and the
                // text "abc", 3 characters are compared; for a text longer than the name, only the
                // name's length is compared.
                len = (qds_list.getString("name").trim().length() < pub_var.temp_str.trim().length())  ? qds_list.getString("name").trim().length() : pub_var.temp_str.trim().length();
                if (pub_var.substr(qds_list.getString("name") , 1 , len).compareToIgnoreCase(pub_var.substr(pub_var.temp_str.trim() , 1 , len)) == 0)
                  break;
                qds_list.next();
              }
              // The cursor is out of bounds after the loop only when no row matched; the table is
              // then sent back to the first row.
              if (!qds_list.inBounds()){
                JOptionPane.showMessageDialog(null , "این مورد وجود ندارد");
                qds_list.first();
                jtable.changeSelection(0  , 0 , true , false);
              }else {
                jtable.changeSelection(qds_list.getRow()  , 0 , true , false);
              }
              break;

            case KeyEvent.VK_F2 :
              // Moves selection to column 2 of the current row, the column whose cell editor is
              // the yellow text field.
              jtable.changeSelection(qds_list.row()  , 2 , false , true);
              break ;
         }

        }

        public void keyReleased(KeyEvent e) {

        }
      });

       // Each column gets its own JLabel, because a renderer reconfigures and returns the same
       // label for every cell it paints.
       JLabel ted_lable = new JLabel(" ");
       c_tedad.setCellRenderer(new MablaghRender(ted_lable));
       JLabel bar_lable = new JLabel(" ");
       c_barnam.setCellRenderer(new MablaghRender(bar_lable));
       JLabel kas_lable = new JLabel(" ");
       c_kasri.setCellRenderer(new MablaghRender(kas_lable));
       JLabel nam_lable = new JLabel(" ");
       c_name.setCellRenderer(new PersianRender(nam_lable));

       // Right-to-left yellow text field used when a cell of column 2 is edited.
       JTextField tf_bar = new JTextField() ;
       tf_bar.setBackground(Color.yellow);
       tf_bar.setForeground(Color.black);
       tf_bar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       tf_bar.setFont(pub_var.times_plain18);
       tf_bar.setOpaque(true);
       DefaultCellEditor dce_bar = new DefaultCellEditor(tf_bar) ;
       c_barnam.setCellEditor(dce_bar);


      // Closing the window takes the same exit_proc path as Escape but does not reset the temp
      // values. Activation hands focus to the table so its key listener gets keys at once.
      addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          exit_proc();
        }
        public void windowActivated(WindowEvent e) {
          jtable.requestFocus(true);
        }

      });

  }

//-------------------------------------------------------------------------------------------
  public class PersianRender implements TableCellRenderer {
      JLabel  n_lable ;
      /**
       * The label is configured once here; for each cell only its text and colours are changed.
       */
      public   PersianRender(JLabel in_lable){
          n_lable = in_lable;
          n_lable.setOpaque(true);
          n_lable.setFont(pub_var.times_plain18);
          n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
          n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      /**
       * Prefixes a space to the value and shows a run of spaces for null. Selected rows get black
       * on abi_brith, others yellow on pub_var.jigari.
       */
      public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
          if ((val != null) && (val.toString() != null)){
            n_lable.setText(" " + val.toString());
          }else{
            n_lable.setText("          ");
          }
          if (isSelected){
              n_lable.setForeground(Color.black);
              n_lable.setBackground(abi_brith);
          }else{
             n_lable.setForeground(Color.yellow);
             n_lable.setBackground(pub_var.jigari);
          }
          return n_lable;
      }
  }
//-------------------------------------------------------------------------------------------
  public class english_render implements TableCellRenderer {
      JLabel  e_lable ;
      public   english_render(JLabel en_lable){
          e_lable = en_lable;
          e_lable.setOpaque(true);
          e_lable.setFont(pub_var.farsi21);
          e_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
      /**
       * Same colour scheme as PersianRender, but the text is centred in pub_var.farsi21 and has no
       * leading space.
       */
      public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
          if ((val != null) && (val.toString() != null)){
            e_lable.setText(val.toString());
          }else{
            e_lable.setText("              ");
          }
          if (isSelected){
              e_lable.setForeground(Color.black);
              e_lable.setBackground(abi_brith);
          }else{
             e_lable.setForeground(Color.yellow);
             e_lable.setBackground(pub_var.jigari);
          }
          return e_lable;
      }
  }

// ------------------------------------------------------------
  public class MablaghRender implements TableCellRenderer {
      JLabel  d_lable ;
      public   MablaghRender(JLabel in_lable){
          d_lable = in_lable;
          d_lable.setOpaque(true);
          d_lable.setFont(pub_var.adad25);
          d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      /**
       * The value's text is parsed with Double.valueOf and formatted by nf with a trailing space,
       * so 1234567 shows as "1,234,567 " in a comma-grouping locale. The all-space text used for
       * null trims to empty and skips parsing. Non-numeric text makes Double.valueOf throw
       * NumberFormatException.
       */
      public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
          if ((val != null) && (val.toString() != null)){
            d_lable.setText(val.toString());
          }else{
            d_lable.setText("          ");
          }
          if (d_lable.getText().trim().length() != 0){
            d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
          }
          if (isSelected){
              d_lable.setForeground(Color.black);
              d_lable.setBackground(abi_brith);
          }else{
             d_lable.setForeground(Color.yellow);
             d_lable.setBackground(pub_var.jigari);
          }
          return d_lable;
      }
  }
//------------------------------------------------------------------------------------------------
  public class AdadRender implements TableCellRenderer {
      JLabel  a_lable ;
      public   AdadRender(JLabel in_lable){
          a_lable = in_lable;
          a_lable.setOpaque(true);
          a_lable.setFont(pub_var.adad23);
          a_lable.setHorizontalAlignment(SwingConstants.CENTER);
      }
      /**
       * Like english_render but in pub_var.adad23, showing the value's text without number
       * formatting.
       */
      public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
          if ((val != null) && (val.toString() != null)){
            a_lable.setText(val.toString());
          }else{
            a_lable.setText("          ");
          }
          if (isSelected){
              a_lable.setForeground(Color.black);
              a_lable.setBackground(abi_brith);
          }else{
             a_lable.setForeground(Color.yellow);
             a_lable.setBackground(pub_var.jigari);
          }

          return a_lable;
      }
  }

//--------------------------------------------------------------------------------------------
  public void exit_proc(){
     // cancel drops any pending edit before close. The dataset closed here is the one the caller
     // passed in, so it is closed for the caller as well.
     qds_list.cancel();qds_list.close();
     inee.getContentPane().removeAll();
     dispose();
     // Only requests a collection after the dialog's components are released.
     System.gc();
  }
//------------------------------------------------------------------------
   private void calcul_jam() {
      // Sums in BigDecimal so no rounding builds up; tedad values 3, 5 and 12 give 20.
      BigDecimal ted = BigDecimal.ZERO;
      BigDecimal bar = BigDecimal.ZERO;
      BigDecimal kas = BigDecimal.ZERO;

      qds_list.first();
      while(qds_list.inBounds()){
          ted = ted.add(qds_list.getBigDecimal("tedad"));
          bar = bar.add(qds_list.getBigDecimal("barname"));
          kas = kas.add(qds_list.getBigDecimal("kasri"));
          qds_list.next();
      }
      // Rewinds so the table and key handling start from the first row after the walk.
      qds_list.first();
      tot_ted.setText(nf.format(ted));
      tot_bar.setText(nf.format(bar));
      tot_kas.setText(nf.format(kas));

   }
//------------------------------------------------------------------------
}
