package first;
import java.math.BigDecimal;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import variables.pub_var;

public class def_kala extends JDialog {

    JTable tb;
    Vector data = new Vector();
    AbstractTableModel my_model;
    int tkol_cod = 0;
    int tmoin_cod = 0;
    String tmoin_nam = "";
    int sort_type = 0;
    
    
    // Appends a block of predefined rows (10 columns each) after the last hundred of codes and creates the matching account
    void def_100_ta()
    {
        int akhar=0;
        // With no rows the block starts at zero, so the first code written is 1.
        if(data.size()==0)akhar=0;
        else {
               // data holds 10 values per row with the code in column 5, so this reads the code of
               // the last complete row; a trailing partial row is ignored by the integer division.
               akhar = Integer.valueOf(data.elementAt(((data.size()/10)-1)*10+5).toString().trim());
               // Rounds up to the start of the next hundred, so the new block never overlaps the
               // codes already present; for example a last code of 237 gives akhar 300, and 300
               // itself gives 400.
               akhar = (akhar/100+1)*100;
        }
        // Records that rows were added in code order.
        sort_type=1;
        // These first five values finish the row that the first new code starts, so the values
        // appended here must stay aligned to the 10-column layout used by the read above.
        data.addElement(new Float(0.0f));
        data.addElement(new Float(0.0f));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه خرید ارز بهمراه کارمزد بانکی");
        
        // From here each group is code, sign, then the remaining columns of one row followed by
        // the name that ends the next row, so every code is paired with the name written just
        // before it; inserting or removing a single value shifts every later row.
        data.addElement(new Integer(akhar + 1));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه ترخیص");
        
        data.addElement(new Integer(akhar + 2));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه ثبت سفارش");
        
        data.addElement(new Integer(akhar + 3));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%4علی الحساب مالیات");
        
        data.addElement(new Integer(akhar + 4));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("مالیات متعلقه");
        
        data.addElement(new Integer(akhar + 5));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%9ارزش افزوده  فروش");
        
        data.addElement(new Integer(akhar + 6));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("ارزش افزوده خرید");
        
        data.addElement(new Integer(akhar + 7));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("تفاوت ارزش افزوده");
        
        data.addElement(new Integer(akhar + 8));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("کارمزد بازرگانی");
        
        data.addElement(new Integer(akhar + 9));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("بیمه باربری");
        
        data.addElement(new Integer(akhar + 10));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه بازرسی");
        
        data.addElement(new Integer(akhar + 11));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه حمل کالا به انبار");
        
        data.addElement(new Integer(akhar + 12));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه ارسال کالا به استاندارد");
        
        data.addElement(new Integer(akhar + 13));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3خدمات پس از فروش");
        
        data.addElement(new Integer(akhar + 14));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%1.5سود مشارکت سرمایه گذار");
        
        data.addElement(new Integer(akhar + 15));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement(" ");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3.5سود سرمایه گذار");
        
        data.addElement(new Integer(akhar + 16));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%18سود عملکرد");
        
        data.addElement(new Integer(akhar + 17));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("بدهی ارزی بابت کارمزد انتقال ارز");
        
        data.addElement(new Integer(akhar + 18));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("هزینه کارپردازی و غیره");
        
        data.addElement(new Integer(akhar + 19));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3اندوخته خدمات پس از فروش");
        
        data.addElement(new Integer(akhar + 20));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("\u00a0%3مخارج شرکت");
        
        data.addElement(new Integer(akhar + 21));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 22));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 23));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 24));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 25));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 26));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 27));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 28));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 29));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("رزرو");
        
        data.addElement(new Integer(akhar + 30));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود و زیان");
        
        data.addElement(new Integer(akhar + 31));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود مشارکت گروه اجرایی");
        
        data.addElement(new Integer(akhar + 32));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود مشارکت معاونت خرید و فروش");
        
        data.addElement(new Integer(akhar + 33));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        data.addElement(new Float(0));
        data.addElement(new Float(0));
        data.addElement("");
        data.addElement(new Float(0.0f));
        data.addElement("سود سهام داران");
        
        // The block ends with only the first four values of the row for code akhar+34, so the last
        // row is left incomplete and the next call's size/10 read skips it.
        data.addElement(new Integer(akhar + 34));
        data.addElement("+");
        data.addElement(new Float(0));
        data.addElement(new Integer(0));
        // Trimming only changes capacity; the element count, and therefore the row arithmetic, is
        // unchanged.
        data.trimToSize();
        // Notifies the table from row 0 through the new row count so the view re-reads all rows
        // rather than just the appended block.
        my_model.fireTableRowsInserted(0, data.size() / 10);
        // Selects column 4 of the last complete row, which is the one holding the last name
        // written above, so the user lands on the newly added block.
        tb.changeSelection(data.size() / 10 - 1, 4, false, false);
        try {
            // Each pub_var code string is read from its first four characters; a non-numeric or
            // short value throws and is reported through the dialog below, after the rows have
            // already been added.
            int last_goshayes = Integer.valueOf(
                    pub_var.substr(pub_var.takhfif_kh, 1, 4).trim());
            // This value is parsed but not kept; it still makes the method fail before the insert
            // if the string is not a number.
            Integer.valueOf(
                    pub_var.substr(pub_var.kala_varedat, 1, 4).trim()).intValue();
            int last_avarez = Integer.valueOf(
                    pub_var.substr(pub_var.kala_goshaye, 1, 4).trim());
            int new_avarez = Integer.valueOf(
                    pub_var.substr(pub_var.avarez, 1, 4).trim());
            // Builds one account row for the new block; the third key is the block number, so
            // akhar 300 gives (300+100)/100 = 4, matching the "part" number placed in the name.
            String sx="";
            // When the current top-level code equals the code read from takhfif_kh the account
            // goes under the kala_goshaye code, otherwise under the avarez code.
            if(tkol_cod==last_goshayes) 
            sx = "insert into hesab"+"(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)  values("+
                        last_avarez + "," + tmoin_cod + "," + ((akhar+100)/100) + 
                        "," + "'" + " ارزش افزوده"+"  " +
                        (tmoin_nam.trim().length()>=44 ? pub_var.substr(tmoin_nam.trim(),1,44) : tmoin_nam.trim()).replace("'", "''") + 
                        "  پارت "+ ((akhar+100)/100) + "'" + "," + "' '" + ",0,0,0,' ',' ',' ',1,"+
                        new BigDecimal(0) + "," + new BigDecimal(0) + "," + 
                        new BigDecimal(0) + "," + new BigDecimal(0) + ")"; 
           else
           sx = "insert into hesab"+"(kol,moin,taf ,name,vahed,mojodi,kharid,forosh,adr,tel,sod_zian,goroh,mab_bes,mab_bed,mand_bes,mand_bed)  values("+
                        new_avarez + "," + tmoin_cod + "," + ((akhar+100)/100) + 
                        "," + "'" + " ارزش افزوده"+"  " +
                        (tmoin_nam.trim().length()>=44 ? pub_var.substr(tmoin_nam.trim(),1,44) : tmoin_nam.trim()).replace("'", "''") + 
                        "  پارت "+ ((akhar+100)/100) + "'" + "," + "' '" + ",0,0,0,' ',' ',' ',1,"+
                        new BigDecimal(0) + "," + new BigDecimal(0) + "," + 
                        new BigDecimal(0) + "," + new BigDecimal(0) + ")"; 

                   // Runs once per call, so each call adds exactly one account row; calling twice
                   // with the same last code is prevented only by akhar moving to the next
                   // hundred.
                   pub_var.stmt_data.execute(sx);
        } catch (Exception ex) {
            // Any parse or database error is shown as a message, and the rows already appended to
            // data and shown in the table are not removed.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }
}
