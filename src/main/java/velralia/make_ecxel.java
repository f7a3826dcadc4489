/*
 * Exports every row of a cheque dataset to a tab-separated UTF-16LE text file on drive D, named
 * after the current date and ending in .xls, as soon as the dialog is constructed. The constructor
 * stores the dataset and calls jbInit, which writes a header row, then one line per record while
 * adding each amount to a running BigDecimal total, then a trailer holding that total. get_byte
 * turns each string into raw two-byte little-endian units, and substr gives one-based substrings.
 * The outcome of the export, or the message of any exception inside it, is shown in a message box.
 */
package velralia;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.font.TextLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import variables.pub_var;

public class make_ecxel extends JDialog{
    TextLayout layout;
    Font fon7,fon9,fonl,fon10,fon11,fon12,fon13,fon14,fon15,fon20;
    int last_page=-1;

    int line_per_page=27;
    int tot_page = 0;
    int reclen=200;

    int x=0;
    int y=0;
    int row_no=0;

    String s="";
    int string_tol;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    QueryDataSet qds_ch;
    int noe=0;
    BigDecimal tot_mab = BigDecimal.ZERO;

    /**
     * All export work runs inside the constructor, so the dataset must already be open when the
     * dialog is created; exceptions that jbInit does not catch itself are only printed to the
     * error stream.
     */
    public make_ecxel(Frame parent, String title, boolean modal,QueryDataSet qds_chk,int noe_bank) {
        super(parent, title, modal);
        qds_ch=qds_chk;
        noe=noe_bank;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        fon7=new Font("Arial",Font.PLAIN,7);

        fon9=new Font("Arial",Font.PLAIN,9);
        fonl=new Font("Times New Roman",Font.PLAIN,9);

        fon10=pub_var.adad21.deriveFont(10F);

        fon11=pub_var.adad21.deriveFont(11F);
        fon12 = pub_var.adad21.deriveFont(12F);
        fon13 = pub_var.adad21.deriveFont(13F);
        fon14 = pub_var.adad21.deriveFont(14F);
        fon15 = pub_var.adad21.deriveFont(15F);
        fon20 = pub_var.adad21.deriveFont(25F);
        tot_page=qds_ch.rowCount()/line_per_page;

        // Rewinds to the first record so the loop below, which stops once inBounds turns false,
        // covers the whole dataset; an empty dataset yields only the header and a trailer with a
        // total of zero.
        qds_ch.first();
        row_no=0;

        int LineSpace=0;
        String tt = "";
        String sx="";

        int j=0;
        tot_mab = BigDecimal. ZERO;
        // Integer formatting rounds away fractions and adds the default locale's grouping, so
        // 1234567.6 is written as 1,234,568 in a US-style locale.
        NumberFormat nf=NumberFormat.getIntegerInstance();
        try{
            // Takes the first ten characters of pub_var.date_roz and swaps slashes for hyphens,
            // since a slash cannot appear in a file name; a shorter value makes substr throw, and
            // the catch shows its message.
            String fil="d:/"+substr(pub_var.date_roz,1,10).replace("/","-")+".xls";
            File file = new File(fil);
            file.createNewFile();


        // Opening with append set to false truncates any earlier file of the same name.
        FileOutputStream servernam = new FileOutputStream(fil,false);
            // Bytes 255 and 254 form the UTF-16LE byte order mark, which tells the reader how to
            // decode the two-byte units that follow.
            servernam.write(255);
            servernam.write(254);
        sx="مبلغ چک  ";
            servernam.write(get_byte(sx));
            // Java's "UnicodeLittle" encoding puts a two-byte byte order mark in front of its output,
            // so bytes 2 and 3 are the two bytes of the tab character itself.
            servernam.write("\t".getBytes("UnicodeLittle")[2]);
            servernam.write("\t".getBytes("UnicodeLittle")[3]);
            sx="نام بانک / شعبه";
            servernam.write(get_byte(sx));
            servernam.write("\t".getBytes("UnicodeLittle")[2]);
            servernam.write("\t".getBytes("UnicodeLittle")[3]);
            sx="شماره حساب ";
            servernam.write(get_byte(sx));
            servernam.write("\t".getBytes("UnicodeLittle")[2]);
            servernam.write("\t".getBytes("UnicodeLittle")[3]);
            sx="شماره چک  ";
            servernam.write(get_byte(sx));
            servernam.write("\t".getBytes("UnicodeLittle")[2]);
            servernam.write("\t".getBytes("UnicodeLittle")[3]);
            sx="تاریخ  ";
            servernam.write(get_byte(sx));
            // The header row ends with a bare line feed; no carriage return is written anywhere in
            // the file.
            servernam.write("\n".getBytes("UnicodeLittle")[2]);
            servernam.write("\n".getBytes("UnicodeLittle")[3]);
            // row_no counts from 3; every record of the dataset is written and added to tot_mab.
            row_no=3;
            while (qds_ch.inBounds()){

              // A null amount makes add throw, which ends the export at this record while the rows
              // written so far stay in the file.
              tot_mab =  tot_mab.add(qds_ch.getBigDecimal("mablagh"));
                sx=nf.format(qds_ch.getBigDecimal("mablagh"));
                servernam.write(get_byte(sx));
                servernam.write("\t".getBytes("UnicodeLittle")[2]);
                servernam.write("\t".getBytes("UnicodeLittle")[3]);
                sx=qds_ch.getString("name_bank")+" / "+qds_ch.getString("ostan");
                servernam.write(get_byte(sx));
                servernam.write("\t".getBytes("UnicodeLittle")[2]);
                servernam.write("\t".getBytes("UnicodeLittle")[3]);
                sx=qds_ch.getString("hesab_no").toString().trim()+"\u00a0";
                servernam.write(get_byte(sx));
                servernam.write("\t".getBytes("UnicodeLittle")[2]);
                servernam.write("\t".getBytes("UnicodeLittle")[3]);
                sx=pub_var.remove_ashar(pub_var.remove_kama(qds_ch.getBigDecimal("sh_check").toString()));
                servernam.write(get_byte(sx));
                servernam.write("\t".getBytes("UnicodeLittle")[2]);
                servernam.write("\t".getBytes("UnicodeLittle")[3]);
                sx=qds_ch.getString("sarresid");
                servernam.write(get_byte(sx));
                servernam.write("\n".getBytes("UnicodeLittle")[2]);
                servernam.write("\n".getBytes("UnicodeLittle")[3]);
                qds_ch.next();
                row_no++;
               y=y+LineSpace;
            }
            // An empty string encodes to no bytes, so this only leaves a blank line before the
            // separator.
            servernam.write(get_byte(""));
            servernam.write("\n".getBytes("UnicodeLittle")[2]);
            servernam.write("\n".getBytes("UnicodeLittle")[3]);
            sx="------------------------------------------------------------------------------------------------------------------------------------";
            servernam.write(get_byte(sx));
            servernam.write("\n".getBytes("UnicodeLittle")[2]);
            servernam.write("\n".getBytes("UnicodeLittle")[3]);
            // The trailer holds the sum of every written amount, formatted the same way as the row
            // values.
            sx=nf.format(tot_mab);
            servernam.write(get_byte(sx));
            servernam.write("\n".getBytes("UnicodeLittle")[2]);
            servernam.write("\n".getBytes("UnicodeLittle")[3]);
        servernam.close();
           JOptionPane.showMessageDialog(null," \ufffd?ایل مورد نظر در      D:/  تاریخ روز .xls");
           
        }catch (Exception ee){
        JOptionPane.showMessageDialog(null,ee.getMessage());
        }
        
    }
    String get_str(String s,FontMetrics   fm,int tol){
        String temp_str=s;
        int tole=s.length();
        while(fm.stringWidth(temp_str)>tol){
            tole=(tole-1 <1?1:tole-1);
            temp_str=substr(s,1,tole);
        }
        return temp_str;
    }
    // Encodes each character as two UTF-16LE bytes, without a byte order mark
    private byte[] get_byte(String in){

        int  in_len=in.length()*2;

        byte[] javab = new byte[in_len];

        try {
            // The loop runs over every character, so each array slot is filled.
            for (int i=1; i<=in.length() ;i++) {

                // Each one-character encoding is a byte order mark followed by the character, so
                // indices 2 and 3 hold its low and high byte; for example, "A" gives 0x41 and then
                // 0x00.
                javab[(i-1)*2+0]=  pub_var.substr(in,i,1).getBytes("UnicodeLittle")[2];
                javab[(i-1)*2+1]= pub_var.substr(in,i,1).getBytes("UnicodeLittle")[3];
                }
        }catch (Exception e){
    JOptionPane.showMessageDialog(null,e.getMessage());
        }
        return javab;

    }
    /**
     * Start is one-based and tol is a length, so substr("abcdef",2,3) calls substring(1,4) and
     * returns "bcd"; running past the end throws StringIndexOutOfBoundsException.
     */
    static String substr(String in,int beg,int tol){
        return in.substring(beg-1,beg+tol-1);
    }
               protected void processWindowEvent(WindowEvent e) {


        // The superclass call runs first so the dispose-on-close behaviour and any registered
        // window listeners still take effect.
        super.processWindowEvent(e);
        switch (e.getID()) {

        // Closing this dialog is handled by its default close operation.
        case WindowEvent.WINDOW_CLOSING:
            break;

        case WindowEvent.WINDOW_ICONIFIED:
            Toolkit.getDefaultToolkit().beep();

        case WindowEvent.WINDOW_DEICONIFIED:
            {
                Toolkit.getDefaultToolkit().beep();
                break;
            }

        default:
            break;
        }
    }
}
