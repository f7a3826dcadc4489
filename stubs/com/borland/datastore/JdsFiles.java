// Stand-in for the storage engine's file layer: a data store file (*.jds) is kept as the file of
// an embedded H2 database (MySQL mode). The "jds:" file scheme registered here lets H2 use the
// .jds file itself as its database file, so "D1.jds" on disk is the whole store.
package com.borland.datastore;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.h2.store.fs.FilePath;
import org.h2.store.fs.FilePathWrapper;

public class JdsFiles {

  /** H2 file name "X.mv.db" in scheme "jds:" is the file "X.jds" on disk. */
  public static class JdsFilePath extends FilePathWrapper {
    public String getScheme() {
      return "jds";
    }

    protected FilePath unwrap(String name) {
      String f = name.substring(getScheme().length() + 1);
      if (f.endsWith(".mv.db"))
        f = f.substring(0, f.length() - ".mv.db".length()) + ".jds";
      return FilePath.get(f);
    }

    public FilePathWrapper wrap(FilePath base) {
      if (base == null)
        return null;
      String n = base.toString();
      if (n.endsWith(".jds"))
        n = n.substring(0, n.length() - ".jds".length()) + ".mv.db";
      return getPath(getPrefix() + n);
    }
  }

  private static boolean registered;

  static synchronized void register() {
    if (!registered) {
      FilePath.register(new JdsFilePath());
      registered = true;
    }
  }

  /** The H2 URL of a store file, without the ".jds" ending. */
  static String h2Url(File store, boolean mustExist) {
    String path = store.getPath().replace('\\', '/');
    if (path.toLowerCase().endsWith(".jds"))
      path = path.substring(0, path.length() - 4);
    return "jdbc:h2:jds:" + path + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
        + ";IGNORECASE=TRUE;TRACE_LEVEL_FILE=0" + (mustExist ? ";IFEXISTS=TRUE" : "");
  }

  /** Every store has one login user inside H2; the caller's user name is only recorded. */
  static final String STORE_USER = "JDS";

  /**
   * Opens the store file. With create false the file must exist; with create true it must not.
   * The password is the store's password (set when the store is created); any user name is taken.
   */
  public static Connection open(String fileName, String user, String password, boolean create)
      throws SQLException {
    register();
    File f = BlockStream.getAbsoluteFile(fileName);
    if (create && f.exists())
      throw new SQLException("File already exists: " + f, "42S01", 3011);
    if (!create && !f.isFile())
      throw new SQLException("File not found: " + f, "08001", 3012);
    if (create && f.getParentFile() != null)
      f.getParentFile().mkdirs();
    Properties p = new Properties();
    p.setProperty("user", STORE_USER);
    p.setProperty("password", password == null ? "" : password);
    return new org.h2.Driver().connect(h2Url(f, !create), p);
  }
}
