package org.netbeans.core;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.netbeans.lib.logger.LoggerChangedEvent;
import org.netbeans.lib.logger.LoggerChangedListener;
import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.impl.TraceLoggerImpl;
import org.openide.ErrorManager;

/** An ErrorManager that writes its log messages through the TraceLogger and delegates
exception handling to an NbErrorManager.
 *
 */
public final class NbTraceErrorManager extends ErrorManager implements LoggerChangedListener {
    /**
     * Not read by any code in this class.
     */
    private int minLogSeverity = 0;
    private String name;
    private int moduleId;
    /**
     * Taken from the shared singleton once, at construction. Every manager therefore reads and
     * writes through the same logger.
     */
    private TraceLogger traceLgr = TraceLogger.getTraceLogger();
    /**
     * Recomputed by updateDebugField each time the logger's settings change. It gates isLoggable,
     * log and hierarchyLogging.
     */
    public boolean debug;
    private static final int MAX_DBG_GROUP = 1;

    /**
     * Severity levels passed to TraceLogger.test as the level argument. They are spaced ten apart
     * and differ from the ErrorManager constants, which mapSeverity translates into these.
     */
    public static final int UNKNOWN = 1;
    public static final int ERROR = 11;
    public static final int EXCEPTION = 21;
    public static final int USER = 31;
    public static final int WARNING = 41;
    public static final int INFORMATIONAL = 51;

    /**
     * Null for a top-level name. getInstance links it to the manager of the name before the last
     * dot.
     */
    NbTraceErrorManager parentErrMgr;

    /**
     * Maps a name to its manager, filled only by getInstance. A name therefore yields the same
     * instance every time it is looked up through getInstance.
     */
    static HashMap errorManagers = new HashMap();    // For fast access to named error managers

    /** The error manager that does all the work */
    NbErrorManager delegate;

    public NbTraceErrorManager(String name) {
        // Each manager logs under the module id the logger assigns to its name. Managers with
        // different names test different module settings.
        moduleId = traceLgr.getModuleId(name);
        this.name = name;
        delegate = new NbErrorManager() ;
        // Registers this object with the singleton logger before the constructor returns. No
        // parent is linked yet, so this first debug value ignores any ancestor.
        setupDebugNotification();
    }

    public NbTraceErrorManager() {
        this(DEFAULT_NAME);
    }

    /** Find out if we will log the given severity.  Useful for avoiding expensive
    calculations done in order to supply <code>log()</code> with a message.
    @param severity The severity (either integer severity value or a severity constant)
    @return true if we should log this message (do the calculations and call <code>log()</code>)
    */
    public boolean isLoggable(int severity) {
        // A cheap test that comes first: no trace test runs while debug is false. It also stops
        // the walk at the first ancestor whose debug flag is false.
        if (!debug) {
            return false;
        }
        // The translated severity becomes the level tested in debug group 1 of this module's DEBUG
        // stream.
        int mapSeverity = mapSeverity(severity);
        if (traceLgr.test(TraceLogger.DEBUG, moduleId, 1, mapSeverity)) {
            return true;
        }
        // This module's settings refuse the message, so the parent gets asked with the
        // untranslated severity. The parent maps it again.
        if (parentErrMgr != null) {
            return parentErrMgr.isLoggable(severity);
        }
        return false;
    }

    protected int mapSeverity(int severity) {
        // Any severity not listed below maps to 0.
        int mappedSeverity = 0;
        switch(severity) {
            case ErrorManager.EXCEPTION:
                mappedSeverity = EXCEPTION;
                break;
            case ErrorManager.ERROR:
                mappedSeverity = ERROR;
                break;
            case ErrorManager.INFORMATIONAL:
                mappedSeverity = INFORMATIONAL;
                break;
            case ErrorManager.WARNING:
                mappedSeverity = WARNING;
                break;
            case ErrorManager.USER:
                mappedSeverity = USER;
                break;
            case ErrorManager.UNKNOWN:
                mappedSeverity = UNKNOWN;
                break;
        }
        return mappedSeverity;
    }

    /** Write a message to the log.  This method will print a text message to every
    log stream of the trace logger.  This method is totally independent of the
    exception processing or 'errorness' of the error manager.  Any class can write
    to the log at any time by calling this method.  You should call <code>isLoggable()</code>
    before calling <code>log()</code>.
    @param severity The severity (either severity value or a severity constant)
    @param msg The message to be written to the log.
    */
    public void log(int severity, String msg) {
        // Nothing is written while debug is false, even when a parent would accept the message.
        if (!debug) return;
        int mapSeverity = mapSeverity(severity);
        // The cast holds because getTraceLogger only ever creates a TraceLoggerImpl.
        Vector streams = ((TraceLoggerImpl)traceLgr).getLogStreamNames();
        for (int j=0; j < streams.size(); j++) {
            String s = (String)streams.get(j);
            if (s != null) {
                // A newline is appended per stream. Each named stream is tried separately, so one
                // stream may be written by this manager and another by an ancestor.
                hierarchyLogging(mapSeverity, msg + '\n', s);
            }
        }
    }

    /** Print a message to the named log stream; if this manager does not log it,
    the parent error manager gets the chance to.
    */
    void hierarchyLogging(int mapSeverity, String msg, String s) {
        if (!debug) return;
        // Tests and prints in one call. A false result means this module's settings refused the
        // message on stream s.
        boolean didLog = ((TraceLoggerImpl)traceLgr).testAndPrintToLogStream(s, TraceLogger.DEBUG, moduleId, 1, mapSeverity, msg);
        // Climbs the parent chain until some manager prints the message or the chain ends. The
        // message is written at most once per stream.
        if (didLog == false  &&  parentErrMgr != null) {
            parentErrMgr.hierarchyLogging(mapSeverity, msg, s);
        }
    }

    /** Enable to receive notification from the trace logger about changes to the log/trace settings.
    We'll get notified any time any settings change.
    We'll then recalculate the setting for our debug flag each time and then let the component
    code read it.
    */
    void setupDebugNotification() {
        // Registration adds this manager to the logger's listener list. The listener is not
        // removed anywhere in this class.
        TraceLogger.getTraceLogger().addLoggerChangedListener(this);
        updateDebugField();
    }

    /** Called by the TraceLogger any time areas of the trace log are changed
    */
    public void loggerChanged(LoggerChangedEvent ev) {
        updateDebugField();
    }

    boolean updateDebugField() {
        // The global dbg switch overrides everything. With it off, debug is false regardless of
        // module levels.
        if (TraceLogger.dbg) {
            // Only debug group 1 is consulted. A level above zero there turns debug on for this
            // manager.
            if (traceLgr.getLevel(TraceLogger.DEBUG, moduleId, 1) > 0) {
                debug = true;
            } else if (parentErrMgr != null) {
                // Recomputes the whole ancestor chain as a side effect. The result is true if any
                // ancestor has a group 1 level above zero.
                debug = parentErrMgr.updateDebugField();
            } else {
                debug = false;
            }
        } else {
            debug = false;
        }
        return debug;
    }

    /** Returns the error manager of the given name, creating it on first use and linking it
    to the manager named by the part before the last dot.  An empty name yields null.
    */
    public final ErrorManager getInstance(String name) {
        // Null is rejected, while an empty name yields null. The empty name therefore ends the
        // parent chain.
        if (name == null) {
            throw new RuntimeException("Null name specified for NbTraceErrorManager.getInstance method parameter.");
        }
        NbTraceErrorManager clsErrMgr = null;
        // The map is shared by all managers, so a name is looked up and registered under its lock.
        synchronized (errorManagers) {
            if (name.length() > 0) {
                clsErrMgr = (NbTraceErrorManager) errorManagers.get(name);
                // A missing entry means first use for this name, so the manager is created and linked
                // now.
                if (clsErrMgr == null) {
                    clsErrMgr = new NbTraceErrorManager(name);
                    // The manager is stored before its parent is resolved. Recursion only looks up
                    // shorter names, so it never meets this entry.
                    errorManagers.put(name, clsErrMgr);

                    String parentName;
                    // For example "org.netbeans.core" links to "org.netbeans", then "org", then "". A
                    // name starting with a dot at index 0 has an empty parent.
                    int i = name.lastIndexOf('.');
                    if (i > 0) {
                        parentName = name.substring(0, i);
                    } else {
                        parentName = "";
                    }
                    // Creates and registers every missing ancestor first. A top-level name gets a null
                    // parent.
                    clsErrMgr.parentErrMgr = ( NbTraceErrorManager) getInstance(parentName);
                    // Needed because the constructor computed debug before the parent existed. Without
                    // it, a child whose own level is zero would stay off until the next settings
                    // change.
                    clsErrMgr.updateDebugField();
                }
            }
        }
        return clsErrMgr;
    }

//
// Delegated synchronized methods
//

    public synchronized Annotation[] findAnnotations(Throwable t) {
        // Annotation handling is delegated. Every synchronized method here locks this manager, not
        // the delegate.
        return delegate.findAnnotations(t);
    }

    public synchronized Throwable annotate(Throwable t, int severity, String message, String localizedMessage, Throwable stackTrace, Date date) {
        return delegate.annotate(t, severity, message, localizedMessage, stackTrace, date);
    }

    public synchronized Throwable attachAnnotations(Throwable t, Annotation[] annotations) {
        return delegate.attachAnnotations(t, annotations);
    }

    public synchronized void notify(int severity, Throwable t) {
        delegate.notify(severity, t);
    }

    public String toString() {
        return super.toString() + "  Name is " + name;
    }

//
// End of delegated methods
//

    private static final String DEFAULT_NAME = "default";
}
