/*
 * Shows, edits and saves the part rows of one purchase invoice in a keyboard-driven grid, then
 * publishes their totals and an amount-weighted due date through pub_var. The constructor stores
 * the invoice number and vendor code, and jbInit loads the kharid_kh_parts rows for that invoice.
 * jbInit also lays out eight visible columns and wires renderers, a text editor per column and key
 * listeners. The editors and the table listener share the send_f2 flag, so committing one cell
 * opens the editor on the next column: meghdar, saheb_hes, tarkhis_hes, arzi, riyal, nameh_date,
 * then meghdar again. Escape or closing the window runs exit_proc, which sums the rows, gets the
 * due date from Eval_Ras, saves the dataset and disposes the dialog.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.if_chap;
import date_tools.peigam;
import date_tools.tole;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

public class multy_part_kharid extends JDialog
{

  /**
   * Number of rows PageUp and PageDown move, one prior() or next() call per row.
   */
  int line_per_page = 15;
  JPanel jpanel1 = new JPanel();
  com.borland.dbswing.TableScrollPane scrollPane1 = new TableScrollPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Holds the kharid_kh_parts rows for vfactno; the table, every editor, add_end and exit_proc all
   * work on the current row of this one dataset.
   */
  com.borland.dx.sql.dataset.QueryDataSet qds_list = new QueryDataSet();
  com.borland.dbswing.JdbTable jtable = new JdbTable();
  /**
   * Reference to the dialog itself, used by exit_proc to empty the content pane before dispose.
   */
  JDialog inee = this;

  /**
   * Default-locale formatter that MablaghRender uses to add grouping separators to amounts.
   */
  NumberFormat nf = NumberFormat.getInstance();

  JLabel tot_ted = new JLabel("");
  code_pars cod_pars = new code_pars();

  /**
   * Set by a cell editor when it commits with Enter; the next key the table sees, other than
   * Escape, Insert or Delete, is turned into Enter and then F2, which opens the editor on the cell
   * that editor selected.
   */
  boolean send_f2 = false;

  javax.swing.table.TableColumn c_nameh_bank;
  javax.swing.table.TableColumn c_riyal;
  javax.swing.table.TableColumn c_arzi;
  javax.swing.table.TableColumn c_tarkhis;
  javax.swing.table.TableColumn c_saheb;
  javax.swing.table.TableColumn c_meghdar;
  javax.swing.table.TableColumn c_factno;
  javax.swing.table.TableColumn c_row_id;

  Color abi = new Color(0, 0, 160);
  Color abi_brith = new Color(205, 205, 255);
  /**
   * def_sel gates Enter, F2, Delete and Insert, which act only while it is 0; x and y hold screen
   * sizes used for column widths.
   */
  int x = 0, y = 0, def_sel = 0;
  /**
   * Invoice number that filters the loaded rows and is written into each row add_end creates.
   */
  int vfactno = 0;
  /**
   * Totals of arzi, riyal and meghdar over all rows, rebuilt from zero by each exit_proc call and
   * copied to pub_var.
   */
  BigDecimal v_riyal = BigDecimal.ZERO,
      v_arz = BigDecimal.ZERO,
      v_meghdar = BigDecimal.ZERO;
  /**
   * saheb_moin is the vendor account code from the calling purchase form; a vendor code entered
   * here must match it in its first ten characters.
   */
  String v_nameh_bank = "", saheb_moin = "";

  /**
   * Both arguments are stored before jbInit runs, because its query filters on vfactno and the
   * vendor editor compares against saheb_moin. A failure during setup is only printed, and the
   * dialog is still returned.
   */
  public multy_part_kharid(Frame frame, String title, boolean modal,
                           int fnno, String sah_cod)
  {
    super(frame, title, modal);
    vfactno = fnno;
    saheb_moin = sah_cod;
    try
    {
      jbInit();
      pack();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Builds the dialog once, from the constructor: it loads the rows, defines the columns, then
   * attaches renderers, one editor per column and the listeners, and all later behavior comes from
   * those listeners.
   */
  private void jbInit() throws Exception
  {
    scrollPane1.setBackground(pub_var.tosi);
    scrollPane1.getViewport().setBackground(pub_var.tosi);
    jtable.setBackground(pub_var.abi);
    jpanel1.setLayout(borderLayout1);
    getContentPane().add(jpanel1);
    qds_list.close();
    // Only rows of this invoice are loaded; the ten selected columns map to model indexes 0 to 9,
    // and 8 and 9, the two name columns, are hidden below.
    pub_var.query(qds_list,
                "select  nameh_date ,riyal ,arzi ,tarkhis_hes ,saheb_hes "+
                ",meghdar ,factno ,row_id ,tarkhis_nam ,saheb_nam "+
                "  from  kharid_kh_parts  where factno=" + vfactno);
    qds_list.open();
    qds_list.setRowId("factno",true);
    jtable.setDataSet(qds_list);
    // Starts with the meghdar cell (column 5) of the first row selected, the column where editing
    // of a row begins.
    jtable.changeSelection(0, 5, false, true);
    jtable.getTableHeader().setFont(pub_var.times_plain20);
    jtable.getTableHeader().setBackground(Color.gray.brighter());
    jtable.setFont(pub_var.times_bold16);
    jtable.setGridColor(Color.white.darker());
    jtable.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
    jtable.setRowHeight(30);
    jtable.setIntercellSpacing(new Dimension(3, 3));
    jtable.setPopupMenuEnabled(false);
    jtable.setColumnSortEnabled(true);
    jtable.setForeground(Color.white);
    jtable.removeEditor();
    // Column widths are fractions of the screen width; on a 1600-pixel screen the riyal column
    // gets 1600/7 = 228 pixels and the Id column 1600/16 = 100.
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = pub_var.Scr_Size.height;
    c_nameh_bank = new TableColumn(0);
    c_nameh_bank.setHeaderValue("نامه بانک");
    c_nameh_bank.setPreferredWidth(x / 10);
    c_riyal=new TableColumn(1);
    c_riyal.setHeaderValue("مبلغ ریالی");
    c_riyal.setPreferredWidth(x / 7);
    c_arzi=new TableColumn(2);
    c_arzi.setHeaderValue("مبلغ ارزی");
    c_arzi.setPreferredWidth(x / 6);
    c_tarkhis=new TableColumn(3);
    c_tarkhis.setHeaderValue("کد ترخیصکار ");
    c_tarkhis.setPreferredWidth(x / 7);
    c_saheb=new TableColumn(4);
    c_saheb.setHeaderValue("کد فروشنده");
    c_saheb.setPreferredWidth(x / 7);
    c_meghdar=new TableColumn(5);
    c_meghdar.setHeaderValue("مقدار");
    c_meghdar.setPreferredWidth(x / 8);
    c_factno=new TableColumn(6);
    c_factno.setHeaderValue("فاکتور");
    c_factno.setPreferredWidth(x / 13);
    c_row_id=new TableColumn(7);
    c_row_id.setHeaderValue("Id");
    c_row_id.setPreferredWidth(x / 16);
    // Maps model columns 0 to 7 one to one onto the TableColumn objects above, so each column's
    // index equals its position in the select list.
    jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]
        {
        0, 1, 2, 3, 4, 5, 6, 7
    },
        new TableColumn[]
        {
        c_nameh_bank, c_riyal, c_arzi, c_tarkhis, c_saheb,
        c_meghdar, c_factno, c_row_id
    }));
    // tarkhis_nam and saheb_nam stay hidden; the code editors fill them from pub_var once a code
    // is accepted.
    jtable.setHiddenColumns(new int[] { 8, 9 });
    scrollPane1.getViewport().add(jtable);
    scrollPane1.setVerticalScrollBarPolicy(JScrollPane.
                                           VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                             HORIZONTAL_SCROLLBAR_ALWAYS);
    jpanel1.setBackground(Color.LIGHT_GRAY);
    jPanel2.setBackground(Color.LIGHT_GRAY);
    tot_ted.setOpaque(true);
    // The label names the keys the table listener handles: Insert, Delete and Enter, plus Space.
    tot_ted.setText("Ins اضافه / Del حذف / Enter تغییر / Space,Blank تیک");
    tot_ted.setFont(pub_var.times_plain18);
    tot_ted.setSize(new Dimension(150, 30));
    tot_ted.setForeground(Color.BLACK);
    tot_ted.setHorizontalAlignment(SwingConstants.CENTER);
    tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    x = Toolkit.getDefaultToolkit().getScreenSize().width;
    y = pub_var.Scr_Size.height;
    x = x * 600 / 1000;
    y = y * 900 / 1000;
    jPanel2.setLayout(new BorderLayout(10, 20));
    jPanel2.add(tot_ted, BorderLayout.CENTER);
    getContentPane().add(jpanel1, BorderLayout.NORTH);
    getContentPane().add(scrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jtable.setOpaque(true);
    scrollPane1.setOpaque(true);
    jpanel1.setOpaque(true);
    jPanel2.setOpaque(true);

    // Column sorting is on; after each header click the same column layout and hidden columns are
    // applied again and the selection returns to the first row's meghdar cell.
    jtable.getTableHeader().addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]
            {
            0, 1, 2, 3, 4, 5, 6, 7
        },
            new TableColumn[]
            {
            c_nameh_bank, c_riyal, c_arzi,c_tarkhis,c_saheb,c_meghdar,c_factno,c_row_id
        }));
        jtable.setHiddenColumns(new int[] { 8, 9});
        jtable.changeSelection(0, 5, false, true);
      }
    });
    jtable.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // Swing runs a component's key listeners before its key bindings, so a key code changed
        // here is what the table's bindings act on. While send_f2 is set, the first key other than
        // Escape, Insert or Delete is rewritten to Enter and the flag is cleared. The Enter case
        // below then makes it F2, which starts editing in a JTable, so after an editor commits the
        // next keystroke opens the following column's editor.
        if (def_sel==0)
          if (send_f2 && e.getKeyCode() != KeyEvent.VK_ESCAPE &&
              e.getKeyCode() != KeyEvent.VK_INSERT &&
              e.getKeyCode() != KeyEvent.VK_DELETE
              )
          {
            send_f2 = false;
            e.setKeyCode(KeyEvent.VK_ENTER);
          }

        switch (e.getKeyCode())
        {

          case KeyEvent.VK_ESCAPE:
            exit_proc();
            break;

          // Moves the dataset cursor line_per_page rows up; the key is consumed so the table's own
          // paging does not also run.
          case KeyEvent.VK_PAGE_UP:
            e.consume();
            for (int j = 1; j <= line_per_page; j++)
              qds_list.prior();
            break;

          // Space is consumed so it neither starts editing nor types into a cell.
          case KeyEvent.VK_SPACE:
            e.consume();
            break;

          // On the last row Down is consumed, so the key does nothing there.
          case KeyEvent.VK_DOWN:
            if (qds_list.getRow() == qds_list.getRowCount() - 1)
              e.consume();
            break;

          case KeyEvent.VK_PAGE_DOWN:
            e.consume();
            for (int j = 1; j <= line_per_page; j++)
              qds_list.next();
            break;

          // Home and End jump to the first or last row only when there is at least one row; the
          // key is consumed either way.
          case KeyEvent.VK_HOME:
            e.consume();
            if (qds_list.getRowCount() >= 1)
              qds_list.first();
            break;

          case KeyEvent.VK_END:
            e.consume();
            if (qds_list.getRowCount() >= 1)
              qds_list.last();
            break;

          // Enter is rewritten to F2, so it opens the editor on the selected cell instead of
          // moving to the next row.
          case KeyEvent.VK_ENTER:
            if (def_sel==0)
            {
              e.setKeyCode(KeyEvent.VK_F2);
            }
            break;

          case KeyEvent.VK_F2:
            if (def_sel==0)
            {
              def_sel=def_sel;
            } else
            {
              e.consume();
            }
            break;

          // Delete opens a modal confirmation and reads pub_var.answer once it closes; only a yes
          // removes the current row. The selection then moves to the meghdar cell of the row the
          // cursor lands on, and the deletion reaches the database only when exit_proc saves.
          case KeyEvent.VK_DELETE:
            if (def_sel==0)
            {
              JDialog Conf_dlg = new if_chap(null, "Invalid", "ایا مایل به حذف این سطر میباشید ؟",true, (pub_var.Scr_Size.width - 300) / 2, 230);
              Conf_dlg.setVisible(true);
              if(pub_var.answer){
                qds_list.deleteRow();
                jtable.changeSelection(qds_list.row(),5,false,true);
              }
              Conf_dlg.dispose();
            } else
            {
              e.consume();
            }
            break;

          // Insert appends a blank row through add_end, which rewrites this event to F2 so the new
          // row's meghdar editor opens.
          case KeyEvent.VK_INSERT:
            if (def_sel==0)
            {
                add_end(e);
            } else
            {
              e.consume();
            }
            break;

          default:
            break;
        }
      }

      public void keyReleased(KeyEvent e)
      {
      }
    });

    //**************** sets renderers **********************************

    javax.swing.JLabel l_tik;
    // Each column gets its own label, which its renderer reconfigures and returns for every cell
    // of that column; amounts use MablaghRender, codes and numbers AdadRender, and the bank letter
    // date english_render.
    l_tik = new javax.swing.JLabel(" ");
    
    c_nameh_bank.setCellRenderer(new english_render(l_tik));
    javax.swing.JLabel l_current_no;
    l_current_no = new javax.swing.JLabel(" ");
    c_riyal.setCellRenderer(new MablaghRender(l_current_no));
    javax.swing.JLabel l_last_no;
    l_last_no = new javax.swing.JLabel(" ");
    c_arzi.setCellRenderer(new MablaghRender(l_last_no));
    javax.swing.JLabel l_first_no;
    l_first_no = new javax.swing.JLabel(" ");
    c_tarkhis.setCellRenderer(new AdadRender(l_first_no));
    javax.swing.JLabel l_bank_nam;
    l_bank_nam = new javax.swing.JLabel(" ");
    c_saheb.setCellRenderer(new AdadRender(l_bank_nam));
    javax.swing.JLabel l_bank_cod;
    l_bank_cod = new javax.swing.JLabel(" ");
    c_meghdar.setCellRenderer(new MablaghRender(l_bank_cod));
    javax.swing.JLabel l_hesabno;
    l_hesabno = new javax.swing.JLabel(" ");
    c_factno.setCellRenderer(new AdadRender(l_hesabno));
    javax.swing.JLabel l_id;
    l_id = new javax.swing.JLabel(" ");
    c_row_id.setCellRenderer(new AdadRender(l_id));

    //**************** sets editors **********************************
    final javax.swing.JTextField tf_meghdar = new javax.swing.JTextField();
    // Yellow right-to-left editor for meghdar; its Enter handler selects column 4 and sets send_f2
    // so the vendor code editor opens next.
    tf_meghdar.setBackground(java.awt.Color.yellow);
    tf_meghdar.setForeground(java.awt.Color.black);
    tf_meghdar.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_meghdar.setFont(pub_var.adad25);
    tf_meghdar.setOpaque(true);
    javax.swing.DefaultCellEditor dce_megh = new javax.swing.DefaultCellEditor(tf_meghdar);
    c_meghdar.setCellEditor(dce_megh);
    tf_meghdar.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // The selection moves to column 4 before the key becomes F2, so the next keystroke on the
        // table edits the vendor code of the same row.
        if(e.getKeyCode()== KeyEvent.VK_ENTER)
        {
          jtable.changeSelection(qds_list.row(),4,false,true);
          send_f2 = true;
          e.setKeyCode(KeyEvent.VK_F2);
        }
      }
    });

    // Editor for the vendor code saheb_hes, accepting a typed code on Enter or a code picked from
    // a lookup on F1.
    final javax.swing.JTextField tf_saheb = new javax.swing.JTextField(100);
    tf_saheb.setBackground(java.awt.Color.yellow);
    tf_saheb.setForeground(java.awt.Color.black);
    tf_saheb.setHorizontalAlignment(javax.swing.JTextField.LEFT);
    tf_saheb.setFont(pub_var.adad25);
    javax.swing.DefaultCellEditor dce_saheb = new
        javax.swing.DefaultCellEditor(tf_saheb);
    c_saheb.setCellEditor(dce_saheb);
    tf_saheb.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {

          // Enter normalizes the text with cod_pars.standard, calls cod_to_name and then reads the
          // result from pub_var. A zero kol_cod shows an error and reopens the cell, and an empty
          // name_hesab clears the field and returns focus to the table without storing anything.
          case KeyEvent.VK_ENTER:
          {
          String cod="";
          cod=cod_pars.standard(tf_saheb.getText().trim());
          cod_pars.cod_to_name(cod);
          tf_saheb.setText(cod);
          if(pub_var.kol_cod!=0)
              {
                String n=pub_var.name_hesab;
                if(n.trim().length()==0 )
                {
                 jtable.requestFocus();
                 tf_saheb.setText("");
                 break;
                }
                // The first ten characters of the code must equal those of saheb_moin; otherwise a
                // message is shown, the row is left unchanged and the same cell is reopened.
                if(pub_var.substr(saheb_moin,1,10).compareToIgnoreCase(pub_var.substr(cod,1,10))!=0)
                {
                  JOptionPane.showMessageDialog(null,"کد فروشنده در فرم خرید و فرم جاری باید یکسان باشد");
                  jtable.changeSelection(qds_list.row(),4,false,true);
                  send_f2 = true;
                  e.setKeyCode(KeyEvent.VK_F2);
                  break;
                }
                tf_saheb.setText(cod);
                // The code goes into saheb_hes, and saheb_nam gets the taf name when taf_cod is
                // nonzero, the moin name otherwise; the clearance code column 3 opens next.
                qds_list.setString("saheb_hes",cod);
                if(pub_var.taf_cod==0)
                  qds_list.setString("saheb_nam",pub_var.moin_nam.trim());
                else
                  qds_list.setString("saheb_nam",pub_var.taf_nam.trim());

                jtable.changeSelection(qds_list.row(),3,false,true);
                send_f2 = true;
                e.setKeyCode(KeyEvent.VK_F2);
                break;
              }
              else
              {
                JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
                jtable.changeSelection(qds_list.row(),4,false,true);
                send_f2 = true;
                e.setKeyCode(KeyEvent.VK_F2);
                break;
              }
          }

            // F1 opens the def_kala lookup prefilled with two four-character pieces of the current
            // code, taken at positions 1 and 6; a piece that parses to zero is passed as empty. If
            // either piece is not a number, parseInt throws and the lookup does not open.
            case KeyEvent.VK_F1:
            {
            String k = "";
            String m = "";
            if (tf_saheb.getText().trim().length() != 0)
            {
              String cod = cod_pars.standard(
                  tf_saheb.getText());
              k = pub_var.substr(cod, 1, 4);
              m = pub_var.substr(cod, 6, 4);
              if (Integer.parseInt(k.trim()) == 0)
                k = "";
              if (Integer.parseInt(m.trim()) == 0)
                m = "";
            }

            JDialog hes1 = new def_kala(null, "Voucher", true,true, k, m,0);
	    hes1.setFont(pub_var.times_bold16);
            int x = 0;
            // The lookup sits further left the more pieces are prefilled: screen width minus 680
            // with none, 850 with the first only, 1000 with both; on a 1920-pixel screen with
            // both, x = 920.
            x = pub_var.Scr_Size.width - 680;
            if (k.length() != 0 && m.length() == 0)
              x = pub_var.Scr_Size.width - 850;
            if (k.length() != 0 && m.length() != 0)
              x = pub_var.Scr_Size.width - 1000;

            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            // After the modal lookup closes its choice is read from pub_var; kol_cod 0 means
            // nothing was chosen, and the vendor cell is reopened.
            if (pub_var.kol_cod == 0)
            {
              jtable.changeSelection(qds_list.row(),4,false,true);
              send_f2 = true;
              e.setKeyCode(KeyEvent.VK_F2);
              break;
            }
                            else
                            {
                              // The chosen parts are joined as kol-moin-taf, so 12, 3 and 0 give
                              // "12-3-0". The result is standardized and then goes through the
                              // same vendor check and store steps as the Enter path.
                              String code = Integer.toString(pub_var.kol_cod).
                                            toString().trim() +
                                            "-" +
                                            Integer.toString(pub_var.moin_cod).
                                            toString().trim() + "-" +
                                            Integer.toString(pub_var.taf_cod).
                                            toString().trim();
                              String cod="";
                              cod=cod_pars.standard(code);
                              tf_saheb.setText(cod);
                              if(pub_var.substr(saheb_moin,1,10).compareToIgnoreCase(pub_var.substr(cod,1,10))!=0)
                              {
                                JOptionPane.showMessageDialog(null,"کد فروشنده در فرم خرید و فرم جاری باید یکسان باشد");
                                jtable.changeSelection(qds_list.row(),4,false,true);
                                send_f2 = true;
                                e.setKeyCode(KeyEvent.VK_F2);
                                break;
                              }
                              tf_saheb.setText(cod);
                              qds_list.setString("saheb_hes",cod);
                              if(pub_var.taf_cod==0)
                                qds_list.setString("saheb_nam",pub_var.moin_nam.trim());
                              else
                                qds_list.setString("saheb_nam",pub_var.taf_nam.trim());
                              jtable.changeSelection(qds_list.row(),3,false,true);
                              send_f2 = true;
                              e.setKeyCode(KeyEvent.VK_F2);
                              break;
                            }
            }
        }
      }
    });

    // Editor for tarkhis_hes with the same lookup and store steps as the vendor editor, filling
    // tarkhis_nam, but with no match against saheb_moin.
    final javax.swing.JTextField tf_tarkhis = new javax.swing.JTextField(100);
    tf_tarkhis.setBackground(java.awt.Color.yellow);
    tf_tarkhis.setForeground(java.awt.Color.black);
    tf_tarkhis.setHorizontalAlignment(javax.swing.JTextField.LEFT);
    tf_tarkhis.setFont(pub_var.adad25);
    javax.swing.DefaultCellEditor tar_cod = new
        javax.swing.DefaultCellEditor(tf_tarkhis);
    c_tarkhis.setCellEditor(tar_cod);
    tf_tarkhis.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        switch (e.getKeyCode())
        {

          case KeyEvent.VK_ENTER:
          {
          String cod="";
          cod=cod_pars.standard(tf_tarkhis.getText().trim());
          cod_pars.cod_to_name(cod);
              // An accepted code moves on to the currency amount column 2, and a rejected one
              // reopens column 3.
              if(pub_var.kol_cod!=0)
              {
                String n=pub_var.name_hesab;
                if(n.trim().length()==0 )
                {
                 jtable.requestFocus();
                 tf_tarkhis.setText("");
                 break;
                }
                tf_tarkhis.setText(cod);
                qds_list.setString("tarkhis_hes",cod);
                if(pub_var.taf_cod==0)
                  qds_list.setString("tarkhis_nam",pub_var.moin_nam.trim());
                else
                  qds_list.setString("tarkhis_nam",pub_var.taf_nam.trim());
                send_f2 = true;
                e.setKeyCode(KeyEvent.VK_F2);
                jtable.changeSelection(qds_list.row(),2,false,true);
                break;
              }
              else
              {
                JOptionPane.showMessageDialog(null,"کد حساب اشتباه میباشد");
                send_f2=true;
                e.setKeyCode(KeyEvent.VK_F2);
                jtable.changeSelection(qds_list.row(),3,false,true);
                break;
              }
          }

            case KeyEvent.VK_F1:
            {
            String k = "";
            String m = "";
            if (tf_tarkhis.getText().trim().length() != 0)
            {
              String cod = cod_pars.standard(
                  tf_tarkhis.getText());
              k = pub_var.substr(cod, 1, 4);
              m = pub_var.substr(cod, 6, 4);
              if (Integer.parseInt(k.trim()) == 0)
                k = "";
              if (Integer.parseInt(m.trim()) == 0)
                m = "";
            }

            JDialog hes1 = new def_kala(null, "Voucher", true,true, k, m,0);
	    hes1.setFont(pub_var.times_bold16);
            int x = 0;
            x = pub_var.Scr_Size.width - 680;
            if (k.length() != 0 && m.length() == 0)
              x = pub_var.Scr_Size.width - 850;
            if (k.length() != 0 && m.length() != 0)
              x = pub_var.Scr_Size.width - 1000;

            hes1.setLocation(x, 70);
            hes1.setVisible(true);
            hes1 = null;
            // When nothing is chosen in the lookup this editor moves on to column 2, whereas the
            // vendor editor reopens its own cell.
            if (pub_var.kol_cod == 0)
            {
              send_f2=true;
              e.setKeyCode(KeyEvent.VK_F2);
              jtable.changeSelection(qds_list.row(),2,false,true);
              break;
            }
                            else
                            {
                              String code = Integer.toString(pub_var.kol_cod).
                                            toString().trim() +
                                            "-" +
                                            Integer.toString(pub_var.moin_cod).
                                            toString().trim() + "-" +
                                            Integer.toString(pub_var.taf_cod).
                                            toString().trim();
                              String cod="";
                              cod=cod_pars.standard(code);
                              tf_tarkhis.setText(cod);
                              qds_list.setString("tarkhis_hes",cod);
                              if(pub_var.taf_cod==0)
                                qds_list.setString("tarkhis_nam",pub_var.moin_nam.trim());
                              else
                                qds_list.setString("tarkhis_nam",pub_var.taf_nam.trim());
                              send_f2 = true;
                              e.setKeyCode(KeyEvent.VK_F2);
                              jtable.changeSelection(qds_list.row(),2,false,true);
                              break;
                            }
            }
        }
      }
    });

    final javax.swing.JTextField tf_arzi = new javax.swing.JTextField();
    tf_arzi.setBackground(java.awt.Color.yellow);
    tf_arzi.setForeground(java.awt.Color.black);
    tf_arzi.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_arzi.setFont(pub_var.adad25);
    tf_arzi.setCaretPosition(0);
    javax.swing.DefaultCellEditor dce_arzi = new
        javax.swing.DefaultCellEditor(tf_arzi);
    c_arzi.setCellEditor(dce_arzi);
    // Enter in the currency amount moves on to the rial amount, column 1.
    tf_arzi.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode()== KeyEvent.VK_ENTER)
        {
          send_f2 = true;
          e.setKeyCode(KeyEvent.VK_F2);
          jtable.changeSelection(qds_list.row(),1,false,true);
        }
      }
    });
    final javax.swing.JTextField tf_riyal = new javax.swing.JTextField();
    tf_riyal.setBackground(java.awt.Color.yellow);
    tf_riyal.setForeground(java.awt.Color.black);
    tf_riyal.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_riyal.setFont(pub_var.adad25);
    tf_riyal.setOpaque(true);
    javax.swing.DefaultCellEditor dce_riyal = new javax.swing.DefaultCellEditor(
        tf_riyal);
    c_riyal.setCellEditor(dce_riyal);
    // Enter in the rial amount moves on to the bank letter date, column 0.
    tf_riyal.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode()== KeyEvent.VK_ENTER)
        {
          jtable.changeSelection(qds_list.row(),0,false,true);
          send_f2 = true;
          e.setKeyCode(KeyEvent.VK_F2);
        }
      }
    });
    // Editor for nameh_date; Enter builds the date piece by piece, first the day, then the month
    // typed in front of it, then the year typed in front of that.
    final javax.swing.JTextField tf_nameh = new javax.swing.JTextField();
    tf_nameh.setBackground(java.awt.Color.yellow);
    tf_nameh.setForeground(java.awt.Color.black);
    tf_nameh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    tf_nameh.setFont(pub_var.adad25);
    tf_nameh.setOpaque(true);
    javax.swing.DefaultCellEditor dce_nameh = new javax.swing.DefaultCellEditor(
        tf_nameh);
    c_nameh_bank.setCellEditor(dce_nameh);

    tf_nameh.addKeyListener(new KeyAdapter()
    {
      // State kept across Enter presses: part is the piece expected next (1 day, 2 month, 3 year,
      // 4 done), and roz, mah and sal are the parsed values. The state lives in the listener, so
      // it carries over from row to row until part 4 resets it.
      int sal=0,mah=0,roz=0,part=1,temp=0,str_len=0;
      String m="";
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode()== KeyEvent.VK_ENTER)
        {
          // A finished date (part 4) restarts the sequence at the day.
          if(part==4){
              sal=0;mah=0;roz=0;part=1;temp=0;str_len=0;m="";
          }
          // Text of 0, 8 or 10 characters is taken as finished, either empty or a whole date, so
          // the editor commits and the row's meghdar opens next; part 4 then makes the switch
          // below do nothing.
          if(tf_nameh.getText().trim().length()==8 ||
             tf_nameh.getText().trim().length()==0 ||
             tf_nameh.getText().trim().length()==10){
            part=4;
            jtable.changeSelection(qds_list.row(),5,false,true);
            send_f2 = true;
            e.setKeyCode(KeyEvent.VK_F2);
          }
          switch(part){
            // Day step: a day above 31 clears the field and shows a message. Otherwise the day is
            // written as two digits after a slash, so 5 becomes "/05", and the key becomes Home so
            // the caret goes to the start, where the month is typed.
            case 1:
              // A value that is not a number leaves the field as it is.
              try { temp=Integer.valueOf(tf_nameh.getText().trim()); } catch (NumberFormatException ex) { return; }
              if(temp>31)
              {
                tf_nameh.setText("");
                m="بیشتر از";
                m=m+" 31 ";
                m=m+"روز مورد قبول نمیباشد";
                JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
                Conf_dlg.setVisible(true);
                return;
              }
              roz=Integer.valueOf(tf_nameh.getText().trim());
              part=2;
              if(roz<10 && tf_nameh.getText().trim().length()==1)
                tf_nameh.setText("/0"+tf_nameh.getText().trim());
              else
                tf_nameh.setText("/"+tf_nameh.getText().trim());
              e.setKeyCode(KeyEvent.VK_HOME);
              return;
            // Month step: str_len counts the characters typed in front of the three-character day
            // part. "3/05" has 4 - 3 = 1, so mah is 3 and the text becomes "/03/05". Two digits
            // above 12, or more than two digits, show a message and part stays 2.
            case 2:
              m=tf_nameh.getText().trim();
              str_len=m.length()-3;
              mah=0;
              switch (str_len){
                case 0:
                  break;
                case 1: //ماه تک رقمی
                  mah=Integer.valueOf(pub_var.substr(m,1,1));
                  part=3;
                  tf_nameh.setText("/0"+tf_nameh.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                case 2: //دو رقمی تعداد ماه در سال بیشتر از 12 اشتباه میباشد
                  mah=Integer.valueOf(pub_var.substr(m,1,2));
                  if(mah>12){
                    m="تعداد ماه در سال بیشتر از";
                    m=m+" 12 ";
                    m=m+"اشتباه میباشد";
                    JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
                    Conf_dlg.setVisible(true);
                    break;
                  }
                  part=3;
                  tf_nameh.setText("/"+tf_nameh.getText().trim());
                  e.setKeyCode(KeyEvent.VK_HOME);
                  break;
                default: //بیشتر از 2 رقم
                  m="تعداد ماه در سال بیشتر از";
                  m=m+" 12 ";
                  m=m+"اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
              }
              // falls through to the year check
            case 3:
              // Year step: str_len counts the characters beyond the six of "/mm/dd". None, as
              // right after the month step, does nothing, 1 or 3 show a message, and 2 or 4 store
              // the year, finish the date and open meghdar. In the usual flow the year is typed in
              // front, as in "1402/03/05", and the 10-character length check above catches it
              // first.
              m=tf_nameh.getText().trim();
              str_len=m.length()-6;
              sal=0;
              switch (str_len){
                case 0:
                  break;
                case 1:
                case 3:
                  m="سال اشتباه میباشد";
                  JDialog Conf_dlg = new peigam(null, "Invalid", m,true, 295, 230);
                  Conf_dlg.setVisible(true);
                  break;
                case 2:
                case 4:
                  if(str_len==8)
                    sal=Integer.valueOf(pub_var.substr(m,1,2));
                  else
                    sal=Integer.valueOf(pub_var.substr(m,1,4));
                  part=4;
                  e.setKeyCode(KeyEvent.VK_HOME);
                  jtable.changeSelection(qds_list.row(),5,false,true);
                  send_f2 = true;
                  e.setKeyCode(KeyEvent.VK_F2);
                  break;
                default:
                  JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد",true, 295, 230);
                  Con_dlg.setVisible(true);
                  break;
              }
              break;
            case 4:
              break;
          }

        }

      }
    });

    // Closing the window goes through exit_proc as Escape does, so totals are published and edits
    // saved either way; activation hands focus to the table so its key listener gets the keys.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        exit_proc();
      }

      public void windowActivated(WindowEvent e)
      {
        jtable.requestFocus(true);
      }
    });

  }

  /**
   * Right-aligned right-to-left renderer: blank padding for null, a leading space otherwise.
   * Colors are light blue when selected, orange with white text on the focused cell, and
   * pub_var.tosi on the rest.
   */
  public class PersianRender
      implements TableCellRenderer
  {
    JLabel n_lable;
    public PersianRender(JLabel in_lable)
    {
      n_lable = in_lable;
      n_lable.setOpaque(true);
      n_lable.setFont(pub_var.times_plain18);
      n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column)
    {
      if (val == null || val.toString() == null)
        n_lable.setText("          ");
      else
        n_lable.setText(" " +val.toString());
      if (isSelected)
      {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          n_lable.setForeground(Color.white);
          n_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        n_lable.setForeground(Color.black);
        n_lable.setBackground(pub_var.tosi);
      }
      return n_lable;
    }
  }
    /**
     * Centered renderer in the farsi21 font with the same null padding and colors as
     * PersianRender; it draws the bank letter date.
     */
    public class english_render implements TableCellRenderer
    {
    javax.swing.JLabel e_lable;

    public english_render(JLabel en_lable)
    {
      e_lable = en_lable;
      e_lable.setOpaque(true);
      e_lable.setFont(pub_var.farsi21);
      e_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public java.awt.Component getTableCellRendererComponent(JTable table,
        Object val, boolean isSelected,
        boolean hasFocus, int row,
        int column)
    {
       if (val == null || val.toString() == null)
         e_lable.setText("              ");
       else
         e_lable.setText(val.toString());
       if (isSelected)
      {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          e_lable.setForeground(Color.white);
          e_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        e_lable.setForeground(Color.black);
        e_lable.setBackground(pub_var.tosi);
      }
      return e_lable;
    }
  }
  /**
   * Right-aligned renderer for amounts that formats each value with nf and uses the shared
   * selection colors.
   */
  public class MablaghRender
      implements TableCellRenderer
  {
    JLabel d_lable;

    public MablaghRender(JLabel in_lable)
    {
      d_lable = in_lable;
      d_lable.setOpaque(true);
      d_lable.setFont(pub_var.adad25);
      d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public java.awt.Component getTableCellRendererComponent(JTable table,
        Object val, boolean isSelected,
        boolean hasFocus, int row,
        int column)
    {
      if (val == null || val.toString() == null)
        d_lable.setText("          ");
      else
        d_lable.setText(val.toString());
      // The null padding trims to empty, so only real values are parsed; "1234567.5" shows as
      // "1,234,567.5 " with comma grouping, and the " " that add_end puts in meghdar is skipped
      // the same way.
      if(d_lable.getText().toString().trim().length()!=0)
        d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
      if (isSelected)
      {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          d_lable.setForeground(Color.white);
          d_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        d_lable.setForeground(Color.black);
        d_lable.setBackground(pub_var.tosi);
      }
      return d_lable;
    }
  }

  /**
   * Centered renderer for codes and plain numbers; it passes values through pub_var.remove_ashar
   * and remove_kama, the helpers exit_proc uses to strip separators, and uses the shared colors.
   */
  public class AdadRender
      implements TableCellRenderer
  {
    JLabel a_lable;

    public AdadRender(JLabel in_lable)
    {
      a_lable = in_lable;
      a_lable.setOpaque(true);
      a_lable.setFont(pub_var.adad23);
      a_lable.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public java.awt.Component getTableCellRendererComponent(JTable table,
        Object val, boolean isSelected,
        boolean hasFocus, int row,
        int column)
    {
      if (val == null || val.toString() == null)
        a_lable.setText("          ");
      else
        a_lable.setText(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));

      if (isSelected)
      {
        a_lable.setForeground(Color.black);
        a_lable.setBackground(abi_brith);
        if (hasFocus)
        {
          a_lable.setForeground(Color.white);
          a_lable.setBackground(Color.orange.darker());
        }
      }
      else
      {
        a_lable.setForeground(Color.black);
              a_lable.setBackground(pub_var.tosi);
      }
      return a_lable;
    }
  }

  /**
   * Runs on Escape and on window close; it scans all rows before saving and closing because the
   * totals and the due date are read from the dataset.
   */
  public void exit_proc()
  {
    // sw stays true only if every row has a non-blank nameh_date, and it decides whether the due
    // date is computed.
    boolean sw=true;
    if(qds_list.rowCount()>0)
    {
      v_arz=BigDecimal.ZERO;
      v_riyal=BigDecimal.ZERO;
      v_meghdar=BigDecimal.ZERO;
      qds_list.first();
      // Walks every row from the first: a blank date clears sw, and arzi and riyal are added as
      // BigDecimal, so rows of 100.50 and 200 leave v_arz at 300.50.
      while(qds_list.inBounds())
      {
        if(qds_list.getString("nameh_date").trim().length()==0)
          sw=false;
        v_arz=v_arz.add(qds_list.getBigDecimal("arzi"));
        v_riyal=v_riyal.add(qds_list.getBigDecimal("riyal"));
                // "meghdar" is held as text, so the thousands separators and decimal marks are
                // stripped before it is parsed. A blank value (add_end fills in " ") counts as
                // zero.
                String megh=pub_var.remove_ashar(pub_var.remove_kama(qds_list.getString("meghdar"))).trim();
                if(megh.length()!=0)
                  v_meghdar=v_meghdar.add(new BigDecimal(megh));
        qds_list.next();
      }
    }
    // v_meghdar is reset to zero before the loop, like v_arz and v_riyal, so a second call does
    // not add onto the earlier total.
    pub_var.hazine=v_meghdar;
    pub_var.kharid=v_arz;
    pub_var.forosh=v_riyal;
    // rcvd is cleared first and filled only when every row has a date; the three totals are
    // published regardless and are all zero when there are no rows.
    pub_var.rcvd="";
    if(!sw)
    {
      JOptionPane.showMessageDialog(null,"تاریخ نامه بانک تمامی سطر ها کامل نمیباشد لذا راس مربوطه قابل محاسبه نمیباشد");
    }
    if(sw)
    {
      if(qds_list.rowCount()>0)
      {
        sw=true;
        int i=1;
        // In-memory dataset with the ras table's columns: one row per part, radif numbered from 1,
        // sarresid taken from nameh_date and mablagh from arzi; it is not saved here.
        QueryDataSet ras_query = new QueryDataSet();
        pub_var.query(ras_query,
                    "select  radif, sodor, sarresid, mablagh, roz, datef "+
                    " from ras  where radif=-1 ");
        ras_query.open();
        ras_query.setRowId("radif",true);
        String min_date=qds_list.getString("nameh_date");
        qds_list.first();
        while(qds_list.inBounds()){
          ras_query.insertRow(false);
          ras_query.setInt("radif",i++);
          ras_query.setString("sodor","");
          ras_query.setString("sarresid",qds_list.getString("nameh_date"));
          ras_query.setBigDecimal("mablagh",qds_list.getBigDecimal("arzi"));
          // min_date keeps the smallest nameh_date by case-insensitive string order, which matches
          // date order when all dates share one fixed layout such as yyyy/mm/dd.
          if(qds_list.getString("nameh_date").compareToIgnoreCase(min_date)<0)
            min_date=qds_list.getString("nameh_date");
          qds_list.next();
        }
        ras_query.first();
        // Every row gets min_date as sodor, so each row's day count in Eval_Ras runs from the
        // earliest letter date to its own date.
        while(ras_query.inBounds()){
          ras_query.setString("sodor",min_date);
          ras_query.next();
        }

        pub_var.rcvd=Eval_Ras(ras_query);
      }
    }
    // Writes the grid's inserts, edits and deletes, whether or not the due date was computed.
    qds_list.saveChanges();
    qds_list.close();
    inee.getContentPane().removeAll();
    dispose();
    System.gc();
  }

  /**
   * Returns the amount-weighted due date of the ras rows, or an empty string when a date does not
   * parse or the amounts total zero. It sets sodor on every row to the smallest sodor and stores
   * the tole_shamsi result from sodor to sarresid in roz. Then it averages roz weighted by mablagh
   * and adds that many days to the earliest date with add_shamsi.
   */
  private String Eval_Ras(QueryDataSet ras_query) {
    String ras_javab="";
    tole tol_tol=null;
    pub_var.temp_str="";
    try
    {
      String lowest_rcvd="";
      ras_query.first();
      lowest_rcvd=ras_query.getString("sodor");
      while(ras_query.next())
      {
        if(ras_query.getString("sodor").trim().compareToIgnoreCase(lowest_rcvd.trim())<0)
          lowest_rcvd=ras_query.getString("sodor");
      }
      ras_query.first();
      ras_query.setString("sodor",lowest_rcvd);
      while(ras_query.next())
        ras_query.setString("sodor",lowest_rcvd);

      tol_tol=new tole(0,0,0,0,0,0);
      ras_query.first();
      String t_rcvd=ras_query.getString("sodor");
      String t_wrtd=ras_query.getString("sarresid");
      // Dates are split at fixed positions: four characters from 1 for the year, two from 6 for
      // the month and two from 9 for the day, as in "1402/03/05"; text that does not parse ends in
      // the catch below.
      int ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
      int mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
      int rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
      int ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
      int mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
      int rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

      ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
      while(ras_query.next())
      {
        t_rcvd=ras_query.getString("sodor");
        t_wrtd=ras_query.getString("sarresid");
        ss1=Integer.valueOf(pub_var.substr(t_rcvd,1,4));
        mm1=Integer.valueOf(pub_var.substr(t_rcvd,6,2));
        rr1=Integer.valueOf(pub_var.substr(t_rcvd,9,2));
        ss2=Integer.valueOf(pub_var.substr(t_wrtd,1,4));
        mm2=Integer.valueOf(pub_var.substr(t_wrtd,6,2));
        rr2=Integer.valueOf(pub_var.substr(t_wrtd,9,2));

        ras_query.setInt("roz",tol_tol.tole_shamsi(ss1,mm1,rr1,ss2,mm2,rr2));
      }
      // Example: amounts 100 and 300 with roz 10 and 30 give vazn = 100*10 + 300*30 = 10000 and
      // t_mab = 400, so tole_kol = 25.
      BigDecimal t_mab=new BigDecimal(0);
      BigDecimal vazn=new BigDecimal(0);
      ras_query.first();
      t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
      vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
      while(ras_query.next())
      {
        t_mab=t_mab.add(ras_query.getBigDecimal("mablagh"));
        vazn=vazn.add(ras_query.getBigDecimal("mablagh").multiply(BigDecimal.valueOf(ras_query.getInt("roz"))));
      }
      // Division by the total amount, rounded half up to 2 places, then truncated to whole
      // days. If every amount is zero this throws
      // ArithmeticException, which the catch below turns into a message and an empty result.
      int tole_kol=(int)(vazn.divide(t_mab,2, RoundingMode.HALF_UP).doubleValue());

      ss1=Integer.valueOf(pub_var.substr(lowest_rcvd,1,4));
      mm1=Integer.valueOf(pub_var.substr(lowest_rcvd,6,2));
      rr1=Integer.valueOf(pub_var.substr(lowest_rcvd,9,2));
      // The whole-day average is added to the earliest date, and that string is returned for
      // exit_proc to store in pub_var.rcvd.
      ras_javab=new tole(0,0,0,0,0,0).add_shamsi(ss1,mm1,rr1,tole_kol);
    }
    catch(java.lang.NumberFormatException | java.lang.ArithmeticException ex)
    {
      JOptionPane.showMessageDialog(null,"بروز اشکال در محاسبه راس");
    }
    tol_tol=null;
    // The cursor is left on the first row whether or not the calculation succeeded.
    ras_query.first();
    return ras_javab;
  }

  /**
   * Appends an empty part row for this invoice and starts editing its meghdar; last() comes first
   * so that insertRow(false), which inserts after the current row, puts the new row at the end.
   * The blanks and zeros give exit_proc and the renderers values to read, and rewriting the Insert
   * event to F2 opens the editor on the selected cell.
   */
  private void add_end(KeyEvent e)
  {
    qds_list.last();
    qds_list.insertRow(false);
    qds_list.setInt("factno",vfactno);
    qds_list.setString("saheb_hes"," ");
    qds_list.setString("tarkhis_hes"," ");
    qds_list.setString("meghdar"," ");
    qds_list.setBigDecimal("arzi",new BigDecimal(0));
    qds_list.setBigDecimal("riyal",new BigDecimal(0));
    jtable.changeSelection(qds_list.row(),5,false,true);
    send_f2=true;
    e.setKeyCode(KeyEvent.VK_F2);
  }
}
