/*
 * Copies the rows of a fixed list of accounting tables from a remote DataStore database into a
 * MySQL database, one table after another, and then ends the JVM. Construction does all the work:
 * the constructor calls jbInit, which opens both connections, then for each table points one
 * shared QueryDataSet at a select through the query helper, walks the rows, builds a literal
 * insert per row, executes it on the statement kept in pub_var and commits it at once. Each table
 * has its own try block, so an error stops only that table, is shown in a message box, and the
 * copy moves on.
 */
package brameria;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import date_tools.code_pars;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import variables.pub_var;

/**
 * A dialog subclass whose constructor performs the whole copy; the shown code never makes it
 * visible, and on the normal path jbInit calls System.exit before construction finishes, so the
 * object is only a vehicle for running jbInit.
 */
public class read_sarfasl extends JDialog {
    /**
     * Character source for next_line, which pulls characters from it one at a time.
     */
    InputStreamReader reader;
    /**
     * s holds the block most recently built by next_line and is reset to empty at the start of
     * each call.
     */
    String s = "", tmp = "";
    /**
     * Flag that next_line raises when a read fails with an IOException or when the trimmed block
     * is a full 300 characters long.
     */
    boolean eof = false;
    /**
     * Source database for the copy: configured in jbInit, every select in the copy runs through
     * it, and its connection is closed just before the exit.
     */
    Database database_data_jds;
    Database database_data_my;

    /**
     * Passes owner, title and modality to JDialog and then runs jbInit inside a try. Because
     * jbInit ends with System.exit, pack only runs when jbInit throws before that point; such an
     * exception is printed here and the constructor then returns normally to its caller.
     */
    public read_sarfasl(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception exception) {
            // Only exceptions that escape jbInit land here: driver loading, opening the MySQL
            // connection, creating its statement, setting up the DataStore connection, creating
            // the code_pars instance, or the closes at the end. Errors inside a table's copy are
            // caught within jbInit and shown in message boxes instead.
            exception.printStackTrace();
        }
    }

    /**
     * No-argument form used by main: a fresh Frame as owner, the class name as title, and
     * non-modal.
     */
    public read_sarfasl() {
        this(new Frame(), "read_sarfasl", false);
    }

    /**
     * Points the dataset at a new SQL text on the given database; the true flag asks for the query
     * to run when the dataset is opened, so each caller follows this with open() and first().
     * Every table block closes the dataset before calling this, so the next open() starts from the
     * new query.
     */
    void query(QueryDataSet qds, Database db1, String qu) {
        qds.setQuery(new QueryDescriptor(db1, qu, true));

    }

    /**
     * Runs the copy in this fixed order: hesab, parameters, asnad, daryaft, pardakht, zemanat,
     * forosh, bforosh, kharid, bkharid, kharid_kha, enteghal, moj_bon, bank, cheq, fal_name,
     * goroh_kala, shomareh, template_bon, jary, fal_riz. Each block resets the progress counter,
     * selects from the source, and for each row builds an insert whose numbers go in bare and
     * whose text values go in single quotes, executes it, commits it and advances. At the end both
     * connections are closed and System.exit(0) is called.
     */
    private void jbInit() throws Exception {


// jds<---->my
        Class.forName("com.mysql.jdbc.Driver"); // MySQL data base
        // Opens the MySQL target: host from the server_name.txt setting, port 3306, database
        // acount61, and the same user and password settings that the DataStore connection reuses
        // below. The Class.forName call above loads the MySQL driver class so DriverManager can
        // match this URL. Both the connection and the statement are kept in pub_var fields, so
        // they are shared with any other code in the program that reads those fields.
        pub_var.conn_data = DriverManager.getConnection("jdbc:mysql://"+pub_var.read_setting("server_name.txt")+":3306/acount61", pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"));
        // A single statement object serves every delete and insert below; each call hands it a
        // fresh SQL string.
        pub_var.stmt_data = pub_var.conn_data.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_UPDATABLE);
        // With auto-commit off nothing is made permanent until commit; every execute below is
        // followed at once by commit, so each row is its own transaction and rows committed before
        // an error stay in place.
        pub_var.conn_data.setAutoCommit(false);

        // Remote DataStore URL on the same host name as the MySQL server, with a fixed path to the
        // data file on that machine; the same server_name.txt setting feeds both URLs.
        String data_base_url = "jdbc:borland:dsremote://"+pub_var.read_setting("server_name.txt")+"/d:/data_dir/D1.jds";
        // Handed to the ConnectionDescriptor so no login prompt is shown; the credentials come
        // from the settings instead.
        boolean prompt_password = false;
        // A new Database object for the source, separate from anything in pub_var, so the source
        // connection belongs to this method alone and is closed by it at the end.
        database_data_jds = new Database();

        // Driver class that the ConnectionDescriptor uses for the DataStore URL.
        String DRIVER = "com.borland.datastore.jdbc.DataStoreDriver"; // JDS data base
        // The one dataset that reads every source table in turn; each block closes it, gives it a
        // new query and reopens it, so only one source result is open at a time.
        QueryDataSet qds_jds = new QueryDataSet();
        // Extra connection properties for the DataStore driver: user and password repeat the
        // settings values, readonly is false, and port is set to 8080.
        Properties properties = new Properties();
        properties.setProperty("user", pub_var.read_setting("server_user_name.txt"));
        properties.setProperty("password", pub_var.read_setting("server_password.txt"));
        properties.setProperty("readonly", "false");
        properties.setProperty("port", "8080");

        // Binds the URL, credentials, driver and properties to the Database that every later query
        // in jbInit runs on.
        database_data_jds.setConnection(new ConnectionDescriptor(data_base_url,
                pub_var.read_setting("server_user_name.txt"), pub_var.read_setting("server_password.txt"), prompt_password, DRIVER, properties));

        // Auto-commit is also off on the source side; the shown code only reads from it, so no
        // commit is issued there.
        database_data_jds.setAutoCommit(false);


        // contor counts rows for the console progress lines and is reset to 1 before each table;
        // temp holds the insert text of the current row.
        int contor = 1;
        String temp = "";
        // From here to its catch, one failing row ends the whole hesab copy because the exception
        // leaves the loop; rows inserted before it stay committed.
        try {
            query(qds_jds, database_data_jds, "select * from hesab ");
            // The first open on the shared dataset, which runs the hesab select.
            qds_jds.open();
            qds_jds.first();
            // first() puts the cursor on the first row and next() after each insert moves it on;
            // once next() passes the last row inBounds turns false and the loop ends, and an empty
            // source table produces no inserts.
            while (qds_jds.inBounds()) {
                // Progress line with the running count; the tenth hesab row prints " Hesab = 10".
                System.out.println(" Hesab = " + contor);
                // Copies the hesab row column for column into the MySQL table of the same name.
                // Only name is cleaned: single quotes are dropped, because a quote inside the
                // value would close the SQL literal early, and backslashes and slashes become '-',
                // so a name written Shop'A/B arrives as 'ShopA-B'. Float columns go in through
                // Java's float text, so a mojodi of 12 appears as 12.0.
                temp = "insert into hesab( kol,moin,taf,name,mojodi,vahed,kharid,forosh,adr,tel,fax,sod_zian,goroh,ostan,shahr,for_code,for_name) values( "
                        + qds_jds.getInt("kol")
                        + ","
                        + qds_jds.getInt("moin")
                        + ","
                        + qds_jds.getInt("taf")
                        + ",'"
                        + qds_jds.getString("name").replace("'", "").replace("\\", "-").replace("/", "-")
                        + "',"
                        + qds_jds.getFloat("mojodi")
                        + ",'"
                        + qds_jds.getString("vahed")
                        + "',"
                        + qds_jds.getFloat("kharid")
                        + ","
                        + qds_jds.getFloat("forosh")
                        + ",'"
                        + qds_jds.getString("adr")
                        + "','"
                        + qds_jds.getString("tel")
                        + "','"
                        + qds_jds.getString("fax")
                        + "','"
                        + qds_jds.getString("sod_zian")
                        + "',"
                        + qds_jds.getInt("goroh")
                        + ",'"
                        + qds_jds.getString("ostan")
                        + "','"
                        + qds_jds.getString("shahr")
                        + "',"
                        + qds_jds.getInt("for_code")
                        + ",'"
                        + qds_jds.getString("for_name") + "')";

                // Runs the built text as it stands on the shared MySQL statement; a rejected row
                // throws, skips the commit and next() below, and sends control to the catch.
                pub_var.stmt_data.execute(temp);
                // Committing per row means a later error in this or any other table cannot undo
                // rows already copied.
                pub_var.conn_data.commit();
                // Advancing only after a successful commit keeps the loop at one insert per source
                // row.
                qds_jds.next();
                contor++;
            }

        } catch (Exception e) {
            // Shows the error text in a message box with no parent and then falls through to the
            // next table; the remaining hesab rows are not copied.
            JOptionPane.showMessageDialog(null, e.getMessage());
        }

        contor = 1;
        temp = "";

        try {
            // parameters is emptied in MySQL before copying, so the target ends with only the
            // source rows; apart from shomareh, the other tables are not cleared and receive the
            // rows on top of whatever they already hold.
            pub_var.stmt_data.execute("delete from parameters");
            pub_var.conn_data.commit();

            // Releases the hesab result before the shared dataset is pointed at parameters.
            qds_jds.close();
            // Pointed at the source parameters table; because the dataset was just closed, the
            // open below runs this query.
            query(qds_jds, database_data_jds, "select * from parameters ");
            qds_jds.open();
            qds_jds.first();
            // Same cursor walk as hesab: first(), then next() after each committed insert until
            // the cursor leaves the rows.
            while (qds_jds.inBounds()) {
                System.out.println(" parameters = " + contor);
                // Text settings are quoted, noe_fi and format_forosh go in as bare integers, and
                // the four boolean columns are written through the ternaries as 1 for true and 0
                // for false.
                temp = "insert into parameters(kalaha,asnad_dar,asnad_par,nazd_bank,bank,chk_bar,sandogh,takhfif_kh,takhfif_fo,noe_fi,"
                        + "format_forosh,vasete,avarez,dar_avarez,dar_sod,sodor_sanad,multy_anbar,tolid_sanaty,"
                        + "form_sanad,hazine_hogog,ashkhas,kala_varedat,aval_dore,kol_ha,kala_goshayesh)   values( '"
                        + qds_jds.getString("kalaha")
                        + "','"
                        + qds_jds.getString("asnad_dar")
                        + "','"
                        + qds_jds.getString("asnad_par")
                        + "','"
                        + qds_jds.getString("nazd_bank")
                        + "','"
                        + qds_jds.getString("bank")
                        + "','"
                        + qds_jds.getString("chk_bar")
                        + "','"
                        + qds_jds.getString("sandogh")
                        + "','"
                        + qds_jds.getString("takhfif_kh")
                        + "','"
                        + qds_jds.getString("takhfif_fo")
                        + "',"
                        + qds_jds.getInt("noe_fi")
                        + ","
                        + qds_jds.getInt("format_forosh")
                        + ",'"
                        + qds_jds.getString("vasete")
                        + "','"
                        + qds_jds.getString("avarez")
                        + "','"
                        + qds_jds.getString("dar_avarez")
                        + "','"
                        + qds_jds.getString("dar_sod")
                        + "',"
                        + (qds_jds.getBoolean("sodor_sanad") ? 1 : 0)
                        + ","
                        + (qds_jds.getBoolean("multy_anbar") ? 1 : 0)
                        + ","
                        + (qds_jds.getBoolean("tolid_sanaty") ? 1 : 0)
                        + ","
                        + (qds_jds.getBoolean("form_sanad") ? 1 : 0)
                        + ",'"
                        + qds_jds.getString("hazine_hogog")
                        + "','"
                        + qds_jds.getString("ashkhas")
                        + "','"
                        + qds_jds.getString("kala_varedat")
                        + "','"
                        + qds_jds.getString("aval_dore")
                        + "','"
                        + qds_jds.getString("kol_ha")
                        + "','"
                        + qds_jds.getString("kala_goshayesh") + "')";

                // The delete above is already committed, so an error part way through leaves
                // parameters holding only the rows inserted so far.
                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }


        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }

        contor = 1;
        temp = "";
        // One code_pars instance is reused for every asnad row in both passes below.
        code_pars cp = new code_pars();

        try {
            qds_jds.close();

            // Reads only the highest document number; the single aggregate column has no name, so
            // it is read by index 0.
            query(qds_jds, database_data_jds,"select  max(sanadno)    from asnad   ");
            qds_jds.open();
                long vasat;
                // Integer division: a highest sanadno of 1001 gives 500, so the first pass takes
                // sanadno up to 500 and the second takes 501 to 1001; each row with a non-null
                // sanadno falls in exactly one pass. The int result is widened to long only after
                // dividing.
                vasat = qds_jds.getInt(0) / 2;
                System.out.println(" vasat = " + vasat);

            qds_jds.close();


qds_jds.close();

            // documents are copied in two halves split at half of the highest document number
            query(qds_jds, database_data_jds, "select  sanadno , articlno , tarykh , mab_bes , mab_bed , hesabno ,  lock_snd , tike ,  upd , sharh   from asnad " +
                    " where sanadno<= " + vasat + " order by sanadno");

            // Runs the first-half select, rows ascending by sanadno.
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                // Progress here prints the document number itself rather than the counter, showing
                // how far the pass has reached in sanadno order.
                System.out.println(" asnad = " + qds_jds.getInt("sanadno"));
                // Called with the row's hesabno before the insert text is built, so the
                // pub_var.name_hesab, kol_nam, moin_nam and taf_nam values written below are
                // whatever those fields hold after this call returns for this row.
                cp.standard_check_name(qds_jds.getString("hesabno"));
                // Builds the asnad row: sanadno as an int, articlno as float text (2 becomes 2.0),
                // the two amounts as BigDecimal text, and the four name columns from pub_var
                // rather than the source. tike is not copied as stored: if it has any non-blank
                // character it becomes pub_var.tick followed by a space, otherwise two spaces.
                // sharh gets the same quote and slash cleaning as the hesab name.
                temp = "insert into asnad (" +
                        "sanadno " +
                        ",articlno " +
                        ", tarykh " +
                        ", mab_bes " +
                        ", mab_bed " +
                        ", hesabno " +
                        ", hes_name " +
                        ", kol_name " +
                        ",  moin_name " +
                        ", taf_name " +
                        ", lock_snd " +
                        ", tike " +
                        ", sharh " +
                        ")  values( "+
                        qds_jds.getInt("sanadno")+","+
                        ""+qds_jds.getFloat("articlno")+","+
                        "'"+qds_jds.getString("tarykh")+"',"+
                        ""+qds_jds.getBigDecimal("mab_bes")+","+
                        ""+qds_jds.getBigDecimal("mab_bed")+","+
                        "'"+qds_jds.getString("hesabno")+"',"+
                        "'"+ pub_var.name_hesab +"',"+
                        "'"+ pub_var.kol_nam +"',"+
                        "'"+ pub_var.moin_nam +"',"+
                        "'"+ pub_var.taf_nam +"',"+
                        "'"+qds_jds.getString("lock_snd")+"',"+
                            "'"+ (qds_jds.getString("tike").trim().length() != 0 ? pub_var.tick+" " : "  ") +"',"+
                        "'"+qds_jds.getString("sharh").replace("'", "").replace("\\", "-").replace("/", "-")+"'" +
                        ")";


                // Each document line is committed on its own, so an error mid-pass keeps the lines
                // before it in sanadno order.
                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }


            // Releases the first-half result before the dataset is pointed at the second half.
            qds_jds.close();

            // Strictly greater than vasat, the complement of the first pass's <= test, so no
            // document is read twice and none is skipped between the passes.
            query(qds_jds, database_data_jds, "select  sanadno , articlno , tarykh , mab_bes , mab_bed , hesabno ,  lock_snd , tike ,  upd , sharh   from asnad " +
                    " where sanadno > " + vasat +" order by sanadno");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" asnad = " + qds_jds.getInt("sanadno"));
                // Same per-row call as the first pass; the insert built below is identical to the
                // first pass's.
                cp.standard_check_name(qds_jds.getString("hesabno"));
                temp = "insert into asnad (" +
                        "sanadno " +
                        ",articlno " +
                        ", tarykh " +
                        ", mab_bes " +
                        ", mab_bed " +
                        ", hesabno " +
                        ", hes_name " +
                        ", kol_name " +
                        ",  moin_name " +
                        ", taf_name " +
                        ", lock_snd " +
                        ", tike " +
                        ", sharh " +
                        ")  values( "+
                        qds_jds.getInt("sanadno")+","+
                        ""+qds_jds.getFloat("articlno")+","+
                        "'"+qds_jds.getString("tarykh")+"',"+
                        ""+qds_jds.getBigDecimal("mab_bes")+","+
                        ""+qds_jds.getBigDecimal("mab_bed")+","+
                        "'"+qds_jds.getString("hesabno")+"',"+
                        "'"+ pub_var.name_hesab +"',"+
                        "'"+ pub_var.kol_nam +"',"+
                        "'"+ pub_var.moin_nam +"',"+
                        "'"+ pub_var.taf_nam +"',"+
                        "'"+qds_jds.getString("lock_snd")+"',"+
                        "'"+ (qds_jds.getString("tike").trim().length() != 0 ? pub_var.tick+" " : "  ") +"',"+
                        "'"+qds_jds.getString("sharh").replace("'", "").replace("\\", "-").replace("/", "-")+"'" +
                        ")";


                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }



        } catch (Exception e) {
            // One catch covers both passes, so an error in the first half also skips the whole
            // second half.
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
        contor = 1;
        temp = "";

        try {
            qds_jds.close();

            // Every daryaft value is fetched by column name, so the order of columns in the source
            // table does not matter to the copy.
            query(qds_jds, database_data_jds, "select  *  from  daryaft ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Daryaft= " + contor);
                // Nine integers (the six sanad numbers, factno, vaziat_cod and radif) and the two
                // BigDecimal columns sh_check and mablagh go in bare; every other value is quoted
                // text, and only sharh is cleaned of quotes and slashes. The empty "" pieces add
                // nothing, so a row's text begins like values( 12,0,0,0,0,0,345,'...'.
                temp = "insert into daryaft( sanad_san, sanad_nazd, sanad_bank, sanad_bar, sanad_mar,"
                        + " sanad_kha, factno, factdate, vaziat_cod, vaziat, radif, sader_code, sader_name, "
                        + "sodor,  sarresid, sandogh_code,sandogh_name,daryaft_code,daryaft_name,kharj_code,"
                        + "kharj_name,nazd_code,nazd_name,barg_code,barg_name,bank_code,bank_name,hesab_no,"
                        + "sh_check,name_bank,mablagh,sharh,ostan,shahrestan ,chap ) values( "
                        + qds_jds.getInt("sanad_san")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_nazd")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_bank")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_bar")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_mar")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_kha")
                        + ""
                        + ","
                        + qds_jds.getInt("factno")
                        + ""
                        + ",'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + qds_jds.getInt("vaziat_cod")
                        + ""
                        + ",'"
                        + qds_jds.getString("vaziat")
                        + "'"
                        + ","
                        + qds_jds.getInt("radif")
                        + ""
                        + ",'"
                        + qds_jds.getString("sader_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("sader_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("sodor")
                        + "'"
                        + ",'"
                        + qds_jds.getString("sarresid")
                        + "'"
                        + ",'"
                        + qds_jds.getString("sandogh_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("sandogh_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("daryaft_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("daryaft_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("kharj_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("kharj_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("nazd_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("nazd_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("barg_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("barg_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("hesab_no")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("sh_check")
                        + ""
                        + ",'"
                        + qds_jds.getString("name_bank")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ",'"
                        + qds_jds.getString("sharh").replace("'", "").replace("\\", "-").replace("/", "-")
                        + "'"
                        + ",'"
                        + qds_jds.getString("ostan")
                        + "'"
                        + ",'"
                        + qds_jds.getString("shahrestan")
                        + "'"
                        + ",'"
                        + qds_jds.getString("chap")
                        + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }

        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // pardakht follows the same pattern: close, new select, walk the rows, insert and
            // commit each.
            query(qds_jds, database_data_jds, "select  *  from  pardakht ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" pardakht = " + contor);
                // sanad_san, sanad_bank, vaziat_cod, radif and daste are bare integers, sh_check
                // and mablagh bare BigDecimal text, the rest quoted. sharh is cleaned, while tike
                // and tagir are copied as stored, unlike asnad where tike is replaced.
                temp = "insert into pardakht(sanad_san , sanad_bank , vaziat_cod, vaziat, radif, "
                        + "girandeh_code, girandeh_name, sodor, sarresid, factdate, pardakht_code, "
                        + "pardakht_name, bank_code, bank_name, hesab_no, daste, sh_check, mablagh, "
                        + "sharh, tike, tagir ) values( " + qds_jds.getInt("sanad_san")
                        + "" + "," + qds_jds.getInt("sanad_bank") + ""
                        + "," + qds_jds.getInt("vaziat_cod") + "" + ",'"
                        + qds_jds.getString("vaziat") + "'" + ","
                        + qds_jds.getInt("radif") + "" + ",'"
                        + qds_jds.getString("girandeh_code") + "'" + ",'"
                        + qds_jds.getString("girandeh_name") + "'" + ",'"
                        + qds_jds.getString("sodor") + "'" + ",'"
                        + qds_jds.getString("sarresid") + "'" + ",'"
                        + qds_jds.getString("factdate") + "'" + ",'"
                        + qds_jds.getString("pardakht_code") + "'" + ",'"
                        + qds_jds.getString("pardakht_name") + "'" + ",'"
                        + qds_jds.getString("bank_code") + "'" + ",'"
                        + qds_jds.getString("bank_name") + "'" + ",'"
                        + qds_jds.getString("hesab_no") + "'" + ","
                        + qds_jds.getInt("daste") + "" + ","
                        + qds_jds.getBigDecimal("sh_check") + "" + ","
                        + qds_jds.getBigDecimal("mablagh") + "" + ""
                        + ",'"
                        + qds_jds.getString("sharh").replace("'", "").replace("\\", "-").replace("/", "-") + "'"
                        + ",'"
                        + qds_jds.getString("tike") + "'" + ",'"
                        + qds_jds.getString("tagir") + "')";


                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // zemanat is copied with the same close, select, walk and per-row commit.
            query(qds_jds, database_data_jds, "select  *  from  zemanat ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" zemanat "
                        + contor);
                // The five sanad numbers, radif and vaziat_cod are integers; mablagh through safte
                // and the trailing mab1 are BigDecimal text; sarresid, vaziat, the codes and
                // names, and tarykh1 are quoted.
                temp = "insert into zemanat( sanad_pish, sanad_haz,sanad_tas,sanad_tam,sanad_jar,radif,sarresid,vaziat_cod,vaziat,zem_no,zem_code,"
                        + "zem_name,kala_code,kala_name,bank_code,bank_name,tarkhis_code,tarkhis_name,mablagh,mab_pish,mab_tasv,mab_jarime,karmozd,"
                        + "tambr,safte, tarykh1, mab1 ) values( "
                        + qds_jds.getInt("sanad_pish")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_haz")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_tas")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_tam")
                        + ""
                        + ","
                        + qds_jds.getInt("sanad_jar")
                        + ""
                        + ","
                        + qds_jds.getInt("radif")
                        + ""
                        + ",'"
                        + qds_jds.getString("sarresid")
                        + "'"
                        + ","
                        + qds_jds.getInt("vaziat_cod")
                        + ""
                        + ",'"
                        + qds_jds.getString("vaziat")
                        + "'"
                        + ",'"
                        + qds_jds.getString("zem_no")
                        + "'"
                        + ",'"
                        + qds_jds.getString("zem_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("zem_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("kala_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("kala_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("tarkhis_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("tarkhis_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mab_pish")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mab_tasv")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mab_jarime")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("karmozd")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tambr")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("safte")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tarykh1")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("mab1")
                        + ")";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // forosh is the first of four invoice tables copied one after another with nearly the
            // same column lists.
            query(qds_jds, database_data_jds, "select  *  from  forosh ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" forosh = " + contor);
                // Same columns as bforosh plus three transport columns at the end, which are
                // trimmed and capped: haml_tavasot and barbari longer than 20 characters and
                // maghsad longer than 30 pass through pub_var.substr with start 1 and the cap as
                // length, shorter ones go in trimmed. A 25-character barbari goes through
                // pub_var.substr(..., 1, 20), while a 12-character one is written whole.
                temp = "insert into forosh( factno,ofactno,sanadno, new_san,factdate, saheb_hes, "
                        + "saheb_nam, visit_hes, visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, "
                        + "bon_code, bon_name, haml_shod, haml_nash, cash, dar_avarez, avarez, "
                        + "dar_takhfif, takhfif ,tot_mab, tot_ted,  havale, mohlat, mount_chk, "
                        + "tasv_date,tasv_mab, tasv, noe_factor, party ,haml_tavasot,  barbari, ojrat, maghsad ) values( "
                        + qds_jds.getInt("factno")
                        + ""
                        + ","
                        + qds_jds.getInt("ofactno")
                        + ""
                        + ","
                        + qds_jds.getInt("sanadno")
                        + ""
                        + ","
                        + qds_jds.getInt("new_san")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_nam")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ","
                        + qds_jds.getInt("bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bon_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("haml_shod")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("haml_nash")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("cash")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_avarez")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("avarez")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_mab")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_ted")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("havale")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("mohlat")
                        + "'"
                        + ","
                        + qds_jds.getInt("mount_chk")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv_date")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tasv_mab")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("noe_factor")
                        + "'"
                        + ","
                        + qds_jds.getInt("party")
                        + ""
                        + ","
                        + "'"
                        + (qds_jds.getString("haml_tavasot").trim()
                        .length() > 20 ? pub_var.substr(qds_jds
                        .getString("haml_tavasot").trim(), 1, 20) : qds_jds
                        .getString("haml_tavasot").trim()) + "'"
                        + ","
                        + "'"
                        + (qds_jds.getString("barbari").trim().length() > 20 ? pub_var
                        .substr(qds_jds.getString("barbari").trim(), 1,
                                20) : qds_jds.getString("barbari").trim())
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("ojrat")
                        + ""
                        + ","
                        + "'"
                        + (qds_jds.getString("maghsad").trim().length() > 30 ? pub_var
                        .substr(qds_jds.getString("maghsad").trim(), 1, 30)
                        : qds_jds.getString("maghsad").trim()) + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // bforosh is copied with the same walk and per-row commit as forosh.
            query(qds_jds, database_data_jds, "select  *  from  bforosh ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" bforosh "
                        + contor);
                // Same columns and value order as forosh up to party, without the three transport
                // columns and their trimming; ofactno is included here, while kharid and bkharid
                // have no such column.
                temp = "insert into bforosh( factno,ofactno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, takhfif, tot_mab, tot_ted,  havale, mohlat, mount_chk, tasv_date,tasv_mab, tasv, noe_factor, party ) values( "
                        + qds_jds.getInt("factno")
                        + ""
                        + ","
                        + qds_jds.getInt("ofactno")
                        + ""
                        + ","
                        + qds_jds.getInt("sanadno")
                        + ""
                        + ","
                        + qds_jds.getInt("new_san")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_nam")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ","
                        + qds_jds.getInt("bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bon_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("haml_shod")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("haml_nash")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("cash")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_avarez")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("avarez")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_mab")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_ted")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("havale")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("mohlat")
                        + "'"
                        + ","
                        + qds_jds.getInt("mount_chk")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv_date")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tasv_mab")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("noe_factor")
                        + "'"
                        + ","
                        + qds_jds.getInt("party") + ")";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // kharid is read whole and copied row by row.
            query(qds_jds, database_data_jds, "select  *  from  kharid ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Kharid "
                        + contor);
                // Matches the bforosh insert except that ofactno is absent, so the values start
                // factno, sanadno, new_san.
                temp = "insert into kharid( factno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, takhfif, tot_mab, tot_ted,  havale, mohlat, mount_chk, tasv_date,tasv_mab, tasv, noe_factor, party ) values( "
                        + qds_jds.getInt("factno")
                        + ""
                        + ","
                        + qds_jds.getInt("sanadno")
                        + ""
                        + ","
                        + qds_jds.getInt("new_san")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_nam")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ","
                        + qds_jds.getInt("bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bon_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("haml_shod")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("haml_nash")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("cash")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_avarez")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("avarez")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_mab")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_ted")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("havale")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("mohlat")
                        + "'"
                        + ","
                        + qds_jds.getInt("mount_chk")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv_date")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tasv_mab")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("noe_factor")
                        + "'"
                        + ","
                        + qds_jds.getInt("party") + ")";
                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();
            // bkharid is read whole and copied row by row.
            query(qds_jds, database_data_jds, "select  *  from  bkharid ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" B Kharid = "
                        + contor);
                // The same statement as kharid aimed at the bkharid table; each of the four
                // invoice blocks repeats its own column list, so a column added to one is not
                // added to the others.
                temp = "insert into bkharid( factno,sanadno, new_san,factdate, saheb_hes, saheb_nam, visit_hes, visit_nam, kala_hes, kala_nam, tedad, fi, mablagh, bon_code, bon_name, haml_shod, haml_nash, cash, dar_avarez, avarez, dar_takhfif, takhfif, tot_mab, tot_ted,  havale, mohlat, mount_chk, tasv_date,tasv_mab, tasv, noe_factor, party ) values( "
                        + qds_jds.getInt("factno")
                        + ""
                        + ","
                        + qds_jds.getInt("sanadno")
                        + ""
                        + ","
                        + qds_jds.getInt("new_san")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("visit_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_nam")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ","
                        + qds_jds.getInt("bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bon_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("haml_shod")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("haml_nash")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("cash")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_avarez")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("avarez")
                        + ""
                        + ","
                        + qds_jds.getInt("dar_takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("takhfif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_mab")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_ted")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("havale")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("mohlat")
                        + "'"
                        + ","
                        + qds_jds.getInt("mount_chk")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv_date")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tasv_mab")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("noe_factor")
                        + "'"
                        + ","
                        + qds_jds.getInt("party") + ")";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // kharid_kha is read whole and copied row by row.
            query(qds_jds, database_data_jds, "select  *  from  kharid_kha ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Kharid_kha = "
                        + contor);
                // Mixed-case columns such as Country and City are fetched from the source under
                // the same names. meghdar goes in as quoted text, while arzi, riyal, fi_tarkhis,
                // tarkhis and tedad are bare BigDecimal text; factno, sanadno and bon_code are the
                // only integers.
                temp = "insert into kharid_kha( factno,sanadno,factdate,saheb_hes,saheb_nam,good_hes,good_nam,meghdar,vahed,arzi,noe_arz,riyal,par_date,"
                        + "Country,City,Departure,arrival,be_bandar,fact_no,Contin,fi_tarkhis,tarkhis,seltetor,kala_hes,kala_nam,tedad,bon_code,bon_name ) values( "
                        + qds_jds.getInt("factno")
                        + ""
                        + ","
                        + qds_jds.getInt("sanadno")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("saheb_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("good_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("good_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("meghdar")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("vahed")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("arzi")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("noe_arz")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("riyal")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("par_date")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("Country")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("City")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("Departure")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("arrival")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("be_bandar")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("fact_no")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("Contin")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("fi_tarkhis")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tarkhis")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("seltetor")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_nam")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getInt("bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bon_name") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // enteghal is read whole and copied row by row.
            query(qds_jds, database_data_jds, "select  *  from  enteghal ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Enteghal =  "
                        + contor);
                // The az_ and be_ groups each carry an account code, a name, an integer bon code
                // and a bon name. tik, tasv and hes_bon are quoted; sanad_kala, sanad_hazine, both
                // bon codes and san_bon are bare integers; the eight amounts from mab_hazine to
                // kharj go in as BigDecimal text.
                temp = "insert into enteghal( factno,factdate,sanad_kala,tik,sanad_hazine,mab_hazine,az_hes,az_nam,az_bon_code,az_bon_name,"
                        + "be_hes,be_nam,be_bon_code,be_bon_name,tedad,fi,mablagh,tot_ted,tot_mab,tasv,hes_bon,paskeraye,kharj,san_bon ) values( "
                        + qds_jds.getInt("factno")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("factdate")
                        + "'"
                        + ","
                        + qds_jds.getInt("sanad_kala")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tik")
                        + "'"
                        + ","
                        + qds_jds.getInt("sanad_hazine")
                        + ""
                        + ","

                        + qds_jds.getBigDecimal("mab_hazine")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("az_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("az_nam")
                        + "'"
                        + ","
                        + qds_jds.getInt("az_bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("az_bon_name")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("be_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("be_nam")
                        + "'"
                        + ","
                        + qds_jds.getInt("be_bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("be_bon_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("mablagh")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_ted")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("tot_mab")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("tasv")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("hes_bon")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("paskeraye")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("kharj")
                        + ""
                        + ","
                        + qds_jds.getInt("san_bon") + ")";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // moj_bon has six columns: kala_hes and kala_name quoted, bon_code an integer,
            // bon_name quoted, tedad and fi as BigDecimal text.
            query(qds_jds, database_data_jds, "select  *  from  moj_bon ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Moj_bon =  "
                        + contor);
                temp = "insert into moj_bon(  kala_hes,kala_name,bon_code,bon_name,tedad,fi ) values( '"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ",'"
                        + qds_jds.getString("kala_name")
                        + "'"
                        + ","
                        + qds_jds.getInt("bon_code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bon_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi") + ")";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // Two-column copy: a source row with code 7 and name North yields insert into bank(
            // code,name ) values( 7,'North').
            query(qds_jds, database_data_jds, "select  *  from  bank ");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Bank =  "
                        + contor);
                temp = "insert into bank(  code,name ) values( "
                        + qds_jds.getInt("code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("name") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // radif is an integer, current_no, last_no and first_no go in as bare BigDecimal text,
            // and bank_nam, hesab_no and bank_cod are quoted.
            query(qds_jds, database_data_jds, "select  *  from  cheq");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Cheq =  "
                        + contor);
                temp = "insert into cheq( radif,current_no,last_no,first_no,bank_nam,hesab_no,bank_cod"
                        + "  ) values( "
                        + qds_jds.getInt("radif")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("current_no")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("last_no")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("first_no")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("bank_nam")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("hesab_no")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("bank_cod") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // Same integer code and quoted name pattern as bank.
            query(qds_jds, database_data_jds, "select  *  from  fal_name");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Fal_name = "
                        + contor);
                temp = "insert into fal_name( code , name  ) values( "
                        + qds_jds.getInt("code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("name") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // Same integer code and quoted name pattern as bank and fal_name.
            query(qds_jds, database_data_jds, "select  *  from  goroh_kala");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Goroh_kala =  "
                        + contor);
                temp = "insert into goroh_kala( code , name  ) values( "
                        + qds_jds.getInt("code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("name") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";

        try {
            // shomareh is emptied in MySQL first, as parameters was, so its rows are replaced
            // rather than added to.
            pub_var.stmt_data.execute("delete from shomareh");
            pub_var.conn_data.commit();
            qds_jds.close();
            query(qds_jds, database_data_jds, "select  *  from  shomareh");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Shomareh = "
                        + contor);
                // Every column except ashkhas is a bare integer; ashkhas is the one quoted text
                // value.
                temp = "insert into shomareh( sanadno,zemanat,forosh,bforosh,kharid,bkharid,"
                        + "ashkhas,kala,daryafti,pardakhti,enteghal,tolid,kharid_kha  ) values( "
                        + qds_jds.getInt("sanadno")
                        + ""
                        + ","
                        + qds_jds.getInt("zemanat")
                        + ""
                        + ","
                        + qds_jds.getInt("forosh")
                        + ""
                        + ","
                        + qds_jds.getInt("bforosh")
                        + ""
                        + ","
                        + qds_jds.getInt("kharid")
                        + ""
                        + ","
                        + qds_jds.getInt("bkharid")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("ashkhas")
                        + "'"
                        + ","
                        + qds_jds.getInt("kala")
                        + ""
                        + ","
                        + qds_jds.getInt("daryafti")
                        + ""
                        + ","
                        + qds_jds.getInt("pardakhti")
                        + ""
                        + ","
                        + qds_jds.getInt("enteghal")
                        + ""
                        + ","
                        + qds_jds.getInt("tolid")
                        + ""
                        + ","
                        + qds_jds.getInt("kharid_kha") + ")";

                // Because the delete above is already committed, an error part way through leaves
                // shomareh with only the rows copied so far.
                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // Same integer code and quoted name pattern as bank.
            query(qds_jds, database_data_jds, "select  *  from  template_bon");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Template_bon =  "
                        + contor);
                temp = "insert into template_bon( code , name  ) values( "
                        + qds_jds.getInt("code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("name") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // All twelve jary values are quoted text; no column here is written as a number.
            query(qds_jds, database_data_jds, "select  *  from  jary");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Jary =  "
                        + contor);
                temp = "insert into jary( noe,bank,saheb_nam,sh_hesab,shobe_cod,shobe_nam,tel,adr,nazd_code,nazd_name,bank_code,bank_name"
                        + "  ) values( '"
                        + qds_jds.getString("noe")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank")
                        + "'"
                        + ",'"
                        + qds_jds.getString("saheb_nam")
                        + "'"
                        + ",'"
                        + qds_jds.getString("sh_hesab")
                        + "'"
                        + ",'"
                        + qds_jds.getString("shobe_cod")
                        + "'"
                        + ",'"
                        + qds_jds.getString("shobe_nam")
                        + "'"
                        + ",'"
                        + qds_jds.getString("tel")
                        + "'"
                        + ",'"
                        + qds_jds.getString("adr")
                        + "'"
                        + ",'"
                        + qds_jds.getString("nazd_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("nazd_name")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank_code")
                        + "'"
                        + ",'"
                        + qds_jds.getString("bank_name") + "')";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }
        contor = 1;
        temp = "";
        try {
            qds_jds.close();

            // code is an integer, kala_hes and kala_name are quoted, and tedad and fi go in as
            // BigDecimal text.
            query(qds_jds, database_data_jds, "select  *  from  fal_riz");
            qds_jds.open();
            qds_jds.first();
            while (qds_jds.inBounds()) {
                System.out.println(" Fal_riz = "
                        + contor);
                temp = "insert into fal_riz( code , kala_hes, kala_name, tedad,  fi  ) values( "
                        + qds_jds.getInt("code")
                        + ""
                        + ","
                        + "'"
                        + qds_jds.getString("kala_hes")
                        + "'"
                        + ","
                        + "'"
                        + qds_jds.getString("kala_name")
                        + "'"
                        + ","
                        + qds_jds.getBigDecimal("tedad")
                        + ""
                        + ","
                        + qds_jds.getBigDecimal("fi") + ")";

                pub_var.stmt_data.execute(temp);
                pub_var.conn_data.commit();
                qds_jds.next();
                contor++;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());

        }

        // Reached after the last table however the table blocks ended, since each catch handles
        // its own error; every inserted row has already been committed by this point.
        pub_var.conn_data.close();
        // Closes the source connection that the shared dataset ran all its queries on.
        database_data_jds.closeConnection();
        // Ends the JVM here, so control never returns to the constructor, pack is not called, and
        // the lines after new read_sarfasl() in main do not run on this path.
        System.exit(0);


    }

    /**
     * Cuts tol characters starting at the 1-based position beg: substr("abcdef", 2, 3) calls
     * substring(1, 4) and returns "bcd". beg must be at least 1 and beg - 1 + tol no more than the
     * length, or substring throws StringIndexOutOfBoundsException.
     */
    static String substr(String in, int beg, int tol) {

        return (in.substring(beg - 1, beg - 1 + tol));
    }

    /**
     * Reads a fixed-width block of 300 characters from reader into s and returns it.
     */
    String next_line() {
        try {
            s = "";
            // Each read() yields one character code as an int, which is cast to char and appended;
            // without an exception s grows by exactly 300 characters per call.
            for (int i = 1; i <= 300; i++)
                s += (char) reader.read();
        } catch (IOException except) {
            // On an IOException the loop stops early, s keeps whatever was read before it, and eof
            // is set.
            eof = true;
        }


        if (s.trim().length() == 300) eof = true;
        return s;
    }

    /**
     * Entry point: constructing the dialog runs the whole copy, and jbInit exits the JVM once it
     * completes.
     */
    public static void main(String[] args) {
        new read_sarfasl();
        // These two lines run only when the constructor returns, which happens when jbInit threw
        // before reaching its own exit; the process then ends with status 0 here as well.
        System.gc();
        System.exit(0);

    }
}
