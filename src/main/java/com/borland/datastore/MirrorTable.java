/*
 * Defines and opens the MIRROR system table. The constructor only adds the columns through
 * addColumns. openWithConstraints opens the table and, the first time, adds its indices through
 * addConstraints. It then adds foreign keys: one that ties SYNCH_MIRROR_NAME to NAME in this
 * table, and one that ties the schedule table's REF to NAME. createPickTable builds the in-memory
 * list of allowed values behind the TYPE column, and dropStream removes the stored table.
 */
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ForeignKeyDescriptor;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

/**
 * Use this class to access the MIRROR table.
 */
public class MirrorTable extends StorageDataSet {

  public static final String TABLE_NAME = "MIRROR";
  public static final String TABLE = "/SYS/MIRROR";

/** Package reference to the manager. */
  MirrorManager manager;

/** Package reference to the connection. */
  DataStoreConnection connection;

  boolean initialized;

  boolean created;

  /**
   * The name index doubles as a marker: if it exists, nothing is changed and false is returned.
   * Callers use a true result to install foreign keys once. A read-only store throws before any
   * sort is set.
   */
  public static final boolean addConstraints(StorageDataSet mirror) {

    final SortDescriptor name = new SortDescriptor("name", new String[] {"NAME"}, null, false, true, null);

    if (mirror.indexExists(name, null)) return false;
    if (mirror.isReadOnly()) {
      DataStoreException.throwReadOnly(((DataStoreConnection) mirror.getStore()).getFileName());
    }

  // install the indices on this table
    mirror.setSort(prioritySort());
    mirror.setSort(name);
    mirror.setSort(new SortDescriptor("NAME", new String[] {"NAME", "HOST", "PORT"}, null, false, true, null));
    mirror.setSort(new SortDescriptor("HOSTFILE_NAME", new String[] {"FILE_NAME", "HOST"}, null, false, true, null));

    return true;                   // indices added
  }


/**
 * Opens the table and establishes some extra housekeeping
 */
  void openWithConstraints(SortDescriptor sort) {

    // The flag is saved so the finally block can put back the caller's setting.
    boolean connectionLockState = connection.allowSystemWrites;
    MirrorAnchor anchor = MirrorManager.getAnchor(connection);
    // The anchor's designation and the writable setting decide whether the table may be changed.
    // Otherwise it opens read-only, and addConstraints then throws if the indices are still
    // missing.
    boolean setupMode = anchor.designation == 0 || anchor.designation == 66
        || anchor.designation == 65 && connection.settings.mirrorWritable;

    try {
      if (setupMode) { connection.allowSystemWrites = true; }
      else setReadOnly(true);

      // The sort is applied before open so the table opens in that order.
      if (sort != null) setSort(sort);
      open();

      // Foreign keys are installed only on the run that just created the indices, so reopening an
      // existing table skips this block.
      if (MirrorTable.addConstraints(this)) {
      // define foreign keys
        ForeignKeyDescriptor fk = new ForeignKeyDescriptor();
        // The delete and update actions are code values passed as they are to the foreign key
        // descriptor.
        fk.deleteAction = 2;
        fk.updateAction = 1;
        fk.referencedTable = this;
        fk.referencedTableName = getStoreName();
        fk.referencedColumns = new String[] {"NAME"};
        fk.referencingColumns = new String[] {"SYNCH_MIRROR_NAME"};
        setForeignKeys(new ForeignKeyDescriptor[] {fk});

      // the schedule table references this table
        MirrorScheduleTable mirrorSchedule = new MirrorScheduleTable();
        // The schedule table is opened on the same connection so its foreign key can point at this
        // table's NAME column.
        mirrorSchedule.openTable(connection);
        fk = new ForeignKeyDescriptor();
        fk.deleteAction = 1;
        fk.updateAction = 0;
        fk.referencedTable = this;
        fk.referencedTableName = getStoreName();
        fk.referencedColumns = new String[] {"NAME"};
        fk.referencingColumns = new String[] {"REF"};
        mirrorSchedule.setForeignKeys(new ForeignKeyDescriptor[] {fk});

      // open again
        open();

        // The schedule table is only needed to record its foreign key and is closed after this
        // table reopens.
        mirrorSchedule.close();
      }
    } finally {
      // The flag is restored only in setup mode, because only that path changed it.
      if (setupMode) { connection.allowSystemWrites = connectionLockState; }
    }
  }

/**
 * Adds its columns to the specified dataset.
 * @param mirror The Mirror reference
 */
  public static void addColumns(StorageDataSet mirror) {

    // The columns are added in a fixed order, and openWithConstraints and the sorts refer to them
    // by name.
    Column dataColumn;

    dataColumn = new Column();
    dataColumn.setColumnName("ID");
    dataColumn.setDataType(Variant.LONG);
    // ID is filled in automatically, so inserts need not supply it.
    dataColumn.setAutoIncrement(true);
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("NAME");
    dataColumn.setRequired(true);
    dataColumn.setDataType(Variant.STRING);
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("TYPE");
    dataColumn.setRequired(true);
    dataColumn.setDataType(Variant.STRING);
    // TYPE is limited to the three listed values through an in-memory pick table.
    StorageDataSet picks = createPickTable("TYPE", new String[] {"PRIMARY", "READONLY", "DIRECTORY"});
    dataColumn.setPickList(new PickListDescriptor(picks, new String[] {"TYPE"}, new String[] {"TYPE"}, new String[] {"TYPE"}, "TYPE", true));
    mirror.addColumn(dataColumn);

    mirror.addColumn("HOST", 16);

    mirror.addColumn("PORT", 4);

    dataColumn = new Column();
    dataColumn.setColumnName("FILE_NAME");
    // FILE_NAME values of up to 256 characters are stored inline.
    dataColumn.setMaxInline(256);
    dataColumn.setPrecision(256);
    dataColumn.setDataType(Variant.STRING);
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("SYNCH_MIRROR_NAME");
    dataColumn.setDataType(Variant.STRING);
    // The pick list points back at this same dataset, so SYNCH_MIRROR_NAME must match an existing
    // NAME, the same link the foreign key enforces.
    dataColumn.setPickList(new PickListDescriptor(mirror, new String[] { "NAME" },
                                                  new String[] { "NAME" },
                                                  new String[] { "SYNCH_MIRROR_NAME" },
                                                  "NAME",
                                                  true));
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("AUTO_FAIL_OVER");
    dataColumn.setDataType(Variant.BOOLEAN);
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("FAIL_OVER_PRIORITY");
    dataColumn.setDataType(Variant.INT);
    // The default is given as text; with prioritySort, a higher number sorts first.
    dataColumn.setDefault("1");
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("INSTANT_SYNCH");
    dataColumn.setDataType(Variant.BOOLEAN);
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("BIRTH_STAMP");
    dataColumn.setDataType(Variant.LONG);
    mirror.addColumn(dataColumn);

    dataColumn = new Column();
    dataColumn.setColumnName("LAST_KNOWN_REPLAY");
    dataColumn.setDataType(Variant.LONG);
    mirror.addColumn(dataColumn);

  }

  /**
   * Returns a descending sort on FAIL_OVER_PRIORITY.
   */
  public static SortDescriptor prioritySort() {
    // The single true entry makes FAIL_OVER_PRIORITY descending.
    return new SortDescriptor("priority", new String[] {"FAIL_OVER_PRIORITY"}, new boolean[] {true}, false, false, null);
  }

/**
 * Returns a table with only the specified column, filled with the given values.
 * This is used to hook up pick lists.
 */
  static final StorageDataSet createPickTable(String columnName, String[] values) {

    // Each value is inserted and posted in order; an empty array yields an open table with no
    // rows.
    StorageDataSet picks = new StorageDataSet();

    Column pc = new Column();
    pc.setColumnName(columnName);
    pc.setDataType(Variant.STRING);
    picks.addColumn(pc);

    picks.open();
    for (int i = 0; i < values.length; ++i) {
      picks.insertRow(false);
      picks.setString(columnName, values[i]);
      picks.post();
    }
    return picks;
  }

/**
 * Closes and deletes the underlying stream.
 */
  void dropStream() {
    // The flag is restored in finally even if closing fails; in that case deleteStream is not
    // reached.
    boolean prior = connection.allowSystemWrites;
    connection.allowSystemWrites = true;
    try {connection.closeStream(getStoreName()); connection.deleteStream(getStoreName());}
    finally {connection.allowSystemWrites = prior;}
  }

/**
 * Creates a MirrorTable instance.
 */
  public MirrorTable() {
    // Only the columns are defined here; opening and constraints come from openWithConstraints.
    addColumns(this);
  }

}
