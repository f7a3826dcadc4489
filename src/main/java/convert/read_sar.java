/*
 * Connects to a MySQL database named in settings files and deletes the rows with code 1 from
 * parvandeh.sherk_nam, all during construction. The connection and statement are stored in
 * pub_var. main runs this once and exits.
 */
package convert;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Frame;
import java.io.InputStreamReader;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_sar extends JDialog {
	InputStreamReader reader;
	String s = "";
	String tmp = "";
	boolean eof = false;
	Database database_data;

	public read_sar(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public read_sar() {
		this(new Frame(), "read_sar", false);
	}

	void query(QueryDataSet qds, String qu) {
		qds.setQuery(new QueryDescriptor(database_data, qu, true));
	}

	private void jbInit() throws Exception {
	  try {
			// The driver class comes from pub_var, and the URL built here is also kept there in
			// parvande_url.
			Class.forName(pub_var.DRIVER);
			pub_var.parvande_url =
				"jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":3306/acount2";
			pub_var.conn_root = DriverManager.getConnection(pub_var.parvande_url,
				pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
			pub_var.stmt_root = pub_var.conn_root.createStatement(
		    ResultSet.TYPE_FORWARD_ONLY,
		    ResultSet.CONCUR_UPDATABLE);
			// With auto-commit off, the delete only takes effect at the explicit commit that
			// follows.
			pub_var.conn_root.setAutoCommit(false);
			pub_var.stmt_root.execute("delete from  parvandeh.sherk_nam  where code=1");
			pub_var.conn_root.commit();
		} catch (Exception ex) {
			// Because failures are handled here by closing pub_var connections and exiting, the
			// constructor's own catch does not see these exceptions.
			JOptionPane.showMessageDialog(null, ex.getMessage());
			pub_var.close_all();
			System.exit(0);
		}
  }

	public static void main(String[] s) {
		new read_sar();
		System.gc();
		System.exit(0);
	}
}
