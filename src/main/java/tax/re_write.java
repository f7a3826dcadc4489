package tax;

import com.borland.dx.sql.dataset.QueryDataSet;

import javax.swing.JOptionPane;

import variables.pub_var;

public class re_write  {
    static String taxId = "";
    static QueryDataSet qds;
 static  int hagigi_hogogi_mosharekat_ateba = 0;
   static  int hogog_hagig_poze=0;
   static int khfor_for_poze=1;
   static int Riyal_Arzi_Tala_Peymankar_Khadamat_Airplain_Saderat=0;
   static String txt_takhfif="";
   static int error=0;
   
   
   /**
    * Sends the corrected invoice for reference marja_id to the tax service at pub_var.customer_url;
    * returns the new taxId, or an empty string after a reported msg=. The status goes to
    * pub_var.temp_str.
    */
   public String  Send_TO_Tax(String marja_id,String fno,QueryDataSet qds_in,int noe_factor,int noe_kharidar_hogog_hagig_poze,String txt_takhfife) {
qds=qds_in;
txt_takhfif=txt_takhfife;
// One is added to the buyer type, so zero-based input becomes one-based.
hogog_hagig_poze=noe_kharidar_hogog_hagig_poze+1;
Riyal_Arzi_Tala_Peymankar_Khadamat_Airplain_Saderat=noe_factor;
error=0;
try {
    String sx=tax_ir.post("correct",marja_id,fno,"",qds,noe_factor,hogog_hagig_poze,txt_takhfif,2);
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
 * Displays each "msg=" value up to the following comma and sets error; reaching "time" ends the
 * scan early.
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
            // With no comma after the value, the value runs to the end of sx.
            while (i<=tol && substri(sx,i,1).trim().compareToIgnoreCase(",")!=0) {
                jav=jav+substri(sx,i,1);
                i++;
error=1;
            }
            JOptionPane.showMessageDialog(null,jav);
            jav="";
            if (i>tol) return ;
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
 * Treats beg as one-based: substri("abcd",2,2) returns "bc".
 */
static String substri(String in,int beg,int tol){
  return(in.substring(beg-1,beg-1+tol));
}

}
