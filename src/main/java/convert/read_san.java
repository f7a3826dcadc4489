/*
 * Imports a fixed-width text file of accounting records into the asnad table of a remote DataStore
 * database, doing all the work while the dialog is being constructed. jbInit opens a JDBC
 * connection kept in pub_var and a Database descriptor, then opens a QueryDataSet on asnad as the
 * target for inserts. next_line fills the shared field s with one 200-character record and sets
 * the eof flag that ends the loop. Each record is cut into columns by substr, the account names
 * are looked up through code_pars, and all inserted rows are saved and committed at the end.
 */
package convert;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

public class read_san extends JDialog {
	InputStreamReader reader;
	String s = "";
	String tmp = "";
	boolean eof = false;
	Database database_data;

	public read_san(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}

	public read_san() {
		this(new Frame(), "read_san", false);
	}

	void query(QueryDataSet qds, String qu) {
		qds.setQuery(new QueryDescriptor(database_data, qu, true));
	}

	private void jbInit() throws Exception {
		// The server name comes from a settings file, while the port is passed separately through
		// the connection properties.
		String data_base_url = "jdbc:borland:dsremote://"+pub_var.read_setting("server_name.txt")+"/d:/glory/D2.jds";
		boolean prompt_password = false;
		database_data = new Database();
		String DRIVER = "com.borland.datastore.jdbc.DataStoreDriver";
		QueryDataSet qds = new QueryDataSet();
		Properties pro = new Properties();
		pro.setProperty("user", pub_var.read_setting("server_user_name.txt"));
		pro.setProperty("password", pub_var.read_setting("server_password.txt"));
		pro.setProperty("readonly", "false");
		pro.setProperty("port", "8080");
		Class.forName(DRIVER);
		pub_var.conn_data = DriverManager.getConnection(data_base_url, pro);
		pub_var.stmt_data = pub_var.conn_data.createStatement(
	    ResultSet.TYPE_SCROLL_INSENSITIVE,
	    ResultSet.CONCUR_UPDATABLE);
		database_data.setConnection(new ConnectionDescriptor(
				data_base_url, pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"), prompt_password, DRIVER, pro));
		// Only rows with sanadno -1 are selected, and the dataset is used to insert rows, which
		// reach asnad when saveChanges runs.
		query(qds, "select * from asnad where sanadno=-1");
    qds.open();

		try {
			code_pars cp = new code_pars();
			String daftartxt = "e:/data/star/19/asnad.txt";
			String sx = "";
			int sn = 0;
			InputStream readerx = new FileInputStream(daftartxt);
			reader = new InputStreamReader(
				readerx, Charset.forName("UTF-16LE"));
			// skip the byte order mark
			reader.read();
			// The first record is read before the loop, and the next one is read at the end of
			// each pass, so a record is only inserted while eof is still false after reading it.
			sx = next_line();
			while (!eof) {
			  qds.insertRow(false);
		    // The positions are 1-based. For example, sanadno is in columns 1-5, mab_bes in 19-31
		    // and sharh in 59-158. A number that fails to parse throws past the IOException catch,
		    // so saveChanges is never reached.
		    qds.setInt("sanadno", Integer.parseInt(substr(sx, 1, 5).trim()));
		    qds.setFloat("articlno", Float.parseFloat(substr(sx, 6, 5).trim()));
				qds.setString("tarykh", substr(sx, 11, 8));
				qds.setBigDecimal("mab_bes", new BigDecimal(substr(sx, 19, 13).trim()));
				qds.setBigDecimal("mab_bed", new BigDecimal(substr(sx, 32, 13).trim()));
				qds.setString("hesabno", substr(sx, 45, 14));
			  qds.setString("sharh", substr(sx, 59, 100).trim());
				tmp = qds.getString("hesabno");
				// The names set below are read back from pub_var after this lookup on the account
				// number.
				cp.standard_check_name(tmp);
				qds.setString("hes_name", pub_var.name_hesab);
				qds.setString("kol_name", pub_var.kol_nam);
				qds.setString("moin_name", pub_var.moin_nam);
				qds.setString("taf_name", pub_var.taf_nam);
				qds.setString("user_nam", "System");
				// sn starts at 0, so the first record's number is printed, and after that only
				// changes of number are printed.
				if (sn != qds.getInt("sanadno")) {
					sn = qds.getInt("sanadno");
					System.out.println(qds.getInt("sanadno"));
				}
			  sx = next_line();
			}
      reader.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "File daftar.txt missing");
		}
    // The dataset's changes are saved and committed through database_data before the separate JDBC
    // connection is committed and closed.
    qds.saveChanges();
		database_data.commit();
    database_data.closeConnection();
		pub_var.conn_data.commit();
		pub_var.conn_data.close();

	}

	/**
	 * This converts a 1-based start and a length into substring bounds. For example, substr(sx,
	 * 19, 13) is sx.substring(18, 31). It throws if the record is shorter.
	 */
	static String substr(String in, int beg, int tol) {
		return in.substring(beg - 1, beg + tol - 1);
	}

	// reads one fixed-width record of 200 characters
	String next_line() {
		try {
      s = "";
			for (int i = 1; i <= 200; i++) {
				int c = reader.read();
				if (c == -1) {
					eof = true;
					break;
				}
				s += (char) c;
			}
		} catch (IOException e) {
			// A read failure is treated the same as end of stream.
			eof = true;
    }
		// Reaching end of stream, or a record whose 200 characters have no whitespace at either
		// end, stops the loop, and that record is not inserted.
		if (s.trim().length() == 200)
			eof = true;
		return s;
	}

	public static void main(String[] s) {
		// The constructor performs the whole import, then the process exits.
		new read_san();
		System.gc();
		System.exit(0);
	}
}
