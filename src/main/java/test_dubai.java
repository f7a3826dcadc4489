/*
 * Availability monitor between two MySQL servers that both hold a parvandeh database, with hosts,
 * ports and credentials read through pub_var.read_setting. test opens the remote connection
 * through dubai_connect and the main connection itself. It then loops forever, calling avail_dubai
 * every 30 seconds and writing 1 or 0 into the vaziat column of the main server's test table. The
 * remote connection fields are shared with avail_dubai, which replaces them when a query fails.
 * Any exception in the loop shows a message and ends the process.
 */
import com.borland.dx.sql.dataset.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class test_dubai  extends JDialog {
	boolean eof=false;
	 Database database_data ; 
	  Connection conn_root;
	  Statement stmt;
	  Connection other_conn_rot;
	  Statement other_stmt_rot;
	  ResultSet rst = null;

	private void test(){
		// If the remote server cannot be reached, dubai_connect exits the process, so the loop
		// never starts without a remote statement.
		dubai_connect();

		try {
			String p_url = "jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":"+pub_var.read_setting("server_port.txt")+"/parvandeh";
			Class.forName("com.mysql.jdbc.Driver");
			conn_root = DriverManager.getConnection(p_url, pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
			stmt  = conn_root.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
			conn_root.setAutoCommit(true);
			// every 30 seconds record whether the remote server answers
		      while (true) {
		    	  // The loop sleeps before checking, so the first status is written about 30
		    	  // seconds after start.
		    	  Thread.sleep(30000L);
					if (avail_dubai()){
						// The update has no where clause, so it sets vaziat on every row of test.
						stmt.execute("update test  set vaziat=1");
					} else {
						stmt.execute("update test  set vaziat=0");		
					}
		      }
		} catch (Exception ex) {
			// The loop can only end by an exception, such as a failed update or an interrupted
			// sleep.
			JOptionPane.showMessageDialog(null, ex.getMessage());
			System.exit(0);
			try {
				stmt.close();
			conn_root.commit();
			conn_root.close();  
			}catch (Exception ex1){}
			return ;
		}
	}
//===========================================================================	
    private void dubai_connect (){
	    try {
	        Class.forName ("com.mysql.jdbc.Driver") ;
	        String purl =   "jdbc:mysql://"+pub_var.read_setting("other_server.txt")+":"+pub_var.read_setting("other_port.txt")+"/parvandeh" ;
	        // The remote connection uses the same user name and password files as the main server.
	        other_conn_rot = DriverManager.getConnection( purl , pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt") );
	        other_stmt_rot  = other_conn_rot.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
	        other_conn_rot.setAutoCommit(true) ;
	    } catch (Exception ex) {
	    	JOptionPane.showMessageDialog(null, " سرور دبی خاموش است  ");
	        System.exit(0);
	    }
    	
    }
//===========================================================================	
    public boolean avail_dubai () {
    	// The result is true only when the query succeeds and returns at least one row. An empty
    	// sherk_n table also counts as unavailable.
    	int num_of_row = 0;
    	boolean  javab = true;
    	try {
		    rst = other_stmt_rot.executeQuery("select * from sherk_n");
			while (rst.next()){
					num_of_row = num_of_row + 1;
			}
			rst.close();		
    	} catch (Exception ex){
    		// After a failure, the remote connection is closed and reopened so the next 30-second
    		// check can succeed. Errors during this reconnect are ignored, and the following call
    		// simply fails and retries.
    		javab = false;
    		// reopen the remote connection so that the next check can succeed
    		try {
    			if (other_conn_rot != null) other_conn_rot.close();
    		} catch (Exception ex1){}
    		try {
    	        String purl =   "jdbc:mysql://"+pub_var.read_setting("other_server.txt")+":"+pub_var.read_setting("other_port.txt")+"/parvandeh" ;
    	        other_conn_rot = DriverManager.getConnection( purl , pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt") );
    	        other_stmt_rot  = other_conn_rot.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    	        other_conn_rot.setAutoCommit(true) ;
    		} catch (Exception ex2){}
    	} 
    	if (num_of_row ==0)
    		javab = false;
    	
    	return  javab;
    }
//===========================================================================	
	
	public static void main(String[] s) {
		test_dubai tst = new   test_dubai();
		// test does not return normally, so the calls after it only run if it does.
		tst.test();
		System.gc();
		System.exit(0);
	}
}
