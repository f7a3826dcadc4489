/*
 * Wider variant of the single-line text prompt, with a 550-pixel field and the label laid out left
 * to right. It returns its result through pub_var.temp_str. The field starts empty rather than
 * prefilled. Enter stores the trimmed text, and Escape or closing the window stores an empty
 * string. Both paths end in exit_proc.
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

public class get_string_long extends JDialog
        {
        JPanel panel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JTextField jTextField1 = new JTextField();
        /**
         * Holds the constructor's title, which jbInit shows as the label, while the window title
         * stays empty.
         */
        String lable_txt="";

        public get_string_long(Frame frame, String title, boolean modal)
                {
                super(frame, "", modal);
                lable_txt=title;
                // Unlike the other prompt, this constructor never reads pub_var.temp_str, so the
                // field always starts blank.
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
                jLabel1.setText(lable_txt);
                jLabel1.setFont(pub_var.times_bold16);
                jLabel1.applyComponentOrientation( ComponentOrientation.LEFT_TO_RIGHT );
                // The field spans x 15 to 565, so the label at x 600 sits to its right within the
                // 700-pixel width main uses.
                panel1.add(jLabel1, new XYConstraints(600, 20, 110, -1));
                getContentPane().add(panel1, BorderLayout.CENTER);
                panel1.add(jTextField1, new XYConstraints(15, 20, 550, -1));

                jTextField1.addKeyListener(new KeyAdapter()
                    {
                    public void keyPressed(KeyEvent e)
                        {
                        // The trimmed text is stored even when it is empty.
                        if(e.getKeyCode()== KeyEvent.VK_ENTER)
                            {
                            pub_var.temp_str=jTextField1.getText().trim();
                            exit_proc();
                            }
                        if(e.getKeyCode()== KeyEvent.VK_ESCAPE)
                            {
                            pub_var.temp_str="";
                            exit_proc();
                            }
                        }
                    });

                // Closing by the window button gives the same empty result as Escape. Each
                // activation puts focus back in the field.
                addWindowListener(new WindowAdapter()
                    {
                    public void windowClosing(WindowEvent e)
                        {
                        pub_var.temp_str="";
                        exit_proc();
                        }
                    public void windowActivated(WindowEvent e)
                        {
                        jTextField1.requestFocus(true);
                        }
                    });
                }

        /**
         * Leaves temp_str alone, so each caller sets it first, then clears the content pane and
         * disposes the dialog.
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
		JDialog jd=new get_string_long(null,"شماره چک",true);
		jd.setSize(700,100);
		
		// Centres the 700 by 100 dialog. On a 1920 by 1080 screen, x = (1920-700)/2 = 610 and y =
		// (1080-100)/2 = 490.
		int x=(Toolkit.getDefaultToolkit().getScreenSize().width-700)/2;
		int y=(Toolkit.getDefaultToolkit().getScreenSize().height-100)/2;
		jd.setLocation(x,y);
		jd.setVisible(true);
		System.exit(0);
		}

        }
