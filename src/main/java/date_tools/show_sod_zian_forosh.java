/*
 * Shows a dialog listing the rows of a caller-supplied QueryDataSet in a six-column table, with a
 * discount and a balance worked out from those rows below it. eval_sod runs once while jbInit
 * builds the dialog. It scans the rows that have a non-blank datef, takes the received amount and
 * date from the first such row and the written ones from the last, then fills the two result
 * labels. Pressing Enter in the percentage field repeats the calculation from the stored fields
 * without rescanning. Escape or closing the window leaves the discount text in pub_var.temp_str
 * and disposes the dialog.
 */
package date_tools;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chape_ras;

import variables.pub_var;

public class show_sod_zian_forosh extends JDialog
{
    /**
     * Number of rows that PageUp and PageDown step through, one prior() or next() call each.
     */
    int line_per_page = 10;
    int rowno = 0;
    int colno = 0;
    /**
     * rcvd, wrtd and the two amounts below are filled only by eval_sod. The Enter handler reads
     * them as they stand, so it depends on the scan already having run.
     */
    String rcvd = "";
    String wrtd = "";
    BigDecimal mab_rcvd = BigDecimal.ZERO;
     BigDecimal mab_wrtd = BigDecimal.ZERO;
    /**
     * Only tole_shamsi is called on this instance; the zero arguments play no part in that call
     * here.
     */
    tole toleCalc = new tole(0,0,0,0,0,0);
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JdbTable ras_table = new JdbTable();
    QueryDataSet ras_query;
    JDialog inee = this;
    /**
     * Default-locale formatter shared by both renderers and both calculations, so grouping and
     * decimal style follow the machine's locale.
     */
    NumberFormat nf = NumberFormat.getInstance();
    JLabel lbl_sod = new JLabel("\u0633\u0648\u062f");
    JLabel txt_sod = new JLabel("");
    JLabel lbl_eskont = new JLabel("\u0645\u0628\u0644\u063a \u0627\u0633\u0643\u0648\u0646\u062a");
    JLabel txt_eskont = new JLabel("");
    JLabel lbl_darsad = new JLabel("\u062f\u0631\u0635\u062f \u0627\u0633\u0643\u0648\u0646\u062a");
    /**
     * The initial "4" is the percentage that eval_sod uses when the dialog is first built.
     */
    JTextField txt_darsad = new JTextField("4");
    JButton jbl1 = new JButton(" \u0686\u0627\u067e ");
    TableColumn c_radif;
    TableColumn c_sodor;
    TableColumn c_sarresid;
    TableColumn c_mablagh;
    TableColumn c_roze;
    TableColumn c_datef;

    Color abi = new Color(0, 0, 160);
    Color abi_brith = new Color(205,205,255);

    /**
     * The dialog is built and packed but not shown; the caller has to make it visible. If modal is
     * true, that call blocks until exit_proc disposes the dialog.
     */
    public show_sod_zian_forosh(Frame owner, String title, boolean modal, QueryDataSet nqs)
    {
        super(owner, title, modal);
        // Must be stored before jbInit, which binds the table to it and runs eval_sod over it.
        ras_query = nqs;
        try
        {
            jbInit();
            pack();
        }
        catch (Exception exception)
        {
            // A failure while building is only printed, so the caller still gets a dialog,
            // possibly only partly built.
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        ras_table.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        getContentPane().add(jpanel1);
        //////////////////////////////////// ras_table
        ras_table.getTableHeader().setFont(pub_var.times_plain20);
        ras_table.getTableHeader().setBackground(Color.gray.brighter());
        ras_table.setFont(pub_var.times_bold16);
        ras_table.setGridColor(Color.white.darker());
        ras_table.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        ras_table.setRowHeight(30);
        ras_table.setIntercellSpacing(new Dimension(3, 3));
        ras_table.setPopupMenuEnabled(false);
        ras_table.setColumnSortEnabled(true);
        ras_table.setForeground(Color.white);
         ras_table.setDataSet(ras_query);

         c_radif = new TableColumn(0);
         c_radif.setHeaderValue("\u0631\u062f\u06cc\u0641");
         c_radif.setPreferredWidth(80);

         c_sodor = new TableColumn(1);
         c_sodor.setHeaderValue("\u0635\u062f\u0648\u0631");
         c_sodor.setPreferredWidth(90);

         c_sarresid = new TableColumn(2);
         c_sarresid.setHeaderValue("\u0633\u0631\u0631\u0633\u06cc\u062f");
         c_sarresid.setPreferredWidth(90);

         c_mablagh = new TableColumn(3);
         c_mablagh.setHeaderValue("\u0645\u0628\u0644\u063a");
         c_mablagh.setPreferredWidth(230);

         c_roze = new TableColumn(4);
         c_roze.setHeaderValue("\u0631\u0648\u0632");
         c_roze.setPreferredWidth(85);

         c_datef = new TableColumn(5);
         c_datef.setHeaderValue("Ras");
         c_datef.setPreferredWidth(90);


         // Maps model columns 0 to 5 onto the six TableColumn objects kept in fields. The
         // renderers set near the end of jbInit attach to these same objects.
         ras_table.setCustomColumns( new CustomColumnsDescriptor(
         new int[]{0, 1, 2, 3, 4, 5}, new TableColumn[]{c_radif , c_sodor , c_sarresid , c_mablagh , c_roze , c_datef }
         ));
         // Model column 6 stays in the dataset but is not shown.
         ras_table.setHiddenColumns(new int[]{6});
        scrollPane1.getViewport().add( ras_table);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        ////////////////////////////////// sod
        lbl_sod.setOpaque(true);
        lbl_sod.setFont(pub_var.times_bold16);
        lbl_sod.setPreferredSize(new Dimension(150, 30));
        lbl_sod.setForeground(Color.BLACK);
        lbl_sod.setBackground(pub_var.tosi);
        lbl_sod.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_sod.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        txt_sod.setOpaque(true);
        txt_sod.setFont(pub_var.adad25);
        txt_sod.setPreferredSize(new Dimension(150, 30));
        txt_sod.setForeground(Color.BLACK);
        txt_sod.setBackground(Color.orange.darker());
        txt_sod.setHorizontalAlignment(SwingConstants.RIGHT);
        txt_sod.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        ////////////////////////////////// eskont
        lbl_eskont.setOpaque(true);
        lbl_eskont.setFont(pub_var.times_bold16);
        lbl_eskont.setPreferredSize(new Dimension(150, 30));
        lbl_eskont.setForeground(Color.BLACK);
        lbl_eskont.setBackground(pub_var.tosi);
        lbl_eskont.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_eskont.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        txt_eskont.setOpaque(true);
        txt_eskont.setFont(pub_var.adad25);
        txt_eskont.setPreferredSize(new Dimension(150, 30));
        txt_eskont.setForeground(Color.BLACK);
        txt_eskont.setBackground(Color.orange.darker());
        txt_eskont.setHorizontalAlignment(SwingConstants.CENTER);
        txt_eskont.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        ////////////////////////////////// darsad
        lbl_darsad.setOpaque(true);
        lbl_darsad.setFont(pub_var.times_bold16);
        lbl_darsad.setPreferredSize(new Dimension(150, 30));
        lbl_darsad.setForeground(Color.BLACK);
        lbl_darsad.setBackground(pub_var.tosi);
        lbl_darsad.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_darsad.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        txt_darsad.setOpaque(true);
        txt_darsad.setFont(pub_var.adad25);
        txt_darsad.setPreferredSize(new Dimension(150, 30));
        txt_darsad.setForeground(Color.BLACK);
        txt_darsad.setBackground(Color.orange.darker());
        txt_darsad.setHorizontalAlignment(SwingConstants.CENTER);
        txt_darsad.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        txt_darsad.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Enter recalculates the discount with the new percentage
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    int tole1 = 0;
                    // Reuses rcvd and wrtd from eval_sod, so a new percentage changes the result
                    // but the two dates and amounts stay the same.
                    tole1 = toleCalc.tole_shamsi(Integer.valueOf(pub_var.substr(rcvd , 1 , 2)) , Integer.valueOf(pub_var.substr(rcvd , 4 , 2)) , Integer.valueOf(pub_var.substr(rcvd , 7 , 2)) , Integer.valueOf(pub_var.substr(wrtd , 1 , 2)) , Integer.valueOf(pub_var.substr(wrtd , 4 , 2)) , Integer.valueOf(pub_var.substr(wrtd , 7 , 2)));

                    // A non-numeric or empty percentage makes this BigDecimal constructor throw,
                    // and the labels keep their previous values. For example, mab_rcvd 500000 at 6
                    // gives 3000000 / 300 = 10000, and a tole1 of 10 gives 100000.
                    BigDecimal eskont = mab_rcvd.multiply(new BigDecimal(txt_darsad.getText().trim()));
                    eskont = eskont.divide(new BigDecimal(300) , RoundingMode.CEILING);
                    eskont = eskont.multiply(new BigDecimal(tole1));
                    txt_eskont.setText(pub_var.remove_ashar(nf.format(eskont)));
                    // The balance uses the discount parsed back from the label text rather than
                    // eskont itself. Whatever pub_var.remove_ashar did to the displayed text
                    // therefore flows into the balance.
                    BigDecimal s = new BigDecimal(pub_var.remove_kama(txt_eskont.getText().trim()));
                    // Balance is mab_wrtd − mab_rcvd − discount; for example, 700000 − 500000 −
                    // 100000 gives 100000.
                    txt_sod.setText(nf.format(mab_wrtd.add(mab_rcvd.negate()).add(s.negate())));
                    // Hands focus back to the table so its key navigation works again right after
                    // Enter.
                    ras_table.requestFocus(true);
                }
            }
        });
        int x = pub_var.Scr_Size.width;
        int y = pub_var.Scr_Size.height;
        x = x * 800 / 1000;
        y = y * 900 / 1000;
        // Sizes come from the screen: x is 80% of its width and y is 90% of its height. On a
        // 1920×1080 screen x = 1536 and y = 972, so the panel is 74 high and every component's top
        // is 972/30 − 5 = 27.
        jPanel2.setLayout(new XYLayout(x, y / 13));
        // Each label sits to the right of its value. With x = 1536, lbl_sod starts at 614 and is
        // 85 wide, and txt_sod starts at 322 and is 297 wide.
        jPanel2.add(lbl_sod, new XYConstraints(x * 40 / 100, y / 30 - 5, x / 18, -1));
        jPanel2.add(txt_sod, new XYConstraints(x * 21 / 100, y / 30 - 5, x / 5 - 10, -1));
        jPanel2.add(lbl_eskont, new XYConstraints(x * 67 / 100, y / 30 - 5, (x / 10), -1));
        jPanel2.add(txt_eskont, new XYConstraints(x * 48 / 100, y / 30 - 5, (x / 5) - 10, -1));

        jPanel2.add(lbl_darsad, new XYConstraints(x * 90 / 100, y / 30 - 5, (x / 10), -1));
        jPanel2.add(txt_darsad, new XYConstraints(x * 82 / 100, y / 30 - 5, (x / 10) - 19, -1));
        jbl1.setBorder(BorderFactory.createRaisedBevelBorder());
        jbl1.setFont(pub_var.times_plain20);
        jbl1.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel2.add(jbl1, new XYConstraints(10, y / 30 - 5, (x / 5) - 10, -1));
        getContentPane().add(jpanel1, BorderLayout.NORTH);
        getContentPane().add(scrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        ras_table.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        try
        {
            // Runs only after all three result fields exist, since it writes txt_eskont and
            // txt_sod and reads txt_darsad. Any exception is printed and jbInit goes on, leaving
            // the labels empty.
            eval_sod();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        ras_table.getTableHeader().addMouseListener(new MouseAdapter()
         {
             public void mouseClicked(MouseEvent e)
             {
                       // Every header click puts back the six custom columns with their headers,
                       // widths and renderers, then calls changeSelection on cell 0,0.
                       ras_table.setCustomColumns( new CustomColumnsDescriptor(
                       new int[]{0, 1, 2, 3, 4, 5}, new TableColumn[]{c_radif , c_sodor , c_sarresid , c_mablagh , c_roze , c_datef }
                       ));
               ras_table.changeSelection(0 , 0 , false , true);

             }
         });
        
        jbl1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
          // Passes the texts shown at the moment of the click. If the percentage was edited
          // without pressing Enter, the printed percentage differs from the one the discount was
          // computed with.
          new chape_ras(null, "", true, ras_query , txt_sod.getText() , txt_eskont.getText() , txt_darsad.getText());
            }
        });
        
        ras_table.setEditable(false);
        // Navigation keys are consumed and move the dataset cursor directly, so the table's own
        // key handling does not also move the selection.
        ras_table.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_ESCAPE:
                        exit_proc();
                        break;
                    case KeyEvent.VK_DOWN:
                        e.consume();
                        // At the last row Down is swallowed and the cursor stays put.
                        if (ras_query.getRow() == ras_query.getRowCount() - 1)
                        {
                            e.consume();
                            break;
                        }
                        ras_query.next();
                        break;
                    case KeyEvent.VK_UP:
                        e.consume();
                        // At row 0 Up does nothing.
                        if (ras_query.getRow() == 0)
                        {
                            e.consume();
                            break;
                        }
                        else
                            ras_query.prior();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        e.consume();
                        // Calls prior() line_per_page times, one row per call.
                        for (int j = 1; j <= line_per_page; j++)
                            ras_query.prior();

                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        e.consume();
                        for (int j = 1; j <= line_per_page; j++)
                            ras_query.next();

                        break;
                    case KeyEvent.VK_HOME:
                        e.consume();
                        // Home and End act only when the dataset has at least one row.
                        if (ras_query.getRowCount() >= 1)
                            ras_query.first();
                        break;
                    case KeyEvent.VK_END:
                        e.consume();
                        if (ras_query.getRowCount() >= 1)
                            ras_query.last();
                        break;
                }
            }

            public void keyReleased(KeyEvent e)
            {


            }
        });
        //////////////////////////////////////////////// mab_render
        JLabel mab_lable = new JLabel(" ");
        // Each renderer reuses one JLabel for every cell of its column, resetting text and colours
        // on each call.
        c_mablagh.setCellRenderer(new MablaghRender(mab_lable));
        
        JLabel radif_lable= new JLabel(" ");
        c_radif.setCellRenderer(new AdadRender(radif_lable));
        
        JLabel sodor_lable= new JLabel(" ");
        c_sodor.setCellRenderer(new AdadRender(sodor_lable));
        
        JLabel sarres_lable= new JLabel(" ");
        c_sarresid.setCellRenderer(new AdadRender(sarres_lable));
        
        JLabel roz_lable = new JLabel(" ");
        c_roze.setCellRenderer(new AdadRender(roz_lable));
        
        JLabel datef_lable = new JLabel(" ");
        c_datef.setCellRenderer(new AdadRender(datef_lable));
        // Closing through the window frame takes the same exit path as Escape.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exit_proc();
            }

            public void windowActivated(WindowEvent e)
            {
                // Runs on every activation, so focus and the cell 0,0 selection come back each
                // time the window regains focus.
                ras_table.requestFocus(true);
                ras_table.changeSelection(0 , 0 , false , true);

            }

        });
    }
    /**
     * Renders amounts right-aligned with grouping from nf. Non-blank cell text must parse as a
     * Double, or the renderer throws while painting.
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

        public Component getTableCellRendererComponent(JTable table,
                Object val,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            // Null values become a run of spaces, which the trim check below treats as blank and
            // leaves unformatted.
            if ((val != null) && (val.toString() != null))
                d_lable.setText(val.toString());
            else
                d_lable.setText("          ");

            if(d_lable.getText().trim().length() != 0)
            {
            // The trailing space keeps the digits off the cell's right edge.
            d_lable.setText(nf.format(Double.valueOf(d_lable.getText())) + " ");
            }

            if (isSelected)
            {

                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
                 // Records the row being painted as selected in the outer rowno, and in colno the
                 // column that also has focus.
                 rowno = row;
                if (hasFocus)
                    colno = column;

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
     * Renders a column's values centred and unformatted, with the same selected and unselected
     * colours as MablaghRender.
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

        public Component getTableCellRendererComponent(JTable table,
                Object val,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            if ((val != null) && (val.toString() != null))
                a_lable.setText(val.toString());
            else
                a_lable.setText("          ");

            

            if (isSelected)
            {

                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
                 rowno = row;
                if (hasFocus)
                    colno = column;

            }
            else
            {
                a_lable.setForeground(Color.yellow);
                a_lable.setBackground(pub_var.jigari);
            }
            return a_lable;
        }
    }
    /**
     * The shared static pub_var.temp_str keeps the discount text after the dialog is gone, for
     * code that reads it once the dialog closes.
     */
    public void exit_proc()
    {
          pub_var.temp_str = txt_eskont.getText();
          // Clears the content pane before dispose, then asks the JVM for a garbage collection.
          inee.getContentPane().removeAll();
          dispose();
          System.gc();
    }
    /**
     * Moves the cursor over every row from first() until inBounds() fails, leaving it wherever the
     * loop ended.
     */
    private void eval_sod()
    {
        ras_query.first();
        
        while(ras_query.inBounds())
        {
            // Rows with a blank datef are skipped completely.
            if(ras_query.getString("datef").trim().length() != 0)
            {
                // While mab_rcvd still equals BigDecimal.ZERO, the row fills the received pair.
                // BigDecimal.equals also compares scale, so only a zero of scale 0 keeps this
                // branch open.
                if(mab_rcvd.equals(BigDecimal.ZERO))
                {
                    rcvd = ras_query.getString("sarresid");
                    mab_rcvd = ras_query.getBigDecimal("mablagh");
                }
                else
                {
                    // Each later qualifying row overwrites the written pair, so the last one wins.
                    // With fewer than two qualifying rows, rcvd or wrtd keeps its initial empty
                    // string and its amount stays ZERO.
                    wrtd = ras_query.getString("sarresid");
                    mab_wrtd = ras_query.getBigDecimal("mablagh");                    
                }
            }
            ras_query.next();
        }
        
        // Splits each date string with pub_var.substr at positions 1, 4 and 7, two characters
        // each. Every part must parse as an int, or Integer.valueOf throws.
        int tole1 = toleCalc.tole_shamsi(Integer.valueOf(pub_var.substr(rcvd , 1 , 2)) , Integer.valueOf(pub_var.substr(rcvd , 4 , 2)) , Integer.valueOf(pub_var.substr(rcvd , 7 , 2)) , Integer.valueOf(pub_var.substr(wrtd , 1 , 2)) , Integer.valueOf(pub_var.substr(wrtd , 4 , 2)) , Integer.valueOf(pub_var.substr(wrtd , 7 , 2)));
        BigDecimal eskont = mab_rcvd.multiply(new BigDecimal(txt_darsad.getText().trim()));
        // With RoundingMode.CEILING the result keeps the dividend's scale and rounds up. For
        // example, a mablagh of 1000000 at 4 gives 4000000 / 300 = 13334, and 30 days then gives
        // 400020.
        eskont = eskont.divide(new BigDecimal(300) , RoundingMode.CEILING);
        eskont = eskont.multiply(new BigDecimal(tole1));
        
        txt_eskont.setText(pub_var.remove_ashar(nf.format(eskont)));
        // The balance is built from the label text, not from eskont, the same way the Enter
        // handler does it.
        BigDecimal s = new BigDecimal(pub_var.remove_kama(txt_eskont.getText().trim()));
        txt_sod.setText(nf.format(mab_wrtd.add(mab_rcvd.negate()).add(s.negate())));

    }
    
}
