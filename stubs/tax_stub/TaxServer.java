// Stand-in for the tax authority's invoice service (the address in the company's parameters, tax_ir),
// an outside server that can't be had here. It takes the requests of tax.write_tax / re_write /
// estelam / delete_factor ("name=value" lines, one "row=" per invoice line) and answers one line:
// "taxId=<id>,status=SUCCESS,time=<ms>" or "msg=<why>,time=<ms>". It keeps the references it gave.
// Run: java tax_stub.TaxServer [port]  (listens on 127.0.0.1, default 8765; tax_ir = http://127.0.0.1:8765/)
package tax_stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxServer {
  private final HttpServer server;
  private final Map<String, String> status = new HashMap<String, String>();  // reference -> status
  private int last_id = 0;

  public TaxServer(int port) throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", ex -> answer(ex));
    server.start();
  }

  public int port() { return server.getAddress().getPort(); }

  public void stop() { server.stop(0); }

  public static void main(String[] args) throws Exception {
    TaxServer t = new TaxServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    System.out.println("tax stand-in on http://127.0.0.1:" + t.port() + "/");
  }

  private void answer(HttpExchange ex) throws java.io.IOException {
    String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
    byte[] out = (reply(body) + ",time=" + System.currentTimeMillis()).getBytes("UTF-8");
    ex.sendResponseHeaders(200, out.length);
    OutputStream os = ex.getResponseBody();
    os.write(out);
    os.close();
  }

  synchronized String reply(String body) throws java.io.IOException {
    Map<String, String> f = new HashMap<String, String>();
    List<String> rows = new ArrayList<String>();
    for (String l : body.split("\n")) {
      int i = l.indexOf('=');
      if (i < 0) continue;
      String v = URLDecoder.decode(l.substring(i + 1), "UTF-8");
      if (l.startsWith("row=")) rows.add(v); else f.put(l.substring(0, i), v);
    }
    String kind = f.getOrDefault("kind", "");
    String ref = f.getOrDefault("ref", "").trim();
    if (kind.equals("send") || kind.equals("correct")) {
      if (kind.equals("correct") && !"SUCCESS".equals(status.get(ref))) return "msg=unknown or not accepted reference " + ref;
      if (f.getOrDefault("fno", "").trim().length() == 0) return "msg=no invoice number";
      if (rows.isEmpty()) return "msg=invoice " + f.get("fno").trim() + " has no lines";
      for (String r : rows) {
        String[] c = r.split(";", -1);
        if (c.length < 5 || c[0].trim().length() == 0) return "msg=a line without item code";
        try {
          if (new BigDecimal(c[2].trim()).signum() <= 0) return "msg=item " + c[0].trim() + " quantity must be more than zero";
          new BigDecimal(c[3].trim());
        } catch (NumberFormatException e) {
          return "msg=item " + c[0].trim() + " has no quantity or price";
        }
      }
      if (kind.equals("correct")) status.put(ref, "CORRECTED");
      return give_id();
    }
    if (kind.equals("cancel")) {
      if (!status.containsKey(ref) || status.get(ref).equals("CANCELLED")) return "msg=unknown or cancelled reference " + ref;
      status.put(ref, "CANCELLED");
      return give_id();
    }
    if (kind.equals("inquiry")) {
      if (!status.containsKey(ref)) return "msg=unknown reference " + ref;
      return "taxId=" + ref + ",status=" + status.get(ref);
    }
    return "msg=unknown request " + kind;
  }

  private String give_id() {
    String id = "TX" + (++last_id);
    status.put(id, "SUCCESS");
    return "taxId=" + id + ",status=SUCCESS";
  }
}
