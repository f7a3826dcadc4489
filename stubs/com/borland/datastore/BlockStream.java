// Stand-in for the storage engine's BlockStream helpers: file name resolution.
package com.borland.datastore;

import java.io.File;

public class BlockStream {
  /** The absolute file for name; a relative name is taken from the working directory. */
  public static File getAbsoluteFile(String name) {
    return new File(name).getAbsoluteFile();
  }
}
