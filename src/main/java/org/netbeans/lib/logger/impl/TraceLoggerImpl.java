package org.netbeans.lib.logger.impl;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.lib.logger.LoggerChangedEvent;
import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

/**
 * See javadoc for TraceLogger.
 */

public class TraceLoggerImpl extends TraceLogger {
 
    /**
     * Shorthand for "*".
     */
    public static final int ALL = -1;

    static final String msgNames[]  =
		{"err", "sec", "res", "aud", "cfg", "prf", "dbg"};
    static final String msgFullNames[] =
		{"error", "security", "resource", "audit",
		 "configuration", "performance", "debug"};

    static ResourceBundle resBundle = ResourceBundle.getBundle(
				"org.netbeans.lib.logger.impl.MsgCat",
				Locale.getDefault());

    // predefined moduleId = 1 and has name "test". Used when you want to
    // write your own test code.
    static final String TEST_NAME	= "test";

    private static Vector modulesById;
    private static Hashtable modulesByName;

    static final int Debug = 0;

    public boolean isDefaultSetting = true;

    // Timestamp prefixes for log lines, without and with milliseconds.
    static private final SimpleDateFormat timestampFormat
			= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy: ");
    static private final SimpleDateFormat timestampFormatMS
			= new SimpleDateFormat("EEE MMM dd HH:mm:ss.SSS yyyy: ");

    // Set once System.out and System.err have been redirected.
    private boolean stdoutRedirected = false;

    // A vector of all log streams that we are managing, each extended to
    // have its own "flags" related fields.

    Vector logStreams = new Vector();

    // Ring buffer of the last N calls to put()

    private static final int LOGBUFSIZE = 512;

    private class LogBufEntry {
	int moduleId;
	int group;
	int level;
	int action;
	String threadName;
	Object obj;
    }

    private LogBufEntry logBuf[];
    private int		logBufPosition;
    private int		logBufSize;

    //////////////////////////////////////////////////////////////////////
    // Stuff for constructing the object.
    public TraceLoggerImpl(String flags) {
	initTraceLogger(flags);
    }

    public TraceLoggerImpl() {
	try {
	    initTraceLogger(System.getProperty("netbeans.logger.settings"));
	}
	catch (SecurityException e) {
	    // settings not readable, so fall back to the defaults
	    initTraceLogger(null);
	}
    }

    protected void initTraceLogger(String flags) {
	int i;
	String modName;
	ModuleEntry modEntry;
	String bufSize;

	// Create objects for tracking module names.
    	modulesByName = new Hashtable();
    	modulesById = new Vector();

	// The test module is registered first so it always gets id 1, matching the shortcut in
	// getModId.
	modName = TEST_NAME;
	modEntry = new ModuleEntry(modName, TEST_MODULE_ID);
    	modulesByName.put(modName, modEntry);
    	modulesById.add(modEntry);
	currModuleCount = modulesByName.size();

	// Do we do logBuf?
	try {
	    bufSize = System.getProperty("netbeans.logger.bufSize");
	}
	catch (SecurityException e) {
	    bufSize = null;
	}

	if (bufSize != null) {
	    // Integer.decode accepts decimal, "0x" hex and leading-zero octal; a malformed value
	    // throws NumberFormatException out of construction.
	    logBufSize = Integer.decode(bufSize).intValue();
	    // A size of 0 disables the ring buffer; any value from 1 to 31 is replaced by LOGBUFSIZE,
	    // e.g. "16" gives 512 entries while "64" gives 64.
	    if (logBufSize != 0) {
		if (logBufSize < 32)
		    logBufSize = LOGBUFSIZE;
		logBuf = new LogBufEntry[logBufSize];
		for (i=0; i<logBufSize; i++) {
		    logBuf[i] = new LogBufEntry();
		}
	    }
	}
	else {
	    // logBufSize 0 is what put() and dumpLogBuffer() check to skip the buffer.
	    logBufSize = 0;
	}

	// With no settings, errors of every module go to stdout.
	if (flags == null) {
	    addLogStreamInternal("%stdout", "err:*");
	    isDefaultSetting = true;
	}
	else {
	    updateFlagsWithString(flags, true);
	}

	dumpFlags();
    }

    void setOrClearFlags(Vector vector, boolean set, LogStreamInfo logStream) {
	int i, j;
	FlagsAsInts current;
	int size;

	size = vector.size();

	for (i=0; i<size; i++) {
	    // Any explicit flag change means the settings are no longer the defaults.
	    isDefaultSetting = false;

	    current = (FlagsAsInts)vector.get(i);
	    if (logStream == null) {
		for (j=0; j<logStreams.size(); j++) {
		    ((LogStreamInfo)logStreams.elementAt(j)).setOrClear(set,
				current.type,
				getModuleId(current.modName),
				current.groupStart,
				current.groupEnd,
				current.level);
		}
	    }
	    else {
		logStream.setOrClear(set,
				current.type,
				getModuleId(current.modName),
				current.groupStart,
				current.groupEnd,
				current.level);
	    }

	    // just looking for 1 or more settings; all types are recomputed.
	    if (current.type == ALL)
		testTypeFlags();
	    else if (set)
		setTypeFlag(current.type, true);
	    else
		testAndSetTypeFlag(current.type);

	}
    }


    int getType(String shortName) {
	int i;

	if (shortName.equals("*")) {
	    return ALL;
	}

	// "trc" is an alias for the debug type
	if (shortName.equals("trc"))
	    return DEBUG;

	for(i=0; i<msgNames.length; i++) {
	    if (shortName.equalsIgnoreCase(msgNames[i])) {
		// Types are numbered from 1 in msgNames order, so "err" is 1 and "dbg" is 7; 0 is never a
		// valid type.
		return i+1;
	    }
	}

	// Full names map to the same numbers, and matching ignores case in both tables.
	for(i=0; i<msgFullNames.length; i++) {
	    if (shortName.equalsIgnoreCase(msgFullNames[i])) {
		return i+1;
	    }
	}

	badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(4)),
				shortName));
	// Not reached when badSetting throws; it only satisfies the compiler.
	return 0;
    }

    // External interface to change or display current state of the logger.

    public void addLogStream(String fileName, String initState) {

	LogStreamInfo logStream;

	logStream = findLogStream(fileName);

	// An existing stream of that name keeps its flags and gets the new ones added, as if
	// "+(initState)" had been passed to modifyFlags.
	if (logStream != null) {
	    // Already there, update using '+'
	    modifyFlags(logStream, "+(" + initState + ")");
	}
	else {
	    addLogStreamMain(new FileLogStream(fileName),
			parseFlags(initState), fileName, true);
	}
    }

    // For this one we always create a new stream object.
    public void addLogStream(PrintWriter out, String initState) {
	addLogStreamMain(new FileLogStream(out),
			parseFlags(initState), null, true);
    }

    public void addLogStream(PrintStream out, String initState) {
	addLogStreamMain(new FileLogStream(out),
			parseFlags(initState), null, true);
    }

    public void addLogStream(LogStream logStream, String initState) {
	addLogStreamMain(logStream, parseFlags(initState), null, true);
    }

    LogStreamInfo addLogStreamMain(LogStream logStream, Vector flags,
						String fileName, boolean dump)
    {
	LogStreamInfo logInfo;

	if (logStream == null)
	    return null;	// Safety check

	// Lookup and insertion are done under one lock so two threads cannot register the same stream
	// twice.
	synchronized(logStreams) {
	    logInfo = findLogStream(logStream);
	    if (logInfo == null) {
		logInfo = new LogStreamInfo(logStream, fileName);
		logStreams.addElement(logInfo);
	    }
	}

	if (flags != null) {
	    setOrClearFlags(flags, true, logInfo);
	}

	if (dump) {
	    logInfo.dumpFlags();
	}

	notifyLoggerChangedListeners(new LoggerChangedEvent(this,
							"addLogStream"));

	return logInfo;
    }

    // Variants that do not dump the flags of the new stream.
    LogStreamInfo addLogStreamInternal(String fileName, String initState) {
	return addLogStreamMain(new FileLogStream(fileName),
			parseFlags(initState), fileName, false);
    }

    LogStreamInfo addLogStreamInternal(String fileName, Vector initFlags) {
	return addLogStreamMain(new FileLogStream(fileName),
			initFlags, fileName, false);
    }

    LogStreamInfo addLogStreamInternal(PrintWriter out, String initState) {
	return addLogStreamMain(new FileLogStream(out),
			parseFlags(initState), null, false);
    }

    LogStreamInfo addLogStreamInternal(PrintStream out, String initState) {
	return addLogStreamMain(new FileLogStream(out),
			parseFlags(initState), null, false);
    }

    public void removeLogStream(String fileName) {
	PrintWriter out;
	LogStreamInfo logStreamInfo;

	synchronized(logStreams) {
	    logStreamInfo = findLogStream(fileName);
	    if (logStreamInfo != null) {

		// Streams found by name are always FileLogStream, since findLogStream(String) only matches
		// that class.
		out = ((FileLogStream)logStreamInfo.logStream).writer;

		logStreams.removeElement(logStreamInfo);

		out.println("");
		out.flush();
		// System output is flushed but never closed, so later writes to stdout or stderr still
		// work.
		if (!fileName.equals("%stdout") && 
		    !fileName.equals("%stderr")) {
		    out.close();
		}

		testTypeFlags();
		notifyLoggerChangedListeners(new LoggerChangedEvent(this,
							"removeLogStream"));
	    }
	}
    }

    public void removeLogStream(PrintWriter out) {
	LogStreamInfo logStreamInfo;

	if (logStreams.isEmpty())
	    return;

	synchronized(logStreams) {
	    logStreamInfo = findLogStream(out);
	    if (logStreamInfo != null) {
		logStreams.removeElement(logStreamInfo);

		out.println("");
		out.flush();
		if (logStreamInfo.fileName != null &&
		    (logStreamInfo.fileName.equals("%stdout") ||
			logStreamInfo.fileName.equals("%stderr"))) {
		    // don't close sys streams
		}
		else {
		    out.close();
		}

		testTypeFlags();
		notifyLoggerChangedListeners(new LoggerChangedEvent(this,
							"removeLogStream"));
	    }
	}
    }

    public void removeLogStream(PrintStream out) {
	LogStreamInfo logStreamInfo;

	if (logStreams.isEmpty())
	    return;

	synchronized(logStreams) {
	    logStreamInfo = findLogStream(out);
	    if (logStreamInfo != null) {
		logStreams.removeElement(logStreamInfo);

		out.println("");
		out.flush();
		if (out == System.out || out == System.err) {
		    // don't close sys streams
		}
		else {
		    out.close();
		}

		testTypeFlags();
		notifyLoggerChangedListeners(new LoggerChangedEvent(this,
							"removeLogStream"));
	    }
	}
    }

    public void flush() {

	int i;

	if (logStreams.isEmpty())
	    return;

	for (i=0; i<logStreams.size(); i++) {
	    ((LogStreamInfo)logStreams.elementAt(i)).logStream.flush();
	}
    }

    //////////////////////////////////////////////////////////////////////

    // External: change flags but do not change the file to write to.
    public void modifyFlags(String flagSpec) {
    	int		start;
    	int		end;
    	boolean		set;
	Vector		settings;
	int		len;

	// With no streams there is nothing to change, and the spec is not even parsed.
	if (logStreams.isEmpty())
	    return;

	len = flagSpec.length();

	end = 0;
	// A spec is a list of "+(flags)" or "-(flags)" groups; a missing sign means '+'. Example:
	// "-(dbg:*) +(err:foo)" clears debug for all modules and then sets errors for foo.
	while (((start = StringScanner.skipWhite(flagSpec,end)) < len)) {
	    // Get sign for entry, plus or minus flags.

	    set = true;
	    if (flagSpec.charAt(start) == '-') {
		set = false;
		start++;
	    }
	    else {
		if (flagSpec.charAt(start) == '+')
		    start++;
	    }
	    start = StringScanner.skipWhite(flagSpec, start);
	    if (start >= len)
		throw new RuntimeException("No settings after +/- in "
								+ flagSpec);
	    // The settings must be enclosed in parens.
	    if (flagSpec.charAt(start) != '(')
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(5)),
				flagSpec));

	    start = start+1;
	    // end is the closing paren; a spec without one is rejected through badSetting.
	    end = StringScanner.skipTo(flagSpec, start, ')');
	    if (end >= len) {
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(6)),
				flagSpec));
	    }

	    settings = parseFlags(flagSpec.substring(start, end));

	    // A null stream applies the change to every registered stream.
	    setOrClearFlags(settings, set, null);

	    // continue after the closing paren
	    end++;
	}
	dumpFlags();
	notifyLoggerChangedListeners(new LoggerChangedEvent(this,
							"modifyFlags"));
    }

    public void modifyFlags(String logFile, String newFlags) {
	LogStreamInfo logStream;

	// if empty this modifies the flags of all log streams.
	if (logFile.equals("")) {
	    modifyFlags(newFlags);
	    return;
	}

	logStream = findLogStream(logFile);
	if (logStream != null) {
	    modifyFlags(logStream, newFlags);
	}
	else {
	    // create a default entry, and modify its flags.
	    logStream = addLogStreamInternal(logFile, "");
	    modifyFlags(logStream, newFlags);
	}
    }

    public void modifyFlags(PrintWriter out, String newFlags) {
	LogStreamInfo logStream;

	logStream = findLogStream(out);
	if (logStream != null) {
	    modifyFlags(logStream, newFlags);
	}
	else {
	    logStream = addLogStreamInternal(out, null);
	    modifyFlags(logStream, newFlags);
	}
    }

    public void modifyFlags(PrintStream out, String newFlags) {
	LogStreamInfo logStream;

	logStream = findLogStream(out);
	if (logStream != null) {
	    modifyFlags(logStream, newFlags);
	}
	else {
	    logStream = addLogStreamInternal(out, null);
	    modifyFlags(logStream, newFlags);
	}
    }

    public void modifyFlags(LogStreamInfo logStream, String flagSpec) {
    	int		start;
    	int		end;
    	boolean		set;
	Vector		settings;
	int		len;

	len = flagSpec.length();

	end = 0;

	while (((start = StringScanner.skipWhite(flagSpec,end)) < len)) {
	    // Get sign for entry, plus or minus flags.

	    set = true;
	    if (flagSpec.charAt(start) == '-') {
		set = false;
		start++;
	    }
	    else {
		if (flagSpec.charAt(start) == '+')
		    start++;
	    }
	    start = StringScanner.skipWhite(flagSpec, start);
	    if (start >= len)
		throw new RuntimeException("No settings after +/- in "
								+ flagSpec);
	    // The settings must be enclosed in parens.
	    if (flagSpec.charAt(start) != '(')
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(5)),
				flagSpec));

	    start = start+1;
	    end = StringScanner.skipTo(flagSpec, start, ')');
	    if (end >= len) {
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(6)),
				flagSpec));
	    }
	    else {
		settings = parseFlags(flagSpec.substring(start, end));
		setOrClearFlags(settings, set, logStream);
	    }

	    // continue after the closing paren
	    end++;
	}

	if (logStream != null)
	    logStream.dumpFlags();
	else
	    dumpFlags();

	notifyLoggerChangedListeners(new LoggerChangedEvent(this,
							"modifyFlags"));
    }

    /**
     * Matching is by FileLogStream.equals; only FileLogStream entries are ever compared.
     */
    LogStreamInfo findLogStream(LogStreamInfo log) {

	Enumeration e;
	LogStreamInfo logInfo;

	if (log == null)
	    return null;

	if (logStreams.isEmpty())
	    return null;

	e = logStreams.elements();
	while (e.hasMoreElements()) {
	    logInfo = (LogStreamInfo) e.nextElement();
	    if (logInfo.logStream instanceof FileLogStream &&
		logInfo.logStream.equals(log)) {
		return logInfo;
	    }
	}

	return null;
    }

    LogStreamInfo findLogStream(PrintWriter out) {

	Enumeration e;
	LogStreamInfo logInfo;

	if (out == null)
	    return null;

	if (logStreams.isEmpty())
	    return null;

	e = logStreams.elements();
	while (e.hasMoreElements()) {
	    logInfo = (LogStreamInfo) e.nextElement();
	    if (logInfo.logStream instanceof FileLogStream &&
		((FileLogStream)logInfo.logStream).writer == out) {
		return logInfo;
	    }
	}

	return null;
    }

    LogStreamInfo findLogStream(PrintStream out) {

	Enumeration e;
	LogStreamInfo logInfo;

	if (logStreams.isEmpty())
	    return null;

	e = logStreams.elements();
	while (e.hasMoreElements()) {
	    logInfo = (LogStreamInfo) e.nextElement();
	    if (logInfo.logStream instanceof FileLogStream &&
		((FileLogStream)logInfo.logStream).stream == out) {
		return logInfo;
	    }
	}

	return null;
    }

    LogStreamInfo findLogStream(String name) {

	Enumeration e;
	LogStreamInfo logInfo;

	if (logStreams.isEmpty())
	    return null;

	e = logStreams.elements();
	while (e.hasMoreElements()) {
	    logInfo = (LogStreamInfo) e.nextElement();
	    if (logInfo.logStream instanceof FileLogStream) {
		if (logInfo.fileName != null &&
		    logInfo.fileName.equals(name)) {
		    return logInfo;
		}
	    }
	}

	return null;
    }

    LogStreamInfo findLogStream(LogStream log) {

	Enumeration e;
	LogStreamInfo logInfo;

	if (log == null)
	    return null;

	if (logStreams.isEmpty())
	    return null;

	e = logStreams.elements();
	while (e.hasMoreElements()) {
	    logInfo = (LogStreamInfo) e.nextElement();
	    if (logInfo.logStream instanceof FileLogStream &&
		logInfo.logStream.equals(log)) {
		return logInfo;
	    }
	}

	return null;
    }

    //////////////////////////////////////////////////////////////////////
    // Main logging routines. Interface is via put/println.

    public void put(int type, int moduleId, int group, int level,
						String s, boolean newline) {
	int i;
	boolean useStdout = false;
	LogStreamInfo logStream;

	// Errors and unfiltered messages go to stdout if no stream takes them.
	if (((type == ERROR) || (group == 0 && level == 0))) {
	    useStdout = true;
	}

	checkParams("put", type, moduleId, group, level, true);

	// Group 0 or level 0 skips the per-stream filter entirely; otherwise the static type flag is
	// checked first so a disabled type costs no loop over the streams.
	if ((group == 0 || level == 0 || getTypeFlag(type)) &&
				!logStreams.isEmpty()) {
	    for (i=0; i<logStreams.size(); i++) {
		logStream = (LogStreamInfo)logStreams.elementAt(i);

		if (group == 0 || level == 0 ||
				logStream.test(type, moduleId, group, level))
		{
		    // At least one stream took the message, so the stdout fallback is cancelled.
		    useStdout = false;
		    // Prefix a timestamp at the start of a line when the
		    // stream asks for one.
		    if ((logStream.status & LogStreamInfo.LOGSTRM_NEWLINE_WASLAST) != 0 &&
			(logStream.status & LogStreamInfo.LOGSTRM_TIMESTAMP) != 0)
		    {
			String timestampString;
			// The shared formats are not thread-safe, so they are used under one lock.
			synchronized (timestampFormat) {
			    if ((logStream.status & LogStreamInfo.LOGSTRM_TIMESTAMP_MS) != 0)
				timestampString = timestampFormatMS.format(new Date());
			    else
				timestampString = timestampFormat.format(new Date());
			}
			logStream.logStream.print(timestampString);
		    }
		    logStream.logStream.print(s);

		    if (newline) {
			logStream.logStream.println();
			// A newline was written, so the next put() to this stream starts a fresh line and may
			// get a timestamp.
			logStream.status = logStream.status | LogStreamInfo.LOGSTRM_NEWLINE_WASLAST;
		    }
		    else if (s != null && s.length() > 0 &&
						s.charAt(s.length()-1) == '\n')
		    {
			logStream.status = logStream.status | LogStreamInfo.LOGSTRM_NEWLINE_WASLAST;
		    }
		    else {
			// Output stopped mid-line, so no timestamp may be inserted before the continuation.
			logStream.status = logStream.status & ~LogStreamInfo.LOGSTRM_NEWLINE_WASLAST;
		    }
		}
	    }
	}

	// Send to stdout if required
	if (useStdout) {
	    System.out.print(s);
	    if (newline) {
		System.out.println();
	    }
	}
    }

    public void println(int type, int moduleId, int group, int level,
						int action, Object param1) {
	put(type, moduleId, group, level, action, param1);
    }

    public void put(int type, int moduleId, int group, int level,
						int action, Object param1) {

	// Every action call is recorded in the ring buffer before any filtering, so dumpLogBuffer()
	// can show recent calls even for types that are switched off.
	if (logBufSize > 0) {
	    synchronized(this) {
		LogBufEntry p;
		p = logBuf[logBufPosition];
		p.moduleId = moduleId;
		p.group = group;
		p.level = level;
		p.action = action;
		p.threadName = Thread.currentThread().getName();
		p.obj = param1;

		// Wraps at logBufSize, e.g. with 512 entries position 511 is followed by 0, overwriting
		// the oldest entry.
		logBufPosition++;
		if (logBufPosition >= logBufSize) {
		    logBufPosition = 0;
		}
	    }
	}

	if (!getTypeFlag(type))
	    return;

	if (!test(type, moduleId, group, level)) {
	    return;
	}

	// The module name is written in front of the formatted message.
	boolean res;
	// Loading and caching the module's trace service is serialised so two threads do not both
	// instantiate it.
	synchronized (this) {
	    res = initTraceServiceSubclass(moduleId);
	}

	if (res) {
	    put(type, moduleId, group, level,
		getModuleName(moduleId) + " " +
		getModule(moduleId).traceSvc.logParamsToString(
				    group, level, action,
				    Thread.currentThread().getName(),
				    param1),
		true);
	}
	else {
	    // The module's trace service subclass could not be loaded,
	    // so use the default one.
	    TraceService trSvc = new TraceServiceSubclass();
	    put(type, moduleId, group, level,
		getModuleName(moduleId) + " " +
		trSvc.logParamsToString(
				    group, level, action,
				    Thread.currentThread().getName(),
				    param1),
		true);
	}
    }

    /**
     * Returns true once the module has a TraceService, loading "<module name>.LogFlags" on first
     * use and caching it in the module entry. Returns false only when that class is not found;
     * other load failures throw through badSetting. An unknown moduleId makes getModule throw.
     */
    private boolean initTraceServiceSubclass(int moduleId) {
	String className;
	ModuleEntry modEntry;

	// throws array index out of bounds
	modEntry = getModule(moduleId);
	if (modEntry.traceSvc != null)
	    return true;

	// Attempt to find the right class to instantiate for the module,
	// so that we can log actions.
	className = modEntry.name + ".LogFlags";
	try {
	    modEntry.traceSvc = (TraceService)Class.forName(className).newInstance();
	    return true;
	}
	catch (ClassNotFoundException e) {
	    TraceLogger.getTraceLogger().println("***Cannot load class "
			    + className
			    + " because cannot find it. "
			    + "You must define a subclass of TraceService "
			    + "that defines the debugNames and actionSets values before you can use "
			    + "the variants of put and println in TraceLogger that specify actions. "
			    + "The default name for "
			    + "this subclass is LogFlags. See the JavaDoc for TraceService for more "
			    + "information."); 
	}
	catch(ExceptionInInitializerError e) {
	    badSetting(
		StringScanner.createParamString(
				resBundle.getString(String.valueOf(7)),
				e.getException().toString()));
	}
	catch(Throwable t) {
	    badSetting(
		StringScanner.createParamString(
				resBundle.getString(String.valueOf(8)),
				className));
	}

	return false;

    }

    public boolean test(int type, int moduleId, int group, int level) {

	checkParams("test", type, moduleId, group, level, true);

	if (logStreams.isEmpty())
	    return false;

	// Group 0 with level 0 is an unfiltered message and passes as soon as any stream exists.
	if (!(group == 0 && level == 0)) {
	    if (getTypeFlag(type)) {
		int i;
		for (i=0; i<logStreams.size(); i++) {
		    if(((LogStreamInfo)logStreams.elementAt(i)).test(
						type, moduleId, group, level))
			return true;
		}
		return false;
	    }
	    else {
		return false;
	    }
	}

	return true;
    }

    public int getLevel(int type, int moduleId, int group) {
	int l = 0, r = 0;
	int i;

	checkParams("getLevel", type, moduleId, group);

	if (logStreams.isEmpty())
	    return 0;

	for (i=0; i<logStreams.size(); i++) {
	    // The widest level over all streams is returned, so the message is wanted if any one
	    // stream accepts it.
	    if((r = ((LogStreamInfo)logStreams.elementAt(i)).getLevel(
						type, moduleId, group)) > l)
	    {
		l = r;
	    }
	}

	return l;

    }

    // Set one of the type-flags based on current state.
    boolean testAndSetTypeFlag(int type) {
	int i;

	for (i=0; i<logStreams.size(); i++) {
	    if(((LogStreamInfo)logStreams.elementAt(i)).testTypeFlag(type)) {
		setTypeFlag(type, true);
		return true;
	    }
	}
	setTypeFlag(type, false);
	return false;
    }

    // Set all of the type-flags for speed of checking, based on current
    // state. Calls testAndSetTypeFlag.
    void testTypeFlags() {
	int i;
	// Types run from 1 to 7, as in getType and checkParams.
	for (i=1; i<=MAXTYPE; i++) {
	    testAndSetTypeFlag(i);
	}
    }

    // Check parameters for correctness. Error messages are localised and
    // rely on parameter substitution.

    protected void checkParams(String method, int type, int moduleId,
								int group)
    {
	// Allowed ranges: type 1..7, module id 0..getMaxModuleId(), group 1..63.
	if (!(type >= 1 && type <= MAXTYPE)) {
	    badSetting(
		StringScanner.createParamString(resBundle.getString(String.valueOf(9)),
		    method, "type",
		    new Integer(type),
		    new Integer(MAXTYPE)));
	}
	if (!(moduleId >= 0 && moduleId <= getMaxModuleId())) {
	    badSetting(
		StringScanner.createParamString(resBundle.getString(String.valueOf(9)),
		    method, "module id",
		    new Integer(moduleId),
		    new Integer(getMaxModuleId())));
	}
	if (!(group >= 1 && group <= MAXGROUP)) {
	    badSetting(
		StringScanner.createParamString(resBundle.getString(String.valueOf(9)),
		    method, "group",
		    new Integer(group),
		    new Integer(MAXGROUP)));
	}
    }

    protected void checkParams(String method, int type, int moduleId,
				     int group, int level, boolean testFilter)
    {
	// The checks only run when testFilter is false; put() and test() pass true and so are not
	// validated here.
	if (!testFilter) {
	    checkParams(method, type, moduleId, group);
	    if (!(level >= 0 && level <= MAXLEVEL)) {
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(9)),
				method, "level",
				new Integer(level),
				new Integer(MAXLEVEL)));
	    }
	}
    }

    void dumpFlags() {

	int j;

	if (logStreams == null)
	    return;

	for (j=0; j<logStreams.size(); j++) {
	    ((LogStreamInfo)logStreams.elementAt(j)).dumpFlags();
	}
    }

    public synchronized void dumpLogBuffer() {
	LogBufEntry p;
	int pos;
	int posa;

	if (logBufSize == 0)
	    return;

	// Starts at the next slot to be written, which is the oldest entry, and walks exactly once
	// round the buffer so entries come out oldest first.
	pos = logBufPosition;
	posa = pos;

	do {
	    p = logBuf[pos];
	    // Module id 0 is never assigned, so it marks a slot that has not been written yet.
	    if (p.moduleId != 0) {
		try {
		    if (initTraceServiceSubclass(p.moduleId)) {
			// Group 0 and level 0 make put() ignore the filters, so replayed entries are printed
			// whatever the current settings.
			put(DEBUG, p.moduleId, 0, 0, getModuleName(p.moduleId)
			    + " " +
			    getModule(p.moduleId).traceSvc.logParamsToString(
				    p.group, p.level, p.action,
				    p.threadName, p.obj),
			    true);
		    }
		    else {
			TraceService trSvc = new TraceServiceSubclass();
			put(DEBUG, p.moduleId, 0, 0, getModuleName(p.moduleId)
			    + " " +
			    trSvc.logParamsToString(
				    p.group, p.level, p.action,
				    p.threadName, p.obj),
			    true);
		    }
		}
		catch (RuntimeException e) {
		    // log message request gave out of bounds exception
		}
	    }

	    pos++;
	    if (pos >= logBufSize) {
		pos = 0;
	    }
	} while (pos != posa);
    }

    private void badSetting(String s) throws RuntimeException {
	throw new RuntimeException(s);
    }


    public String toString () {
	return "TraceLoggerImpl{ " + getFlagsAsString() + "}";
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * Redirects System.out and System.err to the given stream, after
     * printing a notice naming the log stream. Intended for testing
     * frameworks only.
     */
    public void redirectStdout(PrintStream output, String filename)
    {
	String warnMsg;

	warnMsg = StringScanner.createParamString(
			resBundle.getString(String.valueOf(3)),
					    filename);

	// A second redirect is accepted and simply replaces the streams again.
	if (stdoutRedirected) {
	    // repeated redirects are allowed
	}

	// The notice is printed before the switch so it still appears on the old stdout.
	System.out.println(warnMsg);

	System.setOut(output);
	// Both stdout and stderr are sent to the same stream.
	System.setErr(output);
	stdoutRedirected = true;
    }

    public Vector getFilters() {

	int m, g, t, l, gr, i;
	int[] range = new int[5];
	Vector v;
	Vector u = new Vector();

	for (t=1; t<=MAXTYPE; t++) {
	    for (m = 1 ; m <= getMaxModuleId(); m++) {
		// Groups with the same level next to each other are joined into one range, e.g. groups 3
		// to 10 all at level 255 give [t, m, 3, 10, 255].
		for (g = 1 ; g <= MAXGROUP; g++) {
		    if ((l = getLevel(t, m, g)) > 0)
		    {
			// find the last group in the run with the same level
			for (gr = g+1; gr <= MAXGROUP && 
				      getLevel(t, m, gr) == l;
			    gr++) {
			}
			// gr stopped one past the run, so it is moved back to the last group that matched.
			gr--;

			range[0] = t;
			range[1] = m;
			range[2] = g;
			range[3] = gr;
			range[4] = l;
			v = new Vector();
			for (i=0; i<range.length; i++)
			    v.add(new Integer(range[i]));

			u.add(v);
			// The outer loop continues after the range instead of reporting its groups again.
			if (gr > g)
			    g = gr;
		    }
		}
	    }
	}
	return u;
    }

    //////////////////////////////////////////////////////////////////////

    //---------------
    // For getting integer names for modules. Maintains a table of module
    // names, with each module being assigned an integer id. put, println,
    // and test accept these integer ids as well as flags that may have
    // string module names.

    public int getModuleId(String modName) {
	return getModId(modName, null);
    }

    public int getModuleId(String modName, TraceService traceObj) {
	return getModId(modName, traceObj);
    }

    static synchronized int getModId(String modName, TraceService traceSvc) {

	ModuleEntry modEntry;

	if (modName.equals("*")) {
	    return ALL;
	}

	// The test module always has id 1.
	if (modName.equals(TEST_NAME)) {
	    return TEST_MODULE_ID;
	}

	// Can we find the name and get it's integer rep?
	modEntry = (ModuleEntry)modulesByName.get(modName);
	if (modEntry != null) {
	    // A given trace object is stored in the module; a null one keeps the
	    // object already stored there.
	    if (traceSvc != null)
		modEntry.traceSvc = traceSvc;
	    return modEntry.moduleId;
	}

	// Not known yet: register it under a new id. The method's lock already covers the lookup
	// and the registration.
	// Ids are handed out in order, so id n is at modulesById index n-1.
	modEntry = new ModuleEntry(modName, traceSvc,  ++currModuleCount);
	modulesByName.put(modName, modEntry);
	modulesById.add(modEntry);
	return currModuleCount;
    }

    // Given a module id, return its name.
    static String getModName(int modId) {
	try {
	    // Ids start at 1, so id 1 is index 0.
	    return ((ModuleEntry)modulesById.get(modId - 1)).name;
	}
	catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    // Given a module id, return its name.
    public String getModuleName(int modId) {
	return getModName(modId);
    }

    ModuleEntry getModule(int modId) {
	return (ModuleEntry)modulesById.get(modId - 1);
    }

    static int getMaxModuleId() {
	return currModuleCount;
    }

    //-------------------
    // Functions that support the setting of flags using the UI.

    public void putHexBytes(byte b[], int numBytes) {
	put(HexConverter.formatHexBytes(b, numBytes), false);
    }

    public void putHexBytesSimple(byte b[], int numBytes) {
	put(HexConverter.simpleFormatHexBytes(b, numBytes), false);
    }

    //---------------

    public String getFlagsAsString () {

	StringBuffer sb;
	LogStreamInfo logStream;
	Enumeration e;


	sb = new StringBuffer();

	if (logStreams.isEmpty())
	    return "";

	e = logStreams.elements();
	while (e.hasMoreElements()) {
	    logStream = (LogStreamInfo) e.nextElement();

	    // Note that we can only recreate the flags if there is
	    // an associated saved name
	    // for the file that we are writing to.
	    if (logStream.logStream instanceof FileLogStream &&
		logStream.fileName != null)
	    {
		sb.append(logStream.getFlagsAsString() + " ");
	    }
	}

	return sb.toString();
    }

    //---------------
    // Repeated calls should be idempotent, ie. no duplicate flags.

    public void updateFlagsWithString(String flags) {
	updateFlagsWithString(flags, false);
    }

    void updateFlagsWithString(String flags, boolean fromConstructor)  {
	Vector	streamSpecs;
	int	i, j;
	StreamFlagSettings streamSpec;
	LogStreamInfo logInfo = null;
	Vector expungeStreams;

	streamSpecs = parseStreamsAndFlags(flags);

	i = streamSpecs.size();

	// Start by expunging log streams that are no longer wanted.
	// But only do it if did not call from TraceLoggerImpl constructor,
	// ie. this is not a first-time initialisation.

	expungeStreams = new Vector();
	// Streams missing from the new spec are removed first; at construction there is nothing to
	// remove yet.
	if (!fromConstructor) {
	    Iterator it = logStreams.iterator();
	    while (it.hasNext()) {
		logInfo = (LogStreamInfo)it.next();
		Iterator it2;
		it2 = streamSpecs.iterator();
		boolean found = false;
		while (!found && it2.hasNext()) {
		    StreamFlagSettings streamSpecs2;
		    streamSpecs2 =
			(StreamFlagSettings)it2.next();
		    if (streamSpecs2.logStreamName.equals(logInfo.fileName))
			found = true;
		}
		if (!found) {
		    expungeStreams.add(logInfo);
		}
	    }

	    // Iterator over logStreamInfos to
	    // expunge, removing each from table of known log streams.
	    Iterator it2 = expungeStreams.iterator();
	    while (it2.hasNext()) {
		logInfo = (LogStreamInfo)it2.next();
		// Streams added without a file name, such as writers, are kept because the spec cannot
		// name them.
		if (logInfo.fileName != null)
		    removeLogStream(logInfo);
	    }
	}

	for(j=0; j<i; j++) {
	    streamSpec = (StreamFlagSettings)streamSpecs.get(j);
	    logInfo = null;

	    if (!fromConstructor)
		logInfo = findLogStream(streamSpec.logStreamName);

	    if (logInfo == null) {
		// add it as a new log stream.
		if (fromConstructor) {
		    addLogStreamInternal(streamSpec.logStreamName,
							    streamSpec.flags);
		}
		else {
		    addLogStreamMain(
				new FileLogStream(streamSpec.logStreamName),
				streamSpec.flags,
				streamSpec.logStreamName, true);
		}
	    }
	    else {
		// Only modify if not currently the same.
		int posn = logStreams.indexOf(logInfo);
		// Flags are rebuilt only when they differ, so repeating the same spec changes nothing and
		// is idempotent.
		if (!streamSpec.flags.equals(logInfo.getFlagList())) {
		    logInfo.resetAllFlags();

		    Vector vector = streamSpec.flags;
		    int size;
		    int k;
		    FlagsAsInts current;

		    size = vector.size();
		    for (k=0; k<size; k++) {
			isDefaultSetting = false;

			current = (FlagsAsInts)vector.get(k);
			logInfo.setOrClear(true,
					current.type,
					getModuleId(current.modName),
					current.groupStart,
					current.groupEnd,
					current.level);
		    }
		    // The new list may turn types on or off, so the type switches are recomputed.
		    testTypeFlags();

		    logInfo.dumpFlags();
		}
	    }
	}
	notifyLoggerChangedListeners(
	    new LoggerChangedEvent(this, "updateFlagsWithString"));
    }

    public void removeLogStream(LogStreamInfo logInfo) {

	if (logStreams.isEmpty())
	    return;

	synchronized(logStreams) {
	    // Only act if the stream was actually registered.
	    if (logStreams.removeElement(logInfo)) {
		logInfo.logStream.println("");
		logInfo.logStream.flush();

		if (!(logInfo.fileName != null &&
		      (logInfo.fileName.equals("%stdout") ||
			  logInfo.fileName.equals("%stderr"))))
		{
		    if (logInfo.logStream instanceof FileLogStream)
			((FileLogStream)logInfo.logStream).writer.close();
		}

		testTypeFlags();
		notifyLoggerChangedListeners(new LoggerChangedEvent(this,
						"removeLogStream"));
	    }
	}
    }

    // Parses without validating the log files.
    public Vector parseStreamsAndFlags(String flagSpec) {
	return parseStreamsAndFlags(flagSpec, false);
    }

    public Vector parseStreamsAndFlags(String flagSpec, boolean validate) {
    	int		start;
    	int		end;
	int		len;
	int		flagStart;
	Vector		specs;
	Vector		thisSpec;
	String		logStreamName;

	len = flagSpec.length();

	end = 0;
	specs = new Vector();
	thisSpec = new Vector();

	// Skipping white space between entries in case people put them
	// there.

	while (((start = StringScanner.skipWhite(flagSpec,end)) < len)) {

	    // Start of log stream name.

	    end = StringScanner.skipTo(flagSpec, start, " \t\r\n(");
	    // Each entry has the form name(flags); a name with nothing after it is an error.
	    if (end >= len || start == end)
	    {
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(10)),
				flagSpec));
	    }

	    logStreamName = flagSpec.substring(start, end);

	    if (validate)
		validateLogFile(logStreamName);

	    end = StringScanner.skipWhite(flagSpec, end);

	    // Start of flags for log stream
	    if (!(end < len && flagSpec.charAt(end) == '(')) {
		badSetting(StringScanner.createParamString(
					resBundle.getString(String.valueOf(13)),
					flagSpec,
					logStreamName));
		continue;
	    }

	    flagStart = end+1;
	    end = StringScanner.skipTo(flagSpec, flagStart, ')');

	    if (end >= len || flagSpec.charAt(end) != ')') {
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(12)),
				flagSpec,
				logStreamName));
		continue;
	    }

	    // The flags between the parens belong to this stream.
	    specs.add(new StreamFlagSettings(logStreamName,
					parseFlags(flagSpec.substring(flagStart, end))));
	    end++;
	}

	return specs;
    }

    public void validateLogFile(String logFileName) {
	FileOutputStream stream;

	// Can we write the file?

	try {
	    // Opening in append mode checks that the file can be written without truncating it.
	    stream = new FileOutputStream(logFileName, true);
	    stream.close();
	}
	catch (FileNotFoundException e) {
	    badSetting(StringScanner.createParamString(
			resBundle.getString(String.valueOf(11)),
			logFileName));
	}
	catch (IOException e) {
	    badSetting(StringScanner.createParamString(
			resBundle.getString(String.valueOf(11)),
			logFileName));
	}
    }

    //---------------
    // Parse a sequence of type[:module[:group[-group][:level]]]
    // specifications into a sorted vector of FlagsAsInts. Reversed group
    // ranges are swapped; missing groups default to 1-63 and a missing
    // level to 255.

    public Vector parseFlags(String flagSpec) {
	int		start;
	int		end;
	int		enda;
	int		len;
	int		type;
	int		flagStart;
	int		flagEnd;
	int		swap;
	String		modName;
	int		groupStart;
	int		groupEnd;
	int		level;
	Vector		result;

	result = new Vector();
	end = 0;
	modName = "";

	if (flagSpec == null)
	    return null;

	len = flagSpec.length();

	while (((start = StringScanner.skipWhite(flagSpec, end)) < len))
	{
	    // Zeros mean not given; below they become the full group range 1-63 and level 255.
	    groupStart = 0;
	    groupEnd = 0;
	    level = 0;

	    // First part of definition: type must be defined.

	    end = StringScanner.skipTo(flagSpec, start, " \t\r\n:");
	    if (start == end)
	    {
		badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(14)),
				flagSpec));
	    }

	    type = getType(flagSpec.substring(start, end));

	    end = StringScanner.skipWhite(flagSpec, end);

	    if (end < len && flagSpec.charAt(end) == ':') {
		end++;
		start = StringScanner.skipWhite(flagSpec, end);
		end = StringScanner.skipTo(flagSpec, start, " \r\t\n:");

		if (start == end) {
		    badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(15)),
				flagSpec));
		}

		modName = flagSpec.substring(start, end);

		// A wildcard type with a wildcard module would match everything and is rejected.
		if (type == ALL && modName.equals("*")) {
		    badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(16)),
				flagSpec));
		}
		end = StringScanner.skipWhite(flagSpec, end);

		// Done with type:module part, now move one past
		// the colon if groups seem to be defined.
		if (end < len && flagSpec.charAt(end) == ':') {
		    end++;
		    start = StringScanner.skipWhite(flagSpec, end);
		    if (start >= len) {
			badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(17)),
				flagSpec));
		    }
		    enda = start;

		    // '*' for groups leaves them 0, which gives 1-63 later.
		    if (flagSpec.charAt(start) == '*') {
			enda = start+1;
		    }
		    else if (Character.isDigit(flagSpec.charAt(start))) {
			flagEnd = StringScanner.skipInt(flagSpec, start);
			groupStart = Integer.parseInt(
					flagSpec.substring(start, flagEnd));
			if (!(groupStart >= 1 && groupStart <= MAXGROUP))
			{
			    badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(18)),
				"Group",
				new Integer(groupStart),
				new Integer(MAXGROUP)));
			}
			if (StringScanner.charAt(flagSpec, flagEnd) == '-') {
			    flagStart = flagEnd+1;
			    if (Character.isDigit(
					StringScanner.charAt(flagSpec,
							    flagStart))) {
				flagEnd = StringScanner.skipInt(flagSpec, flagStart);
				groupEnd = Integer.parseInt(
					flagSpec.substring(flagStart, flagEnd));
				if (groupEnd >= 1 && groupEnd <= MAXGROUP) {
				    // A reversed range like "10-3" is stored as 3-10.
				    if (groupEnd < groupStart) {
					swap = groupEnd;
					groupEnd = groupStart;
					groupStart = swap;
				    }
				}
				else {
				    badSetting(StringScanner.createParamString(
					resBundle.getString(String.valueOf(18)),
					"Group",
					new Integer(groupEnd),
					new Integer(MAXGROUP)));
				}
			    }
			    else {
				badSetting(StringScanner.createParamString(
					resBundle.getString(String.valueOf(19)),
					flagSpec));
			    }
			}
			enda = flagEnd;		// after group, before level.
		    }
		    else {
			badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(20)),
				flagSpec));
		    }

		    end = StringScanner.skipWhite(flagSpec, enda);

		    if (end < len && flagSpec.charAt(end) == ':') {
			end++;
			end = StringScanner.skipWhite(flagSpec, end);
			if (end >= len) {
			    badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(21)),
				flagSpec));
			}
			else if (flagSpec.charAt(end) == '*') {
			    end++;
			    level = MAXLEVEL;
			}
			else if (Character.isDigit(flagSpec.charAt(end))) {
			    flagEnd = StringScanner.skipInt(flagSpec, end);
			    level = Integer.parseInt(
				    flagSpec.substring(end, flagEnd));
			    if (!(level >= 1 && level <= MAXLEVEL)) {
				badSetting(StringScanner.createParamString(
					resBundle.getString(String.valueOf(18)),
					"Level",
					new Integer(level),
					new Integer(MAXLEVEL)));
			    }
			    // The position skips one character past the number.
			    end = flagEnd+1;
			}
			else {
			    badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(21)),
				flagSpec));
			}
		    }
		}
	    }
	    else {
		// A wildcard type needs a module name.
		if (type == ALL) {
		    badSetting(StringScanner.createParamString(
				resBundle.getString(String.valueOf(22)),
				flagSpec));
		}
		// A bare type such as "err" applies to every module.
		modName = "*";
	    }

	    // don't forget to set lvl to full if not set already
	    if (level == 0)
		level = MAXLEVEL;

	    if (groupStart == 0 && groupEnd == 0) {	// no groups set
		groupStart = 1;
		groupEnd = MAXGROUP;
	    }

	    result.add(new FlagsAsInts(type, modName,
				groupStart, groupEnd, level));
	    // go back to top of while loop and look for another flag
	}
	// Entries are sorted so that two specs naming the same flags in a different order compare
	// equal; updateFlagsWithString relies on this when it compares a new list with getFlagList()
	// to skip unchanged streams.
	Collections.sort(result);
	return result;
    }

    // Names of all log streams that have a file name.
    public Vector getLogStreamNames() {
	LogStreamInfo current;
	int i;
	Vector v = new Vector();

	for (i=0; i<logStreams.size(); i++) {
	    current = (LogStreamInfo)logStreams.get(i);
	    if (current.fileName != null)
		v.add(current.fileName);
	}

	return v;
    }

    //---------------

    public Vector getStreamFlagsAsStrings(String streamName) {

	LogStreamInfo log;

	log = findLogStream(streamName);
	if (log != null) {
	    return log.getFlagList();
	}
	else {
	    return new Vector();
	}
    }

    //---------------

    public Vector convertToFlagsAsStrings(Vector v) {
	int i;
	Vector u = new Vector();

	for (i=0; i<v.size(); i++) {
	    u.add(new FlagsAsStrings((FlagsAsInts)v.get(i)));
	}

	return u;
    }

    //---------------

    public Vector getAllModuleNames() {
	int i;
	Vector v = new Vector();

	for (i=0; i<modulesById.size(); i++) {
	    v.add(((ModuleEntry)modulesById.get(i)).name);
	}
	Collections.sort(v);
	return v;
    }

    //---------------

    public boolean testAndPrintToLogStream(String streamName, int type,
			int moduleId, int group, int level, String s) {

	LogStreamInfo log = null;

	checkParams("testLogStream", type, moduleId, group, level, false);

	log = findLogStream(streamName);

	if (log != null && log.test(type, moduleId, group, level))
	{
	    log.logStream.print(s);
	    return true;
	}

	return false;
    }

    //----------------

    // Short names are the defaults, eg. "err", "aud", "dbg", etc.
    public String getShortTypeName(int type) {
	if (type == ALL) {
	    return "*";
	}
	return msgNames[type-1];
    }

    public boolean getTypeFlag(int type) {
	switch (type) {
	    case ERROR:
		return TraceLogger.err;

	    case SECURITY:
		return TraceLogger.sec;

	    case RESOURCE:
		return TraceLogger.res;

	    case AUDIT:
		return TraceLogger.aud;

	    case CONFIGURATION:
		return TraceLogger.cfg;

	    case PERFORMANCE:
		return TraceLogger.prf;

	    case DEBUG:
		return TraceLogger.dbg;
	}

	return false;
    }

    void setTypeFlag(int type, boolean state) {
	switch (type) {
	    case ERROR:
		TraceLogger.err = state;
		break;

	    case SECURITY:
		TraceLogger.sec = state;
		break;

	    case RESOURCE:
		TraceLogger.res = state;
		break;

	    case AUDIT:
		TraceLogger.aud = state;
		break;

	    case CONFIGURATION:
		TraceLogger.cfg = state;
		break;

	    case PERFORMANCE:
		TraceLogger.prf = state;
		break;

	    case DEBUG:
		TraceLogger.dbg = state;
		break;
	}
    }

}
