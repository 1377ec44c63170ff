/*
 * Checks the named error manager against a real log file stream, and checks its annotation store.
 * The first test gives module "jobten" group 1 a level of 45 and expects "jobten.child" to be
 * cached by name. It expects the child to admit WARNING but not INFORMATIONAL, to follow later
 * flag edits, and to write only what its level admitted. The second test moves notes between
 * throwables and captures what notify prints.
 */
package org.netbeans.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.lib.logger.TraceLogger;
import org.openide.ErrorManager;

public class NbTraceErrorManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namedManagersAskTheirParentAndFollowChanges() throws Exception {
        TraceLogger lgr = TraceLogger.getTraceLogger();
        String file = tmp.newFile("em.log").getPath();
        // Only the parent module "jobten" gets a flag here, so the child's answers below come from
        // that entry.
        lgr.addLogStream(file, "dbg:jobten:1:45");
        try {
            ErrorManager child = new NbTraceErrorManager().getInstance("jobten.child");
            assertSame(child, child.getInstance("jobten.child"));
            assertTrue(child.isLoggable(ErrorManager.WARNING));
            assertFalse(child.isLoggable(ErrorManager.INFORMATIONAL));
            child.log(ErrorManager.WARNING, "warned");
            child.log(ErrorManager.INFORMATIONAL, "informed");

            // A child entry at level 60 now admits INFORMATIONAL, which level 45 did not.
            lgr.modifyFlags(file, "+(dbg:jobten.child:1:60)");
            assertTrue(child.isLoggable(ErrorManager.INFORMATIONAL));
            // With both entries gone, not even UNKNOWN passes.
            lgr.modifyFlags(file, "-(dbg:jobten.child:1) -(dbg:jobten:1)");
            assertFalse(child.isLoggable(ErrorManager.UNKNOWN));
            child.log(ErrorManager.WARNING, "off");
        } finally {
            // The logger is shared by the whole program, so the stream is removed even when an
            // assertion fails.
            lgr.removeLogStream(file);
        }
        String text = new String(Files.readAllBytes(new File(file).toPath()));
        assertTrue(text, text.contains("warned\n"));
        assertFalse(text, text.contains("informed"));
        assertFalse(text, text.contains("off"));
    }

    @Test
    public void exceptionsAreAnnotatedAndNotified() {
        NbTraceErrorManager em = new NbTraceErrorManager();
        Exception e = new Exception("boom");
        assertNull(em.findAnnotations(e));
        assertSame(e, em.annotate(e, ErrorManager.WARNING, "while loading", null, null, new Date()));
        Exception other = new Exception("other");
        // other receives a copy of e's notes, so its first note has the same message.
        assertSame(other, em.attachAnnotations(other, em.findAnnotations(e)));
        assertEquals("while loading", em.findAnnotations(other)[0].getMessage());

        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // An auto-flushing stream captures System.err, and finally restores the old stream.
        System.setErr(new PrintStream(err, true));
        try {
            em.notify(ErrorManager.EXCEPTION, e);
        } finally {
            System.setErr(old);
        }
        String text = err.toString();
        // The note line must come before the first line of the trace.
        assertTrue(text, text.startsWith("Annotation: while loading" + System.lineSeparator()
                + "java.lang.Exception: boom"));
    }
}
