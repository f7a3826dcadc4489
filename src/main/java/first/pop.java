/*
 * A voucher editor built around qds_san, a working copy of the voucher's rows of asnad: read_sanad
 * fills it, sabt_art and del_art change it row by row, and only sabt_sanad, through the static
 * sabt, writes it back by deleting and reinserting every article in one transaction. The entry
 * line above the table holds one article at a time; its account is checked by read_hesab and held
 * in the t_* fields until sabt_art copies it into a row. The handlers share three pieces of state:
 * taghir flags unsaved changes and gates printing and closing, satr_edit chooses between inserting
 * and overwriting, and akhar records where focus returns after a message box or another dialog.
 * Outside mode EDIT the fields are read-only, the marks are disabled, and the table ignores Ins,
 * Enter, Del and F2.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;

import teltevia.sanad;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

/**
 * Shows one voucher (sanad) of asnad with its articles and, in mode "EDIT", lets them be changed:
 * the line above the table takes an article (account code, F1 to pick it; description; debit or
 * credit), Enter on the last field puts it in the table; Ins starts a new article, Enter on a row
 * brings it up for change, Del drops it. F2 saves the voucher when its debits equal its credits:
 * sanadno 0 is a new voucher that gets the next number from shomareh. The A–E marks (tasv5..tasv1)
 * and the lock mark (lock_snd) of the voucher are written on all its articles; the journal screens
 * read them back after this dialog closes. F8 prints the saved voucher, Esc closes.
 */
public class pop extends JDialog {

    /**
     * Default-locale number format for the amounts in the table, the sums and the entry line.
     */
    NumberFormat nf = NumberFormat.getInstance();
    /**
     * Turns a typed account code into its standard form and looks up its name for read_hesab.
     */
    code_pars cp = new code_pars();
    JDialog last_frm = this;
    /**
     * 0 while the voucher has no number yet; sabt_sanad sets it once a save succeeds.
     */
    int sanad_no = 0;
    /**
     * Mode text from the caller, never null.
     */
    String halat = "";
    /** true while there are changes not saved */
    boolean taghir = false;
    /** row being changed in the entry line, -1 for a new article */
    int satr_edit = -1;
    /** the entry field the user is on, null when on the table */
    JTextField akhar = null;
    /**
     * Account code and group names accepted by read_hesab, held until sabt_art writes them into a
     * row; an empty t_hesabno means no account has been accepted for the line.
     */
    String t_hesabno = "", t_kol_nam = "", t_moin_nam = "", t_taf_nam = "";
    /**
     * Number of rows moved by Page Up and Page Down.
     */
    int line_per_page = 12;

    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    TableScrollPane tableScrollPane1 = new TableScrollPane();
    JdbTable jdbTable1 = new JdbTable();
    QueryDataSet qds_san = new QueryDataSet();

    JLabel lbl_sanadno = new JLabel();
    JTextField txt_tarykh = new JTextField(" ");
    JCheckBox[] chk_tasv = new JCheckBox[5];
    JCheckBox chk_lock = new JCheckBox("قفل");
    JTextField txt_hesabno = new JTextField(" ");
    JLabel lbl_hes_name = new JLabel(" ");
    JTextField txt_sharh = new JTextField(" ");
    JTextField txt_bed = new JTextField(" ");
    JTextField txt_bes = new JTextField(" ");
    JLabel jblbed = new JLabel(" ");
    JLabel jblbes = new JLabel(" ");
    JLabel jbltafazol = new JLabel(" ");
    TableColumn col_mab_bes, col_mab_bed, col_sharh, col_hes_name, col_hesabno, col_articlno;
    Color abi = new Color(0, 0, 120);

    /**
     * Column order matters: the table shows indexes 0 to 5, set_columns hides 6 to 21, and the
     * insert in sabt lists the same 22 columns in the same order.
     */
    static final String SOTUNHA = "mab_bes ,mab_bed ,sharh ,hes_name ,hesabno ,articlno ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,tasv1 ,tasv2 ,tasv3 ,tasv4 ,tasv5 ,lock_snd ,tike ,upd ,old_sanadno ,user_nam ,user_date";

    public pop(Frame frame, String title, boolean modal, int sanadno, String mode) {
        super(frame, title, modal);
        sanad_no = sanadno;
        halat = mode == null ? "" : mode;
        try {
            // Closing through the window frame goes through windowClosing to exit_proc, which can
            // refuse while changes are unsaved; the default close would dispose the dialog without
            // asking.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "EDIT" in any letter case turns on changes; a null mode has become "" and so is view only.
     */
    boolean edit() {
        return halat.equalsIgnoreCase("EDIT");
    }

    private void jbInit() throws Exception {
        this.setCursor(pub_var.hand_cursor);
        // The data set must be filled before it is attached to the table and before read_alamatha
        // reads the marks from it.
        read_sanad();
        jdbTable1.setDataSet(qds_san);

        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        jdbTable1.getTableHeader().setFont(pub_var.times_bold16);
        jdbTable1.setFont(pub_var.times_bold16);
        jdbTable1.setGridColor(Color.white.darker());
        jdbTable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbTable1.setRowHeight(32);
        jdbTable1.setIntercellSpacing(new Dimension(3, 3));
        jdbTable1.setPopupMenuEnabled(false);
        // Rows stay in article order, which is also the order sabt numbers them in.
        jdbTable1.setColumnSortEnabled(false);
        jdbTable1.setBackground(abi);
        jdbTable1.setEditable(false);

        col_mab_bes = new TableColumn(0);
        col_mab_bes.setHeaderValue("بستانکار");
        col_mab_bes.setPreferredWidth(x / 7);
        col_mab_bed = new TableColumn(1);
        col_mab_bed.setHeaderValue("بدهکار");
        col_mab_bed.setPreferredWidth(x / 7);
        col_sharh = new TableColumn(2);
        col_sharh.setHeaderValue("شرح");
        col_sharh.setPreferredWidth(x / 3);
        col_hes_name = new TableColumn(3);
        col_hes_name.setHeaderValue("نام حساب");
        col_hes_name.setPreferredWidth(x / 6);
        col_hesabno = new TableColumn(4);
        col_hesabno.setHeaderValue("کد حساب");
        col_hesabno.setPreferredWidth(x / 8);
        col_articlno = new TableColumn(5);
        col_articlno.setHeaderValue("ردیف");
        col_articlno.setPreferredWidth(x / 25);
        set_columns();
        col_mab_bes.setCellRenderer(new NumberRender(new JLabel(" ")));
        col_mab_bed.setCellRenderer(new NumberRender(new JLabel(" ")));
        col_sharh.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_hes_name.setCellRenderer(new PersianRender(new JLabel(" ")));
        col_hesabno.setCellRenderer(new english_render(new JLabel(" ")));
        col_articlno.setCellRenderer(new RadifRender(new JLabel(" ")));

        // ---- header: number, date, marks
        JLabel lbl1 = new JLabel("شماره سند");
        JLabel lbl2 = new JLabel("تاریخ");
        JLabel lbl3 = new JLabel("(F1) کد حساب");
        JLabel lbl4 = new JLabel("شرح");
        JLabel lbl5 = new JLabel("بدهکار");
        JLabel lbl6 = new JLabel("بستانکار");
        JLabel[] lbls = {lbl1, lbl2, lbl3, lbl4, lbl5, lbl6};
        for (int i = 0; i < lbls.length; i++) {
            lbls[i].setFont(pub_var.times_bold16);
            lbls[i].setHorizontalAlignment(SwingConstants.RIGHT);
        }
        lbl_sanadno.setFont(pub_var.times_Bold20);
        lbl_sanadno.setOpaque(true);
        lbl_sanadno.setBackground(Color.white);
        lbl_sanadno.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_sanadno.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        show_sanadno();
        JTextField[] txts = {txt_tarykh, txt_hesabno, txt_sharh, txt_bed, txt_bes};
        for (int i = 0; i < txts.length; i++) {
            txts[i].setFont(pub_var.times_bold16);
            txts[i].setBackground(pub_var.tosi);
            txts[i].setBorder(BorderFactory.createLineBorder(Color.black, 1));
            // In view mode the entry fields are read-only and, below, the marks are disabled.
            txts[i].setEditable(edit());
        }
        txt_sharh.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        txt_bed.setHorizontalAlignment(JTextField.RIGHT);
        txt_bes.setHorizontalAlignment(JTextField.RIGHT);
        lbl_hes_name.setFont(pub_var.times_bold16);
        lbl_hes_name.setOpaque(true);
        lbl_hes_name.setBackground(Color.white);
        lbl_hes_name.setHorizontalAlignment(SwingConstants.RIGHT);
        lbl_hes_name.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        jPanel1.setLayout(new XYLayout(x, 95));
        jPanel1.setBackground(Color.LIGHT_GRAY);
        jPanel1.add(lbl1, new XYConstraints(x - 100, 8, 90, 28));
        jPanel1.add(lbl_sanadno, new XYConstraints(x - 220, 8, 110, 28));
        jPanel1.add(lbl2, new XYConstraints(x - 290, 8, 60, 28));
        jPanel1.add(txt_tarykh, new XYConstraints(x - 430, 8, 130, 28));
        // Ticking or unticking a mark counts as an unsaved change.
        ActionListener alamat = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                taghir = true;
            }
        };
        String[] harf = {"E", "D", "C", "B", "A"};
        for (int i = 0; i < 5; i++) {
            // chk_tasv[i] is tasv(i+1); the journal shows tasv5 as A and tasv1 as E.
            chk_tasv[i] = new JCheckBox(harf[i]);
            chk_tasv[i].setFont(pub_var.times_bold16);
            chk_tasv[i].setBackground(Color.LIGHT_GRAY);
            chk_tasv[i].setEnabled(edit());
            chk_tasv[i].addActionListener(alamat);
            // Marks run right to left from x - 500 in steps of 60: A (i = 4) is rightmost and E (i
            // = 0) sits at x - 740, with the lock box further left at x - 820.
            jPanel1.add(chk_tasv[i], new XYConstraints(x - 500 - (4 - i) * 60, 8, 55, 28));
        }
        chk_lock.setFont(pub_var.times_bold16);
        chk_lock.setBackground(Color.LIGHT_GRAY);
        chk_lock.setEnabled(edit());
        chk_lock.addActionListener(alamat);
        jPanel1.add(chk_lock, new XYConstraints(x - 820, 8, 70, 28));
        // The marks of the first article can only be shown after the checkboxes exist.
        read_alamatha();

        jPanel1.add(lbl3, new XYConstraints(x - 110, 52, 100, 28));
        jPanel1.add(txt_hesabno, new XYConstraints(x - 260, 52, 145, 28));
        jPanel1.add(lbl_hes_name, new XYConstraints(x - 480, 52, 215, 28));
        jPanel1.add(lbl4, new XYConstraints(x - 530, 52, 45, 28));
        jPanel1.add(txt_sharh, new XYConstraints(x - 900, 52, 365, 28));
        jPanel1.add(lbl5, new XYConstraints(x - 960, 52, 55, 28));
        jPanel1.add(txt_bed, new XYConstraints(x - 1100, 52, 135, 28));
        jPanel1.add(lbl6, new XYConstraints(x - 1170, 52, 65, 28));
        jPanel1.add(txt_bes, new XYConstraints(x - 1310, 52, 135, 28));

        // ---- bottom: sums and keys
        JLabel[] jam = {jblbed, jblbes, jbltafazol};
        for (int i = 0; i < jam.length; i++) {
            jam[i].setOpaque(true);
            jam[i].setFont(pub_var.adad25 != null ? pub_var.adad25.deriveFont(21f) : pub_var.times_Bold20);
            jam[i].setBackground(Color.orange.darker());
            jam[i].setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            jam[i].setHorizontalAlignment(SwingConstants.RIGHT);
        }
        jPanel2.setLayout(new XYLayout(x, 50));
        jPanel2.setBackground(Color.LIGHT_GRAY);
        // Sums sit left to right as credit, debit and difference, each x / 8 wide; on a 1280 pixel
        // screen they start at 10, 180 and 350, and the key hints start at 520.
        jPanel2.add(jblbes, new XYConstraints(10, 8, x / 8, -1));
        jPanel2.add(jblbed, new XYConstraints(20 + x / 8, 8, x / 8, -1));
        jPanel2.add(jbltafazol, new XYConstraints(30 + 2 * x / 8, 8, x / 8, -1));
        String[] kelid = edit()
                ? new String[]{" Ins = جدید ", " Enter = اصلاح ", " Del = حذف ", " F2 = ثبت ", " F8 = چاپ ", " Esc = بازگشت "}
                : new String[]{" F8 = چاپ ", " Esc = بازگشت "};
        int kx = 40 + 3 * x / 8;
        for (int i = 0; i < kelid.length; i++) {
            JLabel l = new JLabel(kelid[i]);
            l.setFont(pub_var.times_bold16);
            l.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            jPanel2.add(l, new XYConstraints(kx, 12, 125, -1));
            kx += 130;
        }

        tableScrollPane1.getViewport().add(jdbTable1, null);
        tableScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane1.getViewport().setBackground(Color.BLUE.darker().darker());
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(tableScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        show_jam();

        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_INSERT:
                        e.consume();
                        // Table keys that change the voucher are ignored outside mode EDIT;
                        // printing and moving around work in both modes.
                        if (edit()) new_art();
                        break;
                    case KeyEvent.VK_ENTER:
                        e.consume();
                        if (edit() && qds_san.rowCount() != 0) tagir_art();
                        break;
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        if (edit() && qds_san.rowCount() != 0) del_art();
                        break;
                    case KeyEvent.VK_F2:
                        e.consume();
                        if (edit()) sabt_sanad();
                        break;
                    case KeyEvent.VK_F8:
                        e.consume();
                        chap();
                        break;
                    case KeyEvent.VK_UP:
                        e.consume();
                        if (qds_san.getRow() > 0) qds_san.prior();
                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        if (qds_san.getRow() < qds_san.getRowCount() - 1) qds_san.next();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        for (int j = 1; j <= line_per_page && qds_san.getRow() > 0; j++) qds_san.prior();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page && qds_san.getRow() < qds_san.getRowCount() - 1; j++) qds_san.next();
                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        if (qds_san.rowCount() != 0) qds_san.first();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (qds_san.rowCount() != 0) qds_san.last();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                }
            }
        });

        txt_tarykh.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Enter on the date counts as a change, since the date is written on every
                // article; an empty voucher goes straight to its first article.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    taghir = true;
                    if (qds_san.rowCount() == 0) new_art();
                    else focus_table();
                }
                common_keys(e);
            }
        });
        txt_hesabno.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        // On a blank code read_hesab returns false silently; on an unknown code it
                        // shows a message and keeps focus on the code field.
                        if (read_hesab(txt_hesabno.getText())) next_field(txt_hesabno, txt_sharh);
                        break;
                    case KeyEvent.VK_F1:
                        e.consume();
                        pick_hesab();
                        break;
                    default:
                        // Enter and F1 are handled above; every other key goes to common_keys.
                        common_keys(e);
                }
            }
        });
        txt_sharh.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) next_field(txt_sharh, txt_bed);
                common_keys(e);
            }
        });
        txt_bed.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // a debit amount ends the article, otherwise the credit is asked for
                    if (adad(txt_bed.getText()).signum() != 0) {
                        // Clears the credit so the article has only the debit; with 1500 typed as
                        // the debit it is saved at once, while 0 or nothing moves focus to the
                        // credit.
                        txt_bes.setText("");
                        sabt_art();
                    } else next_field(txt_bed, txt_bes);
                }
                common_keys(e);
            }
        });
        txt_bes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Enter on the credit always tries to save; sabt_art itself refuses two zero
                // amounts.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) sabt_art();
                common_keys(e);
            }
        });

        ToolTipManager.sharedInstance().setEnabled(false);
        jdbTable1.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                set_columns();
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit_proc();
            }

            public void windowActivated(WindowEvent e) {
                // Opening and every later activation, such as after a message box or another
                // dialog, put focus back through bargasht.
                bargasht();
            }

            public void windowOpened(WindowEvent e) {
                bargasht();
            }
        });
        // a new voucher starts on its date, a saved one on its articles
        if (edit() && qds_san.rowCount() == 0) {
            // Setting akhar to the date field makes bargasht focus that field when the window
            // opens.
            akhar = txt_tarykh;
            txt_tarykh.setBackground(Color.yellow.darker());
        }
    }

    void set_columns() {
        jdbTable1.setCustomColumns(new CustomColumnsDescriptor(new int[]{0, 1, 2, 3, 4, 5}, new TableColumn[]{col_mab_bes, col_mab_bed, col_sharh, col_hes_name, col_hesabno, col_articlno}));
        // Sixteen columns, 6 to 21 of SOTUNHA, stay in the data set but out of view; set_columns
        // runs again after each header click.
        jdbTable1.setHiddenColumns(new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21});
    }

    /** F2 and Esc work from every field of the entry line too. */
    void common_keys(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            e.consume();
            // Esc in a field abandons the line, including a change started with Enter on a row,
            // and returns to the table; Esc on the table itself is what closes the dialog.
            clear_line();
            focus_table();
        }
        if (e.getKeyCode() == KeyEvent.VK_F2) {
            e.consume();
            if (edit()) sabt_sanad();
        }
    }

    /**
     * Resets every field to the normal colour, then highlights be, remembers it in akhar for
     * bargasht, focuses it and selects its text so typing replaces it.
     */
    void next_field(JTextField az, JTextField be) {
        rang_field();
        akhar = be;
        be.setBackground(Color.yellow.darker());
        be.requestFocus(true);
        be.selectAll();
    }

    void rang_field() {
        JTextField[] txts = {txt_tarykh, txt_hesabno, txt_sharh, txt_bed, txt_bes};
        for (int i = 0; i < txts.length; i++) txts[i].setBackground(pub_var.tosi);
    }

    void focus_table() {
        rang_field();
        akhar = null;
        jdbTable1.requestFocus(true);
        // Selects the current row at the description column (2), so the highlight follows the data
        // set's cursor.
        if (qds_san.rowCount() != 0) jdbTable1.changeSelection(qds_san.getRow(), 2, false, false);
    }

    /** Back to the field (or the table) the user was on, after a message box. */
    void bargasht() {
        // akhar is null while the user is on the table, so focus returns there.
        if (akhar != null) akhar.requestFocus(true);
        else focus_table();
    }

    void show_sanadno() {
        // A voucher without a number shows a label instead of 0.
        lbl_sanadno.setText(sanad_no == 0 ? "جدید" : String.valueOf(sanad_no));
    }

    /**
     * Loads the articles of the voucher in article order. A number that has no articles is taken as
     * a new voucher.
     */
    void read_sanad() {
        // A number with no rows is reported and then treated as new, so saving gives it the next
        // number rather than the one asked for.
        read_sanad(qds_san, sanad_no);
        if (sanad_no != 0 && qds_san.rowCount() == 0) {
            JOptionPane.showMessageDialog(null, "سند شماره " + sanad_no + " وجود ندارد");
            sanad_no = 0;
        }
        if (qds_san.rowCount() != 0) {
            qds_san.first();
            // The voucher's date comes from its first article; a new voucher starts with
            // pub_var.substr(date_roz, 1, 10), or an empty date when date_roz is missing or
            // shorter than ten characters.
            txt_tarykh.setText(nn(qds_san.getString("tarykh")));
        } else
            txt_tarykh.setText(pub_var.date_roz != null && pub_var.date_roz.length() >= 10 ? pub_var.substr(pub_var.date_roz, 1, 10) : "");
    }

    /**
     * Reads the articles of voucher snno into qds, in article order. The rows are a working copy:
     * sabt writes them back.
     */
    public static void read_sanad(QueryDataSet qds, int snno) {
        // sanadno is passed as text to show_daftar.query_params.
        show_daftar.query_params(qds, "select " + SOTUNHA + " from asnad where sanadno=? order by articlno", String.valueOf(snno));
        qds.open();
        qds.setRowId("sanadno", true);
    }

    /** The marks of the voucher are read from its first article. */
    void read_alamatha() {
        if (qds_san.rowCount() == 0) return;
        qds_san.first();
        // A mark is on when its column holds anything but blanks: a tick selects the box, while "
        // " or null leaves it clear.
        for (int i = 0; i < 5; i++) chk_tasv[i].setSelected(nn(qds_san.getString("tasv" + (i + 1))).trim().length() != 0);
        chk_lock.setSelected(nn(qds_san.getString("lock_snd")).trim().length() != 0);
    }

    static String nn(String s) {
        return s == null ? "" : s;
    }

    static BigDecimal adad(String s) {
        // Blank, null or unparsable text such as "12a" counts as zero instead of failing, so
        // sabt_art treats it as no amount.
        String t = pub_var.remove_kama(s == null ? "" : s).trim();
        if (t.length() == 0) return BigDecimal.ZERO;
        try {
            return new BigDecimal(t);
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Takes the account of the entry line: the code is brought to the standard form and must name
     * an account of hesab.
     */
    boolean read_hesab(String kod) {
        if (kod.trim().length() == 0) return false;
        // The name lookup runs on the standardised code, and that standard form, not the typed
        // text, is what gets stored.
        String s = cp.standard(kod.trim());
        String n = cp.cod_to_name(s);
        if (n.trim().length() == 0) {
            JOptionPane.showMessageDialog(null, "کد حساب اشتباه میباشد");
            lbl_hes_name.setText(" ");
            t_hesabno = "";
            txt_hesabno.requestFocus(true);
            return false;
        }
        t_hesabno = s;
        // Group names are taken from pub_var.kol_nam, moin_nam and taf_nam as they stand after
        // cod_to_name; null becomes empty.
        t_kol_nam = nn(pub_var.kol_nam);
        t_moin_nam = nn(pub_var.moin_nam);
        t_taf_nam = nn(pub_var.taf_nam);
        lbl_hes_name.setText(" " + n);
        return true;
    }

    /** F1 in the code field: the chart of accounts to pick from. */
    void pick_hesab() {
        // Zeroing kol_cod first means a non-zero value after the picker closes shows that an
        // account was chosen; closing the picker without a pick leaves the line as it was.
        pub_var.kol_cod = 0;
        JDialog hes1 = new def_kala(null, "Issue Voucher", true, true, "", "", 0);
        hes1.setFont(pub_var.times_bold16);
        hes1.setLocation(pub_var.Scr_Size.width - 680, 70);
        hes1.setVisible(true);
        hes1 = null;
        if (pub_var.kol_cod != 0) {
            // The pick is rebuilt as kol-moin-taf and checked through read_hesab like a typed
            // code; for example 1, 2 and 3 give "1-2-3".
            String s = pub_var.kol_cod + "-" + pub_var.moin_cod + "-" + pub_var.taf_cod;
            txt_hesabno.setText(s);
            if (read_hesab(s)) next_field(txt_hesabno, txt_sharh);
        }
    }

    void clear_line() {
        // -1 makes the next sabt_art append a new row instead of overwriting one.
        satr_edit = -1;
        t_hesabno = "";
        txt_hesabno.setText("");
        lbl_hes_name.setText(" ");
        txt_bed.setText("");
        txt_bes.setText("");
    }

    /** Ins: an empty entry line for a new article; the description of the last one is kept. */
    void new_art() {
        clear_line();
        next_field(txt_tarykh, txt_hesabno);
    }

    /** Enter on a row: the article goes up to the entry line. */
    void tagir_art() {
        // Remembers which row the line came from; sabt_art writes back over that row as long as
        // its index still exists.
        satr_edit = qds_san.getRow();
        txt_hesabno.setText(nn(qds_san.getString("hesabno")).trim());
        read_hesab(txt_hesabno.getText());
        txt_sharh.setText(nn(qds_san.getString("sharh")));
        // A null amount shows as empty text; other amounts are formatted with nf.
        txt_bed.setText(qds_san.getBigDecimal("mab_bed") == null ? "" : nf.format(qds_san.getBigDecimal("mab_bed")));
        txt_bes.setText(qds_san.getBigDecimal("mab_bes") == null ? "" : nf.format(qds_san.getBigDecimal("mab_bes")));
        next_field(txt_tarykh, txt_hesabno);
    }

    void del_art() {
        // Only the working copy changes; asnad is rewritten on F2, when the remaining rows are
        // renumbered from 1.
        qds_san.deleteRow();
        taghir = true;
        show_jam();
        tableScrollPane1.repaint();
    }

    /**
     * Puts the entry line into the table, as a new article or over the one being changed. An
     * article has an account and one amount, debit or credit.
     */
    void sabt_art() {
        // If Enter on the code field was skipped, the code in the field is checked now; a bad or
        // blank code sends focus back to it.
        if (t_hesabno.length() == 0 && !read_hesab(txt_hesabno.getText())) {
            next_field(txt_bes, txt_hesabno);
            return;
        }
        BigDecimal bed = adad(txt_bed.getText());
        BigDecimal bes = adad(txt_bes.getText());
        if (bed.signum() == 0 && bes.signum() == 0) {
            JOptionPane.showMessageDialog(null, "مبلغ بدهکار یا بستانکار را وارد نمائید");
            next_field(txt_bes, txt_bed);
            return;
        }
        if (bed.signum() != 0 && bes.signum() != 0) {
            JOptionPane.showMessageDialog(null, "هر ردیف فقط بدهکار یا بستانکار است");
            next_field(txt_bes, txt_bed);
            return;
        }
        // Overwrites the remembered row while it still exists; otherwise, and always for a new
        // article (satr_edit -1), a row is inserted after the last one.
        if (satr_edit >= 0 && satr_edit < qds_san.getRowCount()) {
            qds_san.goToRow(satr_edit);
        } else {
            if (qds_san.rowCount() != 0) qds_san.last();
            qds_san.insertRow(false);
            // articlno is set from getRowCount after the insert; sabt renumbers all rows on saving
            // anyway.
            qds_san.setFloat("articlno", qds_san.getRowCount());
            qds_san.setString("tike", " ");
        }
        qds_san.setString("hesabno", t_hesabno);
        // The account name is taken back from the label that read_hesab filled, without its
        // leading space.
        qds_san.setString("hes_name", lbl_hes_name.getText().trim());
        qds_san.setString("kol_name", t_kol_nam);
        qds_san.setString("moin_name", t_moin_nam);
        qds_san.setString("taf_name", t_taf_nam);
        qds_san.setString("sharh", pub_var.fit_to_100(txt_sharh.getText().trim()));
        // Both amounts are written, the unused one as zero, so NumberRender shows just one amount
        // per row.
        qds_san.setBigDecimal("mab_bed", bed);
        qds_san.setBigDecimal("mab_bes", bes);
        // post commits the row to the working copy only.
        qds_san.post();
        taghir = true;
        show_jam();
        tableScrollPane1.repaint();
        // on to the next article
        clear_line();
        // Focus goes to a cleared code field while the description stays, ready for the next
        // article.
        next_field(txt_bes, txt_hesabno);
    }

    void show_jam() {
        BigDecimal[] j = jam(qds_san);
        jblbed.setText(nf.format(j[0]) + " بد");
        jblbes.setText(nf.format(j[1]) + " بس");
        // The difference is shown unsigned and turns red when the totals differ; a debit of 1000
        // and a credit of 700 show 300.
        jbltafazol.setText(nf.format(j[0].subtract(j[1]).abs()) + " اختلاف");
        jbltafazol.setBackground(j[0].compareTo(j[1]) == 0 ? Color.orange.darker() : Color.red);
    }

    /** Debit and credit totals of the articles in qds: the last of the ledger's running sums. */
    public static BigDecimal[] jam(QueryDataSet qds) {
        BigDecimal[][] j = show_daftar.jam_ha(qds);
        int n = j[0].length;
        // An empty voucher gives two zeros instead of indexing an empty array.
        return n == 0 ? new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO} : new BigDecimal[]{j[0][n - 1], j[1][n - 1]};
    }

    /**
     * F2: checks the voucher and writes it. A new voucher takes the next number of shomareh.
     */
    void sabt_sanad() {
        // Checks run in this order: at least one row, equal totals, then a date; each failure
        // shows a message and nothing is written.
        if (qds_san.rowCount() == 0) {
            JOptionPane.showMessageDialog(null, "سند ردیفی ندارد");
            bargasht();
            return;
        }
        BigDecimal[] j = jam(qds_san);
        if (j[0].compareTo(j[1]) != 0) {
            JOptionPane.showMessageDialog(null, "سند تراز نمیباشد ، اختلاف : " + nf.format(j[0].subtract(j[1]).abs()));
            bargasht();
            return;
        }
        if (txt_tarykh.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(null, "تاریخ سند را وارد نمائید");
            next_field(txt_bes, txt_tarykh);
            return;
        }
        int snno = sanad_no;
        // A new voucher gets its number only now, after the checks pass; a returned 0 means no
        // number was obtained, and the save stops here.
        if (snno == 0) snno = new def_sanad_fact_check_no().def_sanadno();
        if (snno == 0) return;
        String[] tasv = new String[5];
        // Each checked mark becomes pub_var.tick and each unchecked one a single space; tasv[i]
        // goes to column tasv(i+1) through parameter 12 + i.
        for (int i = 0; i < 5; i++) tasv[i] = chk_tasv[i].isSelected() ? pub_var.tick : " ";
        String lock = chk_lock.isSelected() ? pub_var.tick : " ";
        try {
            sabt(pub_var.conn_data, qds_san, snno, txt_tarykh.getText().trim(), tasv, lock);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "سند ثبت نشد " + ex.getMessage());
            bargasht();
            return;
        }
        // The dialog takes the number and clears taghir only after a successful write, so a later
        // F2 rewrites the same voucher and F8 becomes possible.
        sanad_no = snno;
        taghir = false;
        show_sanadno();
        tableScrollPane1.repaint();
        JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");
        focus_table();
    }

    /**
     * Replaces the articles of voucher snno in asnad with the rows of qds, numbered 1, 2, … in
     * their order, all with the given date, marks and the current user; one transaction.
     */
    public static void sabt(java.sql.Connection con, QueryDataSet qds, int snno, String tarykh, String[] tasv, String lock) throws java.sql.SQLException {
        // Auto-commit is switched off for the delete and all the inserts, and put back to its
        // earlier value in finally whether the save worked or not.
        boolean auto = con.getAutoCommit();
        con.setAutoCommit(false);
        try {
            // All existing articles of the voucher are deleted first, so rows removed in the
            // dialog disappear and the rest are written fresh.
            java.sql.PreparedStatement del = con.prepareStatement("delete from asnad where sanadno=?");
            del.setInt(1, snno);
            del.executeUpdate();
            del.close();
            java.sql.PreparedStatement ins = con.prepareStatement("insert into asnad (mab_bes ,mab_bed ,sharh ,hes_name ,hesabno ,articlno ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,tasv1 ,tasv2 ,tasv3 ,tasv4 ,tasv5 ,lock_snd ,tike ,upd ,old_sanadno ,user_nam ,user_date) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // Follows the same date rule as read_sanad: pub_var.substr(date_roz, 1, 10), or empty
            // when date_roz is too short or missing.
            String user_date = pub_var.date_roz != null && pub_var.date_roz.length() >= 10 ? pub_var.substr(pub_var.date_roz, 1, 10) : "";
            // The cursor row is kept so it can be restored after the loop walks every row.
            int row = qds.getRow();
            float ar = 1;
            qds.first();
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                ins.setBigDecimal(1, qds.getBigDecimal("mab_bes") == null ? BigDecimal.ZERO : qds.getBigDecimal("mab_bes"));
                ins.setBigDecimal(2, qds.getBigDecimal("mab_bed") == null ? BigDecimal.ZERO : qds.getBigDecimal("mab_bed"));
                ins.setString(3, nn(qds.getString("sharh")));
                ins.setString(4, nn(qds.getString("hes_name")));
                ins.setString(5, nn(qds.getString("hesabno")));
                // Article numbers are written as 1, 2, 3 and so on in row order, whatever articlno
                // the rows held; rows numbered 1, 2 and 5 after a delete are saved as 1, 2 and 3.
                ins.setFloat(6, ar);
                ins.setString(7, nn(qds.getString("kol_name")));
                ins.setString(8, nn(qds.getString("moin_name")));
                ins.setString(9, nn(qds.getString("taf_name")));
                ins.setInt(10, snno);
                ins.setString(11, tarykh);
                for (int k = 0; k < 5; k++) ins.setString(12 + k, tasv[k]);
                ins.setString(17, lock);
                ins.setString(18, qds.getString("tike") == null ? " " : qds.getString("tike"));
                ins.setString(19, qds.getString("upd") == null ? " " : qds.getString("upd"));
                ins.setInt(20, qds.getInt("old_sanadno"));
                ins.setString(21, nn(pub_var.user_name));
                ins.setString(22, user_date);
                ins.executeUpdate();
                // The row in qds gets the same number, voucher and date that were written, which
                // keeps the working copy in step with asnad.
                qds.setFloat("articlno", ar);
                qds.setInt("sanadno", snno);
                qds.setString("tarykh", tarykh);
                ar++;
            }
            ins.close();
            con.commit();
            // The cursor goes back to its earlier row when that index is still valid.
            if (row >= 0 && row < qds.getRowCount()) qds.goToRow(row);
        } catch (java.sql.SQLException ex) {
            // Any SQL failure undoes the delete and the inserts made so far, then is passed on to
            // the caller, which shows it.
            con.rollback();
            throw ex;
        } finally {
            con.setAutoCommit(auto);
        }
    }

    /** F8: prints the voucher as saved. */
    void chap() {
        // Printing needs a voucher that has a number and no changes since its last save; otherwise
        // a message is shown and nothing is printed.
        if (sanad_no == 0 || taghir) {
            JOptionPane.showMessageDialog(null, "ابتدا سند را ثبت نمائید (F2)");
            return;
        }
        // sanad is given only the voucher number, with no owner and an empty title.
        new sanad(null, "", true, sanad_no);
    }

    public void exit_proc() {
        // The question is asked only in mode EDIT with unsaved changes; any answer but Yes keeps
        // the dialog open.
        if (taghir && edit()) {
            if (JOptionPane.showConfirmDialog(null, "تغییرات سند ثبت نشده است ، خارج میشوید ؟", "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                return;
        }
        if (qds_san.isOpen()) {
            // cancel drops any row edit still pending before the data set is closed; unsaved rows
            // are not written anywhere.
            qds_san.cancel();
            qds_san.close();
        }
        last_frm.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }

    /**
     * Selected cells use pub_var.abi_brith; hasFocus does not change the colour here.
     */
    void paint_cell(JLabel l, boolean isSelected, boolean hasFocus) {
        l.setForeground(Color.white);
        l.setBackground(isSelected ? pub_var.abi_brith : abi);
    }

    public class PersianRender implements TableCellRenderer {
        JLabel n_lable;

        public PersianRender(JLabel in_lable) {
            n_lable = in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // A leading space pads the right-aligned text, and null shows as ten spaces.
            n_lable.setText(val != null ? " " + val.toString() : "          ");
            paint_cell(n_lable, isSelected, hasFocus);
            return n_lable;
        }
    }

    public class english_render implements TableCellRenderer {
        JLabel e_lable;

        public english_render(JLabel en_lable) {
            e_lable = en_lable;
            e_lable.setOpaque(true);
            e_lable.setFont(pub_var.times_bold16);
            e_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // the code kkkk-mmmm-tttt is shown without its padding, embedded left to right
            e_lable.setText(val != null ? "\u202A" + val.toString().replace(" ", "") + "\u202C" : "          ");
            paint_cell(e_lable, isSelected, hasFocus);
            return e_lable;
        }
    }

    /** Shows the row's position, which is the article number it gets on saving. */
    public class RadifRender implements TableCellRenderer {
        JLabel r_lable;

        public RadifRender(JLabel in_lable) {
            r_lable = in_lable;
            r_lable.setOpaque(true);
            r_lable.setFont(pub_var.times_bold16);
            r_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // The value is ignored and rows are numbered by position from 1, so after a delete the
            // numbers close up at once.
            r_lable.setText(String.valueOf(row + 1));
            paint_cell(r_lable, isSelected, hasFocus);
            return r_lable;
        }
    }

    public class NumberRender implements TableCellRenderer {
        JLabel d_lable;

        public NumberRender(JLabel in_lable) {
            d_lable = in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25 != null ? pub_var.adad25 : pub_var.times_Bold20);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            // Zero and empty amounts show as a blank, so each row shows only its debit or its
            // credit; other amounts are grouped by nf.
            String s = val != null ? val.toString().trim() : "";
            if (s.length() != 0 && new BigDecimal(s).signum() != 0) d_lable.setText(nf.format(new BigDecimal(s)));
            else d_lable.setText(" ");
            paint_cell(d_lable, isSelected, hasFocus);
            return d_lable;
        }
    }
}
