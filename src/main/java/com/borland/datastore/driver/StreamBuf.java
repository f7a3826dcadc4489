/*
 * Fields only: a buffer's bytes, its positions, and a link to another buffer.
 */
package com.borland.datastore.driver;

public class StreamBuf {
  BufItem item;
  byte[] data;
  int start;
  int length;
  int readPos;
  int limit;
  int writePos;
  StreamBuf next;
  boolean closed;
}
