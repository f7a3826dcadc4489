// Stand-in for Borland DataExpress DataChangeEvent: tells a DataChangeListener that a dataset's
// data changed or a row was posted (the source is the dataset).
package com.borland.dx.dataset;

import java.util.EventObject;

public class DataChangeEvent extends EventObject {
  public DataChangeEvent(Object source) {
    super(source);
  }
}
