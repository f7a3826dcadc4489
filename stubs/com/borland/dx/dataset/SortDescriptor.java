// Stand-in for Borland DataExpress SortDescriptor: the key columns a dataset is ordered by,
// each ascending unless marked descending, optionally ignoring case.
package com.borland.dx.dataset;

public class SortDescriptor {

  private final String sortName;
  private final String[] keys;
  private final boolean[] descending;
  private final boolean caseInsensitive;

  /** The locale name and option bits are accepted; text keys compare by character code. */
  public SortDescriptor(String sortName, String[] keys, boolean[] descending, String locale, int options) {
    this(sortName, keys, descending, false, false, locale);
  }

  /** unique and locale are accepted; rows with equal keys keep their order. */
  public SortDescriptor(String sortName, String[] keys, boolean[] descending, boolean caseInsensitive,
                        boolean unique, String locale) {
    this.sortName = sortName;
    this.keys = keys;
    this.descending = descending;
    this.caseInsensitive = caseInsensitive;
  }

  public String getSortName() { return sortName; }
  public String[] getKeys() { return keys; }
  public boolean isCaseInsensitive() { return caseInsensitive; }

  public boolean isDescending(int i) {
    return descending != null && i < descending.length && descending[i];
  }
}
