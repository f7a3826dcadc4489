/*
 * Runs a DataStoreServer either headless or behind a Swing ServerFrame, chosen by command-line
 * options. main parses the arguments into fields: port, temp dir, look and feel, help directory,
 * the shutdown flag and a boot class with its arguments. start then takes one of three paths. It
 * sends a shutdown to the port and exits, or opens the frame when a look and feel is set, or
 * starts the server directly and runs the boot class's main. The frame calls back through
 * stopServer, runMain, onFrameClosed and handleError. The static instance lets cleanup reach the
 * running server.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.Help;

import java.awt.Frame;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Server {
  /**
   * Cache for the String[] class, loaded the first time runMain needs it.
   */
  static Class stringArrayClass;
  private static Server instance;
  DataStoreServer dataStoreServer;
  private boolean shutdownRequested;
  private String helpDir;
  private boolean standalone;
  private ServerFrame frame;
  private String[] mainArgs;
  private String mainClassName;
  private String tempDir;
  private String lookAndFeelName;
  private int port = DataStoreServer.DEFAULT_PORT;

  static ServerFrame getFrame(Server server) {
    return server.frame;
  }

  /**
   * Lets the Runnable queued in openFrame reach the private showFrame.
   */
  static void showServerFrame(Server server, ServerFrame serverFrame, boolean iconified) {
    server.showFrame(serverFrame, iconified);
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so callers need no try
   * block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Returns false so that parseArgs can return the result directly, which makes main exit with
   * status 1.
   */
  private static final boolean reportBadArgument(String arg) {
    System.out.println(Res.bundle.format(33, arg));
    return false;
  }

  /**
   * A help request ends parsing here, and the false return makes main exit with status 1.
   */
  private static final boolean printUsage() {
    System.out.println(Res.bundle.getString(18));
    System.out.println(Res.bundle.getString(2));
    System.out.println(Res.bundle.getString(6));
    System.out.println(Res.bundle.getString(32));
    System.out.println(Res.bundle.getString(19));
    System.out.println(Res.bundle.getString(24));
    System.out.println(Res.bundle.getString(26));
    System.out.println(Res.bundle.getString(8));
    System.out.println(Res.bundle.getString(69));
    System.out.println(Res.bundle.getString(14));
    System.out.println(Res.bundle.getString(29));
    System.out.println(Res.bundle.getString(36));
    System.out.println(Res.bundle.getString(22));
    System.out.println(Res.bundle.getString(10));
    System.out.println(Res.bundle.getString(38));
    return false;
  }

  /**
   * Returns true only when a live server was asked to shut down. It then polls every 100 ms until
   * isAlive reports false, so the server has stopped by the time it returns. Exceptions during the
   * sleep are ignored and polling goes on.
   */
  boolean stopServer() {
    if (this.dataStoreServer != null &&
        this.dataStoreServer.isAlive()) {
      this.dataStoreServer.shutdown();
      while (this.dataStoreServer.isAlive()) {
        try {
          Thread.sleep(100L);
        }
        catch (Exception ignore) {;}
      }
      return true;
    } else
      return false;
  }

  /**
   * Options start with '-' or '/'; anything else, including an empty argument, is
   * rejected. A false return makes main exit with status 1.
   */
  private final boolean parseArgs(String[] args) {
    // Parsing stops at the first help or bad argument. Options read before it have already been
    // stored in the fields.
    for (int i = 0; i < args.length; ++i) {
      String arg = args[i];
      if (arg.equals("?"))
        return printUsage();
      // An empty argument gives prefix 0, which falls through to the final reject branch.
      char prefix = arg.length() == 0 ? 0 : arg.charAt(0);
      if (prefix == '-' || prefix == '/') {
        String option = arg.substring(1);
        if (option.equals("?") || option.equals("help") || option.equals("h"))
          return printUsage();
        else if (option.startsWith("p=") || option.startsWith("port=")) {
          try {
            // Example: "-p=2000" gives option "p=2000", and the text after '=' sets port 2000.
            // "-p=" or "-p=x" make parseInt throw, and the argument is reported as bad.
            this.port = Integer.parseInt(option.substring(option.indexOf('=') + 1));
          }
          catch (Exception ex) {
            return reportBadArgument(arg);
          }
        }
        else if (option.startsWith("ui=")) {
          String ui = option.substring(3);
          // The values none, windows, motif and metal map to fixed settings. Any other text is
          // used as a look-and-feel class name.
          if (ui.equals("none"))
            this.lookAndFeelName = null;
          else if (ui.equals("windows"))
            this.lookAndFeelName =
                "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
          else if (ui.equals("motif"))
            this.lookAndFeelName =
                "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
          else if (ui.equals("metal"))
            this.lookAndFeelName = "javax.swing.plaf.metal.MetalLookAndFeel";
          else if (ui.equals("none"))
            this.lookAndFeelName = null;
          else
            this.lookAndFeelName = ui;
        }
        else if (option.startsWith("t=") || option.startsWith("temp=")) {
          // Everything after the first '=' becomes the temp dir, even an empty string.
          this.tempDir = option.substring(option.indexOf('=') + 1);
        }
        else if (arg.equals("-bootclass")) {
          // Only the exact "-bootclass" matches here, not "/bootclass". It ends parsing at once,
          // so every later argument goes to the boot class and the look-and-feel step below is not
          // reached.
          this.readMainClassAndArgs(args, i);
          return true;
        }
        else if (option.startsWith("d=") || option.startsWith("doc=")) {
          // "-d=" with nothing after the '=' leaves helpDir as it was.
          int j = option.indexOf("=") + 1;
          if (j < option.length())
            this.helpDir = option.substring(j);
        }
        else if (option.startsWith("shutdown"))
          this.shutdownRequested = true;
        else
          return reportBadArgument(arg);
      }
      else
        return reportBadArgument(arg);
    }
    // The look and feel is applied once, after all arguments are read, so the last -ui= wins. On
    // failure the name and stack trace are printed and the value is reported as a bad -ui
    // argument.
    if (this.lookAndFeelName != null) {
      try {
        UIManager.setLookAndFeel(this.lookAndFeelName);
      }
      catch (Exception ex) {
        System.out.println(this.lookAndFeelName);
        ex.printStackTrace();
        return reportBadArgument("-ui=" + this.lookAndFeelName);
      }
    }
    return true;
  }

  // The argument after -bootclass names a class; all remaining ones go to its main method.
  private final void readMainClassAndArgs(String[] args, int index) {
    // Example: args {"-bootclass","Foo","a","b"} with index 0 gives mainClassName "Foo". The index
    // then becomes 2, so mainArgs has length 4-2=2 and holds {"a","b"}.
    this.mainClassName = args[++index];
    this.mainArgs = new String[args.length - (++index)];
    System.arraycopy(args, index, this.mainArgs, 0, this.mainArgs.length);
  }

  /**
   * Clearing the frame lets invoke open a new one. Only the standalone launch from main exits the
   * JVM here.
   */
  void onFrameClosed() {
    this.frame = null;
    if (this.standalone)
      System.exit(0);
  }

  /**
   * pack gives the frame its preferred size before it is shown, and an iconified state is set
   * before it becomes visible.
   */
  private void showFrame(ServerFrame serverFrame, boolean iconified) {
    serverFrame.pack();
    if (iconified)
      serverFrame.setState(Frame.ICONIFIED);
    serverFrame.setVisible(true);
  }

  private final void openFrame(boolean iconified) throws Exception {
    // The ServerFrame constructor builds its UI and starts a server through startServer, so a
    // server is running before the frame is shown.
    this.frame = new ServerFrame(this.port, this.tempDir, this);
    DBExceptionHandler.getInstance().setAllowExit(false);
    Help.setHelpDir(this.helpDir);
    // The frame is always shown on the event dispatch thread. Off that thread the show is queued
    // with invokeLater, so openFrame returns before the frame is visible.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            Server.showServerFrame(Server.this, Server.getFrame(Server.this), iconified);
        }
      });
    }
    else {
      this.showFrame(this.frame, iconified);
    }
  }

  final void runMain() throws Exception {
    // Does nothing unless a -bootclass was given. Otherwise it calls the named class's static
    // main(String[]) through reflection, with mainArgs wrapped in an Object[] so the whole array
    // is main's single parameter.
    if (this.mainClassName != null)
      Class.forName(this.mainClassName).getMethod("main",
                                                  stringArrayClass == null ?
                                                  stringArrayClass =
                                                  loadClass("[Ljava.lang.String;") :
                                                  stringArrayClass).invoke(null,
          new Object[] {
          this.mainArgs});
  }

  private final void start() throws Exception {
    // The -shutdown flag sends a shutdown to the server on this port and exits with status 1,
    // without starting anything here.
    if (this.shutdownRequested) {
      DataStoreServer.shutdown(this.port);
      System.exit(1);
    }
    else if (this.lookAndFeelName != null) {
      // Both start paths set instance so that cleanup can find this server.
      instance = this;
      this.openFrame(false);
    }
    else {
      instance = this;
      // The headless path sets only the port and temp dir. The status-log dir and report flags are
      // set only by the frame's startServer.
      this.dataStoreServer = new DataStoreServer();
      this.dataStoreServer.setPort(this.port);
      this.dataStoreServer.setTempDir(this.tempDir);
      this.dataStoreServer.start();
      this.runMain();
    }
  }

  public void handleError(Throwable error) {
    // The error is shown relative to the current frame, which is null after the frame has closed.
    DBExceptionHandler.handleException(null, this.frame, error, true);
  }

  /**
   * Opens a frame if there is none. Otherwise it restores the frame from ICONIFIED to NORMAL
   * and focuses it.
   */
  public void invoke() {
    try {
      if (this.frame == null) {
        this.openFrame(false);
      }
      else {
        if (this.frame.getState() == Frame.ICONIFIED)
          this.frame.setState(Frame.NORMAL);
        this.frame.requestFocus();
      }
    }
    catch (Exception ex) {
      this.handleError(ex);
    }
  }

  /**
   * Acts only after start has set instance. The force flag is passed straight to the server's
   * shutdown.
   */
  public static void cleanup(boolean force) {
    if (instance != null)
      instance.dataStoreServer.shutdown(force);
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server();
    server.standalone = true;
    // A null array skips parsing, so the defaults are used.
    if (args != null) {
      if (!server.parseArgs(args)) {
        System.exit(1);
      }
    }
    server.start();
    // When the launcher property is set, main waits in joinServer instead of returning.
    if (System.getProperty("launcher.signalhandler.installed") != null)
      server.dataStoreServer.joinServer();
  }

}
