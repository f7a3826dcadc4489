/*
 * Recomputes the tike flag of every row in the pardakht table. The constructor first writes a
 * blank into tike on all rows and saves, then rewinds and sets tike to pub_var.tick on each row
 * whose girandeh_code matches none of a fixed list of account codes. Codes are fixed-width fields
 * joined by '-'. Some entries are compared against the whole code, others against its first ten
 * characters, which cover the first two fields.
 */
package teltedor;

import com.borland.dx.sql.dataset.QueryDataSet;

import variables.pub_var;

public class read_daryaft {
  /**
   * Holds the girandeh_code of the row being examined in the second pass.
   */
  String sx="";
  QueryDataSet qds= new QueryDataSet();
  public read_daryaft() {
    // Only the three columns the two passes use are loaded.
    pub_var.query(qds,"select radif ,tike ,girandeh_code from pardakht ");
    qds.open();
    // radif is marked as the row identifier so saveChanges can locate each edited row when writing
    // it back.
    qds.setRowId("radif",true);
    // First pass clears tike on every row.
    while (qds.inBounds()){
          qds.setString("tike"," ");
          qds.next();
    }
    // Saving here persists the blanks even for rows the second pass leaves untouched.
    qds.saveChanges();
    qds.first();
    while (qds.inBounds()){
           sx=qds.getString("girandeh_code");
           // Whole-code entries such as "4   -1   -1   " must equal sx ignoring case, while prefix
           // entries such as "30  -5   -" accept any third field under 30 and 5. A code shorter
           // than ten characters makes substr throw.
           if (!(sx.compareToIgnoreCase("4   -1   -1   ")==0 ||
               sx.compareToIgnoreCase("4   -1   -4   ")==0 ||
               sx.compareToIgnoreCase("4   -1   -5   ")==0 ||
               substr(sx,1,10).compareToIgnoreCase("4   -47  -")==0||
               substr(sx,1,10).compareToIgnoreCase("4   -49  -")==0||
               substr(sx,1,10).compareToIgnoreCase("4   -52  -")==0||
               sx.compareToIgnoreCase("13  -37  -4   ")==0||
               sx.compareToIgnoreCase("1   -17  -9   ")==0||
               sx.compareToIgnoreCase("1   -19  -1   ")==0||
               substr(sx,1,10).compareToIgnoreCase("11  -119 -")==0||
               substr(sx,1,10).compareToIgnoreCase("11  -120 -")==0||
               substr(sx,1,10).compareToIgnoreCase("11  -124 -")==0||
               substr(sx,1,10).compareToIgnoreCase("11  -125 -")==0||
               substr(sx,1,10).compareToIgnoreCase("11  -126 -")==0||
               substr(sx,1,10).compareToIgnoreCase("11  -127 -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -1   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -2   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -3   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -4   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -5   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -6   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -7   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -8   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -9   -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -10  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -11  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -12  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -13  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -14  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -15  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -16  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -17  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -18  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -19  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -20  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -21  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -22  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -23  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -24  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -25  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -26  -")==0||
               substr(sx,1,10).compareToIgnoreCase("30  -27  -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -133 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -373 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -374 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -378 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -381 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -415 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -516 -")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -1025-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -1258-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -1383-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2555-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2748-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2750-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2752-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2753-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2754-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2755-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2756-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2758-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2759-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2760-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2763-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2771-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2772-")==0||
               substr(sx,1,10).compareToIgnoreCase("19  -2774-")==0




)){
                                            // Only rows outside every listed code get the tick;
                                            // listed codes keep the blank from the first pass.
                                            qds.setString("tike",pub_var.tick);
            }
           qds.next();
    }
    qds.saveChanges();
    qds.close();
 }
  /**
   * Takes a 1-based start and a length, e.g. substr("30  -5   -12  ",1,10) calls substring(0,10)
   * and returns "30  -5   -".
   */
  public String substr(String in, int beg ,int tol){
         return  in.substring(beg-1, (beg+tol)-1);
  }
}
