/*
 * Tests the static helpers of TraceService. setupDebugNotification is expected to keep a
 * subclass's public static debug field in step with one module group. logParamsToString should
 * word group and action numbers through the service's name tables. objToStringSuppress should hide
 * values while module "test" asks for it. Subclasses without a usable debug field should give the
 * catalog error messages.
 */
package org.netbeans.lib.logger;

import static org.junit.Assert.*;

import org.junit.Test;

import testmod.LogFlags;

public class TraceServiceTest {

    static class NoField extends TraceService {
    }

    static class HiddenField extends TraceService {
        private static boolean debug;
    }

    @Test
    public void debugFieldFollowsTheModuleLevels() {
        TraceLogger lgr = TraceLogger.getTraceLogger();
        int t = lgr.getModuleId("testmod");
        LogFlags svc = new LogFlags();
        LogFlags.debug = true;
        // The field is set to false at once, although it was true, because group 2 has no level
        // yet.
        TraceService.setupDebugNotification(svc, t, 2);
        try {
            assertFalse(LogFlags.debug);
            lgr.modifyFlags("+(dbg:testmod:2:3)");
            assertTrue(LogFlags.debug);
            lgr.modifyFlags("-(dbg:testmod:2)");
            assertFalse(LogFlags.debug);
        } finally {
            // The shared logger would keep calling svc, so it is removed as a listener.
            lgr.removeLoggerChangedListener(svc);
        }
        // Group 1 and action 2 become "Files" and "Close" from testmod.LogFlags; numbers it lacks
        // become placeholders.
        assertEquals("Files Close msg  ", svc.logParamsToString(1, 0, 2, "msg", null));
        assertEquals("<Unknown group> <Unknown action>    ", svc.logParamsToString(2, 0, 1, null, null));
    }

    @Test
    public void objToStringSuppressHidesTextWhenTheTestModuleAsks() {
        TraceLogger lgr = TraceLogger.getTraceLogger();
        assertEquals("42", TraceService.objToStringSuppress(Integer.valueOf(42)));
        // Group 1 of cfg for module "test" at level 1 switches suppression on.
        lgr.modifyFlags("+(cfg:test:1:1)");
        try {
            assertEquals("<suppressed>", TraceService.objToStringSuppress(Integer.valueOf(42)));
        } finally {
            lgr.modifyFlags("-(cfg:test:1)");
        }
    }

    @Test
    public void aMissingOrHiddenDebugFieldEndsInTheCatalogMessage() {
        TraceLogger lgr = TraceLogger.getTraceLogger();
        TraceService[] services = {new NoField(), new HiddenField()};
        String[] messages = {
            "The TraceService subclass has no static debug field: java.lang.NoSuchFieldException: debug",
            "Cannot set the debug field of the TraceService subclass: java.lang.IllegalAccessException"};
        for (int i = 0; i < services.length; i++) {
            try {
                // Each call is expected to throw; finally removes the service in case it was
                // registered before the failure.
                TraceService.setupDebugNotification(services[i], 1, 1);
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith(messages[i]));
            } finally {
                lgr.removeLoggerChangedListener(services[i]);
            }
        }
    }
}
