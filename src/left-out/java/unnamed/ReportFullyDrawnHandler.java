/*
 * Executor that runs a command on the next draw of the activity's decor view. After a run, it
 * detaches its draw listener once the activity's fully-drawn reporter has reported. When nothing
 * is pending, it also detaches once draws continue past a ten-second deadline.
 * registerDrawListener must attach the listener before execute can trigger a redraw directly;
 * otherwise execute posts a DispatchRunnable to the next animation frame.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ReportFullyDrawnHandler implements DrawnExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    public final HostActivity activity;
    public final long deadlineMillis;
    public boolean registered;
    public Runnable pendingAction;

    public ReportFullyDrawnHandler(HostActivity activity) {
        this.activity = activity;
        // The deadline is 10,000 ms of uptime after construction. For example, built at uptime
        // 5000 ms, an idle draw after 15000 ms detaches the listener.
        this.deadlineMillis = SystemClock.uptimeMillis() + 10000;
    }

    public final void registerDrawListener(View view) {
        if (!this.registered) {
            this.registered = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public final void execute(Runnable command) {
        command.getClass();
        this.pendingAction = command;
        View decorView = this.activity.getWindow().getDecorView();
        decorView.getClass();
        if (this.registered) {
            // invalidate must be called on the main thread, so other threads use postInvalidate.
            // Either way the redraw leads to onDraw running the command.
            if (Comparisons.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
            } else {
                decorView.postInvalidate();
            }
        } else {
            decorView.postOnAnimation(new DispatchRunnable(5, this));
        }
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
            this.pendingAction = null;
            DrawReporter reporter = this.activity.getFullyDrawnReporter();
            boolean reported;
            synchronized (reporter.lock) {
                reported = reporter.reported;
            }
            // A ViewTreeObserver draw listener cannot be removed while onDraw is being dispatched,
            // so removal is posted to run later through run.
            if (reported) {
                this.registered = false;
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
        } else if (SystemClock.uptimeMillis() > this.deadlineMillis) {
            this.registered = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
