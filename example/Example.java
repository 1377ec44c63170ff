/*
 * Runs a short demo: it registers module "example" with the shared trace logger and sends two
 * debug messages at level 3, in groups 1 and 2. It then logs two severities through the error
 * manager "app.child", and annotates and notifies an exception.
 */
import java.util.Date;

import org.netbeans.core.NbTraceErrorManager;
import org.netbeans.lib.logger.TraceLogger;
import org.openide.ErrorManager;

/** Does what a user of the logger and the host of the error manager do. */
public class Example {
    public static void main(String[] args) {
        TraceLogger lgr = TraceLogger.getTraceLogger();
        int mod = lgr.getModuleId("example");
        // The two arguments fill %1 and %2.
        lgr.println(TraceLogger.DEBUG, mod, 1, 3, "%1 started with %2 arguments", "Example", Integer.valueOf(args.length));
        lgr.println(TraceLogger.DEBUG, mod, 2, 3, "refused: group 2 is off");

        ErrorManager em = new NbTraceErrorManager().getInstance("app.child");
        em.log(ErrorManager.WARNING, "a warning that app's level admits");
        em.log(ErrorManager.INFORMATIONAL, "refused: app's level is below INFORMATIONAL");
        // The same throwable comes back, so t carries the note into notify.
        Throwable t = em.annotate(new IllegalStateException("example failure"), ErrorManager.EXCEPTION,
                "while running the example", null, null, new Date());
        em.notify(ErrorManager.EXCEPTION, t);
    }
}
