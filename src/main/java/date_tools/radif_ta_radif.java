/*
 * Asks for a numeric row range in two text fields and hands it back through pub_var.radif1 and
 * pub_var.radif2. Enter in the first field moves to the second. Enter in the second field checks
 * that the second number is not below the first, stores both numbers and closes. Escape in either
 * field stores 0 for both. Closing the window leaves both values as they were. Every exit path
 * goes through exit_proc.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class radif_ta_radif extends JDialog {
    JPanel panel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField2 = new JTextField();

    public radif_ta_radif(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
//          ---------------------------------------------------------------------------------------
            jbInit();
//          ---------------------------------------------------------------------------------------
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Non-modal with a hidden Frame owner, so showing it does not block the caller; main uses the
     * modal three-argument form instead.
     */
    public radif_ta_radif() {
        this(new Frame(), "radif_ta_radif", false);
    }

    private void jbInit() throws Exception {
        // Absolute layout with a 400 by 100 preferred size; the x positions place jLabel1,
        // jTextField1, jLabel2 and jTextField2 from right to left.
        panel1.setLayout(new XYLayout(400, 100));
        panel1.setBackground(pub_var.tosi);
        jTextField1.setFont(pub_var.adad23);
        jTextField2.setFont(pub_var.adad23);
        jLabel1.setText("\u0627\u0632 \u0631\u062f\u06cc\u0641");
        jLabel2.setText("\u0627\u0644\u06cc");
        jLabel1.setFont(pub_var.times_bold16);
        jLabel2.setFont(pub_var.times_bold16);
        // A height of -1 in XYConstraints keeps the component's preferred height.
        panel1.add(jLabel1, new XYConstraints(230, 20, 70, -1));
        panel1.add(jLabel2, new XYConstraints(100, 20, 70, -1));
        getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
        panel1.add(jTextField1, new XYConstraints(143, 20, 77, -1));
        panel1.add(jTextField2, new XYConstraints(10, 20, 80, -1));
//----------------------------------------------------------jTextField1-----------------------------------------------------------------------
        jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // With a blank first field Enter does nothing, so focus stays in the first
                    // field until a value is typed.
                    if ((radif_ta_radif.this.jTextField1.getText().trim().length()) != 0) {
                        jTextField2.requestFocus(true);
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Escape writes 0 to both bounds before closing, so a caller can tell a cancel
                    // from a real range by checking for zero.
                    pub_var.radif1 = 0;
                    pub_var.radif2 = 0;
                    exit_proc();
                }
            }
        });
//----------------------------------------------------------jTextField2-----------------------------------------------------------------------
        jTextField2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if ((radif_ta_radif.this.jTextField2.getText().trim().length()) != 0) {
                        // Both fields are parsed here; non-numeric text in either makes
                        // Integer.parseInt throw NumberFormatException inside the key handler.
                        // Equal values pass, so a single row such as 5..5 is accepted.
                        if ((Integer.parseInt(radif_ta_radif.this.jTextField2.getText().trim())) < (Integer.parseInt(radif_ta_radif.this.jTextField1.getText().trim()))) {
                            // When the second number is lower, for example 8 and then 3, only a
                            // message appears and the dialog stays open with both fields
                            // unchanged. The answer from showConfirmDialog is ignored.
                            JOptionPane.showConfirmDialog(null, "\u0639\u062f\u062f \u062f\u0648\u0645 \u06a9\u0648\u0686\u06a9\u062a\u0631 \u0627\u0632 \u0639\u062f\u062f \u0627\u0648\u0644 \u0645\u06cc\u0628\u0627\u0634\u062f");
                        } else {
                            // Reached only when second >= first, for example 3 then 8, which
                            // stores radif1=3 and radif2=8 before closing.
                            int snno_beg = Integer.valueOf(radif_ta_radif.this.jTextField1.getText().trim());
                            int snno_end = Integer.valueOf(radif_ta_radif.this.jTextField2.getText().trim());
                            pub_var.radif1 = snno_beg;
                            pub_var.radif2 = snno_end;
                            exit_proc();
                        }
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    pub_var.radif1 = 0;
                    pub_var.radif2 = 0;
                    exit_proc();
                }
            }
        });
        // This runs before the dialog is visible, where a focus request may not take effect, so
        // WINDOW_OPENED asks again once the window is shown.
        jTextField1.requestFocus(true);
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Runs after the default handling, so the focus and cleanup here come on top of the normal
        // window behaviour.
        switch (e.getID()) {
            case WindowEvent.WINDOW_OPENED: {
                jTextField1.requestFocus(true);
                break;
            }
            case WindowEvent.WINDOW_CLOSING: {
                // The title-bar close does not touch radif1 or radif2, so callers should set them
                // to a known value, such as 0, before showing the dialog.
                exit_proc();
                break;
            }
        }
    }

    /**
     * Shared by accept, Escape and the window close; it empties the content pane and disposes the
     * dialog, and System.gc is only a request to the JVM.
     */
    public void exit_proc() {
        this.getContentPane().removeAll();
        this.dispose();
        System.gc();
    }
//----------------------------------------------------------------------------main--------------------------------------------------------------

    public static void main(String s[]) {
        // The modal dialog blocks setVisible until the dialog is closed, after which main ends the
        // JVM.
        JDialog jd;
        jd = new radif_ta_radif(null, "", true);
        jd.setSize(300, 100);
        jd.setVisible(true);
        //---------------------------------
        System.exit(0);
    }
//----------------------------------------------------------------------------

}
