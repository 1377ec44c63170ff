package testmod;

import org.netbeans.lib.logger.TraceService;

/** The trace service of module "testmod", as a user of the library writes one. */
public class LogFlags extends TraceService {
    public static boolean debug;

    public LogFlags() {
        // Group 1 is Files, with action 1 Open and action 2 Close.
        dbgNames = new String[] {"Files"};
        actionSets = new String[][] {{"Open", "Close"}};
    }
}
