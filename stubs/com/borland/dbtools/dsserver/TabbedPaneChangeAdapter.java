// Stand-in for the server window's tab change adapter: passes tab changes to the frame.
package com.borland.dbtools.dsserver;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPaneChangeAdapter implements ChangeListener {
  private final ServerFrame adaptee;

  public TabbedPaneChangeAdapter(ServerFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.onTabChanged(e);
  }
}
