/*
 * Column metadata for a remote result, loaded in one request by init and held in parallel arrays
 * indexed from 0. Each column entry in the reply carries a name, precision, display size, scale,
 * flags and label. For updatable results, columnCount is reduced by one after loading, so the
 * trailing extra column stays in the arrays but is not counted.
 */
package com.borland.datastore.driver;

import java.sql.SQLException;

public class RDriverResultMetaData
    extends BResultMetaData
{
  private String[] labels;
  private String[] names;
  private int[] displaySizes;
  private int[] scales;
  private int[] precisions;

  /**
   * The index goes straight into the array, so it must be 0-based and below the loaded count.
   */
  String getLabelAt(int columnIndex)
  {
    return labels[columnIndex];
  }

  String getNameAt(int columnIndex)
  {
    return names[columnIndex];
  }

  int getDisplaySizeAt(int columnIndex)
  {
    return displaySizes[columnIndex];
  }

  int getColumnScale(int columnIndex)
  {
    return scales[columnIndex];
  }

  int getColumnPrecision(int columnIndex)
  {
    return precisions[columnIndex];
  }

  private void loadColumnMetadata(StreamWriter streamWriter, StreamReader streamReader,
                                  int descHandle, boolean isUpdatable) throws SQLException
  {
    synchronized (streamWriter)
    {
      streamWriter.writeReq((byte) 12);
      streamWriter.writeInt(descHandle);
      streamWriter.send();
      streamReader.request();
      columnCount = streamReader.readInt();
      precisions = new int[columnCount];
      scales = new int[columnCount];
      flags = new int[columnCount];
      displaySizes = new int[columnCount];
      names = new String[columnCount];
      labels = new String[columnCount];
      for (int i = 0; i < columnCount; i++)
      {
        // The offset is read first and sought after the fields, so reading of the next entry
        // starts at that offset.
        int curOffset = streamReader.readOffset();
        names[i] = streamReader.readString();
        precisions[i] = streamReader.readInt();
        displaySizes[i] = streamReader.readInt();
        scales[i] = streamReader.readInt();
        flags[i] = streamReader.readInt();
        labels[i] = streamReader.readString();
        streamReader.seek(curOffset);
      }
    }
    // The arrays keep all entries; for example, 6 loaded columns report a count of 5.
    if (isUpdatable)
      columnCount--;
  }

  public void init(StreamWriter streamWriter, int descHandle, boolean isUpdatable)
      throws SQLException
  {
    // A fresh reader is used for this one reply and is not kept.
    StreamReader reader = new StreamReader(streamWriter);
    loadColumnMetadata(streamWriter, reader, descHandle, isUpdatable);
  }

}
