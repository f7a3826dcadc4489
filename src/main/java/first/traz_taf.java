/*
 * Shows the detail accounts under one kol and moin account as a trial-balance dialog, in either a
 * simple ticked layout (traz_mande 0) or a four-amount layout (traz_mande 1). The constructor
 * stores the codes and calls jbInit, which builds the table columns, loads the accounts from hesab
 * with read_sarfasl, and then fills turnovers, balances and a total row from asnad with
 * read_mandeh_from_asnad. A key listener on the table drives navigation, ticking, search, Excel or
 * print output, opening the ledger, and posting a document for ticked accounts through get_last_fi
 * and sabt_sod_zian. The renderers and the window listener share rowno, so the selected row comes
 * back when the dialog is activated again.
 */
package first;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.def_sanad_fact_check_no;
import date_tools.get_code;
import date_tools.get_string;
import date_tools.please_wait;
import date_tools.print_or_chap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import office.word_excell;

import teltevia.traz_2_chap;
import teltevia.traz_4_chap;

import variables.pub_var;

		public class traz_taf extends javax.swing.JDialog
		{
		    /* Variables and Instances */
		    int rowno = 0;
		    /**
		     * Column of the focused cell, written by the renderers whenever they paint a focused,
		     * selected cell.
		     */
		    int colno = 0;
		    /**
		     * kol_cod and moin_cod pick the parent account whose detail accounts are listed;
		     * taf_cod is kept here, but the ledger code below sets pub_var.taf_cod instead.
		     */
		    int kol_cod = 0, moin_cod = 0, taf_cod = 0;
		    /**
		     * True until the first window activation that finds no rows; it stops the ledger from
		     * opening a second time when the window is activated again.
		     */
		    boolean aval = true;
		    /**
		     * Holds the account code string built for the ledger before pub_var.name_hesab is
		     * looked up from it.
		     */
		    String s = "";
		    int traz_mande = 0; // 0=traz hesab ---- 1=traz mandeh
		    String titr = ""; //نمام عنوان حساب خارج از توضیحات تفصیلی
		    /**
		     * Number formatter for the default locale, used by NumberRender to add grouping to
		     * amounts.
		     */
		    NumberFormat nf = NumberFormat.getInstance();
		    /**
		     * Refers to this dialog itself.
		     */
		    JDialog last_frm = this;
		    /**
		     * Code helper used to standardise account codes and to look up their names into
		     * pub_var.
		     */
		    code_pars cp = new code_pars();
		    Color abi = new Color(0, 0, 160);
		    BorderLayout borderLayout1 = new BorderLayout();
		    JPanel jPanel1 = new JPanel();
		    TableScrollPane tableScrollPane1 = new TableScrollPane();
		    JPanel jPanel2 = new JPanel();
		    // ********************************************
		    JdbTable jdbTable_taf = new JdbTable();
		    /**
		     * The account rows shown in the table: one per detail account plus the total row whose
		     * kol, moin and taf are all 9999.
		     */
		    QueryDataSet qds_hesab_taf =  new QueryDataSet();
		    /**
		     * Work set for the asnad rows read by read_mandeh_from_asnad; the F9 handler replaces
		     * it before reloading.
		     */
		    QueryDataSet queryDataSet_temp = new QueryDataSet();
		    /**
		     * Created in jbInit; col_goroh exists only in the simple layout and stays null when
		     * traz_mande is 1.
		     */
		    TableColumn col_goroh, col_mand_bes, col_mand_bed, col_mab_bes, col_mab_bed, col_hes_name, col_kol, col_moin, col_taf;
		    boolean zero_or_not = false;// zero_or_not == true : accounts with zero balance are not shown
		    int line_per_page = 12;// rows moved by Page Up / Page Down
		    //** pish farz (default) rang haye jdbTable_taf
		    Color Grid_color = Color.black;
		    /**
		     * Selected cells use these colours, focused cells the Fucuse pair, and all other cells
		     * the Unselect pair, which is also the table background.
		     */
		    Color hilight_Select_Forground = Color.black;
		    Color hilight_Select_background = Color.cyan;
		    Color hilight_Fucuse_forground = Color.black;
		    Color hilight_Fucuse_background = Color.cyan;
		    Color hilight_Unselect_Forground = Color.black;
		    Color hilight_Unselect_background = pub_var.tosi;

		    /**
		     * zer_or_not hides zero-balance accounts, title is kept for report headings, and
		     * trz_mnd picks the layout (1 is four amounts, anything else is the simple layout). If
		     * jbInit throws, the stack trace is printed and the dialog is returned half-built.
		     */
		    public traz_taf(boolean zer_or_not,javax.swing.JDialog owner, String title, boolean modal , int kol_cod,int moin_cod, int trz_mnd)
		    {
		        super(owner, "  \u062a\u0641\u0635\u06cc\u0644\u06cc                                          Ctrl+Enter = \u0645\u0634\u0627\u0647\u062f\u0647 \u062f\u0641\u062a\u0631    /    F8 = Excell   /  Ins = \u062a\u064a\u0643   F10 = \u0645\u0634\u0627\u0647\u062f\u0647 \u062a\u06cc\u06a9 \u062e\u0648\u0631\u062f\u0647 \u0647\u0627    /F9 = \u062b\u0628\u062a \u0633\u0646\u062f \u0633\u0648\u062f \u0648 \u0632\u064a\u0627\u0646", modal);
		        traz_mande = trz_mnd;
		        titr = title;
		        this.kol_cod = kol_cod;
		        this.moin_cod = moin_cod;
		        zero_or_not = zer_or_not;

		        try
		        { jbInit(); }
		        catch(Exception exception)
		        { exception.printStackTrace(); }
		    }

		    /**
		     * Builds the whole dialog in one pass: table style, then columns and size by layout,
		     * renderers, loading the data, the key handler, the scroll pane, and finally the
		     * window listener.
		     */
		    private void jbInit() throws Exception
		    {
		        this.getContentPane().setBackground(pub_var.tosi.darker().darker().darker());
		        this.getContentPane().setLayout(borderLayout1);
		        jdbTable_taf.getTableHeader().setFont(pub_var.times_plain20);
		        jdbTable_taf.setFont(pub_var.times_bold16);
		        jdbTable_taf.setRowHeight(35);
		        jdbTable_taf.setIntercellSpacing(new Dimension(1, 1));
		        jdbTable_taf.setPopupMenuEnabled(false);
		        jdbTable_taf.setColumnSortEnabled(true);
		        jdbTable_taf.setGridColor(Grid_color);
		        jdbTable_taf.setBorder(BorderFactory.createLineBorder(Grid_color,2));
		        jdbTable_taf.setForeground(hilight_Unselect_Forground);
		        jdbTable_taf.setBackground(hilight_Unselect_background);
		        jdbTable_taf.setOpaque(true);
		        jdbTable_taf.setEditable(false);
		        //**********************************************
		        Dimension scr_dim = Toolkit.getDefaultToolkit().getScreenSize();
		        // Example: on a 1920 by 1080 screen the height is 1080*70/100 = 756, and width
		        // starts as 1920.
		        int height = (scr_dim.height*70)/100; // 70 percent
		        int width  = scr_dim.width;
		        // Four-amount layout: eight columns, with the four amounts sized at a seventh of
		        // the screen width each.
		        if(traz_mande == 1)
		        {
		            //*******************  tarz taiin olaviat    *****************************
		            col_mand_bes = new TableColumn(0);
		            col_mand_bes.setPreferredWidth(width/7);
		            col_mand_bes.setHeaderValue("مانده بستانکار");
		            col_mand_bed = new TableColumn(1);
		            col_mand_bed.setPreferredWidth(width/7);
		            col_mand_bed.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u062f\u0647\u06a9\u0627\u0631");
		            col_mab_bes = new TableColumn(2);
		            col_mab_bes.setPreferredWidth(width/7);
		            col_mab_bes.setHeaderValue("بستانکار");
		            col_mab_bed = new TableColumn(3);
		            col_mab_bed.setPreferredWidth(width/7);
		            col_mab_bed.setHeaderValue("بدهکار");
		            col_hes_name = new TableColumn(4);
		            col_hes_name.setPreferredWidth(width/4+60);
		            col_hes_name.setHeaderValue("نام حساب");
		            col_moin = new TableColumn(5);
		            col_moin.setPreferredWidth(60);
		            col_moin.setHeaderValue("معین");
		            col_kol = new TableColumn(6);
		            col_kol.setPreferredWidth(60);
		            col_kol.setHeaderValue("کل");
		            col_taf = new TableColumn(7);
		            col_taf.setPreferredWidth(60);
		            col_taf.setHeaderValue("تفصیلی");

		            // Dialog width is the columns plus margins. For a 1920 screen: 4*274 +
		            // (480+70) + 110 = 1756, so the dialog is placed at x = 1920 - 1756 = 164,
		            // which puts it against the right edge.
		            int tmp = width/7 + width/7 + width/7 + width/7 + (width/4 + 70) + 110;

		            this.setSize(tmp, height);

		            width  = scr_dim.width;
		            this.setLocation( width - tmp , 140);

		            // The int array gives the order of the columns, and the descriptor maps each
		            // column to its TableColumn.
		            jdbTable_taf.setCustomColumns(new CustomColumnsDescriptor
		                                          (
		                new int[]{0,1,2,3,4,5,6,7},
		                new TableColumn[]{col_mand_bes,col_mand_bed,col_mab_bes,col_mab_bed,col_hes_name,col_moin,col_kol,col_taf}
		            )
		                                            );
		            // Positions 6 and 7 of the descriptor are col_kol and col_taf, so they are
		            // hidden in this layout.
		            jdbTable_taf.setHiddenColumns(new int[]{6,7});
		        }  // if(traz_mande == 1)
		        else
		        {
		            //****************  tarz sadeh  ********************
		            col_goroh = new TableColumn(0);
		            col_goroh.setPreferredWidth(width/40);
		            col_goroh.setHeaderValue(pub_var.tick);
		            col_mand_bes = new TableColumn(1);
		            col_mand_bes.setPreferredWidth(width/5+17);
		            col_mand_bes.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0627\u0646\u06a9\u0627\u0631");
		            col_mand_bed = new TableColumn(2);
		            col_mand_bed.setPreferredWidth(width/5+17);
		            col_mand_bed.setHeaderValue("\u0645\u0627\u0646\u062f\u0647 \u0628\u062f\u0647\u06a9\u0627\u0631");
		            col_mab_bes = new TableColumn(3);
		            // The turnover columns get zero width here and are also hidden below, so only
		            // balances are shown.
		            col_mab_bes.setPreferredWidth(0);
		            col_mab_bes.setHeaderValue("بستانکار");
		            col_mab_bed = new TableColumn(4);
		            col_mab_bed.setPreferredWidth(0);
		            col_mab_bed.setHeaderValue("بدهکار");
		            col_hes_name = new TableColumn(5);
		            col_hes_name.setPreferredWidth(width/2-80);
		            col_hes_name.setHeaderValue("نام حساب");
		            col_moin = new TableColumn(6);
		            col_moin.setPreferredWidth(70);
		            col_moin.setHeaderValue("تفصیلی");
		            col_kol = new TableColumn(7);
		            col_kol.setPreferredWidth(70);
		            col_kol.setHeaderValue("کل");
		            col_taf = new TableColumn(8);
		            col_taf.setPreferredWidth(70);
		            col_taf.setHeaderValue("معین");
		            // tmp is computed but not used; this layout fills the screen width and is 100
		            // pixels shorter than the screen (980 high on a 1080 screen), placed at (0,
		            // 50).
		            int tmp = width/40 + width/5+17 + (width/5+17) + (width/3+95) + 120;
		            width  = scr_dim.width;
		            this.setSize(scr_dim.width, scr_dim.height-100);
		            this.setLocation(0, 50);
		            jdbTable_taf.setCustomColumns(new CustomColumnsDescriptor
		                                          (
		                new int[]{0,1,2,3,4,5,6,7,8},
		                new TableColumn[]{col_goroh,col_mand_bes,col_mand_bed,col_mab_bes,col_mab_bed,col_hes_name,col_moin,col_kol,col_taf}
		            )
		                                            );
		            // Hides positions 3, 4, 7 and 8 (col_mab_bes, col_mab_bed, col_kol, col_taf),
		            // leaving tick, both balances, name and col_moin.
		            jdbTable_taf.setHiddenColumns(new int[]{3,4,7,8});
		        } // else 

		        jdbTable_taf.setSmartColumnWidths(true);

		        // Column sorting is enabled, so each header click reapplies the same column set
		        // and hidden list for the current layout and then moves the cursor to the first
		        // row.
		        jdbTable_taf.getTableHeader().addMouseListener(new MouseAdapter()
		        {    public void mouseClicked(MouseEvent e)
		             {
		                 if(traz_mande == 1)
		                 {
		                     jdbTable_taf.setCustomColumns(new CustomColumnsDescriptor
		                                                   (
		                         new int[]{0,1,2,3,4,5,6,7},
		                         new TableColumn[]{col_mand_bes,col_mand_bed,col_mab_bes,col_mab_bed,col_hes_name,col_moin,col_kol,col_taf}
		                     )
		                                                     );
		                     jdbTable_taf.setHiddenColumns(new int[]{6,7});
		                 }
		                 else
		                 {
		                     jdbTable_taf.setCustomColumns(new CustomColumnsDescriptor
		                                                   (
		                         new int[]{0,1,2,3,4,5,6,7,8},
		                         new TableColumn[]{col_goroh,col_mand_bes,col_mand_bed,col_mab_bes,col_mab_bed,col_hes_name,col_moin,col_kol,col_taf}
		                     )
		                                                     );
		                     jdbTable_taf.setHiddenColumns(new int[]{3,4,7,8});
		                 }
		                 qds_hesab_taf.first();
		             }
		         })  ;

		        // The tick renderer is set only in the simple layout, because col_goroh is null in
		        // the other layout.
		        if(traz_mande != 1)
		        {
		            JLabel col_goroh_lbl = new JLabel(" ");
		            col_goroh.setCellRenderer(new tik_render(col_goroh_lbl));
		        }

		        // Each renderer gets its own label and reuses it for every cell of its column,
		        // setting text and colours again on each call.
		        JLabel kol_lable = new JLabel(" ");
		        col_kol.setCellRenderer(new english_render(kol_lable));
		        JLabel moin_lable = new JLabel(" ");
		        col_moin.setCellRenderer(new english_render(moin_lable));
		        JLabel taf_lable = new JLabel(" ");
		        col_taf.setCellRenderer(new english_render(taf_lable));
		        JTextField sha_lable = new JTextField (" ");
		        col_hes_name.setCellRenderer(new PersianRender(sha_lable));
		        JLabel bes_lable = new JLabel(" ");
		        col_mab_bes.setCellRenderer(new NumberRender(bes_lable));
		        JLabel bed_lable = new JLabel(" ");
		        col_mab_bed.setCellRenderer(new NumberRender(bed_lable));
		        JLabel man_bes_lable = new JLabel(" ");
		        col_mand_bes.setCellRenderer(new NumberRender(man_bes_lable));
		        JLabel man_bed_lable = new JLabel(" ");
		        col_mand_bed.setCellRenderer(new NumberRender(man_bed_lable));


		        // Loads first and computes second, because read_mandeh_from_asnad writes its sums
		        // into the rows read_sarfasl loaded; tafsili is passed as 0 and is not used by the
		        // query.
		        read_sarfasl(kol_cod,moin_cod,0,qds_hesab_taf);
		        read_mandeh_from_asnad(qds_hesab_taf);
		        qds_hesab_taf.first();
		        //** محل تشخیص و شناسایی کلیدهای فعال  **
		        jdbTable_taf.addKeyListener(new KeyAdapter()
		                                    {
		                public void keyPressed(KeyEvent e)
		                {
		                    switch(e.getKeyCode())
		                    {
		                    // Keeps only ticked rows and the total row, then adds up the balances
		                    // of the rows left. Example: ticked rows with mand_bed 100 and 250 and
		                    // mand_bes 0 give a total of 350 debit and 0 credit.
		                    case KeyEvent.VK_F10: // keep only ticked rows and the total row
		                        e.consume();
		                        // goroh is only in the query of the simple layout
		                        if(traz_mande == 1)
		                            break;
		                        qds_hesab_taf.first();
		                        // The loop calls next only when it keeps a row, since after
		                        // deleteRow the cursor already stands on the following row.
		                        while(qds_hesab_taf.inBounds())
		                        {
		                            if(qds_hesab_taf.getInt("goroh") == 1 || qds_hesab_taf.getInt("taf")==9999)
		                                qds_hesab_taf.next();
		                            else
		                                qds_hesab_taf.deleteRow();
		                        }
		                        BigDecimal tbed = BigDecimal.ZERO, tbes = BigDecimal.ZERO;
		                        qds_hesab_taf.first();
		                        // Stops at the total row, which carries moin 9999; it is always
		                        // the last row, so last() below writes the new sums into it.
		                        while(qds_hesab_taf.inBounds() && qds_hesab_taf.getInt("moin")!=9999)
		                        {
		                            tbed = tbed.add(qds_hesab_taf.getBigDecimal("mand_bed"));
		                            tbes = tbes.add(qds_hesab_taf.getBigDecimal("mand_bes"));
		                            qds_hesab_taf.next();
		                        }
		                        qds_hesab_taf.last();
		                        qds_hesab_taf.setBigDecimal("mand_bed", tbed);
		                        qds_hesab_taf.setBigDecimal("mand_bes", tbes);
		                        if (qds_hesab_taf.inBounds())
		                            jdbTable_taf.changeSelection(0, 0, false, true);
		                        break;

		                    // Clears the tick on the current row and moves down; the last row is
		                    // the total row and is left as it is.
		                    case KeyEvent.VK_DELETE: // remove tick
		                        e.consume();
		                        if(traz_mande == 1)
		                            break;
		                        // getRow is zero-based, so getRowCount()-1 is the total row at the
		                        // bottom.
		                        if(qds_hesab_taf.getRow()== qds_hesab_taf.getRowCount()-1)
		                        {// last row (total)
		                            e.consume();
		                        }
		                        else
		                        {
		                            qds_hesab_taf.setInt("goroh",0);
		                            qds_hesab_taf.next();
		                        }
		                        break;

		                    // Ticks the current row and moves down, so holding Insert ticks a run
		                    // of rows; the total row cannot be ticked.
		                    case KeyEvent.VK_INSERT: // set tick
		                        e.consume();
		                        if(traz_mande == 1)
		                            break;
		                        if(qds_hesab_taf.getRow()== qds_hesab_taf.getRowCount()-1)
		                        {// last row (total)
		                            e.consume();
		                        }
		                        else
		                        {
		                            qds_hesab_taf.setInt("goroh",1);
		                            qds_hesab_taf.next();
		                        }
		                        break;

		                    case KeyEvent.VK_UP:
		                        e.consume();
		                        // Row 0 has nothing above it, so the cursor stays where it is.
		                        if(qds_hesab_taf.getRow() == 0)
		                        { // first row
		                            e.consume();
		                        }
		                        else
		                            qds_hesab_taf.prior();
		                        break;

		                    case KeyEvent.VK_DOWN:
		                        e.consume();
		                        if(qds_hesab_taf.getRow() == qds_hesab_taf.getRowCount()-1)
		                        { // last row
		                            e.consume();
		                        }
		                        else
		                            qds_hesab_taf.next();
		                        break;
		                    // Moves line_per_page rows (12) at a time; next and prior are called
		                    // that many times whatever the position.
		                    case KeyEvent.VK_PAGE_DOWN:
		                        e.consume();
		                        for(int j =1 ; j<=line_per_page; j++)
		                            qds_hesab_taf.next();
		                        break;
		                    case KeyEvent.VK_PAGE_UP:
		                        e.consume();
		                        for(int j =1 ; j<=line_per_page ; j++)
		                            qds_hesab_taf.prior();
		                        break;

		                    // A choice dialog sets pub_var.answer: false means Excel, true means
		                    // print. Printing uses traz_2_chap in the simple layout and
		                    // traz_4_chap in the four-amount layout, both passed 3 and the account
		                    // rows.
		                    case KeyEvent.VK_F8: // Excel or print
		                        e.consume();
		                        boolean excell = true;
		                        javax.swing.JDialog Conf_dlg = new print_or_chap(null,"Invalid","لطفا یکی از موارد ذیل را انتخاب نمائید", true ,(pub_var.Scr_Size.width-300)/2, 230);
		                        Conf_dlg.setVisible(true);

		                        if(pub_var.answer == false)
		                            excell = true;
		                        else
		                            excell = false;
		                        Conf_dlg.dispose();

		                        if(excell)
		                            make_excell("\u0645\u0627\u0646\u062f\u0647 \u062d\u0633\u0627\u0628\u0647\u0627\u06cc \u062a\u0641\u0635\u06cc\u0644\u06cc \u0627\u0632 \u0645\u0639\u06cc\u0646 ("+titr+")", qds_hesab_taf);
		                        else
		                            //********** چاپ
		                        {
		                            if(traz_mande == 0)  //اگر ترازسه ستونی مشاهده شود
		                            {
		                                new traz_2_chap(null, "\u0645\u0627\u0646\u062f\u0647 \u062d\u0633\u0627\u0628\u0647\u0627\u06cc \u062a\u0641\u0635\u06cc\u0644\u06cc \u0627\u0632 \u0645\u0639\u06cc\u0646 ("+titr+")",true, qds_hesab_taf,3);
		                            }
		                            else   //اگر ترازچهار ستونی مشاهده شود
		                            {
		                                new traz_4_chap(null, "تراز حسابهای تفصیلی از معین ("+titr+")",true, qds_hesab_taf,3);

		                            }
		                        }
		                        break;

		                    // Asks for a name and moves to the first account whose name begins
		                    // with it, ignoring case. Each name is cut to the shorter of the two
		                    // lengths: search "ab" matches "abc", while name "a" does not match
		                    // "ab".
		                    case KeyEvent.VK_SPACE: // search by the beginning of the account name
		                        e.consume();
		                        pub_var.temp_str = "";
		                        javax.swing.JDialog jd = new get_string(null,"نام",true);
		                        jd.setSize(300, 100);
		                        int x = ( (Toolkit.getDefaultToolkit().getScreenSize().width) - 300)/2;
		                        int  y = ( (Toolkit.getDefaultToolkit().getScreenSize().height) -100)/2;
		                        jd.setLocation(x,y);
		                        jd.setVisible(true);

		                        pub_var.temp_str = pub_var.temp_str.trim();
		                        if(pub_var.temp_str.trim().length() != 0)
		                        {
		                            int variable_tol =  pub_var.temp_str.trim().length();
		                            int name_tol = 0 , minimum = 0;
		                            // Every char with code 1740 is turned into code 1610 in both
		                            // the search text and each name, so names using either char
		                            // compare the same.
		                            char yex = 1740 , yey = 1610;
		                            String tmp_vector = "", tmp_serch = pub_var.temp_str;
		                            tmp_serch = tmp_serch.replace(yex,yey);
		                            qds_hesab_taf.first();
		                            while(qds_hesab_taf.inBounds())
		                            {
		                                name_tol = qds_hesab_taf.getString("name").trim().length();
		                                minimum = variable_tol < name_tol ?  variable_tol  : name_tol;
		                                tmp_vector = pub_var.substr(qds_hesab_taf.getString("name").trim(),1,minimum);
		                                tmp_vector = tmp_vector.replace(yex, yey);
		                                if(tmp_vector.compareToIgnoreCase(tmp_serch) == 0)
		                                    break;
		                                qds_hesab_taf.next();
		                            }

		                            // If no name matches, the loop ends out of bounds and the
		                            // error message is shown; rowno is still set from the cursor.
		                            rowno  = qds_hesab_taf.row();
		                            jdbTable_taf.requestFocus();
		                            if(qds_hesab_taf.inBounds())
		                                jdbTable_taf.changeSelection(qds_hesab_taf.row(), 0, false, true);
		                            else
		                                javax.swing.JOptionPane.showMessageDialog(null,"Not Found(موجود نیست)","",JOptionPane.ERROR_MESSAGE);
		                        }
		                        break;

		                    // Posts one document for the ticked accounts: each ticked row gives
		                    // two articles, one on its own account and one on the second account
		                    // chosen in the dialog, under a new document number from def_sanadno.
		                    case KeyEvent.VK_F9: // register the profit and loss document for the ticked accounts
		                        e.consume();
		                        if(traz_mande == 1)
		                            break;
		                        String cod= "";
		                        float moj_kala = 0;
		                        BigDecimal mab_kala = java.math.BigDecimal.ZERO;
		                        BigDecimal last_fi = java.math.BigDecimal.ZERO;
		                        String dovom_hesab = "";
		                        pub_var.kol_cod = 0;
		                        pub_var.temp_str = "";
		                        x = ((pub_var.Scr_Size.width) - 400)/2;
		                        y = ((pub_var.Scr_Size.height) - 100)/2;
		                        javax.swing.JDialog get_para  = new get_code(null,"\u0643\u062f \u0637\u0631\u0641 \u062f\u0648\u0645 \u062d\u0633\u0627\u0628", true);
		                        get_para.setLocation(x,y);
		                        get_para.setSize(400,100);
		                        get_para.setVisible(true);
		                        get_para = null;
		                        // A non-zero pub_var.kol_cod after the dialog closes counts as a
		                        // chosen second account, read from pub_var.temp_str; at zero the
		                        // handler returns and nothing is posted.
		                        if(pub_var.kol_cod != 0)
		                        {
		                            dovom_hesab = pub_var.temp_str;
		                        }
		                        else return;

		                        QueryDataSet qds_asnad = new QueryDataSet();
		                        // No asnad row is expected to have sanadno 99999, so this opens an
		                        // empty set with the asnad columns, ready for new rows to be
		                        // inserted and saved.
		                        pub_var.query(qds_asnad , "select mab_bes ,mab_bed ,sharh ,hesabno ,hes_name ,kol_name ,moin_name ,taf_name ,sanadno ,tarykh ,articlno  from asnad  where sanadno=99999 ");
		                        qds_asnad.open();
		                        qds_asnad.setRowId("sanadno", true);
		                        def_sanad_fact_check_no def = new def_sanad_fact_check_no();
		                        int snno = def.def_sanadno();
		                        // First article number; sabt_sod_zian uses ar and ar+1, so adding
		                        // 2 per account gives 1 and 2, then 3 and 4, and so on.
		                        float ar = 1;

		                        qds_hesab_taf.first();
		                        while(qds_hesab_taf.inBounds())
		                        {
		                            if(qds_hesab_taf.getInt("goroh") == 1)
		                            {
		                                cod = qds_hesab_taf.getInt("kol")+ "-"+ qds_hesab_taf.getInt("moin") + "-"+ qds_hesab_taf.getInt("taf") ;
		                                cod = cp.standard_check_name(cod);
		                                // pub_var.kol_cod is read again after standard_check_name;
		                                // when it is zero the row is not posted and its tick is
		                                // cleared instead.
		                                if (pub_var.kol_cod != 0 )
		                                {
		                                    // A non-zero debit balance is passed as it is,
		                                    // otherwise the credit balance is passed negated.
		                                    // Example: mand_bes 200 gives mab_kala -200.
		                                    if(qds_hesab_taf.getBigDecimal("mand_bed").floatValue() != 0)
		                                        mab_kala =  qds_hesab_taf.getBigDecimal("mand_bed"); //bedehkar ast
		                                    else
		                                        mab_kala = qds_hesab_taf.getBigDecimal("mand_bes").negate();
		                                    moj_kala = qds_hesab_taf.getFloat("mojodi");
		                                    //قیمت ضرب در موجودی
		                                    last_fi = get_last_fi(cod);

		                                    sabt_sod_zian(cod, mab_kala,moj_kala, last_fi, dovom_hesab, qds_asnad, snno, ar);
		                                    ar = ar + 2;
		                                }
		                                else
		                                {
		                                    qds_hesab_taf.setInt("goroh", 0);
		                                }
		                            }
		                            qds_hesab_taf.next();
		                        }

		                        JOptionPane.showMessageDialog(null, "سند شماره(" + snno + ")" + "ثبت گردید");

		                        // The new rows reach the database only at saveChanges, which runs
		                        // after the message with the document number has been closed.
		                        qds_asnad.saveChanges();
		                        qds_asnad.close();
		                        qds_hesab_taf.refresh();
		                        qds_hesab_taf.first();
		                        // After posting, the account data set is closed and loaded again
		                        // with the new balances. read_mandeh_from_asnad starts by deleting
		                        // and saving the rows its work set last read, so it gets a fresh
		                        // one here and the asnad rows read before stay in place.
		                        qds_hesab_taf.cancel();
		                        qds_hesab_taf.close();
		                        queryDataSet_temp = new QueryDataSet();
		                        read_sarfasl(kol_cod,moin_cod,0,qds_hesab_taf);
		                        read_mandeh_from_asnad(qds_hesab_taf);
		                        qds_hesab_taf.first();
		                        break;

		                    // Opens the ledger for the selected account with the date range reset
		                    // to the yearly range in rcvdd and wrtdd; rows with kol 0 are skipped.
		                    case KeyEvent.VK_ENTER: // open the ledger of the selected account
		                        e.consume();
		                        if(qds_hesab_taf.getInt("kol") != 0 )
		                        {
		                            pub_var.kol_cod = qds_hesab_taf.getInt("kol");
		                            pub_var.moin_cod = qds_hesab_taf.getInt("moin");
		                            pub_var.taf_cod = qds_hesab_taf.getInt("taf");
		                            //-------------------------------
		                            pub_var.rcvd = pub_var.rcvdd;//ايجاد بازه زماني شروع ساليانه
		                            pub_var.wrtd = pub_var.wrtdd;//ايجاد بازه زماني پايان ساليانه
		                            //-------------------------------
		                            s = Integer.toString(pub_var.kol_cod).trim() + "-" +
		                                Integer.toString(pub_var.moin_cod).trim() + "-" +
		                                Integer.toString(pub_var.taf_cod).trim() ;
		                            // The code is standardised before cod_to_name, which sets
		                            // pub_var.name_hesab for the ledger dialog to read.
		                            s = cp.standard(s);
		                            pub_var.name_hesab = cp.cod_to_name(s) ;

		                            // The ledger takes the full screen width and 96 percent of the
		                            // height, for example 1036 on a 1080-high screen.
		                            int height1 = (pub_var.Scr_Size.height * 96) / 100 ;
		                            int width1 = pub_var.Scr_Size.width ;
		                            jd = new show_daftar(null,"inee",true,null);
		                            jd.setSize(width1, height1);
		                            jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		                            jd.setVisible(true);
		                            jd = null;
		                        }
		                        break;
		                    case KeyEvent.VK_ESCAPE:
		                        exit_proc(); break;
		                    // F3 is consumed with no action, so the table's own handling of it
		                    // does not run.
		                    case KeyEvent.VK_F3:
		                        e.consume();
		                        break;
		                    }
		                } // end keypressed
		            });
		        //******************************************************************************
		        tableScrollPane1.setBackground(hilight_Unselect_background);
		        //jdbtable be dakhel viewport ezafe mikonad
		        tableScrollPane1.getViewport().add(jdbTable_taf);
		        tableScrollPane1.getViewport().setBackground(hilight_Unselect_background);
		        // The vertical scroll bar is always shown, so the table width does not change when
		        // rows are added or removed.
		        tableScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		        tableScrollPane1.setOpaque(true);
		        this.getContentPane().add(tableScrollPane1,BorderLayout.CENTER);

		        // Each activation, including the return from a ledger or print dialog, gives focus
		        // back to the table and reselects rowno, which the renderers and the search keep
		        // up to date.
		        addWindowListener(new WindowAdapter()
		                          {
		                              public void windowActivated(WindowEvent e)
		                              {
		                                  jdbTable_taf.requestFocus(true);
		                                  jdbTable_taf.changeSelection(rowno, 0, false, true);
		                                  jdbTable_taf.repaint();
		                                  // no detail accounts: open the ledger of the moin account and close
		                                  if(qds_hesab_taf.rowCount() == 0 && aval)
		                                  {
		                                      aval = false;
		                                      //----------
		                                      pub_var.kol_cod = kol_cod;
		                                      pub_var.moin_cod = moin_cod;
		                                      //-------------------------------
		                                      pub_var.rcvd = pub_var.rcvdd;//ايجاد بازه زماني شروع ساليانه
		                                      pub_var.wrtd = pub_var.wrtdd;//ايجاد بازه زماني پايان ساليانه
		                                      //-------------------------------
		                                      s = Integer.toString(pub_var.kol_cod).trim() + "-" +
		                                          Integer.toString(pub_var.moin_cod).trim() + "-" +
		                                          "0";
		                                      s = cp.standard(s);
		                                      pub_var.name_hesab = cp.cod_to_name(s) ;

		                                      int height1 = (pub_var.Scr_Size.height * 96) / 100 ;
		                                      int width1 = pub_var.Scr_Size.width ;
		                                      JDialog jd = new show_daftar(null,"inee",true,null);
		                                      jd.setSize(width1, height1);
		                                      jd.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		                                      jd.setVisible(true);
		                                      jd = null;
		                                      exit_proc();
		                                  }
		                              }

		                              // Closing by the window frame goes through exit_proc like
		                              // Escape, so the data set is closed in both cases.
		                              public void windowClosing(WindowEvent e)
		                              {
		                                  exit_proc();
		                              }
		                          });
		    }
		    /* Class Definition */
		    public class tik_render implements TableCellRenderer
		    {
		        /**
		         * Draws the goroh cell as a tick mark when the value is anything but "0", and as a
		         * blank when it is 0 or null.
		         */
		        JLabel t_lable;
		        public tik_render(JLabel en_lable)
		        {
		            t_lable = en_lable;
		            t_lable.setOpaque(true);
		            t_lable.setFont(pub_var.times_bold16);
		            t_lable.setHorizontalAlignment(JLabel.CENTER);
		        }

		        /**
		         * Like the other renderers, a selected cell stores its row in rowno and a focused
		         * one stores its column in colno, so painting also tracks the selection.
		         */
		        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		        {
		            if(  val != null && val.toString() != null )
		            {
		                if(val.toString().trim().compareToIgnoreCase("0") == 0)
		                    t_lable.setText(" ");
		                else
		                    t_lable.setText(pub_var.tick);
		            }
		            else
		                t_lable.setText(" ");
		            if(isSelected)
		            {
		                t_lable.setForeground(hilight_Select_Forground);
		                t_lable.setBackground(hilight_Select_background);
		                rowno = row;
		                if(hasFocus)
		                {
		                    colno = column;
		                    t_lable.setForeground(hilight_Fucuse_forground);
		                    t_lable.setBackground(hilight_Fucuse_background);
		                }
		            }
		            else
		            {
		                t_lable.setForeground(hilight_Unselect_Forground);
		                t_lable.setBackground(hilight_Unselect_background);
		            }
		            return t_lable;
		        }
		    }

		    /*****************************************************************/
		    public class PersianRender implements TableCellRenderer
		    {
		        /**
		         * Draws the account name in a right-to-left text field with the Farsi font and a
		         * bevel border.
		         */
		        JTextField n_lable;
		        public PersianRender(JTextField in_lable)
		        {
		            n_lable = in_lable;
		            n_lable.setOpaque(true);
		            n_lable.setFont(pub_var.farsi21);
		            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		            n_lable.setBorder(BorderFactory.createBevelBorder(-1, pub_var.sefid, pub_var.sefid, pub_var.sefid, pub_var.sefid ));
		        }
		        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		        {
		            // A null value shows as blanks, so the field keeps its height and colours.
		            if(val!=null && val.toString()!=null)
		            {
		                n_lable.setText(val.toString());
		            }
		            else
		                n_lable.setText("          ");
		            if(isSelected)
		            {
		                n_lable.setForeground(hilight_Select_Forground);
		                n_lable.setBackground(hilight_Select_background);
		                rowno = row;
		                if(hasFocus)
		                {
		                    colno = column;
		                    n_lable.setForeground(hilight_Fucuse_forground);
		                    n_lable.setBackground(hilight_Fucuse_background);
		                }
		            }
		            else
		            {
		                n_lable.setForeground(hilight_Unselect_Forground);
		                n_lable.setBackground(hilight_Unselect_background);
		            }
		            return n_lable;
		        }
		    }

		    /*****************************************************************/
		    public class english_render implements TableCellRenderer
		    {
		        /**
		         * Draws code columns right-aligned in the numeric font, showing the value as its
		         * toString text.
		         */
		        JLabel e_lable;
		        public english_render(JLabel en_lable)
		        {
		            e_lable = en_lable;
		            e_lable.setOpaque(true);
		            e_lable.setFont(pub_var.adad25);
		            e_lable.setHorizontalAlignment(JLabel.RIGHT);
		        }
		        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		        {
		            if(val!=null && val.toString()!=null)
		            {
		                e_lable.setText(val.toString());
		            }
		            else
		                e_lable.setText("              ");
		            if(isSelected)
		            {
		                e_lable.setForeground(hilight_Select_Forground);
		                e_lable.setBackground(hilight_Select_background);
		                rowno = row;
		                if(hasFocus)
		                {
		                    colno = column;
		                    e_lable.setForeground(hilight_Fucuse_forground);
		                    e_lable.setBackground(hilight_Fucuse_background);
		                }
		            }
		            else
		            {
		                e_lable.setForeground(hilight_Unselect_Forground);
		                e_lable.setBackground(hilight_Unselect_background);
		            }
		            return e_lable;
		        }
		    }

		    /*****************************************************************/
		    public class NumberRender implements TableCellRenderer
		    {
		        /**
		         * Draws amounts with locale grouping; the font depends on the layout, a derived
		         * 20-point font in the four-amount layout and adad25 otherwise.
		         */
		        JLabel d_lable;
		        public NumberRender(JLabel in_lable)
		        {
		            d_lable = in_lable;
		            d_lable.setOpaque(true);
		            if(traz_mande == 1)
		                d_lable.setFont(pub_var.nazanin.deriveFont(20.0F));
		            else
		                d_lable.setFont(pub_var.adad25);
		            d_lable.setHorizontalAlignment(JLabel.RIGHT);
		        }
		        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
		        {
		            if(val!=null && val.toString()!=null)
		            {
		                d_lable.setText( val.toString() );
		            }
		            else
		                d_lable.setText("          ");
		            // Blank text comes only from a null value; skipping it keeps Double.valueOf
		            // from failing on spaces. Example: 1234567.5 shows as 1,234,567.5 under a
		            // locale that groups by commas.
		            if(d_lable.getText().toString().trim().length() != 0)
		                d_lable.setText(  nf.format(Double.valueOf(d_lable.getText()))  );
		            if(isSelected)
		            {
		                d_lable.setForeground(hilight_Select_Forground);
		                d_lable.setBackground(hilight_Select_background);
		                rowno = row;
		                if(hasFocus)
		                {
		                    colno = column;
		                    d_lable.setForeground(hilight_Fucuse_forground);
		                    d_lable.setBackground(hilight_Fucuse_background);
		                }
		            }
		            else
		            {
		                d_lable.setForeground(hilight_Unselect_Forground);
		                d_lable.setBackground(hilight_Unselect_background);
		            }
		            return d_lable;
		        }
		    }

		    /*****************************************************************/

		    /* EXIT_PROCEDURE
		       Close the dataset, dispose the dialog and run the garbage collector
		     */
		    public void exit_proc()
		    {
		        // The account data set is closed before dispose, so Escape, window closing and the
		        // empty-window case all release it the same way.
		        qds_hesab_taf.close();//  closing up a query
		        dispose();
		        System.gc();
		    }

		    /* READ_SARFASL
		       Read dataset from table hesab with condition
		       kol & moin = kol_para & moin_para & taf<>0
		       @para  qdss(queryDataSet) : receives the detail accounts and is bound to the table
		     */
		    void read_sarfasl(int kol,int moin, int tafsili, QueryDataSet qdss)
		    {
		        // Rows are sorted by name unless the first four chars of pub_var.kala_varedat
		        // parse to this kol, in which case they are sorted by taf; a short, blank or
		        // non-numeric value falls back to name.
		        String  ord = "name";
		        try
		        {
		            if( pub_var.kala_varedat.length() >= 4   &&   Integer.parseInt( pub_var.substr(pub_var.kala_varedat, 1, 4).trim() ) == kol)
		                ord = "taf";
		        }
		        catch (Exception ex)
		        {ord = "name";}

		        // Both queries take detail accounts only (taf not 0); the simple layout also reads
		        // goroh for the tick column, which the key handlers depend on.
		        if(traz_mande ==1)
		            pub_var.query(qdss,"select mand_bes, mand_bed ,mab_bes, mab_bed, name ,taf ,kol ,moin ,mojodi ,tel from hesab  where kol="+kol+" and moin="+moin+" and taf<>0 order by "+ord);
		        else    //******tarz sadeh****************
		            pub_var.query(qdss,"select goroh ,mand_bes, mand_bed ,mab_bes, mab_bed, name ,taf ,kol ,moin ,mojodi ,tel from hesab  where kol="+kol+" and moin="+moin+" and taf<>0 order by "+ord);
		        qdss.open();
		        // kol and name are set as row ids of the data set.
		        qdss.setRowId("kol",true);
		        qdss.setRowId("name",true);
		        // Binding here means each reload also rebinds the table to the freshly opened set.
		        jdbTable_taf.setDataSet(qdss);
		    }
		  
		    /*read_mandeh_from_asnad
		      sums the asnad amounts of the period per account, computes the balances
		      and appends a total row
		    */
		    void read_mandeh_from_asnad(QueryDataSet qds)
		    {
		        // The wait dialog is not modal, so update is called by hand to paint it before the
		        // long loops run on this thread.
		        JDialog pw = new please_wait(null, "لطفا صبر کنید",false);
		        pw.setVisible(true);
		        pw.update(pw.getGraphics());
		        String temp = "";
		        BigDecimal m_bes= new BigDecimal(0), m_bed= new BigDecimal(0),
		            t_bes= new BigDecimal(0), t_bed= new BigDecimal(0), mande_nahaee_bes= new BigDecimal(0), mande_nahaee_bed= new BigDecimal(0);

		        // Only asnad rows dated within the yearly range rcvdd to wrtdd are counted,
		        // compared as strings.
		        String condi = " AND tarykh>='" + pub_var.rcvdd + "' AND tarykh<='" + pub_var.wrtdd + "'" ;

		        queryDataSet_temp.open();
		        queryDataSet_temp.deleteAllRows();
		        queryDataSet_temp.saveChanges();
		        queryDataSet_temp.close();

		        // With no accounts nothing is summed and no total row is added, which leaves the
		        // set empty for the empty case in windowActivated.
		        if(qds.rowCount() >= 1)
		        {
		            qds.first();
		            for( ; qds.inBounds() ; qds.next())
		            {
		                // Turnovers are zeroed first because the sums below add to whatever the
		                // columns hold.
		                qds.setBigDecimal("mab_bes", BigDecimal.ZERO);
		                qds.setBigDecimal("mab_bed", BigDecimal.ZERO);
		            }

		            qds.first();
		            queryDataSet_temp.close();
		            // asnad rows of this kol and moin within the period
		            pub_var.query(queryDataSet_temp,"select mab_bes ,mab_bed ,hesabno,tarykh from asnad  where trim(substring(hesabno from 1 for 4))='" + kol_cod + "' AND trim(substring(hesabno from 6 for 4))='" + moin_cod + "'" + condi + " order by hesabno ");
		            queryDataSet_temp.open();
		            queryDataSet_temp.setRowId("hesabno", true);
		            int k = 0;
		            int m = 0;
		            int t = 0;
		            for(queryDataSet_temp.first() ; queryDataSet_temp.inBounds();queryDataSet_temp.next())
		            {
		                // hesabno is read as fixed-width fields: kol from chars 1 to 4, moin from
		                // 6 to 9 and taf from 11 to 14, each trimmed and parsed, so the code
		                // assumes one separator char between fields.
		                k = Integer.parseInt(pub_var.substr(queryDataSet_temp.getString("hesabno"),1,4).trim());
		                m = Integer.parseInt(pub_var.substr(queryDataSet_temp.getString("hesabno"),6,4).trim());
		                t = Integer.parseInt(pub_var.substr(queryDataSet_temp.getString("hesabno"),11,4).trim());

		                // Every asnad row scans every account, and amounts are added to each
		                // account row whose three codes all match.
		                for(qds.first() ; qds.inBounds() ; qds.next())
		                {
		                    if((qds.getInt("kol")== k) && (qds.getInt("moin")==m) && (qds.getInt("taf")==t))
		                    {
		                        qds.setBigDecimal("mab_bes", qds.getBigDecimal("mab_bes").add(queryDataSet_temp.getBigDecimal("mab_bes")));
		                        qds.setBigDecimal("mab_bed", qds.getBigDecimal("mab_bed").add(queryDataSet_temp.getBigDecimal("mab_bed")));
		                    }
		                }//------------for qds itr
		            }//-------------for asnad itr

		            pw.setTitle("محاسبه مانده");
		            pw.update(pw.getGraphics());

		            for(qds.first(); qds.inBounds(); qds.next())
		            {
		                // The balance is the larger turnover minus the smaller, put on that side.
		                // Example: mab_bes 500 and mab_bed 800 give mand_bes 0 and mand_bed 300;
		                // equal turnovers give 0 on both sides.
		                if (qds.getBigDecimal("mab_bes").doubleValue() > qds.getBigDecimal("mab_bed").doubleValue())
		                {
		                    qds.setBigDecimal("mand_bes", qds.getBigDecimal("mab_bes").add(qds.getBigDecimal("mab_bed").negate()));
		                    qds.setBigDecimal("mand_bed", new BigDecimal(0));
		                }
		                else
		                {
		                    qds.setBigDecimal("mand_bes", new BigDecimal(0));
		                    qds.setBigDecimal("mand_bed", qds.getBigDecimal("mab_bed").add(qds.getBigDecimal("mab_bes").negate()));
		                }
		                // The total row gets the sum of the turnovers and, on its own side, the
		                // sum of the balances, so its two balances need not net to a single
		                // figure.
		                t_bes = t_bes.add(qds.getBigDecimal("mab_bes"));
		                t_bed = t_bed.add(qds.getBigDecimal("mab_bed"));
		                m_bes = m_bes.add(qds.getBigDecimal("mand_bes"));
		                m_bed = m_bed.add(qds.getBigDecimal("mand_bed"));

		            }//------for hasab itr
		            qds.last();
		            //-------------- total row
		            qds.insertRow(false);
		            qds.setBigDecimal("mand_bes", m_bes);
		            qds.setBigDecimal("mand_bed", m_bed);
		            qds.setBigDecimal("mab_bes", t_bes);
		            qds.setBigDecimal("mab_bed", t_bed);
		            // The 9999 codes mark the total row; the F10 handler tells it apart by taf and
		            // moin.
		            qds.setInt("kol",9999);
		            qds.setInt("moin",9999);
		            qds.setInt("taf",9999);
		            qds.setString("name","\u25a0                                                 ");

		            // The total row is checked like the others and is dropped too when both its
		            // balances are zero.
		            if(zero_or_not) // drop accounts with zero balance
		                for(qds.first() ; qds.inBounds() ;  )
		                {
		                    if( (qds.getBigDecimal("mand_bes").floatValue() == 0) && (qds.getBigDecimal("mand_bed").floatValue() == 0)  )
		                        qds.deleteRow();
		                    else
		                        qds.next();
		                }

		            queryDataSet_temp.close();
		        } //end if(qds.rowCount() >= 1)
		        pw.setVisible(false);pw.dispose();
		    }

		    /*String - substr
		      @para in  : source string
		      beg : 1-based start position
		      tol : length of substring
		     */
		    static String substr(String in , int beg , int tol)
		    {
		        // Converts a 1-based start to Java's 0-based substring. Example: beg 1, tol 4
		        // gives chars 0 to 3; it throws if the string is shorter than beg+tol-1.
		        return in.substring(beg-1,beg+tol-1) ;
		    }

		    /**
		     * Returns the fi of the sale row with the latest factdate for this account code, or 1
		     * when there is none.
		     */
		    private BigDecimal get_last_fi(String codex)
		    {
		        BigDecimal last_fi = BigDecimal.ONE;
		        QueryDataSet serc = new QueryDataSet();
		        pub_var.query(serc, "select fi  from forosh where kala_hes='"+ codex +"'  order by factdate ");
		        serc.open();
		        serc.setRowId("fi",true);
		        if(serc.rowCount() > 0)
		        {
		            serc.last();
		            last_fi = serc.getBigDecimal("fi");
		        }
		        serc.close();
		        return last_fi;
		    }

		    private void sabt_sod_zian(String cod_kala, BigDecimal mab_kala, float moj_kala, BigDecimal last_fi, String dovom_hesab, QueryDataSet qds_asnad, int snno, float ar )
		    {
		        // Amount moved is price times quantity minus the book balance. Example: last_fi
		        // 1000, moj_kala 3 and mab_kala 2500 give 500, while mab_kala -200 gives 3200.
		        BigDecimal mab = last_fi.multiply(new BigDecimal(moj_kala)).add(mab_kala.negate());

		        int no_of_tik = 0;
		        String tsh = "";
		        boolean sw = true;
		        String s ="";

		        no_of_tik++;
		        tsh = "\u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0647 \u0633\u0648\u062f \u0648 \u0632\u064a\u0627\u0646 / \u0639\u0645\u0644\u0643\u0631\u062f";
		        //یک رقم طرف اول
		        qds_asnad.last();
		        qds_asnad.insertRow(false);
		        // A positive amount is debited to the goods account here and credited to the
		        // second account below; a zero or negative amount puts its absolute value on the
		        // opposite sides.
		        if(mab.signum() == 1)
		        {
		            qds_asnad.setBigDecimal("mab_bed", mab);
		            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
		        }
		        else
		        {
		            qds_asnad.setBigDecimal("mab_bes", mab.abs());
		            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
		        }

		        // cod_to_name is called for its effect on pub_var: the name fields written next
		        // are read from pub_var.name_hesab, kol_nam, moin_nam and taf_nam.
		        s = cp.cod_to_name(cod_kala);
		        qds_asnad.setString("hesabno", cod_kala);
		        qds_asnad.setString("hes_name", pub_var.name_hesab);
		        qds_asnad.setString("kol_name", pub_var.kol_nam);
		        qds_asnad.setString("moin_name", pub_var.moin_nam);
		        qds_asnad.setString("taf_name", pub_var.taf_nam);
		        qds_asnad.setInt("sanadno", snno);
		        qds_asnad.setFloat("articlno", ar);
		        // The document date is the first ten chars of pub_var.date_roz.
		        qds_asnad.setString("tarykh",substr(pub_var.date_roz, 1, 10));
		        qds_asnad.setString("sharh",tsh);
		        // ar is a parameter copy, so this increment only numbers the second article; the
		        // caller adds 2 between accounts.
		        ar = ar + 1;

		        //یک رقم طرف دوم
		        s = cp.cod_to_name(pub_var.substr(cod_kala,1,9) + "-0   ");
		        tsh = "نقل از "+ pub_var.name_hesab + " - ";
		        s = cp.cod_to_name(cod_kala);
		        tsh = tsh + pub_var.name_hesab;
		        qds_asnad.last();
		        qds_asnad.insertRow(false);
		        if(mab.signum() == 1)
		        {
		            qds_asnad.setBigDecimal("mab_bes", mab);
		            qds_asnad.setBigDecimal("mab_bed", BigDecimal.valueOf(0));
		        }
		        else
		        {
		            qds_asnad.setBigDecimal("mab_bed", mab.abs());
		            qds_asnad.setBigDecimal("mab_bes", BigDecimal.valueOf(0));
		        }

		        // The second article is booked on dovom_hesab, with its name fields taken from
		        // pub_var after this lookup.
		        s = cp.cod_to_name(dovom_hesab);
		        qds_asnad.setString("hesabno", dovom_hesab);
		        qds_asnad.setString("hes_name", pub_var.name_hesab);
		        qds_asnad.setString("kol_name", pub_var.kol_nam);
		        qds_asnad.setString("moin_name", pub_var.moin_nam);
		        qds_asnad.setString("taf_name", pub_var.taf_nam);
		        qds_asnad.setInt("sanadno", snno);
		        qds_asnad.setFloat("articlno", ar);
		        qds_asnad.setString("tarykh",substr(pub_var.date_roz, 1, 10));
		        qds_asnad.setString("sharh",tsh);
		        ar = ar + 1;
		    }

		    /**
		     * Builds the Excel file through a work table: tempx is dropped if present, created
		     * with eight text columns, filled with a header row and one row per account, written
		     * to traz_taf.xlsx under source_path, opened, and dropped again.
		     */
		    private void make_excell(String sar_titr, QueryDataSet qds)
		    {
		        NumberFormat nf = NumberFormat.getInstance();
		        // A failure on drop is ignored, since the table may not exist yet.
		        try{pub_var.stmt_data.execute("drop   table tempx");}
		        catch(Exception ex)
		        {}

		        try
		        {
		            pub_var.stmt_data.execute("create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200),d6 VARCHAR(200) ,d7 VARCHAR(200),d8 VARCHAR(200) )");
		        }
		        catch(Exception ex){JOptionPane.showMessageDialog(null,ex.getMessage());}
		        QueryDataSet qds_new = new QueryDataSet();
		        pub_var.query(qds_new,"select  * " + " from tempx " );
		        qds_new.open();
		        qds_new.setRowId("d1",true);

		        // Header row first; d1 and d2 hold the two balances, d3 the name, d4 the code and
		        // d5 a running row number.
		        qds_new.insertRow(false);
		        qds_new.setString("d1", "بستانکار");
		        qds_new.setString("d2", "بدهکار");
		        qds_new.setString("d3", "نام");
		        qds_new.setString("d4", "کد حساب");
		        qds_new.setString("d5", "ردیف");

		        javax.swing.JDialog jde = new please_wait(null, "لطفا صبر کنید", false);
		        jde.setVisible(true);
		        jde.update(jde.getGraphics());

		        int trad = 1;
		        code_pars cp = new code_pars();
		        String sx = "";

		        qds.first();
		        while(qds.inBounds())
		        {
		            sx = qds.getInt("kol") + "-" + qds.getInt("moin") + "-" + qds.getInt("taf");
		            jde.setTitle(" Code = "+ sx);
		            jde.update(jde.getGraphics());
		            sx = cp.standard(sx);
		            // Called for its effect: d3 below takes pub_var.name_hesab as this lookup left
		            // it.
		            cp.cod_to_name(sx);
		            qds_new.insertRow(false);
		            qds_new.setString("d1", nf.format(qds.getBigDecimal("mand_bes")));
		            qds_new.setString("d2", nf.format(qds.getBigDecimal("mand_bed")));

		            if(qds.getInt("kol") == 0 )
		            {
		                qds_new.setString("d3", "");
		                qds_new.setString("d4", "جمع");
		            }
		            else
		            {
		                qds_new.setString("d3", pub_var.name_hesab);
		                qds_new.setString("d4", sx);
		            }
		            // Numbers rows from 1 in the order of the data set, the total row included.
		            qds_new.setString("d5", trad++ + "");

		            qds.next();
		        }
		        qds_new.first();
		        jde.dispose();

		        new word_excell();
		        // Writes the workbook from qds_new with the given title; the work table is closed
		        // and dropped only after the file is written and opened.
		        word_excell.createExclFile(pub_var.source_path+"/traz_taf.xlsx", qds_new, sar_titr,11,"/images/1.png", 0);
		        qds_new.close();

		        pub_var.show_excell_file(pub_var.source_path+"/traz_taf.xlsx");

		        try{pub_var.stmt_data.execute("drop table tempx");}
		        catch(Exception ex)
		        {}
		    }

		}
