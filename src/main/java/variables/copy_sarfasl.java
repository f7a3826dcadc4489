/*
 * Copies every detail account (taf not 0) under one kol and moin of hesab to another kol and moin,
 * keeping taf, name, unit, group, prices, stock, fani_code and photo. For example,
 * copy_sarfasl(1,2,3,4) turns row 1-2-7 into a new row 3-4-7.
 */
package variables;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

import date_tools.please_wait;

import javax.swing.JOptionPane;

public class copy_sarfasl {
    Database other_db = new Database();
    QueryDataSet other_qds = new QueryDataSet();
    String qs = "";
    String tar = "";
    int az = 0;
    int ta = 0;
    int tsn = 0;
    float ar = 1;

    public copy_sarfasl(int src_kol,int src_moin,int des_kol,int des_moin) {
        QueryDataSet src=new QueryDataSet();
        QueryDataSet des=new QueryDataSet();
        javax.swing.JDialog pw=null;
        pw=new please_wait(null, "انتقال ارتیکل ها", false);
        pw.setVisible(true);
        pw.update(pw.getGraphics());
        qs="select * from hesab  where  kol = "+src_kol+"  AND moin="+src_moin+" AND taf<>0";
        pub_var.query(src,qs);
        src.open();
        src.setRowId("kol", true);
        // The kol = 0 query only provides a hesab dataset to add the new rows to.
        qs="select * from hesab  where  kol = 0 ";
        pub_var.query(des,qs);
        des.open();
        des.setRowId("kol", true);
        while (src.inBounds()){
            pw.update(pw.getGraphics());
            des.insertRow(false);
            des.setInt("kol", des_kol);
            des.setInt("moin", des_moin);
            des.setInt("taf", src.getInt("taf"));
            des.setInt("goroh", src.getInt("goroh"));
            des.setString("name",src.getString("name"));
            des.setString("vahed",src.getString("vahed"));
            des.setFloat("mojodi",src.getFloat("mojodi"));
            des.setFloat("forosh",src.getFloat("forosh"));
            des.setFloat("kharid",src.getFloat("kharid"));
            des.setFloat("dolar",src.getFloat("dolar"));
            des.setString("fani_code",src.getString("fani_code"));
            // The photo stream is copied as it is, so a stored picture follows its account to the
            // new code.
            des.setBinaryStream("photo",src.getBinaryStream("photo"));
            src.next();
        }
        pw.dispose();
        // All new rows are saved together after the loop. With no source rows, nothing is inserted
        // and the done message still appears.
        des.saveChanges();
        des.close();
        JOptionPane.showMessageDialog(null,"عمل انتقال انجام شد");
    }    
}
