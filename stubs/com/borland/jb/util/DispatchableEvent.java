// Stand-in for the utility library's DispatchableEvent: an event that hands itself to one listener.
package com.borland.jb.util;

import java.util.EventListener;
import java.util.EventObject;

public abstract class DispatchableEvent extends EventObject {
  public DispatchableEvent(Object source) {
    super(source);
  }

  /** Calls the listener method that fits this event. */
  public abstract void dispatch(EventListener listener);
}
