/*
 * Imports fixed-width sales records from a UTF-16LE text file into the bforosh table, all while
 * the dialog is being constructed. jbInit opens a remote DataStore connection and an empty target
 * data set. It then pulls records through next_line, which shares the reader and the eof flag with
 * it, and cuts each record into columns with substr and normal. Inserted rows are saved and
 * committed once, after the loop.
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
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class read_bforosh extends JDialog

{
	/**
	 * reader is opened by jbInit and consumed by next_line; eof is set only by next_line and ends
	 * the loop in jbInit.
	 */
	InputStreamReader reader;
	String s = "", tmp = "";
	boolean eof = false;
	Database database_data;

	public read_bforosh(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		jbInit();
		pack();
	}

	public read_bforosh()
	{
		// The import runs inside this constructor call, before the dialog could ever be shown.
		this(new Frame(), "read_bforosh", false);
	}

	void query(QueryDataSet qds, String qu)
	{
		qds.setQuery(new QueryDescriptor(database_data, qu, true));
	}

	private void jbInit()
	{
		String DRIVER;
		String data_base_url, psw, user;
		boolean prompt_password = false;

		database_data = new Database();

   	data_base_url = "jdbc:borland:dsremote://"+variables.pub_var.read_setting("server_name.txt")+"/d:/yasee/D1.jds";

		DRIVER = "com.borland.datastore.jdbc.DataStoreDriver";
		user = variables.pub_var.read_setting("server_user_name.txt");

		psw = variables.pub_var.read_setting("server_password.txt");

		QueryDataSet qds = new QueryDataSet();

		Properties p = new Properties();
			p.setProperty("user", user);
			p.setProperty("password", psw);
			p.setProperty("readonly", "false");
			p.setProperty("port", "8080");

		database_data.setConnection(new ConnectionDescriptor(data_base_url, user, psw, prompt_password, DRIVER, p));
		// With auto-commit off, nothing reaches the database until the commit after the loop.
		database_data.setAutoCommit(false);

		// This selects only rows with factno -1, so the data set acts as a target for inserts,
		// which saveChanges writes later.
		query(qds, "select * from bforosh  where factno=-1");
		qds.open();


		try
		{



			new code_pars();
			// The path is relative to the working directory, so the program must start from the
			// folder that holds convert.
			String daftartxt = System.getProperties().getProperty("user.dir").trim() + "/convert/bforosh/bforosh.txt";
			String sx = "";
			InputStream readerx = new FileInputStream(daftartxt);
			reader = new InputStreamReader(readerx, Charset.forName("UTF-16LE"));
			// Drops the first character so record offsets start after it; a UTF-16LE decoder
			// passes a leading byte order mark through as a character.
			reader.read();
			sx = next_line();
			while (!eof)
			{
				System.out.println(substr(sx, 1, 8).trim());
				qds.insertRow(false);

				// A blank number leaves the column unset. Non-numeric text throws
				// NumberFormatException, which the IOException handler does not catch, so the save
				// and commit below are skipped.
				if(substr(sx,1,8).trim().length()!=0 ) qds.setInt("factno", Integer.parseInt(substr(sx,  1 , 8).trim()));
				if(substr(sx,9,8).trim().length()!=0 ) qds.setInt("sanadno", Integer.parseInt(substr(sx,  9 , 8).trim()));
				// Spaces become zeros, so 12 34 56 is stored as 12034056.
				qds.setString("factdate",substr(sx,  17 , 8).replaceAll(" ","0"));

				qds.setString("saheb_hes",normal(substr(sx,  25 , 14)));
				qds.setString("saheb_nam",substr(sx,     39 , 50).trim());
				qds.setString("visit_hes",normal(substr(sx,  89 , 14)));
				qds.setString("visit_nam",substr(sx,     103 , 50).trim());
				qds.setString("kala_hes",normal(substr(sx,  153 , 14)));
				qds.setString("kala_nam",substr(sx,     167 , 50).trim());
				// Blank amounts become 0; any other text must parse as a BigDecimal.
				qds.setBigDecimal("tedad",new BigDecimal(((substr(sx,     217 , 15).trim().length()==0)?"0":substr(sx,     217 , 15).trim())));
				qds.setBigDecimal("fi", new BigDecimal(((substr(sx,     232 , 15).trim().length()==0)?"0":substr(sx,     232 , 15).trim())));
				qds.setBigDecimal("mablagh", new BigDecimal(((substr(sx,     247 , 15).trim().length()==0)?"0":substr(sx,     247 , 15).trim())));

				if(substr(sx,262,5).trim().length()!=0 ) qds.setInt("bon_code", Integer.parseInt(substr(sx,     262 , 5).trim()));
				qds.setString("bon_name",substr(sx,     267 , 50).trim());
				qds.setBigDecimal("haml_shod",new BigDecimal(((substr(sx,     317 , 15).trim().length()==0)?"0":substr(sx,     317 , 15).trim())));
				qds.setBigDecimal("haml_nash",new BigDecimal(((substr(sx,     332 , 15).trim().length()==0)?"0":substr(sx,     332 , 15).trim())));
				qds.setBigDecimal("takhfif",  new BigDecimal(((substr(sx,     347 , 15).trim().length()==0)?"0":substr(sx,     347 , 15).trim())));
				sx = next_line();
			}

			reader.close();


		} catch (IOException e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage());
		}

		// These also run after an IOException, so records read before a file error are still
		// saved.
		qds.saveChanges();
		database_data.commit();
		database_data.closeConnection();
	}

	/**
	 * Fills blank trailing groups of a 14-character code made of 4-character groups at positions
	 * 1, 6 and 11. For example, 1234-    -     becomes 1234-0   -0   and keeps length 14. A blank
	 * first group followed by a filled group is returned unchanged.
	 */
	private String normal(String in)
	{
		String javab=in;
        if(substr(in,1,4).trim().length()==0 && substr(in,6,4).trim().length()==0 && substr(in,11,4).trim().length()==0) javab="0   -0   -0   ";
		if(substr(in,1,4).trim().length()!=0 && substr(in,6,4).trim().length()==0 && substr(in,11,4).trim().length()==0) javab=substr(in,1,4)+"-0   -0   ";
		if(substr(in,1,4).trim().length()!=0 && substr(in,6,4).trim().length()!=0 && substr(in,11,4).trim().length()==0) javab=substr(in,1,9)+"-0   ";
		if(substr(in,1,4).trim().length()!=0 && substr(in,6,4).trim().length()!=0 && substr(in,11,4).trim().length()!=0) javab=in;

		return javab;
	}

		private String norm(String in)
	{
		String javab=in;
		String sal=substr(in,1,2).trim();
		String mah=substr(in,4,2).trim();
		String roz=substr(in,7,2).trim();
		if(sal.length()==1) sal="0"+sal.trim();
		if(mah.length()==1) mah="0"+mah.trim();
		if(roz.length()==1) sal="0"+sal.trim();
		return javab;
	}

	/**
	 * Takes tol characters from the 1-based position beg, so substr(x, 9, 8) gives characters 9 to
	 * 16. It throws StringIndexOutOfBoundsException when the string is shorter than beg + tol - 1.
	 */
	static String substr(String in, int beg, int tol)
	{

		return in.substring(beg - 1, beg + tol - 1);

	}

	// reads one fixed-width record of 370 characters
	String next_line()
	{
		// The end of the stream, even inside a record, sets eof, and that record is not inserted.
		try
		{
			s = "";
			for (int i = 1; i <= 370; i++)
			{
				int c = reader.read();
				if (c == -1) { eof = true; break; }
				s = s + (char) c;
			}

		} catch (IOException e)
		{

			eof = true;
		}

		if (s.trim().length() == 370)
			eof = true;

		return s;

	}

	public static void main(String[] s)
	{
		new read_bforosh();
		System.gc();
		System.exit(0);
	}
}
