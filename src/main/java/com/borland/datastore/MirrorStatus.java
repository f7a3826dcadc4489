/*
 * A mirror's identity, role and failover counters, written as comma-separated KEY=value text by
 * toString and read back by parseValues, which the String constructor calls. Both stamps are
 * written and read in hex; every other number is decimal. copy returns a field-by-field clone.
 */
package com.borland.datastore;

import com.borland.jb.util.FastStringBuffer;

public class MirrorStatus implements Cloneable
{
  public boolean verifiedPrimary;
  /**
   * Starts as this object's own hashCode; a parsed CLIENT_HASH_CODE overwrites it, and copy keeps
   * the source's value instead of the clone's hash.
   */
  public long clientHashCode = hashCode();
  public int attachedInstantSynchCount;
  public int totalInstantSynchCount;
  public int attachedAutoFailOverCount;
  public int totalAutoFailOverCount;
  public long lowestRedoLsn;
  public long lastKnownReplay;
  public long mirrorReplayStamp;

  public boolean instantSynch;
  public boolean autoFailOver;
  public int failOverPriority;

  public String synchMirrorName;
  public String fileName;
  public int port;
  public String host;
  public String name;
  /**
   * isPrimary matches only the exact, case-sensitive text "PRIMARY", so the default "NONE" is
   * never primary.
   */
  public String type = "NONE";
  public long id;

  /**
   * The class implements Cloneable, so the catch returning null is reached only if cloning is
   * refused.
   */
  final MirrorStatus copy()
  {
    try {
      return (MirrorStatus) clone();
    } catch (CloneNotSupportedException x) {
      return null;
    }
  }

  final boolean isPrimary()
  {
    return type.equals("PRIMARY");
  }

  final boolean isVerifiedPrimary()
  {
    return (verifiedPrimary && isPrimary());
  }

  public String toString()
  {
    FastStringBuffer buf = new FastStringBuffer();
    // With no name, toString returns an empty string. Otherwise keys follow in fixed order and the
    // last pair has no trailing comma.
    if (name != null) {
      appendKey(buf, "ID");
      buf.append(Long.toString(id));

      appendSeparator(buf);
      appendKey(buf, "TYPE");
      buf.append(type);

      appendSeparator(buf);
      appendKey(buf, "NAME");
      buf.append(name);

      appendSeparator(buf);
      appendKey(buf, "HOST");
      buf.append(host);

      appendSeparator(buf);
      appendKey(buf, "PORT");
      buf.append(Integer.toString(port));

      appendSeparator(buf);
      appendKey(buf, "FILE_NAME");
      buf.append(fileName);

      appendSeparator(buf);
      appendKey(buf, "AUTO_FAIL_OVER");
      buf.append(Boolean.toString(autoFailOver));

      appendSeparator(buf);
      appendKey(buf, "INSTANT_SYNCH");
      buf.append(Boolean.toString(instantSynch));

      appendSeparator(buf);
      appendKey(buf, "VERIFIED_PRIMARY");
      buf.append(Boolean.toString(verifiedPrimary));

      appendSeparator(buf);
      appendKey(buf, "FAIL_OVER_PRIORITY");
      buf.append(Integer.toString(failOverPriority));

      appendSeparator(buf);
      appendKey(buf, "MIRROR_REPLAY_STAMP");
      buf.append(Long.toHexString(mirrorReplayStamp));

      appendSeparator(buf);
      appendKey(buf, "TOTAL_AUTO_FAIL_OVER_COUNT");
      buf.append(Integer.toString(totalAutoFailOverCount));

      appendSeparator(buf);
      appendKey(buf, "ATTACHED_AUTO_FAIL_OVER_COUNT");
      buf.append(Integer.toString(attachedAutoFailOverCount));

      appendSeparator(buf);
      appendKey(buf, "TOTAL_INSTANT_SYNCH_COUNT");
      buf.append(Integer.toString(totalInstantSynchCount));

      appendSeparator(buf);
      appendKey(buf, "ATTACHED_INSTANT_SYNCH_COUNT");
      buf.append(Integer.toString(attachedInstantSynchCount));

      appendSeparator(buf);
      appendKey(buf, "LOWEST_REDO_STAMP");
      buf.append(Long.toHexString(lowestRedoLsn));
      appendSeparator(buf);

      appendKey(buf, "CLIENT_HASH_CODE");
      buf.append(Long.toString(clientHashCode));
    }

    return buf.toString();
  }

  private final void appendSeparator(FastStringBuffer buf)
  {
    buf.append(',');
  }

  private final void appendKey(FastStringBuffer buf, String key)
  {
    buf.append(key);
    buf.append('=');
  }

  /**
   * Each pass finds '=' to end the key, then ',' or the end of the text to end the value; unknown
   * keys are skipped. For "TYPE=PRIMARY,PORT=80": '=' at 4, ',' at 12 gives PRIMARY, start 13; '='
   * at 17, no comma so end 20 gives 80, start 21; then the search returns -1 and the loop stops.
   */
  public void parseValues(String values)
  {
    int start = 0;
    int end;
    while (true) {
      end = indexOfDelimiter(values, start, '=');
      // The loop also stops when '=' is the very first character, because that yields an end of 0.
      if (end > 0) {
        String key = values.substring(start, end);
        start = end + 1;

        // Negative only when '=' was the last character, so a key with no value is dropped.
        end = indexOfDelimiter(values, start, ',');
        if (end < 0) {
          break;
        }
        String value = values.substring(start, end);
        start = end + 1;

        if (key.equals("TYPE")) {
          type = value;
        } else if (key.equals("ID")) {
          id = parseId(value);
        } else if (key.equals("NAME")) {
          name = value;
        } else if (key.equals("HOST")) {
          host = value;
        } else if (key.equals("PORT")) {
          port = parseInt(value);
        } else if (key.equals("FILE_NAME")) {
          fileName = value;
        } else if (key.equals("AUTO_FAIL_OVER")) {
          autoFailOver = parseBoolean(value);
        } else if (key.equals("INSTANT_SYNCH")) {
          instantSynch = parseBoolean(value);
        } else if (key.equals("VERIFIED_PRIMARY")) {
          verifiedPrimary = parseBoolean(value);
        } else if (key.equals("FAIL_OVER_PRIORITY")) {
          failOverPriority = parseInt(value);
        } else if (key.equals("MIRROR_REPLAY_STAMP")) {
          mirrorReplayStamp = parseLong(value, 16);
        } else if (key.equals("TOTAL_AUTO_FAIL_OVER_COUNT")) {
          totalAutoFailOverCount = parseInt(value);
        } else if (key.equals("ATTACHED_AUTO_FAIL_OVER_COUNT")) {
          attachedAutoFailOverCount = parseInt(value);
        } else if (key.equals("TOTAL_INSTANT_SYNCH_COUNT")) {
          totalInstantSynchCount = parseInt(value);
        } else if (key.equals("ATTACHED_INSTANT_SYNCH_COUNT")) {
          attachedInstantSynchCount = parseInt(value);
        } else if (key.equals("CLIENT_HASH_CODE")) {
          clientHashCode = parseId(value);
        } else if (key.equals("LOWEST_REDO_STAMP")) {
          lowestRedoLsn = parseLong(value, 16);
        }
      } else {
        break;
      }
    }
  }

  private boolean parseBoolean(String value)
  {
    if (value.length() < 1) {
      return false;
    } else {
      // Only the first character counts: "true" and "t" are true, while "TRUE" and an empty value
      // are false.
      return value.charAt(0) == 't'; // "true"
    }
  }

  private long parseId(String value)
  {
    return parseLong(value, 10);
  }

  private long parseLong(String value, int radix)
  {
    if (value.length() < 1) {
      return 0;
    } else {
      // Empty text yields 0, but malformed text throws NumberFormatException out of parseValues
      // and the constructor.
      return Long.parseLong(value, radix);
    }
  }

  private int parseInt(String value)
  {
    if (value.length() < 1) {
      return 0;
    } else {
      return Integer.parseInt(value);
    }
  }

  // Returns the delimiter's index, the end of the text if it is missing, or -1 past the end.
  private int indexOfDelimiter(String text, int start, char delimiter)
  {
    if (text.length() > start) {
      for (int i = start; text.length() > i; i++) {
        char c = text.charAt(i);
        if (c == delimiter) {
          return i;
        }
      }
      return text.length();
    } else {
      return -1;
    }
  }

  /**
   * this() has already set clientHashCode; it is set again before parsing, and a parsed
   * CLIENT_HASH_CODE can replace it.
   */
  public MirrorStatus(String values)
  {
    this();
    clientHashCode = hashCode();
    parseValues(values);
  }

  public MirrorStatus()
  {
  }
}
