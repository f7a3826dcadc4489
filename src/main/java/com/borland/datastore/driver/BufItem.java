/*
 * Node of a linked byte-buffer chain: a fixed array, fill size, read position and next node.
 */
package com.borland.datastore.driver;

public class BufItem
{
  byte[] data;
  BufItem next;
  int size, position;

  BufItem(int size) {
    data = new byte[size];
  }
}
