package badinit;

import org.netbeans.lib.logger.TraceService;

/** A module's trace service whose initializer fails. */
public class LogFlags extends TraceService {
    static {
        // The if lets javac accept a static initializer that can never complete normally.
        if (true) {
            throw new IllegalStateException("no names");
        }
    }
}
