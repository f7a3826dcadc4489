package com.borland.datastore.driver;

import com.borland.datastore.q2.ConvertVariant;
import com.borland.dx.dataset.Variant;
import com.borland.platform.datastore.driver.DriverException;
import com.borland.platform.datastore.driver.LogController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 Implements common operations for remote statement objects.
*/
public abstract class RDriverStatement {
    /**
     * SQL text from the last successful prepare; runSql does not update it.
     */
    String sqlText;
    /**
     * Scales saved alongside registeredTypes, indexed from zero by parameter index minus one.
     */
    private int[] registeredScales;
    private int[] registeredTypes;
    private boolean scrollable;
    private int paramCount;
    private InputStream[] streams;
    boolean forwardOnly;
    String sqlBatch[];
    private Variant resultValue;
    private int maxFieldSize;
    private int maxRows;
    int resultConcurrency;
    int resultSetType;
    private int fetchSize;
    private int fetchDirection;
    /**
     * Server-side statement handle; -1 until prepared or allocated, -2 once closed.
     */
    protected int handle = -1;
    /**
     * Kept as a long to match the wire format; getUpdateCount and executeUpdate narrow it to int.
     */
    protected long updateCount = -1;
    private StreamReader resultReader;
    protected StreamReader streamReader;
    protected StreamWriter streamWriter;
    protected RDriverConnection connection;

    /**
     * Queues a register request for a 1-based parameter index and records the type and scale
     * locally, so getObject can convert to the registered type later. Callers hold the
     * streamWriter lock.
     */
    protected final void initRegisterParameter(int index, int sqlType, int scale) throws SQLException {
        failIfClosed();
        streamWriter.writeReq((byte) 31);
        streamWriter.writeInt(handle);
        streamWriter.writeInt(index);
        // Indexes outside 1..paramCount are still sent to the server, but they are not recorded
        // locally.
        index--;
        // Save these parameter types for later.
        if (index >= 0 && index < paramCount) {
            // The arrays are created lazily and sized from paramCount at the time of the first
            // registration.
            if (registeredTypes == null) {
                registeredTypes = new int[paramCount];
                registeredScales = new int[paramCount];
            }
            registeredTypes[index] = sqlType;
            registeredScales[index] = scale;
        }
    }

    /**
     * Re-sends every recorded registration and clears the local record first, because
     * initRegisterParameter records into fresh arrays as it runs.
     */
    final void flushRegisteredParameters() throws SQLException {
        if (registeredTypes != null) {
            int types[] = registeredTypes;
            int scales[] = registeredScales;
            registeredTypes = null;
            registeredScales = null;
            for (int i = 0; i < types.length; i++) {
                synchronized (streamWriter) {
                    // Slot i holds the registration for 1-based parameter index i + 1.
                    initRegisterParameter(i + 1, types[i], scales[i]);
                }
            }
        }
    }

    final int getHandle() {
        return handle;
    }

    /**
     * Finishes and releases any open result before the stream is reused for a new request.
     */
    private final void closeCurrentResult() throws SQLException {
        RDriverResult result = getResult();
        if (result != null) {
            result.finish();
            closeResult();
        }
    }

    /**
     * A null writer means this statement was closed; a closed writer means the connection went
     * away.
     */
    protected final void failIfClosed() throws SQLException {
        if (streamWriter == null) {
            SqlState.statementHasBeenClosed();
        }
        // SqlState calls are expected to throw; if one returned, the next line would fail on a
        // null writer.
        if (streamWriter.isClosed()) {
            SqlState.connectionHasBeenClosed();
        }
    }

    /**
     Reads the value of an output parameter into resultValue, converted to the requested type.
     */
    private final void fetchValue(int index, int sqlType, int scale) throws SQLException {
        synchronized (streamWriter) {
            if (resultValue == null) {
                resultValue = new Variant();
            }
            failIfClosed();
            streamWriter.writeReq((byte) 32);
            streamWriter.writeInt(handle);
            streamWriter.writeInt(index);
            send();
            request();
            byte type = streamReader.read();
            streamReader.readValue(type, resultValue, null);
            index--;
            // OBJECT is the getObject request; the value is first converted to the type
            // registered for this parameter. If no parameter was registered, registeredTypes is
            // null here.
            if (sqlType == Variant.OBJECT) {
                BResult.convertValue(connection.logContext, resultValue, registeredTypes[index], registeredScales[index]);
            }
            // The value is converted only when its type or scale differs from what the caller
            // asked for.
            if (resultValue.getType() != sqlType || !BResult.hasScale(resultValue, scale)) {
                BResult.convertValue(connection.logContext, resultValue, sqlType, scale);
            }
        }
    }

    /**
     * Writes the header of a set-parameter request; the caller then writes the value, while still
     * holding the streamWriter lock.
     */
    protected final void initSetParameter(int index, int sqlType) throws SQLException {
        failIfClosed();
        streamWriter.writeReq((byte) 5);
        streamWriter.writeInt(handle);
        streamWriter.writeInt(index);
        streamWriter.write(sqlType);
    }

    /**
     * Prepares and runs ad-hoc SQL on the existing handle in a single round trip.
     */
    private final void runSql(String sql) throws SQLException {
        failIfClosed();
        // The lock is released before the reply is read, so the response fields below are read
        // outside it.
        synchronized (streamWriter) {
            closeCurrentResult();
            if (connection.logContext.logPrepare) {
                connection.logContext.println("Prepare:  " + sql);
            }
            streamWriter.writeReq((byte) 25);
            writeSqlString(sql);
            streamWriter.writeInt(handle);
            streamWriter.writeBoolean(resultConcurrency == ResultSet.CONCUR_UPDATABLE);
            send();
            request();
        }
        // Reply 80 means the server first sends updated connection state, followed by another
        // reply that carries the actual result.
        if (streamReader.request == 80) {
            readConnectionInfo();
        }
        updateCount = streamReader.readLong();
        // Ad-hoc SQL has no parameters, so any count from an earlier prepare is cleared.
        paramCount = 0;
        int concurType = streamReader.readBoolean() ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY;
        int resultHandle = streamReader.readInt();
        // A negative handle means the statement produced no row result, only an update count.
        if (resultHandle >= 0) {
            RDriverResult result = newResult();
            result.init(this, streamWriter, streamReader, resultReader, handle, resultSetType, concurType,
                    fetchDirection, fetchSize, false);
        }
    }

    /**
     * Executes the prepared statement, streaming large parameters when the server asks for them.
     */
    protected final void executeSql() throws SQLException {
        failIfClosed();
        closeCurrentResult();
        synchronized (streamWriter) {
            LogController.isLogging(connection.logContext);
            if (connection.logContext.logExecute) {
                connection.logContext.println("Execute:  ");
            }
            streamWriter.writeReq((byte) 7);
            streamWriter.writeInt(handle);
            streamWriter.writeBoolean(forwardOnly);
            // If streams are about to be sent, reset them.
            if (streams != null) {
                for (int i = 0; i < streams.length; i++)
                    try {
                        streams[i].reset();
                    } catch (Exception e) {
                    }
            }
            send();
            request();

            // Send input streams (if any).
            while (streamReader.request == 78) {
                int n = streamReader.readInt(); // get param index;
                streamWriter.writeStream(streams[n]);
                request();
            }
        }
        if (streamReader.request == 80) {
            readConnectionInfo();
        }
        // Large stream parameters are used for one execution only and must be set again before the
        // next one.
        streams = null;
        updateCount = streamReader.readLong();
        int resultHandle = streamReader.readInt();
        // Unlike runSql, concurrency here comes from the scrollable flag returned by prepare.
        int concurType = scrollable ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY;
        if (resultHandle >= 0) {
            RDriverResult result = newResult();
            result.init(this, streamWriter, streamReader, resultReader, handle, resultSetType, concurType,
                    fetchDirection, fetchSize, false);
        }
    }

    /**
     Read the driver's connection info from the streamReader
     */
    private final void readConnectionInfo() throws SQLException {
        // The field order must match what the server writes for reply 80.
        connection.autoCommit = streamReader.readBoolean();
        connection.transactionIsolation = streamReader.readInt();
        connection.roleName = streamReader.readString();
        request();
    }

    final void prepare(String sql) throws SQLException {
        failIfClosed();
        synchronized (streamWriter) {
            if (connection.logContext.logPrepare) {
                connection.logContext.println("Prepare:  " + sql);
            }
            streamWriter.writeReq((byte) 3);
            writeSqlString(sql);
            streamWriter.writeBoolean(resultConcurrency == ResultSet.CONCUR_UPDATABLE);
            send();
            request();
        }
        // The reply supplies the new handle, whether the statement supports updatable results, and
        // the number of parameters.
        handle = streamReader.readInt();
        scrollable = streamReader.readBoolean();
        paramCount = streamReader.readInt();
        sqlText = sql;
    }

    /**
     Sets the designated parameter to the given java.net.URL value, sent as its string form.
     @param parameterIndex Parameter index.
     @param url The java.net.URL value to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setURL(int parameterIndex, java.net.URL url) throws SQLException {
        // A null url throws NullPointerException here.
        setString(parameterIndex, url.toString());
    }

    /**
     Gets the result set holdability.
     */
    public int getResultSetHoldability() throws SQLException {
        // This is fixed; holdability cannot be changed.
        return ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    /**
     Not supported.
     */
    public boolean execute(String sql, String columnNames[]) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     Not supported.
     */
    public boolean execute(String sql, int columnIndexes[]) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     Executes the statement; the auto-generated keys flag is ignored.
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        return execute(sql);
    }

    /**
     Not supported.
     */
    public int executeUpdate(String sql, String columnNames[]) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     Not supported.
     */
    public int executeUpdate(String sql, int columnIndexes[]) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     Executes the update; the auto-generated keys flag is ignored.
     */
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        return executeUpdate(sql);
    }

    /**
     Registers the designated output parameter. The type name is ignored.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @param sqlType The SQL type code defined in java.sql.Types.
     @param typeName Fully qualified SQL type name.
     @exception SQLException if an error occurs.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        registerOutParameter(parameterIndex, sqlType);
    }

    /**
     Registers the designated output parameter in position parameterIndex with the type sqlType.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @param sqlType The SQL type designation as defined in java.sql.Types.
     @exception SQLException if an error occurs.
     */
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        synchronized (streamWriter) {
            initRegisterParameter(parameterIndex, JdbcTypeMap.mapTypeToVariant(sqlType), -1);
        }
    }

    /**
     Gets the value of a JDBC TIMESTAMP parameter as a java.sql.Timestamp object. The calendar is ignored.
     @param parameterIndex The first parameter is 1, the second is 2, and so on.
     @param cal the Calendar object
     @return a java.sql.Timestamp object representing the OUT parameter
     @exception SQLException if a database-access error occurs.
     */
    public java.sql.Timestamp getTimestamp(int parameterIndex, java.util.Calendar cal) throws SQLException {
        return getTimestamp(parameterIndex);
    }

    /**
     Gets the value of a JDBC TIME parameter as a java.sql.Time object. The calendar is ignored.
     @param parameterIndex The first parameter is 1, the second is 2, and so on.
     @param cal the Calendar object
     @return a java.sql.Time object representing the OUT parameter, null if the parameter value was SQL NULL.
     @exception SQLException if a database-access error occurs.
     */
    public java.sql.Time getTime(int parameterIndex, java.util.Calendar cal) throws SQLException {
        return getTime(parameterIndex);
    }

    /**
     Gets the value of a JDBC DATE parameter as a java.sql.Date object. The calendar is ignored.
     @param parameterIndex The first parameter is 1, the second is 2, and so on.
     @param cal the Calendar object
     @return a java.sql.Date object representing the OUT parameter, null if the parameter value was SQL NULL.
     @exception SQLException if a database-access error occurs.
     */
    public java.sql.Date getDate(int parameterIndex, java.util.Calendar cal) throws SQLException {
        return getDate(parameterIndex);
    }

    /**
     Get the value of a NUMERIC parameter as a java.math.BigDecimal object.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return the parameter value; if the value is SQL NULL, the result is null.
     @exception SQLException If an error occurs.
     */
    public java.math.BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        // Type 10 requests a BigDecimal; a scale of -1 leaves the value's own scale alone.
        fetchValue(parameterIndex, Variant.BIGDECIMAL, -1);
        return resultValue.isNull() ? null : resultValue.getBigDecimal();
    }

    /**
     Gets a parameter as an object.
     @param parameterIndex The first parameter is 1, the second is 2, and so on.
     @return A java.lang.Object holding the parameter; null if the value is SQL NULL.
     @exception SQLException If an error occurs.
     */
    public Object getObject(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.OBJECT, -1);
        return resultValue.isNull() ? null : resultValue.getObject();
    }

    /**
     Get the value of a java.sql.Timestamp parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return the parameter value; if the value is SQL NULL, the result is null.
     @exception SQLException If an error occurs.
     */
    public Timestamp getTimestamp(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.TIMESTAMP, -1);
        if (resultValue.isNull()) {
            return null;
        } else {
            // Builds the Timestamp from milliseconds and then copies the nanoseconds separately,
            // so sub-millisecond precision is kept.
            Timestamp ts = new Timestamp(resultValue.getAsLong());
            ts.setNanos(resultValue.getTimestamp().getNanos());
            return ts;
        }
    }

    /**
     Get the value of a java.sql.Time parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return the parameter value; if the value is SQL NULL, the result is null.
     @exception SQLException If an error occurs.
     */
    public java.sql.Time getTime(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.TIME, -1);
        if (resultValue.isNull()) {
            return null;
        } else {
            java.util.Date d = resultValue.getTime();
            return new Time(d.getTime());
        }
    }

    /**
     Get the value of a java.sql.Date parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return the parameter value; if the value is SQL NULL, the result is null.
     @exception SQLException If an error occurs.
     */
    public Date getDate(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.DATE, -1);
        if (resultValue.isNull()) {
            return null;
        } else {
            java.util.Date d = resultValue.getDate();
            return new Date(d.getTime());
        }
    }

    /**
     Get the value of a parameter as a byte array.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return the parameter value as a byte array; if the value is SQL NULL, the result is null.
     @exception SQLException If an error occurs.
     */
    public byte[] getBytes(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.BINARY, -1);
        if (resultValue.isNull()) {
            return null;
        } else {
            byte[] arr = resultValue.getByteArray();
            // The returned buffer can be longer than the value it holds; it is trimmed to
            // getArrayLength so callers never see trailing bytes.
            if (arr.length > resultValue.getArrayLength()) {
                byte arr2[] = new byte[resultValue.getArrayLength()];
                System.arraycopy(arr, 0, arr2, 0, arr2.length);
                arr = arr2;
            }
            return arr;
        }
    }

    /**
     Get the value of a big decimal parameter with the specified number of digits to the right of the decimal point.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as a BigDecimal; if the value is SQL NULL, the result is null.
     @exception SQLException If an error occurs.
     */
    public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        fetchValue(parameterIndex, Variant.BIGDECIMAL, scale);
        return resultValue.isNull() ? null : resultValue.getBigDecimal();
    }

    /**
     Get the value of a double parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as a double.
     @exception SQLException If an error occurs.
     */
    public double getDouble(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.DOUBLE, -1);
        // Primitive getters do not check for null; callers use wasNull to tell SQL NULL from the
        // value the Variant returns.
        return resultValue.getDouble();
    }

    /**
     Get the value of a float parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as a float.
     @exception SQLException If an error occurs.
     */
    public float getFloat(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.FLOAT, -1);
        return resultValue.getFloat();
    }

    /**
     Get the value of a long parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as a long.
     @exception SQLException If an error occurs.
     */
    public long getLong(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.LONG, -1);
        return resultValue.getLong();
    }

    /**
     Get the value of an int parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as an int.
     @exception SQLException If an error occurs.
     */
    public int getInt(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.INT, -1);
        return resultValue.getInt();
    }

    /**
     Get the value of a short parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as an short.
     @exception SQLException If an error occurs.
     */
    public short getShort(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.SHORT, -1);
        return resultValue.getShort();
    }

    /**
     Get the value of a byte parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as an byte.
     @exception SQLException If an error occurs.
     */
    public byte getByte(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.BYTE, -1);
        return resultValue.getByte();
    }

    /**
     Get the value of a boolean parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as a boolean.
     @exception SQLException If an error occurs.
     */
    public boolean getBoolean(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.BOOLEAN, -1);
        return resultValue.getBoolean();
    }

    /**
     Get the value of a String parameter.
     @param parameterIndex The first parameter is 1, the second is 2,...
     @return The parameter value as a Java String.
     @exception SQLException If an error occurs.
     */
    public String getString(int parameterIndex) throws SQLException {
        fetchValue(parameterIndex, Variant.STRING, -1);
        return resultValue.isNull() ? null : resultValue.getString();
    }

    /**
     Detect if the last <code>get</code> returned SQL NULL.
     @return If the last parameter read was NULL.
     @exception SQLException If an error occurs.
     */
    public boolean wasNull() throws SQLException {
        // Before any value has been read, this reports false.
        return resultValue != null ? resultValue.isNull() : false;
    }

    /**
     Adds the current parameter set to the batch.
     @exception java.sql.SQLException it failed
     */
    public void addBatch() throws SQLException {
        // The request is buffered, not sent; it goes to the server with the next request that
        // calls send.
        sendSimpleRequest((byte) 34, null);
    }

    /**
     Executes the prepared SQL statement.
     @return true if the statement produced a result, false otherwise.
     @exception java.sql.SQLException If an error occurs.
     */
    public boolean execute() throws java.sql.SQLException {
        executeSql();

        return getResult() != null;
    }

    /**
     Sets the value of a parameter to an Object value.
     @param parameterIndex Parameter index.
     @exception java.sql.SQLException
     @param x java.lang.Object
     */
    public void setObject(int parameterIndex, Object x) throws java.sql.SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.OBJECT);
            streamWriter.writeObject(streamReader, x);
        }
    }

    /**
     Sets the value of a parameter using an object; use the java.lang equivalent objects for integral values. The given
     java object will be converted to the targetSqlType before being sent to the database.
     @param parameterIndex Parameter index.
     @param x The java.lang.Object to set the parameter to.
     @param targetSqlType The java.Sql.types type to be sent to the database.
     @exception SQLException If an error occurs.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        setObject(parameterIndex, x, targetSqlType, 0);
    }

    /**
     Sets the value of a parameter using an object; use the java.lang equivalent objects for integral values. The given
     java object will be converted to the targetSqlType before being sent to the database.
     @param parameterIndex Index of parameter to set.
     @param x The java.lang.Object to set the parameter.
     @param targetSqlType The java.Sql.types type to be sent to the database.
     @param scale The number of digits after a decimal point
     @exception SQLException If an error occurs.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        // Converts the value on the client to the target type, so the server receives the value
        // already in its final form.
        synchronized (streamWriter) {
            // resultValue doubles as scratch space here, so a later wasNull reflects this
            // conversion rather than the last get.
            if (resultValue == null) {
                resultValue = new Variant();
            }
            resultValue.setObject(x);
            ConvertVariant.setFromObject(resultValue);
            int sqlType = JdbcTypeMap.mapTypeToVariant(targetSqlType);
            BResult.convertVariant(resultValue, sqlType, scale);
            initSetParameter(parameterIndex, sqlType);
            streamWriter.writeVariant(streamReader, resultValue);
        }
    }

    public void clearParameters() throws SQLException {
        failIfClosed();
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 6);
            streamWriter.writeInt(handle);
            send();
            // Pending large streams are dropped together with the server-side parameter values.
            streams = null;
        }
    }

    /**
     Sets the designated parameter to the given input stream, which will have the specified number of bytes. Small
     streams are written with the parameter; larger ones are kept and sent when the statement is executed.
     @param parameterIndex The first parameter is 1, the second is 2, ...
     @param x The Java input stream that contains the binary parameter value.
     @param length The number of bytes in the stream.
     @exception java.sql.SQLException If an error occurs.
     */
    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws java.sql.SQLException {
        synchronized (streamWriter) {
            // If the stream is small, then write it directly to the command.
            if (length < 32768) {
                initSetParameter(parameterIndex, Variant.INPUTSTREAM);
                streamWriter.writeInputStream(streamReader, x);
                return;
            }
            // Create a new stream array for this statement.
            if (streams == null) {
                streams = new InputStream[1];
                streams[0] = x;
            } else {
                InputStream newStreams[] = new InputStream[streams.length + 1];
                System.arraycopy(streams, 0, newStreams, 0, streams.length);
                newStreams[streams.length] = x;
                streams = newStreams;
            }
            streamWriter.writeReq((byte) 28);
            streamWriter.writeInt(handle);
            streamWriter.writeInt(parameterIndex);
            streamWriter.write(12);
            // The slot number is the stream's position in streams; executeSql uses it to find the
            // stream.
            streamWriter.writeInt(streams.length - 1);
        }
    }

    /**
     Not supported.
     */
    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws java.sql.SQLException {
        SqlState.unsupported();
    }

    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws java.sql.SQLException {
        SqlState.unsupported();
    }

    /**
     Sets the designated parameter to the given java.sql.Timestamp value.
     @param parameterIndex Parameter index.
     @param x The java.sql.Timestamp value to set the parameter to.
     @exception java.sql.SQLException If an error occurs.
     */
    public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws java.sql.SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.TIMESTAMP);
            streamWriter.writeTimestamp(x, null);
        }
    }

    /**
     Sets the designated parameter to the given java.sql.Time value.
     @param parameterIndex Parameter index.
     @param x The java.sql.Time value to set the parameter to.
     @exception java.sql.SQLException If an error occurs.
     */
    public void setTime(int parameterIndex, java.sql.Time x) throws java.sql.SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.TIME);
            streamWriter.writeTime(x, null);
        }
    }

    /**
     Sets the designated parameter to the given java.sql.Date value.
     @param parameterIndex Parameter index.
     @param x The java.sql.Date value to set the parameter to.
     @exception java.sql.SQLException If an error occurs.
     */
    public void setDate(int parameterIndex, java.sql.Date x) throws java.sql.SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.DATE);
            streamWriter.writeDate(x, null);
        }
    }

    /**
     Sets the designated parameter to a byte array.
     @param parameterIndex Parameter index.
     @param x The byte array to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        // A null array throws NullPointerException. Arrays of 32768 bytes or more take the
        // deferred stream path.
        setBinaryStream(parameterIndex, new ByteArrayInputStream(x), x.length);
    }

    /**
     Sets the designated parameter to a Java String.
     @param parameterIndex Parameter index.
     @param x The String value to set the parameter to.
     @exception java.sql.SQLException If an error occurs.
     */
    public void setString(int parameterIndex, String x) throws java.sql.SQLException {
        failIfClosed();
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.STRING);
            streamWriter.writeStringInternal(streamReader, x, true);
        }
    }

    /**
     Sets the designated parameter to a java.math.BigDecimal value.
     @param parameterIndex Parameter index.
     @param x The java.math.BigDecimal value to set the parameter to.
     @exception java.sql.SQLException If an error occurs.
     */
    public void setBigDecimal(int parameterIndex, java.math.BigDecimal x) throws java.sql.SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.BIGDECIMAL);
            streamWriter.writeBigDecimal(x);
        }
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.DOUBLE);
            streamWriter.writeDouble(x);
        }
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.FLOAT);
            streamWriter.writeFloat(x);
        }
    }

    /**
     Sets the designated parameter to a Java long value.
     @param parameterIndex Parameter index.
     @param x The long value to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setLong(int parameterIndex, long x) throws SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.LONG);
            streamWriter.writeLong(x);
        }
    }

    /**
     Sets the designated parameter to a Java int value.
     @param parameterIndex Parameter index.
     @param x The int value to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setInt(int parameterIndex, int x) throws SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.INT);
            streamWriter.writeInt(x);
        }
    }

    /**
     Sets the designated parameter to a Java short value.
     @param parameterIndex Parameter index.
     @param x The short value to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setShort(int parameterIndex, short x) throws SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.SHORT);
            streamWriter.writeShort(x);
        }
    }

    /**
     Sets the designated parameter to a Java byte value.
     @param parameterIndex Parameter index.
     @param x The byte value to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setByte(int parameterIndex, byte x) throws SQLException {
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.BYTE);
            streamWriter.writeByte(x);
        }
    }

    /**
     Sets the designated parameter to a Java boolean value.
     @param parameterIndex Parameter index.
     @param x The boolean value to set the parameter to.
     @exception SQLException If an error occurs.
     */
    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        failIfClosed();
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.BOOLEAN);
            streamWriter.writeBoolean(x);
        }
    }

    /**
     Sets the designated parameter to SQL NULL. The SQL type is ignored.
     @param parameterIndex Parameter index.
     @param sqlType The SQL type of the null value
     @exception java.sql.SQLException If an error occurs.
     */
    public void setNull(int parameterIndex, int sqlType) throws java.sql.SQLException {
        failIfClosed();
        synchronized (streamWriter) {
            initSetParameter(parameterIndex, Variant.ASSIGNED_NULL);
            // ASSIGNED_NULL marks NULL on the wire; an empty string value fills the value slot.
            streamWriter.writeString(streamReader, (String) null);
        }
    }

    protected final void request() throws SQLException {
        streamReader.request();
    }

    protected final void send() {
        streamWriter.send();
    }

    private final void writeSqlString(String sql) throws SQLException {
        streamWriter.writeStringInternal(streamReader, sql, true);
    }

    /**
     Store this statement's auto-generated keys into a new result set.
        @exception java.sql.SQLException If an error occurs.
        */
    public void getDriverGeneratedKeys() throws SQLException {
        failIfClosed();
        closeCurrentResult();
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 30);
            streamWriter.writeInt(handle);
            send();
            request();
        }
        // The handle in the reply is read but not used; the keys result reuses this statement's
        // handle.
        streamReader.readInt();
        RDriverResult result = newResult();
        result.init(this, streamWriter, streamReader, resultReader, handle, ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY, ResultSet.FETCH_FORWARD, fetchSize, false);
    }

    /**
     Submits a batch of database statements to the associated server for execution.
     */
    public int[] executeBatch() throws SQLException {
        failIfClosed();
        int[] results = null;
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 36);
            streamWriter.writeInt(handle);
            send();
            request();
            results = new int[streamReader.readInt()];
            for (int i = 0; i < results.length; i++) {
                results[i] = streamReader.readInt();
            }
            // A false flag means the batch stopped early; results holds the counts completed
            // before the failure.
            if (!streamReader.readBoolean()) {
                String message = streamReader.readString();
                String sqlState = streamReader.readString();
                int errCode = streamReader.readInt();
                throwBatchUpdateException(message, sqlState, errCode, results);
            }
        }
        return results;
    }

    /**
     A method to throw an exception that gives the results of the batch.
     */
    public void throwBatchUpdateException(String message, String sqlState, int errorCode, int rowNums[])
            throws java.sql.SQLException {
        // The row counts are not included in the exception that is thrown.
        throw new java.sql.SQLException(message, sqlState, errorCode);
    }

    /**
     Clears the batch.
        @exception java.sql.SQLException it failed
        */
    public void clearBatch() throws SQLException {
        sendSimpleRequest((byte) 35, null);
    }

    /**
     Adds an SQL statement to the batch.
     */
    public void addBatch(String sql) throws SQLException {
        sendSimpleRequest((byte) 33, sql);
    }

    /**
     * Writes a request without sending it; the request travels with the next send.
     */
    private final void sendSimpleRequest(byte refType, String sql) throws SQLException {
        failIfClosed();
        synchronized (streamWriter) {
            streamWriter.writeReq(refType);
            streamWriter.writeInt(handle);
            if (sql != null) {
                writeSqlString(sql);
            }
        }
    }

    /**
     Gets the result set type.
     @return the result set type.
     */
    public int getResultSetType() {
        return resultSetType;
    }

    /**
     Gets the result set concurrency.
     @return the result set concurrency.
     */
    public int getResultSetConcurrency() {
        return resultConcurrency;
    }

    /**
     Gets the number of rows to be fetched at one time.
     @return the number of rows.
     */
    public int getFetchSize() {
        return fetchSize;
    }

    /**
     Sets the number of rows to fetch at one time.
     @param rows the number of rows.
     @exception SQLException If the number is negative or above the maximum row count.
     */
    public void setFetchSize(int rows) throws SQLException {
        // A maxRows of 0 means no limit, so in that case only negative sizes are rejected.
        if (rows < 0 || (rows > maxRows && maxRows > 0)) {
            SqlState.invalidFetchSize();
        }
        fetchSize = rows;
    }

    /**
     Gets the result set fetch direction.
     @return The result set fetch direction.
     */
    public int getFetchDirection() {
        return fetchDirection;
    }

    /**
     Sets the result set fetch direction.
     */
    public void setFetchDirection(int direction) throws SQLException {
        switch (direction) {
        case ResultSet.FETCH_FORWARD:
        case ResultSet.FETCH_REVERSE:
        case ResultSet.FETCH_UNKNOWN:
            fetchDirection = direction;
            break;
        default:
            SqlState.invalidFetchDirection();
        }
    }

    /**
     Closes the current result and reports that there are no more results.
     @return always <code>false</code>
     */
    public boolean getMoreResults() throws SQLException {
        failIfClosed();
        // Multiple results are not supported, so the current result is always closed and none
        // follow.
        closeResult();
        updateCount = -1;
        return (false);
    }

    /**
     Gets the current result.
     @return the current result object; <code>null</code> if
     the result is an update count or there are no more results
     @see #execute
     @see #getMoreResults
     */
    public abstract RDriverResult getResult();

    /**
     Creates a new result object for this statement.
     */
    public abstract RDriverResult newResult();

    /**
     Gets the the current result's update count.
     @return the current result as an update count; -1 if the current result is a
     result set or there are no more results
     @exception SQLException if a data access error occurs.
     @see #execute
     */
    public int getUpdateCount() throws SQLException {
        failIfClosed();
        return (int) updateCount;
    }

    /**
     Executes an SQL statement. It is the caller's responsibility to handle the result.
     @param sql String that is SQL statement to be sent to the database, typically a static SQL statement.
     @return true if the statement produced a result, false otherwise.
     @exception java.sql.SQLException If an error occurs.
     */
    public boolean execute(String sql) throws java.sql.SQLException {
        runSql(sql);

        return getResult() != null;
    }

    /**
     Not supported.
     @param name the new cursor name
     @exception java.sql.SQLException always
     */
    public void setCursorName(java.lang.String name) throws java.sql.SQLException {
        SqlState.unsupported();
    }

    /**
     * Clears all the warnings reported on this statement. Does nothing.
     *
     * @exception SQLException a database access error occurs
     */
    public void clearWarnings() throws java.sql.SQLException {}

    /**
     * Not supported.
     * @exception SQLException always
     */
    public void cancel() throws java.sql.SQLException {
        SqlState.unsupported();
    }

    /**
       Not supported.
       @param seconds
       @exception SQLException always
    */
    public void setQueryTimeout(int seconds) throws java.sql.SQLException {
        SqlState.unsupported();
    }

    /**
       Gets the query timeout.
       @return always 0
       @exception SQLException if an error occurs
    */
    public int getQueryTimeout() throws java.sql.SQLException {
        return 0;
    }

    /**
       Escape processing is not supported.
     */
    public void setEscapeProcessing(boolean enable) throws SQLException {
        SqlState.unsupported();
    }

    /**
     Set the maximum number of rows that the statement can return.
     @param max The maximum number of row objects a result set can return.
     @exception java.sql.SQLException The failure processing.
     */
    public void setMaxRows(int max) throws SQLException {
        // The SqlState call is expected to throw, so a negative max is never sent.
        if (max < 0)
            SqlState.invalidMaxRows();
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 38);
            streamWriter.writeInt(handle);
            streamWriter.writeInt(max);
            streamWriter.send();
            maxRows = max;
        }
    }

    /**
     Get the maximum number of rows for this statement.
     @return The maximum num of rows for this statement.
     @exception SQLException If an error occurs.
     */
    public int getMaxRows() throws SQLException {
        return maxRows;
    }

    /**
     * Sets the limit for the maximum number of bytes that can be
     * returned for a column.
     * @param max the new maximum column size limit
     * @exception java.sql.SQLException if an error occurs
     */
    public void setMaxFieldSize(int max) throws java.sql.SQLException {
        if (max < 0) {
            SqlState.invalidMaxFieldSize();
        }
        synchronized (streamWriter) {
            streamWriter.writeReq((byte) 39);
            streamWriter.writeInt(handle);
            streamWriter.writeInt(max);
            streamWriter.send();
            maxFieldSize = max;
        }
    }

    /**
     * Gets the maximum column size for this statement's results
     * @return the maximum column size limit
     * @exception java.sql.SQLException The failure processing.
     */
    public int getMaxFieldSize() throws java.sql.SQLException {
        return maxFieldSize;
    }

    /**
     * After close, the writer is null, so further calls fail in failIfClosed, and a second close
     * does nothing.
     */
    public void close() throws SQLException {
        StreamWriter sw = streamWriter;
        if (sw != null) {
            synchronized (sw) {
                if (sw != null) {
                    closeCurrentResult();
                    try {
                        if (connection.openStatements != null) {
                            connection.openStatements.removeElement(this);
                        }
                        // The server is told to free the handle only if one exists and the link is
                        // still up; local state is cleared either way in the finally block.
                        if ((handle >= 0) && !streamWriter.isClosed()) {
                            streamWriter.writeReq((byte) 4);
                            streamWriter.writeInt(handle);
                            streamWriter.send();
                            streamReader.releaseBuffer();
                            resultReader.releaseBuffer();
                        }
                    } finally {
                        streamWriter = null;
                        handle = -2;
                        connection = null;
                        resultValue = null;
                        closeResult();
                    }
                }
            }
        }
    }

    public int executeUpdate(String sql) throws SQLException {
        runSql(sql);
        closeResult();
        // A negative count means the SQL produced rows instead of an update.
        if (updateCount < 0) {
            SqlState.executeUpdateOnCursorStmt();
        }
        return (int) (updateCount);
    }

    /**
     Runs an SQL query and fails if it produces no result.
     */
    public void executeDriverQuery(String sql) throws java.sql.SQLException {
        runSql(sql);
        if (getResult() == null) {
            SqlState.queryHasNoResultSet();
        }
    }

    /**
     * A statement the caller forgot to close is closed during garbage collection, and errors are
     * ignored.
     */
    public void finalize() {
        try {
            close();
        } catch (SQLException ex) {}
    }

    void init2(RDriverConnection connection, boolean forwardOnly, int resultSetType, int resultConcurrency)
            throws SQLException {
        this.connection = connection;
        this.streamWriter = connection.getStreamWriter();
        this.streamReader = new StreamReader(streamWriter);
        this.resultReader = new StreamReader(streamWriter);
        this.forwardOnly = forwardOnly;
        this.resultSetType = resultSetType;
        this.resultConcurrency = resultConcurrency;
        this.fetchDirection = ResultSet.FETCH_FORWARD;
        // Forward-only statements get a server handle straight away; others receive theirs when
        // prepare runs.
        if (forwardOnly) {
            synchronized (streamWriter) {
                streamWriter.writeReq((byte) 37);
                send();
                request();
            }
            handle = streamReader.readInt();
        }
        if (connection.openStatements != null) {
            connection.openStatements.addElement(this);
        }
    }

    public abstract void closeResult() throws DriverException;

    public RDriverStatement() {
        // -1 means there is no update count yet.
        updateCount = -1;
    }
}
