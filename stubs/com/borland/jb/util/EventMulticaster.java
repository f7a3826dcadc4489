// Stand-in for the utility library's EventMulticaster: an immutable list of listeners that
// dispatches events to each of them.
package com.borland.jb.util;

import java.util.EventListener;

public class EventMulticaster {
  private final EventListener[] listeners;

  private EventMulticaster(EventListener[] listeners) {
    this.listeners = listeners;
  }

  /** Returns a multicaster holding the listeners of m plus l (m may be null). */
  public static EventMulticaster add(EventMulticaster m, EventListener l) {
    if (l == null)
      return m;
    EventListener[] old = m == null ? new EventListener[0] : m.listeners;
    for (EventListener e : old)
      if (e == l)
        return m;
    EventListener[] n = new EventListener[old.length + 1];
    System.arraycopy(old, 0, n, 0, old.length);
    n[old.length] = l;
    return new EventMulticaster(n);
  }

  /** Returns a multicaster without l, or null when none is left. */
  public static EventMulticaster remove(EventMulticaster m, EventListener l) {
    if (m == null)
      return null;
    int at = -1;
    for (int i = 0; i < m.listeners.length; i++)
      if (m.listeners[i] == l)
        at = i;
    if (at < 0)
      return m;
    if (m.listeners.length == 1)
      return null;
    EventListener[] n = new EventListener[m.listeners.length - 1];
    System.arraycopy(m.listeners, 0, n, 0, at);
    System.arraycopy(m.listeners, at + 1, n, at, n.length - at);
    return new EventMulticaster(n);
  }

  /** Hands the event to every listener in the order they were added. */
  public void dispatch(DispatchableEvent event) {
    for (EventListener l : listeners)
      event.dispatch(l);
  }
}
