/*
 * Shows a white dialog whose entire content is text drawn in paint: a help chart that pairs key
 * names with Persian descriptions of what each key does. The constructor builds an empty panel and
 * a key listener, and paint redraws the whole chart at fixed pixel positions on every repaint.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import variables.pub_var;

public class help_key_factor extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();


  /**
   * Uses a new Frame as owner and makes the dialog non-modal, so showing it does not block the
   * caller.
   */
  public help_key_factor() {
    this(new Frame(), "help_key_factor", false);
  }

  public help_key_factor(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      // DISPOSE_ON_CLOSE frees the dialog when it is closed from the window button, and pack then
      // sizes it to the panel's preferred size.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

   /**Component initialization*/
  private void jbInit() throws Exception  {
    panel1.setLayout(borderLayout1);

    getContentPane().add(panel1);

    // The dialog and the panel are both set to white; the panel fills the content area and would
    // otherwise paint its own default colour under the black text.
    setBackground(Color.white);
    panel1.setBackground(Color.white);

    // The listener is on the dialog itself, so it only receives keys while the dialog has keyboard
    // focus.
    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // Only setVisible(false) is guarded by the if; dispose() on the
        // next line runs on every key press.
        if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
        setVisible(false);
        dispose();
      }
    });

  }

  public void paint(Graphics g)
  {
    // super.paint runs first so the background and children are painted before the text; the text
    // is drawn on top of them.
    super.paint(g);
    Graphics2D grr = (Graphics2D) g;

    grr.setFont(pub_var.times_plain20);
    grr.setColor(Color.black);
    grr.drawString("F1 روی شماره فاکتور",10,50);
    grr.drawString("لیست فاکتورهای ثبت شده",190,50);
    grr.drawString("=",170,50);

    grr.drawString("F1 روی سایر فیلدهای کد",10,80);
    grr.drawString("انتخاب سرفصل حساب",210,80);
    grr.drawString("=",190,80);
    
    // Red is used only for this one line, and the colour is set back to black at once so every
    // later row stays black.
    grr.setColor(Color.red);
    grr.drawString("( ابتدا مربع نارنجی را روی ستون کد کالا قرار دهید ) ",5,110);
    grr.setColor(Color.black);

    // Each row is 30 pixels below the last, from y=140 to y=470, with the key at x=10, "=" at x=60
    // and the description at x=80. Adding a row means three drawString calls at the same y, for
    // example Esc at y=440.
    grr.drawString("Enter",10,140);
    grr.drawString("Ins " ,10,170);
    grr.drawString("F3  " ,10,200);
    grr.drawString("F4  " ,10,230);
    grr.drawString("F5  " ,10,260);
    grr.drawString("F6  " ,10,290);
    grr.drawString("F9  " ,10,320);
    grr.drawString("F10 " ,10,350);
    grr.drawString("F12 " ,10,380);    
    grr.drawString("Del " ,10,410);
    grr.drawString("Esc " ,10,440);   
    grr.drawString("Ctrl+T" ,10,470);


    grr.drawString("تغییر",80,140);
    grr.drawString("اضافه به  سطر آخر",80,170);
    grr.drawString(" بروات دریافتی",80,200);
    grr.drawString("ثبت بارنامه ها",80,230);
    grr.drawString("ثبت فاکتور",80,260);
    grr.drawString("چاپ فاکتور",80,290);
    // The F9 row has an empty description, so only the key name and "=" appear on that line.
    grr.drawString("",80,320);
    grr.drawString("مشاهده دفتر معین/تفصیلی",80,350);
    grr.drawString("ثبت تيك تسويه - بدون چك",80,380);
    grr.drawString("حذف سطر رنگی",80,410);
    grr.drawString("انصراف از ثبت",80,440);
    grr.drawString("تسويه فاكتور توسط چك",80,470);
    
    grr.drawString("=",60,140);
    grr.drawString("=",60,170);
    grr.drawString("=",60,200);
    grr.drawString("=",60,230);
    grr.drawString("=",60,260);
    grr.drawString("=",60,290);
    grr.drawString("=",60,320); 
    grr.drawString("=",60,350);
    grr.drawString("=",60,380);
    grr.drawString("=",60,410);
    grr.drawString("=",60,440);
     grr.drawString("=",60,470);
  }

}
