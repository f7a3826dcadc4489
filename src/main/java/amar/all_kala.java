/*
 * Shows a dialog table of stock per item for one ten-character code prefix, with one quantity
 * column per bon_code, a sales column and a grand-total row. Setup inside jbInit asks for the
 * code, copies matching moj_bon rows into a scratch table kalaha (one row per kala_hes, quantities
 * spread into ted1..ted12 by the slot set_header_name gave each bon_code), drops all-zero rows,
 * shows a date dialog and fills forosh from summed forosh.tedad, then appends totals. qds_help is
 * the one dataset shared by the loaders, the key handler, the renderers' table and exit_proc, and
 * those setup steps depend on running in that order. F9, F10 and F11 rebuild the hidden hesabno
 * column as different sort keys. Closing cancels edits, disposes the dialog and drops kalaha.
 */
package amar;

import com.borland.dbswing.CustomColumnsDescriptor;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.code_pars;
import date_tools.get_2_date;
import date_tools.get_code;
import date_tools.please_wait;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import teltevia.chap_amar_mosh;

import variables.pub_var;

public class all_kala extends JDialog
{
    /**
     * line_per_page is how many rows PgUp and PgDn move. rowno and colno are overwritten by every
     * renderer whenever it paints a selected cell (colno only when that cell also has focus).
     */
    int line_per_page=16, rowno=0,colno=0,item_no=0;
    /**
     * Stays true unless read_data finds that no code was entered; exit_proc cancels pending
     * qds_help edits only while it is true.
     */
    boolean sw=true;
    /**
     * First ten characters of the entered code, compared with the first ten characters of
     * moj_bon.kala_hes.
     */
    String kala_moin="";
    JTextField tf;
    Boolean tru=new Boolean(true);
    Boolean fal=new Boolean(false);
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Holds the kalaha rows shown in the table; every loader, key action and exit_proc moves this
     * single cursor, and most put it back on the first row when done.
     */
    QueryDataSet qds_help=new QueryDataSet() ;
    JdbTable jdbtable1 = new JdbTable();
    /**
     * Reference to this dialog that exit_proc uses to empty the content pane.
     */
    JDialog inee = this;
    /**
     * Default-locale number format used by MablaghRender and MabRender to group digits of
     * quantities.
     */
    NumberFormat nf=NumberFormat.getInstance();

    /**
     * The fifteen display columns are bound to model indexes 0 to 14: item name, jam, forosh, then
     * ted1 to ted12 of kalaha.
     */
    TableColumn c_kala_nam;
    TableColumn c_jam;
    TableColumn c_forosh;
    TableColumn c_tedad1;
    TableColumn c_tedad2;
    TableColumn c_tedad3;
    TableColumn c_tedad4;
    TableColumn c_tedad5;
    TableColumn c_tedad6;
    TableColumn c_tedad7;
    TableColumn c_tedad8;
    TableColumn c_tedad9;
    TableColumn c_tedad10;
    TableColumn c_tedad11;
    TableColumn c_tedad12;
    /**
     * cols[k] holds the bon_code whose quantities go to column ted(k+1). set_header_name fills it
     * and read_data searches only its first eleven entries; unfilled entries stay 0 from jbInit.
     */
    int cols[]=new int[100];
    Color abi =pub_var.tosi;
    Color abi_brith =pub_var.sefid;


    BigDecimal nt_ted1=BigDecimal.ZERO,nt_ted2=BigDecimal.ZERO,nt_ted3=BigDecimal.ZERO,nt_ted4=BigDecimal.ZERO,nt_ted5=BigDecimal.ZERO,nt_ted6=BigDecimal.ZERO,nt_ted7=BigDecimal.ZERO,nt_ted8=BigDecimal.ZERO,nt_ted9=BigDecimal.ZERO;
    BigDecimal nt_ted10=BigDecimal.ZERO,nt_ted11=BigDecimal.ZERO,nt_ted12=BigDecimal.ZERO;
    BigDecimal nt_tot_jam=BigDecimal.ZERO;
    /**
     * x receives the screen width in jbInit and drives the preferred column widths.
     */
    int x=0,y=0;
    code_pars cp=new code_pars();
    /**
     * Base title kept so jbInit can append the date range after read_for.
     */
    String tit="";
    /**
     * All setup, including the code and date prompts and the database loading, runs inside jbInit,
     * so construction blocks until those dialogs close. If jbInit throws, the trace is printed and
     * pack is skipped.
     */
    public all_kala(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        tit=title;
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
    private void jbInit() throws Exception
    {
        // Every slot starts at 0 before set_header_name fills one per distinct bon code.
        for(int i=0; i<100; i++)
            cols[i]=0;
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jdbtable1. setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        this.getContentPane().add(jpanel1);
        jdbtable1.getTableHeader().setFont(pub_var.times_plain20);
        jdbtable1.getTableHeader().setBackground(Color.gray.brighter());
        jdbtable1.setFont(pub_var.times_bold16);
        jdbtable1.setGridColor(Color.white.darker());
        jdbtable1.setBorder(BorderFactory.createLineBorder(Color.cyan, 1));
        jdbtable1.setRowHeight(35);
        jdbtable1.setIntercellSpacing(new Dimension(3, 3));
        jdbtable1.setPopupMenuEnabled(false);
        jdbtable1.setColumnSortEnabled(true);
        jdbtable1.setForeground(Color.white);
 jdbtable1.removeEditor();
    // Integer division: on a 1366-pixel-wide screen the item column gets 1366/5 = 273 pixels and
    // every other column 1366/11 = 124.
    x=Toolkit.getDefaultToolkit().getScreenSize().width;
        c_kala_nam=new TableColumn(0);
        c_kala_nam.setHeaderValue("کالا");  c_kala_nam.setPreferredWidth(x/5);

        c_jam=new TableColumn(1);
         c_jam.setHeaderValue("جمع موجودی");  c_jam.setPreferredWidth(x/11);

        c_forosh=new TableColumn(2);
         c_forosh.setHeaderValue("فروش ");  c_forosh.setPreferredWidth(x/11);

        c_tedad1=new TableColumn(3);
        // The twelve quantity headers stay blank until set_header_name writes bon names on as many
        // of them as there are codes.
        c_tedad1.setHeaderValue(" ");  c_tedad1.setPreferredWidth(x/11);

        c_tedad2=new TableColumn(4);
        c_tedad2.setHeaderValue(" ");  c_tedad2.setPreferredWidth(x/11);

        c_tedad3=new TableColumn(5);
        c_tedad3.setHeaderValue(" ");  c_tedad3.setPreferredWidth(x/11);

        c_tedad4=new TableColumn(6);
        c_tedad4.setHeaderValue(" ");  c_tedad4.setPreferredWidth(x/11);

        c_tedad5=new TableColumn(7);
        c_tedad5.setHeaderValue(" ");  c_tedad5.setPreferredWidth(x/11);

        c_tedad6=new TableColumn(8);
        c_tedad6.setHeaderValue(" ");  c_tedad6.setPreferredWidth(x/11);

        c_tedad7=new TableColumn(9);
        c_tedad7.setHeaderValue(" ");  c_tedad7.setPreferredWidth(x/11);

        c_tedad8=new TableColumn(10);
        c_tedad8.setHeaderValue(" ");  c_tedad8.setPreferredWidth(x/11);

        c_tedad9=new TableColumn(11);
        c_tedad9.setHeaderValue(" ");c_tedad9.setPreferredWidth(x/11);

        c_tedad10=new TableColumn(12);
        c_tedad10.setHeaderValue(" ");  c_tedad10.setPreferredWidth(x/11);

        c_tedad11=new TableColumn(13);
        c_tedad11.setHeaderValue(" ");  c_tedad11.setPreferredWidth(x/11);

        c_tedad12=new TableColumn(14);
        c_tedad12.setHeaderValue(" ");  c_tedad12.setPreferredWidth(x/11);

        // The order matters: read_data builds and fills qds_help, del drops all-zero rows so
        // read_for runs one sales query per remaining item, the title needs the range that
        // read_for obtains, and appen_jam adds the total row last so del cannot remove it and
        // read_for does not query it.
        item_no=0;
        read_data();
 del();
        read_for();
        this.setTitle(tit+ "           ( From  " + pub_var.rcvd+ "  To  "+ pub_var.wrtd+" )");
appen_jam();
        jdbtable1.setCustomColumns(
            new CustomColumnsDescriptor(
                new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14},
                new TableColumn[] {c_kala_nam,c_jam,c_forosh,c_tedad1,c_tedad2,c_tedad3,c_tedad4,c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}
        )
    );
        // Column 15 is hesabno, the sort key written by F9, F10 and F11; it is kept out of view.
        jdbtable1.setHiddenColumns(new int[] {15});

        scrollPane1.getViewport().add(jdbtable1);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);
        jPanel2.setBackground(Color.LIGHT_GRAY);
        this.getContentPane().add(jpanel1, BorderLayout.NORTH);
        this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jdbtable1.setOpaque(true);
        scrollPane1.setOpaque(true);
        jpanel1.setOpaque(true);
        jPanel2.setOpaque(true);
        // Each header click reinstalls the same fifteen custom columns with their headers, widths
        // and renderers; column sorting is enabled above, so these clicks also reach the table's
        // own sort handling.
        jdbtable1.getTableHeader().addMouseListener
        ( new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jdbtable1.setCustomColumns(
                    new CustomColumnsDescriptor(
                        new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14},
                        new TableColumn[] {c_kala_nam,c_jam,c_forosh,c_tedad1,c_tedad2,c_tedad3,c_tedad4,c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}
                )
            );
            }
        }
        );
        jdbtable1.addKeyListener
        ( new KeyAdapter()
        {
     public void keyPressed(KeyEvent e)
            {
                switch (e.getKeyCode())
                {
                    // Esc runs the same shutdown as closing the window.
                    case KeyEvent.VK_ESCAPE: /* ESC */
                    {

 e.consume();
                        exit_proc();
                        break;
                    }

                    // Enter acts as "next row": on the last row it does nothing, otherwise it
                    // moves down one row.
                    case KeyEvent.VK_ENTER:

                    {
                    e.consume();


                    if( qds_help.getRow()==qds_help.getRowCount()-1)
        {e.consume();break;}
                    // A synthetic Down press lets the table move the selection one row (it also
                    // passes through this listener's VK_DOWN case); the selection then jumps to
                    // column 3, the first quantity column, of the new current row.
                    KeyEvent ep=new KeyEvent(jdbtable1,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,' ');
                    jdbtable1.dispatchEvent(ep);
                    jdbtable1.changeSelection(qds_help.row(),3, false, true);

                        break;
                    }
                    case KeyEvent.VK_PAGE_UP: /* page up */
                    {

                e.consume();
                        // Moves the cursor back line_per_page rows, one prior() at a time.
                        for (int j=1; j<=line_per_page; j++)
                            qds_help.prior();
                        break;
                    }
                    case KeyEvent.VK_DOWN: /* down */
                    {

                       // Down is swallowed on the last row so the selection cannot move past it;
                       // elsewhere the table handles it normally.
                       if( qds_help.getRow()==qds_help.getRowCount()-1)
        e.consume();

                        break;
                    }
                    case KeyEvent.VK_PAGE_DOWN: /* page down */
                    {

                 e.consume();
                        for (int j=1; j<=line_per_page; j++)
                            qds_help.next();
                        break;
                    }
                    case KeyEvent.VK_END: /* end */
                    {

                  e.consume();
                        // End and Home only move the cursor when there is at least one row.
                        if (qds_help.getRowCount()>=1)
                            qds_help.last();
                        break;
                    }
                    case KeyEvent.VK_HOME: /* home */
                    {
                 e.consume();
                        if (qds_help.getRowCount()>=1)
                            qds_help.first();
                        break;
                    }



case KeyEvent.VK_F8:
            {
            // Hands qds_help and a zero amount to chap_amar_mosh; the reference is dropped at once
            // and the cursor is reset to the first row.
            JDialog chap = new chap_amar_mosh(null, "", true,qds_help,BigDecimal.ZERO);
            chap  = null;
            qds_help.first();
            break;
             }

 case KeyEvent.VK_F9:
        {
        e.consume();
        qds_help.first();
        while(qds_help.inBounds())
        {
        // For names of ten or more characters, hesabno becomes rev_las of the last ten characters,
        // so rows sort by those pieces reordered; a name ending "ABCD/EF/GH" gets the key
        // "GHEFABCD".
        qds_help.setString("hesabno",rev_las(pub_var.substr(qds_help.getString("name").trim().length()>=10 ?qds_help.getString("name").trim():"          ",qds_help.getString("name").trim().length()-9,10 )));
        qds_help.next();
        }
        // After rebuilding keys the rows are passed to pub_var.sort_table on hesabno, the cursor
        // goes to the top and the custom columns are reinstalled; F10 and F11 follow the same
        // three steps.
        pub_var.sort_table(qds_help,"hesabno");
        qds_help.first();
         jdbtable1.setCustomColumns(new CustomColumnsDescriptor( new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14},
                new TableColumn[] {c_kala_nam,c_jam,c_forosh,c_tedad1,c_tedad2,c_tedad3,c_tedad4,c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}));
        break;
        }

 case KeyEvent.VK_F10:
        /* f10 */
        {
        e.consume();
        String s="";
        String t="";
        int i=1;
        qds_help.first();
        while(qds_help.inBounds())
         {
        s=qds_help.getString("name");
        i=1;
         // Appends to s each leading character of the name that is a digit, '/' or '-', stopping
         // at the first other character, so that leading run ends s.
         while (i<=qds_help.getString("name").length()&&((pub_var.substr(s,i,1).compareToIgnoreCase("0")>=0&&pub_var.substr(s,i,1).compareToIgnoreCase("9")<=0)||pub_var.substr(s,i,1).compareToIgnoreCase("/")==0||pub_var.substr(s,i,1).compareToIgnoreCase("-")==0))
         {
        s=s+pub_var.substr(s,i,1);
        i++;
        }
        // The key is the two characters ending at the trimmed length of s: for "1234 bolt", s
        // becomes "1234 bolt1234" and the key is "34"; with no leading digit run it is the last
        // two non-blank characters of the name.
        qds_help.setString("hesabno",pub_var.substr(s,s.trim().length()-1,2));
        qds_help.next();
        }
        pub_var.sort_table(qds_help,"hesabno");
        qds_help.first();
        jdbtable1.setCustomColumns(new CustomColumnsDescriptor( new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14},new TableColumn[] {c_kala_nam,c_jam,c_forosh,c_tedad1,c_tedad2,c_tedad3,
        c_tedad4,c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}));
        break;
} case KeyEvent.VK_F11:
 /* f11 */
        {
        e.consume();
        qds_help.first();
        while(qds_help.inBounds())
        {
        // hesabno is the trimmed name reversed, so sorting orders items by how their names end.
        qds_help.setString("hesabno",rev(qds_help.getString("name").trim()));
        qds_help.next();
        }
        pub_var.sort_table(qds_help,"hesabno");
        qds_help.first();
        jdbtable1.setCustomColumns(
        new CustomColumnsDescriptor(
                new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14},
                new TableColumn[] {c_kala_nam,c_jam,c_forosh,c_tedad1,c_tedad2,c_tedad3,c_tedad4,c_tedad5,c_tedad6,c_tedad7,c_tedad8,c_tedad9,c_tedad10,c_tedad11,c_tedad12}));
        break;
}

            default:
               break ;
                }
            }
            public void keyReleased(KeyEvent e)
            {}
        }
        );
        JLabel saheb_nam_lable=new JLabel(" ");
        // Each column gets its own label, so no two renderers share a component; only forosh uses
        // MabRender, which centres it and paints it dark blue.
        c_kala_nam.setCellRenderer(new PersianRender(saheb_nam_lable));
        JLabel ted_jam=new JLabel(" ");
        c_jam.setCellRenderer(new MablaghRender(ted_jam));

        JLabel ted_lable1=new JLabel(" ");
        c_tedad1.setCellRenderer(new MablaghRender(ted_lable1));

        JLabel for_lable1=new JLabel(" ");
        c_forosh.setCellRenderer(new MabRender(for_lable1));

        JLabel ted_lable2=new JLabel(" ");
        c_tedad2.setCellRenderer(new MablaghRender(ted_lable2));
        JLabel ted_lable3=new JLabel(" ");
        c_tedad3.setCellRenderer(new MablaghRender(ted_lable3));
        JLabel ted_lable4=new JLabel(" ");
        c_tedad4.setCellRenderer(new MablaghRender(ted_lable4));
        JLabel ted_lable5=new JLabel(" ");
        c_tedad5.setCellRenderer(new MablaghRender(ted_lable5));
        JLabel ted_lable6=new JLabel(" ");
        c_tedad6.setCellRenderer(new MablaghRender(ted_lable6));
        JLabel ted_lable7=new JLabel(" ");
        c_tedad7.setCellRenderer(new MablaghRender(ted_lable7));
        JLabel ted_lable8=new JLabel(" ");
        c_tedad8.setCellRenderer(new MablaghRender(ted_lable8));
        JLabel ted_lable9=new JLabel(" ");
        c_tedad9.setCellRenderer(new MablaghRender(ted_lable9));
        JLabel ted_lable10=new JLabel(" ");
        c_tedad10.setCellRenderer(new MablaghRender(ted_lable10));
        JLabel ted_lable11=new JLabel(" ");
        c_tedad11.setCellRenderer(new MablaghRender(ted_lable11));
        JLabel ted_lable12=new JLabel(" ");
        c_tedad12.setCellRenderer(new MablaghRender(ted_lable12));
        addWindowListener
        ( new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exit_proc();
                                    }
            // Every activation refocuses the table and selects row 0, column 3, so coming back
            // from another window resets the selection to the first quantity cell.
            public void windowActivated(WindowEvent e)
    {
        jdbtable1.requestFocus(true);
        jdbtable1.changeSelection(0,3, false, true);
    }
            }
        );

    }
    /**
     * Builds the reverse by prepending each character in turn: "abc" gives "cba", and an empty
     * string gives an empty string.
     */
    private String rev(String inn)
{
 String jav="";

 for(int j=1; j<=inn.length();j++)
  jav=pub_var.substr(inn,j,1)+jav;
return jav;
}
// rearranges a yyyy/mm/dd string into day, month, year
private String rev_las(String inn)
{
 String jav="";

// Takes 1-based characters 9-10, 6-7 and 1-4 and drops 5 and 8: "ABCD/EF/GH" gives "GHEFABCD".
jav=pub_var.substr(inn,9,2)+pub_var.substr(inn,6,2)+pub_var.substr(inn,1,4);
return jav;
}
    /**
     * Renders the item name right-to-left and right-aligned with a leading space. Selected cells
     * are black on pub_var.sefid, the focused cell orange and the rest yellow on pub_var.jigari;
     * painting a selected cell stores its row in rowno and, if focused, its column in colno.
     */
    public  class PersianRender implements TableCellRenderer
    {
        JLabel n_lable;
        public PersianRender(JLabel in_lable)
        {
            n_lable=in_lable;
            n_lable.setOpaque(true);
            n_lable.setFont(pub_var.times_plain18);
            n_lable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
        {
            if (val!=null && val.toString()!=null)
                n_lable.setText(" "+val.toString());
            else
                n_lable.setText("          ");
            if (isSelected)
            {
                n_lable.setForeground(Color.black);
                n_lable.setBackground(abi_brith);
                rowno=row;
                if(hasFocus)
                {
                    colno=column;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(Color.orange);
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
     * Same colours and rowno/colno tracking as PersianRender, but for right-aligned numbers:
     * non-blank text is parsed with Double.valueOf and formatted by nf with a trailing space, so
     * "12500.5" shows as "12,500.5 " under a comma-grouping locale.
     */
    public  class MablaghRender implements TableCellRenderer
    {
        JLabel d_lable;
        public MablaghRender(JLabel in_lable)
        {
            d_lable=in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
        {
            if (val!=null && val.toString()!=null)
                d_lable.setText(val.toString());
            else
                d_lable.setText("          ");
            // A null value leaves the ten-blank placeholder, which trims to empty and so skips
            // parsing.
            if(  d_lable.getText().trim().length()!=0)
               d_lable.setText(nf.format(Double.valueOf( d_lable.getText()))+" ");
            if (isSelected)
            {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
                rowno=row;
                if(hasFocus)
                {
                    colno=column;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(Color.orange);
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
    * Same as MablaghRender except the text is centred and unselected cells are white on dark blue;
    * here it serves only the forosh column.
    */
   public  class MabRender implements TableCellRenderer
    {
        JLabel d_lable;
        public MabRender(JLabel in_lable)
        {
            d_lable=in_lable;
            d_lable.setOpaque(true);
            d_lable.setFont(pub_var.adad25);
            d_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
        {
            if (val!=null && val.toString()!=null)
                d_lable.setText(val.toString());
            else
                d_lable.setText("          ");
            if(  d_lable.getText().trim().length()!=0)
               d_lable.setText(nf.format(Double.valueOf( d_lable.getText()))+" ");
            if (isSelected)
            {
                d_lable.setForeground(Color.black);
                d_lable.setBackground(abi_brith);
                rowno=row;
                if(hasFocus)
                {
                    colno=column;
                    d_lable.setForeground(Color.black);
                    d_lable.setBackground(Color.orange);
                }
            }
            else
            {
                 d_lable.setForeground(Color.white);
               d_lable.setBackground(Color.BLUE.darker().darker());
            }
            return d_lable;
        }
    }
    /**
     * Shows the value centred and unformatted, with PersianRender's colours and rowno/colno
     * tracking.
     */
    public  class AdadRender implements TableCellRenderer
    {
        JLabel a_lable;
        public AdadRender(JLabel in_lable)
        {
            a_lable=in_lable;
            a_lable.setOpaque(true);
            a_lable.setFont(pub_var.adad23);
            a_lable.setHorizontalAlignment(SwingConstants.CENTER);
        }
        public Component getTableCellRendererComponent(JTable table,Object val,boolean isSelected,boolean hasFocus,int row,int column)
        {
            if (val!=null && val.toString()!=null)
                a_lable.setText(val.toString());
            else
                a_lable.setText("          ");
            if (isSelected)
            {
                a_lable.setForeground(Color.black);
                a_lable.setBackground(abi_brith);
                rowno=row;
                if(hasFocus)
                {
                    colno=column;
                    a_lable.setForeground(Color.black);
                    a_lable.setBackground(Color.orange);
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
/**
 * Clears the date range and shows the get_2_date dialog, after which pub_var.rcvd and wrtd bound
 * the query. For each qds_help row it sums forosh.tedad for that kala_hes with factdate between
 * the two values inclusive, compared as strings in SQL, and stores the sum in forosh.
 */
private void read_for()
 {
pub_var.rcvd="";
pub_var.wrtd="";
 JDialog jd=new get_2_date(null,"",true,"");
               jd.setSize(400,100);
               jd.setLocation((pub_var.Scr_Size.width-400)/2,(pub_var.Scr_Size.height-100)/2);
               jd.setVisible(true);
               JDialog pw=null;
               pw=   new please_wait(null,"خواندن اطلاعات فروش",false);
               pw.setVisible(true);
               // Paints the wait dialog at once instead of waiting for a queued repaint; the loop
               // repeats this per row.
               pw.update(pw.getGraphics());
                 String tcod="";
 QueryDataSet qds_temp= new QueryDataSet() ;
   qds_help.first();
    while(qds_help.inBounds())
    {
             pw.update(pw.getGraphics());
        tcod=qds_help.getString("kala_hes");
        // Quotes in the code and both dates are doubled so they stay inside the SQL string
        // literals.
        pub_var.query(qds_temp ,"select sum(tedad) from forosh where kala_hes='"  +tcod.replace("'","''")+"' AND factdate>='" +pub_var.rcvd.replace("'","''") + "'  AND factdate<='" +pub_var.wrtd.replace("'","''") + "'");
        qds_temp.open();
        qds_temp.setRowId(qds_temp.getColumn(0).getColumnName(),true);
        // SUM without GROUP BY returns one row even when nothing matches, with a null value, so
        // forosh is then set to that null.
        if(qds_temp.rowCount()>=1)
        qds_help.setBigDecimal("forosh",qds_temp.getBigDecimal(0));
        qds_temp.close();
        qds_help.next();
    }
     pw.dispose();
 }

/**
 * Asks for a code through get_code, reading the answer from pub_var.temp_str, and loads every
 * moj_bon row whose kala_hes starts with it. It rebuilds kalaha, opens qds_help on it, writes one
 * row per kala_hes with its quantities placed by bon_code, fills jam, and binds the table.
 */
private void read_data()
{
           JDialog jd=new get_code(null,"کد معین کالا",true);
            jd.setSize(400,100);
            jd.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width-400)/2,300);
            jd.setVisible(true);

        // A code shorter than ten characters yields ten blanks as kala_moin; only an empty code
        // skips loading and closes the dialog.
        kala_moin=pub_var.substr(pub_var.temp_str.length()>=10? pub_var.temp_str:"              ",1,10);
      if(pub_var.temp_str.length()!=0)
        {
            JDialog pw=null;
              pw=   new please_wait(null,"خواندن اطلاعات",false);
            pw.setVisible(true);
            pw.update(pw.getGraphics());
            QueryDataSet moj_bon=new QueryDataSet();
            String con="select  *  from moj_bon where  substring(kala_hes from 1 for 10)='"+kala_moin.replace("'","''")+"'";
            pub_var.query(moj_bon ,con);
             moj_bon.open();
moj_bon.setRowId(moj_bon.getColumn(0).getColumnName() ,true);
    moj_bon.first();
    // set_header_name must run before the grouping loop because it fills cols, which decides each
    // quantity's column; it also re-sorts moj_bon, which is sorted again below.
    set_header_name(moj_bon);
   moj_bon.rowCount();
   int r_c=1;
   try
   {
   // If kalaha already exists the create fails, and the table is dropped and created again.
   pub_var.stmt_data.execute("create table kalaha( name char(50) ,jam decimal(15,1) ,forosh decimal(15,1) ,ted1 decimal(15,1),ted2 decimal(15,1),ted3 decimal(15,1) ,ted4 decimal(15,1) ,ted5 decimal(15,1) ,ted6 decimal(15,1) ,ted7 decimal(15,1) ,ted8 decimal(15,1),ted9 decimal(15,1) ,ted10 decimal(15,1) ,ted11 decimal(15,1) ,ted12 decimal(15,1)  ,hesabno char(14) ,kala_hes char(14) )");
   }
   catch(Exception dd)
   {
       try
       {
           pub_var.stmt_data.execute("drop table kalaha");
           pub_var.stmt_data.execute("create table kalaha( name char(50) ,jam decimal(15,1) ,forosh decimal(15,1) ,ted1 decimal(15,1),ted2 decimal(15,1),ted3 decimal(15,1) ,ted4 decimal(15,1) ,ted5 decimal(15,1) ,ted6 decimal(15,1) ,ted7 decimal(15,1) ,ted8 decimal(15,1),ted9 decimal(15,1) ,ted10 decimal(15,1) ,ted11 decimal(15,1) ,ted12 decimal(15,1)  ,hesabno char(14) ,kala_hes char(14) )");
       }
       catch(Exception ff)
       {  }
   }
   // qds_help is reopened on the freshly created, empty kalaha table.
   qds_help.close();
pub_var.query(qds_help,"select  *  from kalaha ");
   qds_help.open();
qds_help.setRowId(qds_help.getColumn(0).getColumnName() ,true);
    // Sorting on kala_hes then bon_code makes each item's rows contiguous, which the grouping loop
    // relies on: a split run would produce two rows for one item.
    moj_bon.setSort(new SortDescriptor("", new String[] { "kala_hes", "bon_code" }, new boolean[] { false,true },
                                     null, 0));

                         moj_bon.first();
                    String tkala_hes="";
                    int tbon_code=0;
                int i=0;

              while(moj_bon.inBounds())
              {
              tkala_hes=moj_bon.getString("kala_hes");
             // One new row per item, named from the first moj_bon row of its run.
             qds_help.insertRow(false);
              qds_help.setString("name",moj_bon.getString("kala_name"));
while(moj_bon.inBounds()&&tkala_hes.compareToIgnoreCase(moj_bon.getString("kala_hes"))==0 )
 {
qds_help.setString("kala_hes",tkala_hes);
 tbon_code=moj_bon.getInt("bon_code");
 i=0;
 // Looks for the slot holding this bon_code among the first eleven. Adding one turns it into a
 // 1-based column number. A bon_code that is not found gives 12.
 while(i<11&&cols[i]!=tbon_code)
             i++;
             i++;
switch (i)
                {
                      // Values are set, not added, so two moj_bon rows landing in the same slot
                      // keep only the later one; this affects ted12 most, as it collects every
                      // unmatched code.
                      case 1: {qds_help.setBigDecimal("ted1",moj_bon.getBigDecimal("tedad"));  break;}
                      case 2: {qds_help.setBigDecimal("ted2",moj_bon.getBigDecimal("tedad")); break;}
                      case 3: {qds_help.setBigDecimal("ted3",moj_bon.getBigDecimal("tedad"));  break;}
                      case 4: {qds_help.setBigDecimal("ted4",moj_bon.getBigDecimal("tedad"));  break;}
                      case 5: {qds_help.setBigDecimal("ted5",moj_bon.getBigDecimal("tedad"));  break;}
                      case 6: {qds_help.setBigDecimal("ted6",moj_bon.getBigDecimal("tedad"));  break;}
                      case 7: {qds_help.setBigDecimal("ted7",moj_bon.getBigDecimal("tedad"));  break;}
                      case 8: {qds_help.setBigDecimal("ted8",moj_bon.getBigDecimal("tedad"));  break;}
                      case 9: {qds_help.setBigDecimal("ted9",moj_bon.getBigDecimal("tedad"));  break;}
                      case 10: {qds_help.setBigDecimal("ted10",moj_bon.getBigDecimal("tedad"));  break;}
                      case 11: {qds_help.setBigDecimal("ted11",moj_bon.getBigDecimal("tedad")); break;}
                     default: {qds_help.setBigDecimal("ted12",moj_bon.getBigDecimal("tedad")); break;}
                  }
                   moj_bon.next();
 }


              }
              moj_bon.close();
              qds_help.first();
              while(qds_help.inBounds())
                      {
                                 // jam is the plain sum of the twelve quantity columns of the row.
                                 qds_help.setBigDecimal("jam",qds_help.getBigDecimal("ted1").add(qds_help.getBigDecimal("ted2")).add(
                                 qds_help.getBigDecimal("ted3")).add(qds_help.getBigDecimal("ted4")).add(qds_help.getBigDecimal("ted5")).add(qds_help.getBigDecimal("ted6")).add(qds_help.getBigDecimal("ted7")).add(qds_help.getBigDecimal("ted8")).add(qds_help.getBigDecimal("ted9")).add(
                  qds_help.getBigDecimal("ted10")).add(qds_help.getBigDecimal("ted11")).add(qds_help.getBigDecimal("ted12")));
  qds_help.next();
}  qds_help.first();
         // The table is bound only after every row is complete, and the wait dialog closes just
         // after.
         jdbtable1.setDataSet(qds_help);
pw.dispose();
           }
        else
        {sw=false;
            exit_proc();
        }

        }

/**
 * Deletes every row whose twelve quantities all truncate to 0 by intValue, so a row holding only
 * 0.5 in ted3 is removed too; jam and forosh are not checked. The loop advances only when a row
 * stays, relying on deleteRow to move the cursor on.
 */
private void del()
{
qds_help.first();
while(qds_help.inBounds())
{
if(
qds_help.getBigDecimal("ted1").intValue()==0
&&
qds_help.getBigDecimal("ted2").intValue()==0
&&
qds_help.getBigDecimal("ted3").intValue()==0
&&
qds_help.getBigDecimal("ted4").intValue()==0
&&
qds_help.getBigDecimal("ted5").intValue()==0
&&
qds_help.getBigDecimal("ted6").intValue()==0
&&
qds_help.getBigDecimal("ted7").intValue()==0
&&
qds_help.getBigDecimal("ted8").intValue()==0
&&
qds_help.getBigDecimal("ted9").intValue()==0
&&
qds_help.getBigDecimal("ted10").intValue()==0
&&
qds_help.getBigDecimal("ted11").intValue()==0
&&
qds_help.getBigDecimal("ted12").intValue()==0)
   qds_help.deleteRow();
      else
      qds_help.next();
}
qds_help.first();
}

/**
 * Sums jam and ted1..ted12 over all rows and appends one total row with a fixed label; forosh is
 * not summed, so the total row's forosh is left unset.
 */
private void appen_jam()
{

            BigDecimal tjam=BigDecimal.ZERO;
            BigDecimal t1=BigDecimal.ZERO;
            BigDecimal t2=BigDecimal.ZERO;
            BigDecimal t3=BigDecimal.ZERO;
            BigDecimal t4=BigDecimal.ZERO;
            BigDecimal t5=BigDecimal.ZERO;
            BigDecimal t6=BigDecimal.ZERO;
            BigDecimal t7=BigDecimal.ZERO;
            BigDecimal t8=BigDecimal.ZERO;
            BigDecimal t9=BigDecimal.ZERO;
            BigDecimal t10=BigDecimal.ZERO;
            BigDecimal t11=BigDecimal.ZERO;
            BigDecimal t12=BigDecimal.ZERO;
qds_help.first();
while(qds_help.inBounds())
{
tjam=tjam.add(qds_help.getBigDecimal("jam"));
t1=t1.add(qds_help.getBigDecimal("ted1"));
t2=t2.add(qds_help.getBigDecimal("ted2"));
t3=t3.add(qds_help.getBigDecimal("ted3"));
t4=t4.add(qds_help.getBigDecimal("ted4"));
t5=t5.add(qds_help.getBigDecimal("ted5"));
t6=t6.add(qds_help.getBigDecimal("ted6"));
t7=t7.add(qds_help.getBigDecimal("ted7"));
t8=t8.add(qds_help.getBigDecimal("ted8"));
t9=t9.add(qds_help.getBigDecimal("ted9"));
t10=t10.add(qds_help.getBigDecimal("ted10"));
t11=t11.add(qds_help.getBigDecimal("ted11"));
t12=t12.add(qds_help.getBigDecimal("ted12"));
qds_help.next();
}
// The totals are complete before the row is inserted, so the new row is not counted in its own
// sums.
qds_help.insertRow(false);
qds_help.setString("name","\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u062c\u0645\u0639");
qds_help.setBigDecimal("jam",tjam);
qds_help.setBigDecimal("ted1",t1);
qds_help.setBigDecimal("ted2",t2);
qds_help.setBigDecimal("ted3",t3);
qds_help.setBigDecimal("ted4",t4);
qds_help.setBigDecimal("ted5",t5);
qds_help.setBigDecimal("ted6",t6);
qds_help.setBigDecimal("ted7",t7);
qds_help.setBigDecimal("ted8",t8);
qds_help.setBigDecimal("ted9",t9);
qds_help.setBigDecimal("ted10",t10);
qds_help.setBigDecimal("ted11",t11);
qds_help.setBigDecimal("ted12",t12);
qds_help.first();
}


/**
 * Sorts the rows by bon_code and walks each run of equal codes; the k-th distinct code goes into
 * cols[k-1] and its bon_name becomes the header of column ted k. For codes 3,3,7, cols gets 3 then
 * 7. From the twelfth code on, the twelfth header gets one fixed label, so that column stands for
 * all remaining codes. cols has 100 slots, which limits how many distinct codes this can take.
 */
private void set_header_name(QueryDataSet temp)
{
    int i=1;
    int tbon_cod=0;
    String temp_str="";
 temp.setSort(new SortDescriptor("", new String[] { "bon_code" }, new boolean[] {true },
                                     null, 0));
    temp.first();
while(temp.inBounds())
{
 tbon_cod=temp.getInt("bon_code");
temp_str=temp.getString("bon_name");
// The inner loop only steps past the remaining rows of the same code, repeating the same
// assignment for each.
while(temp.inBounds()&&temp.getInt("bon_code")==tbon_cod)
{
    cols[i-1]=tbon_cod;
switch (i)
                {
                      case 1: {c_tedad1.setHeaderValue(temp_str);  break;}
                      case 2: {c_tedad2.setHeaderValue(temp_str); break;}
                      case 3: {c_tedad3.setHeaderValue(temp_str);  break;}
                      case 4: {c_tedad4.setHeaderValue(temp_str);  break;}
                      case 5: {c_tedad5.setHeaderValue(temp_str);  break;}
                      case 6: {c_tedad6.setHeaderValue(temp_str);  break;}
                      case 7: {c_tedad7.setHeaderValue(temp_str);  break;}
                      case 8: {c_tedad8.setHeaderValue(temp_str);  break;}
                      case 9: {c_tedad9.setHeaderValue(temp_str);  break;}
                      case 10: {c_tedad10.setHeaderValue(temp_str);  break;}
                      case 11: {c_tedad11.setHeaderValue(temp_str); break;}
                     default: {c_tedad12.setHeaderValue("\u0633\u0627\u06cc\u0631"); break;}
                  }

temp.next();
              }
i++;
}
}
    /**
     * Reached from Esc, from window closing and from read_data when no code was entered. It closes
     * qds_help, empties and disposes the dialog, then drops kalaha, ignoring any failure such as
     * the table not existing.
     */
    public void exit_proc()
    {
        if (sw)
            qds_help.cancel();
        qds_help.close();
        inee.getContentPane().removeAll();
        dispose();
        try
   {
           pub_var.stmt_data.execute("drop table kalaha");
    }
    catch(Exception dd)
    {  }
    System.gc();
    }
}
