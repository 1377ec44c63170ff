package org.netbeans.lib.logger;

import java.util.EventObject;

/** This class represents the event sent to LoggerChangedListeners when any area of the
trace log is changed.
*/
public class LoggerChangedEvent extends EventObject {

    private String methodName;

    /**
     * methodName travels with the event. The listeners shown here ignore it and only recompute
     * their flags.
     */
    public LoggerChangedEvent(Object source, String methodName) {
        super(source);
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

}
