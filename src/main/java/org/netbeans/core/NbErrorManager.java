/*
 * Keeps notes about throwables and prints them ahead of the stack trace. annotate wraps its
 * arguments in one Ann and passes it to attachAnnotations, which appends to that throwable's
 * Vector, creating the Vector on first use. findAnnotations copies the Vector into an array, and
 * notify prints each note's message to System.err before printStackTrace. The map holds throwables
 * weakly, so a throwable's notes go once nothing else refers to it.
 */
package org.netbeans.core;

import java.util.Date;
import java.util.Vector;
import java.util.WeakHashMap;

import org.openide.ErrorManager.Annotation;

/** Keeps the annotations of each throwable and writes annotated throwables to System.err.
 */
class NbErrorManager {

    /** Throwable to the Vector of its annotations. */
    private WeakHashMap annotations = new WeakHashMap();

    /** One annotation as given to annotate. */
    static class Ann implements Annotation {
        int severity;
        String message;
        String localizedMessage;
        Throwable stackTrace;
        Date date;

        Ann(int severity, String message, String localizedMessage, Throwable stackTrace, Date date) {
            this.severity = severity;
            this.message = message;
            this.localizedMessage = localizedMessage;
            this.stackTrace = stackTrace;
            this.date = date;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Returns null, not an empty array, when nothing was ever attached; the copy lets callers read
     * it without holding the lock.
     */
    public synchronized Annotation[] findAnnotations(Throwable t) {
        Vector v = (Vector)annotations.get(t);
        if (v == null) {
            return null;
        }
        return (Annotation[])v.toArray(new Annotation[v.size()]);
    }

    public Throwable annotate(Throwable t, int severity, String message, String localizedMessage, Throwable stackTrace, Date date) {
        return attachAnnotations(t, new Annotation[] {
            new Ann(severity, message, localizedMessage, stackTrace, date)});
    }

    /**
     * Notes are appended after any earlier ones, in array order. An empty arr still creates an
     * entry, after which findAnnotations gives a zero-length array instead of null.
     */
    public synchronized Throwable attachAnnotations(Throwable t, Annotation[] arr) {
        Vector v = (Vector)annotations.get(t);
        if (v == null) {
            v = new Vector();
            annotations.put(t, v);
        }
        for (int i = 0; i < arr.length; i++) {
            v.add(arr[i]);
        }
        return t;
    }

    /**
     * severity is ignored here; notify takes no lock itself and relies on findAnnotations for
     * that.
     */
    public void notify(int severity, Throwable t) {
        Annotation[] arr = findAnnotations(t);
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                System.err.println("Annotation: " + arr[i].getMessage());
            }
        }
        t.printStackTrace();
    }
}
