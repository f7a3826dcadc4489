/*
 * Asks for one line of text, prefilled from pub_var.temp_str, and hands the result back through
 * pub_var.temp_str. The constructor's title is used as the label text, and jbInit lays out the
 * label and the right-to-left field. Enter stores the trimmed text. Escape or closing the window
 * stores an empty string, so an empty entry and a cancel look the same to the caller.
 */
package date_tools;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

public class get_string extends JDialog
        {
        JPanel panel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JTextField jTextField1 = new JTextField();
        /**
         * Set from the constructor's title before jbInit runs, because jbInit copies it into
         * jLabel1.
         */
        String lable_txt="";

        public get_string(Frame frame, String title, boolean modal)
                {
                // The window title is left empty, and the title argument becomes the label text
                // instead.
                super(frame, "", modal);
                lable_txt=title;
                // Calls trim on pub_var.temp_str outside the try block, so it must not be null
                // when the dialog is constructed.
                jTextField1.setText(pub_var.temp_str.trim());
                try
                        {
                        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                        jbInit();
                        pack();
                        }
                catch(Exception ex)
                        {
                        ex.printStackTrace();
                        }
                }

        private void jbInit() throws Exception
                {
                panel1.setLayout(new XYLayout(400, 100));
                panel1.setBackground(pub_var.tosi);
                jTextField1.setFont(pub_var.farsi20);
                jTextField1.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
                jLabel1.setText(lable_txt);
                jLabel1.setFont(pub_var.times_bold16);
                jLabel1.applyComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
                panel1.add(jLabel1, new XYConstraints(160, 20, 110, -1));
                getContentPane().add(panel1, BorderLayout.CENTER);
                panel1.add(jTextField1, new XYConstraints(15, 20, 163, -1));

                jTextField1.addKeyListener(new KeyAdapter()
                    {
                    public void keyPressed(KeyEvent e)
                        {
                        // Overwrites temp_str with the trimmed field text, which may be empty, and
                        // then closes the dialog.
                        if(e.getKeyCode()== KeyEvent.VK_ENTER)
                            {
                            pub_var.temp_str=jTextField1.getText().trim();
                            exit_proc();
                            }
                        // Escape sets temp_str to an empty string, discarding the prefilled value
                        // the dialog started with.
                        if(e.getKeyCode()== KeyEvent.VK_ESCAPE)
                            {
                            pub_var.temp_str="";
                            exit_proc();
                            }
                        }
                    });

                addWindowListener(new WindowAdapter()
                    {
                    public void windowClosing(WindowEvent e)
                        {
                        pub_var.temp_str="";
                        exit_proc();
                        }
                    // Refocuses the field on each activation, so typing always goes to it.
                    public void windowActivated(WindowEvent e)
                        {
                        jTextField1.requestFocus(true);
                        }
                    });
                }

        /**
         * Only removes the components and disposes the dialog. Each caller writes temp_str before
         * calling it.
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
		// the fonts main_proc loads at start, which this dialog sets on its fields
		try { pub_var.load_fonts(); } catch (Exception e) { e.printStackTrace(); }
		JDialog jd=new get_string(null,"شماره چک",true);
		jd.setSize(300,100);
		
		// Centres the 300 by 100 dialog. On a 1920 by 1080 screen, x = (1920-300)/2 = 810 and y =
		// (1080-100)/2 = 490.
		int x=(Toolkit.getDefaultToolkit().getScreenSize().width-300)/2;
		int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
		jd.setLocation(x,y);
		jd.setVisible(true);
		System.exit(0);
		}

        }
