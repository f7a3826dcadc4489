/*
 * Copies the rows of a query result into a seven-column temporary table tempx, with a header row
 * first, then passes that dataset to word_excell.createExclFile to write an xlsx file, and drops
 * the table afterwards.
 */
package date_tools;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import office.word_excell;

import variables.pub_var;

/**
 * ایجاد فایل اکسل
 */

public class cr_excell
{
    /**
   * @param qds_in QueryDataSet
   */
    public cr_excell(QueryDataSet qds_in)
    {
        NumberFormat nf = NumberFormat.getInstance();
        try {
    // If tempx cannot be created, the error is only shown and the method continues.
    pub_var.stmt_data.execute("create table tempx(d1 VARCHAR(200) , d2  VARCHAR(200) ,d3 VARCHAR(200) , d4 VARCHAR(200) ,d5 VARCHAR(200) ,d6 VARCHAR(200) ,d7 VARCHAR(200) )");
}
catch (Exception ex) {
    JOptionPane.showMessageDialog(null, ex.getMessage());
}
QueryDataSet qds_new = new QueryDataSet();
pub_var.query(qds_new, "select  *  from tempx ");
qds_new.open();
qds_new.setRowId("d1", true);
// سرفصل جدولی که میخواهیم اکسل بشه
qds_new.insertRow(false);
qds_new.setString("d1", "شماره");
qds_new.setString("d2", "تاریخ");
qds_new.setString("d3", "راس تسویه");
qds_new.setString("d4", "نام");
qds_new.setString("d5", "تعداد");
qds_new.setString("d6", "فی");
qds_new.setString("d7", "مبلغ");
qds_in.first();
while (qds_in.inBounds()) {
    qds_new.insertRow(false);
    qds_new.setString("d1", qds_in.getInt("kol")+"");
    qds_new.setString("d2", qds_in.getInt("moin")+"");
    qds_new.setString("d3", qds_in.getInt("taf")+"");
    qds_new.setString("d4", qds_in.getString("name"));
    qds_new.setString("d5",                nf.format(new BigDecimal(Float.toString(qds_in.getFloat("mojodi")).trim()))
);
    qds_in.next();
}
qds_new.post();
qds_new.first();
new word_excell();
word_excell.createExclFile("d:/bank.xlsx",qds_new,"اینه داشی ",11,"/images/1.png",0);
qds_new.close();
try {
    pub_var.stmt_data.execute("drop table tempx");
} catch (Exception ex) {}
    }

}
