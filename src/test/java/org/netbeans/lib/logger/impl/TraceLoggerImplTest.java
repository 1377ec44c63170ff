/*
 * Tests TraceLoggerImpl on private instances, each built from an empty settings string and then
 * given streams: a StringWriter, temporary files, print streams and a custom LogStream. The cases
 * cover start-up settings from a system property and the routing of messages by type, module,
 * group and level. They also cover time stamps, run-time flag edits with listener events, module
 * ids, action wording, the replay buffer, hex dumps and redirection of standard output. Each error
 * is checked for its exact text through assertBad.
 */
package org.netbeans.lib.logger.impl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.lib.logger.LoggerChangedEvent;
import org.netbeans.lib.logger.LoggerChangedListener;
import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

public class TraceLoggerImplTest {

    static {
        // The one logger of the program exists before any test builds its own.
        TraceLogger.getTraceLogger();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each method, so this writer starts empty every time.
     */
    StringWriter out = new StringWriter();

    /** A logger with one writer stream holding the given flags; the flag table is dropped. */
    TraceLoggerImpl logger(String flags) {
        TraceLoggerImpl lgr = new TraceLoggerImpl("");
        lgr.addLogStream(new PrintWriter(out), flags);
        // Adding a stream can write a flag table to it, as the file checks in
        // startUpSettingsComeFromTheProperty show; clearing it leaves only later output.
        out.getBuffer().setLength(0);
        return lgr;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static String nl(String s) {
        // Expected texts are written with \n, but the logger ends its lines with the platform
        // separator.
        return s.replace("\n", System.lineSeparator());
    }

    @Test
    public void startUpSettingsComeFromTheProperty() throws Exception {
        File a = tmp.newFile("a.log");
        File b = tmp.newFile("b.log");
        FileWriter w = new FileWriter(b);
        w.write("old\n");
        w.close();
        // Two entries separated by blanks: file a with one dbg flag, and file b with a "+" that
        // makes it append to its old text and stays part of its name.
        System.setProperty("netbeans.logger.settings", a + "(dbg:m:1:5)  " + b + "+(err)");
        try {
            TraceLoggerImpl lgr = new TraceLoggerImpl();
            assertEquals(Arrays.asList(a.getPath(), b + "+"), lgr.getLogStreamNames());
            lgr.println(TraceLogger.DEBUG, lgr.getModuleId("m"), 1, 5, "to a");
        } finally {
            System.clearProperty("netbeans.logger.settings");
        }
        // Each stream starts with a table of its flags; err with no module or groups grows to all
        // modules, all groups and level 255.
        assertEquals(nl("Type Groups Level Module Name\n---- ------ ----- -----------\n"
                + "dbg    1       5   m\n\nto a\n"), read(a));
        assertEquals(nl("old\nType Groups Level Module Name\n---- ------ ----- -----------\n"
                + "err    *     255   * (Default)\n\n"), read(b));

        // With the property cleared, the default is standard output taking err from everything.
        assertEquals("%stdout(err:*:*:255) ", new TraceLoggerImpl().getFlagsAsString());
    }

    @Test
    public void messagesReachTheStreamsWhoseFlagsAdmitThem() {
        // out admits groups 1 to 3 of module m at level 5; other admits group 2 only, at level 9.
        TraceLoggerImpl lgr = logger("dbg:m:1-3:5");
        StringWriter other = new StringWriter();
        lgr.addLogStream(new PrintWriter(other), "dbg:m:2:9");
        other.getBuffer().setLength(0);
        int m = lgr.getModuleId("m");

        // A message passes when its level is at most the stream's level: 5 ≤ 5 for group 3, while
        // group 4 has no entry.
        assertTrue(lgr.test(TraceLogger.DEBUG, m, 3, 5));
        assertFalse(lgr.test(TraceLogger.DEBUG, m, 4, 1));
        // Group 2 has 5 on out and 9 on other, and the higher value is returned.
        assertEquals(9, lgr.getLevel(TraceLogger.DEBUG, m, 2));
        // Only two arguments are given, so %3 stays in the text unchanged.
        lgr.println(TraceLogger.DEBUG, m, 3, 5, "%1 of %2, not %3", "one", "two");
        // Level 7 passes other (9) but not out (5); print adds no line end, so "to all" follows it
        // on the same line.
        lgr.print(TraceLogger.DEBUG, m, 2, 7, "seven");
        lgr.println(TraceLogger.DEBUG, lgr.getModuleId("n"), 1, 1, "other module");
        // putLine skips the flag check and writes to every stream.
        lgr.putLine("to all");
        assertEquals(nl("one of two, not %3\nto all\n"), out.toString());
        assertEquals(nl("sevento all\n"), other.toString());

        PrintStream old = System.out;
        ByteArrayOutputStream stdout = new ByteArrayOutputStream();
        System.setOut(new PrintStream(stdout, true));
        try {
            // No stream takes ERROR, and the final true sends the message to System.out instead,
            // as the capture checks.
            lgr.put(TraceLogger.ERROR, m, 1, 1, "taken by none", true);
        } finally {
            System.setOut(old);
        }
        assertEquals(nl("taken by none\n"), stdout.toString());
    }

    @Test
    public void loggerConfigGroupFiveTurnsOnTimeStamps() {
        // The level of group 5 of cfg for module "logger" picks the stamp: the default level gives
        // milliseconds, 1 gives seconds, and no entry gives none.
        TraceLoggerImpl lgr = logger("err:* cfg:logger:5");
        lgr.putLine("ms");
        String ms = out.toString();
        lgr.modifyFlags("+(cfg:logger:5:1)");
        out.getBuffer().setLength(0);
        lgr.putLine("s");
        String s = out.toString();
        lgr.modifyFlags("-(cfg:logger:5)");
        out.getBuffer().setLength(0);
        lgr.putLine("none");
        // The date begins as Date.toString does; the four-digit year follows the time.
        String day = "\\w{3} \\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(ms, ms.matches(day + "\\.\\d{3} \\d{4}: ms\\s+"));
        assertTrue(s, s.matches(day + " \\d{4}: s\\s+"));
        assertEquals(nl("none\n"), out.toString());
    }

    @Test
    public void flagsChangeAtRunTimeAndListenersAreTold() throws Exception {
        TraceLoggerImpl lgr = new TraceLoggerImpl("");
        PrintWriter pw = new PrintWriter(out);
        lgr.addLogStream(pw, "err");
        String file = tmp.newFile("f.log").getPath();
        String gone = tmp.newFile("g.log").getPath();
        lgr.addLogStream(file, "err");
        lgr.addLogStream(gone, "err");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bytes, true);
        lgr.addLogStream(ps, "err");
        final Vector events = new Vector();
        lgr.addLoggerChangedListener(new LoggerChangedListener() {
            public void loggerChanged(LoggerChangedEvent ev) {
                events.add(ev.getMethodName());
            }
        });

        // Without a stream argument the edit applies to every stream: each gains the dbg range and
        // loses err.
        lgr.modifyFlags("+(dbg:m:1-3:5) -(err:*)");
        lgr.modifyFlags(pw, "+(sec:m:7:9)");
        lgr.modifyFlags(ps, "+(aud:m:4:2)");
        // Removing group 2 splits the file's range 1-3 into groups 1 and 3.
        lgr.modifyFlags(file, "-(dbg:m:2)");
        int m = lgr.getModuleId("m");

        // Only the file streams appear in the string; pw and ps are absent.
        assertEquals(file + "(dbg:m:1:5 dbg:m:3:5) " + gone + "(dbg:m:1-3:5) ", lgr.getFlagsAsString());
        assertEquals("[dbg:m:1:5, dbg:m:3:5]", lgr.getStreamFlagsAsStrings(file).toString());
        assertEquals(9, lgr.getLevel(TraceLogger.SECURITY, m, 7));
        assertEquals(2, lgr.getLevel(TraceLogger.AUDIT, m, 4));
        // A filter is [type, module, first group, last group, level]; the last one is the dbg
        // range 1-3 at level 5 on gone.
        assertEquals(Arrays.asList(new Integer[] {7, m, 1, 3, 5}), lgr.getFilters().lastElement());
        // Parsing expands bare err, turns the reversed range 10-3 into 3-10, and lists err first.
        assertEquals("[err:*:*:255, dbg:m:3-10:5]",
                lgr.convertToFlagsAsStrings(lgr.parseFlags("dbg:m:10-3:5 err")).toString());

        // Replacing the settings drops gone, which raises a removeLogStream event, and leaves the
        // file with prf only.
        lgr.updateFlagsWithString(file + "(prf:m:63:3)");
        assertEquals(Arrays.asList(new String[] {file}), lgr.getLogStreamNames());
        assertEquals("[prf:m:63:3]", lgr.getStreamFlagsAsStrings(file).toString());
        assertTrue(lgr.getFilters().contains(Arrays.asList(new Integer[] {6, m, 63, 63, 3})));
        assertTrue(lgr.test(TraceLogger.PERFORMANCE, m, 63, 3));
        // One event for each call above, in call order.
        assertEquals(Arrays.asList(new String[] {"modifyFlags", "modifyFlags", "modifyFlags",
                "modifyFlags", "removeLogStream", "updateFlagsWithString"}), events);
        // A * type with a named module admits every type, RESOURCE included.
        lgr.modifyFlags(pw, "+(*:q:1:5)");
        assertTrue(lgr.test(TraceLogger.RESOURCE, lgr.getModuleId("q"), 1, 5));
    }

    @Test
    public void logStreamsAreAddedFlushedAndRemoved() throws Exception {
        TraceLoggerImpl lgr = new TraceLoggerImpl("");
        File file = tmp.newFile("f.log");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bytes);
        final StringBuffer own = new StringBuffer();
        LogStream custom = new LogStream() {
            public void flush() {
            }
            public void print(String s) {
                own.append(s);
            }
            public void println(String s) {
                own.append(s).append('\n');
            }
            public void println() {
                own.append('\n');
            }
        };
        lgr.addLogStream(file.getPath(), "err");
        lgr.addLogStream(pw, "err");
        lgr.addLogStream(ps, "err");
        lgr.addLogStream(custom, "err");
        lgr.putLine("one");
        // flush makes the file hold what putLine wrote before it is read.
        lgr.flush();
        assertTrue(read(file).endsWith(nl("one\n")));
        assertTrue(sw.toString().endsWith(nl("one\n")));
        assertTrue(bytes.toString().endsWith(nl("one\n")));

        // Streams are removed by path or by the writer or stream object; only the custom stream is
        // left to receive "two".
        lgr.removeLogStream(file.getPath());
        lgr.removeLogStream(pw);
        lgr.removeLogStream(ps);
        lgr.putLine("two");
        assertFalse(read(file).contains("two"));
        assertFalse(sw.toString().contains("two"));
        assertFalse(bytes.toString().contains("two"));
        assertTrue(own.toString().endsWith("one\ntwo\n"));
    }

    @Test
    public void modulesHaveIdsAndNames() {
        TraceLoggerImpl lgr = logger("dbg:alpha:1:5");
        // Module "test" already has id 1 in a new logger.
        assertEquals(1, lgr.getModuleId("test"));
        int alpha = lgr.getModuleId("alpha");
        TraceService svc = new TraceService() {
            {
                dbgNames = new String[] {"Net"};
            }
        };
        // Asking again with a service keeps alpha's id, and the service's group names are used
        // from then on, as "Net" below shows.
        assertEquals(alpha, lgr.getModuleId("alpha", svc));
        assertEquals(alpha, lgr.getModuleId("alpha"));
        assertEquals("alpha", lgr.getModuleName(alpha));
        int beta = lgr.getModuleId("beta");
        assertEquals("beta", lgr.getModuleName(beta));
        // Names come back sorted, and include "logger" and "test", which were never asked for
        // here.
        assertEquals(Arrays.asList(new String[] {"alpha", "beta", "logger", "test"}), lgr.getAllModuleNames());

        // The 1 before the message is an action number that svc has no names for; a line holds
        // module, group, action, thread and message, each followed by a blank.
        lgr.println(TraceLogger.DEBUG, alpha, 1, 5, 1, "x");
        assertEquals(nl("alpha Net <Unknown action> " + Thread.currentThread().getName() + " x \n"), out.toString());
    }

    @Test
    public void actionsAreWordedByTheModuleServiceAndReplayed() {
        // The buffer size is read when the logger is built, so the property can be cleared right
        // away.
        System.setProperty("netbeans.logger.bufSize", "40");
        TraceLoggerImpl lgr;
        try {
            lgr = logger("dbg:testmod:1:5 dbg:nolog:1:5");
        } finally {
            System.clearProperty("netbeans.logger.bufSize");
        }
        int t = lgr.getModuleId("testmod");
        String thread = Thread.currentThread().getName();
        // testmod.LogFlags turns group 1 and action 2 into "Files Close"; module nolog gets
        // placeholders.
        lgr.put(TraceLogger.DEBUG, t, 1, 5, 2, "a.txt");
        lgr.println(TraceLogger.DEBUG, lgr.getModuleId("nolog"), 1, 5, 1, "b");
        assertEquals(nl("testmod Files Close " + thread + " a.txt \n"
                + "nolog <Unknown group> <Unknown action> " + thread + " b \n"), out.toString());

        // Level 6 is above the stream's 5, so nothing is printed, yet every entry enters the
        // buffer. Forty entries fill it and push out the two earlier lines, so the replay starts
        // at 1.
        for (int i = 1; i <= 40; i++) {
            lgr.put(TraceLogger.DEBUG, t, 1, 6, 1, Integer.valueOf(i));
        }
        assertEquals(nl("testmod Files Close " + thread + " a.txt \n"
                + "nolog <Unknown group> <Unknown action> " + thread + " b \n"), out.toString());
        out.getBuffer().setLength(0);
        lgr.dumpLogBuffer();
        String[] lines = out.toString().split(System.lineSeparator());
        assertEquals(40, lines.length);
        assertEquals("testmod Files Open " + thread + " 1 ", lines[0]);
        assertEquals("testmod Files Open " + thread + " 40 ", lines[39]);
    }

    @Test
    public void hexDumps() {
        TraceLoggerImpl lgr = logger("err");
        // Each byte becomes two lowercase hex digits, with blanks between them.
        lgr.putHexBytesSimple(new byte[] {10, (byte) 255, 3}, 3);
        // 19 bytes make two rows of up to 16, each row starting with its decimal and hex offsets,
        // then the bytes in groups of four, then the text.
        lgr.putHexBytes("ABCDEFGHIJKLMNOPQR!".getBytes(), 19);
        assertEquals("0a ff 03\n"
                + "     0 0x0000  41424344  45464748  494a4b4c  4d4e4f50   ABCDEFGHIJKLMNOP    \n"
                + "    16 0x0010  51522100                                 QR._ \n", out.toString());
    }

    @Test
    public void redirectStdoutPrintsItsNoticeThenSendsBothStreams() {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream notice = new ByteArrayOutputStream();
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        System.setOut(new PrintStream(notice, true));
        try {
            // The notice goes to the old System.out; after that, both System.out and System.err
            // write to target, and finally restores them.
            new TraceLoggerImpl("").redirectStdout(new PrintStream(target, true), "t.log");
            System.out.print("out ");
            System.err.print("err");
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        assertEquals(nl("Standard output and standard error are now redirected to the log stream t.log\n"),
                notice.toString());
        assertEquals("out err", target.toString());
    }

    @Test
    public void badFlagsEndInTheCatalogMessage() {
        final TraceLoggerImpl lgr = logger("err");
        String[][] cases = {
            {"xyz:m", "Unknown message type name: xyz"},
            {":m", "Flag without a type: :m"},
            {"dbg:", "Missing module name: dbg:"},
            {"*:*", "All types cannot be combined with all modules: *:*"},
            {"*", "All types need a module name: *"},
            {"dbg:m:", "Nothing follows the colon before the groups: dbg:m:"},
            {"dbg:m:64", "Group 64 is out of range, the maximum is 63"},
            {"dbg:m:3-99", "Group 99 is out of range, the maximum is 63"},
            {"dbg:m:3-x", "Bad end of the group range: dbg:m:3-x"},
            {"dbg:m:x", "Bad group: dbg:m:x"},
            {"dbg:m:1:", "Bad level: dbg:m:1:"},
            {"dbg:m:1:x", "Bad level: dbg:m:1:x"},
            {"dbg:m:1:256", "Level 256 is out of range, the maximum is 255"},
        };
        // Each spec is wrapped as "+(spec)" so that only the flag parser can fail.
        for (int i = 0; i < cases.length; i++) {
            final String spec = cases[i][0];
            assertBad(cases[i][1], new Runnable() {
                public void run() {
                    lgr.modifyFlags("+(" + spec + ")");
                }
            });
        }
        assertBad("Flag settings must be enclosed in parentheses: +err", new Runnable() {
            public void run() {
                lgr.modifyFlags("+err");
            }
        });
        assertBad("Missing closing parenthesis in flag settings: (err", new Runnable() {
            public void run() {
                lgr.modifyFlags("(err");
            }
        });
    }

    @Test
    public void badStreamSpecsEndInTheCatalogMessage() {
        final TraceLoggerImpl lgr = logger("err");
        String[][] cases = {
            {"%stdout", "Log stream entry without a name or without flags: %stdout"},
            {"%stdout x(err)", "Missing opening parenthesis in %stdout x(err) for the flags of log stream %stdout"},
            {"%stdout(err", "Missing closing parenthesis in %stdout(err for the flags of log stream %stdout"},
        };
        for (int i = 0; i < cases.length; i++) {
            final String spec = cases[i][0];
            assertBad(cases[i][1], new Runnable() {
                public void run() {
                    lgr.parseStreamsAndFlags(spec);
                }
            });
        }
        assertBad("Cannot write to the log file /no/such/dir/x.log", new Runnable() {
            public void run() {
                // Only this call passes true, and the expected failure is about writing the file.
                lgr.parseStreamsAndFlags("/no/such/dir/x.log(err)", true);
            }
        });
    }

    @Test
    public void valuesOutOfRangeEndInTheCatalogMessage() {
        final TraceLoggerImpl lgr = logger("err");
        // The newest module has the highest id, which is the bound named in the message.
        final int max = lgr.getModuleId("last");
        assertBad("Parameter out of range in getLevel: type is 8, the maximum is 7", new Runnable() {
            public void run() {
                lgr.getLevel(8, 1, 1);
            }
        });
        assertBad("Parameter out of range in getLevel: module id is " + (max + 1) + ", the maximum is " + max,
                new Runnable() {
            public void run() {
                lgr.getLevel(TraceLogger.DEBUG, max + 1, 1);
            }
        });
        assertBad("Parameter out of range in getLevel: group is 64, the maximum is 63", new Runnable() {
            public void run() {
                lgr.getLevel(TraceLogger.DEBUG, 1, 64);
            }
        });
        assertBad("Parameter out of range in testLogStream: level is 256, the maximum is 255", new Runnable() {
            public void run() {
                // The level check reports 255 as the largest allowed.
                lgr.testAndPrintToLogStream("%stdout", TraceLogger.DEBUG, 1, 1, 256, "x");
            }
        });
    }

    @Test
    public void aFailingLogFlagsClassEndsInTheCatalogMessage() {
        final TraceLoggerImpl lgr = logger("dbg:badinit:1:5");
        final int bad = lgr.getModuleId("badinit");
        Runnable put = new Runnable() {
            public void run() {
                lgr.put(TraceLogger.DEBUG, bad, 1, 5, 1, "x");
            }
        };
        // The first attempt fails in the static initializer. The JVM then marks the class as
        // failed, so the second attempt fails differently.
        assertBad("The LogFlags class of a module failed in its static initializer: "
                + "java.lang.IllegalStateException: no names", put);
        assertBad("Cannot create an instance of the LogFlags class badinit.LogFlags", put);
    }

    /**
     * fail throws an AssertionError, which is not a RuntimeException, so a block that does not
     * throw is reported rather than caught.
     */
    static void assertBad(String message, Runnable r) {
        try {
            r.run();
            fail("no error for: " + message);
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
