/*
 * Runs one of several tasks for a by1 owner, chosen by taskType: 0 and 1 both call owner.a(), and
 * any other value refreshes a stored AuthToken. The refresh reads the token while holding the
 * shared by1.m lock and a qz0 lock, and derives a new token from its status outside those locks.
 * It then writes the new token back under the same locks and reports the outcome through owner.i
 * or owner.j.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final by1 owner;

    public TaskRunnable(by1 owner, int taskType) {
        super();
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        by1 owner = this.owner;
        switch (taskType) {
            case 0:
                owner.a();
                return;
            case 1:
                owner.a();
                return;
            default:
                {
                    // by1.m is static, so every by1 instance serializes its reads and writes on
                    // it. The qz0 lock returned by J may be null, which the finally blocks allow
                    // for.
                    Object lock = by1.m;
                    AuthToken previous;
                    synchronized (lock) {
                        ix1 app = owner.a;
                        app.a();
                        qz0 fileLock = qz0.J(app.a);
                        try {
                            // Releasing in finally frees the qz0 lock even when the read throws.
                            previous = owner.c.K();
                        } finally {
                            if (fileLock != null) {
                                fileLock.h0();
                            }
                        }
                    }

                    AuthToken updated;
                    try {
                        // The status decides the path. Status 5 or 3 goes to owner.h. Any other
                        // status goes to owner.b, but only when owner.d.a accepts the token;
                        // otherwise the task ends with nothing written.
                        int status = previous.b;
                        if (status != 5 && status != 3) {
                            if (!owner.d.a(previous)) {
                                return;
                            }
                            updated = owner.b(previous);
                        } else {
                            updated = owner.h(previous);
                        }
                    } catch (dy1 e) {
                        owner.i(e);
                        return;
                    }

                    // This section mirrors the read, so writes of the stored token never overlap
                    // with other code holding by1.m.
                    synchronized (lock) {
                        ix1 app = owner.a;
                        app.a();
                        qz0 fileLock = qz0.J(app.a);
                        try {
                            owner.c.B(updated);
                        } finally {
                            if (fileLock != null) {
                                fileLock.h0();
                            }
                        }
                    }

                    synchronized (owner) {
                        if (owner.k.size() != 0 && !TextUtils.equals(previous.a, updated.a)) {
                            Iterator iterator = owner.k.iterator();
                            if (iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    throw null;
                                }
                                throw new ClassCastException();
                            }
                        }
                    }

                    // Status 4 records the new token's a value in owner.j under the owner's
                    // monitor.
                    if (updated.b == 4) {
                        String id = updated.a;
                        synchronized (owner) {
                            owner.j = id;
                        }
                    }

                    // Status 5 reports a dy1, status 1 or 2 reports an IOException, and every
                    // other status passes the token to owner.j.
                    int status = updated.b;
                    if (status == 5) {
                        owner.i(new dy1());
                    } else if (status != 2 && status != 1) {
                        owner.j(updated);
                    } else {
                        owner.i(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                    return;
                }
        }
    }
}
