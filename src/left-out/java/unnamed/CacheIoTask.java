/*
 * Runs one of three jobs chosen by mode, each reading its inputs from owner and payload. Mode 0
 * parses a stored message from the file named by store.b, opened through store.a. It returns null
 * when the file is missing or the message fails its check. Mode 1 writes the bytes of a t1 value
 * to that file and returns the same value. Any other mode applies a finished worker's outcome to
 * the work-spec and dependency tables and returns whether the work must be rescheduled. Both file
 * modes lock the sl4 object, so reads and writes on one store do not interleave.
 */
package unnamed;

import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public final class CacheIoTask implements Callable {
    /**
     * 0 reads the cache file, 1 writes it, and every other value handles a worker outcome.
     */
    public final int mode;
    /**
     * Cast to sl4 in the file modes and to fe6 otherwise; payload is cast to ob4, t1 or ie6 to
     * match.
     */
    public final Object owner;
    public final Object payload;

    public CacheIoTask(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object call() throws IOException {
        switch (mode) {
            case 0:
                sl4 store = (sl4) owner;
                ob4 source = (ob4) payload;
                synchronized (store) {
                    ub2 message;
                    // The stream is closed by try-with-resources before the message is returned;
                    // IOExceptions other than FileNotFoundException are not caught here and leave
                    // call().
                    try (FileInputStream openFileInput = store.a.openFileInput(store.b)) {
                        sb2 parser = (sb2) source;
                        ft1 registry = sb2.b;
                        yk0 input;
                        // A null stream is replaced by an input over the byte array ku2.b, so the
                        // parser still runs.
                        if (openFileInput == null) {
                            byte[] empty = ku2.b;
                            input = yk0.d(empty, 0, empty.length, false);
                        } else {
                            input = new wk0(openFileInput);
                        }
                        message = parser.a(input, registry);
                        input.a(0);
                        // A failed ub2.h check throws ew2 inside the try, so it lands in the catch
                        // below and ends as a logged null, just like a missing file.
                        if (!ub2.h(message, true)) {
                            Throwable error = new t26();
                            throw new ew2(error.getMessage());
                        }
                    } catch (ew2 | FileNotFoundException e) {
                        nd2.z("Recoverable exception while reading cache: " + e.getMessage());
                        return null;
                    }
                    return message;
                }
            case 1:
                sl4 target = (sl4) owner;
                t1 value = (t1) payload;
                synchronized (target) {
                    // Opened outside the try, so a failure to open propagates with nothing to
                    // close.
                    FileOutputStream openFileOutput = target.a.openFileOutput(target.b, 0);
                    try {
                        openFileOutput.write(value.b());
                    } catch (Throwable e) {
                        if (openFileOutput != null) {
                            try {
                                openFileOutput.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    // Closed only after a successful write; a close error here propagates to the
                    // caller.
                    openFileOutput.close();
                }
                return value;
            default:
                kd6 enqueued = kd6.ENQUEUED;
                fe6 outcome = (fe6) owner;
                ie6 wrapper = (ie6) payload;
                String workerName = wrapper.m;
                String specId = wrapper.c;
                WorkSpecDao workSpecDao = wrapper.j;
                WorkSpec workSpec = wrapper.a;
                boolean reschedule = false;
                // de6 carries the worker's result, which is applied only if the stored state is
                // still RUNNING.
                if (outcome instanceof de6) {
                    jc3 result = ((de6) outcome).a;
                    kd6 state = workSpecDao.t(specId);
                    // Called as soon as the state is read, before any check of that state,
                    // including when it is null.
                    wrapper.i.k().a(specId);
                    if (state != null) {
                        if (state == kd6.RUNNING) {
                            if (result instanceof ic3) {
                                String logTag = je6.a;
                                qe3.g().i(logTag, "Worker result SUCCESS for " + workerName);
                                // When workSpec.b() holds, wrapper.c() is called for both success
                                // and failure instead of writing a final state.
                                if (workSpec.b()) {
                                    wrapper.c();
                                } else {
                                    workSpecDao.k(kd6.SUCCEEDED, specId);
                                    n21 output = ((ic3) result).a;
                                    workSpecDao.s(specId, output);
                                    // Read once, so every dependent enqueued below gets the same
                                    // timestamp.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    DependencyDao dependencyDao = wrapper.k;
                                    for (String dependentId : (List<String>) dependencyDao.b(specId)) {
                                        // A dependent is enqueued only if it is BLOCKED and
                                        // dependencyDao.c reports true; with dependents B
                                        // (BLOCKED, c true) and C (ENQUEUED), only B changes.
                                        if (workSpecDao.t(dependentId) == kd6.BLOCKED && dependencyDao.c(dependentId)) {
                                            String enqueueTag = je6.a;
                                            qe3.g().i(enqueueTag, "Setting status to enqueued for ".concat(dependentId));
                                            workSpecDao.k(enqueued, dependentId);
                                            workSpecDao.l(currentTimeMillis, dependentId);
                                        }
                                    }
                                }
                            } else {
                                String logTag = je6.a;
                                qe3.g().i(logTag, "Worker result FAILURE for " + workerName);
                                if (workSpec.b()) {
                                    wrapper.c();
                                } else {
                                    wrapper.d(result);
                                }
                            }
                        } else if (!state.a()) {
                            wrapper.b(-512);
                            reschedule = true;
                        }
                    }
                } else if (outcome instanceof ce6) {
                    jc3 failure = ((ce6) outcome).a;
                    String logTag = je6.a;
                    qe3.g().i(logTag, "Worker result FAILURE for " + workerName);
                    if (workSpec.b()) {
                        wrapper.c();
                    } else {
                        wrapper.d(failure);
                    }
                } else if (outcome instanceof ee6) {
                    int code = ((ee6) outcome).a;
                    // An interrupted run backs off, passing the outcome's code to wrapper.b.
                    if (tv2.j(workSpec.y, Boolean.TRUE)) {
                        String logTag = je6.a;
                        qe3.g().b(logTag, "Worker " + workSpec.c + " was interrupted. Backing off.");
                        wrapper.b(code);
                        reschedule = true;
                    } else {
                        kd6 currentState = workSpecDao.t(specId);
                        // Null or a() states are left alone; any other state goes back to
                        // ENQUEUED, with the code stored through p and e set to -1.
                        if (currentState == null || currentState.a()) {
                            String logTag = je6.a;
                            qe3.g().b(logTag, "Status for " + specId + " is " + currentState + " ; not doing any work");
                        } else {
                            String logTag = je6.a;
                            qe3.g().b(logTag, "Status for " + specId + " is " + currentState + "; not doing any work and rescheduling for later execution");
                            workSpecDao.k(enqueued, specId);
                            workSpecDao.p(code, specId);
                            workSpecDao.e(-1L, specId);
                            reschedule = true;
                        }
                    }
                } else {
                    // Any other outcome type returns null instead of a Boolean.
                    g.a();
                    return null;
                }
                return Boolean.valueOf(reschedule);
        }
    }
}
