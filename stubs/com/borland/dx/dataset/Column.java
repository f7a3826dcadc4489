// Stand-in for Borland DataExpress Column: the description of one dataset column
// (name, caption, Variant type code, visibility, default). A required flag, inline size and
// pick list are accepted and not kept: nothing here checks, stores inline or offers a list.
package com.borland.dx.dataset;

public class Column implements Cloneable {

  private String columnName;
  private String caption;
  private int dataType = Variant.UNASSIGNED_NULL;
  private boolean hidden;
  private String defaultValue;
  private boolean autoIncrement;
  private boolean rowId;
  private int precision = -1;
  private int scale = -1;
  // Where a queried column comes from: the table's own column name, or null for an expression.
  private String serverColumnName;
  private String tableName;

  public Column() {
  }

  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }

  /** The caption, or the column name when none (or an empty one) was set. */
  public String getCaption() { return caption != null && caption.length() > 0 ? caption : columnName; }
  public void setCaption(String caption) { this.caption = caption; }

  public int getDataType() { return dataType; }
  public void setDataType(int dataType) { this.dataType = dataType; }

  public boolean isVisible() { return !hidden; }

  public void setHidden(boolean hidden) { this.hidden = hidden; }

  public String getDefault() { return defaultValue; }
  public void setDefault(String defaultValue) { this.defaultValue = defaultValue; }

  public void setRequired(boolean required) { }

  public boolean isAutoIncrement() { return autoIncrement; }
  public void setAutoIncrement(boolean autoIncrement) { this.autoIncrement = autoIncrement; }

  public boolean isRowId() { return rowId; }
  public void setRowId(boolean rowId) { this.rowId = rowId; }

  public int getPrecision() { return precision; }
  public void setPrecision(int precision) { this.precision = precision; }

  public int getScale() { return scale; }
  public void setScale(int scale) { this.scale = scale; }

  public void setMaxInline(int maxInline) { }

  public void setPickList(PickListDescriptor pickList) { }

  public String getServerColumnName() { return serverColumnName; }
  public void setServerColumnName(String serverColumnName) { this.serverColumnName = serverColumnName; }
  public String getTableName() { return tableName; }
  public void setTableName(String tableName) { this.tableName = tableName; }

  /** The name of the Java class of this column's values. */
  public String getJavaClass() {
    return Variant.typeClass(dataType).getName();
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new DataSetException(e.getMessage());
    }
  }
}
