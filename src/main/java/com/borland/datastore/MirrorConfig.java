/*
 * Holds a mirror's properties, backing store, configuration name and status together, with no
 * behavior of its own.
 */
package com.borland.datastore;

import java.util.Properties;

public class MirrorConfig
{
  Properties properties;
  BackingStore backingStore;
  String configName;
  MirrorStatus status;
}
