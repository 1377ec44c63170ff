package org.netbeans.lib.logger.impl;

/**
 * Helpers for scanning flag specs and for filling %1..%9 arguments into messages.
 */
public class StringScanner
{
  public static String getIntStr(int i)
  {
    return Integer.toString(i);
  }

  /**
   * Replaces each %1..%9 whose number is within argCount by that argument's text.
   */
  public static String createParamString(String message, int argCount, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
  {
    Object[] args = {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
    StringBuffer buffer = new StringBuffer();
    int len = message.length();
    for (int i = 0; i < len; i++)
    {
      char c = message.charAt(i);
      // charAt gives '\0' past the end, so a trailing '%' yields a negative n and is copied as it
      // is.
      int n = charAt(message, i + 1) - '0';
      // Only one digit is read: with two arguments "%12" becomes arg1 then "2", and "%3" stays
      // literal. A null argument is written as "null".
      if ((c == '%') && (n >= 1) && (n <= argCount))
      {
        buffer.append(args[(n - 1)]);
        i++;
      }
      else
      {
        buffer.append(c);
      }
    }
    return buffer.toString();
  }

  public static String createParamString(String message, Object arg1)
  {
    return createParamString(message, 1, arg1, null, null, null, null, null, null, null, null);
  }

  public static String createParamString(String message, Object arg1, Object arg2)
  {
    return createParamString(message, 2, arg1, arg2, null, null, null, null, null, null, null);
  }

  public static String createParamString(String message, Object arg1, Object arg2, Object arg3)
  {
    return createParamString(message, 3, arg1, arg2, arg3, null, null, null, null, null, null);
  }

  public static String createParamString(String message, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    return createParamString(message, 4, arg1, arg2, arg3, arg4, null, null, null, null, null);
  }

  /**
   * Returns the first index at or after from that is not white space.
   */
  public static int skipWhite(String s, int from)
  {
    while ((from < s.length()) && (Character.isWhitespace(s.charAt(from)))) {
      from++;
    }
    return from;
  }

  public static int skipTo(String s, int from, char c)
  {
    return skipTo(s, from, String.valueOf(c));
  }

  /**
   * Returns the index of the first character of anyOf at or after from, or s.length().
   */
  public static int skipTo(String s, int from, String anyOf)
  {
    while ((from < s.length()) && (anyOf.indexOf(s.charAt(from)) < 0)) {
      from++;
    }
    return from;
  }

  public static int skipInt(String s, int from)
  {
    // Stops at the end of s, because charAt then gives '\0', which is not a digit.
    while (Character.isDigit(charAt(s, from))) {
      from++;
    }
    return from;
  }

  /**
   * The character at i, or '\0' past the end.
   */
  public static char charAt(String s, int i)
  {
    if (i < s.length()) {
      return s.charAt(i);
    }
    return '\0';
  }

  public static void format(StringBuffer buf, String pattern, String arg1)
  {
    format(buf, pattern, arg1, null);
  }

  /**
   * Appends the pattern with each %N replaced by the next argument right-aligned in N columns,
   * and each %-N by the next argument left-aligned in N columns.
   */
  public static void format(StringBuffer buf, String pattern, String arg1, String arg2)
  {
    String[] args = {arg1, arg2};
    int next = 0;
    int len = pattern.length();
    int i = 0;
    while (i < len)
    {
      char c = pattern.charAt(i);
      boolean left = (charAt(pattern, i + 1) == '-');
      int start = left ? i + 2 : i + 1;
      int end = skipInt(pattern, start);
      // A '%' without digits after it, such as "%-x" or a final '%', is copied, and the next
      // character is handled normally.
      if ((c != '%') || (end == start))
      {
        buf.append(c);
        i++;
        continue;
      }
      // Each %N takes the next argument in turn; the pattern must not hold more of them than there
      // are non-null arguments.
      String arg = args[(next++)];
      // An argument longer than the width gets no padding and is never cut: "%5" with "ab" gives "
      // ab", and "%-5" gives "ab   ".
      int pad = Integer.parseInt(pattern.substring(start, end)) - arg.length();
      if (left) {
        buf.append(arg);
      }
      for (int k = 0; k < pad; k++) {
        buf.append(' ');
      }
      if (!left) {
        buf.append(arg);
      }
      i = end;
    }
  }
}
