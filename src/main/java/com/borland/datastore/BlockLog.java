/*
 * Writes hex dumps: each line starts with an offset, then up to sixteen values in hex, then the
 * same values as printable characters, with a dot for any other value. The dump methods fill a
 * static line buffer that printCharLine or printByteLine flushes and resets, so every caller
 * shares that buffer and its count. Each dump locks its output stream for its whole run. dumpBlock
 * decodes a block header from fixed byte offsets and flag bits, prints the fields, then walks the
 * node entries up to the stored node end.
 */
package com.borland.datastore;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.Hex;

import java.io.PrintStream;

public class BlockLog
{
  /**
   * Values shown per output line; both the flush check in the dump loops and the sizes of the line
   * buffers depend on it.
   */
  private static final int LINESIZE = 16;
  /**
   * Count of values buffered for the current line; each flush method prints that many and resets
   * it to zero.
   */
  private static int lineLength = 0;
  private static char lineChars[] = new char[LINESIZE];
  private static byte lineBytes[] = new byte[LINESIZE];


  //***************************************************************************
  //************************************** Diagnostic stuff
  //***************************************************************************
  private static void printCharLine(PrintStream out)
  {
    Diagnostic.out.print("  ");
    for (int idx = 0; idx < lineLength; idx++) {
      // Only codes 33 to 126 print as themselves, so space, control codes and anything above 126
      // show as a dot.
      int ch = lineChars[idx] & 0xFFFF;
      if (ch < 127 && ch > 32) {
        out.print((char)ch);
      } else {
        out.print(".");
      }
    }
    lineLength = 0;
    out.println("");
  }

  private static void printByteLine(PrintStream out)
  {
    out.print("  ");
    for (int idx = 0; idx < lineLength; idx++) {
      int ch = lineBytes[idx] & 0xFF;
      if (ch < 127 && ch > 32) {
        out.print((char)ch);
      } else {
        out.print(".");
      }
    }
    lineLength = 0;
    out.println();
  }

  /**
   * Right-aligns offsets below 1000 to four columns (7 becomes "   7", 42 becomes "  42"); larger
   * offsets print unpadded and push the row right.
   */
  private static void printOffset(PrintStream out, int i)
  {
    if (i < 10) {
      out.print("   ");
    } else if (i < 100) {
      out.print("  ");
    } else if (i < 1000) {
      out.print(" ");
    }
    out.print(Integer.toString(i));
    out.print("  ");
  }

  static void dumpChars(String name, char chars[], int offset, int len)
  {
    synchronized (System.out) {
      // len becomes the exclusive end index, and the header prints that end: offset 4 with len 10
      // prints "len 14".
      len = offset + len;
      System.out.println(name + ":  Dumping off " + offset + " len " + len);
      lineLength = 0;
      printOffset(System.out, offset);
      for (int i = offset; i < len; i++) {
        // The i != offset test stops an empty row before the first value; after that, every
        // sixteenth value flushes the character column and starts a new offset.
        if (((i - offset) % LINESIZE == 0) && i != offset) {
          printCharLine(System.out);
          printOffset(System.out, i);
        }
        lineChars[lineLength++] = chars[i]; // Save for dumping ascii
        int ch = chars[i] & 0xFFFF;
        // Single hex digits get a leading zero, so 0x0a prints "0a"; chars above 0xff print all
        // their digits, which can misalign the columns.
        if (ch < 0x10) {
          System.out.print("0" + Integer.toString(ch, 16) + " ");
        } else {
          System.out.print(Integer.toString(ch, 16) + " ");
        }
      }
      // Flushes the last, possibly partial row; with len 0 this still prints the offset followed
      // by an empty character column.
      printCharLine(System.out);
      System.out.println("------------");
    }
  }

  /**
   * Copies every character of the string, so offset and len index into the string itself.
   */
  static void dumpString(String name, String string, int offset, int len)
  {
    char chars[] = new char[string.length()];
    string.getChars(0, chars.length, chars, 0);
    dumpChars(name, chars, offset, len);
  }

  /**
   * A null name suppresses both the header and the dashed trailer, leaving only the offset rows.
   * Returns true in every case.
   */
  public static boolean dump(PrintStream out, String name, byte bytes[], int offset, int len)
  {
    synchronized (out) {
      len = offset + len;
      if (name != null) {
        out.println(name + ":  Dumping off " + offset + " len " + len);
      }
      lineLength = 0;
      printOffset(out, offset);
      for (int i = offset; i < len; i++) {
        if ((i-offset)%LINESIZE == 0 && i != offset) {
          printByteLine(out);
          printOffset(out, i);
        }
        lineBytes[lineLength++] = bytes[i]; // Save for dumping ascii
        int ch = bytes[i] & 0xFF;
        if (ch < 0x10) {
          out.print('0');
          // Hex.chars is indexed by a nibble, so a zero high nibble is written as a literal '0'.
          out.print(Hex.chars[ch&0x0F]);
          out.print(' ');
        } else {
          // Shift binds tighter than &, so this picks the high nibble: 0x3f gives 3 here and f on
          // the next line.
          out.print(Hex.chars[ch>>4&0x0F]);
          out.print(Hex.chars[ch&0x0F]);
          out.print(' ');
        }
      }
      printByteLine(out);
      if (name != null) {
        out.println("------------");
      }
    }
    return true;
  }

  public static boolean dump(String name, byte bytes[], int offset, int len)
  {
    dump(System.out, name, bytes, offset, len);
    return true;
  }

  //***************************************************************************
  //************************************** Diagnostic stuff
  //***************************************************************************
  static boolean dumpBlock(String name, byte data[], int packedSize, boolean inQuads,
                           boolean longFields)
  {
    // Byte 9 holds the block type flags: 0x02 means packed rows, 0x40 leaf, 0x04 root; 0x20, 0x10
    // and 0x08 are printed by name only. The leaf and root flags choose where node data begins.
    synchronized (Diagnostic.out) { // Header info
      long row = -1;
      boolean leaf, root, packRow;
      byte type = data[9];
      int nodeStart;
      packRow = ((type&0x02)==0x02);
      leaf = ((type&0x40)==0x40);
      root = ((type&0x04)==0x04);
      nodeStart = RecordLayout.headerEnd(leaf, root, longFields);
      Diagnostic.out.print("Type(9):");
      if ((type&0x20)==0x20) {
        Diagnostic.out.print("FileBlock");
      }
      if ((type&0x40)==0x40) {
        Diagnostic.out.print("|Leaf");
      }
      if ((type&0x20)==0x20) {
        Diagnostic.out.print("|FileBlock");
      }
      if ((type&0x10)==0x10) {
        Diagnostic.out.print("|DirectoryData");
      }
      if ((type&0x08)==0x08) {
        Diagnostic.out.print("|BlobData");
      }
      if (root) {
        Diagnostic.out.print("|RootBlock");
      }
      // Root blocks keep a next-row value at an offset that depends on longFields; other blocks
      // have a slot int at 11 and a revision short at 15 instead.
      if (root) {
        row = Packer.unpackRow(data, BTreeListener.nextRowOffset(longFields));
        Diagnostic.out.print(" NextRow("+BTreeListener.nextRowOffset(longFields)+"):"+row);
      } else {
        Diagnostic.out.print(" Slot(11):"+Packer.unpackInt(data, 11));
        Diagnostic.out.print(" Revision(15):"+Packer.unpackShort(data, 15));
      }
      // The short at 17 marks the end of the node data and bounds the entry walk below.
      short nodeEnd = Packer.unpackShort(data, 17);
      Diagnostic.out.print(" NodeEnd(17):"+nodeEnd);
      if (root) {
        Diagnostic.out.print( " RowCount("+BTreeListener.rowCountOffset(longFields)+"):"+Packer.unpackInt(data, BTreeListener.rowCountOffset(longFields)));
        Diagnostic.out.print(" TreeDepth("+BTreeListener.treeDepthOffset(longFields)+"):"+Packer.unpackShort(data, BTreeListener.treeDepthOffset(longFields)));
        Diagnostic.out.print(" LeftChildBlock(27):"+Packer.unpackInt(data, 27));
      }
      Diagnostic.out.print(" LeftSib(19):"+Packer.unpackInt(data, 19));
      Diagnostic.out.print(" RightSib(23):"+Packer.unpackInt(data, 23));
      Diagnostic.out.println(" packRow"+"=="+packRow);

      // Each leaf entry starts with a two-byte big-endian key length (0x01, 0x02 gives 258). When
      // rows are packed, one extra byte is printed, then the key bytes are skipped.
      if (inQuads) {
        if (leaf) {
          // Leaf controls how keys are laid out.
          for (int scan = nodeStart; scan < nodeEnd; ) {
            int nodeOffset = scan;
            int keyLen = (data[scan++]&0x00FF)<<8 | data[scan++]&0x00FF;
            if (packRow) {
              Diagnostic.out.println("Packed:"+(data[scan++]&0x00FF));
            }
            scan += keyLen;
          }
        } else if (packedSize >= 1){
          for (int scan = nodeStart; scan < nodeEnd; ) {
            scan += packedSize;
          }
        }
      }
    }
    return true;
  }
  static boolean checkBlock(String name, byte data[], int packedSize, boolean longFields)
  {
    return true;
  }
  /**
   * Always asks dumpBlock to walk the entries by passing true for inQuads.
   */
  static boolean dumpBlockChecked(String name, byte data[], int packedSize, boolean longFields)
  {
    return dumpBlock(name, data, packedSize, true, longFields);
  }
  static boolean dumpBlockDefault(String name, byte data[], boolean longFields)
  {
    return dumpBlockChecked(name, data, -1, longFields);
  }
}
