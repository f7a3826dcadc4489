/*
 * A non-resolvable dataset for mirror schedule rows, stored under /SYS/MIRROR_SCHEDULE in a
 * DataStore connection. The constructor builds the columns through addColumns, and openTable
 * attaches the dataset to a connection's store and opens it.
 */
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import java.util.Calendar;

public class MirrorScheduleTable extends StorageDataSet
{
  MirrorManager manager;

  public static final String TABLE_NAME = "MIRROR_SCHEDULE";
  public static final String TABLE = "/SYS/MIRROR_SCHEDULE";

  /**
   * tableLocked is forced true only while the table opens; finally restores the earlier value even
   * when open throws.
   */
  void openTable(DataStoreConnection con)
  {
    boolean locked = con.tableLocked;
    try {
      con.tableLocked = true;
      setStore(con);
      setStoreName(TABLE);
      open();
    } finally {
      con.tableLocked = locked;
    }
  }

  /**
   * A PERIOD pick list limits rows to MILLIS, DAY or WEEK, with MILLIS as the default. Each choice
   * is also the name of the column that holds its setting.
   */
  public static void addColumns(StorageDataSet ds)
  {
    Column id = new Column();
    id.setColumnName("ID");
    id.setDataType(Variant.LONG);
    id.setAutoIncrement(true);
    ds.addColumn(id);

    Column ref = new Column();
    ref.setColumnName("REF");
    ref.setDataType(Variant.STRING);
    ref.setRequired(true);
    ds.addColumn(ref);

    Column className = new Column();
    className.setColumnName("SCHEDULE_ITEM_CLASS");
    className.setDataType(Variant.STRING);
    ds.addColumn(className);

    StorageDataSet period = MirrorTable.createPickTable("PERIOD", new String[]{"MILLIS", "DAY", "WEEK"});
    String periods[] = new String[]{"PERIOD"};
    PickListDescriptor picker = new PickListDescriptor(period, periods, periods, periods, "PERIOD", true);

    Column per = new Column();
    per.setPickList(picker);
    per.setColumnName("PERIOD");
    per.setRequired(true);
    per.setDataType(Variant.STRING);
    per.setDefault("MILLIS");
    ds.addColumn(per);

    // The period columns are added only when the dataset has no DAY column yet. Their defaults are
    // Sunday, 21:00:00 and 60000 milliseconds.
    if (ds.hasColumn("DAY") == null) {
      // Add period specific columns
      Column day = new Column();
      day.setColumnName("DAY");
      day.setDataType(Variant.INT);
      day.setDefault(String.valueOf(Calendar.SUNDAY));
      ds.addColumn(day);

      Column time = new Column();
      time.setColumnName("TIME");
      time.setDataType(Variant.TIME);
      time.setDefault("21:00:00");
      ds.addColumn(time);

      Column millis = new Column();
      millis.setColumnName("MILLIS");
      millis.setDataType(Variant.LONG);
      millis.setDefault("60000"); // 1-minute
      ds.addColumn(millis);
    }
  }
  public MirrorScheduleTable()
  {
    this.setResolvable(false);
    addColumns(this);
  }
}
