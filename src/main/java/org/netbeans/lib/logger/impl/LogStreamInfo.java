package org.netbeans.lib.logger.impl;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Per-stream logging settings: one level byte for each of 7 types times 63 groups, as defaults
 * plus optional per-module copies.
 */
class LogStreamInfo
{
  Vector modules;
  /**
   * A stored byte of -128 means level 0, or off.
   */
  static final int ZEROLEVEL = -128;
  static final int FLAGSVECTORGROWTH = 5;
  static final int CFG_PRINT_TIMESTAMPS = 5;
  public boolean err = false;
  public boolean sec = false;
  public boolean res = false;
  public boolean aud = false;
  public boolean cfg = false;
  public boolean prf = false;
  public boolean dbg = false;
  LogStream logStream;
  String fileName;
  byte[] allModules = new byte[441];
  static final int LOGSTRM_AUTOFLUSH = 1;
  static final int LOGSTRM_TIMESTAMP = 2;
  static final int LOGSTRM_FILEOWNED = 4;
  static final int LOGSTRM_TAGOUTPUT = 8;
  static final int LOGSTRM_EXPLICIT = 16;
  static final int LOGSTRM_NO_MODLOGGER = 32;
  static final int LOGSTRM_NEWLINE_WASLAST = 64;
  static final int LOGSTRM_NO_PRINT_APPNAME = 128;
  static final int LOGSTRM_TIMESTAMP_MS = 256;
  static final int LOGSTRM_MANAGED = 63;
  /**
   * Starts with only the newline-was-last bit set.
   */
  int status = 64;
  
  LogStreamInfo(LogStream logStream)
  {
    this(logStream, null);
  }
  
  LogStreamInfo(LogStream logStream, String fileName)
  {
    this.logStream = logStream;
    this.fileName = fileName;
    resetAllFlags();
  }
  
  /**
   * Passes when the type is enabled and the requested level does not exceed the configured level.
   */
  public boolean test(int type, int moduleId, int group, int level)
  {
    if (testTypeFlag(type)) {
      return level <= getLevel(type, moduleId, group);
    }
    return false;
  }
  
  public int getLevel(int type, int moduleId, int group)
  {
    byte[] settings = null;
    int i = 0;
    try
    {
      // A module with no entry of its own, or out of range, falls back to the defaults.
      settings = (byte[])this.modules.get(moduleId - 1);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      settings = this.allModules;
    }
    if (settings == null) {
      settings = this.allModules;
    }
    // levels are stored shifted by -128 so that a byte covers 0..255
    int level = settings[(63 * (type - 1) + (group - 1))] - -128;
    return level;
  }
  
  boolean testTypeFlag(int type)
  {
    switch (type)
    {
    case 1: 
      return this.err;
    case 2: 
      return this.sec;
    case 3: 
      return this.res;
    case 4: 
      return this.aud;
    case 5: 
      return this.cfg;
    case 6: 
      return this.prf;
    case 7: 
      return this.dbg;
    }
    return false;
  }
  
  synchronized void setTypeFlag(int type, boolean value)
  {
    switch (type)
    {
    case 1: 
      this.err = value;
      break;
    case 2: 
      this.sec = value;
      break;
    case 3: 
      this.res = value;
      break;
    case 4: 
      this.aud = value;
      break;
    case 5: 
      this.cfg = value;
      break;
    case 6: 
      this.prf = value;
      break;
    case 7: 
      this.dbg = value;
      break;
    }
  }
  
  /**
   * Recomputes a type's flag from the stored levels, setting it when any default or module slot
   * for the type is above zero.
   */
  boolean testAndSetTypeFlag(int type)
  {
    int start = 63 * (type - 1);
    int end = 63 * type;
    for (int k = start; k < end; k++) {
      if (this.allModules[k] > -128)
      {
        setTypeFlag(type, true);
        return true;
      }
    }
    for (int k = 1; k <= this.modules.size(); k++)
    {
      byte[] settings = (byte[])this.modules.get(k - 1);
      if (settings != null) {
        for (int m = start; m < end; m++) {
          if (settings[m] > -128)
          {
            setTypeFlag(type, true);
            return true;
          }
        }
      }
    }
    setTypeFlag(type, false);
    return false;
  }
  
  synchronized void setOrClear(boolean set, int type, int moduleId, int groupStart, int groupEnd, int level)
  {
    boolean allSelected = false;
    int j = 0;
    if (!set) {
      // Clearing means writing level 0 over the chosen range.
      level = 0;
    }
    // the logger's own config group 5 controls timestamp printing; type -1 and group 0 include it
    if ((moduleId == TraceLoggerImpl.getModId("logger", null)) && ((type == 5) || (type == -1)) && ((groupStart == 0) || ((groupStart <= 5) && (groupEnd >= 5)) || ((groupStart == 5) && (groupEnd == 0))))
    {
      if (level == 0) {
        // Level 0 clears both timestamp bits, 255 sets timestamps with milliseconds, and other
        // levels set timestamps without milliseconds.
        this.status &= 0xFFFFFEFD;
      } else if (level == 255) {
        this.status |= 0x102;
      } else {
        this.status |= 0x2;
        this.status &= 0xFFFFFEFF;
      }
    }
    // Shifts 0..255 into the signed byte range, so 0 becomes -128 and 255 becomes 127.
    int value = level - 128;
    int firstType;
    int lastType;
    // Type -1 selects all seven types.
    if (type == -1)
    {
      firstType = 1;
      lastType = 7;
    }
    else
    {
      firstType = type;
      lastType = type;
    }
    // Group 0 means groups 1 to 63; an end of 0 means the single start group.
    if (groupStart == 0)
    {
      groupStart = 1;
      groupEnd = 63;
    }
    else if (groupEnd == 0)
    {
      groupEnd = groupStart;
    }
    int firstModule;
    int lastModule;
    // Module -1 applies to every known module and also updates the defaults.
    if (moduleId == -1)
    {
      allSelected = true;
      if (TraceLoggerImpl.getMaxModuleId() > 0)
      {
        firstModule = 1;
        lastModule = TraceLoggerImpl.getMaxModuleId();
      }
      else
      {
        firstModule = -1;
        lastModule = -1;
      }
    }
    else
    {
      firstModule = lastModule = moduleId;
    }
    if (firstModule != -1) {
      for (int i2 = firstModule; i2 <= lastModule; i2++)
      {
        byte[] settings = null;
        if (set)
        {
          // With all modules selected, only existing module arrays change; others keep following
          // the defaults.
          if (allSelected) {
            settings = getModuleSettings(i2, false);
          } else {
            settings = getModuleSettings(i2, true);
          }
        }
        else {
          settings = getModuleSettings(i2, false);
        }
        if (settings != null)
        {
          for (int i4 = firstType - 1; i4 < lastType; i4++)
          {
            for (int i6 = groupStart - 1; i6 < groupEnd; i6++) {
              settings[(63 * i4 + i6)] = ((byte)value);
            }
            if (value > -128) {
              setTypeFlag(i4 + 1, true);
            } else {
              testAndSetTypeFlag(i4 + 1);
            }
          }
        }
      }
    }
    if (!allSelected) {
      return;
    }
    for (int i2 = firstType - 1; i2 < lastType; i2++)
    {
      for (int i4 = groupStart - 1; i4 < groupEnd; i4++) {
        this.allModules[(63 * i2 + i4)] = ((byte)value);
      }
      if (value > -128) {
        setTypeFlag(i2 + 1, true);
      } else {
        testAndSetTypeFlag(i2 + 1);
      }
    }
  }
  
  /**
   * Grows the vector when the id lies past its end; with create set, a missing module starts as a
   * copy of the current defaults.
   */
  byte[] getModuleSettings(int moduleId, boolean create)
  {
    Object o = null;
    byte[] settings = null;
    try
    {
      settings = (byte[])this.modules.get(moduleId - 1);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      synchronized (this.modules)
      {
        settings = null;
        if (moduleId - 1 >= this.modules.size()) {
          // Leaves five spare slots to cut down on further growth.
          this.modules.setSize(moduleId + 5);
        }
      }
    }
    if ((settings == null) && (create)) {
      synchronized (this.modules)
      {
        settings = new byte[441];
        for (int i = 0; i < settings.length; i++) {
          settings[i] = this.allModules[i];
        }
        this.modules.set(moduleId - 1, settings);
      }
    }
    return settings;
  }
  
  public String getFlagsAsString()
  {
    StringBuffer buffer = new StringBuffer(this.fileName + "(");
    Vector flagList = getFlagList();
    int size = flagList.size();
    for (int j = 0; j < size; j++)
    {
      FlagsAsStrings flags = (FlagsAsStrings)flagList.get(j);
      buffer.append(flags.type + ":" + flags.modName + ":" + flags.groupStart);
      if (flags.groupStart == flags.groupEnd) {
        buffer.append(":" + flags.level);
      } else {
        buffer.append("-" + flags.groupEnd + ":" + flags.level);
      }
      if (j + 1 < size) {
        buffer.append(" ");
      }
    }
    buffer.append(")");
    return buffer.toString();
  }
  
  void dumpFlags()
  {
    Vector flagList = getFlagList();
    String str = "Type Groups Level Module Name\n---- ------ ----- -----------\n";
    StringBuffer buffer = new StringBuffer(256);
    int size = flagList.size();
    buffer.append(str);
    for (int j = 0; j < size; j++)
    {
      FlagsAsStrings flags = (FlagsAsStrings)flagList.get(j);
      StringScanner.format(buffer, "%3  ", flags.type);
      if (flags.groupStart == "*") {
        buffer.append("  *   ");
      } else if (flags.groupStart == flags.groupEnd) {
        StringScanner.format(buffer, "  %-2  ", flags.groupStart);
      } else {
        StringScanner.format(buffer, "%2-%-2 ", flags.groupStart, flags.groupEnd);
      }
      StringScanner.format(buffer, "  %3   ", flags.level);
      if (flags.modName == "*") {
        buffer.append(flags.modName + " (Default)\n");
      } else {
        buffer.append(flags.modName + "\n");
      }
    }
    this.logStream.println(buffer.toString());
  }
  
  /**
   * Rebuilds a compact list of settings, merging runs of equal-level groups and leaving out module
   * entries a default already covers.
   */
  public Vector getFlagList()
  {
    Vector result = new Vector();
    Vector defaults = new Vector();
    // index -1 stands for the defaults that apply to all modules
    for (int moduleIndex = -1; moduleIndex < this.modules.size(); moduleIndex++)
    {
      byte[] settings = null;
      if (moduleIndex < 0) {
        settings = this.allModules;
      } else {
        settings = (byte[])this.modules.get(moduleIndex);
      }
      if (settings != null) {
        for (int j = 0; j < 7; j++) {
          for (int k = 0; k < 63; k++)
          {
            int m = 63 * j + k;
            byte value = settings[m];
            if (value > -128)
            {
              int next = m + 1;
              String typeName = TraceLoggerImpl.msgNames[j];
              // extend over the following groups that share the same level
              int n;
              for (n = k + 1; n < 63; n++)
              {
                if (settings[m] != settings[next]) {
                  break;
                }
                next++;
              }
              // n ends on the last group of the run; k jumps to it below so the run is reported
              // once.
              n--;
              String startStr;
              String endStr;
              if (k == n)
              {
                startStr = StringScanner.getIntStr(k + 1);
                endStr = startStr;
              }
              else if ((k == 0) && (n == 62))
              {
                startStr = "*";
                endStr = "*";
              }
              else
              {
                startStr = StringScanner.getIntStr(k + 1);
                endStr = StringScanner.getIntStr(n + 1);
              }
              String levelStr = StringScanner.getIntStr(value - -128);
              String modName = TraceLoggerImpl.getModName(moduleIndex + 1);
              if (moduleIndex >= 0)
              {
                FlagsAsStrings flags = new FlagsAsStrings(typeName, modName, startStr, endStr, levelStr);
                boolean covered = false;
                for (Iterator iterator = defaults.iterator(); iterator.hasNext();)
                {
                  FlagsAsStrings defaultFlags = (FlagsAsStrings)iterator.next();
                  if (defaultFlags.sameSettingsExceptModule(flags)) {
                    covered = true;
                  }
                }
                if (!covered) {
                  result.add(flags);
                }
              }
              else
              {
                // Defaults come before modules in the loop, so they are known when module entries
                // are checked.
                defaults.add(new FlagsAsStrings(typeName, "*", startStr, endStr, levelStr));
              }
              k = n;
            }
          }
        }
      }
    }
    result.addAll(defaults);
    Collections.sort(result);
    return result;
  }
  
  synchronized void resetAllFlags()
  {
    // Drops every per-module setting and sets all defaults to level 0.
    this.modules = new Vector(TraceLoggerImpl.getMaxModuleId());
    for (int i = 0; i < this.allModules.length; i++) {
      this.allModules[i] = -128;
    }
  }
  
  private void badSetting(String message)
    throws RuntimeException
  {
    throw new RuntimeException(message);
  }
}
