package org.openide;

import java.util.Date;

/**
 * Stand-in for the host program's ErrorManager type, which the host that loads the plug-in
 * provides. It holds only what NbTraceErrorManager and NbErrorManager use; the severity values
 * are this stand-in's own.
 */
public abstract class ErrorManager {

    public static final int UNKNOWN = 0;
    public static final int INFORMATIONAL = 1;
    public static final int WARNING = 2;
    public static final int USER = 3;
    public static final int EXCEPTION = 4;
    public static final int ERROR = 5;

    /** A note attached to a throwable. */
    public static interface Annotation {
        public String getMessage();
    }

    public abstract boolean isLoggable(int severity);

    public abstract void log(int severity, String msg);

    public abstract ErrorManager getInstance(String name);

    public abstract Annotation[] findAnnotations(Throwable t);

    public abstract Throwable annotate(Throwable t, int severity, String message,
            String localizedMessage, Throwable stackTrace, Date date);

    public abstract Throwable attachAnnotations(Throwable t, Annotation[] annotations);

    public abstract void notify(int severity, Throwable t);
}
