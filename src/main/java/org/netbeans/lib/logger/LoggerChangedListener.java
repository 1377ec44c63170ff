package org.netbeans.lib.logger;

import java.util.EventListener;

/** Any class which wishes to receive LoggerChangedEvent objects (notification of any change
to the settings of the Logger - any change meaning that the debug levels etc for any module change)
should implement this interface and pass itself to TraceLogger.addLoggerChangedListener
*/
public interface LoggerChangedListener extends EventListener {

    /**
     * Runs while the notifier holds the listener list lock. An Exception thrown here is printed
     * and the other listeners are still called.
     */
    public void loggerChanged( LoggerChangedEvent ev );
}
