// Stand-in for the storage engine's parameter descriptions: type, mode, precision, scale and type
// name of each parameter of a statement.
package com.borland.datastore.metadata;

public class PData {
  public byte[] types;
  public byte[] modes;
  public int[] precision;
  public int[] scales;
  public String[] objectTypenames;

  public PData(int count) {
    types = new byte[count];
    modes = new byte[count];
    precision = new int[count];
    scales = new int[count];
    objectTypenames = new String[count];
  }
}
