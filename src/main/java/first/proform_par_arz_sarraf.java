/*
 * Shows the exchange-office payment rows of one pro forma in a modal dialog and lets the user edit
 * them; the rows come from proform_saraf, filtered by the kol and factno given to the constructor.
 * When the dialog closes, the currency total is written back into the caller's dataset. jbInit
 * builds the query, the grid, a renderer and editor for each column, and the key and window
 * listeners, so all editing is done from the keyboard. Enter in any column's editor moves the
 * selection one column left, from Part No at index 10 down to index 0 and back to 10, and sets the
 * shared send_f2 flag so the table's next key starts editing the new cell. Two editors take dates
 * in stages, and the rate editor recomputes the rial amount. exit_proc, reached by Escape or by
 * closing the window, removes rows with no exchanger name, totals mab_arz, updates the caller's
 * dataset and saves.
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

/**
 * Every listener, the grid and exit_proc share one dataset cursor, qds_list. The row they act on
 * is the dataset's current row, read through qds_list.row().
 */
public class proform_par_arz_sarraf extends JDialog {
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Rows of proform_saraf for this kol and factno. Columns 11 to 13 are hidden in the grid but
     * stay in the dataset, so new rows can be tagged and changes saved.
     */
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    /**
     * Reference to this dialog, used by exit_proc to empty the content pane before dispose.
     */
    JDialog inee = this;
    /**
     * Default-locale number format that MablaghRender uses to add grouping separators to amounts.
     */
    NumberFormat nf = NumberFormat.getInstance();
    JLabel tot_ted = new JLabel("");
    code_pars cod_pars = new code_pars();
    /**
     * tkol and tfactno both select the rows and tag new ones. line_per_page is how many rows Page
     * Up and Page Down move the cursor.
     */
    int tkol = 0, tfactno = 0, wi = 0, he = 0, item_no = 1, rowno = 0, colno = 0, line_per_page = 10;
    // when set, the next key pressed in the table is turned into Enter (and so F2) to start editing
    boolean send_f2 = false;
    // set once the first activation has put the focus on Part No
    boolean opened = false;
    /**
     * Sum of mab_arz over the rows kept by exit_proc, which adds to it and writes it to the
     * caller's dataset.
     */
    BigDecimal tot_mab_arz = BigDecimal.ZERO;
    /**
     * Caller's dataset. exit_proc writes tot_pay and tot_mandeh into each of its rows.
     */
    QueryDataSet qds_dada;
    /**
     * Kept as fields so the header click handler can rebuild the same column layout with the same
     * renderers and editors.
     */
    TableColumn col_1, col_2, col_3, col_4, col_5, col_6, col_7, col_8, col_9, col_10, col_11;
    /**
     * abi_brith is the background that every renderer gives to selected cells that do not have
     * focus.
     */
    Color abi = new Color(0, 0, 160), abi_brith = new Color(205, 205, 255);
    int x = 0, y = 0;

    /**
     * tkol and tfactno are stored before jbInit because its query and new rows need them. If
     * jbInit throws, the stack trace is printed and pack is skipped.
     */
    public proform_par_arz_sarraf(Frame owner, String title, boolean modal, int kol_cod, int tmoin, QueryDataSet qdss) {
        super(owner, title, modal);
        qds_dada = qdss;
        tkol = kol_cod;
        tfactno = tmoin;
        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jtable.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);

        getContentPane().add(jpanel1);
        qds_list.close();
        // The order of the select list fixes the column indices used everywhere else: 0 to 10 are
        // shown, with part_no at 10, and kol, factno and row_id are 11, 12 and 13. Both filter
        // values are ints, so only digits are joined into the text.
        String sx = " select  sarresid_tahod_saraf ,pardakht_date  ,mab_riyal  ,nerkh_khard ,karmozd_mab ,karmozd_mab_riyal ,saraf_name ,noe_arz  ,mab_arz ,kharid_date ,part_no     ,kol ,factno ,row_id  FROM proform_saraf   where kol=" + tkol + " and factno=" + tfactno;
        pub_var.query(qds_list, sx);
        qds_list.open();
        // Marks row_id as the column that identifies each row when saveChanges writes edits back.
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
        // Sorting is on, so a header click sorts; the header listener below then reapplies the
        // column layout.
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        jtable.removeEditor();
        col_1 = new TableColumn(0);
        col_1.setHeaderValue("سررسید تعهد صرافی");
        col_1.setPreferredWidth(170);
        col_2 = new TableColumn(1);
        col_2.setHeaderValue("زمان صدور حواله");
        col_2.setPreferredWidth(130);
        col_3 = new TableColumn(2);
        col_3.setHeaderValue("مبلغ ریالی");
        col_3.setPreferredWidth(200);
        col_4 = new TableColumn(3);
        col_4.setHeaderValue("نرخ خرید");
        col_4.setPreferredWidth(130);
        col_5 = new TableColumn(4);
        col_5.setHeaderValue("کارمزد ارزی");
        col_5.setPreferredWidth(120);
        col_6 = new TableColumn(5);
        col_6.setHeaderValue("کارمزد ریالی");
        col_6.setPreferredWidth(120);
        col_7 = new TableColumn(6);
        col_7.setHeaderValue("نام صرافی");
        col_7.setPreferredWidth(180);
        col_8 = new TableColumn(7);
        col_8.setHeaderValue("نوع ارز");
        col_8.setPreferredWidth(80);
        col_9 = new TableColumn(8);
        col_9.setHeaderValue("مبلغ ارزی");
        col_9.setPreferredWidth(150);
        col_10 = new TableColumn(9);
        col_10.setHeaderValue("تاریخ ثبت");
        col_10.setPreferredWidth(130);
        col_11 = new TableColumn(10);
        col_11.setHeaderValue("Part No");
        col_11.setPreferredWidth(70);
        // Maps model columns 0 to 10 to the prepared TableColumn objects, which hold the titles
        // and widths and, once set below, the renderers and editors.
        jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new TableColumn[]{col_1, col_2, col_3, col_4, col_5, col_6, col_7, col_8, col_9, col_10, col_11}));
        // Hides kol, factno and row_id, which are only needed for tagging and saving.
        jtable.setHiddenColumns(new int[]{11, 12, 13});
        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        tot_ted.setOpaque(true);
        // The bottom bar lists the three table keys: Insert, Delete and Enter.
        tot_ted.setText("Ins اضافه / Del حذف / Enter تغییر ");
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
        // After a header click, the same custom columns are set again and 11 to 13 are hidden
        // again, so the titles, widths, renderers and editors stay in place.
        jtable.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jtable.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new TableColumn[]{col_1, col_2, col_3, col_4, col_5, col_6, col_7, col_8, col_9, col_10, col_11}));
                jtable.setHiddenColumns(new int[]{11, 12, 13});
            }


        });
        // Table key handling. Escape closes through exit_proc, Insert adds a row, Delete removes
        // one after confirmation, and the paging keys move the dataset cursor directly.
        jtable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // When send_f2 is set, any key except Escape, Insert or Delete is rewritten to
                // Enter, and the switch then turns that into F2, which a JTable binds to starting
                // an edit of the selected cell. The flag is cleared so that only one key is
                // turned.
                if (send_f2 && e.getKeyCode() != KeyEvent.VK_ESCAPE && e.getKeyCode() != KeyEvent.VK_INSERT && e.getKeyCode() != KeyEvent.VK_DELETE) {
                    send_f2 = false;
                    e.setKeyCode(KeyEvent.VK_ENTER);
                }
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE:
                        exit_proc(0);
                        break;
                    case KeyEvent.VK_ENTER:
                        // Enter becomes F2, so in this table Enter starts editing the selected
                        // cell instead of moving down a row.
                        e.setKeyCode(KeyEvent.VK_F2);
                        break;
                    case KeyEvent.VK_INSERT:
                        add_end(e);
                        break;
                    case KeyEvent.VK_DELETE:
                        // The confirm dialog is modal, so setVisible blocks until it closes, and
                        // the choice is then read from pub_var.answer.
                        JDialog Conf_dlg = new if_chap(null, "Invalid", "ایا مایل به حذف این سطر میباشید ؟", true, ((pub_var.Scr_Size.width) - 300) / 2, 230);
                        Conf_dlg.setVisible(true);
                        if (pub_var.answer) {
                            qds_list.deleteRow();
                            // After the delete, the table selection moves to the row the dataset
                            // now points to, in column 0.
                            jtable.changeSelection(qds_list.row(), 0, false, true);
                        }
                        Conf_dlg.dispose();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        // Consumed so the table does not page as well; the dataset cursor moves
                        // line_per_page rows, one prior call at a time.
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                            qds_list.prior();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                            qds_list.next();
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        // Guarded by the row count so that an empty dataset is never moved.
                        if (qds_list.getRowCount() >= 1)
                            qds_list.first();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (qds_list.getRowCount() >= 1)
                            qds_list.last();
                        break;
                    case KeyEvent.VK_DOWN:
                        // getRow counts from zero, so rowCount - 1 is the last row. On that row
                        // Down is consumed and the table takes no further action on it.
                        if (qds_list.getRow() == qds_list.getRowCount() - 1)
                            e.consume();
                        break;

                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
        // Each column gets its own renderer and label, and the renderer reuses that one label for
        // every cell it paints. The dates and Part No are centred digits, the amounts are grouped
        // numbers, the rate has its own format, and the name and currency type are right-to-left
        // text.
        JLabel lable_1 = new JLabel(" ");
        col_1.setCellRenderer(new AdadRender(lable_1));
        JLabel lable_2 = new JLabel(" ");
        col_2.setCellRenderer(new AdadRender(lable_2));
        JLabel lable_3 = new JLabel(" ");
        col_3.setCellRenderer(new MablaghRender(lable_3));
        JLabel lable_4 = new JLabel(" ");
        col_4.setCellRenderer(new MomayezRender(lable_4));
        JLabel lable_5 = new JLabel(" ");
        col_5.setCellRenderer(new MablaghRender(lable_5));
        JLabel lable_6 = new JLabel(" ");
        col_6.setCellRenderer(new MablaghRender(lable_6));
        JLabel lable_7 = new JLabel(" ");
        col_7.setCellRenderer(new PersianRender(lable_7));
        JLabel lable_8 = new JLabel(" ");
        col_8.setCellRenderer(new PersianRender(lable_8));
        JLabel lable_9 = new JLabel(" ");
        col_9.setCellRenderer(new MablaghRender(lable_9));
        JLabel lable_10 = new JLabel(" ");
        col_10.setCellRenderer(new AdadRender(lable_10));
        JLabel lable_11 = new JLabel(" ");
        col_11.setCellRenderer(new AdadRender(lable_11));
        // Every editor is a yellow right-to-left text field. Its key listener runs before the
        // field's own key handling, so rewriting the key code changes what the field does with the
        // key.
        JTextField tf_11 = new JTextField();
        tf_11.setBackground(Color.yellow);
        tf_11.setForeground(Color.black);
        tf_11.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_11.setFont(pub_var.adad21);
        tf_11.setOpaque(true);
        DefaultCellEditor dce_11 = new DefaultCellEditor(tf_11);
        col_11.setCellEditor(dce_11);
        tf_11.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in Part No sets send_f2, rewrites the key to F2 and moves to column 9, the
                // date column that comes next in the leftward chain.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 9, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_10 = new JTextField();
        tf_10.setBackground(Color.yellow);
        tf_10.setForeground(Color.black);
        tf_10.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_10.setFont(pub_var.adad21);
        tf_10.setOpaque(true);
        DefaultCellEditor dce_10 = new DefaultCellEditor(tf_10);
        col_10.setCellEditor(dce_10);
        // date is typed in parts: day, then month, then year
        tf_10.addKeyListener(new KeyAdapter() {
            // part is the stage of the date being typed: 1 day, 2 month, 3 year, 4 done. It lives
            // in the listener, so it carries over between Enter presses, and it goes back to 1
            // once a date is finished.
            int sal = 0, mah = 0, roz = 0, part = 1, temp = 0, str_len = 0;
            String m = "";

            @Override
            public void keyPressed(KeyEvent e) {
                // Escape inside the date editor also closes the dialog through exit_proc, here
                // with -1 instead of 0.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    exit_proc(-1);
                }

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // A full date of the form yyyy/mm/dd (length 10) or yy/mm/dd (length 8) is
                    // accepted at once. part becomes 4, so the switch below falls to default,
                    // resets part to 1 and returns after the selection has moved to column 8.
                    if (tf_10.getText().trim().length() == 10 || tf_10.getText().trim().length() == 8) {
                        part = 4;
                        send_f2 = true;
                        e.setKeyCode(KeyEvent.VK_F2);
                        jtable.changeSelection(qds_list.row(), 8, false, true);
                    }
                    switch (part) {
                        case 1:
//***************Roz
                            temp = Integer.valueOf(tf_10.getText().trim());
                            if (temp > 31) {
                                tf_10.setText("");
                                m = "بیشتر از";
                                m = m + " " + 31 + " ";
                                m = m + "روز مورد قبول نمیباشد";
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                return;
                            }
                            roz = Integer.valueOf(tf_10.getText().trim());
                            part = 2;
                            if (roz < 10 && tf_10.getText().trim().length() == 1) {
                                tf_10.setText("/0" + tf_10.getText().trim());
                            } else {
                                tf_10.setText("/" + tf_10.getText().trim());
                            }
                            // Rewriting the key to Home makes the field move the caret to the
                            // start, where the month is typed in front of the slash. The return
                            // skips the year check below.
                            e.setKeyCode(KeyEvent.VK_HOME);
                            return;
//*************mah
                        case 2:
                            // Month stage: the text is the month followed by the three characters
                            // /dd, so str_len is the number of month digits. For 4/07, length 4
                            // gives str_len 1, the text becomes /04/07 and part becomes 3. An
                            // empty month changes nothing. Two digits above 12, or more than two
                            // digits, show a message and leave part at 2.
                            m = tf_10.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len) {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.valueOf(pub_var.substr(m, 1, 1));
                                    part = 3;
                                    tf_10.setText("/0" + tf_10.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;

                                case 2:
                                    mah = Integer.valueOf(pub_var.substr(m, 1, 2));
                                    if (mah > 12) {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m = m + " " + 12 + " ";
                                        m = m + "اشتباه میباشد";
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        break;
                                    }
                                    part = 3;
                                    tf_10.setText("/" + tf_10.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                default:

                                    m = "تعداد ماه در سال بیشتر از";
                                    m = m + " " + 12 + " ";
                                    m = m + "اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    break;
                            }
                            // This break, like case 3, continues to the year check below.
                            break;

                        case 3:
                            break;
                        default:
                            part = 1;
                            return;
                    }
//*************sal
                    m = tf_10.getText().trim();
                    str_len = m.length() - 6;
                    sal = 0;
                    switch (str_len) {
                        case 0:
                            break;
                        case 1:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                            sal = Integer.valueOf(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 8, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        case 3: {
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg3 = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg3.setVisible(true);
                            break;
                        }
                        case 4:
                            sal = Integer.valueOf(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 8, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);
                            break;

                    }

                }

            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_9 = new JTextField();
        tf_9.setBackground(Color.yellow);
        tf_9.setForeground(Color.black);
        tf_9.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_9.setFont(pub_var.adad21);
        tf_9.setOpaque(true);
        DefaultCellEditor dce_9 = new DefaultCellEditor(tf_9);
        col_9.setCellEditor(dce_9);
        // Currency amount editor. Enter moves the selection to column 7, the currency type.
        tf_9.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 7, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_8 = new JTextField();
        tf_8.setBackground(Color.yellow);
        tf_8.setForeground(Color.black);
        tf_8.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_8.setFont(pub_var.adad21);
        tf_8.setOpaque(true);
        DefaultCellEditor dce_8 = new DefaultCellEditor(tf_8);
        col_8.setCellEditor(dce_8);
        // Currency type editor. Enter moves the selection to column 6, the exchanger name.
        tf_8.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 6, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_7 = new JTextField();
        tf_7.setBackground(Color.yellow);
        tf_7.setForeground(Color.black);
        tf_7.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_7.setFont(pub_var.adad21);
        tf_7.setOpaque(true);
        DefaultCellEditor dce_7 = new DefaultCellEditor(tf_7);
        col_7.setCellEditor(dce_7);
        // Exchanger name editor. Enter moves the selection to column 5. This name decides whether
        // exit_proc keeps the row.
        tf_7.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 5, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_6 = new JTextField();
        tf_6.setBackground(Color.yellow);
        tf_6.setForeground(Color.black);
        tf_6.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_6.setFont(pub_var.adad21);
        tf_6.setOpaque(true);
        DefaultCellEditor dce_6 = new DefaultCellEditor(tf_6);
        col_6.setCellEditor(dce_6);
        // Rial fee editor. Enter moves the selection to column 4, the currency fee.
        tf_6.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 4, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_5 = new JTextField();
        tf_5.setBackground(Color.yellow);
        tf_5.setForeground(Color.black);
        tf_5.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_5.setFont(pub_var.adad21);
        tf_5.setOpaque(true);
        DefaultCellEditor dce_5 = new DefaultCellEditor(tf_5);
        col_5.setCellEditor(dce_5);
        // Currency fee editor. Enter moves the selection to column 3, the purchase rate.
        tf_5.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 3, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_4 = new JTextField();
        tf_4.setBackground(Color.yellow);
        tf_4.setForeground(Color.black);
        tf_4.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_4.setFont(pub_var.adad21);
        tf_4.setOpaque(true);
        DefaultCellEditor dce_4 = new DefaultCellEditor(tf_4);
        col_4.setCellEditor(dce_4);
        tf_4.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // rial amount = rate * currency amount + rial fee
                    BigDecimal b = new BigDecimal(pub_var.remove_kama(tf_4.getText())).multiply(qds_list.getBigDecimal("mab_arz"));
                    b = b.add(qds_list.getBigDecimal("karmozd_mab_riyal"));
                    // The result goes into mab_riyal, column 2, which is the cell the chain edits
                    // next.
                    qds_list.setBigDecimal("mab_riyal", b);
                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 2, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {

            }
        });
        JTextField tf_3 = new JTextField("");
        tf_3.setBackground(Color.yellow);
        tf_3.setForeground(Color.black);
        tf_3.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_3.setFont(pub_var.adad21);
        tf_3.setOpaque(true);
        DefaultCellEditor dce_3 = new DefaultCellEditor(tf_3);
        col_3.setCellEditor(dce_3);
        // Rial amount editor. Enter moves the selection to column 1.
        tf_3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 1, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_2 = new JTextField();
        tf_2.setBackground(Color.yellow);
        tf_2.setForeground(Color.black);
        tf_2.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_2.setFont(pub_var.adad21);
        tf_2.setOpaque(true);
        DefaultCellEditor dce_2 = new DefaultCellEditor(tf_2);
        col_2.setCellEditor(dce_2);
        // Column 1 editor. Enter moves the selection to column 0, the last cell in the chain.
        tf_2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    send_f2 = true;
                    e.setKeyCode(KeyEvent.VK_F2);
                    jtable.changeSelection(qds_list.row(), 0, false, true);
                }
            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        JTextField tf_1 = new JTextField();
        tf_1.setBackground(Color.yellow);
        tf_1.setForeground(Color.black);
        tf_1.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        tf_1.setFont(pub_var.adad21);
        tf_1.setOpaque(true);
        DefaultCellEditor dce_1 = new DefaultCellEditor(tf_1);
        col_1.setCellEditor(dce_1);
        // date is typed in parts: day, then month, then year
        tf_1.addKeyListener(new KeyAdapter() {
            int sal = 0, mah = 0, roz = 0, part = 1, temp = 0, str_len = 0;
            String m = "";

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    exit_proc(-1);
                }

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // As in the other date editor, a full length-10 or length-8 date is accepted
                    // at once and part is reset to 1 through default.
                    if (tf_1.getText().trim().length() == 10 || tf_1.getText().trim().length() == 8) {
                        part = 4;
                        send_f2 = true;
                        e.setKeyCode(KeyEvent.VK_F2);
                        jtable.changeSelection(qds_list.row(), 10, false, true);
                    }
                    switch (part) {
                        case 1:
//***************Roz
                            temp = Integer.valueOf(tf_1.getText().trim());
                            if (temp > 31) {
                                tf_1.setText("");
                                m = "بیشتر از";
                                m = m + " " + 31 + " ";
                                m = m + "روز مورد قبول نمیباشد";
                                JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                Conf_dlg.setVisible(true);
                                return;
                            }
                            roz = Integer.valueOf(tf_1.getText().trim());
                            part = 2;
                            if (roz < 10 && tf_1.getText().trim().length() == 1) {
                                tf_1.setText("/0" + tf_1.getText().trim());
                            } else {
                                tf_1.setText("/" + tf_1.getText().trim());
                            }
                            e.setKeyCode(KeyEvent.VK_HOME);
                            return;
//*************mah
                        case 2:
                            // Month stage. One digit is padded, as in 4/07 becoming /04/07. Two
                            // digits are checked against 12. Longer input shows a message.
                            m = tf_1.getText().trim();
                            str_len = m.length() - 3;
                            mah = 0;
                            switch (str_len) {
                                case 0:
                                    break;
                                case 1:
                                    mah = Integer.valueOf(pub_var.substr(m, 1, 1));
                                    part = 3;
                                    tf_1.setText("/0" + tf_1.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;

                                case 2:
                                    mah = Integer.valueOf(pub_var.substr(m, 1, 2));
                                    if (mah > 12) {
                                        m = "تعداد ماه در سال بیشتر از";
                                        m = m + " " + 12 + " ";
                                        m = m + "اشتباه میباشد";
                                        JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                        Conf_dlg.setVisible(true);
                                        break;
                                    }
                                    part = 3;
                                    tf_1.setText("/" + tf_1.getText().trim());
                                    e.setKeyCode(KeyEvent.VK_HOME);
                                    break;
                                default:

                                    m = "تعداد ماه در سال بیشتر از";
                                    m = m + " " + 12 + " ";
                                    m = m + "اشتباه میباشد";
                                    JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                                    Conf_dlg.setVisible(true);
                                    break;
                            }
                            break;

                        case 3:
                            break;
                        default:
                            part = 1;
                            return;
                    }
//*************sal
                    m = tf_1.getText().trim();
                    str_len = m.length() - 6;
                    sal = 0;
                    switch (str_len) {
                        case 0:
                            break;
                        case 1:
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg.setVisible(true);
                            break;
                        case 2:
                            sal = Integer.valueOf(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 10, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        case 3: {
                            m = "سال اشتباه میباشد";
                            JDialog Conf_dlg3 = new peigam(null, "Invalid", m, true, 295, 230);
                            Conf_dlg3.setVisible(true);
                            break;
                        }
                        case 4:
                            sal = Integer.valueOf(pub_var.substr(m, 1, 2));
                            part = 4;
                            send_f2 = true;
                            e.setKeyCode(KeyEvent.VK_F2);
                            jtable.changeSelection(qds_list.row(), 10, false, true);
                            e.setKeyCode(KeyEvent.VK_HOME);
                            break;
                        default:
                            JDialog Con_dlg = new peigam(null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
                            Con_dlg.setVisible(true);
                            break;

                    }

                }

            }

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        // Closing the window goes through the same save path as Escape.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                exit_proc(0);
            }

            @Override
            public void windowActivated(WindowEvent e) {

                // A list with no rows gets one blank row tagged with kol and factno and zero
                // amounts, so there is always a row to edit. Insert adds more rows through
                // add_end.
                if (qds_list.rowCount() == 0) {
                    qds_list.insertRow(false);
                    qds_list.setInt("kol", tkol);
                    qds_list.setInt("factno", tfactno);
                    qds_list.setBigDecimal("nerkh_khard", new BigDecimal(0));
                    qds_list.setBigDecimal("mab_arz", new BigDecimal(0));
                    qds_list.setBigDecimal("mab_riyal", new BigDecimal(0));
                    qds_list.setBigDecimal("karmozd_mab", new BigDecimal(0));
                }
                // On the first activation only, focus goes to the Part No column, and send_f2 makes
                // the first key open it for editing. A message or question closing activates the
                // window again, and the edit under way keeps its cell.
                if (!opened) {
                    opened = true;
                    jtable.requestFocus(true);
                    jtable.changeSelection(qds_list.row(), 10, false, true);
                    send_f2 = true;
                }
            }


        });
    }

    /**
     * Renderer for the exchanger name and currency type: right-aligned, right-to-left, with a
     * leading space; null shows as blanks. Every renderer here uses the same three colour states:
     * yellow on pub_var.jigari when not selected, black on abi_brith when selected, and white on
     * dark orange for the focused cell.
     */
    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(JLabel.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val == null || val.toString() == null)
                n_lable.setText("          ");
            else
                n_lable.setText(" " + val.toString());

            if (isSelected) {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                if (hasFocus) {
                    n_lable.setForeground(Color.white);
                    n_lable.setBackground(Color.orange.darker());
                }
            } else {
                n_lable.setForeground(Color.yellow);
                n_lable.setBackground(pub_var.jigari);
            }
            return n_lable;

        }
    }


    /**
     * Centred renderer using pub_var.farsi21 that shows the value's text unchanged, or blanks for
     * null.
     */
    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.farsi21);
            e_lable.setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val == null || val.toString() == null)
                e_lable.setText("              ");
            else
                e_lable.setText(val.toString());

            if (isSelected) {
                e_lable.setForeground(Color.black);
                e_lable.setBackground(abi_brith);
                if (hasFocus) {
                    e_lable.setForeground(Color.white);
                    e_lable.setBackground(Color.orange.darker());
                }
            } else {
                e_lable.setForeground(Color.yellow);
                e_lable.setBackground(pub_var.jigari);
            }
            return e_lable;

        }
    }

    /**
     * Amount renderer, right-aligned in pub_var.adad25, which adds grouping separators to the
     * value.
     */
    public class MablaghRender implements TableCellRenderer {
        JLabel d_lable;

        public MablaghRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(JLabel.RIGHT);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val == null || val.toString() == null)
                d_lable.setText("          ");
            else
                d_lable.setText(val.toString());

            // Blank text, as from null, skips formatting. Otherwise the text is parsed as a double
            // and formatted with nf, so with an English default locale 1234567.5 shows as
            // 1,234,567.5 followed by a trailing space.
            if (d_lable.getText().toString().trim().length() != 0)
                d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
            if (isSelected) {
                d_lable.setForeground(Color.black);

                d_lable.setBackground(abi_brith);
                if (hasFocus) {
                    d_lable.setForeground(Color.white);
                    d_lable.setBackground(Color.orange.darker());
                }
            } else {
                d_lable.setForeground(Color.yellow);
                d_lable.setBackground(pub_var.jigari);
            }
            return d_lable;

        }
    }

    /**
     * Centred renderer for the dates and Part No. The value goes through pub_var.remove_ashar and
     * then pub_var.remove_kama before it is shown.
     */
    public class AdadRender implements TableCellRenderer {
        JLabel a_lable;

        public AdadRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(JLabel.CENTER);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {

            if (val == null || val.toString() == null)
                a_lable.setText("          ");
            else
                a_lable.setText(pub_var.remove_kama(pub_var.remove_ashar(val.toString())));
            if (isSelected) {
                a_lable.setForeground(Color.black);

                a_lable.setBackground(abi_brith);
                if (hasFocus) {
                    a_lable.setForeground(Color.white);
                    a_lable.setBackground(Color.orange.darker());
                }
            } else {
                a_lable.setForeground(Color.yellow);
                a_lable.setBackground(pub_var.jigari);
            }
            return a_lable;

        }
    }

    /**
     * Centred renderer for the purchase rate. The value goes through pub_var.remove_kama_ashar4
     * before it is shown.
     */
    public class MomayezRender implements TableCellRenderer {
        JLabel a_lable;

        public MomayezRender(JLabel in_lable) {
            a_lable = in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(JLabel.CENTER);

        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val == null || val.toString() == null)
                a_lable.setText("          ");

            else
                a_lable.setText(pub_var.remove_kama_ashar4(val.toString()));
            if (isSelected) {
                a_lable.setForeground(Color.black);

                a_lable.setBackground(abi_brith);
                if (hasFocus) {
                    a_lable.setForeground(Color.white);
                    a_lable.setBackground(Color.orange.darker());
                }
            } else {
                a_lable.setForeground(Color.yellow);
                a_lable.setBackground(pub_var.jigari);
            }
            return a_lable;

        }
    }

    /**
     * Saves and closes. The order matters: rows are removed first, then the remaining amounts are
     * summed, then the caller's dataset is updated, and only then are the changes saved and the
     * dialog disposed.
     */
    public void exit_proc(int kodom) {
        String nb = "";
        // drop rows without an exchanger name
        qds_list.first();
        while (qds_list.inBounds()) {
            if (qds_list.getString("saraf_name").trim().length() == 0) {
                // next runs only when a row is kept, because the delete itself changes which row
                // is current.
                qds_list.deleteRow();
            } else
                qds_list.next();
        }
        // The sum runs after the removal, so rows without a name are not counted.
        qds_list.first();
        while (qds_list.inBounds()) {
            tot_mab_arz = tot_mab_arz.add(qds_list.getBigDecimal("mab_arz"));
            qds_list.next();
        }

        qds_dada.first();
        while (qds_dada.inBounds()) {
            // Each row of the caller's dataset gets the same total. tot_mandeh is tot_mab plus
            // sabtsefaresh_haz_haml minus the total: with 1000, 50 and a total of 300 it is 750.
            qds_dada.setBigDecimal("tot_pay", tot_mab_arz);
            qds_dada.setBigDecimal("tot_mandeh", qds_dada.getBigDecimal("tot_mab").add((qds_dada.getBigDecimal("sabtsefaresh_haz_haml").add((tot_mab_arz).negate()))));
            qds_dada.next();
        }

        // saveChanges writes the inserts, edits and the deletes made above to the database before
        // the dataset is closed and the dialog disposed.
        qds_list.saveChanges();
        qds_list.close();
        inee.getContentPane().removeAll();
        dispose();
        System.gc();
    }

    /**
     * Called from the table's Insert key. It appends a blank row and puts the table straight into
     * editing its Part No cell.
     */
    private void add_end(KeyEvent e) {
        qds_list.last();
        // insertRow(false) inserts after the current row, and moving to the last row first makes
        // that the end of the list.
        qds_list.insertRow(false);
        // kol and factno tag the row, so it is saved under this dialog's filter and is loaded with
        // the others next time.
        qds_list.setInt("kol", tkol);
        qds_list.setInt("factno", tfactno);
        qds_list.setBigDecimal("nerkh_khard", new BigDecimal(0));
        qds_list.setBigDecimal("mab_arz", new BigDecimal(0));
        qds_list.setBigDecimal("mab_riyal", new BigDecimal(0));
        qds_list.setBigDecimal("karmozd_mab", new BigDecimal(0));
        // Selects Part No, where the editing chain starts, and sets send_f2.
        jtable.changeSelection(qds_list.row(), 10, false, true);
        send_f2 = true;
        // The Insert event is rewritten to F2, so once the table listener returns the table treats
        // the key as F2 and starts editing the new row's Part No cell.
        e.setKeyCode(KeyEvent.VK_F2);
    }
}
