/*
 * Text form of a trace setting, used when flags are listed or printed. A missing type or module
 * becomes "", and missing groups or level become "0"; the second constructor converts a
 * FlagsAsInts. Ordering is by module name, and sameSettingsExceptModule compares every field
 * except the module.
 */
package org.netbeans.lib.logger.impl;

import org.netbeans.lib.logger.TraceLogger;

public class FlagsAsStrings
  implements Comparable
{
  public String type;
  public String modName;
  public String groupStart;
  public String groupEnd;
  public String level;
  
  public FlagsAsStrings(String type, String modName, String groupStart, String groupEnd, String level)
  {
    if (type == null) {
      this.type = "";
    } else {
      this.type = type;
    }
    if (modName == null) {
      this.modName = "";
    } else {
      this.modName = modName;
    }
    if (groupStart == null) {
      this.groupStart = "0";
    } else {
      this.groupStart = groupStart;
    }
    if (groupEnd == null) {
      this.groupEnd = "0";
    } else {
      this.groupEnd = groupEnd;
    }
    if (level == null) {
      this.level = "0";
    } else {
      this.level = level;
    }
  }
  
  public FlagsAsStrings(FlagsAsInts ints)
  {
    // A negative type means every type and shows as "*"; otherwise the 1-based type indexes
    // msgNames.
    if (ints.type < 0) {
      this.type = "*";
    } else {
      this.type = TraceLoggerImpl.msgNames[(ints.type - 1)];
    }
    this.modName = ints.modName;
    // The span 1 to MAXGROUP is the full group range and prints as "*" at both ends.
    if ((ints.groupStart == 1) && (ints.groupEnd == TraceLogger.MAXGROUP))
    {
      this.groupStart = "*";
      this.groupEnd = "*";
    }
    else
    {
      this.groupStart = StringScanner.getIntStr(ints.groupStart);
      this.groupEnd = StringScanner.getIntStr(ints.groupEnd);
    }
    this.level = StringScanner.getIntStr(ints.level);
  }
  
  public int compareTo(Object o)
  {
    if (this.modName == null)
    {
      if (((FlagsAsStrings)o).modName == null) {
        return 0;
      }
      return -1;
    }
    if (((FlagsAsStrings)o).modName == null) {
      return 1;
    }
    return this.modName.compareTo(((FlagsAsStrings)o).modName);
  }
  
  public boolean equals(Object o)
  {
    if ((o != null) && ((o instanceof FlagsAsStrings)))
    {
      FlagsAsStrings other = (FlagsAsStrings)o;
      return (this.type.equals(other.type)) && (this.modName.equals(other.modName)) && (this.groupStart.equals(other.groupStart)) && (this.groupEnd.equals(other.groupEnd)) && (this.level.equals(other.level));
    }
    return false;
  }
  
  /**
   * A null argument gives false rather than an exception.
   */
  boolean sameSettingsExceptModule(FlagsAsStrings other)
  {
    if (other == null) {
      return false;
    }
    return (this.type.equals(other.type)) && (this.groupStart.equals(other.groupStart)) && (this.groupEnd.equals(other.groupEnd)) && (this.level.equals(other.level));
  }
  
  public String toString()
  {
    String str = this.type + ":" + this.modName + ":" + this.groupStart;
    // A groupEnd of "0", or one equal to groupStart, means a single group: type "x", module "m",
    // groups "3" and "7" and level "2" give "x:m:3-7:2", while groupEnd "0" gives "x:m:3:2".
    if ((!this.groupEnd.equals(this.groupStart)) && (!this.groupEnd.equals("0"))) {
      str = str + "-" + this.groupEnd;
    }
    str = str + ":" + this.level;
    return str;
  }
}
