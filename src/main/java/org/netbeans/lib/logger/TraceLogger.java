package org.netbeans.lib.logger;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.netbeans.lib.logger.impl.StringScanner;
import org.netbeans.lib.logger.impl.TraceLoggerImpl;

/** The base class of the tracer and logger implementation. */
public abstract class TraceLogger {

    /**
     * Valid stream types run from ERROR (1) to DEBUG (7). MAXTYPE equals DEBUG.
     */
    public final static int
        MAXLEVEL   =  255, // 255
        MAXGROUP   =  63,  // 63

        // Log stream types
        ERROR     =   1,
        SECURITY  =   2,
        RESOURCE  =   3,
        AUDIT     =   4,
        CONFIGURATION =   5,
        PERFORMANCE     =   6,

        DEBUG   =   7;

    /** Global static trace settings. */
  public static boolean
        err=false, sec=false, res=false, aud=false, cfg=false, prf=false, dbg=false;

    /**
     * Highest valid stream type. It is the same value as DEBUG.
     */
    public static final int MAXTYPE=DEBUG;

    /**
     * Module id used by objToStringSuppress when testing the CONFIGURATION stream.
     */
    public static final int TEST_MODULE_ID = 1;

    /**
     * Group id tested together with TEST_MODULE_ID on the CONFIGURATION stream by
     * objToStringSuppress.
     */
    public static final int CFG_DIFFABLE_EXCEPTS = 1;

    /**
     * The TraceLogger (1 per VM)
     */
    private static TraceLogger lgr;

    /**
     * The number of modules that the trace logger uses;
     */
    protected static int currModuleCount = 0;

    /**
     * Ensures that only subclasses and the static method
     * can access the constructor (Factory pattern).
     */
    protected TraceLogger() {
        }

    /** Notification support */

	private ArrayList loggerChangedListenerList = new ArrayList();


    public void addLoggerChangedListener( LoggerChangedListener listen ) {

        // The list is locked so that add, remove and notification never run at the same time on
        // different threads.
        synchronized (loggerChangedListenerList) {
            // No duplicate check: a listener added twice is notified twice per change.
            loggerChangedListenerList.add(listen);
        }
    }

    public void removeLoggerChangedListener( LoggerChangedListener listen ) {
        synchronized (loggerChangedListenerList) {
            // Removes one occurrence, matched with equals. Removing a listener that was never
            // added does nothing.
            loggerChangedListenerList.remove(listen);
        }
    }

    public void notifyLoggerChangedListeners( LoggerChangedEvent ev ) {
        // The lock is held for the whole loop, so listeners run one at a time. The lock is
        // reentrant, but adding or removing listeners from inside loggerChanged would modify the
        // list under the running iterator.
        synchronized (loggerChangedListenerList) {
            if ( loggerChangedListenerList.size() == 0 ) {
                return;
            }

            Iterator listeners = loggerChangedListenerList.iterator();
            while (listeners.hasNext()) {
                LoggerChangedListener listen = (LoggerChangedListener) listeners.next();
                // An Exception from one listener is printed and the remaining listeners are still
                // called. An Error is not caught and ends the notification.
                try {
                    listen.loggerChanged( ev );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies to every module and every stream.
     */
    public abstract void flush();    // Flush all modules, all streams

    /** Accept a string of debug flags and levels and parse it, turning the
     * corresponding flags and levels on or off in all modules for the root
     * logger.
     *@param dbgStr a string in the regular debug format which defines the
     * flags to be set.
     */
    public abstract void modifyFlags(String dbgStr);

    /** Accept a string of debug flags and levels and parse it, turning the
     * corresponding flags and levels on or off in all modules for the named
     * logger.
     *@param dbgStr a string in the regular debug format which defines the
     * flags to be set.
     *@param loggerName a string which specifies the name of the logger whose
     * debug flags are to be set.
     */
    public abstract void modifyFlags(String dbgStr, String loggerName );

    /** Accept a string of debug flags and levels and parse it, turning the
     * corresponding flags and levels on or off in all modules for the stream
     * pointed to by the given PrintWriter.
     *@param mod The stream
     *@param dbgStr a string in the regular debug format which defines the
     * flags to be set.
     */
    public abstract void modifyFlags( PrintWriter mod, String dbgStr );

    /** Accept a string of debug flags and levels and parse it, turning the
     * corresponding flags and levels on or off in all modules for the stream
     * pointed to by the given PrintStream.
     *@param mod The stream
     *@param dbgStr a string in the regular debug format which defines the
     * flags to be set.
     */
    public abstract void modifyFlags( PrintStream mod, String dbgStr );

    /**
     * Write a token to the log file.  No newline will
     * be output.  This method won't verify the log level; you need to do so
     * in your code.
     *@param i The data to put in the log file
     */
    public void put (int i) {
        // Goes through put(String, boolean) with newline false. Type, module, group and level are
        // all 0 and no test runs.
        put (StringScanner.getIntStr(i), false);
    }

    /**
     * Write a token to the log file.  No newline will
     * be output.  This method won't verify the log level; you need to do so
     * in your code.
     *@param i The data to put into the log file; 'i' will be converted to a hex
     * string representation and written into the log file
     */
    public void putHex (int i) {
        // Writes the value in lowercase hexadecimal without a prefix. For example 255 is written
        // as "ff" and -1 as "ffffffff".
        put (Integer.toHexString(i), false);
    }

    /**
     * Write a token to the log file.  No newline will
     * be output.  This method won't verify the log level; you need to do so
     * in your code.
     *@param d The data to put in the log file
     */
    public void put (double d) {
        // Uses Double.toString, so 1.0 is written as "1.0" and 1e10 as "1.0E10".
        put (Double.toString(d), false);
    }

    /**
     * Write a token to the log file.  No newline will
     * be output.  This method won't verify the log level; you need to do so
     * in your code.
     *@param b The data to put in the log file; b will converted to string form
     * and written into the log file
     */
    public void put (boolean b) {
        // Booleans are written as the words "true" or "false".
        put ((b?"true":"false"), false);
    }

    /**
     * Write a token to the log file.  No newline will
     * be output.  This method won't verify the log level; you need to do so
     * in your code.
     *@param o The data to put in the log file; the toString() value of o
     * will be written into the log file
     */
    public void put (Object o) {
        // o must not be null, because its toString is called directly.
        put (o.toString(), false);
    }

    /**
     * Write a token to the log file.  This method won't verify the log level;
     * you need to do so in your code.
     *@param s The data to put in the log file
     *@param calledInternally true if a newline is to be written after the token
     */
    public void put( String s, boolean calledInternally ) {
        // Every untested put ends up here with type, module, group and level all 0. The second
        // argument selects the trailing newline.
        put( 0, 0, 0, 0, s, calledInternally );
    }

    /**
     * Write a token to the log file.  This method won't verify the log level;
     * you need to do so in your code.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param param The data to put in the log file
     *@param calledInternally true if a newline is to be written after the token
     */
    public abstract void put( int type, int module, int group,
                     int level, String param, boolean calledInternally);

    /**
     * Write a token to the log file.  No newline will
     * be output.  This method won't verify the log level; you need to do so
     * in your code.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param other The data to put in the log file
     *@param action Indicates the action taken
     */
    public abstract void put (int type, int module, int group,
                     int level, int other, Object action);

    /**
     * Write a token to the log file.  A newline will
     * be written,  This method won't verify the log level; you need to do so
     * in your code.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param other The data to put in the log file
     *@param action Indicates the action taken
     */
    public abstract void println (int type, int module, int group,
                        int level, int other, Object action);

    /**
     * Write a token to the log file.  A newline will be written after
     * the token.  This method won't verify the log level; you need to do so
     * in your code.
     *@param i The data to write in the log file
     */
    public void putLine (int i) {
        // Same as put(int) but with a trailing newline.
        put (StringScanner.getIntStr(i), true);
    }

    /**
     * Write a token to the log file.  A newline will be written after
     * the token.  This method won't verify the log level; you need to do so
     * in your code.
     *@param i The data to write in the log file; i will be converted to hex and written out
     */
    public void putHexLine (int i) {
        // Hexadecimal as in putHex, followed by a newline.
        put (Integer.toHexString(i), true);
    }

    /**
     * Write a token to the log file.  A newline will be written after
     * the token.  This method won't verify the log level; you need to do so
     * in your code.
     *@param d The data to write to the log file
     */
    public void putLine (double d) {
        // Double.toString form, followed by a newline.
        put (Double.toString(d), true);
    }

    /**
     * Write a token to the log file.  A newline will be written after
     * the token.  This method won't verify the log level; you need to do so
     * in your code.
     *@param b The data to write in the log file; b will be converted to
     * a string before being written
     */
    public void putLine (boolean b) {
        // "true" or "false", followed by a newline.
        put ((b?"true":"false"), true);
    }

    /**
     * Write a token to the log file.  A newline will be written after
     * the token.  This method won't verify the log level; you need to do so
     * in your code.
     *@param o The data to write in the log file; the toString() value of o
     * will be written into the log file followed by a newline character
     */
    public void putLine (Object o) {
        // o must not be null. Its toString is written, then a newline.
        put (o.toString(), true);
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  No newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param i The data to write to the log file
     */
    public void put (int type, int module, int group, int level, int i) {
        // The value is converted to text only after the test passes, so refused messages cost no
        // formatting.
        if (test (type, module, group, level)) {
            put (type, module, group, level, StringScanner.getIntStr(i), false);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  No newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param d The data to write to the log file
     */
    public void put (int type, int module, int group, int level, double d) {
        // The test comes first, so Double.toString only runs for messages that will be written.
        if (test (type, module, group, level)) {
            put (type, module, group, level, Double.toString(d), false);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  No newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param b The data to write in the log file; b will be converted to
     * a string before being written
     */
    public void put (int type, int module, int group, int level, boolean b) {
        // The test gates the write, and the same settings are passed on to the untested put.
        if (test (type, module, group, level)) {
            put (type, module, group, level, (b?"true":"false"), false);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  No newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param o The data to write in the log file; the toString() value of o
     * will be written into the log file
     */
    public void put (int type, int module, int group, int level, Object o) {
        // o.toString is called only when the test passes. A null o is not touched while the
        // settings refuse the message.
        if (test (type, module, group, level)) {
            put (type, module, group, level, o.toString(), false);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  A newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param i The data to put in the log file; i will be converted
     * to a string before being written into the log file
     */
    public void putLine (int type, int module, int group, int level, int i) {
        // Like the tested put(int), but with a trailing newline.
        if (test (type, module, group, level)) {
            put (type, module, group, level, StringScanner.getIntStr(i), true);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  A newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param d The data to put in the log file; d will be converted
     * to a string before being written into the log file
     */
    public void putLine (int type, int module, int group, int level, double d) {
        // Like the tested put(double), but with a trailing newline.
        if (test (type, module, group, level)) {
            put (type, module, group, level, Double.toString(d), true);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  A newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param b The data to put in the log file; b will be converted
     * to a string before being written into the log file
     */
    public void putLine (int type, int module, int group, int level, boolean b) {
        // Like the tested put(boolean), but with a trailing newline.
        if(test(type, module, group, level)) {
            put(type, module, group, level, (b?"true":"false"), true);
        }
    }

    /**
     * Write a token to the log file if <code>test()</code> passes for the given
     * settings.  A newline will be written after the token.
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@param o The data to put in the log file; the toString() value
     * of 'o' will be written into the log file
     */
    public void putLine (int type, int module, int group, int level, Object o) {
        // o is dereferenced only after the test passes. The line ends with a newline.
        if (test (type, module, group, level)) {
            put (type, module, group, level, o.toString(), true);
        }
    }

    /**
     * Should the message be logged?
     *@param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@param level The debug flag level
     *@return true if the message should be logged
     */
    public abstract boolean test (int type, int module, int group, int level);

    /**
     * @param type The log stream
     *@param module The module identifier
     *@param group The debug flag group id
     *@return the log level that will be logged
     */
    public abstract int getLevel (int type, int module, int group);

    /**
     * @return a vector with the defined filters
     */
    public abstract Vector getFilters ();

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	@param message The message to be printed
    */
    public void print( String message ) {
        // With argCount 0 the message is passed to createParamString with no arguments. It goes to
        // the DEBUG stream, module 0, group 0, level 0, and is written only if test passes for
        // those settings.
        print( message,
               0, null, null, null, null, null, null, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,  Object arg1) {
        // argCount 1 marks arg1 as the only supplied argument. The trailing null slots pad the
        // fixed-arity private print.
        print( message,
               1, arg1, null, null, null, null, null, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
        Object arg1, Object arg2) {
        // argCount 2 marks arg1 and arg2 as supplied. Callers can keep passing argument objects as
        // they are, because substitution happens only after the test.
        print( message,
               2, arg1, arg2, null, null, null, null, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3 ) {
        // argCount 3 marks arg1 to arg3 as supplied. The remaining slots are padding.
        print( message,
               3, arg1, arg2, arg3, null, null, null, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3, Object arg4 ) {
        // argCount 4 marks arg1 to arg4 as supplied. The remaining slots are padding.
        print( message,
               4, arg1, arg2, arg3, arg4, null, null, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) {
        // argCount 5 marks arg1 to arg5 as supplied. The remaining slots are padding.
        print( message,
               5, arg1, arg2, arg3, arg4, arg5, null, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) {
        // argCount 6 marks arg1 to arg6 as supplied. The remaining slots are padding.
        print( message,
               6, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) {
        // argCount 7 marks arg1 to arg7 as supplied. The remaining slots are padding.
        print( message,
               7, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
	@param arg8 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) {
        // argCount 8 marks arg1 to arg8 as supplied. The single remaining slot is padding.
        print( message,
               8, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null, false);
    }

    /** Print a message to the default (DEBUG) log.  No newline is printed at the end of the message.
	The arguments are substituted into the message with StringScanner.createParamString, which is
	only done when the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
	@param arg8 An object to be inserted into the places in the message marked for substitution
	@param arg9 An object to be inserted into the places in the message marked for substitution
    */
    public void print( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) {
        // Nine is the largest argument count. A message needing more arguments has no overload
        // here.
        print( message,
               9, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, false);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.
    @param message The message to be printed
    */
    public void println( String message ) {
        // Same routing as print(String), but the final true asks put for a trailing newline.
        print( message,
               0, null, null, null, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
    @param message The message to be printed
    @param arg1 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,  Object arg1) {
        // argCount 1 and newline true. The rest follows print(String, Object).
        print( message,
               1, arg1, null, null, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
    @param message The message to be printed
    @param arg1 An object to be inserted into the places in the message marked for substitution
    @param arg2 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
        Object arg1, Object arg2) {
        // argCount 2 with a trailing newline.
        print( message,
               2, arg1, arg2, null, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3 ) {
        // argCount 3 with a trailing newline.
        print( message,
               3, arg1, arg2, arg3, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3, Object arg4 ) {
        // argCount 4 with a trailing newline.
        print( message,
               4, arg1, arg2, arg3, arg4, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) {
        // argCount 5 with a trailing newline.
        print( message,
               5, arg1, arg2, arg3, arg4, arg5, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) {
        // argCount 6 with a trailing newline.
        print( message,
               6, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) {
        // argCount 7 with a trailing newline.
        print( message,
               7, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
	@param arg8 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) {
        // argCount 8 with a trailing newline.
        print( message,
               8, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null, true);
    }

    /** Print a message and terminating newline to the default (DEBUG) log.  The arguments are
    substituted into the message with StringScanner.createParamString, which is only done when
    the message is actually logged.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
	@param arg8 An object to be inserted into the places in the message marked for substitution
	@param arg9 An object to be inserted into the places in the message marked for substitution
    */
    public void println( String message,
               Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) {
        // argCount 9 with a trailing newline. This is the widest println.
        print( message,
               9, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, true);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.
	@param type is the log stream (DEBUG, ERROR,...)
	@param module is the moduleID for the specified message
	@param group specifies the group of the message
	@param level is the level for the message.
	@param message The message to be printed
    */
    public void print( int type, int module, int group,
                       int level, String message ) {
       // The caller's own type, module, group and level are tested instead of the DEBUG and module
       // 0 defaults.
       print( type, module, group, level, message,
              0, null, null, null, null, null, null, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1) {
       // Tested against the given settings. arg1 is substituted only if the message is written.
       print( type, module, group, level, message,
              1, arg1, null, null, null, null, null, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message,
                       Object arg1, Object arg2) {
       // argCount 2 under the caller's settings.
       print( type, module, group, level, message,
              2, arg1, arg2, null, null, null, null, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message,
                       Object arg1, Object arg2, Object arg3) {
       // argCount 3 under the caller's settings.
       print( type, module, group, level, message,
              3, arg1, arg2, arg3, null, null, null, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1,
                       Object arg2, Object arg3, Object arg4) {
       // argCount 4 under the caller's settings.
       print( type, module, group, level, message,
              4, arg1, arg2, arg3, arg4, null, null, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1,
                       Object arg2, Object arg3, Object arg4, Object arg5) {
       // argCount 5 under the caller's settings.
       print( type, module, group, level, message,
              5, arg1, arg2, arg3, arg4, arg5, null, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1,
                       Object arg2, Object arg3, Object arg4,
                       Object arg5, Object arg6) {
       // argCount 6 under the caller's settings.
       print( type, module, group, level, message,
              6, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1,
                       Object arg2, Object arg3, Object arg4,
                       Object arg5, Object arg6, Object arg7) {
       // argCount 7 under the caller's settings.
       print( type, module, group, level, message,
              7, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
	@param arg8 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1,
                       Object arg2, Object arg3, Object arg4,
                       Object arg5, Object arg6, Object arg7,
                       Object arg8) {
       // argCount 8 under the caller's settings.
       print( type, module, group, level, message,
              8, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null, false);
    }

    /** Print a message to the given log if <code>test()</code> passes for the given settings.
    No newline is printed at the end of the message.  The arguments are substituted into the
    message with StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
	@param arg3 An object to be inserted into the places in the message marked for substitution
	@param arg4 An object to be inserted into the places in the message marked for substitution
	@param arg5 An object to be inserted into the places in the message marked for substitution
	@param arg6 An object to be inserted into the places in the message marked for substitution
	@param arg7 An object to be inserted into the places in the message marked for substitution
	@param arg8 An object to be inserted into the places in the message marked for substitution
	@param arg9 An object to be inserted into the places in the message marked for substitution
    */
    public void print( int type, int module, int group,
                       int level, String message, Object arg1,
                       Object arg2, Object arg3, Object arg4,
                       Object arg5, Object arg6, Object arg7,
                       Object arg8, Object arg9) {
       // argCount 9 under the caller's settings. This is the widest overload.
       print( type, module, group, level, message,
              9, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, false);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.
	@param message The message to be printed
    */
    public void println( int type, int module, int group,
                         int level, String message ) {
       // Tested against the caller's settings and written with a trailing newline.
       print( type, module, group, level, message,
              0, null, null, null, null,  null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1) {
       // argCount 1 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              1, arg1, null, null, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
	@param message The message to be printed
	@param arg1 An object to be inserted into the places in the message marked for substitution
	@param arg2 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message,
                         Object arg1, Object arg2) {
       // argCount 2 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              2, arg1, arg2, null, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message,
                         Object arg1, Object arg2, Object arg3) {
        // argCount 3 under the caller's settings, with a newline.
        print( type, module, group, level, message,
               3, arg1, arg2, arg3, null, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
        @param arg4 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1,
                         Object arg2, Object arg3, Object arg4) {
       // argCount 4 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              4, arg1, arg2, arg3, arg4, null, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
        @param arg4 An object to be inserted into the places in the message marked for substitution
        @param arg5 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1,
                         Object arg2, Object arg3, Object arg4, Object arg5) {
       // argCount 5 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              5, arg1, arg2, arg3, arg4, arg5, null, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
        @param arg4 An object to be inserted into the places in the message marked for substitution
        @param arg5 An object to be inserted into the places in the message marked for substitution
        @param arg6 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1,
                         Object arg2, Object arg3, Object arg4,
                         Object arg5, Object arg6) {
       // argCount 6 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              6, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
        @param arg4 An object to be inserted into the places in the message marked for substitution
        @param arg5 An object to be inserted into the places in the message marked for substitution
        @param arg6 An object to be inserted into the places in the message marked for substitution
        @param arg7 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1,
                         Object arg2, Object arg3, Object arg4,
                         Object arg5, Object arg6, Object arg7) {
       // argCount 7 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              7, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
        @param arg4 An object to be inserted into the places in the message marked for substitution
        @param arg5 An object to be inserted into the places in the message marked for substitution
        @param arg6 An object to be inserted into the places in the message marked for substitution
        @param arg7 An object to be inserted into the places in the message marked for substitution
        @param arg8 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1,
                         Object arg2, Object arg3, Object arg4,
                         Object arg5, Object arg6, Object arg7,
                         Object arg8) {
       // argCount 8 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              8, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null, true);
    }

    /** Print a message and terminating newline to the given log if <code>test()</code>
    passes for the given settings.  The arguments are substituted into the message with
    StringScanner.createParamString.
        @param message The message to be printed
        @param arg1 An object to be inserted into the places in the message marked for substitution
        @param arg2 An object to be inserted into the places in the message marked for substitution
        @param arg3 An object to be inserted into the places in the message marked for substitution
        @param arg4 An object to be inserted into the places in the message marked for substitution
        @param arg5 An object to be inserted into the places in the message marked for substitution
        @param arg6 An object to be inserted into the places in the message marked for substitution
        @param arg7 An object to be inserted into the places in the message marked for substitution
        @param arg8 An object to be inserted into the places in the message marked for substitution
        @param arg9 An object to be inserted into the places in the message marked for substitution
    */
    public void println( int type, int module, int group,
                         int level, String message, Object arg1,
                         Object arg2, Object arg3, Object arg4,
                         Object arg5, Object arg6, Object arg7,
                         Object arg8, Object arg9) {
       // argCount 9 under the caller's settings, with a newline.
       print( type, module, group, level, message,
              9, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, true);
    }

    // the public facade methods supply the argCount matching the arguments they pass
    private void print( int type, int module, int group, int level, String message, int argCount, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, boolean newline ) {
        // The single point where every formatted print is tested. Argument substitution happens
        // only after test returns true, so refused messages skip formatting entirely.
        if( test (type, module, group, level) ) {
            // Routes to the abstract put with the caller's settings. newline selects the line
            // ending.
            put( type, module, group,
                 level, StringScanner.createParamString( message, argCount,
                 arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9),
                 newline);
        }
    }

    // messages without explicit settings go to the DEBUG stream of module 0
    private void print( String message, int argCount, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, boolean newline) {
        // Untargeted messages are tested and written as module 0, group 0, level 0 on the DEBUG
        // stream.
        print( DEBUG, 0, 0, 0, message, argCount, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, newline);
    }

    /**
     * Returns the shared trace logger, creating it on the first call.
     */
    public static synchronized TraceLogger getTraceLogger () {
          // The method is synchronized on the class, so concurrent first calls still create
          // exactly one instance.
          if (lgr != null)
            return lgr;

      // Always a TraceLoggerImpl. Callers elsewhere cast the result to that type.
      lgr = new TraceLoggerImpl ();
      return lgr;
    }

    /**
     * Adds a named log stream backed by a file. The stream names are what NbTraceErrorManager.log
     * iterates over.
     */
    public abstract void addLogStream( String logFile, String logStream );
    public abstract void addLogStream( PrintWriter streamObj, String logStream );
    public abstract void addLogStream( PrintStream streamObj, String logStream );
    /**
     * Each removeLogStream identifies the stream by the same object or file name that was given to
     * addLogStream.
     */
    public abstract void removeLogStream( PrintWriter streamObj );
    public abstract void removeLogStream( PrintStream streamObj );
    public abstract void removeLogStream( String logFile );

/************  Module Registration methods ****************/

	/** Returns the unique module id the trace logger uses for the named module.
	    @param name The name of the module you are interested in.
	    @return The unique module id of the module being sought
	*/
    public abstract int getModuleId(String name);

	/** Returns the unique module id the trace logger uses for the named module,
	    on behalf of the given service.
	    @param name The name of the module you are interested in.
	    @param caller The service asking for the id
	    @return The unique module id of the module being sought
	*/
    public abstract int getModuleId(String name, TraceService caller);

    /**
        Get the name of the module identified by the specified module id.<br><br>

	    @param id The id of the module of interest
	*/
    public abstract String getModuleName (int id);
}
