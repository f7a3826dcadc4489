package com.borland.datastore;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A thread that waits until the next scheduled item is due and fires it.
 */
public class ScheduleTimer extends Thread {

  /** Closed state. */
  private boolean closed;

  private ScheduleItem[] items;

  /**
   * Shared scratch calendar; computeNextTime is not safe to call from more than one thread at
   * once.
   */
  private Calendar calendar = new GregorianCalendar();

  /**
   * Returns the default timer; there is none.
   */
  static final ScheduleTimer getDefaultInstance() {
    return null;
  }

  /**
   * Close me.
   * This implies shutdown...
   */
  public final void close() {
    synchronized (this) {this.closed = true; this.notifyAll();}
  }

  /**
   * Creates a timer thread named after the given id.
   */
  public ScheduleTimer(String id) {
    super("ScheduleTimer:"+id);
  }

  /**
   * Calculate an estimate of time until the next alarm.
   * @param now assume that now is the current time
   */
  public long computeNextTime(long now) {

    // Returns the shortest delay in milliseconds before any item is due, or Long.MAX_VALUE if
    // there are none.
    long alarm;
    long time = Long.MAX_VALUE;

    // items may be null when the timer is empty; then no item is due.
    final ScheduleItem[] array = this.items;
    for (int n = 0; array != null && n < array.length; ++n) {

      final ScheduleItem item = array[n];

  // try to determine the next alarm
      if (item.period.equals("WEEK")) {
        calendar.setTimeInMillis(now);
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        int z = item.cal.get(Calendar.DAY_OF_WEEK);

        int dayDiff = z - w;
        int minuteDiff = secondsOfDay(item.cal) - secondsOfDay(calendar);
        // A time already passed or due this second moves to next week. Example: item on Monday
        // 09:00, now Wednesday 10:00, dayDiff is -2 and becomes 5.
        if (dayDiff < 0 || (dayDiff == 0 && minuteDiff <= 0)) dayDiff += 7; // next week
        // The int product stays in range; a full week is 604800 seconds, 604800000 ms.
        alarm = (dayDiff * 24 * 60 * 60 + minuteDiff) * 1000;

      } else if (item.period.equals("DAY")) {
        calendar.setTimeInMillis(now);

      // same time today or tomorrow
        int diff = secondsOfDay(item.cal) - secondsOfDay(calendar);
        // A time already passed or due this second moves to tomorrow, adding 86400 seconds.
        if (diff <= 0) diff += 24 * 60 * 60;
        alarm = diff * 1000;

      } else if (item.period.equals("MILLIS")) {
  // simple alarm on millis
        alarm = item.millis;
      } else {
        alarm = Long.MAX_VALUE;
      }

      long absolute = now + alarm;
      // Zero means no pending fire time; the run loop resets it to zero after the item fires.
      if (item.nextFireTime == 0) {
// absolute when we'd like to fire next (roughly)
        item.nextFireTime = absolute;
      } else if (item.nextFireTime < absolute) {
// an earlier fire time is still pending
        long triggerTime = absolute - (absolute - item.nextFireTime);
        long fireTime = triggerTime - now;
        // A pending time already passed fires after 1 ms instead of waiting another interval.
        if (fireTime < 0) alarm = 1;         // already late
        else if (fireTime > 0 && fireTime < alarm) alarm = fireTime;
      }

      if (alarm < time) {time = alarm;}
    }

    return time;      // the shortest alarm time
  }

/**
 * Calculate seconds value in the day.
 */
  private int secondsOfDay(Calendar c) {return c.get(Calendar.HOUR_OF_DAY)*60*60 + c.get(Calendar.MINUTE)*60 + c.get(Calendar.SECOND);}

/**
 * Clear the list of scheduled items.
 */
  public void clear() {
    this.items = null;
  }

/**
 * Call remove for every item that has the same owner as the given item.
 */
  public void removeByOwner(ScheduleItem item) {
    boolean updated = false;
    final ScheduleItem[] array = items;
    for (int n = 0; n < array.length; ++n) {
      if (array[n].hasSameOwner(item)) {
        remove(array[n]);
        updated = true;
      }
    }
  }

/**
 * Update the list of scheduled items.
 */
  public void remove(ScheduleItem item) {

    if (items == null) { return; }
    else {

  // shrink my list, dropping the item
      ScheduleItem[] smaller = new ScheduleItem[items.length];
      int count = 0;
      for (int n = 0; n < items.length; ++n) {
        if (items[n] != item) smaller[count++] = items[n];
      }
      if (count < items.length) items = Arrays.copyOf(smaller, count);
    }
  }

/**
 * Add an item to the list of scheduled items.
 */
  public void add(ScheduleItem item) {

    if (items == null) {
      items = new ScheduleItem[1];
      items[0] = item;
    } else {

  // extend the size of my list
      ScheduleItem[] larger = new ScheduleItem[items.length+1];
      System.arraycopy(items, 0, larger, 0, items.length);
      larger[items.length] = item;
      items = larger;
    }
  }

/**
 * Returns the number of scheduled items.
 */
  public int size() {
    ScheduleItem[] array = items;
    return array == null ? 0 : array.length;
  }

  /**
   * While not closed, wait until the next item is due and fire the items whose time has come.
   */
  public void run() {

  // repeat as long as we're not shutting down
    while (!closed) {

      try {

// find the open interval in time
        long fireTime = computeNextTime(System.currentTimeMillis());

        synchronized (this) {
          // A wait of 0 would block until notified; the computed delays avoid this.
          this.wait(fireTime);
        }

        if (!closed) {

          final ScheduleItem[] array = items;

          long now = System.currentTimeMillis();

          for (int n = 0; array != null && n < array.length && !closed; ++n) {
            final ScheduleItem item = array[n];
            // Items due within the next 100 ms fire now instead of triggering an extra short wait.
            if (item.nextFireTime - 100 < now) {
              item.fire();                     // invoke schedule action in scheduler's thread
              // Cleared for a fired item, so the next computeNextTime starts from scratch.
              item.nextFireTime = 0;
            }
          }
        }
      } catch (InterruptedException ie) {}
    }

  }
}
