/*
 * Runs an external reader program, waits for the result file it writes, reads its first five
 * characters, and sets the shared flag pub_var.usb by comparing part of them with "good", ignoring
 * case. The whole check runs from the constructor through jbInit. The dialog itself adds nothing
 * to its panel.
 */
package date_tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import variables.pub_var;

public class usb extends JDialog
{
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();

	public usb(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public usb()
	{
		// Uses a new owner Frame and is not modal, so main only runs the check.
		this(new Frame(), "usb", false);
	}

	private void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		getContentPane().add(panel1);
		
		try {
                   File storeFile = new File("c:/abc.txt");
                   ProcessBuilder p;
                   p = new ProcessBuilder(pub_var.source_path+"/Persian_fonts/read.exe");
                   p.start();
                   
                   // wait until the helper program has written its result file
                   while (!storeFile.canRead());
		  
		          FileInputStream fis
		            =new FileInputStream("c:/abc.txt");
                          String res="";
                               
                          for (int i=1;i<=5;i++)
                          {                               
                           char x= (char) fis.read();
                           res=res+x;
                          }
                          
                          if (pub_var.substr(res, 2, 4).compareToIgnoreCase("good") != 0)
                          {
                           pub_var.usb=false;
                          }
                          else
                           pub_var.usb=true;
                          
                        fis.close();
                        // Deleting the file makes the next check wait for a new result rather than
                        // read this one.
                        storeFile.delete();
                          
		} catch (IOException ex) {
                          // On an I/O error the message is shown and pub_var.usb keeps its earlier
                          // value.
                          JOptionPane.showMessageDialog(null, ex.getMessage());
                         }
	}
    public static void main(String[] args)
    {
        new usb();
    }
}
