/*
 * Imports fixed-width receipt records from a UTF-16LE file into the daryaft table while the dialog
 * is constructed. jbInit connects to a remote DataStore, opens an empty target data set and reads
 * 750-character records through next_line, which shares the reader and the eof flag. Each record
 * is cut into integers, account codes, names, amounts and a status label. The rows are saved and
 * committed in one step after the loop. Any exception out of jbInit is caught and printed by the
 * constructor.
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

public class read_dar extends JDialog

{
	InputStreamReader reader;
	String s = "", tmp = "";
	boolean eof = false;
	Database database_data;

	public read_dar(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

			jbInit();
			pack();
		} catch (Exception ex)
		{
			// If jbInit throws here, for example a NumberFormatException from an integer field,
			// its saveChanges and commit are never reached.
			ex.printStackTrace();
		}
	}

	public read_dar()
	{
		this(new Frame(), "read_dar", false);
	}

	void query(QueryDataSet qds, String qu)
	{
		qds.setQuery(new QueryDescriptor(database_data, qu, true));
	}

	private void jbInit() throws Exception
	{
		String DRIVER;
		// et and te are reused for each record and reset before every parse.
		int et = 0;
		BigDecimal te = new BigDecimal("0");
		String data_base_url, psw, user;
		boolean prompt_password = false;

		database_data = new Database();

		data_base_url="jdbc:borland:dsremote://"+variables.pub_var.read_setting("server_name.txt")+"/d:/glory/D2.jds";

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
		// Auto-commit is off, so inserted rows stay uncommitted until the commit after the loop.
		database_data.setAutoCommit(false);

		// Selects only rows with radif -1, so the data set is used as a target for new rows.
		query(qds, "select * from daryaft  where radif=-1");
		qds.open();


		try
		{



			new code_pars();
			// The input path is fixed and absolute, unlike the other imports, which read from the
			// working directory.
			String daftartxt = "e:/data/star/19/dar.txt";
			String sx = "";
			InputStream readerx = new FileInputStream(daftartxt);
			reader = new InputStreamReader(readerx, Charset.forName("UTF-16LE"));
			// Skips one leading character, which a UTF-16LE decoder would otherwise return as a
			// byte order mark.
			reader.read();

			sx = next_line();
			while (!eof)
			{
				// Prints each record's radif field to the console as progress output.
				System.out.println(substr(sx,38,6).trim());
				qds.insertRow(false);
				// Blank integer fields are left unset, while non-numeric text throws and ends the
				// import.
				if(substr(sx,  1 , 6).trim().length()!=0 ) qds.setInt("sanad_san", Integer.parseInt(substr(sx,  1 , 6).trim()));
				if(substr(sx,  7 , 6).trim().length()!=0 ) qds.setInt("sanad_nazd", Integer.parseInt(substr(sx,  7 , 6).trim()));
				if(substr(sx,  13 , 6).trim().length()!=0 ) qds.setInt("sanad_bank", Integer.parseInt(substr(sx,  13 , 6).trim()));
				if(substr(sx,  19 , 6).trim().length()!=0 ) qds.setInt("sanad_bar", Integer.parseInt(substr(sx,  19 , 6).trim()));
				if(substr(sx,  25 , 6).trim().length()!=0 ) qds.setInt("sanad_mar", Integer.parseInt(substr(sx,  25 , 6).trim()));

				// sanad_kha is always written: blank or unparsable text becomes 0 instead of
				// throwing.
				et = 0; if(substr(sx,  31 , 6).trim().length()!=0 ) {try{et = Integer.parseInt(substr(sx,  31 , 6).trim());}catch (Exception f){et = 0;}} qds.setInt("sanad_kha",et);

				if(substr(sx,  37 , 1).trim().length()!=0 ) qds.setInt("vaziat_cod", Integer.parseInt(substr(sx,  37 , 1).trim()));
				// Status digits 1 to 7 pick a fixed label for vaziat. Any other digit stores only
				// vaziat_cod, and a non-digit character throws NumberFormatException.
				if(substr(sx,  37 , 1).trim().length()!=0 ) switch(Integer.parseInt(substr(sx,  37 , 1).trim())) {
																	case 1:qds.setString("vaziat","ثبت/سندنخورده");
																		break;
																	case 2:qds.setString("vaziat","در صندوق");
																		break;
																	case 3:qds.setString("vaziat","نزد بانک");
																		break;
																	case 4:qds.setString("vaziat","وصول شد");
																		break;
																	case 5:qds.setString("vaziat","برگشتی");
																		break;
																	case 6:qds.setString("vaziat","مرجوع چک");
																		break;
																	case 7:qds.setString("vaziat","خرج شده");
																		break;
																	}

				if(substr(sx,  38 , 6).trim().length()!=0 ) qds.setInt("radif", Integer.parseInt(substr(sx,  38 , 6).trim()));
				// If the last group, characters 11 to 14 of the 14-character code, is blank, the
				// first 10 characters plus 0 and three spaces are stored. For example, 1234-5678-
				// becomes 1234-5678-0   .
				qds.setString("sader_code",(substr(substr(sx,  44 , 14),11,4).trim().length()==0)?substr(sx,  44 , 10)+"0   ":substr(sx,  44 , 14));
				qds.setString("sader_name",substr(sx,  58 , 50).trim());
				// Both 8-character date fields are stored untrimmed and unchanged.
				qds.setString("sodor",substr(sx,  108 , 8));
				qds.setString("sarresid",substr(sx,  116 , 8));
				qds.setString("daryaft_code",(substr(substr(sx,  124 , 14),11,4).trim().length()==0)?substr(sx,  124 , 10)+"0   ":substr(sx,  124 , 14));
				qds.setString("daryaft_name",substr(sx,  138 , 50).trim());
				qds.setString("kharj_code",(substr(substr(sx,  188 , 14),11,4).trim().length()==0)?substr(sx,  188 , 10)+"0   ":substr(sx,  188 , 14));
				qds.setString("kharj_name",substr(sx,  202 , 50).trim());
				qds.setString("nazd_code",(substr(substr(sx,  252 , 14),11,4).trim().length()==0)?substr(sx,  252 , 10)+"0   ":substr(sx,  252 , 14));
				qds.setString("nazd_name",substr(sx,  266 , 50).trim());
				qds.setString("barg_code",(substr(substr(sx,  316 , 14),11,4).trim().length()==0)?substr(sx,  316 , 10)+"0   ":substr(sx,  316 , 14));
				qds.setString("barg_name",substr(sx,  330 , 50).trim());
				qds.setString("bank_code",(substr(substr(sx,  380 , 14),11,4).trim().length()==0)?substr(sx,  380 , 10)+"0   ":substr(sx,  380 , 14));
				qds.setString("bank_name",substr(sx,  394 , 50).trim());
				qds.setString("hesab_no",substr(sx,444,40).trim());
				// te is declared outside the loop and is reset to 0 before each field. An
				// unparsable value falls back to 0.
				te = new BigDecimal("0"); if(substr(sx,484,15).trim().length()!=0 )  { try {te = new BigDecimal(substr(sx,484,15).trim()); }catch (Exception f){te=new BigDecimal("0");} }
				qds.setBigDecimal("sh_check",(te.toString().trim().length()==0)?new BigDecimal("0"):te);
				qds.setString("name_bank",substr(sx,499,30).trim());
				te = new BigDecimal("0"); if(substr(sx,529,15).trim().length()!=0) {try {te = new BigDecimal(substr(sx,529,15).trim());}catch (Exception f){te=new BigDecimal("0");}}
				qds.setBigDecimal("mablagh",(te.toString().trim().length()==0)?new BigDecimal("0"):te);
				qds.setString("sharh",substr(sx,544,100).trim());
				qds.setString("ostan",substr(sx,644,30).trim());
				qds.setString("shahrestan",substr(sx,674,30).trim());
				// Reads the next record; the loop stops as soon as next_line sets eof.
				sx = next_line();
			}

			reader.close();


		} catch (IOException e)
		{
			// Any IOException shows this fixed message, whatever its cause, and the save and
			// commit below still run.
			JOptionPane.showMessageDialog(this, "File daftar.txt missing");
		}

		qds.saveChanges();
		database_data.commit();
		database_data.closeConnection();
	}

	/**
	 * Extracts tol characters from 1-based position beg. For example, substr(x, 484, 15) covers
	 * characters 484 to 498. It throws StringIndexOutOfBoundsException on a record shorter than
	 * that range.
	 */
	static String substr(String in, int beg, int tol)
	{

		return in.substring(beg - 1, beg + tol - 1);

	}

	// reads one fixed-width record of 750 characters
	String next_line()
	{
		// The end of the stream, even inside a record, sets eof, and that record is not inserted.
		try
		{
			s = "";
			for (int i = 1; i <= 750; i++)
			{
				int c = reader.read();
				if (c == -1) { eof = true; break; }
				s = s + (char) c;
			}

		} catch (IOException e)
		{

			eof = true;
		}

		if (s.trim().length() == 750)
			eof = true;

		return s;

	}

	/**
	 * Runs the import by constructing the dialog and then exits the JVM.
	 */
	public static void main(String[] s)
	{
		new read_dar();
		System.gc();
		System.exit(0);
	}

}
