/*
 * Turns byte arrays into hex text for log output. simpleFormatHexBytes writes space-separated
 * two-digit pairs. formatHexBytes writes a dump of four 4-byte words per line: an offset column,
 * the words as eight hex digits each from column 15, and a character column from column 56. In
 * that column, letters and digits show as themselves and other bytes as '.'.
 */
package org.netbeans.lib.logger.impl;

import java.util.Arrays;

public class HexConverter
{
  private static final int AFTER_POS = 13;
  private static final int HEX_START = 15;
  private static final int WORDS_PER_LINE = 4;
  private static final int CHARS_PER_WORD = 8 + 1 + 1;
  private static final int CHAR_START = 56;
  
  public static String simpleFormatHexBytes(byte[] bytes, int length)
  {
    String str = new String();
    for (int i = 0; i < length; i++)
    {
      // Masking keeps negative bytes to two digits; {0x0a, (byte)0xff} with length 2 gives "0a
      // ff\n".
      long l = bytes[i] & 0xFF;
      if (i > 0) {
        str = str.concat(" ");
      }
      if (Long.toHexString(l).length() == 1) {
        str = str.concat("0");
      }
      str = str.concat(Long.toHexString(l));
    }
    return str.concat("\n");
  }
  
  public static String formatHexBytes(byte[] bytes, int length)
  {
    char[] line = new char[100];
    int word = 0;
    int offset = 0;
    String result = new String();
    // Bytes past length are padded like bytes past the end of the array.
    if (length < bytes.length) {
      bytes = Arrays.copyOf(bytes, length);
    }
    for (int k = 0; k < line.length; k++) {
      line[k] = ' ';
    }
    for (int m = 0; m < length; m += WORDS_PER_LINE)
    {
      int hexPos = HEX_START + word * CHARS_PER_WORD;
      long value = 0L;
      String hex = new String();
      for (int b = 0; b < WORDS_PER_LINE; b++)
      {
        try
        {
          // Reading past the data throws, and the catch pads the word with "00" here and with '_'
          // in the character column.
          value = bytes[(m + b)] & 0xFF;
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          value = 0L;
        }
        if (Long.toHexString(value).length() == 1) {
          hex = hex.concat("0");
        }
        hex = hex.concat(Long.toHexString(value));
      }
      for (int d = 0; d < 8; d++) {
        line[(hexPos + d)] = hex.charAt(d);
      }
      int charPos = CHAR_START + word * WORDS_PER_LINE;
      for (int b = 0; b < WORDS_PER_LINE; b++) {
        try
        {
          if (Character.isLetterOrDigit((char)bytes[(m + b)])) {
            line[(charPos + b)] = ((char)bytes[(m + b)]);
          } else {
            line[(charPos + b)] = '.';
          }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          line[(charPos + b)] = '_';
        }
      }
      word++;
      // A line is emitted once it holds four words; offset then becomes the index of the next
      // line's first byte, so lines start at offsets 0, 16 and 32.
      if ((m != 0) && (word % WORDS_PER_LINE == 0))
      {
        overlayOffsets(line, offset);
        offset = m + WORDS_PER_LINE;
        result = result.concat(new String(line, 0, CHAR_START + word * 5)).concat("\n");
        word = 0;
        for (int k = 0; k < line.length; k++) {
          line[k] = ' ';
        }
      }
    }
    // A partial last line is emitted here. With length 5 it holds two words, the second padded
    // after its first byte; with length 0 the result is just "\n".
    if (word != 0)
    {
      overlayOffsets(line, offset);
      result = result.concat(new String(line, 0, CHAR_START + word * 5));
    }
    return result.concat("\n");
  }
  
  // writes the offset in decimal and as "0x" plus four hex digits at the start of the line
  private static void overlayOffsets(char[] line, int offset)
  {
    String decimal = StringScanner.getIntStr(offset);
    String hex = Integer.toHexString(offset);
    // The decimal form is right-aligned in columns 0 to 5 and the hex form zero-padded in columns
    // 9 to 12, keeping only the last digits when longer; offset 16 gives "    16 0x0010".
    for (int i = 0; i < 6; i++) {
      if (i + decimal.length() >= 6) {
        line[i] = decimal.charAt(decimal.length() - (6 - i));
      } else {
        line[i] = ' ';
      }
    }
    line[6] = ' ';
    line[7] = '0';
    line[8] = 'x';
    for (int i = 0; i < 4; i++) {
      if (i + hex.length() >= 4) {
        line[(9 + i)] = hex.charAt(hex.length() - (4 - i));
      } else {
        line[(9 + i)] = '0';
      }
    }
  }
}
