package com.borland.datastore;

import java.util.Calendar;

/**
 * Base class of the items handled by the ScheduleTimer.
 */
public abstract class ScheduleItem {

  /** The period: WEEK, DAY or MILLIS. */
  public String period;

  /**
   * The calendar giving the time of day (and the day of week) to fire at.
   */
  public Calendar cal;

  /**
   * The interval in milliseconds for the MILLIS period.
   */
  public long millis;

  /**
   * The absolute time when I've calculated that I'll fire next.
   */
  long nextFireTime;

  /**
   * Execute the operation that was scheduled.
   */
  abstract void fire();

  /**
   * @return true if the given item has the same owner
   */
  abstract boolean hasSameOwner(ScheduleItem item);

}
