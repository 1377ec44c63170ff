package org.netbeans.lib.logger;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;

import org.netbeans.lib.logger.impl.StringScanner;

/** A base class intended to ease the logger access from components.<br>
Subclasses declare a static boolean field named <code>debug</code>; once
<code>setupDebugNotification</code> has been called, that field is kept in sync with
the debug levels the logger holds for the module.

@see TraceLogger
*/


public abstract class TraceService implements LoggerChangedListener {

    /**
     * Set by setupDebugNotification before the first updateField, so the first update already
     * tests the right module.
     */
    protected int moduleId;

    /* Localized messages */
    static ResourceBundle resBundle = ResourceBundle.getBundle(
            "org.netbeans.lib.logger.impl.MsgCat",
            Locale.getDefault() );

    /**
     * Index group - 1 holds the name of debug group `group`. Entries may be null.
     */
    protected String[] dbgNames;
    /**
     * Index group - 1 holds the action names of that group, where action n sits at index n - 1.
     */
    protected String[][] actionSets;

    /**
     * Equal to TraceLogger.MAXGROUP.
     */
    static public final int MAX_DBG_GROUP = TraceLogger.MAXGROUP;

    /**
     * If it is below 1, updateField leaves the subclass's debug field unchanged.
     */
    int maxGroup;    // Highest debug group checked by updateField

    public static void setupDebugNotification (TraceService s, int moduleId, int maxGroup) {
        // maxGroup and moduleId are assigned before registration and before updateField, which
        // reads both.
        s.maxGroup = maxGroup;
        s.moduleId = moduleId;
        TraceLogger lgr = TraceLogger.getTraceLogger();
        // Registered before the first update, so a settings change arriving in between still
        // triggers an update.
        lgr.addLoggerChangedListener (s);
        s.updateField();
    }

    public static String objToStringSuppress ( Object o ) {
        String result;

        TraceLogger lgr = TraceLogger.getTraceLogger();
        // When group CFG_DIFFABLE_EXCEPTS of the test module is enabled at level 1 on the
        // CONFIGURATION stream, a fixed placeholder replaces the object's text.
        if (lgr.test(TraceLogger.CONFIGURATION, TraceLogger.TEST_MODULE_ID, TraceLogger.CFG_DIFFABLE_EXCEPTS, 1 )) {
            result = "<suppressed>";
        } else {
            // o must not be null on this path.
            result = o.toString();
        }
        return result;
    }

    public String logParamsToString (int group, int level, int action, String message, Object addlInformation ) {

        // get group name and action string
        String groupName = null;

        // group is 1-based and must be at least 1. For group 2, dbgNames[1] is used; a group past
        // the end of the array is reported as unknown.
        if ( dbgNames != null  && dbgNames.length > ( group - 1 ) ) {
            groupName = dbgNames[group - 1];
        }
        if ( dbgNames == null || groupName == null) {
            groupName = "<Unknown group>";
        }

        String actionName;
        // Each check guards the next index. For group 2 and action 3, actionSets[1][2] is used
        // only if both arrays are long enough.
        if ( actionSets == null || actionSets.length <= ( group - 1 ) || (actionSets[group - 1]) == null  ||  ( actionSets[group - 1] ).length <= ( action - 1 )  ) {
            actionName =  "<Unknown action>";
        } else {
            actionName = actionSets[group - 1][action - 1];
        }

        // A null message becomes one space, so the output keeps its field positions.
        if ( message == null ) {
            message = " ";
        }
        String addlInfo1;
        if ( addlInformation != null ) {
            addlInfo1 = addlInformation + " ";
        } else {
            addlInfo1 = " ";
        }

        // For group name "G", action name "A", message "m" and null extra information, the result
        // is "G A m  " with two trailing spaces.
        return groupName + " " + actionName + " " + message + " " + addlInfo1;
    }


    /** Called by the logger each time its settings change, so that the debug field
    is updated.
    */
    public void loggerChanged(LoggerChangedEvent ev) {
        updateField();
    }

    /** Set the static <code>debug</code> field of the subclass to true if any group
        up to <code>maxGroup</code> has a debug level above zero, otherwise to false.
    */
    void updateField() {

        TraceLogger lgr = TraceLogger.getTraceLogger();

        try {
            Class cls = getClass();
            // getDeclaredField only searches the runtime class itself. Every concrete subclass
            // must therefore declare its own debug field, or the lookup fails.
            Field dbgField = cls.getDeclaredField ("debug");
            // Groups are checked from 1 up to maxGroup. The first group with a level above
            // zero sets true and stops the loop; otherwise the field ends up false.
            for (int j=1; j <= maxGroup; j++) {
                if (lgr.getLevel(TraceLogger.DEBUG,moduleId,j) > 0) {
                    // For a static field the object argument is ignored, so passing the Class
                    // object is harmless.
                    dbgField.setBoolean(cls, true);
                    return;
                } else {
                    dbgField.setBoolean(cls, false);
                }
            }
        } catch (NoSuchFieldException ex) {
            // A missing field becomes a RuntimeException. When this runs from loggerChanged,
            // the notifier prints it and continues with the other listeners.
            badSetting( StringScanner.createParamString(
                resBundle.getString("23"),
                ex.toString()) );
        } catch (IllegalAccessException ex) {
            // A field that cannot be written, for example one that is not accessible or not a
            // boolean, is handled the same way.
            badSetting( StringScanner.createParamString( 
                resBundle.getString("24"),
                ex.toString()) );
        }// end try/catch
    }

    private void badSetting (String severeMsg) throws RuntimeException {
        throw new RuntimeException (severeMsg);
    }

}
