/*
 * A schedule item keyed by owner id. Owners match when ids are equal, and the cast fails for any
 * other item type; fire hands the item to MirrorManager.
 */
package com.borland.datastore;

public class MirrorScheduleItem extends ScheduleItem
{
  String description;
  String schedule;
  long ownerId;
  String label;
  String className;

  public boolean hasSameOwner(ScheduleItem other)
  {
    return (((MirrorScheduleItem)other).ownerId == ownerId);
  }
  void fire()
  {
    MirrorManager.fire(this);
  }
}
