// Stand-in for the explorer's VerifierStreamHandler: an output stream whose text (UTF-8) is
// appended to a text area, up to a maximum number of characters.
package com.borland.dbtools.dsx;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextArea;

public class VerifierStreamHandler extends OutputStream {
  private final JTextArea area;
  private final int maxChars;
  private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

  public VerifierStreamHandler(JTextArea area, Component owner, int maxChars) {
    this.area = area;
    this.maxChars = maxChars;
  }

  public void write(int b) {
    pending.write(b);
    if (b == '\n')
      flush();
  }

  public void write(byte[] b, int off, int len) {
    pending.write(b, off, len);
    flush();
  }

  public void flush() {
    if (pending.size() == 0)
      return;
    String s = new String(pending.toByteArray(), StandardCharsets.UTF_8);
    pending.reset();
    int room = maxChars - area.getDocument().getLength();
    if (room <= 0)
      return;
    area.append(s.length() > room ? s.substring(0, room) : s);
  }

  public void close() {
    flush();
  }
}
