/*
 * Holds one output stream's trace settings: for each message type and group, the highest level
 * that passes. These are kept as defaults in allModules and as per-module tables in modules, each
 * indexed by MAXGROUP*(type-1)+(group-1) and storing level+ZEROLEVEL. setOrClear writes ranges
 * into these tables and keeps the seven boolean type flags in step, so test can turn a type away
 * before any lookup. getFlagList turns the tables back into compact FlagsAsStrings entries for
 * getFlagsAsString and dumpFlags.
 */
package org.netbeans.lib.logger.impl;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.netbeans.lib.logger.TraceLogger;

class LogStreamInfo
{
  /**
   * Index moduleId-1 holds that module's table; a null or missing slot means the module follows
   * allModules.
   */
  Vector modules;
  /**
   * Level 0 is stored as -128, so any stored byte above ZEROLEVEL marks an enabled setting.
   */
  static final int ZEROLEVEL = -128;
  static final int FLAGSVECTORGROWTH = 5;
  static final int CFG_PRINT_TIMESTAMPS = 5;
  /**
   * Per-type switches read by test; each is set when some table enables its type, and within this
   * class it is cleared only after a rescan finds none.
   */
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
  /**
   * Combines the six lowest bits, 1 through 32.
   */
  static final int LOGSTRM_MANAGED = 63;
  int status = LOGSTRM_NEWLINE_WASLAST;
  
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
   * A message passes when its level is at most the stored one: a stored 3 lets levels up to 3
   * through and rejects 4.
   */
  public boolean test(int type, int moduleId, int group, int level)
  {
    if (testTypeFlag(type)) {
      return level <= getLevel(type, moduleId, group);
    }
    return false;
  }
  
  /**
   * Reads the module's table or the defaults. For example, type 2, group 3 reads index MAXGROUP+2,
   * and a stored -125 yields level 3.
   */
  public int getLevel(int type, int moduleId, int group)
  {
    byte[] settings = null;
    try
    {
      // Vector.get throws ArrayIndexOutOfBoundsException for ids past the end, so unknown modules
      // fall back to the defaults.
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
    return settings[(TraceLogger.MAXGROUP * (type - 1) + (group - 1))] - ZEROLEVEL;
  }
  
  /**
   * Any type outside the seven known ones counts as disabled.
   */
  boolean testTypeFlag(int type)
  {
    switch (type)
    {
    case TraceLogger.ERROR: 
      return this.err;
    case TraceLogger.SECURITY: 
      return this.sec;
    case TraceLogger.RESOURCE: 
      return this.res;
    case TraceLogger.AUDIT: 
      return this.aud;
    case TraceLogger.CONFIGURATION: 
      return this.cfg;
    case TraceLogger.PERFORMANCE: 
      return this.prf;
    case TraceLogger.DEBUG: 
      return this.dbg;
    }
    return false;
  }
  
  /**
   * Unknown types are ignored.
   */
  synchronized void setTypeFlag(int type, boolean value)
  {
    switch (type)
    {
    case TraceLogger.ERROR: 
      this.err = value;
      break;
    case TraceLogger.SECURITY: 
      this.sec = value;
      break;
    case TraceLogger.RESOURCE: 
      this.res = value;
      break;
    case TraceLogger.AUDIT: 
      this.aud = value;
      break;
    case TraceLogger.CONFIGURATION: 
      this.cfg = value;
      break;
    case TraceLogger.PERFORMANCE: 
      this.prf = value;
      break;
    case TraceLogger.DEBUG: 
      this.dbg = value;
      break;
    }
  }
  
  /**
   * Recomputes one type's flag after a level was cleared. The first enabled entry in that type's
   * span, in the defaults or any module table, sets the flag true; finding none sets it false.
   */
  boolean testAndSetTypeFlag(int type)
  {
    int start = TraceLogger.MAXGROUP * (type - 1);
    int end = TraceLogger.MAXGROUP * type;
    for (int k = start; k < end; k++) {
      if (this.allModules[k] > ZEROLEVEL)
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
          if (settings[m] > ZEROLEVEL)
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
  
  /**
   * Writes one level into the chosen types, group range and modules; clearing writes level 0. Type
   * ALL covers ERROR to MAXTYPE, groupStart 0 means every group, and groupEnd 0 means groupStart
   * alone.
   */
  synchronized void setOrClear(boolean set, int type, int moduleId, int groupStart, int groupEnd, int level)
  {
    boolean allSelected = false;
    if (!set) {
      level = 0;
    }
    // the logger's own config group 5 controls timestamp printing; type -1 and group 0 include it
    if ((moduleId == TraceLoggerImpl.getModId("logger", null)) && ((type == TraceLogger.CONFIGURATION) || (type == TraceLoggerImpl.ALL)) && ((groupStart == 0) || ((groupStart <= CFG_PRINT_TIMESTAMPS) && (groupEnd >= CFG_PRINT_TIMESTAMPS)) || ((groupStart == CFG_PRINT_TIMESTAMPS) && (groupEnd == 0))))
    {
      // Level 0 drops both timestamp bits, MAXLEVEL sets both, and any other level keeps only the
      // plain timestamp bit.
      if (level == 0) {
        this.status &= ~(LOGSTRM_TIMESTAMP | LOGSTRM_TIMESTAMP_MS);
      } else if (level == TraceLogger.MAXLEVEL) {
        this.status |= LOGSTRM_TIMESTAMP | LOGSTRM_TIMESTAMP_MS;
      } else {
        this.status |= LOGSTRM_TIMESTAMP;
        this.status &= ~LOGSTRM_TIMESTAMP_MS;
      }
    }
    // For example, level 3 is stored as -125.
    int value = level + ZEROLEVEL;
    int firstType;
    int lastType;
    if (type == TraceLoggerImpl.ALL)
    {
      firstType = TraceLogger.ERROR;
      lastType = TraceLogger.MAXTYPE;
    }
    else
    {
      firstType = type;
      lastType = type;
    }
    if (groupStart == 0)
    {
      groupStart = 1;
      groupEnd = TraceLogger.MAXGROUP;
    }
    else if (groupEnd == 0)
    {
      groupEnd = groupStart;
    }
    int firstModule;
    int lastModule;
    // Selecting all modules writes each known module and then the defaults; when there are no
    // modules yet, -1 skips the per-module loop.
    if (moduleId == TraceLoggerImpl.ALL)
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
      for (int module = firstModule; module <= lastModule; module++)
      {
        byte[] settings = null;
        // When all modules are selected, only existing tables are updated, since the defaults
        // written below cover the rest. A single module gets its table, copied from the defaults,
        // when setting but not when clearing.
        if (set)
        {
          if (allSelected) {
            settings = getModuleSettings(module, false);
          } else {
            settings = getModuleSettings(module, true);
          }
        }
        else {
          settings = getModuleSettings(module, false);
        }
        if (settings != null)
        {
          for (int t = firstType - 1; t < lastType; t++)
          {
            for (int g = groupStart - 1; g < groupEnd; g++) {
              settings[(TraceLogger.MAXGROUP * t + g)] = ((byte)value);
            }
            // A nonzero level can set the flag directly, but a zero needs a rescan because other
            // entries may still enable the type.
            if (value > ZEROLEVEL) {
              setTypeFlag(t + 1, true);
            } else {
              testAndSetTypeFlag(t + 1);
            }
          }
        }
      }
    }
    // A single-module change leaves the defaults alone.
    if (!allSelected) {
      return;
    }
    for (int t = firstType - 1; t < lastType; t++)
    {
      for (int g = groupStart - 1; g < groupEnd; g++) {
        this.allModules[(TraceLogger.MAXGROUP * t + g)] = ((byte)value);
      }
      if (value > ZEROLEVEL) {
        setTypeFlag(t + 1, true);
      } else {
        testAndSetTypeFlag(t + 1);
      }
    }
  }
  
  /**
   * Returns the module's table, creating it from the current defaults when create is true;
   * otherwise a missing table gives null.
   */
  byte[] getModuleSettings(int moduleId, boolean create)
  {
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
        // For example, id 7 on an empty vector grows it to 12 null slots, so the set below fits.
        if (moduleId - 1 >= this.modules.size()) {
          // Leaves spare slots to cut down on further growth.
          this.modules.setSize(moduleId + FLAGSVECTORGROWTH);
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
      // For a single group, endStr is the same object as startStr, and the full span uses the "*"
      // literal at both ends, so identity picks the short form, as in "x:m:*:3".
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
  
  /**
   * Prints a table of the entries from getFlagList, one row each, with default entries marked
   * "(Default)".
   */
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
      // Identity with "*" matches the literal that getFlagList stores for the full group span and
      // for default entries.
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
   * Walks the defaults first and then each module table, merging runs of neighbouring groups with
   * the same level into one entry. Module entries that repeat a default's type, groups and level
   * are dropped. The stable sort then orders entries by module name while keeping type and group
   * order within a module.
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
        for (int j = 0; j < TraceLogger.MAXTYPE; j++) {
          for (int k = 0; k < TraceLogger.MAXGROUP; k++)
          {
            int m = TraceLogger.MAXGROUP * j + k;
            byte value = settings[m];
            if (value > ZEROLEVEL)
            {
              int next = m + 1;
              String typeName = TraceLoggerImpl.msgNames[j];
              // extend over the following groups that share the same level
              int n;
              // For example, groups 1 to 3 at level 2 and group 4 at level 5 give "1-3" and then
              // "4"; setting k to n resumes the scan after the run.
              for (n = k + 1; n < TraceLogger.MAXGROUP; n++)
              {
                if (settings[m] != settings[next]) {
                  break;
                }
                next++;
              }
              n--;
              String startStr;
              String endStr;
              if (k == n)
              {
                startStr = StringScanner.getIntStr(k + 1);
                endStr = startStr;
              }
              else if ((k == 0) && (n == TraceLogger.MAXGROUP - 1))
              {
                startStr = "*";
                endStr = "*";
              }
              else
              {
                startStr = StringScanner.getIntStr(k + 1);
                endStr = StringScanner.getIntStr(n + 1);
              }
              String levelStr = StringScanner.getIntStr(value - ZEROLEVEL);
              String modName = TraceLoggerImpl.getModName(moduleIndex + 1);
              if (moduleIndex >= 0)
              {
                FlagsAsStrings flags = new FlagsAsStrings(typeName, modName, startStr, endStr, levelStr);
                boolean covered = false;
                for (Iterator iterator = defaults.iterator(); iterator.hasNext();)
                {
                  FlagsAsStrings defaultFlags = (FlagsAsStrings)iterator.next();
                  // A module entry that matches a default in everything but the module adds
                  // nothing, so it is left out.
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
    // Drops every module table and returns each default to level 0; type flags and status are
    // unchanged.
    this.modules = new Vector(TraceLoggerImpl.getMaxModuleId());
    for (int i = 0; i < this.allModules.length; i++) {
      this.allModules[i] = ZEROLEVEL;
    }
  }
  
  private void badSetting(String message)
    throws RuntimeException
  {
    throw new RuntimeException(message);
  }
}
