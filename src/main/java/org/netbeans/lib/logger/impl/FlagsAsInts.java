/*
 * Holds one trace setting in numeric form (message type, module name, group range and level) and
 * prints it through FlagsAsStrings. Ordering looks at the module name alone, while equals compares
 * all five fields.
 */
package org.netbeans.lib.logger.impl;

public class FlagsAsInts
  implements Comparable
{
  public int type;
  public int groupStart;
  public int groupEnd;
  public int level;
  public String modName;
  
  public FlagsAsInts(int type, String modName, int groupStart, int groupEnd, int level)
  {
    this.type = type;
    // A null name becomes "", so equals can call modName.equals without a null check.
    if (modName == null) {
      this.modName = "";
    } else {
      this.modName = modName;
    }
    this.groupStart = groupStart;
    this.groupEnd = groupEnd;
    this.level = level;
  }
  
  public int compareTo(Object o)
  {
    // The null branches matter only if the public field is set to null later; a null name sorts
    // first.
    if (this.modName == null)
    {
      if (((FlagsAsInts)o).modName == null) {
        return 0;
      }
      return -1;
    }
    if (((FlagsAsInts)o).modName == null) {
      return 1;
    }
    return this.modName.compareTo(((FlagsAsInts)o).modName);
  }
  
  public boolean equals(Object o)
  {
    if ((o != null) && ((o instanceof FlagsAsInts)))
    {
      FlagsAsInts other = (FlagsAsInts)o;
      return (this.type == other.type) && (this.modName.equals(other.modName)) && (this.groupStart == other.groupStart) && (this.groupEnd == other.groupEnd) && (this.level == other.level);
    }
    return false;
  }
  
  public String toString()
  {
    return new FlagsAsStrings(this).toString();
  }
}
