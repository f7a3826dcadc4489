/*
 * Mutable record for one queued mirror operation, chained through next into single-linked lists.
 */
package com.borland.datastore;

public class MirrorSynchObject {

  MirrorSynchObject next;
  int code;
  int txId;
  int position;

  byte[] data;
  int chunk;
  long logPosition;
  boolean sync;

  public MirrorSynchObject() {
  }
}
