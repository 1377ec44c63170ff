package org.netbeans.lib.logger.impl;

import java.util.Vector;

/**
 * One stream of a settings string: its name and its parsed flags (FlagsAsInts).
 */
class StreamFlagSettings
{
  /**
   * The name as written before the parenthesized flags, such as %stdout.
   */
  String logStreamName;
  Vector flags;

  StreamFlagSettings(String logStreamName, Vector flags)
  {
    this.logStreamName = logStreamName;
    this.flags = flags;
  }
}
