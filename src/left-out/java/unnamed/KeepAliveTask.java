/*
 * Runs one of two keepalive steps against a shared KeepAliveManager, chosen by kind: 0 is the
 * timeout action and any other value is the ping action. Each step first changes the manager's
 * state and futures while holding the manager's monitor, and does transport work only after
 * releasing it. The ping action either moves state 2 to 4 and arms the shutdown task, or, in state
 * 3, reschedules the ping for the rest of the interval and returns to state 2. A sent ping is
 * shared through the transport's activePing, and the callback is queued on it or run at once on a
 * direct executor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class KeepAliveTask implements Runnable {
    public final int kind;
    public final KeepAliveManager manager;

    public KeepAliveTask(KeepAliveManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Keepalive timeout: move to the shut-down state once and close the transport.
                KeepAliveManager current;
                // The state check and the write of state 6 happen together under the manager lock,
                // so repeated timeout runs call shutdownNow at most once.
                boolean shutDown = true;
                synchronized (this.manager) {
                    current = this.manager;
                    if (current.state != 6) {
                        current.state = 6;
                    } else {
                        shutDown = false;
                    }
                }
                if (shutDown) {
                    ((HttpClientTransport) current.pinger.transport).shutdownNow(
                            TransportStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
                }
                return;
            }
            default: {
                boolean sendPing;
                synchronized (this.manager) {
                    KeepAliveManager current = this.manager;
                    // Cleared on every run; only the state 3 branch installs a new ping future.
                    current.pingFuture = null;
                    int state = current.state;
                    // In state 2 the state becomes 4 and the shutdown task is armed for
                    // keepAliveTimeoutNanos before the ping goes out.
                    if (state == 2) {
                        current.state = 4;
                        current.shutdownFuture = current.scheduler.schedule(
                                current.shutdownTask, current.keepAliveTimeoutNanos, TimeUnit.NANOSECONDS);
                        sendPing = true;
                    } else {
                        // In state 3 the ping is rescheduled for what remains of
                        // keepAliveTimeNanos; e.g. a 30 s interval with 12 s elapsed schedules
                        // sendPingTask in 18 s, and any other state does nothing.
                        if (state == 3) {
                            current.pingFuture = current.scheduler.schedule(
                                    current.sendPingTask,
                                    current.keepAliveTimeNanos - current.stopwatch.elapsedNanos(),
                                    TimeUnit.NANOSECONDS);
                            this.manager.state = 2;
                        }
                        sendPing = false;
                    }
                }
                if (sendPing) {
                    HttpClientTransport transport = (HttpClientTransport) this.manager.pinger.transport;
                    KeepAlivePingCallback callback = new KeepAlivePingCallback(this.manager.pinger);
                    DirectExecutor executor = DirectExecutor.INSTANCE;
                    PendingPing ping;
                    synchronized (transport.lock) {
                        // A missing frame writer is a precondition failure and throws
                        // IllegalStateException.
                        if (transport.frameWriter == null) {
                            throw new IllegalStateException();
                        }
                        // On a stopped transport the callback is given the stored failure at once,
                        // and no ping is created.
                        if (transport.stopped) {
                            PingCallbackRunnable notifier = new PingCallbackRunnable(callback, transport.getPingFailure());
                            try {
                                executor.execute(notifier);
                            } catch (Throwable t) {
                                PendingPing.logger.log(Level.SEVERE, "Failed to execute PingCallback", t);
                            }
                            return;
                        }
                        ping = transport.activePing;
                        long payload;
                        boolean writePing = true;
                        // An outstanding ping is joined: no new payload is drawn and no frame is
                        // written.
                        if (ping != null) {
                            payload = 0L;
                            writePing = false;
                        } else {
                            payload = transport.random.nextLong();
                            ElapsedTimer timer = (ElapsedTimer) transport.stopwatchSupplier.get();
                            timer.start();
                            ping = transport.activePing = new PendingPing(payload, timer);
                        }
                        if (writePing) {
                            // The random 64-bit payload is split into high and low 32-bit halves;
                            // e.g. 0x0000000100000002 is written as 1 and 2.
                            transport.frameWriter.ping((int) (payload >>> 32), false, (int) payload);
                        }
                    }
                    PingCallbackRunnable notifier;
                    // Checking completion and queuing the callback under the ping's own lock keeps
                    // the callback from being lost if the ping completes at the same moment.
                    synchronized (ping) {
                        // Until the ping completes, the callback is queued on it.
                        if (!ping.completed) {
                            ping.callbacks.put(callback, executor);
                            return;
                        }
                        PingFailure failure = ping.failureCause;
                        // A completed ping reports its failure cause if it has one, and otherwise
                        // its measured round-trip time.
                        if (failure != null) {
                            notifier = new PingCallbackRunnable(callback, failure);
                        } else {
                            notifier = new PingCallbackRunnable(callback, ping.roundTripNanos);
                        }
                    }
                    // An exception from the executor is logged at SEVERE and not rethrown.
                    try {
                        executor.execute(notifier);
                    } catch (Throwable t) {
                        PendingPing.logger.log(Level.SEVERE, "Failed to execute PingCallback", t);
                    }
                }
                return;
            }
        }
    }
}
