/*
 * Minimal text sink that log output is printed and flushed through.
 */
package org.netbeans.lib.logger.impl;

public abstract interface LogStream
{
  public abstract void flush();
  
  public abstract void print(String s);
  
  public abstract void println(String s);
  
  public abstract void println();
}
