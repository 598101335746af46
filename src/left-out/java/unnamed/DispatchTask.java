/*
 * Runs one action chosen by tag on the single payload it captured, returning a value or the shared
 * unit y26.a. The branches include a lazily cached lookup, sending a RemoteAction's PendingIntent
 * and toggling through a callback. Others enqueue a WorkManager continuation inside one database
 * transaction, or cancel all scheduled jobs before rescheduling. The payload's runtime type must
 * match the tag, or the cast throws.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import com.welrovan.hype.presentation.settings.theming.ThemePresetsViewModel;
import com.welrovan.hype.presentation.settings.theming.ThemingSettingsScreenKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class DispatchTask implements w92 {
    public final int tag;
    public final Object payload;

    public DispatchTask(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int kind = this.tag;
        boolean hasCycle = false;
        y26 unit = y26.a;
        Object target = this.payload;
        switch (kind) {
            case 0:
                tk5 source = (tk5) target;
                // Computed once through t21.U(source).c() and stored in source.H; later calls
                // return the stored value.
                pf2 cached = source.H;
                if (cached == null) {
                    cached = t21.U(source).c();
                    source.H = cached;
                }
                return cached;
            case 1:
                RemoteAction remoteAction = (RemoteAction) target;
                PendingIntent actionIntent = remoteAction.getActionIntent();
                // From API 34 the intent is sent with an options bundle built from
                // ActivityOptions.makeBasic(), and a cancelled intent is only logged; on earlier
                // levels the cancellation is rethrown unchecked.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(vh2.g(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e) {
                        Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e);
                    }
                } else {
                    try {
                        actionIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw sneakyThrow(e);
                    }
                }
                return unit;
            case 2:
                eq5 element = (eq5) target;
                return element.z ? od2.K(element) : pp5.b;
            case 3:
                et5 node = (et5) target;
                node.L = null;
                u75.I(node);
                ix6.N(node);
                i16.p(node);
                return Boolean.TRUE;
            case 4:
                return ThemingSettingsScreenKt.selectSystemTheme((ThemePresetsViewModel) target);
            case 5:
                lw5 toggle = (lw5) target;
                // Passes the negation of a0 to the b0 callback and leaves a0 unchanged, so any
                // update is up to the callback.
                toggle.b0.invoke(Boolean.valueOf(!toggle.a0));
                return unit;
            case 6:
                bd6 continuation = (bd6) target;
                String text = rp1.a;
                nd6 runtime = continuation.a;
                HashSet hashSet = new HashSet();
                hashSet.addAll(continuation.d);
                HashSet prerequisites = bd6.a(continuation);
                // Any id in continuation.d that also appears in bd6.a(continuation) marks a cycle;
                // with d = {A} and prerequisites {A, B}, A matches and nothing is enqueued.
                Iterator it = hashSet.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (prerequisites.contains((String) it.next())) {
                            hasCycle = true;
                            break;
                        }
                    } else {
                        hashSet.removeAll(continuation.d);
                        break;
                    }
                }
                if (hasCycle) {
                    c82.g("WorkContinuation has cycles (", continuation, ")");
                    return null;
                }
                WorkDatabase workDatabase = runtime.c;
                ju0 settings = runtime.b;
                // The insert and the rp1.a check share one transaction; endTransaction in finally
                // rolls it back if either throws, because setTransactionSuccessful is never
                // reached.
                workDatabase.beginTransaction();
                boolean shouldSchedule;
                try {
                    od2.C(workDatabase, settings, continuation);
                    shouldSchedule = rp1.a(continuation);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Scheduling runs only after the commit, and only when rp1.a returned true.
                if (shouldSchedule) {
                    r15.b(settings, runtime.c, runtime.e);
                }
                return unit;
            case 7:
                nd6 workRuntime = (nd6) target;
                WorkDatabase database = workRuntime.c;
                Context context = workRuntime.a;
                String name = bo5.r;
                // On API 34 and above, ex2.a(context).cancelAll() runs first; then every job
                // listed by bo5.c is cancelled by its id.
                if (Build.VERSION.SDK_INT >= 34) {
                    ex2.a(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList jobs = bo5.c(context, jobScheduler);
                if (jobs != null && !jobs.isEmpty()) {
                    int size = jobs.size();
                    int index = 0;
                    while (index < size) {
                        Object job = jobs.get(index);
                        index++;
                        bo5.a(jobScheduler, ((JobInfo) job).getId());
                    }
                }
                // Runs once all jobs are cancelled, followed by r15.b with the runtime's settings,
                // database and e.
                database.l().A();
                r15.b(workRuntime.b, database, workRuntime.e);
                return unit;
            default:
                // Any tag outside 0 to 7 treats the payload as a Worker.
                return ((Worker) target).a();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original checked exception is thrown unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
