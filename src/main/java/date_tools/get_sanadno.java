/*
 * Collects two non-empty texts and a choice from a two-item combo, then publishes them to
 * pub_var.rcvd, pub_var.wrtd and pub_var.temp_int. Focus moves with Enter from txt_san1 to
 * txt_san2 to combo1. Enter on combo1 publishes the values, or the cancel values 0, "" and "" if
 * either text field is empty. Escape in a text field and closing the window also publish the
 * cancel values. Each of these paths ends in exit_proc, which only tears the dialog down, so the
 * results must be set before it is called.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class get_sanadno extends JDialog
        {
        JPanel panel1 = new JPanel();
        JLabel lbl1 = new JLabel(" سند ");
        JTextField txt_san1 = new JTextField("");
        JLabel lbl2 = new JLabel("کپی شود به شماره");
        JTextField txt_san2 = new JTextField("");
        /**
         * The selected index, 0 or 1, is what reaches pub_var.temp_int.
         */
        JComboBox combo1 = new JComboBox();

        public get_sanadno(JFrame frame, String title, boolean modal)
                {
                super(frame, title, modal);
                try
                        {
                        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                        jbInit();
                        pack();
                        }
                catch(Exception ex)
                        {
                        JOptionPane.showMessageDialog(null,ex.getMessage());
                        }
                }

        /**
         * Gives the dialog a fresh JFrame owner and makes it non-modal, so showing it does not
         * block the caller.
         */
        public get_sanadno()
                {
                this(new JFrame(), "get_sanadno", false);
                }

        private void jbInit() throws Exception
                {
                // Inserting at 0 and then at 1 fixes the order, and these indices are the values
                // temp_int can take.
                combo1.insertItemAt("بدون تغییر", 0);
                combo1.insertItemAt("ستون بد و بس جابجا گردد", 1);
                combo1.setBackground(Color.white);
                combo1.setBorder(BorderFactory.createLineBorder(Color.black,1));
                combo1.setComponentOrientation(ComponentOrientation.UNKNOWN);
                // insertItemAt does not select anything, so this makes getSelectedIndex return 0
                // until the user picks the other item.
                combo1.setSelectedIndex(0);
                panel1.setLayout(new XYLayout(400, 100));
                panel1.setBackground(Color.lightGray);
                lbl1.setFont(pub_var.times_plain18);
                lbl2.setFont(pub_var.times_plain18);
                lbl2.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                txt_san1.setFont(pub_var.farsi20);
                txt_san2.setFont(pub_var.farsi20);
                combo1.setFont(pub_var.times_bold16);
                panel1.add(lbl1, new XYConstraints(321, 20, 40, -1));
                panel1.add(txt_san1, new XYConstraints(240, 20, 75, 25));
                panel1.add(lbl2, new XYConstraints(80, 22, 150, -1));
                panel1.add(txt_san2, new XYConstraints(25, 20, 80, 25));
                panel1.add(combo1, new XYConstraints(148, 64, 166, -1));
                getContentPane().add(panel1, BorderLayout.CENTER);

                txt_san1.addKeyListener(new KeyAdapter()
                {
                public void keyPressed(KeyEvent e)
                {
                switch (e.getKeyCode())
                        {
                        case KeyEvent.VK_ESCAPE:
                                pub_var.temp_int=0;
                                pub_var.rcvd="";
                                pub_var.wrtd="";
                                exit_proc();
                        break;
                        case KeyEvent.VK_ENTER:
                                // An empty first field keeps focus here, so Enter cannot move past
                                // it.
                                if(txt_san1.getText().trim().length()!=0)
                                        txt_san2.requestFocus(true);
                                break;
                        }
                }
                });

                txt_san2.addKeyListener(new KeyAdapter()
                {
                        public void keyPressed(KeyEvent e)
                        {
                        switch (e.getKeyCode())
                        {
                        case KeyEvent.VK_ESCAPE:
                            pub_var.temp_int=0;
                            pub_var.rcvd="";
                            pub_var.wrtd="";
                            exit_proc();
                        break;
                        // Enter moves on to the combo only when txt_san1 has text. No other key
                        // besides Escape is acted on.
                        case KeyEvent.VK_ENTER:
                            if(txt_san1.getText().trim().length()!=0)
                                    combo1.requestFocus(true);
                        }
                        }
                        });

                    combo1.addKeyListener(new KeyAdapter()
                    {
                    public void keyPressed(KeyEvent e)
                        {
                        // Only Enter is handled on the combo, and it always closes the dialog.
                        if(e.getKeyCode()== KeyEvent.VK_ENTER)
                        {
                        // Both texts are trimmed before the check, so a field holding only spaces
                        // counts as empty and leads to the cancel values.
                        if(txt_san1.getText().trim().length()!=0 && txt_san2.getText().trim().length()!=0)
                            {
                            pub_var.rcvd=txt_san1.getText().trim();
                            pub_var.wrtd=txt_san2.getText().trim();
                            // Passes on the combo position as is: 0 for the first item, 1 for the
                            // second.
                            pub_var.temp_int=combo1.getSelectedIndex();
                            }
                        else
                            {
                            pub_var.temp_int=0;
                            pub_var.rcvd="";
                            pub_var.wrtd="";
                            }
                            exit_proc();
                        }
                        }
                    });

            // Closing with the window button publishes the cancel values, as Escape does.
            addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                 {
                 pub_var.temp_int=0;
                 pub_var.rcvd="";
                 pub_var.wrtd="";
                 exit_proc();
                 }
                 // windowOpened fires once, at first display, which puts focus in txt_san1.
                 public void windowOpened(WindowEvent e)
                 {
                 txt_san1.requestFocus(true);
                 }
            });
                }
    /**
     * Leaves pub_var alone, so every caller sets the results before calling it. It clears the
     * content pane and disposes the dialog.
     */
    public void exit_proc()
        {
        this.getContentPane().removeAll();
        dispose();
        System.gc();
        }

 /* JDialog Standard main method
  * @param s[]  Command line parameter
  */
public static void main(String[] s)
        {
        // Modal with no owner, so System.exit runs only after exit_proc disposes the dialog. The
        // size set here overrides the one from pack.
        JDialog jd=new get_sanadno(null,"",true);
        jd.setSize(400,150);
        jd.setVisible(true);
        System.exit(0);
        }


        }
