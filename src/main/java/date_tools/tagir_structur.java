/*
 * Converts stored date-like columns across many tables from eight to ten characters. The
 * constructor sends a fixed list of MySQL ALTER TABLE ... CHANGE COLUMN statements through the
 * shared statement pub_var.stmt_data to retype each column. After that, UPDATE statements put '14'
 * in front of every value whose trimmed length is eight. Each column is retyped before it is
 * updated, so the ten-character result has room. Success and failure are reported only through
 * message dialogs.
 */
package date_tools;

import java.sql.SQLException;

import javax.swing.JOptionPane;

import variables.pub_var;

/**
 * All the work happens in the constructor; creating an instance runs the whole conversion through
 * pub_var.stmt_data.
 */
public class tagir_structur
  {
    /**
     * Statements run one at a time and nothing here undoes them. The first SQLException stops the
     * sequence, and every ALTER and UPDATE already executed stays in effect. Exceptions other than
     * SQLException are not caught by the outer handler and leave the constructor.
     */
    public tagir_structur()
      {
        try
          {

            // For asnad, both dates become CHAR(10), and sharh becomes VARCHAR(300) with no update
            // after it.
            pub_var.stmt_data.execute("ALTER TABLE asnad       CHANGE COLUMN tarykh     tarykh     CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE asnad       CHANGE COLUMN user_date  user_date  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE asnad       CHANGE COLUMN sharh      sharh      VARCHAR(300)");

            // Worked case: a tarykh of eight characters after trimming becomes '14' plus those
            // eight, ten characters in all. A value already ten long, or of any other length,
            // fails the where clause and is left alone, so running the constructor again does not
            // add '14' twice. The inner TRIM drops CHAR padding before both the length test and
            // the concatenation.
            pub_var.stmt_data.execute("update asnad   set tarykh    = TRIM(CONCAT('14', TRIM(tarykh)))     where  length(trim(tarykh))   =8 ");
            pub_var.stmt_data.execute("update asnad   set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");

            pub_var.stmt_data.execute("ALTER TABLE forosh      CHANGE COLUMN factdate    factdate  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE forosh      CHANGE COLUMN mohlat      mohlat    CHAR(10)");
            // TASV_DATE is given CHAR(20), wider than the other dates, yet it gets the same
            // eight-character rule below.
            pub_var.stmt_data.execute("ALTER TABLE forosh      CHANGE COLUMN TASV_DATE   TASV_DATE CHAR(20)");
            pub_var.stmt_data.execute("ALTER TABLE forosh      CHANGE COLUMN user_date   user_date CHAR(10)");

            // Each UPDATE tests only its own column's length, so one row may have some columns
            // prefixed and others not.
            pub_var.stmt_data.execute("update forosh  set mohlat    = TRIM(CONCAT('14', TRIM(mohlat)))     where  length(trim(mohlat))   =8 ");
            pub_var.stmt_data.execute("update forosh  set factdate  = TRIM(CONCAT('14', TRIM(factdate)))   where  length(trim(factdate)) =8 ");
            pub_var.stmt_data.execute("update forosh  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");
            pub_var.stmt_data.execute("update forosh  set TASV_DATE = TRIM(CONCAT('14', TRIM(TASV_DATE)))  where  length(trim(TASV_DATE))=8 ");

            // pish_for gets the same four columns, types and updates as forosh.
            pub_var.stmt_data.execute("ALTER TABLE pish_for      CHANGE COLUMN factdate    factdate  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE pish_for      CHANGE COLUMN mohlat      mohlat    CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE pish_for      CHANGE COLUMN TASV_DATE   TASV_DATE CHAR(20)");
            pub_var.stmt_data.execute("ALTER TABLE pish_for      CHANGE COLUMN user_date   user_date CHAR(10)");

            pub_var.stmt_data.execute("update pish_for  set mohlat    = TRIM(CONCAT('14', TRIM(mohlat)))     where  length(trim(mohlat))   =8 ");
            pub_var.stmt_data.execute("update pish_for  set factdate  = TRIM(CONCAT('14', TRIM(factdate)))   where  length(trim(factdate)) =8 ");
            pub_var.stmt_data.execute("update pish_for  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");
            pub_var.stmt_data.execute("update pish_for  set TASV_DATE = TRIM(CONCAT('14', TRIM(TASV_DATE)))  where  length(trim(TASV_DATE))=8 ");

            // bforosh, kharid and bkharid below each handle factdate, user_date and TASV_DATE,
            // with no mohlat.
            pub_var.stmt_data.execute("ALTER TABLE bforosh     CHANGE COLUMN factdate    factdate  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE bforosh     CHANGE COLUMN user_date   user_date CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE bforosh     CHANGE COLUMN TASV_DATE   TASV_DATE CHAR(20)");

            pub_var.stmt_data.execute("update bforosh  set factdate  = TRIM(CONCAT('14', TRIM(factdate)))   where  length(trim(factdate)) =8 ");
            pub_var.stmt_data.execute("update bforosh  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");
            pub_var.stmt_data.execute("update bforosh  set TASV_DATE = TRIM(CONCAT('14', TRIM(TASV_DATE)))  where  length(trim(TASV_DATE))=8 ");

            pub_var.stmt_data.execute("ALTER TABLE kharid      CHANGE COLUMN factdate    factdate  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE kharid      CHANGE COLUMN user_date   user_date CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE kharid      CHANGE COLUMN TASV_DATE   TASV_DATE CHAR(20)");

            pub_var.stmt_data.execute("update kharid  set factdate  = TRIM(CONCAT('14', TRIM(factdate)))   where  length(trim(factdate)) =8 ");
            pub_var.stmt_data.execute("update kharid  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");
            pub_var.stmt_data.execute("update kharid  set TASV_DATE = TRIM(CONCAT('14', TRIM(TASV_DATE)))  where  length(trim(TASV_DATE))=8 ");

            pub_var.stmt_data.execute("ALTER TABLE bkharid     CHANGE COLUMN factdate    factdate  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE bkharid     CHANGE COLUMN user_date   user_date CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE bkharid     CHANGE COLUMN TASV_DATE   TASV_DATE CHAR(20)");

            pub_var.stmt_data.execute("update bkharid  set factdate  = TRIM(CONCAT('14', TRIM(factdate)))  where  length(trim(factdate))=8 ");
            pub_var.stmt_data.execute("update bkharid  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");
            pub_var.stmt_data.execute("update bkharid  set TASV_DATE = TRIM(CONCAT('14', TRIM(TASV_DATE)))  where  length(trim(TASV_DATE))=8 ");

            // kharid_kha has nameh_date in place of TASV_DATE; all three of its columns are
            // retyped before any of its updates runs.
            pub_var.stmt_data.execute("ALTER TABLE kharid_kha  CHANGE COLUMN factdate    factdate   CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE kharid_kha  CHANGE COLUMN nameh_date  nameh_date CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE kharid_kha  CHANGE COLUMN user_date   user_date  CHAR(10)");
            pub_var.stmt_data.execute("update kharid_kha  set  factdate   = TRIM(CONCAT('14', TRIM(factdate)))    where  length(trim(factdate))  =8 ");

            pub_var.stmt_data.execute("update kharid_kha  set  nameh_date = TRIM(CONCAT('14', TRIM(nameh_date)))  where  length(trim(nameh_date))=8 ");
            pub_var.stmt_data.execute("update kharid_kha  set  user_date  = TRIM(CONCAT('14', TRIM(user_date)))   where  length(trim(user_date))=8 ");

            // daryaft, pardakht, ras and tasvieh each convert sodor and sarresid the same way.
            pub_var.stmt_data.execute("ALTER TABLE daryaft     CHANGE COLUMN sodor     sodor     CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE daryaft     CHANGE COLUMN sarresid  sarresid  CHAR(10)");

            pub_var.stmt_data.execute("update daryaft  set sodor    = TRIM(CONCAT('14', TRIM(sodor)))     where  length(trim(sodor))=8 ");
            pub_var.stmt_data.execute("update daryaft  set sarresid = TRIM(CONCAT('14', TRIM(sarresid)))  where  length(trim(sarresid))=8 ");

            pub_var.stmt_data.execute("ALTER TABLE pardakht     CHANGE COLUMN sodor     sodor     CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE pardakht     CHANGE COLUMN sarresid  sarresid  CHAR(10)");

            pub_var.stmt_data.execute("update pardakht  set sodor    = TRIM(CONCAT('14', TRIM(sodor)))    where  length(trim(sodor))=8 ");
            pub_var.stmt_data.execute("update pardakht  set sarresid = TRIM(CONCAT('14', TRIM(sarresid))) where  length(trim(sarresid))=8 ");

            // factdate on enteghal is retyped and prefixed before its user_date is touched.
            pub_var.stmt_data.execute("ALTER TABLE enteghal    CHANGE COLUMN factdate   factdate  CHAR(10)");

            pub_var.stmt_data.execute("update enteghal  set factdate = TRIM(CONCAT('14', TRIM(factdate)))   where  length(trim(factdate))=8 ");

            // user_date on enteghal is widened, then its values are prefixed.
            pub_var.stmt_data.execute("ALTER TABLE enteghal  CHANGE COLUMN user_date user_date  CHAR(10)");

            pub_var.stmt_data.execute("update enteghal  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");

            pub_var.stmt_data.execute("ALTER TABLE ras     CHANGE COLUMN sodor     sodor     CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE ras     CHANGE COLUMN sarresid  sarresid  CHAR(10)");

            pub_var.stmt_data.execute("update ras  set sodor    = TRIM(CONCAT('14', TRIM(sodor)))    where  length(trim(sodor))=8 ");
            pub_var.stmt_data.execute("update ras  set sarresid = TRIM(CONCAT('14', TRIM(sarresid))) where  length(trim(sarresid))=8 ");

            pub_var.stmt_data.execute("ALTER TABLE tasvieh     CHANGE COLUMN sodor     sodor     CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE tasvieh     CHANGE COLUMN sarresid  sarresid  CHAR(10)");

            pub_var.stmt_data.execute("update tasvieh  set sodor    = TRIM(CONCAT('14', TRIM(sodor)))    where  length(trim(sodor))=8 ");
            pub_var.stmt_data.execute("update tasvieh  set sarresid = TRIM(CONCAT('14', TRIM(sarresid))) where  length(trim(sarresid))=8 ");

            // tolid follows the factdate and user_date pattern.
            pub_var.stmt_data.execute("ALTER TABLE tolid      CHANGE COLUMN factdate    factdate  CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE tolid      CHANGE COLUMN user_date   user_date CHAR(10)");

            pub_var.stmt_data.execute("update tolid  set factdate  = TRIM(CONCAT('14', TRIM(factdate)))   where  length(trim(factdate))=8 ");
            pub_var.stmt_data.execute("update tolid  set user_date = TRIM(CONCAT('14', TRIM(user_date)))  where  length(trim(user_date))=8 ");

            // zemanat uses tarykh1 and sarresid.
            pub_var.stmt_data.execute("ALTER TABLE zemanat     CHANGE COLUMN tarykh1   tarykh1   CHAR(10)");
            pub_var.stmt_data.execute("ALTER TABLE zemanat     CHANGE COLUMN sarresid  sarresid  CHAR(10)");

            pub_var.stmt_data.execute("update zemanat  set tarykh1  = TRIM(CONCAT('14', TRIM(tarykh1)))   where  length(trim(tarykh1)) =8 ");
            pub_var.stmt_data.execute("update zemanat  set sarresid = TRIM(CONCAT('14', TRIM(sarresid)))  where  length(trim(sarresid))=8 ");

            // kharid_kh_parts runs inside its own try. Any Exception there, SQL or not, shows its
            // message, and execution still goes on to the "Ok" dialog.
            try
              {
                pub_var.stmt_data.execute("ALTER TABLE kharid_kh_parts  CHANGE COLUMN nameh_date    nameh_date  CHAR(10)");
                pub_var.stmt_data.execute("update kharid_kh_parts  set nameh_date =  TRIM(CONCAT('14', TRIM(nameh_date)))   where  length(trim(nameh_date))=8 ");
              }
            catch (Exception exx)
              {
                JOptionPane.showMessageDialog(null, exx.getMessage());
              }
            // Reached only when every statement of the outer block succeeded. A failure in the
            // kharid_kh_parts block does not prevent it, so two dialogs appear in that case.
            JOptionPane.showMessageDialog(null, "Ok");
          }
        catch (SQLException ex)
          {
            // Shows the message of the first failing statement; statements after it are not run
            // and no "Ok" appears.
            JOptionPane.showMessageDialog(null, ex.getMessage());
          }
      }
  }
