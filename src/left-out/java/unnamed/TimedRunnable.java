/*
 * Records the wall-clock and elapsed-realtime start when constructed. run asks the tracker's e
 * flag whether to do the subclass work at all.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedRunnable implements Runnable {
    public final ko6 tracker;

    public final long startTimeMillis;

    public final long startElapsedMillis;

    public final boolean reportErrors;

    public TimedRunnable(ko6 tracker, boolean reportErrors) {
        Objects.requireNonNull(tracker);
        this.tracker = tracker;
        this.startTimeMillis = System.currentTimeMillis();
        this.startElapsedMillis = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void doWork();

    public void onSkipped() {
    }

    @Override
    public final void run() {
        ko6 tt = this.tracker;
        // With e set, only onSkipped runs. An Exception from doWork goes to tracker.c with
        // reportErrors and then also ends in onSkipped, while Errors propagate.
        if (tt.e) {
            onSkipped();
        } else {
            try {
                doWork();
            } catch (Exception e) {
                tt.c(e, false, reportErrors);
                onSkipped();
            }
        }
    }
}
