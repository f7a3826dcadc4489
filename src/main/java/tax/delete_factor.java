package tax;

import javax.swing.JOptionPane;

import variables.pub_var;

public class delete_factor {
    static String taxId = "";
 static String old_tax = "";
   static  int hagigi_hogogi_mosharekat_ateba = 0;
   static  int hogog_hagig_poze=0;
   static int khfor_for_poze=1;
   static int Riyal_Arzi_Tala_Peymankar_Khadamat_Airplain_Saderat=0;
   static int error=0;


  public delete_factor() {}

    /**
     * Asks the tax service at pub_var.customer_url to cancel reference marja_id; returns the
     * cancellation's taxId, or an empty string after a reported msg=. The status goes to
     * pub_var.temp_str.
     */
    public String  delete_factor_forosh(String marja_id,String e_date,int noe_factor,int noe_kharidar_hogog_hagig_poze) {
// The buyer type arrives zero-based and is kept one-based.
hogog_hagig_poze=noe_kharidar_hogog_hagig_poze+1;
Riyal_Arzi_Tala_Peymankar_Khadamat_Airplain_Saderat=noe_factor;
old_tax=marja_id;
error=0;
try {
    String sx=tax_ir.post("cancel",old_tax,"",e_date,null,noe_factor,hogog_hagig_poze,"",3);
    show_message(sx);
    taxId=tax_ir.part(sx,"taxId");
    pub_var.temp_str=tax_ir.part(sx,"status");
}
catch (Exception exp){
    JOptionPane.showMessageDialog(null,exp.getMessage());
    error=1;
}

if (error==0) return taxId;
else return "";
}


/**
 * Scans sx in a sliding window of the last four characters; after "msg=" it shows the text up to
 * the next comma and sets error, and it stops at "time".
 */
private static void show_message(String sx) {
try {
    int i=1;
    int tol=sx.length();
    String temp="";
    String jav="";
    for (i=1;i<=tol;i++) {
        if (temp.length()>4) temp=substri(temp,2,4);
        if (temp.compareToIgnoreCase("time")==0) return ;
        if (temp.compareToIgnoreCase("msg=")==0) {

            // If no comma follows "msg=", the message runs to the end of sx.
            while (i<=tol && substri(sx,i,1).trim().compareToIgnoreCase(",")!=0) {
                jav=jav+substri(sx,i,1);
                i++;
error=1;
            }
            JOptionPane.showMessageDialog(null,jav);
            jav="";
            if (i>tol) return;
        }
        temp=temp+substri(sx,i,1);
    }
}
catch (Exception exp){
      JOptionPane.showMessageDialog(null,exp.getMessage());
      System.exit(0);
}
}
/**
 * One-based substring: substri("abcd",2,2) gives "bc".
 */
static String substri(String in,int beg,int tol){
  return(in.substring(beg-1,beg-1+tol));
}

}
