// Stand-in for Borland DataExpress DataChangeListener: told when a dataset's data changes
// and when a row is posted.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {
  void dataChanged(DataChangeEvent event);

  void postRow(DataChangeEvent event);
}
