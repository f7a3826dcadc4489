// Stand-in for the driver's SocketMultiplex: the socket between a driver client and the server,
// carrying the packets the StreamWriters build (a 9-byte header: marker, packet length and
// session id, then the request) and handing received packets to StreamReaders.
package com.borland.datastore.driver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SocketMultiplex {
  static final Object globalLock = new Object();
  final Object lock = new Object();
  /** The connection that owns the socket. */
  Object owner;
  /** Handshake form; above 1 the handshake is a normal packet. */
  int protocolVersion = 2;
  /**
   * Connections using the socket; on a client the connection that opened the socket is not
   * counted (a count below 1 on closing means the socket can be shut down).
   */
  int useCount;

  private Socket socket;
  private DataInputStream in;
  private OutputStream out;
  private boolean disconnected;

  /** Connects a client to the server at host:port and reads the server's handshake. */
  static StreamReader connect(int port, String host, boolean force) throws IOException, java.sql.SQLException {
    Socket s;
    try {
      s = new Socket(host, port);
    }
    catch (java.net.ConnectException ex) {
      throw new IOException("Connection refused: no further information", ex);
    }
    SocketMultiplex m = new SocketMultiplex();
    m.attach(s);
    StreamWriter w = new StreamWriter(m);
    StreamReader r = new StreamReader(w);
    r.readHandshake();
    return r;
  }

  void attach(Socket s) throws IOException {
    socket = s;
    socket.setTcpNoDelay(true);
    in = new DataInputStream(s.getInputStream());
    out = s.getOutputStream();
  }

  /** A buffer a writer builds its packets in. */
  StreamBuf i() {
    StreamBuf b = new StreamBuf();
    b.data = new byte[8192];
    return b;
  }

  /** Sends the first len bytes of the writer's buffer as one packet. */
  void a(StreamBuf b, int len) throws IOException {
    synchronized (this) {
      if (out == null)
        throw new IOException("Socket closed");
      out.write(b.data, 0, len);
      out.flush();
    }
  }

  /** Gives back a writer's buffer. */
  void d(StreamBuf b) {
    b.closed = true;
  }

  StreamBuf allocateBuffer() {
    return new StreamBuf();
  }

  void releaseBuffer(StreamBuf b) {
    b.data = null;
  }

  void releaseItem(BufItem item) {
  }

  /**
   * Reads the next packet into b; the request starts at b.start and ends at b.limit, and
   * b.readPos takes the packet's session (connection) id.
   */
  void receive(StreamBuf b) throws IOException {
    if (in == null)
      throw new IOException("Socket closed");
    byte[] header = new byte[9];
    in.readFully(header);
    int len = com.borland.datastore.Packer.unpackInt(header, 1);
    if (header[0] != (byte) -73 || len < 9)
      throw new IOException("Bad packet");
    byte[] data = new byte[len];
    System.arraycopy(header, 0, data, 0, 9);
    in.readFully(data, 9, len - 9);
    b.data = data;
    b.readPos = com.borland.datastore.Packer.unpackInt(header, 5); // session id of the packet
    b.start = 9;
    b.limit = len;
  }

  /** Reads at least required bytes into b (the short handshake form). */
  void readBlock(byte[] b, int off, int len, int required) throws IOException {
    in.readFully(b, off, required);
  }

  int connectionCount() {
    return useCount;
  }

  /** One connection less on the socket; returns how many are left. */
  int releaseStream() {
    return --useCount;
  }

  /** A connection was opened on the socket. */
  void resumeConnect() {
    useCount++;
  }

  boolean isDisconnected() {
    return disconnected;
  }

  boolean isClosed() {
    return socket == null || socket.isClosed();
  }

  void close() {
    disconnected = true;
    try {
      if (socket != null)
        socket.close();
    }
    catch (IOException ignore) {
    }
  }

  void shutdown() {
    close();
  }

  int getPort() {
    return socket == null ? -1 : socket.getPort();
  }

  InetAddress getInetAddress() {
    return socket == null ? null : socket.getInetAddress();
  }

  String getHost() {
    InetAddress a = getInetAddress();
    return a == null ? null : a.getHostName();
  }
}
