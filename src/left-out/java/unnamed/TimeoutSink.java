/*
 * Forwards writes and flushes to the owner's sink until closed, and exposes a timeout wrapping
 * that sink's timeout. Closing is idempotent. It detaches and cancels the original timeout and
 * sets the owner's state to 3.
 */
package unnamed;

public final class TimeoutSink implements Sink {
    public final TimeoutHandle timeout;
    public boolean closed;
    public final SinkHolder owner;

    /**
     * @param owner Sink owner
     */
    public TimeoutSink(SinkHolder owner) {
        this.owner = owner;
        this.timeout = new TimeoutHandle(owner.sink.timeout());
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        final Timeout originalTimeout = timeout.timeout;
        // The wrapper is pointed at NONE before the original is cancelled, so later timeout()
        // users see no deadline.
        timeout.timeout = Timeout.NONE;
        originalTimeout.cancelDeadline();
        originalTimeout.cancel();
        owner.state = 3;
    }

    @Override
    public void flush() {
        if (closed) {
            return;
        }
        owner.sink.flush();
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        // Checks byteCount against the source size before forwarding; after close, it raises an
        // illegal-state error and writes nothing.
        if (!closed) {
            Util.checkOffsetAndCount(source.size, 0, byteCount);
            owner.sink.write(source, byteCount);
            return;
        }
        Errors.illegalState("closed");
    }
}
