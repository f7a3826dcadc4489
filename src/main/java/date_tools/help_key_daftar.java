/*
 * A small help dialog that paints a fixed legend of keyboard shortcuts and their meanings on a
 * white background. paint draws three columns on rows 30 pixels apart from y = 50: key names at x
 * = 30, red "=" signs at x = 100 and descriptions at x = 120. Pressing a key while the dialog has
 * focus closes it.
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

public class help_key_daftar extends JDialog {

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Uses a fresh, unshown Frame as owner and makes the dialog non-modal.
     */
    public help_key_daftar() {
        this(new Frame(), "help_key_daftar", false);
    }

    public help_key_daftar(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            // Closing from the title bar releases the window rather than just hiding it.
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        getContentPane().add(panel1);
        setBackground(Color.white);
        panel1.setBackground(Color.white);
        // any key closes the help dialog
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Escape hides the dialog first, but dispose runs for every key, Escape or not.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    setVisible(false);
                }
                dispose();
            }
        });
    }

    public void paint(Graphics g) {
        // Drawing after super.paint keeps the legend on top of the painted white background.
        super.paint(g);
        Graphics2D grr = (Graphics2D) g;
        grr.setFont(pub_var.times_plain20);
        grr.setColor(Color.black);
        grr.drawString("F9   ", 30, 50);
        grr.drawString("F11  ", 30, 80);
        grr.drawString("F12  ", 30, 110);
        // Blank rows at y = 140, 230 and 320 separate the key groups and get no "=" sign.
        grr.drawString("     ", 30, 140);
        grr.drawString("Ins  ", 30, 170);
        grr.drawString("Del  ", 30, 200);
        grr.drawString("     ", 30, 230);
        grr.drawString("Space", 30, 260);
        grr.drawString("  +  ", 30, 290);
        grr.drawString("     ", 30, 320);
        grr.drawString("F2   ", 30, 350);
        grr.drawString("F3   ", 30, 380);
        grr.drawString("F4   ", 30, 410);
        grr.setColor(Color.red);
        grr.drawString("=", 100, 50);
        grr.drawString("=", 100, 80);
        grr.drawString("=", 100, 110);
        grr.drawString("=", 100, 170);
        grr.drawString("=", 100, 200);
        grr.drawString("=", 100, 260);
        grr.drawString("=", 100, 290);
        grr.drawString("=", 100, 350);
        grr.drawString("=", 100, 380);
        grr.drawString("=", 100, 410);
        grr.setColor(Color.black);
        grr.drawString("انتقال سود", 120, 50);
        grr.drawString("حذف تیکها", 120, 80);
        grr.drawString("ثبت تیک جفت", 120, 110);
        grr.drawString("", 120, 140);
        grr.drawString("ثبت تیک", 120, 170);
        grr.drawString("حذف تیک", 120, 200);
        grr.drawString("", 120, 230);
        grr.drawString("جستجو", 120, 260);
        grr.drawString("ادامه جستجو", 120, 290);
        grr.drawString("صدور سند بروات دریافتی", 120, 350);
        grr.drawString("صدور سند بروات پرداختی", 120, 380);
        grr.drawString("مشاهده راس فروش", 120, 410);
    }
}
