/*
 * Lists and edits the proform_bank rows for one kol and factno pair in a DataExpress table inside
 * a dialog, then saves them when the dialog closes. jbInit loads the rows into qds_list, lays out
 * eleven visible columns and gives each column a renderer and a text-field editor. Pressing Enter
 * in an editor arms send_f2 and selects the next lower column, and the table's key listener then
 * turns the next key into F2 so that cell opens. Ins appends a row through add_end and Del removes
 * the current row after a confirmation. Esc or closing the window runs exit_proc, which drops
 * undated rows, writes totals into the caller's qds_dada and saves.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.if_chap;
import date_tools.peigam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

public class proform_par_arz_bank extends JDialog
{
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    
    /**
     * qds_list holds the proform_bank rows for tkol and tfactno. The table, the key listeners,
     * add_end and exit_proc all move its one cursor, so the current row is wherever the last
     * navigation left it.
     */
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    /**
     * inee is this dialog. exit_proc uses it to empty the content pane before dispose.
     */
    JDialog inee = this;
    /**
     * nf is the default-locale number format that MablaghRender uses to add grouping to amounts.
     * One instance is shared by every amount column, and all of them render on the same event
     * thread.
     */
    NumberFormat nf = NumberFormat.getInstance();
    
    JLabel tot_ted = new JLabel("");
    code_pars cod_pars = new code_pars();
    /**
     * tkol and tfactno filter the query and are written into every new row, so rows added here
     * belong to the same kol and factno set that the query loads.
     */
    int tkol = 0;
    int tfactno = 0;
    int wi = 0;
    int he = 0;
    int item_no = 1;
    int rowno = 0, colno = 0;
    /**
     * line_per_page is how many rows Page Up and Page Down move the dataset cursor in one press.
     */
    int line_per_page = 10;
    /**
     * send_f2 passes control from a cell editor back to the table. An editor sets it when Enter
     * finishes a cell, and the table's key listener then turns the next key into F2 and clears the
     * flag. Esc, Ins and Del pass through unchanged and leave the flag set.
     */
    boolean send_f2 = false;
    /**
     * Set once the first activation has put the focus on Part No.
     */
    boolean opened = false;
    /**
     * tot_mab_arz starts at zero and is only ever added to, in exit_proc, which sums mab_arz over
     * the rows it keeps.
     */
    BigDecimal tot_mab_arz = BigDecimal.ZERO;
    /**
     * qds_dada is the caller's dataset. exit_proc reads tot_mab and sabtsefaresh_haz_haml from
     * each of its rows and writes tot_pay, tot_mandeh and namebank_nameh_bank_date into each one,
     * so the dataset must have all five columns.
     */
    QueryDataSet qds_dada;
    /**
     * col_1 to col_11 show query columns 0 to 10 in select order, from karmozd_saraf first to
     * part_no last. They are fields because the header click listener applies them again.
     */
    TableColumn col_1;
    TableColumn col_2;
    TableColumn col_3;
    TableColumn col_4;
    TableColumn col_5;
    TableColumn col_6;
    TableColumn col_7;
    TableColumn col_8;
    TableColumn col_9;
    TableColumn col_10;
    TableColumn col_11;
    
    Color abi = new Color(0, 0, 160);
    /**
     * abi_brith is the background of a selected cell in all four renderers.
     */
    Color abi_brith = new Color(205, 205, 255);
    int x = 0, y = 0;
    
    /**
     * kol_cod and tmoin become tkol and tfactno before jbInit runs, because both the query and new
     * rows need them. An exception inside jbInit is only printed. pack sits in the same try, so it
     * is skipped in that case.
     */
    public proform_par_arz_bank(Frame frame, String title, boolean modal, int kol_cod, int tmoin, QueryDataSet qdss)
    {
        super(frame, title, modal);
        qds_dada = qdss;
        
        tkol = kol_cod;
        tfactno = tmoin;
        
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
     * Builds the whole dialog in one pass. It loads and binds qds_list, sets the column layout and
     * hidden columns, registers the header and table key listeners, attaches a renderer and an
     * editor to every column, and adds the window listener. The listeners act only on later input,
     * but col_1 to col_11 must already exist when renderers and editors are attached to them.
     */
    private void jbInit() throws Exception
    {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jtable.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        getContentPane().add(jpanel1);
        
        qds_list.close();
        
        // The select lists the eleven shown columns in the order the custom column indices expect,
        // followed by kol, factno and row_id, which become positions 11, 12 and 13. The filter
        // values are ints and enter the text as plain digits, for example where kol=12 and
        // factno=345.
        String sx = " select "
        + " karmozd_saraf "
        + " ,date_ersal_be_saraf "
        + ", karmozd_arz "
        + ", karmozd_riyal "
        + ", date_mab "
        + ", mab_riyal "
        + ", noe_arz "
        + ", mab_arz "
        + ", masdod_date "
        + ", nameh_bank_date "
        + ", part_no "
        + "     ,kol ,factno ,row_id "
        + " FROM proform_bank  " +
        " where kol=" + tkol + " and factno=" + tfactno;
        pub_var.query(qds_list, sx);
        qds_list.open();
        // row_id is marked as the row identifier. DataExpress uses it to locate each row when
        // saveChanges in exit_proc writes edits and deletions back.
        qds_list.setRowId("row_id", true);
        
        jtable.setDataSet(qds_list);
        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jtable.setRowHeight(30);
        jtable.setIntercellSpacing(new Dimension(3, 3));
        jtable.setPopupMenuEnabled(false);
        // Column sorting is on, which is why the header click listener below sets the layout
        // again.
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        jtable.removeEditor();
        
        // TableColumn(i) ties a header to model column i. The widths are preferred sizes only, and
        // their sum is reached through the horizontal scroll bar, which is always shown.
        col_1 = new TableColumn(0);
        col_1.setHeaderValue("کارمزد صرافی");
        col_1.setPreferredWidth(200);
        col_2 = new TableColumn(1);
        col_2.setHeaderValue("تاریخ ارسال به صرافی");
        col_2.setPreferredWidth(180);
        col_3 = new TableColumn(2);
        col_3.setHeaderValue("کارمزد ارزی ");
        col_3.setPreferredWidth(200);
        col_4 = new TableColumn(3);
        col_4.setHeaderValue("کارمزد ریالی ");
        col_4.setPreferredWidth(200);
        col_5 = new TableColumn(4);
        col_5.setHeaderValue("تاریخ برداشت");
        col_5.setPreferredWidth(120);
        col_6 = new TableColumn(5);
        col_6.setHeaderValue("مبلغ ریالی ");
        col_6.setPreferredWidth(200);
        col_7 = new TableColumn(6);
        col_7.setHeaderValue("نوع ارز ");
        col_7.setPreferredWidth(70);
        col_8 = new TableColumn(7);
        col_8.setHeaderValue("مبلغ ارزی");
        col_8.setPreferredWidth(150);
        col_9 = new TableColumn(8);
        col_9.setHeaderValue("تاریخ مسدود نمودن");
        col_9.setPreferredWidth(130);
        col_10 = new TableColumn(9);
        col_10.setHeaderValue("تاریخ نامه بانک");
        col_10.setPreferredWidth(120);
        col_11 = new TableColumn(10);
        col_11.setHeaderValue("Part No");
        col_11.setPreferredWidth(70);
        
        // Entry i of the int array binds dataset column i to the i-th TableColumn. Changing the
        // select list therefore shifts headers, widths, renderers and editors together, and the
        // hidden positions must shift with them.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]
        { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10 },
        new TableColumn[] { col_1, col_2, col_3, col_4,col_5,col_6
        ,col_7,col_8,col_9,col_10,col_11 }));
        
        // kol, factno and row_id stay in the dataset for the filter, new rows and saving, but the
        // table does not show them.
        jtable.setHiddenColumns(new int[]{11,12,13});
                
        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        tot_ted.setOpaque(true);
        // The footer names the three keys the table listener handles for editing rows: Ins, Del
        // and Enter.
        tot_ted.setText(  "Ins اضافه / Del حذف / Enter تغییر ");
        tot_ted.setFont(pub_var.times_plain18);
        tot_ted.setSize(new Dimension(150, 30));
        tot_ted.setForeground(Color.BLACK);
        tot_ted.setHorizontalAlignment(SwingConstants.CENTER);
        tot_ted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jPanel2.setLayout(new BorderLayout(10, 20));
        jPanel2.add(tot_ted, BorderLayout.CENTER);
        getContentPane().add(jpanel1, BorderLayout.NORTH);
        getContentPane().add(scrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jtable.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        
        // A header click, which also sorts, is followed by setting the same descriptor and hidden
        // columns again. This keeps the eleven custom headers, widths, renderers and editors in
        // place and keeps kol, factno and row_id hidden.
        jtable.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10 },
                new TableColumn[] { col_1, col_2, col_3, col_4,col_5,col_6,col_7,col_8,col_9,col_10,col_11 }));
                
                jtable.setHiddenColumns(new int[]{11,12,13});
                
            }
        }
        );
        
        // Swing runs key listeners before key bindings, so changing or consuming the event here
        // decides what the table's own key handling does with it.
        jtable.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                
                // While send_f2 is armed, any key other than Esc, Ins or Del becomes Enter once
                // and clears the flag, and the switch then turns that Enter into F2. For example,
                // after Enter in the part_no editor selects column 9, the next key on the table
                // starts editing column 9.
                if (send_f2 && e.getKeyCode() != KeyEvent.VK_ESCAPE && e.getKeyCode() != KeyEvent.VK_INSERT && e.getKeyCode() != KeyEvent.VK_DELETE)
                {
                    send_f2 = false;
                    e.setKeyCode(KeyEvent.VK_ENTER);
                }
                
                switch (e.getKeyCode())
                {
                    // Enter becomes F2, the Swing table key that starts editing the selected cell,
                    // so Enter opens the cell instead of moving down a row.
                    case KeyEvent.VK_ENTER:
                        e.setKeyCode(KeyEvent.VK_F2);
                        break;
                    // Esc closes the dialog through exit_proc, which also saves.
                    case KeyEvent.VK_ESCAPE:
                        exit_proc(0);
                        break;
                    // Paging moves the dataset cursor line_per_page steps, and the selection
                    // follows the cursor. The event is consumed so the table's own paging does not
                    // run as well.
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                        {
                            qds_list.prior();
                        } ;
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                        {
                            qds_list.next();
                        } ;
                        break;
                    // getRow counts from 0, so the last row is getRowCount() - 1; with three rows,
                    // Down is swallowed on row 2. The table's own Down handling then never acts
                    // past the end, and new rows come only from Ins and from windowActivated when
                    // the set is empty.
                    case KeyEvent.VK_DOWN:
                        if (qds_list.getRow() == qds_list.getRowCount() - 1)
                        {
                            e.consume();
                        }
                        break;
                    // Home and End jump to the first or last row. The row-count check skips the
                    // move on an empty set.
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (qds_list.getRowCount() >= 1)
                        {
                            qds_list.first();
                        }
                        break;
                    // Ins appends a row and opens its part_no cell; see add_end.
                    case KeyEvent.VK_INSERT:
                        add_end(e);
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (qds_list.getRowCount() >= 1)
                        {
                            qds_list.last();
                        }
                        break;
                    case KeyEvent.VK_DELETE:
                        // Del asks through an if_chap dialog placed at x = (screen width - 300) /
                        // 2, for example 810 on a 1920-pixel-wide screen. The row is deleted only
                        // when pub_var.answer is true after setVisible returns, and the selection
                        // then follows the cursor in column 0.
                        JDialog Conf_dlg = new if_chap(null, "Invalid", "ایا مایل به حذف این سطر میباشید ؟", true, (pub_var.Scr_Size.width - 300) / 2, 230);
                        Conf_dlg.setVisible(true);
                        if (pub_var.answer)
                        {
                            qds_list.deleteRow();
                            jtable.changeSelection(qds_list.row(), 0, false, true);
                        }
                        ;
                        Conf_dlg.dispose();
                        break;
                }
            }
            public void keyReleased(KeyEvent e)
            {
            }
        }
        );
        
        // Each column gets its own JLabel because a renderer rewrites its label's text and colours
        // on every call. The amount columns use MablaghRender, the date columns and part_no use
        // AdadRender, and noe_arz uses PersianRender.
        JLabel lable_1 = new JLabel(" ");
        col_1.setCellRenderer(new MablaghRender(lable_1));
        
        JLabel lable_2 = new JLabel(" ");
        col_2.setCellRenderer(new AdadRender(lable_2));
        
        JLabel lable_3 = new JLabel(" ");
        col_3.setCellRenderer(new MablaghRender(lable_3));
        
        JLabel lable_4 = new JLabel(" ");
        col_4.setCellRenderer(new MablaghRender(lable_4));
        
        JLabel lable_5 = new JLabel(" ");
        col_5.setCellRenderer(new AdadRender(lable_5));
        
        JLabel lable_6 = new JLabel(" ");
        col_6.setCellRenderer(new MablaghRender(lable_6));
        
        JLabel lable_7 = new JLabel(" ");
        col_7.setCellRenderer(new PersianRender(lable_7));
        
        JLabel lable_8 = new JLabel(" ");
        col_8.setCellRenderer(new MablaghRender(lable_8));
        
        JLabel lable_9 = new JLabel(" ");
        col_9.setCellRenderer(new AdadRender(lable_9));
        
        JLabel lable_10 = new JLabel(" ");
        col_10.setCellRenderer(new AdadRender(lable_10));
        
        JLabel code_lable = new JLabel(" ");
        col_11.setCellRenderer(new AdadRender(code_lable));
        
        
        // Each column's editor is a JTextField wrapped in a DefaultCellEditor, and the key
        // listeners on these fields move editing from cell to cell. tf_11 edits part_no, column
        // 10, where every edit cycle starts.
        JTextField tf_11 = new JTextField();
        tf_11.setBackground(Color.yellow);
        tf_11.setForeground(Color.black);
        tf_11.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_11.setFont(pub_var.adad21);
        tf_11.setOpaque(true);
        DefaultCellEditor dce_11 = new DefaultCellEditor(tf_11);
        col_11.setCellEditor(dce_11);
        tf_11.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Enter in part_no arms send_f2 and selects column 9, nameh_bank_date. The key
                // code becomes F2 so the text field does not act on it as Enter, and the table's
                // listener then opens column 9 on the next key it receives.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 9, false, true);
                }
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        // tf_10 edits nameh_bank_date, the date that exit_proc uses to decide which rows to keep.
        // The date is typed in stages: the day first, then the month in front of it, then the year
        // in front of that.
        JTextField tf_10 = new JTextField();
        tf_10.setBackground(Color.yellow);
        tf_10.setForeground(Color.black);
        tf_10.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_10.setFont(pub_var.adad21);
        tf_10.setOpaque(true);
        DefaultCellEditor dce_10 = new DefaultCellEditor(tf_10);
        col_10.setCellEditor(dce_10);
        tf_10.addKeyListener(new KeyAdapter()
        {
            
            // These variables belong to the listener, so they keep their values across Enter
            // presses, cells and rows. partx holds the stage reached (1 day, 2 month, 3 year, 4
            // done) and goes back to 1 only when the text has two characters or fewer.
            int sal = 0, mah = 0, roz = 0, partx = 1, temp = 0;
            int str_len = 0;
            String m = "";
            
            public void keyPressed(KeyEvent e)
            {
                // Esc inside this date editor closes and saves the dialog directly, without first
                // leaving the cell.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    exit_proc(-1);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // A short text always restarts at the day stage, whatever stage a previous
                    // cell left behind.
                    if (tf_10.getText().trim().length() <= 2)
                    {
                        partx = 1;
                    }
                    // Ten or eight characters count as a finished date, for example 1402/03/05 or
                    // 02/03/05. The editor hands off to column 8, and the default branch of the
                    // switch below then returns.
                    if (tf_10.getText().trim().length() == 10 || tf_10.getText().trim().length() == 8)
                    {
                        partx = 4;
                        send_f2 = true;
                        e.setKeyCode(KeyEvent.VK_F2);
                        jtable.changeSelection(qds_list.row(), 8, false, true);
                    }
                    switch (partx)
                    {
                        // At the day stage the number gets a leading slash and is padded to two
                        // digits. Home then puts the caret at the start so the month is typed in
                        // front. For example, 5 becomes /05 and 15 becomes /15, while 40 clears
                        // the field, shows a message and stays at this stage.
                        case 1:
                            // The day stage expects digits only. Integer.parseInt throws on empty
                            // or non-numeric text, and the value must be 31 or less.
                            try
                            {
                                temp = Integer.parseInt(tf_10.getText().trim());
                            }
                            catch (NumberFormatException ex)
                            {
                                return;
                            }
                            if (temp > 31)
                            {
                                tf_10.setText("");
                                m = "بیشتر از";
                                m += " 31 ";
                                m += "روز مورد قبول نمیباشد";
                                
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                return;
                            }
                            roz = Integer.parseInt(tf_10.getText().trim());
                            partx = 2;
                            if (roz < 10 && tf_10.getText().trim().length() == 1)
                            {
                                tf_10.setText("/0" + tf_10.getText().trim());
                            }
                            else
                            {
                                tf_10.setText("/" + tf_10.getText().trim());
                            }
                            e.setKeyCode(KeyEvent.VK_HOME);
                            return;
                        // At the month stage, str_len counts the characters typed before /DD. One
                        // digit is padded, so 3/05 becomes /03/05. Two digits are checked against
                        // 12, so 12/05 becomes /12/05, while 13/05 shows a message and stays at
                        // this stage. After this switch, control falls through to the year check.
                        case 2:
                            m = tf_10.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len)
                            {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 1));
                                    partx = 3;
                                    tf_10.setText("/0" + tf_10.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 2:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 2));
                                    if (mah > 12)
                                    {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m += " 12 ";
                                        m += "اشتباه میباشد";
                                        
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        break;
                                    }
                                    partx = 3;
                                    tf_10.setText("/" + tf_10.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m += " 12 ";
                                    m += "اشتباه میباشد";
                                    
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    
                            }
                            break;
                        // The year stage has no work of its own. A finished 8- or 10-character
                        // text was already caught above, so only the length check below applies.
                        case 3:
                            break;
                        // Stage 4 returns with nothing changed, so Enter on a finished date of any
                        // other length does nothing until the text is cut to two characters or
                        // fewer.
                        default:
                            return;
                    }
                    // The year check counts the characters in front of /MM/DD. Zero, as right
                    // after the month stage with /03/05, waits for the year to be typed. One or
                    // three characters, such as 2/03/05 or 140/03/05, show the year message.
                    // Longer texts also show it.
                    m = tf_10.getText().trim();
                    str_len = m.length() - 6;
                    sal = 0;
                    switch (str_len)
                    {
                        case 0:
                            break;
                        case 1:
                        case 3:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                        case 4:
                            sal = Integer.parseInt(pub_var.substr(m, 1, 2));
                            partx = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 8, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);
                    }
                }
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        // tf_9 edits masdod_date with the same staged date entry as tf_10. Finishing it selects
        // column 7, mab_arz.
        JTextField tf_9 = new JTextField();
        tf_9.setBackground(Color.yellow);
        tf_9.setForeground(Color.black);
        tf_9.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_9.setFont(pub_var.adad21);
        tf_9.setOpaque(true);
        DefaultCellEditor dce_9 = new DefaultCellEditor(tf_9);
        col_9.setCellEditor(dce_9);
        tf_9.addKeyListener(new KeyAdapter()
        {
            
            // part works like partx in tf_10: it belongs to this listener and keeps its stage
            // between cells.
            int sal = 0, mah = 0, roz = 0, part = 1, temp = 0;
            int str_len = 0;
            String m = "";
            
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    exit_proc(-1);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (tf_9.getText().trim().length() <= 2)
                    {
                        part = 1;
                    }
                    // A finished date hands off to column 7, and the default branch below then
                    // returns.
                    if (tf_9.getText().trim().length() == 10 || tf_9.getText().trim().length() == 8)
                    {
                        part = 4;
                        send_f2 = true;
                        e.setKeyCode(KeyEvent.VK_F2);
                        jtable.changeSelection(qds_list.row(), 7, false, true);
                    }
                    switch (part)
                    {
                        case 1:
                            // The text must be digits only. Integer.parseInt throws on empty or
                            // non-numeric text, and a day above 31 clears the field.
                            temp = Integer.parseInt(tf_9.getText().trim());
                            if (temp > 31)
                            {
                                tf_9.setText("");
                                m = "بیشتر از";
                                m += " 31 ";
                                m += "روز مورد قبول نمیباشد";
                                
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                return;
                            }
                            roz = Integer.parseInt(tf_9.getText().trim());
                            part = 2;
                            // For example, 7 becomes /07, and Home puts the caret in front of it
                            // for the month.
                            if (roz < 10 && tf_9.getText().trim().length() == 1)
                            {
                                tf_9.setText("/0" + tf_9.getText().trim());
                            }
                            else
                            {
                                tf_9.setText("/" + tf_9.getText().trim());
                            }
                            e.setKeyCode(KeyEvent.VK_HOME);
                            return;
                        // At the month stage, as in tf_10, 3/07 becomes /03/07, and 13/07 shows a
                        // message and keeps the stage at 2.
                        case 2:
                            m = tf_9.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len)
                            {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 1));
                                    part = 3;
                                    tf_9.setText("/0" + tf_9.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 2:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 2));
                                    if (mah > 12)
                                    {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m += " 12 ";
                                        m += "اشتباه میباشد";
                                        
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        break;
                                    }
                                    part = 3;
                                    tf_9.setText("/" + tf_9.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m += " 12 ";
                                    m += "اشتباه میباشد";
                                    
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    
                            }
                            break;
                        case 3:
                            break;
                        default:
                            return;
                    }
                    // The year length check works as in tf_10. A zero-length year part waits, and
                    // one or three leading characters show the year message.
                    m = tf_9.getText().trim();
                    str_len = m.length() - 6;
                    sal = 0;
                    switch (str_len)
                    {
                        case 0:
                            break;
                        case 1:
                        case 3:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                        case 4:
                            sal = Integer.parseInt(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 7, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);
                    }
                }
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        
        
        // tf_8 edits mab_arz, the amount exit_proc sums into tot_pay. Enter moves to column 6,
        // noe_arz.
        JTextField tf_8 = new JTextField();
        tf_8.setBackground(Color.yellow);
        tf_8.setForeground(Color.black);
        tf_8.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_8.setFont(pub_var.adad21);
        tf_8.setOpaque(true);
        DefaultCellEditor dce_8 = new DefaultCellEditor(tf_8);
        col_8.setCellEditor(dce_8);
        tf_8.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(),6, false, true);
                }        
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        // tf_7 edits noe_arz and uses the text font where the other editors use the number font.
        // Enter moves to column 5, mab_riyal.
        JTextField tf_7 = new JTextField();
        tf_7.setBackground(Color.yellow);
        tf_7.setForeground(Color.black);
        tf_7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_7.setFont(pub_var.times_plain18);
        tf_7.setOpaque(true);
        DefaultCellEditor dce_7 = new DefaultCellEditor(tf_7);
        col_7.setCellEditor(dce_7);
        tf_7.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(),5, false, true);
                }        
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        // tf_6 edits mab_riyal. Enter moves to column 4, date_mab.
        JTextField tf_6 = new JTextField();
        tf_6.setBackground(Color.yellow);
        tf_6.setForeground(Color.black);
        tf_6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_6.setFont(pub_var.adad21);
        tf_6.setOpaque(true);
        DefaultCellEditor dce_6 = new DefaultCellEditor(tf_6);
        col_6.setCellEditor(dce_6);
        tf_6.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(),4, false, true);
                }        
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        // tf_5 edits date_mab with the staged date entry. Finishing it selects column 3,
        // karmozd_riyal.
        JTextField tf_5 = new JTextField();
        tf_5.setBackground(Color.yellow);
        tf_5.setForeground(Color.black);
        tf_5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_5.setFont(pub_var.adad21);
        tf_5.setOpaque(true);
        DefaultCellEditor dce_5 = new DefaultCellEditor(tf_5);
        col_5.setCellEditor(dce_5);
        tf_5.addKeyListener(new KeyAdapter()
        {
            
            // This listener keeps its own stage and parts, separate from the other three date
            // editors.
            int sal = 0, mah = 0, roz = 0, part = 1, temp = 0;
            int str_len = 0;
            String m = "";
            
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    exit_proc(-1);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (tf_5.getText().trim().length() <= 2)
                    {
                        part = 1;
                    }
                    // A finished date hands off to column 3.
                    if (tf_5.getText().trim().length() == 10 || tf_5.getText().trim().length() == 8)
                    {
                        part = 4;
                        send_f2 = true;
                        e.setKeyCode(KeyEvent.VK_F2);
                        jtable.changeSelection(qds_list.row(), 3, false, true);
                    }
                    switch (part)
                    {
                        case 1:
                            // The day must be numeric and no more than 31. Non-digit or empty text
                            // makes Integer.parseInt throw.
                            temp = Integer.parseInt(tf_5.getText().trim());
                            if (temp > 31)
                            {
                                tf_5.setText("");
                                m = "بیشتر از";
                                m += " 31 ";
                                m += "روز مورد قبول نمیباشد";
                                
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                return;
                            }
                            roz = Integer.parseInt(tf_5.getText().trim());
                            // For example, 31 becomes /31, while 32 is refused and the field is
                            // cleared.
                            part = 2;
                            if (roz < 10 && tf_5.getText().trim().length() == 1)
                            {
                                tf_5.setText("/0" + tf_5.getText().trim());
                            }
                            else
                            {
                                tf_5.setText("/" + tf_5.getText().trim());
                            }
                            e.setKeyCode(KeyEvent.VK_HOME);
                            return;
                        // At the month stage, one digit is padded to two and two digits above 12
                        // are refused, as in tf_10.
                        case 2:
                            m = tf_5.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len)
                            {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 1));
                                    part = 3;
                                    tf_5.setText("/0" + tf_5.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 2:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 2));
                                    if (mah > 12)
                                    {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m += " 12 ";
                                        m += "اشتباه میباشد";
                                        
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        break;
                                    }
                                    part = 3;
                                    tf_5.setText("/" + tf_5.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m += " 12 ";
                                    m += "اشتباه میباشد";
                                    
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    
                            }
                            break;
                        case 3:
                            break;
                        default:
                            return;
                    }
                    // The year length check works as in tf_10.
                    m = tf_5.getText().trim();
                    str_len = m.length() - 6;
                    sal = 0;
                    switch (str_len)
                    {
                        case 0:
                            break;
                        case 1:
                        case 3:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                        case 4:
                            sal = Integer.parseInt(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 3, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);
                    }
                }
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
     
        
        // tf_4 edits karmozd_riyal. Enter moves to column 2, karmozd_arz.
        JTextField tf_4 = new JTextField();
        tf_4.setBackground(Color.yellow);
        tf_4.setForeground(Color.black);
        tf_4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_4.setFont(pub_var.adad21);
        tf_4.setOpaque(true);
        DefaultCellEditor dce_4 = new DefaultCellEditor(tf_4);
        col_4.setCellEditor(dce_4);
        tf_4.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(),2, false, true);
                }        
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        
       // tf_3 edits karmozd_arz. Enter moves to column 1, date_ersal_be_saraf.
       JTextField tf_3 = new JTextField();
        tf_3.setBackground(Color.yellow);
        tf_3.setForeground(Color.black);
        tf_3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_3.setFont(pub_var.adad21);
        tf_3.setOpaque(true);
        DefaultCellEditor dce_3 = new DefaultCellEditor(tf_3);
        col_3.setCellEditor(dce_3);
        tf_3.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(),1, false, true);
                }        
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );

        
        // tf_2 edits date_ersal_be_saraf with the staged date entry. Finishing it selects column
        // 0, karmozd_saraf.
        JTextField tf_2 = new JTextField();
        tf_2.setBackground(Color.yellow);
        tf_2.setForeground(Color.black);
        tf_2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_2.setFont(pub_var.adad21);
        tf_2.setOpaque(true);
        DefaultCellEditor dce_2 = new DefaultCellEditor(tf_2);
        col_2.setCellEditor(dce_2);
        tf_2.addKeyListener(new KeyAdapter()
        {
            
            // This is per-listener stage state, as in the other date editors, and it survives
            // between rows.
            int sal = 0, mah = 0, roz = 0, part = 1, temp = 0;
            int str_len = 0;
            String m = "";
            
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    exit_proc(-1);
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (tf_2.getText().trim().length() <= 2)
                    {
                        part = 1;
                    }
                    // A finished date hands off to column 0, and the default branch below then
                    // returns.
                    if (tf_2.getText().trim().length() == 10 || tf_2.getText().trim().length() == 8)
                    {
                        part = 4;
                        send_f2 = true;
                        e.setKeyCode(KeyEvent.VK_F2);
                        jtable.changeSelection(qds_list.row(),0, false,true);
                    }
                    switch (part)
                    {
                        // At the day stage, non-digit or empty text makes Integer.parseInt throw
                        // here as well, and a day above 31 clears the field.
                        case 1:
                            temp = Integer.parseInt(tf_2.getText().trim());
                            if (temp > 31)
                            {
                                tf_2.setText("");
                                m = "بیشتر از";
                                m += " 31 ";
                                m += "روز مورد قبول نمیباشد";
                                
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                return;
                            }
                            roz = Integer.parseInt(tf_2.getText().trim());
                            part = 2;
                            if (roz < 10 && tf_2.getText().trim().length() == 1)
                            {
                                tf_2.setText("/0" + tf_2.getText().trim());
                            }
                            else
                            {
                                tf_2.setText("/" + tf_2.getText().trim());
                            }
                            e.setKeyCode(KeyEvent.VK_HOME);
                            return;
                        // At the month stage, 3/05 becomes /03/05 and 12/05 becomes /12/05. A
                        // month above 12 shows a message.
                        case 2:
                            m = tf_2.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len)
                            {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 1));
                                    part = 3;
                                    tf_2.setText("/0" + tf_2.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                case 2:
                                    mah = Integer.parseInt(pub_var.substr(m, 1, 2));
                                    if (mah > 12)
                                    {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m += " 12 ";
                                        m += "اشتباه میباشد";
                                        
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        break;
                                    }
                                    part = 3;
                                    tf_2.setText("/" + tf_2.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                default:
                                    m = "تعداد ماه در سال بیشتر از";
                                    m += " 12 ";
                                    m += "اشتباه میباشد";
                                    
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    
                            }
                            break;
                        case 3:
                            break;
                        default:
                            return;
                    }
                    // The year length check works as in tf_10.
                    m = tf_2.getText().trim();
                    str_len = m.length() - 6;
                    sal = 0;
                    switch (str_len)
                    {
                        case 0:
                            break;
                        case 1:
                        case 3:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                        case 4:
                            sal = Integer.parseInt(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(),0, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);
                    }
                }
            }
            
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        
        
        
    // tf_1 edits karmozd_saraf, the last cell of the cycle. Enter wraps the selection back to
    // column 10, part_no, so editing keeps circling the same row until another key moves the
    // cursor.
    JTextField tf_1 = new JTextField();
        tf_1.setBackground(Color.yellow);
        tf_1.setForeground(Color.black);
        tf_1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_1.setFont(pub_var.adad21);
        tf_1.setOpaque(true);
        DefaultCellEditor dce_1 = new DefaultCellEditor(tf_1);
        col_1.setCellEditor(dce_1);
        tf_1.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(),10, false,true);
                }        
            }
                       
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyTyped(KeyEvent e)
            {
            }
        }
        );
        
        
        // Closing the window from its frame saves and closes through exit_proc, the same as Esc.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exit_proc(0);
            }
            // This runs each time the window is activated, not only once. The blank-row insert is
            // guarded by the row count, and focus and send_f2 are set on the first activation only.
            public void windowActivated(WindowEvent e)
            {
                if (qds_list.rowCount() == 0)
                {
                    // The row added to an empty set gets the same kol, factno and zero amounts as
                    // a row from add_end. If it is left without a bank letter date, exit_proc
                    // deletes it again.
                    qds_list.insertRow(false);
                    qds_list.setInt("kol", tkol);
                    qds_list.setInt("factno", tfactno);
                     
                   
                    qds_list.setBigDecimal("karmozd_saraf", new BigDecimal(0));
                    qds_list.setBigDecimal("karmozd_arz", new BigDecimal(0));
                    qds_list.setBigDecimal("karmozd_riyal", new BigDecimal(0));
                    qds_list.setBigDecimal("mab_riyal", new BigDecimal(0));
                    qds_list.setBigDecimal("mab_arz", new BigDecimal(0));
                    
                }
                // Focus goes to Part No (column 10), where the edit cycle starts. send_f2 makes
                // the first key typed open that cell's editor. A message or question closing
                // activates the window again, and the edit under way keeps its cell.
                if (!opened)
                {
                    opened=true;
                    jtable.requestFocus(true);
                    jtable.changeSelection(qds_list.row(),10, false, true);
                    send_f2=true;
                }
                
            }
        }
        );
    }
    
    /**
     * Shows noe_arz as right-aligned, right-to-left text with one leading space, and a null shows
     * as blank padding. All four renderers share the same colours: black on abi_brith when
     * selected, white on dark orange when the cell also has focus, and yellow on pub_var.jigari
     * otherwise.
     */
    public class PersianRender implements TableCellRenderer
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
        
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (val == null || val.toString() == null)
            {
                n_lable.setText("          ");
            }
            else
            {
                n_lable.setText(" " + val.toString());
            }
            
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
                n_lable.setForeground(Color.yellow);
                n_lable.setBackground(pub_var.jigari);
            }
            return n_lable;
        }
    }
    
    /**
     * Shows a value's text unchanged and centred in pub_var.farsi21, with a null shown as blank
     * padding, using the shared selection colours.
     */
    public class english_render implements TableCellRenderer
    {
        JLabel e_lable;
        public english_render(JLabel en_lable)
        {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (val == null || val.toString() == null)
            {
                e_lable.setText("              ");
            }
            else
            {
                e_lable.setText(val.toString());
            }
            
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
                e_lable.setForeground(Color.yellow);
                e_lable.setBackground(pub_var.jigari);
            }
            return e_lable;
        }
    }
     
    /**
     * Formats amounts with nf. The value's text is parsed with Double.valueOf, formatted, and
     * given one trailing space on the right edge. For example, 1234567.5 shows as 1,234,567.5 in a
     * locale that groups thousands with commas, and the default NumberFormat keeps at most three
     * fraction digits.
     */
    public class MablaghRender implements TableCellRenderer
    {
        JLabel d_lable;
        public MablaghRender(JLabel in_lable)
        {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (val == null || val.toString() == null)
            {
                d_lable.setText("          ");
            }
            else
            {
                d_lable.setText(val.toString());
            }
            
            // A null was set to spaces, which trim to nothing, so only real values get parsed. A
            // value whose text is not a valid double makes Double.valueOf throw.
            if (d_lable.getText().toString().trim().length() != 0)
            {
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
            }
            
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
                d_lable.setForeground(Color.yellow);
                d_lable.setBackground(pub_var.jigari);
            }
            return d_lable;
        }
    }

    /**
     * Centres dates and part numbers in pub_var.adad23. The value's text passes through
     * pub_var.remove_ashar and then pub_var.remove_kama before display, and a null shows as blank
     * padding.
     */
    public class AdadRender implements TableCellRenderer
    {
        JLabel a_lable;
        public AdadRender(JLabel in_lable)
        {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (val == null || val.toString() == null)
            {
                a_lable.setText("          ");
            }
            else
            {
                a_lable.setText(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));
            }
            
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
                a_lable.setForeground(Color.yellow);
                a_lable.setBackground(pub_var.jigari);
            }
            return a_lable;
        }
    }
    
    // حذف سطرهای بدون تاریخ نامه بانک، به روز کردن جمع ها، ذخیره و بستن فرم
    public void exit_proc(int kodom)
    {
        String nb = "";
        // The order matters. nb is read before any row is deleted, the sum is taken only after the
        // deletes, and saveChanges runs last so that edits and deletions are written together.
        qds_list.first();
        // nb is read from the first row before blank rows are deleted. If that is empty, it is
        // taken from the first kept row. It is copied into every qds_dada row below.
        nb = qds_list.getString("nameh_bank_date");
        // deleteRow leaves the cursor on the following row, so the loop calls next only for rows
        // it keeps. For example, with dates '', 1402/03/05 and '', the first and third rows are
        // deleted and one row remains.
        while(qds_list.inBounds())
        {
            if(qds_list.getString("nameh_bank_date").trim().length() == 0)
                qds_list.deleteRow();
            else
            {
                if (nb.trim().length() == 0)
                    nb = qds_list.getString("nameh_bank_date");
                qds_list.next();
            }
        
        }
        // The sum covers only the kept rows, so a deleted row's amount never reaches tot_pay. For
        // example, kept mab_arz values of 200 and 100 give 300.
        qds_list.first();
        while( qds_list.inBounds()  )
        {
            tot_mab_arz = tot_mab_arz.add(qds_list.getBigDecimal("mab_arz"));
            qds_list.next();
        }
        qds_dada.first();
        while( qds_dada.inBounds()  )
        {
            // Every qds_dada row gets the same values. tot_mandeh is tot_mab +
            // sabtsefaresh_haz_haml - tot_mab_arz, so with tot_mab 1000, sabtsefaresh_haz_haml 50
            // and a total of 300 it becomes 750.
            qds_dada.setBigDecimal("tot_pay", tot_mab_arz);
            qds_dada.setBigDecimal("tot_mandeh", qds_dada.getBigDecimal("tot_mab").add
                    ( qds_dada.getBigDecimal("sabtsefaresh_haz_haml").add(tot_mab_arz.negate() )   ));
            // The bank letter date passed back is the one from the first row that has a date.
            qds_dada.setString("namebank_nameh_bank_date", nb );
            qds_dada.next();
        }
        // Only qds_list is saved here. The values written into qds_dada stay in the caller's
        // dataset for the caller to handle.
        qds_list.saveChanges();
        qds_list.close();
        // The content pane is emptied before dispose, which removes the table and its editors from
        // the dialog.
        inee.getContentPane().removeAll();
        dispose();
        System.gc();
        
    }
    
    /**
     * Appends a row after the last one and starts editing it at part_no. The new row gets this
     * dialog's kol and factno and zero amounts, column 10 is selected, and the Ins key event
     * becomes F2 so the table opens the cell from this same key press. send_f2 is armed as it is
     * after a cell edit.
     */
    private void add_end(KeyEvent e)
    {
        qds_list.last();
        qds_list.insertRow(false);
        qds_list.setInt("kol", tkol);
        qds_list.setInt("factno", tfactno);
        qds_list.setInt("kol", tkol);
        qds_list.setInt("factno", tfactno);
       
        // The numeric columns start at zero rather than empty. mab_arz in particular is added into
        // tot_mab_arz in exit_proc.
        qds_list.setBigDecimal("karmozd_saraf", new BigDecimal(0));
        qds_list.setBigDecimal("karmozd_arz", new BigDecimal(0));
        qds_list.setBigDecimal("karmozd_riyal", new BigDecimal(0));
        qds_list.setBigDecimal("mab_riyal", new BigDecimal(0));
        qds_list.setBigDecimal("mab_arz", new BigDecimal(0));
                
        jtable.changeSelection(qds_list.row(), 10, false, true);
        send_f2 =true;
        e.setKeyCode(KeyEvent.VK_F2);
        
    }
    
}
