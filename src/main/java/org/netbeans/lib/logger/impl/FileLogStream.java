/*
 * Adapts a PrintWriter to the LogStream interface, built from a file name, an existing PrintWriter
 * or a PrintStream. The names "%stdout" and "%stderr" pick the process streams; any other name
 * opens a file, which is appended to when the name ends in '+'. Writers made here flush on
 * println, and print flushes by itself when the text ends in a newline.
 */
package org.netbeans.lib.logger.impl;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

public class FileLogStream
  implements LogStream
{
  PrintWriter writer;
  OutputStream stream;
  String fileName;
  
  public FileLogStream(String fileName)
  {
    if (fileName.equals("%stdout")) {
      this.stream = System.out;
    } else if (fileName.equals("%stderr")) {
      this.stream = System.err;
    } else {
      boolean append = false;
      // a trailing '+' means the file is appended to instead of overwritten
      if (fileName.charAt(fileName.length() - 1) == '+')
      {
        fileName = fileName.substring(0, fileName.length() - 1);
        append = true;
      }
      try
      {
        this.stream = new FileOutputStream(fileName, append);
      }
      catch (Throwable e)
      {
        // Any failure to open the file, such as a missing directory, surfaces as an unchecked
        // exception.
        throw new RuntimeException(e.toString() + e.getMessage());
      }
    }
    // The stored name lacks the '+', so instances built from "a.log+" and "a.log" match in equals.
    this.fileName = fileName;
    this.writer = new PrintWriter(this.stream, true);
  }
  
  /**
   * Stream and fileName stay null, so equals can match this instance only through the writer.
   */
  public FileLogStream(PrintWriter writer)
  {
    this.writer = writer;
  }
  
  public FileLogStream(PrintStream stream)
  {
    this.stream = stream;
    this.writer = new PrintWriter(this.stream, true);
  }
  
  public void flush()
  {
    this.writer.flush();
  }
  
  public void print(String s)
  {
    this.writer.print(s);
    if (s.endsWith("\n")) {
      this.writer.flush();
    }
  }
  
  public void println(String s)
  {
    this.writer.println(s);
  }
  
  public void println()
  {
    this.writer.println();
  }
  
  public boolean equals(Object o)
  {
    if (!(o instanceof FileLogStream)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if ((this.writer != null) && (this.writer.equals(((FileLogStream)o).writer))) {
      return true;
    }
    if ((this.stream != null) && (this.stream.equals(((FileLogStream)o).stream))) {
      return true;
    }
    if ((this.fileName != null) && (this.fileName.equals(((FileLogStream)o).fileName))) {
      return true;
    }
    return false;
  }
}
