/*
 * Holds one log tag, computed once by qe3.k from "WorkForegroundRunnable".
 */
package unnamed;

public abstract class WorkForegroundLogTags {
    public static final String TAG;

    static {
        TAG = qe3.k((String)"WorkForegroundRunnable");
    }
}
