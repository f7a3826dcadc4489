package tax;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import variables.pub_var;

/**
 * Sends one request to the tax service at the address of the company's parameters (tax_ir ->
 * pub_var.customer_url) and gives back its answer line: "taxId=..,status=..,time=.." or
 * "msg=..,time=..". The request is "name=value" lines, one "row=" line per invoice line.
 */
class tax_ir {

  static String post(String kind, String ref, String fno, String date, QueryDataSet qds, int noe_factor, int kharidar, String takhfif, int marjo) throws Exception {
    StringBuilder sb = new StringBuilder();
    line(sb, "kind", kind);
    line(sb, "ref", ref);
    line(sb, "fno", fno);
    line(sb, "date", date);
    line(sb, "noe", String.valueOf(noe_factor));
    line(sb, "kharidar", String.valueOf(kharidar));
    line(sb, "takhfif", takhfif);
    line(sb, "marjo", String.valueOf(marjo));
    if (qds != null) {
      // The caller's current row is kept and restored after the rows are read; an empty set has no
      // row to go back to.
      int cur = qds.getRow();
      for (int i = 0; i < qds.getRowCount(); i++) {
        qds.goToRow(i);
        // One row line is kala_hes;kala_nam;tedad;fi;mablagh. line() encodes it whole, so the
        // semicolons go out as %3B.
        line(sb, "row", qds.getString("kala_hes").trim() + ";" + qds.getString("kala_nam").trim() + ";"
            + qds.getBigDecimal("tedad") + ";" + qds.getBigDecimal("fi") + ";" + qds.getBigDecimal("mablagh"));
      }
      if (qds.getRowCount() > 0) qds.goToRow(cur);
    }
    HttpURLConnection con = (HttpURLConnection) new URL(pub_var.customer_url.trim()).openConnection();
    con.setDoOutput(true);
    con.setRequestMethod("POST");
    con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
    OutputStream os = con.getOutputStream();
    os.write(sb.toString().getBytes("UTF-8"));
    os.close();
    InputStream is = con.getInputStream();
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    int n;
    while ((n = is.read(b)) > 0) bo.write(b, 0, n);
    is.close();
    con.disconnect();
    return bo.toString("UTF-8").trim();
  }

  private static void line(StringBuilder sb, String name, String value) throws Exception {
    // A null value is sent empty. Encoding keeps '=' and line breaks inside a value from splitting
    // the name=value lines.
    sb.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8")).append('\n');
  }

  /** The value after name= up to the next comma: part("taxId=A1,status=SUCCESS","status") is "SUCCESS". */
  static String part(String sx, String name) {
    int i = sx.indexOf(name + "=");
    // A name missing from the answer gives an empty string.
    if (i < 0) return "";
    int j = sx.indexOf(',', i);
    return sx.substring(i + name.length() + 1, j < 0 ? sx.length() : j);
  }
}
