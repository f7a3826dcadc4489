/*
 * Shows every row of the goroh table in an editable JdbTable bound to a QueryDataSet, with
 * thirteen custom columns whose model order runs from sayer at index 0 to code at index 12. A key
 * listener on the table handles row movement, Insert through add_end, Delete guarded by
 * is_in_personel, Enter, and Escape, which calls exit_proc. One text-field editor per column moves
 * the selection one column to the left on Enter and sets send_f2, so the table's key listener
 * turns the next ordinary key into F2 and the next cell opens for editing. The renderers write the
 * selected row and focused column into the shared fields rown and coln, which the editors and the
 * Delete handler read. Edits stay in the dataset until exit_proc calls saveChanges.
 */
package first;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import variables.pub_var;

/**
 * Editable grid over the goroh table; def_sel 0 allows insert, delete and edit, def_sel 1 only
 * picks a row, whose code and name Enter leaves in pub_var.temp_int and temp_str.
 */
public class def_gor extends JDialog {
    /**
     * Number of rows PageUp and PageDown move; each move is that many single prior() or next()
     * calls on the dataset.
     */
    int line_per_page = 10 ;
    JPanel jpanel1 = new JPanel();
    TableScrollPane scrollPane1 = new TableScrollPane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_list = new QueryDataSet();
    JdbTable jtable = new JdbTable();
    /**
     * Holds the dialog itself so exit_proc can clear its content pane through a plain field.
     */
    JDialog inee = this;
    /**
     * Default-locale number format that MablaghRender uses to group the digits of money values.
     */
    java.text.NumberFormat nf =java.text.NumberFormat.getInstance();
    /**
     * def_sel is taken from the constructor's noe_kar argument; columns_no is filled in jbInit
     * once the dataset is open, and every editor's target column is computed from it.
     */
    int def_sel=0,columns_no=0;
    TableColumn c_code ,c_name,c_day_long ,c_jar_takhir , c_jar_kasr, c_mozd_ezaf , c_jar_gheibat , c_mozd_mamor , c_base_income ,
                c_maskan , c_olad , c_khar_bar, c_sayer ;
    Color abi=new Color(0,0,160);
    /**
     * Background for cells in the selected row that do not hold the focus; every renderer uses it.
     */
    Color abi_brith=new Color(205,205,255);
    /**
     * x and y are reused: x first holds the full screen width for the column widths, then both are
     * rescaled from pub_var.Scr_Size for the bottom panel.
     */
    int x=0;
    int y=0;
    /**
     * Row and column of the last selected or focused cell painted, written by the renderers and
     * read by the editors (rown) and by Delete (coln).
     */
    int rown=0;
    int coln=0;
    /**
     * Starts true, so the first ordinary key pressed in the table after the dialog opens is also
     * turned into F2.
     */
    boolean send_f2=true;

    /**
     * Builds the whole dialog in jbInit; if it throws, the trace is printed, pack is skipped and
     * the constructor still returns.
     */
    public def_gor(Frame owner, String title, boolean modal ,int noe_kar ) {
        super(owner, title, modal);
        this.def_sel=noe_kar;
        try {
      jbInit();
      pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
    }

    private void jbInit() throws Exception {
        scrollPane1.setBackground(pub_var.jigari.brighter());
        scrollPane1.getViewport().setBackground(pub_var.jigari);
        jtable.setBackground(pub_var.abi);
        jpanel1.setLayout(borderLayout1);
        this.getContentPane().add(jpanel1);
        // The dataset is closed before pub_var.query gives it the select, so it is reopened with
        // the new query.
        qds_list.close();
        // The select lists the columns in reverse of the screen's right-to-left reading, so sayer
        // is model column 0 and code is 12; the TableColumn indexes below depend on this order.
        pub_var.query(qds_list,"select  sayer ,khar_bar ,olad ,maskan ,base_income ,mozd_mamor ,jar_gheibat ,mozd_ezaf ,jar_kasr ,jar_takhir ,day_long ,name ,code " +
                           "  from  goroh ");
        jtable.setDataSet(qds_list);
        qds_list.open();
        // Marks code as the column that identifies a row when saveChanges writes the edits back.
        qds_list.setRowId("code",true);
        jtable.getTableHeader().setFont(pub_var.times_plain20);
        jtable.getTableHeader().setBackground(Color.gray.brighter());
        jtable.setFont(pub_var.times_bold16);
        jtable.setGridColor(Color.white.darker());
        jtable.setBorder( javax.swing.BorderFactory.createLineBorder(Color.cyan,1));
        jtable.setRowHeight(30);
        jtable.setIntercellSpacing(new java.awt.Dimension(3, 3));
        jtable.setPopupMenuEnabled(false);
        jtable.setColumnSortEnabled(true);
        jtable.setForeground(Color.white);
        // columns_no is the column count minus 1, so with the 13 selected columns it is 12; the
        // editors move the selection with columns_no-k, so adding or removing a selected column
        // shifts every target.
        columns_no=qds_list.getColumnCount()-1;
        // With a 1280-pixel screen, most columns get 1280/8 = 160 pixels, and jar_takhir, day_long
        // and code get 1280/10 = 128.
        x=java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;

        // Each TableColumn's constructor argument is its model index, so c_sayer shows dataset
        // column 0.
        c_sayer = new TableColumn(0);
        c_sayer.setHeaderValue("سایر");
        c_sayer.setPreferredWidth(x/8);
        c_khar_bar= new TableColumn(1);
        c_khar_bar.setHeaderValue("خوار بار");
        c_khar_bar.setPreferredWidth(x/8);
        c_olad= new TableColumn(2);
        c_olad.setHeaderValue("حق اولاد");
        c_olad.setPreferredWidth(x/8);
        c_maskan= new TableColumn(3);
        c_maskan.setHeaderValue("حق مسکن");
        c_maskan.setPreferredWidth(x/8);
        c_base_income= new TableColumn(4);
        c_base_income.setHeaderValue("حقوق پایه");
        c_base_income.setPreferredWidth(x/8);
        c_mozd_mamor= new TableColumn(5);
        c_mozd_mamor.setHeaderValue("  مزد یک روز  \n ماموریت   ");
        c_mozd_mamor.setPreferredWidth(x/8);
        c_jar_gheibat= new TableColumn(6);
        c_jar_gheibat.setHeaderValue("  جریمه یک    \n روز غیبت    ");
        c_jar_gheibat.setPreferredWidth(x/8);
        c_mozd_ezaf= new TableColumn(7);
        c_mozd_ezaf.setHeaderValue("  مزد یک ساعت \n اضافه کاری   ");
        c_mozd_ezaf.setPreferredWidth(x/8);
        c_jar_kasr= new TableColumn(8);
        c_jar_kasr.setHeaderValue("جریمه یک ساعت\n  کسر کار     ");
        c_jar_kasr.setPreferredWidth(x/8);
        c_jar_takhir= new TableColumn(9);
        c_jar_takhir.setHeaderValue("  جریمه یک  \n  ساعت تاخیر ");
        c_jar_takhir.setPreferredWidth(x/10);
        c_day_long= new TableColumn(10);
        c_day_long.setHeaderValue("  تعداد ساعت  \n روز کاری   ");
        c_day_long.setPreferredWidth(x/10);
        c_name= new TableColumn(11);
        c_name.setHeaderValue("نام");
        c_name.setPreferredWidth(x/8);
        c_code= new TableColumn(12);
        c_code.setHeaderValue("کد");
        c_code.setPreferredWidth(x/10);

        // Replaces the table's default columns with these thirteen, view position i showing model
        // column i, so the code column ends up rightmost.
        jtable.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(
          new int[] {0, 1, 2, 3, 4, 5, 6, 7 ,8 , 9, 10, 11, 12}
          , new javax.swing.table.TableColumn[] { c_sayer, c_khar_bar, c_olad, c_maskan ,c_base_income , c_mozd_mamor ,
                c_jar_gheibat , c_mozd_ezaf , c_jar_kasr , c_jar_takhir , c_day_long , c_name , c_code}));

        scrollPane1.getViewport().add(jtable);
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jpanel1.setBackground(Color.LIGHT_GRAY);

        jPanel2.setBackground(Color.LIGHT_GRAY);
        // For a 1280x1024 screen, x becomes 768 and y 921, so the bottom panel is 921/14+12 = 77
        // pixels high.
        x=pub_var.Scr_Size.width;
        y=pub_var.Scr_Size.height;
        x=x*600/1000;
        y=y*900/1000;
        jPanel2.setLayout(new XYLayout(x,y/14+12));
        // Lists the Insert, Delete, Enter and Escape bindings that the table's key listener
        // handles.
        JLabel lbl1=new JLabel("Ins اضافه  /  Del حذف  /  Enter تغییر  /  Esc ثبت + خروج");
        lbl1.setFont(pub_var.times_Bold20);
        lbl1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl1.setBackground(Color.red);
        lbl1.setBorder(BorderFactory.createEtchedBorder(BevelBorder.RAISED));

                // With x 768 and y 921 the label starts at 230, 23, is 768 wide and takes its
                // preferred height from the -1.
                jPanel2.add(lbl1, new XYConstraints(x*30/100, y/30-7, x/1, -1));

// The header panel goes north, the table's scroll pane takes the centre and the key list sits
// south.
this.getContentPane().add(jpanel1, BorderLayout.NORTH);
this.getContentPane().add(scrollPane1, BorderLayout.CENTER);
this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
jtable.setOpaque(true);
scrollPane1.setOpaque(true);
jpanel1.setOpaque(true);
jPanel2.setOpaque(true);

// Column sorting is on, so after a header click the same thirteen-column layout is set again and
// the selection goes to row 0, column 12, the code column.
jtable.getTableHeader().addMouseListener(new MouseAdapter() {
     public void mouseClicked(MouseEvent e) {
     jtable.setCustomColumns(new com.borland.dbswing.CustomColumnsDescriptor(
          new int[] {0, 1, 2, 3, 4, 5, 6, 7 ,8 , 9, 10, 11, 12}
          , new javax.swing.table.TableColumn[] { c_sayer, c_khar_bar, c_olad, c_maskan ,c_base_income , c_mozd_mamor ,
                c_jar_gheibat , c_mozd_ezaf , c_jar_kasr , c_jar_takhir , c_day_long , c_name , c_code}));
     jtable.changeSelection(0,qds_list.getColumnCount()-1,false,true);
       }
     });

// Stops any cell edit that is already open before the listeners are attached.
jtable.removeEditor();
jtable.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            // Repaints on every key so the renderers redraw and refresh rown and coln.
            scrollPane1.repaint();
            // after a cell edit, the next ordinary key is turned into F2 so the table starts editing
            if (send_f2==true){send_f2=false  ;
            // Arrow keys, Insert, Delete and Escape keep their codes; any other key, Enter
            // included, becomes F2 and opens the current cell for editing.
            if(e.getKeyCode()!=KeyEvent.VK_UP && e.getKeyCode()!=KeyEvent.VK_DOWN && e.getKeyCode()!=KeyEvent.VK_LEFT && e.getKeyCode()!=KeyEvent.VK_RIGHT
            && e.getKeyCode()!=KeyEvent.VK_INSERT && e.getKeyCode()!=KeyEvent.VK_DELETE && e.getKeyCode()!=KeyEvent.VK_ESCAPE ){
            e.setKeyCode(KeyEvent.VK_F2);}}
            switch (e.getKeyCode()) {
            // add_end appends a row, moves the selection to its name cell and changes the key to
            // F2 so editing starts there.
            case KeyEvent.VK_INSERT: if (def_sel==0) {add_end(e);  }
                                        break;
            // The key is consumed so the table does not act on Delete itself; a group is removed
            // only when no personel row refers to its code, and the selection then follows the
            // dataset's current row in column coln.
            case KeyEvent.VK_DELETE: e.consume();  if (def_sel==0) {
                                        if (!is_in_personel (qds_list.getInt("code"))) {
                                            qds_list.deleteRow();
                                            jtable.changeSelection(qds_list.row(),coln,false,true);
                                        } else {
                                            javax.swing.JOptionPane.showMessageDialog(null,"این گروه در پرونده پرسنلی استفاده شده لذا قابل حذف نمیباشد");
                                        }
                                        break;
                                     }
            // Moves the dataset to its first row; the guard skips an empty table.
            case KeyEvent.VK_HOME: e.consume();if (qds_list.getRowCount()>=1) { qds_list.first();}
                                        break;
            // getRow is zero-based, so with 5 rows the last is 4; on that row Down is consumed and
            // the cursor stays.
            case KeyEvent.VK_DOWN: if (qds_list.getRow()==qds_list.getRowCount()-1){e.consume();}
                                    break;
            case KeyEvent.VK_PAGE_DOWN: e.consume();
                                        // Steps the dataset forward one row at a time,
                                        // line_per_page times, in place of the table's own page
                                        // move.
                                        for (int j=1; j<=line_per_page; j++) { qds_list.next();}
                                        break;
            case KeyEvent.VK_PAGE_UP: e.consume();
                                      for (int j=1; j<=line_per_page; j++) { qds_list.prior();}
                                      break;
            // Moves the dataset to its last row; the guard skips an empty table.
            case KeyEvent.VK_END: e.consume();if (qds_list.getRowCount()>=1) { qds_list.last();}
                                        break;
            // Saves, closes the dataset and disposes the dialog.
            case KeyEvent.VK_ESCAPE: exit_proc();
                                        break;
            // In pick mode Enter returns the current row's code and name through pub_var and
            // closes; on an empty table it does nothing.
            case KeyEvent.VK_ENTER: if (def_sel==1) {
                                        if (qds_list.rowCount()!=0) {
                                            pub_var.temp_int=qds_list.getInt("code");
                                            pub_var.temp_str=qds_list.getString("name");
                                            exit_proc();
                                        }
                                        break;}
                                        else {e.setKeyCode(KeyEvent.VK_F2); }
                                        break;
            }
            }
    });

jtable.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
               // An empty table gets one row with code 1 when it gains focus, so there is always a
               // row to edit, and the selection moves to the name column.
               if (qds_list.rowCount()==0) { send_f2=true;
                                          // insertRow(false) inserts after the current row, so
                                          // after last() the new row goes at the end.
                                          qds_list.last();qds_list.insertRow(false);
                                          qds_list.setInt("code" ,1  );
                                          jtable.requestFocus(true);
                                          jtable.changeSelection(0,columns_no-1,false,true);
                                          // Editing is switched on again so the new row's name
                                          // cell can be typed into.
                                          jtable.setEditable(true);
                                          }}
    }) ;



// Each column gets its own JLabel, because a renderer changes and returns the same label for every
// cell it paints.
JLabel code_lable= new JLabel(" ");
// Code values are drawn centred and not reformatted.
c_code.setCellRenderer(new AdadRender(code_lable));

JLabel nam_lable= new JLabel(" ");
// The name column uses the right-aligned, right-to-left Persian renderer.
c_name.setCellRenderer( new PersianRender(nam_lable));

JLabel day_lable= new JLabel(" ");
// This column and the other ten money and hour columns below use MablaghRender, which groups
// digits through nf.
c_day_long.setCellRenderer( new MablaghRender(day_lable));

JLabel takh_lable= new JLabel(" ");
c_jar_takhir.setCellRenderer( new MablaghRender(takh_lable));

JLabel kas_lable= new JLabel(" ");
c_jar_kasr.setCellRenderer( new MablaghRender(kas_lable));

JLabel me_lable= new JLabel(" ");
c_mozd_ezaf.setCellRenderer( new MablaghRender(me_lable));

JLabel gh_lable= new JLabel(" ");
c_jar_gheibat.setCellRenderer( new MablaghRender(gh_lable));

JLabel mm_lable= new JLabel(" ");
c_mozd_mamor.setCellRenderer( new MablaghRender(mm_lable));

JLabel bi_lable= new JLabel(" ");
c_base_income.setCellRenderer( new MablaghRender(bi_lable));

JLabel ms_lable= new JLabel(" ");
c_maskan.setCellRenderer( new MablaghRender(ms_lable));

JLabel ol_lable= new JLabel(" ");
c_olad.setCellRenderer( new MablaghRender(ol_lable));

JLabel kh_lable= new JLabel(" ");
c_khar_bar.setCellRenderer( new MablaghRender(kh_lable));

JLabel sa_lable= new JLabel(" ");
c_sayer.setCellRenderer( new MablaghRender(sa_lable));

// Editor for the code column: yellow, right-to-left, in the same number font as the other editors.
javax.swing.JTextField tf_cod= new javax.swing.JTextField();
tf_cod.setBackground(Color.yellow);
tf_cod.setForeground(Color.black);
tf_cod.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_cod.setOpaque(true);
tf_cod.setFont(pub_var.adad21);

javax.swing.DefaultCellEditor dce_cod=new javax.swing.DefaultCellEditor(tf_cod);
c_code.setCellEditor(dce_cod);
// keyPressed and keyReleased let only Escape and Enter through; in keyTyped getKeyCode is
// VK_UNDEFINED, so every typed character is consumed and code keeps the value set by add_end or by
// the focus listener.
tf_cod.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {if(e.getKeyCode()!=KeyEvent.VK_ESCAPE && e.getKeyCode()!=KeyEvent.VK_ENTER) {e.consume() ; } }
        public void keyTyped(KeyEvent e) {if(e.getKeyCode()!=KeyEvent.VK_ESCAPE && e.getKeyCode()!=KeyEvent.VK_ENTER) {e.consume() ; } }
        public void keyReleased(KeyEvent e) {if(e.getKeyCode()!=KeyEvent.VK_ESCAPE && e.getKeyCode()!=KeyEvent.VK_ENTER) {e.consume() ; } }
    }) ;


// Editor for the name column; it keeps the text as typed, since only the numeric editors turn a
// blank into 0.
javax.swing.JTextField tf_bon= new javax.swing.JTextField();
tf_bon.setBackground(Color.yellow);
tf_bon.setForeground(Color.black);
tf_bon.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_bon.setFont(pub_var.adad21);
tf_bon.setOpaque(true);
javax.swing.DefaultCellEditor dce_bon=new javax.swing.DefaultCellEditor(tf_bon);
c_name.setCellEditor(dce_bon);
// After Enter on a name the selection moves to columns_no-2, which is 10 (day_long), the next
// column to the left, and send_f2 makes the next key start editing it.
tf_bon.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                            send_f2=true;
                            jtable.changeSelection(rown,columns_no-2,false,true);
                            jtable.requestFocus(true);                             }  }
        public void keyTyped(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
    }) ;

// Editor for the working-day-hours column, model column 10.
javax.swing.JTextField tf_day= new javax.swing.JTextField("");
tf_day.setBackground(Color.yellow);
tf_day.setForeground(Color.black);
tf_day.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_day.setFont(pub_var.adad21);
tf_day.setOpaque(true);
javax.swing.DefaultCellEditor dce_day=new javax.swing.DefaultCellEditor(tf_day);
c_day_long.setCellEditor(dce_day);
// The editors form a right-to-left chain. Each moves to the column left of its own, from name (11)
// at columns_no-2=10 down to khar_bar (1) at columns_no-12=0.
tf_day.addKeyListener(new KeyAdapter() {
                // A blank entry becomes "0" before the edit is committed, so the money renderer
                // never gets empty text, and the selection then moves to column 9.
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                            if (tf_day.getText().trim().length()==0){tf_day.setText("0");}
                            send_f2=true;
                            jtable.changeSelection(rown,columns_no-3,false,true);
                            jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;

// Editor for jar_takhir, model column 9.
javax.swing.JTextField tf_takh= new javax.swing.JTextField();
tf_takh.setBackground(Color.yellow);
tf_takh.setForeground(Color.black);
tf_takh.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_takh.setFont(pub_var.adad21);
tf_takh.setOpaque(true);
javax.swing.DefaultCellEditor dce_takh=new javax.swing.DefaultCellEditor(tf_takh);
c_jar_takhir.setCellEditor(dce_takh);
// On Enter, a blank becomes 0 and the selection moves to columns_no-4 = 8, jar_kasr.
tf_takh.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                            if (tf_takh.getText().trim().length()==0){tf_takh.setText("0");}
                            send_f2=true;
                            jtable.changeSelection(rown,columns_no-4,false,true);
                            jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;


// Editor for jar_kasr, model column 8.
javax.swing.JTextField tf_kasr= new javax.swing.JTextField();
tf_kasr.setBackground(Color.yellow);
tf_kasr.setForeground(Color.black);
tf_kasr.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_kasr.setFont(pub_var.adad21);
tf_kasr.setOpaque(true);
javax.swing.DefaultCellEditor dce_kasr=new javax.swing.DefaultCellEditor(tf_kasr);
c_jar_kasr.setCellEditor(dce_kasr);
// On Enter the selection moves to columns_no-5 = 7, mozd_ezaf.
tf_kasr.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                        if (tf_kasr.getText().trim().length()==0){tf_kasr.setText("0");}
                        send_f2=true;
                        jtable.changeSelection(rown,columns_no-5,false,true);
                        jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;

// Editor for mozd_ezaf, model column 7.
javax.swing.JTextField tf_ezaf= new javax.swing.JTextField();
tf_ezaf.setBackground(Color.yellow);
tf_ezaf.setForeground(Color.black);
tf_ezaf.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_ezaf.setFont(pub_var.adad21);
tf_ezaf.setOpaque(true);
javax.swing.DefaultCellEditor dce_ezaf=new javax.swing.DefaultCellEditor(tf_ezaf);
c_mozd_ezaf.setCellEditor(dce_ezaf);
// On Enter the selection moves to columns_no-6 = 6, jar_gheibat.
tf_ezaf.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                        if (tf_ezaf.getText().trim().length()==0){tf_ezaf.setText("0");}
                                send_f2=true;
                                jtable.changeSelection(rown,columns_no-6,false,true);
                                jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;


// Editor for jar_gheibat, model column 6.
javax.swing.JTextField tf_ghei= new javax.swing.JTextField();
tf_ghei.setBackground(Color.yellow);
tf_ghei.setForeground(Color.black);
tf_ghei.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_ghei.setFont(pub_var.adad21);
tf_ghei.setOpaque(true);
javax.swing.DefaultCellEditor dce_ghei=new javax.swing.DefaultCellEditor(tf_ghei);
c_jar_gheibat.setCellEditor(dce_ghei);
// On Enter the selection moves to columns_no-7 = 5, mozd_mamor.
tf_ghei.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                                if (tf_ghei.getText().trim().length()==0){tf_ghei.setText("0");}
                                send_f2=true;
                                jtable.changeSelection(rown,columns_no-7,false,true);
                                jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;

// Editor for mozd_mamor, model column 5.
javax.swing.JTextField tf_mamo= new javax.swing.JTextField();
tf_mamo.setBackground(Color.yellow);
tf_mamo.setForeground(Color.black);
tf_mamo.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_mamo.setFont(pub_var.adad21);
tf_mamo.setOpaque(true);
javax.swing.DefaultCellEditor dce_mamo=new javax.swing.DefaultCellEditor(tf_mamo);
c_mozd_mamor.setCellEditor(dce_mamo);
// On Enter the selection moves to columns_no-8 = 4, base_income.
tf_mamo.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                        if (tf_mamo.getText().trim().length()==0){tf_mamo.setText("0");}
                                    send_f2=true;
                                    jtable.changeSelection(rown,columns_no-8,false,true);
                                    jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;


// Editor for base_income, model column 4.
javax.swing.JTextField tf_inc= new javax.swing.JTextField();
tf_inc.setBackground(Color.yellow);
tf_inc.setForeground(Color.black);
tf_inc.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_inc.setFont(pub_var.adad21);
tf_inc.setOpaque(true);
javax.swing.DefaultCellEditor dce_inc=new javax.swing.DefaultCellEditor(tf_inc);
c_base_income.setCellEditor(dce_inc);
// On Enter the selection moves to columns_no-9 = 3, maskan.
tf_inc.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                                if (tf_inc.getText().trim().length()==0){tf_inc.setText("0");}
                                send_f2=true;
                                jtable.changeSelection(rown,columns_no-9,false,true);
                                jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;

// Editor for maskan, model column 3.
javax.swing.JTextField tf_mas= new javax.swing.JTextField();
tf_mas.setBackground(Color.yellow);
tf_mas.setForeground(Color.black);
tf_mas.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_mas.setFont(pub_var.adad21);
tf_mas.setOpaque(true);
javax.swing.DefaultCellEditor dce_mas=new javax.swing.DefaultCellEditor(tf_mas);
c_maskan.setCellEditor(dce_mas);
// On Enter the selection moves to columns_no-10 = 2, olad.
tf_mas.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                                if (tf_mas.getText().trim().length()==0){tf_mas.setText("0");}
                                send_f2=true;
                                jtable.changeSelection(rown,columns_no-10,false,true);
                                jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;


// Editor for olad, model column 2.
javax.swing.JTextField tf_olad= new javax.swing.JTextField();
tf_olad.setBackground(Color.yellow);
tf_olad.setForeground(Color.black);
tf_olad.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_olad.setFont(pub_var.adad21);
tf_olad.setOpaque(true);
javax.swing.DefaultCellEditor dce_olad=new javax.swing.DefaultCellEditor(tf_olad);
c_olad.setCellEditor(dce_olad);
// On Enter the selection moves to columns_no-11 = 1, khar_bar.
tf_olad.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                                if (tf_olad.getText().trim().length()==0){tf_olad.setText("0");}
                                send_f2=true;
                                jtable.changeSelection(rown,columns_no-11,false,true);
                                jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;

// Editor for khar_bar, model column 1.
javax.swing.JTextField tf_bar= new javax.swing.JTextField();
tf_bar.setBackground(Color.yellow);
tf_bar.setForeground(Color.black);
tf_bar.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_bar.setFont(pub_var.adad21);
tf_bar.setOpaque(true);
javax.swing.DefaultCellEditor dce_bar=new javax.swing.DefaultCellEditor(tf_bar);
c_khar_bar.setCellEditor(dce_bar);
// On Enter the selection moves to columns_no-12 = 0, sayer, the leftmost column.
tf_bar.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                                if (tf_bar.getText().trim().length()==0){tf_bar.setText("0");}
                                send_f2=true;
                                jtable.changeSelection(rown,columns_no-12,false,true);
                                jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;


// Editor for sayer, model column 0, the last link of the chain.
javax.swing.JTextField tf_sayer= new javax.swing.JTextField();
tf_sayer.setBackground(Color.yellow);
tf_sayer.setForeground(Color.black);
tf_sayer.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
tf_sayer.setFont(pub_var.adad21);
tf_sayer.setOpaque(true);
javax.swing.DefaultCellEditor dce_sayer=new javax.swing.DefaultCellEditor(tf_sayer);
c_sayer.setCellEditor(dce_sayer);
// For sayer at column 0 the target columns_no-1 is 11 (name), so after the last column the
// chain goes back to the name of the same row.
tf_sayer.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {if(e.getKeyCode()==KeyEvent.VK_ENTER) {
                                if (tf_sayer.getText().trim().length()==0){tf_sayer.setText("0");}
                            send_f2=true;
                            jtable.changeSelection(rown,columns_no-1,false,true);
                            jtable.requestFocus(true);                             }  }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            }) ;


    // Closing the window goes through exit_proc, so the window button saves the changes just as
    // Escape does.
    addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e){
                        exit_proc();

                    }
                    public void windowActivated(WindowEvent e) {
                        // Focusing the table can run the focus listener above, which gives an
                        // empty table its first row; the selection then goes to row 0, column 12.
                        jtable.requestFocus(true);
                        jtable.changeSelection(0,qds_list.getColumnCount()-1,false,true);
                     }
                });
}

/**
 * Right-aligned, right-to-left renderer for text; a non-empty value gets a leading space, and null
 * shows as blanks.
 */
public class PersianRender implements TableCellRenderer{
     JLabel n_lable;
     public PersianRender(JLabel in_lable){
             n_lable=in_lable;
             n_lable.setOpaque(true);
             n_lable.setFont(pub_var.times_plain18);
             n_lable.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
             n_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val!=null && val.toString()!=null){n_lable.setText(" "+val.toString());}
            else {n_lable.setText("          ");}
            // Painting a selected cell also records its row in rown, and a focused one records its
            // column in coln, so these fields track the table's selection as it is redrawn.
            if (isSelected){rown=row;
                    n_lable.setForeground(Color.black);
                    n_lable.setBackground(abi_brith);
                    if (hasFocus){
                        coln=column;
                        n_lable.setForeground(Color.black);
                        // The focused cell is orange, the rest of the selected row abi_brith, and
                        // unselected cells yellow on pub_var.jigari.
                        n_lable.setBackground(Color.orange);
                        }
            }
            else{
                    n_lable.setForeground(Color.yellow);
                    n_lable.setBackground(pub_var.jigari);
            }
           return n_lable;
    }
}

/**
 * Centred renderer in the farsi21 font that writes the value as is; its colours and its updates to
 * rown and coln follow PersianRender.
 */
public class english_render implements TableCellRenderer{
     JLabel e_lable;
     public english_render(JLabel en_lable){
             e_lable=en_lable;
             e_lable.setOpaque(true);
             e_lable.setFont(pub_var.farsi21);
             e_lable.setHorizontalAlignment(SwingConstants.CENTER);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val!=null && val.toString()!=null){e_lable.setText(val.toString());}
            else {e_lable.setText("              ");}
            if (isSelected){rown=row;
                    e_lable.setForeground(Color.black);
                    e_lable.setBackground(abi_brith);
                    if (hasFocus){
                        coln=column;
                        e_lable.setForeground(Color.black);
                        e_lable.setBackground(Color.orange);
                        }
            }
            else{
                    e_lable.setForeground(Color.yellow);
                    e_lable.setBackground(pub_var.jigari);
            }
           return e_lable;
    }
}


/**
 * Right-aligned renderer for money and hour values in the adad25 font, with the same selection
 * colours and rown and coln updates as PersianRender.
 */
public class MablaghRender implements TableCellRenderer{
     JLabel d_lable;
     public MablaghRender(JLabel in_lable){
             d_lable=in_lable;
             d_lable.setOpaque(true);
             d_lable.setFont(pub_var.adad25);
             d_lable.setHorizontalAlignment(SwingConstants.RIGHT);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
            if (val!=null && val.toString()!=null){d_lable.setText(val.toString());}
            else {d_lable.setText("          ");}
            // Non-blank text must parse as a Float; it is formatted with nf and followed by a
            // space, so under a locale that groups with commas 1500000 shows as "1,500,000 ". A
            // null value leaves only spaces, which trim to empty and skip the parse.
            if(d_lable.getText().trim().length()!=0){d_lable.setText(nf.format(Float.valueOf(d_lable.getText())) +" ");}
            if (isSelected){
                   rown=row;
                   d_lable.setForeground(Color.black);
                    d_lable.setBackground(abi_brith);
                    if (hasFocus){
                        coln=column;
                        d_lable.setForeground(Color.black);
                        d_lable.setBackground(Color.orange);
                        }
            }
            else{
                d_lable.setForeground(Color.yellow);
                d_lable.setBackground(pub_var.jigari);
            }
           return d_lable;
    }
}
/**
 * Centred renderer for the code column in the adad23 font; it shows the value's text unformatted
 * and tracks rown and coln like the others.
 */
public class AdadRender implements TableCellRenderer{
     JLabel a_lable;
     public AdadRender(JLabel in_lable){
             a_lable=in_lable;
             a_lable.setOpaque(true);
             a_lable.setFont(pub_var.adad23);
             a_lable.setHorizontalAlignment(SwingConstants.CENTER);
     }
     public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        if (val!=null && val.toString()!=null){a_lable.setText(val.toString());}
            else {a_lable.setText("          ");}
            if (isSelected){rown=row;
                    a_lable.setForeground(Color.black);
                    a_lable.setBackground(abi_brith);
                    if (hasFocus){
                        coln=column;
                        a_lable.setForeground(Color.black);
                        a_lable.setBackground(Color.orange);
                        }
            }

            else{
                    a_lable.setForeground(Color.yellow);
                    a_lable.setBackground(pub_var.jigari);
            }
        return a_lable;
    }
}

/**
 * Called from Escape, from Enter in pick mode and from window closing; saveChanges runs before
 * close so pending inserts, edits and deletes are written while the dataset is still open.
 */
public void exit_proc(){
        qds_list.saveChanges();
        qds_list.close();
        (inee).getContentPane().removeAll();
        dispose() ;
	System.gc();}

/**
 * Gives a new row the highest existing code plus one: with codes 1, 4 and 2 the new row gets 5.
 */
private void add_end(KeyEvent e){
    int last_cod=0;
    // The row an empty table got on focus, with nothing typed in it yet, takes the first group
    // instead of a second row.
    if (qds_list.rowCount()==1 && qds_list.isEditingNewRow() && qds_list.getString("name").trim().length()==0) {
        // Opens that row's name cell, column 11, for typing without adding another row.
        jtable.changeSelection(qds_list.row(),columns_no-1,false,true);
        e.setKeyCode(KeyEvent.VK_F2);
        return;
    }
    // Walks every row from the first one, keeping the largest code; on an empty table the loop
    // does not run and the new code is 1.
    qds_list.first();
    while (qds_list.inBounds()) {
        last_cod=(qds_list.getInt("code") > last_cod ? qds_list.getInt("code") : last_cod );
       qds_list.next();
    }
    last_cod++;
    // The scan leaves the cursor past the end, so last() is called before insertRow(false) appends
    // after the final row.
    qds_list.last();
    qds_list.insertRow(false);
    qds_list.setInt("code" ,last_cod  );
    // Selects the new row's name column, columns_no-1 = 11, and F2 opens it for editing.
    jtable.changeSelection(qds_list.row(),columns_no-1,false,true);
    e.setKeyCode(KeyEvent.VK_F2);
}

/**
 * Returns true when at least one personel row has code_gor equal to tcod; Delete uses it to keep
 * groups that personnel records refer to.
 */
private boolean is_in_personel(int tcod){
    boolean sww=false;
    QueryDataSet qds_tmp= new QueryDataSet();
    // tcod is an int, so only a number is joined into the query text.
    pub_var.query(qds_tmp,"select  code_gor  from  personel where code_gor="+tcod);
    qds_tmp.open();
    qds_tmp.setRowId("code_gor",true);
    if (qds_tmp.rowCount()==0) {sww=false;} else {sww=true;}
    // The temporary dataset is cancelled and closed before the result is returned, so it holds no
    // open query afterward.
    qds_tmp.cancel();
    qds_tmp.close();
    return sww;
}

}
