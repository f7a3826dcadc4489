/*
 * Builds a modal dialog that collects a group name (distinct fani_code values from hesab), a
 * sale-type index, a start and end date, and optionally a bonga value, and leaves these in static
 * fields of pub_var for the caller to read once the dialog closes. Focus runs in a fixed chain
 * driven by Enter: group combo, sale-type combo, start date, end date, then the bonga field, with
 * an orange background marking the active control. Each date field has its own listener that keeps
 * its own stage counter across key presses and builds the date piece by piece. Escape in any of
 * these controls, and closing the window, end in exit_proc.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import variables.pub_var;

/**
 * The caller reads kol_nam, kol_cod, rcvd, wrtd, temp_int and temp_str from pub_var after the
 * modal dialog returns; none of them is returned directly.
 */
public class get_esm_noe_date_bon extends JDialog {
  JPanel panel1 = new JPanel();

  //kol (esm):
  JLabel lbl_esm = new JLabel();
  /**
   * Filled in jbInit with the distinct trimmed fani_code values, sorted by name; Enter copies the
   * selected text to pub_var.kol_nam.
   */
  JComboBox jCombo_esm = new JComboBox();
  JLabel lbl_noe = new JLabel( "نوع فروش" );
  /**
   * Holds two fixed entries, and Enter stores the selected index (0 or 1) in pub_var.kol_cod, not
   * the text.
   */
  JComboBox jComboBox1 = new JComboBox();
  JLabel lbl_rcvd = new JLabel();
  JTextField rcvd_field = new JTextField( " " );
  JLabel jLabel3 = new JLabel();
  JTextField wrtd_field = new JTextField( " " );

  JLabel jLabel4 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();

  JTextField bonga_field = new JTextField( " " );
  /**
   * Lets the anonymous listeners reach the dialog, since inside them this is the listener object.
   */
  JDialog inee = this;
  code_pars cp = new code_pars();
  /**
   * When false, completing the end date closes the dialog instead of moving focus to bonga_field.
   */
  boolean has_bonga = true;

  /**
   * Exceptions from jbInit are only printed, so the dialog can still be shown with part of its
   * setup missing.
   */
  public get_esm_noe_date_bon(Frame frame, String title, boolean modal, boolean has_bongah) {
    super(frame, title, modal);
    has_bonga = has_bongah;

    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    panel1.setLayout(new XYLayout(400, 100));
    panel1.setBackground( pub_var.tosi);

    lbl_rcvd.setText( "از تاریخ");
    lbl_rcvd.setFont( pub_var.times_Bold20);
    lbl_rcvd.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);

    rcvd_field.setBackground( Color.white);
    rcvd_field.setFont( pub_var.adad23);
    rcvd_field.setBorder( BorderFactory.createLineBorder( Color.black, 1));

    jLabel3.setText( "الی");
    jLabel3.setFont( pub_var.times_Bold20);
    jLabel3.setHorizontalAlignment( SwingConstants.CENTER);

    wrtd_field.setBackground( Color.white);
    wrtd_field.setFont( pub_var.adad23);
    wrtd_field.setBorder( BorderFactory.createLineBorder( Color.black, 1));

    //kol (esm):
    lbl_esm.setText( "گروه کالا");
    lbl_esm.setFont( pub_var.times_Bold20);
    lbl_esm.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);

    jCombo_esm.setFont( pub_var.times_bold16);
    jCombo_esm.setBackground( Color.white);
    jCombo_esm.setBorder( BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jCombo_esm.setComponentOrientation( ComponentOrientation.UNKNOWN);
    //voroodie jCombo_esm:
    boolean tekrar = false;
    int ar = 0;
    QueryDataSet tmp = new QueryDataSet();
    tmp = new QueryDataSet();
    // Rows of template_bon with code 0 serve as a scratch list with code and name columns that
    // collects the distinct values.
    pub_var.query( tmp, "SELECT * FROM template_bon  where code=0");
    tmp.open();
    tmp.setRowId( "code", true);
    QueryDataSet qds_sarfasl = new QueryDataSet();
    qds_sarfasl = new QueryDataSet();
    pub_var.query( qds_sarfasl, "select * from hesab where length(fani_code) <> 0  AND  kol<>0 AND moin<>0 AND taf=0");
    qds_sarfasl.open();
    qds_sarfasl.setRowId( "row_id", true);
    String tm = "";
    // Deduplicates by comparing trimmed values case-insensitively against every row collected so
    // far, so values that differ only in case or surrounding spaces are added once; the first
    // spelling seen is kept.
    while( qds_sarfasl.inBounds()) {
      tm = qds_sarfasl.getString( "fani_code");
      tekrar = false;
      for( tmp.first(); tmp.inBounds(); tmp.next()) {
        if( tmp.getString( "name").trim().compareToIgnoreCase( tm.trim())==0) {
          tekrar = true;
          break;
        }
      }
      if( !tekrar) {
        tmp.insertRow( false);
        tmp.setInt( "code", ar++);
        tmp.setString( "name", tm);
      }
      qds_sarfasl.next();
    }
    qds_sarfasl.cancel();
    qds_sarfasl.close();
    // Sorting the scratch set by name gives the combo its order; the code numbers given during
    // insertion play no part in it.
    pub_var.sort_table( tmp, "name");
    ar = 0;
    // Inserting at an index that rises from 0 appends the names in sorted order.
    for( tmp.first(); tmp.inBounds(); tmp.next()) {
      jCombo_esm.insertItemAt( tmp.getString( "name"), ar++);
    }
    tmp.cancel();
    tmp.close();
    // With no qualifying hesab row the combo is empty, and selecting index 0 throws
    // IllegalArgumentException, which the constructor catches and prints.
    jCombo_esm.setSelectedIndex(0);
    lbl_noe.setText( "نوع فروش ");
    lbl_noe.setFont( pub_var.times_Bold20);
    lbl_noe.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);

    jComboBox1.setFont( pub_var.times_bold16);
    jComboBox1.setBackground( Color.white);
    jComboBox1.setBorder( BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    jComboBox1.setComponentOrientation( ComponentOrientation.UNKNOWN);

    jComboBox1.insertItemAt( "فروش  عادی", 0);
    jComboBox1.insertItemAt( "فروش  قانونی", 1);
    jComboBox1.setSelectedIndex(0);
    bonga_field.setBackground( Color.white);
    bonga_field.setFont( pub_var.adad23);
    bonga_field.setBorder( BorderFactory.createLineBorder( Color.black, 1));
    bonga_field.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);

    jLabel6.setText( "نام انبار");
    jLabel6.setFont( pub_var.times_Bold20);
    jLabel6.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);

    jLabel7.setText( "(انتخاب انبار خاص F1)");
    jLabel7.setFont( pub_var.times_bold16);
    jLabel7.setComponentOrientation( ComponentOrientation.LEFT_TO_RIGHT);

    //kol: esm
    panel1.add( lbl_esm,    new XYConstraints( 321, 22, 63, 28));
    panel1.add( jCombo_esm, new XYConstraints( 139, 22, 171, 25));
    panel1.add( lbl_noe, new XYConstraints( 320, 62, 65, 26));
    panel1.add( jComboBox1, new XYConstraints( 140, 62, 170, 26));
    // A width or height of -1 in XYConstraints leaves that dimension at the component's preferred
    // size.
    panel1.add( lbl_rcvd,   new XYConstraints( 333, 105, -1, 28));
    panel1.add( rcvd_field, new XYConstraints( 201, 108, 108, -1));
    panel1.add( jLabel3, new XYConstraints( 154, 110, 29, 28));
    panel1.add( wrtd_field, new XYConstraints( 30, 110, 108, -1));
    panel1.add( jLabel6, new XYConstraints( 325, 154, 55, 22));
    panel1.add( bonga_field, new XYConstraints( 140, 153, 171, 25));
    panel1.add( jLabel7, new XYConstraints( 0, 154, 150, 22));

    // substr takes the first four characters of datef's date as the start year with "/01/01"
    // appended; the end field takes the first ten characters, so a shorter string from get_dat
    // throws StringIndexOutOfBoundsException.
    rcvd_field.setText( substr( new datef().get_dat(),1,4) + "/01/01");
    wrtd_field.setText( substr( new datef().get_dat(),1,10));
    getContentPane().add( panel1, BorderLayout.CENTER);
    //kol: esm: begining:
    jCombo_esm.addKeyListener( new java.awt.event.KeyAdapter() {
      public void keyPressed( KeyEvent e) {
        switch( e.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:
            exit_proc(); 
            break;
          case KeyEvent.VK_ENTER:
            pub_var.kol_nam = jCombo_esm.getSelectedItem().toString();
            jCombo_esm.setBackground( Color.white);
            jComboBox1.setBackground( Color.orange);
            jComboBox1.requestFocus( true);
            break;
        }
      }
    });
    
    jComboBox1.addKeyListener( new java.awt.event.KeyAdapter() {
      public void keyPressed( KeyEvent e) {
        switch( e.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:
            exit_proc(); 
            break;
          case KeyEvent.VK_ENTER:
            pub_var.kol_cod = jComboBox1.getSelectedIndex();
            jComboBox1.setBackground( Color.white);
            (rcvd_field).setBackground( Color.orange);
            (rcvd_field).requestFocus( true);
            break;
        }
      }
    });
    //vorood az kibord: rcvd:
    (rcvd_field).addKeyListener( new java.awt.event.KeyAdapter() {
      // These fields live as long as the listener, so part keeps its stage between presses: 1 day,
      // 2 month, 3 year, 4 done.
      int  sal=0, mah=0, roz=0, part = 1, temp = 0, str_len = 0; String m = "";
      public void keyPressed( KeyEvent e) {
        if( e.getKeyCode() == KeyEvent.VK_ESCAPE)
          exit_proc();
        if( e.getKeyCode() == KeyEvent.VK_ENTER) {
          // if length equeal 8 or 10 then date is correct:
          if( (rcvd_field).getText().trim().length()==8 || (rcvd_field).getText().trim().length()==10/* date is correct*/) {
            part = 4;
            (rcvd_field).setBackground( Color.white);
            (wrtd_field).setBackground( Color.orange);
            (wrtd_field).requestFocus( true);
          }
          // Each Enter handles the digits typed at the front of the field since the last step, and
          // the caret is sent back to the start so the next part goes in front.
          switch( part) {
            case 1:
              // Integer.parseInt throws NumberFormatException on empty or non-numeric text; the
              // exception leaves this handler and part stays unchanged.
              temp = Integer.parseInt( (rcvd_field).getText().trim());
              // A day above 31 clears the field and leaves part at 1, so the day is entered again.
              if( temp > 31) {
                (rcvd_field).setText( "");
                m = "بیشتر از"; m += " 31 "; m += "روز مورد قبول نمیباشد";
                javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible( true);
                return;
              }
              roz = Integer.parseInt( (rcvd_field).getText().trim());
              part = 2;
              // A single digit is padded: typing 5 gives "/05", while typing 17 gives "/17".
              if( roz<10 && (rcvd_field).getText().trim().length()==1)
                (rcvd_field).setText( "/" + "0" + (rcvd_field).getText().trim());
              else
                (rcvd_field).setText( "/" + (rcvd_field).getText().trim());
              // Changing the key code turns this Enter into Home for the field's own key handling,
              // which runs after this listener, so the caret moves to the start of the text.
              e.setKeyCode( KeyEvent.VK_HOME);
              return;
            case 2:
              m = (rcvd_field).getText().trim();
              // The three characters subtracted are the "/dd" already built; for "5/17" the length
              // is 4, str_len is 1, month 5, and the text becomes "/05/17".
              str_len = m.length() - 3;
              mah = 0;
              switch( str_len) {
                case 0:
                  break; // keep part
                case 1:
                  mah = Integer.parseInt( substr( m,1,1));
                  part = 3;
                  (rcvd_field).setText( "/" + "0" +(rcvd_field).getText().trim());
                  e.setKeyCode( KeyEvent.VK_HOME);
                  break;
                case 2:
                  mah = Integer.parseInt( substr( m,1,2));
                  // A month above 12 shows a message and leaves part at 2 and the text unchanged,
                  // so the month can be corrected and Enter pressed again.
                  if( mah > 12) {
                    m = "تعداد ماه در سال بیشتر از"; m += " 12 "; m += "اشتباه میباشد";
                    javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible( true);
                    break;
                  }
                  part = 3;
                  (rcvd_field).setText( "/" + (rcvd_field).getText().trim());
                  e.setKeyCode( KeyEvent.VK_HOME);
                  break;
                default:
                  m = "تعداد ماه در سال بیشتر از"; m += " 12 "; m += "اشتباه میباشد";
                  javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible( true);
                  break;
              }
              // After the month step, control falls through to the year check below; the new
              // "/mm/dd" text is 6 long, str_len is 0, and the year is awaited on the next Enter.
              break;
            case 3:
              break;
            default: return;
          }
          m = (rcvd_field).getText().trim();
          // Subtracting the six characters of "/mm/dd" leaves the count of year digits typed in
          // front; 2 or 4 are accepted, 1 or 3 are rejected, and 0 means nothing typed yet.
          str_len = m.length() - 6;
          sal = 0;
          switch( str_len) {
            case 0:
              break;// keep part
            case 1:
            case 3:
              m = "سال اشتباه میباشد";
              javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
              Conf_dlg.setVisible( true);
              break;
            case 2:
            case 4:
              if( str_len==8)
                sal = Integer.parseInt( substr( m,1,2));
              else
                sal = Integer.parseInt( substr( m,1,4));
              // Marks the start date done and moves highlight and focus to the end date field.
              part = 4;
              e.setKeyCode( KeyEvent.VK_HOME);
              (rcvd_field).setBackground( Color.white);
              (wrtd_field).setBackground( Color.orange);
              (wrtd_field).requestFocus( true);
              break;
            default:
              javax.swing.JDialog Con_dlg = new peigam( null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
              Con_dlg.setVisible( true);
              break;
          }
        }
      }
    });    
    //vorood az kibord: wrtd:
    (wrtd_field).addKeyListener( new java.awt.event.KeyAdapter() {
      // Same staged entry as the start date, but completion also publishes both dates and decides
      // whether the dialog closes.
      int  sal=0, mah=0, roz=0, part = 1, temp = 0, str_len = 0; String m = "";
      public void keyPressed( KeyEvent e) {
        if( e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          exit_proc();
        }
        if( e.getKeyCode() == KeyEvent.VK_ENTER) {
          // if length equeal 8 or 10 then date is correct:
          if( (wrtd_field).getText().trim().length()==8 || (wrtd_field).getText().trim().length()==10/* date is correct*/) {
            part = 4;
            // Both fields' texts are copied to pub_var only when the end date is complete, and the
            // start field is taken as it stands.
            pub_var.rcvd = rcvd_field.getText();
            pub_var.wrtd = wrtd_field.getText();
            (wrtd_field).setBackground( Color.white);
            (bonga_field).setBackground( Color.orange);
            // With has_bonga false, the dialog closes right after the dates are stored.
            if( has_bonga)
              (bonga_field).requestFocus();
            else 
              exit_proc();
          }
          switch( part) {
            case 1:
              temp = Integer.parseInt( (wrtd_field).getText().trim());
              if( temp > 31) {
                (wrtd_field).setText( "");
                m = "بیشتر از"; m += " 31 "; m += "روز مورد قبول نمیباشد";
                javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
                Conf_dlg.setVisible( true);
                return;
              }
              roz = Integer.parseInt( (wrtd_field).getText().trim());
              part = 2;
              if( roz<10 && (wrtd_field).getText().trim().length()==1)
                (wrtd_field).setText( "/" + "0" + (wrtd_field).getText().trim());
              else
                (wrtd_field).setText( "/" + (wrtd_field).getText().trim());
              e.setKeyCode( KeyEvent.VK_HOME);
              return;
            case 2:
              m = (wrtd_field).getText().trim();
              str_len = m.length() - 3;
              mah = 0;
              switch( str_len) {
                case 0:
                  break; // keep part
                case 1:
                  mah = Integer.parseInt( substr( m,1,1));
                  part = 3;
                  (wrtd_field).setText( "/" + "0" +(wrtd_field).getText().trim());
                  e.setKeyCode( KeyEvent.VK_HOME);
                  break;
                case 2:
                  mah = Integer.parseInt( substr( m,1,2));
                  if( mah > 12) {
                    m = "تعداد ماه در سال بیشتر از"; m += " 12 "; m += "اشتباه میباشد";
                    javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
                    Conf_dlg.setVisible( true);
                    break;
                  }
                  part = 3;
                  (wrtd_field).setText( "/" + (wrtd_field).getText().trim());
                  e.setKeyCode( KeyEvent.VK_HOME);
                  break;
                default:
                  m = "تعداد ماه در سال بیشتر از"; m += " 12 "; m += "اشتباه میباشد";
                  javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
                  Conf_dlg.setVisible( true);
                  break;
              }
              break;
            case 3:
              break;
            default: return;
          }
          m = (wrtd_field).getText().trim();
          str_len = m.length() - 6;
          sal = 0;
          switch( str_len) {
            case 0:
              break;// keep part
            case 1:
            case 3:
              m = "سال اشتباه میباشد";
              javax.swing.JDialog Conf_dlg = new peigam( null, "Invalid", m, true, 295, 230);
              Conf_dlg.setVisible( true);
              break;
            case 2:
            case 4:
              if( str_len==8)
                sal = Integer.parseInt( substr( m,1,2));
              else
                sal = Integer.parseInt( substr( m,1,4));
              part = 4;
              e.setKeyCode( KeyEvent.VK_HOME);
              pub_var.rcvd = rcvd_field.getText();
              pub_var.wrtd = wrtd_field.getText();
              (wrtd_field).setBackground( Color.white);
              (bonga_field).setBackground( Color.orange);
              if( has_bonga)
                (bonga_field).requestFocus();
              else 
                exit_proc();
              break;
            default:
              javax.swing.JDialog Con_dlg = new peigam( null, "Invalid", "سال اشتباه میباشد", true, 295, 230);
              Con_dlg.setVisible( true);
              break;
          }
        }
      }
    });    
    
    // Key-typed events carry VK_UNDEFINED as their key code, so each typed character is consumed
    // and the field can't be edited by typing; its text is set only through F1.
    bonga_field.addKeyListener( new java.awt.event.KeyAdapter() {
      public void keyTyped( KeyEvent e) {
        if( e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE)
          e.consume();
      }
      public void keyReleased( KeyEvent e) {
        if( e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE)
          e.consume();
      }
      public void keyPressed( KeyEvent e) {
        switch( e.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:
            // Escape and Enter behave alike: both reset temp_int to 0 and temp_str to "" before
            // closing, so the caller sees no bonga choice.
            pub_var.temp_int = 0;
            pub_var.temp_str = "";
            exit_proc();
            break;
          case KeyEvent.VK_ENTER:
            pub_var.temp_int = 0;
            pub_var.temp_str = "";
            exit_proc();
            break;
          case KeyEvent.VK_F1:
            // get_bon is shown modal, so setVisible blocks until it closes, and the text it leaves
            // in pub_var.temp_str is then copied into the field.
            JDialog jd = new get_bon( null, "inee", true, "", "", 0, "", 0);
            // Width is a seventh plus a quarter of the screen width plus 60; on a 1400-pixel-wide
            // screen that is 200 + 350 + 60 = 610, and the height is half the screen.
            jd.setSize( pub_var.Scr_Size.width / 7 + pub_var.Scr_Size.width / 4 + 60, pub_var.Scr_Size.height / 2);
            jd.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);
            jd.setTitle( "");
            jd.setLocation( 100, 100);
            // Overrides the previous location; y centres a half-height window, so an 800-pixel
            // screen gives (800 - 400) / 2 = 200.
            jd.setLocation( 5, (pub_var.Scr_Size.height - pub_var.Scr_Size.height / 2) / 2);
            jd.setVisible( true);
            bonga_field.setText( pub_var.temp_str);
            
							// Painting at once and then sleeping one second on the event thread
							// keeps the chosen text visible before the dialog closes; the UI
							// doesn't respond during that second.
							inee.update( inee.getGraphics());
							try{
								Thread.sleep( 1000);
							}
							catch( Exception ee){;}
							jd = null;
							exit_proc();
              
            break;
          default :
            e.consume();
            break;
        }
      }
    });
    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e) {
        exit_proc();
      }

      // Starts the focus chain at the group combo once the window is shown.
      public void windowOpened( WindowEvent e) {
        jCombo_esm.setBackground( Color.orange);
        jCombo_esm.requestFocus( true);
      }
    });
  } // end of jbInit()

  /**
   * Takes a 1-based start and a length rather than end index: substr("abcdef", 2, 3) calls
   * substring(1, 4) and returns "bcd"; a range past the end throws
   * StringIndexOutOfBoundsException.
   */
  static String substr( String in, int beg, int tol) {
    return in.substring( beg-1, beg + tol - 1);
  }

  /**
   * Disposes the dialog, which returns control to the caller of a modal setVisible; values already
   * written to pub_var stay as they are.
   */
  public void exit_proc() {
    getContentPane().removeAll();
    dispose();
    System.gc();
  }
}
