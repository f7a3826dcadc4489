/*
 * Keeps the column vaziat of the MySQL table test set to whether a second host answers on port 80.
 * The code connects to the parvandeh database on the host named in server_name.txt. Every two
 * seconds it probes the host named in other_server.txt and writes 1 if it answers or 0 if not.
 * When an update fails, it closes the database connection and connects again. The text field shows
 * each step, and closing the window copies that text into pub_var.rcvd.
 */
package first;

import com.borland.dx.sql.dataset.Database;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import variables.pub_var;

/**
 * Starts dubai() on its own thread from the constructor, so the constructor returns and the
 * dialog can be shown; the polling ends when the dialog is closed.
 */
public class Dubai_test extends JDialog 
{
	boolean eof = false;
	Database database_data;

	Connection conn_root;
        Statement stmt;
	Connection other_conn_rot;
	Statement other_stmt_rot;
   ResultSet rst = null;

	JPanel panel1 = new JPanel();

	JTextField rcvd_field = new JTextField(" ");
	JDialog inee = this;
	String titr="";
	public Dubai_test(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		titr=title;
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
      // Runs on its own thread, so the constructing thread (the event thread too) goes on.
      new Thread(this::dubai).start();
	}

	private void jbInit() throws Exception
	{
		// Cleared on open, so pub_var.rcvd only holds what exit_proc stores at close.
		pub_var.rcvd = "";
		panel1.setLayout(new XYLayout(400, 100));
		panel1.setBackground(pub_var.tosi);
		rcvd_field.setBackground(Color.white);
		rcvd_field.setFont(pub_var.adad25);
		rcvd_field.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		panel1.add(rcvd_field, new XYConstraints(91, 20, 130, -1));
		getContentPane().add(panel1, BorderLayout.CENTER);
	}
   // polls the remote host and writes its state into the database while the dialog is open
   private void dubai()
    {
                rcvd_field.setText("Connect "+pub_var.read_setting("server_name.txt"));
                // The result is not checked. If connecting fails, the next update throws, and the
                // catch around it connects again.
                pasdaran_connect();
                // Retries every 100 ms until a socket to the remote host opens or the dialog closes.
                while(isDisplayable() && !dubai_connect())
                 {
                  rcvd_field.setText("Sleep 100 Ms");
                  try{
                       Thread.sleep(100);
                      }catch(Exception ep){}
                 }
                while(isDisplayable())
                {
                  try{
                       rcvd_field.setText("Sleep 2000 Ms");
                       Thread.sleep(2000);
                      }catch(Exception ep){}
                  rcvd_field.setText("Ping Dubai");
                  if(dubai_connect())
                   {
                    try{rcvd_field.setText("Duabi On : Set vaziat = 1");
                        // The update has no WHERE clause, so it sets every row of test.
                        stmt.execute("update  test  set vaziat=1");
                       }catch(Exception ex)
                        {
                            // Errors from closing or committing are ignored, so reconnecting goes
                            // ahead either way.
                            try
                             {
                              stmt.close();
                              conn_root.commit();
                              conn_root.close();
                             }catch(Exception exP1){}
                          rcvd_field.setText("Primary Fail : Connect "+pub_var.read_setting("server_name.txt"));
                          pasdaran_connect();
                        }
                   }
                  else
                   {
                  try{rcvd_field.setText("Duabai Is Off : vaziat = 0");
                      stmt.execute("update test  set vaziat=0");
                     }catch(Exception ex)
                    {
                            try
                             {
                              stmt.close();
                              conn_root.commit();
                              conn_root.close();
                             }catch(Exception exP2){}
                      rcvd_field.setText("Primary Fail : Connect "+pub_var.read_setting("server_name.txt"));
		      pasdaran_connect();
                     }
                    // Errors from closing the second connection are ignored.
                    try
                    {other_stmt_rot.close();
                     other_conn_rot.close();
                    }catch(Exception ex)
                    {}
                    // After a miss, blocks until the host answers again (or the dialog closes), so
                    // no further 0 is written until then.
                    while(isDisplayable() && !dubai_connect())
                    {
                       try{
                            Thread.sleep(100);
                          }catch(Exception exp){}
                    }
                   }
                 }
    }


	/**
	 * Takes tol characters starting at the 1-based position beg: substr("abcdef", 2, 3) gives
	 * "bcd".
	 */
	static String substr(String in, int beg, int tol)
	{
		return (in.substring(beg - 1, (beg + tol - 1)));
	}
   @Override
   protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    switch (e.getID())
      {
        case WindowEvent.WINDOW_OPENED:
             rcvd_field.requestFocus(true);
             break;
        // exit_proc disposes the dialog, which makes isDisplayable false, so the polling loops in
        // dubai stop.
        case  WindowEvent.WINDOW_CLOSING:
             exit_proc();
             break;
      }
  }

	public void exit_proc()
	{
   pub_var.rcvd = rcvd_field.getText();
		getContentPane().removeAll();
		dispose();
		System.gc();
	}
   private boolean pasdaran_connect()
   {
      boolean javab=false;
      try
      	{
	        // The host comes from server_name.txt, with port 3306 and database parvandeh. The user
	        // name and password come from their own settings files.
	        String p_url ="jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":3306/parvandeh";
                Class.forName("com.mysql.jdbc.Driver");
                conn_root=DriverManager.getConnection(p_url,pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
                stmt=conn_root.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
                // With auto-commit on, each update is stored as soon as it runs.
                conn_root.setAutoCommit(true);
                javab=true;
	}
      catch (Exception ex)
       {
 	 JOptionPane.showMessageDialog(null, " Can not connect to this Server = " + ex.getMessage());
         javab=false;
	}
      return javab;

   }
   private boolean dubai_connect()
   {
    boolean javab;
    try
    {
      // The Socket constructor either connects or throws, so any exception here, such as an
      // unknown host or a refused connection, counts as the host being down.
      Socket s=new Socket(pub_var.read_setting("other_server.txt"),80);
      if(s.isConnected())
         javab=true;
      else
         javab=false;
      try
      {
        // The socket is only a reachability probe, so it is closed right away.
        s.close();
      }
      catch(Exception ec)
      {}
    }
    catch(Exception ex)
    {javab=false;}
     return javab;
   }

}
