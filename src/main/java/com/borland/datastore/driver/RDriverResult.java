/*
 * Client-side JDBC result set that reads rows from a server-held cursor in blocks. Each fetch
 * sends the handle, a start position and a row limit, then loadBlock reads the block's length and
 * resets the row reader. Cursor moves first try to seek inside the current block and fetch a new
 * block only when the target row is outside it. The total row count may be unknown
 * (Long.MAX_VALUE) until a final block, marked by a non-positive length, reveals it. Column
 * getters decode into one shared Variant, which wasNull inspects. Updates, inserts and deletes are
 * sent as separate requests on the owning statement's handle.
 */
package com.borland.datastore.driver;

import com.borland.dx.dataset.Variant;
import com.borland.platform.datastore.driver.DriverException;
import com.borland.sql.SQLAdapter;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class RDriverResult
    extends BResult
    implements SQLAdapter
{
  /**
   * When true, close asks the server to release handle; results built for metadata pass true.
   */
  private boolean ownsHandle;
  /**
   * Reader position just after the block length was read, passed to skipRows when seeking backward
   * in a block.
   */
  private int blockSize;
  protected RDriverStatement statement;
  private String[] columnNames;
  /**
   * Row count of the whole result. It is Long.MAX_VALUE until known, then set from the final
   * block.
   */
  int blockCount;
  // row number of the first row in the current block
  private long blockStartRow;
  long currentRow;
  private long rowCount;
  // position of the cursor in the current block
  private long blockPosition;
  /**
   * Number of rows in the current block.
   */
  private int blockLength;
  /**
   * Direction of the current block. When true, the block holds rows blockStartRow down to
   * blockStartRow - blockLength + 1.
   */
  private boolean fetchBackward;
  private boolean onRow;
  /**
   * Remembers that variant caching was requested, so init can apply it to a reader supplied later.
   */
  private boolean lookAhead;
  private Variant[] rowValues;
  private Variant valueBuffer; // used by get<type> methods
  protected int handle; // handle of the result set on the server
  protected StreamReader streamReader; // used to read information about result set
  protected StreamReader dataStreamReader; // used to read rows

  protected StreamWriter streamWriter; // used to send requests

  private boolean exhausted;

  final int maxRowsLimit() throws SQLException
  {
    return statement.getMaxRows();
  }

  // reads the long value stored after the last column of the current row
  long fetchNextLong() throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(dataStreamReader.paramCount + 1, -1, -1, valueBuffer, null);
    return valueBuffer.getLong();
  }

  int getStreamPosition() throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    return dataStreamReader.paramCount;
  }

  final void clearState()
  {
    handle = -1;
    dataStreamReader = null;
    streamReader = null;
    valueBuffer = null;
  }

  private final void awaitResponse() throws SQLException
  {
    streamReader.request();
  }

  private final void flushRequest()
  {
    streamWriter.send();
  }

  public int findColumn(String s) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    // Names are fetched once per result. For a scrollable statement they are shared through
    // statement.sqlBatch, so later results reuse them without a request.
    if (columnNames == null)
    {
      if (statement != null && !statement.forwardOnly && statement.sqlBatch != null)
      {
        columnNames = statement.sqlBatch;
      }
      else
      {
        synchronized (streamWriter)
        {
          streamWriter.writeReq((byte) 11);
          streamWriter.writeInt(handle);
          streamWriter.writeString(streamReader, s);
          flushRequest();
          awaitResponse();
          int count = streamReader.readInt();
          columnNames = new String[count];
          for (int i = 0; i < columnNames.length; i++)
            columnNames[i] = streamReader.readString();
        }
        if (statement != null)
          statement.sqlBatch = columnNames;
      }
    }
    // Matching is case-insensitive and the first match wins, giving a 1-based index; for example,
    // "id" against {"NAME","ID"} returns 2.
    for (int i = 0; i < columnNames.length; i++)
      if (s.equalsIgnoreCase(columnNames[i]))
        return i + 1;
    SqlState.columnNotFound(s);
    // Reached only if columnNotFound returns.
    return 0;
  }

  /**
   * Encodes a count, then a type code and value for each Variant. The caller must hold the
   * streamWriter lock.
   */
  private void writeValues(Variant[] values) throws SQLException
  {
    streamWriter.writeInt(values.length);
    for (int i = 0; i < values.length; i++)
    {
      streamWriter.write(values[i].getType());
      streamWriter.writeVariant(streamReader, values[i]);
    }
  }

  public void deleteRow() throws SQLException
  {
    // Pending column changes are discarded before the delete is sent.
    cancelRowUpdates();
    super.deleteRow();
    synchronized (streamWriter)
    {
      streamWriter.writeReq((byte) 42);
      streamWriter.writeInt(statement.getHandle());
      // Sends the hidden trailing column value of the current row.
      streamWriter.writeLong(fetchNextLong());
      flushRequest();
      awaitResponse();
    }
  }

  public void insertRow() throws SQLException
  {
    super.insertRow();
    Variant[] rowValues = getChangedValues();
    synchronized (streamWriter)
    {
      streamWriter.writeReq((byte) 40);
      streamWriter.writeInt(statement.getHandle());
      writeValues(rowValues);
      flushRequest();
      awaitResponse();
    }
    // Clears the insert buffer only after the server has replied; if the request throws, the
    // values stay pending.
    cancelRowUpdates();
  }

  public void updateRow() throws SQLException
  {
    super.updateRow();
    Variant[] rowValues = getChangedValues();
    // With no changed values, no request is sent.
    if (rowValues != null)
    {
      synchronized (streamWriter)
      {
        streamWriter.writeReq((byte) 41);
        streamWriter.writeInt(statement.getHandle());
        writeValues(rowValues);
        flushRequest();
        awaitResponse();
      }
    }
    cancelRowUpdates();
  }

  public boolean previous() throws SQLException
  {
    if (super.resultSetType == TYPE_FORWARD_ONLY)
      SqlState.resultSetIsForwardOnly();

    if (streamWriter == null || handle < 0)
      return false;

    // The cursor leaves the insert row before moving.
    super.onInsertRow = false;
    synchronized (streamWriter)
    {
      // From after the last row, the cursor moves to rowCount; from before the first row, it stays
      // put and returns false.
      if (!onRow)
      {
        if (super.beforeFirstRow)
          return false;
        super.afterLastRow = false;
        currentRow = rowCount;
      }
      else
        currentRow--;
      // Stepping back from row 1 gives 0, which marks before-first.
      onRow = currentRow >= 1;
      if (onRow)
      {
        long skipAmount = offsetInBlock(currentRow);
        if (skipAmount >= 0)
          seekBlock(skipAmount);
        else
          requestFetch(!fetchBackward || blockStartRow - blockLength != currentRow, false);
      }
      else
        super.beforeFirstRow = true;
      return onRow;
    }
  }

  public boolean relative(int skipNum) throws SQLException
  {
    if (super.resultSetType == TYPE_FORWARD_ONLY)
      SqlState.resultSetIsForwardOnly();
    // Returns false from before-first or after-last; otherwise moves to row + skipNum, e.g. row 5
    // with skipNum -2 goes to row 3.
    int row = getRow();
    if (row == 0)
      return false;
    return skipNum == 0 ? true : absolute(row + skipNum);
  }

  public boolean absolute(int p_row) throws SQLException
  {
    long row = p_row;
    if (super.resultSetType == TYPE_FORWARD_ONLY)
      SqlState.resultSetIsForwardOnly();

    if (streamWriter == null || handle < 0)
      return false;

    super.onInsertRow = false;

    // A negative row counts from the end: with rowCount 10, -1 becomes 10 and -10 becomes 1, while
    // -11 becomes 0 and lands before the first row.
    if (row < 0)
      row = (rowCount + 1) + row;
    if (row <= 0)
    {
      beforeFirst();
      return false;
    }
    if (row > rowCount)
    {
      afterLast();
      return false;
    }
    long skipAmount = offsetInBlock(row);
    if (skipAmount >= 0)
    {
      seekBlock(skipAmount);
      currentRow = row;
    }
    // Reached only when the row lies outside the current block. The block is then fetched from
    // that row, running backward if the fetch direction is FETCH_REVERSE.
    if (currentRow != row)
    {
      currentRow = row;
      requestFetch(true, super.fetchDirection == FETCH_REVERSE);
    }

    super.beforeFirstRow = false;
    super.afterLastRow = false;
    onRow = true;
    return true;
  }

  /**
   * Moves the row reader to the given offset within the block. Going back rereads from the block
   * start via skipRows; going forward skips one row per loop step.
   */
  private final void seekBlock(long targetRow)
  {
    if (targetRow < blockPosition)
    {
      dataStreamReader.skipRows(targetRow, blockSize);
      blockPosition = targetRow;
    }
    else
    {
      while (targetRow > blockPosition)
      {
        dataStreamReader.skipRemainingColumns();
        blockPosition++;
      }
    }
  }

  /**
   * Gives the row's offset from blockStartRow within the current block, or -1 if the row is
   * outside it. Forward, start 101 and length 50 cover rows 101–150, so row 120 gives 19.
   * Backward, start 150 and length 50 cover rows 150 down to 101, so row 120 gives 30.
   */
  private final long offsetInBlock(long row)
  {
    if (fetchBackward)
    {
      if (row > blockStartRow - blockLength && row <= blockStartRow)
        return blockStartRow - row;
    }
    else if (row >= blockStartRow && row < blockStartRow + blockLength)
      return row - blockStartRow;
    return -1;
  }

  public int getRow()
  {
    // Returns 0 off the rows; the long row number is narrowed to int.
    return (super.beforeFirstRow || super.afterLastRow) ? 0 : (int) currentRow;
  }

  /**
   * Like first, this relies on afterLast/beforeFirst rejecting forward-only results before moving.
   */
  public boolean last() throws SQLException
  {
    afterLast();
    return previous();
  }

  public boolean first() throws SQLException
  {
    beforeFirst();
    return next();
  }

  public void afterLast() throws SQLException
  {
    if (super.resultSetType == TYPE_FORWARD_ONLY)
      SqlState.resultSetIsForwardOnly();
    super.beforeFirstRow = false;
    super.afterLastRow = true;
    onRow = false;
    super.onInsertRow = false;
  }

  public void beforeFirst() throws SQLException
  {
    if (super.resultSetType == TYPE_FORWARD_ONLY)
      SqlState.resultSetIsForwardOnly();
    super.beforeFirstRow = true;
    super.afterLastRow = false;
    onRow = false;
    super.onInsertRow = false;
  }

  public boolean isLast()
  {
    // Is true only once rowCount is known, because an unknown count is Long.MAX_VALUE.
    return !super.beforeFirstRow && !super.afterLastRow && currentRow == rowCount;
  }

  public boolean isFirst()
  {
    return !super.beforeFirstRow && !super.afterLastRow && currentRow == 1;
  }

  //----- methods for reading columns

  public Timestamp getTimestamp(int columnIndex, Calendar calendar) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    Variant value = dataStreamReader.readColumn(columnIndex, Variant.TIMESTAMP, -1, valueBuffer,
                                                calendar);
    return value.isNull() ? null : value.getTimestamp();
  }

  public Time getTime(int columnIndex, Calendar calendar) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    Variant value = dataStreamReader.readColumn(columnIndex, Variant.TIME, -1, valueBuffer, calendar);
    return value.isNull() ? null : value.getTime();
  }

  public Date getDate(int columnIndex, Calendar calendar) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    Variant value = dataStreamReader.readColumn(columnIndex, Variant.DATE, -1, valueBuffer, calendar);
    return value.isNull() ? null : value.getDate();
  }

  public BigDecimal getBigDecimal(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.BIGDECIMAL, -1, valueBuffer, null);
    return valueBuffer.isNull() ? null : valueBuffer.getBigDecimal();
  }

  public Object getObject(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.OBJECT, -1, valueBuffer, null);
    return valueBuffer.isNull() ? null : valueBuffer.getObject();
  }

  public InputStream getBinaryStream(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.INPUTSTREAM, -1, valueBuffer, null);
    // Unlike the object getters, the stream getters return the buffer's stream without a null
    // check.
    return valueBuffer.getInputStream();
  }

  public InputStream getUnicodeStream(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, 512, -1, valueBuffer, null);
    return valueBuffer.getInputStream();
  }

  public InputStream getAsciiStream(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, 256, -1, valueBuffer, null);
    return valueBuffer.getInputStream();
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    return getTimestamp(columnIndex, null);
  }

  public Time getTime(int columnIndex) throws SQLException
  {
    return getTime(columnIndex, null);
  }

  public Date getDate(int columnIndex) throws SQLException
  {
    return getDate(columnIndex, null);
  }

  public byte[] getBytes(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.BINARY, -1, valueBuffer, null);
    return valueBuffer.isNull() ? null : valueBuffer.getByteArray();
  }

  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.BIGDECIMAL, scale, valueBuffer, null);
    return valueBuffer.isNull() ? null : valueBuffer.getBigDecimal();
  }

  public double getDouble(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.DOUBLE, -1, valueBuffer, null);
    // Primitive getters return whatever the buffer holds even for SQL NULL; callers use wasNull to
    // tell.
    return valueBuffer.getDouble();
  }

  public float getFloat(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.FLOAT, -1, valueBuffer, null);
    return valueBuffer.getFloat();
  }

  public long getLong(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.LONG, -1, valueBuffer, null);
    return valueBuffer.getLong();
  }

  public int getInt(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.INT, -1, valueBuffer, null);
    return valueBuffer.getInt();
  }

  public short getShort(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.SHORT, -1, valueBuffer, null);
    return valueBuffer.getShort();
  }

  public byte getByte(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.BYTE, -1, valueBuffer, null);
    return valueBuffer.getByte();
  }

  public boolean getBoolean(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.BOOLEAN, -1, valueBuffer, null);
    return valueBuffer.getBoolean();
  }

  public String getString(int columnIndex) throws SQLException
  {
    if (dataStreamReader == null)
      SqlState.resultSetHasBeenClosed();
    dataStreamReader.readColumn(columnIndex, Variant.STRING, -1, valueBuffer, null);
    return valueBuffer.isNull() ? null : valueBuffer.getString();
  }

  //----- result independent methods

  public boolean wasNull()
  {
    // Reports on the last value read by any getter, and returns false once the result is closed.
    return valueBuffer != null ? valueBuffer.isNull() : false;
  }

  public void close() throws DriverException
  {
    // Works on a local copy, so the null test and the lock use the same writer even if another
    // thread clears the field.
    StreamWriter swtr = streamWriter;
    if (swtr != null) // atomic test to save sync
    {
      synchronized (swtr)
      {
        try
        {
          // Releases the server handle only when this result owns it and the connection is still
          // open. It does not wait for a reply.
          if (swtr != null && ownsHandle && handle >= 0 && !streamWriter.isClosed())
          {
            streamWriter.writeReq((byte) 10);
            streamWriter.writeInt(handle);
            streamWriter.send();
          }
        }
        finally
        {
          // Runs even if the release request fails, so the result always ends closed; later next
          // and absolute calls return false.
          currentRow = 0;
          streamWriter = null;
          handle = -1;
          dataStreamReader = null;
          streamReader = null;
          valueBuffer = null;
        }
      }
    }
  }

  public boolean next() throws SQLException
  {
    if (streamWriter == null || handle < 0)
      return false;
    super.onInsertRow = false;
    synchronized (streamWriter)
    {
      // From before-first, the cursor starts at row 1; from after-last, it returns false without
      // moving.
      if (!onRow)
      {
        if (super.afterLastRow)
          return false;
        super.beforeFirstRow = false;
        currentRow = 1;
      }
      else
        currentRow++;
      onRow = currentRow <= rowCount;
      if (onRow)
      {
        long skipAmount = offsetInBlock(currentRow);
        if (skipAmount >= 0)
          seekBlock(skipAmount);
        else
          requestFetch(fetchBackward || blockStartRow + blockLength != currentRow, false);
      }
      if (!onRow)
      {
        super.afterLastRow = true;
        // A forward-only result closes itself at the end, releasing the server cursor.
        if (super.resultSetType == TYPE_FORWARD_ONLY)
          close();
      }
      return onRow;
    }
  }

  /**
   * Reads the header of a newly fetched block. A non-positive length marks the final block and
   * fixes rowCount: at row 1, a length of -3 gives blockLength 3 and rowCount 3, while 0 gives
   * rowCount 0 and leaves the cursor off any row.
   */
  private final void loadBlock(boolean backward)
  {
    blockLength = dataStreamReader.readRawShort();
    blockSize = dataStreamReader.pos;
    if (blockLength <= 0)
    {
      blockLength = -blockLength;
      rowCount = currentRow + blockLength - 1;
      if (rowCount == 0)
        onRow = false;
    }
    // Resets the reader after the length field is read, so row offsets count from the block's
    // first row.
    dataStreamReader.resetPosition(true);
    blockStartRow = currentRow;
    blockPosition = 0;
    fetchBackward = backward;
  }

  /**
   * Fetches a new block starting at currentRow and loads it. The flag is both sent to the server
   * and recorded as the block's direction.
   */
  private void requestFetch(boolean relative, boolean withUpdate) throws SQLException
  {
    synchronized (streamWriter)
    {
      streamWriter.writeReq((byte) 9);
      streamWriter.writeInt(handle);
      // The position is zero-based, so row 120 is sent as 119; -1 asks the server to continue
      // where the previous block ended.
      streamWriter.writeLong(relative ? currentRow - 1 : -1);
      // use default value if not defined otherwise
      streamWriter.write(fetchesPerRequest > 0 && fetchesPerRequest < 127 ? fetchesPerRequest :
                         127);
      streamWriter.writeBoolean(withUpdate);
      streamWriter.send();
      // Consumes the unread remainder of the current block before the new reply is read into the
      // same reader.
      dataStreamReader.skipToLimit();
      dataStreamReader.request();
    }
    loadBlock(withUpdate);
  }

  public void revert(int level) throws SQLException
  {
    switch (level)
    {
      case 2:
        // Level 2 undoes the variant caching turned on by adapt; other levels are ignored.
        lookAhead = false;
        dataStreamReader.setCacheVariants(false);
        break;
    }
  }

  // implementation of SQLAdapter
  public boolean adapt(int level, Object params) throws SQLException
  {
    switch (level)
    {
      // Level 1 is accepted with no effect; levels other than 1 and 2 return false.
      case 1:
        return true;

      case 2:
        lookAhead = true;
        // The reader is null before init or after close; init applies the flag later from
        // lookAhead.
        if (dataStreamReader != null)
          dataStreamReader.setCacheVariants(true);
        return true;
    }
    return false;
  }

  /**
   * Reads the result header from reader, wires up the streams and loads the first block. Calls on
   * the cursor before this will fail.
   */
  public void init(RDriverStatement statement, StreamWriter writer, StreamReader reader,
                   StreamReader fetcher,
                   int handle,
                   int type,
                   int concurrency,
                   int fetchDirection,
                   int fetchesPerRequest,
                   boolean ownsHandle)
  {
    super.initProperties(type, concurrency, fetchDirection, fetchesPerRequest);
    this.statement = statement;
    streamWriter = writer;
    streamReader = reader;
    dataStreamReader = fetcher;
    this.handle = handle;
    super.beforeFirstRow = true; //initial cursor position

    this.blockStartRow = Long.MAX_VALUE;
    this.ownsHandle = ownsHandle;
    // The header holds the row count, one int that is skipped, the column count, then one type
    // byte per column.
    rowCount = reader.readLong();
    reader.readInt();
    int totalParams = reader.readInt();
    valueBuffer = new Variant();
    int[] indicators = new int[totalParams];
    for (int i = 0; i < totalParams; i++)
      indicators[i] = reader.read();
    dataStreamReader.columnTypes = indicators;
    // In an updatable result, the last column is hidden from getters; for example, 5 indicators
    // give paramCount 4.
    dataStreamReader.paramCount = indicators.length -
        (concurrency == CONCUR_UPDATABLE ? 1 : 0);
    dataStreamReader.blobs = new BlobStream(this, writer, handle);
    if (lookAhead)
      dataStreamReader.setCacheVariants(true);
    // Moves any data already buffered in reader to the row reader, so the first block can be read
    // from it without another request.
    reader.transferBuffer(fetcher);
    // A negative count means the total is not known yet; Long.MAX_VALUE keeps next fetching until
    // a final block sets it.
    if (rowCount < 0)
      rowCount = Long.MAX_VALUE;
    currentRow = 1;
    loadBlock(false);
  }

}
