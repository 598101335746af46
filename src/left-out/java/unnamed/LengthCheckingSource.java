/*
 * Wraps a byte input for a stream exchange. It counts bytes read against an expected length and
 * reports the exchange complete only once. Completion goes through finishExchange on end of input,
 * on reaching exactly the expected count, on close, or on any IOException. An expected length of
 * -1 turns off the length check. Reading past the expected count raises ProtocolException, which
 * is routed through finishExchange before it is thrown.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class LengthCheckingSource extends ForwardingByteInput {
    public final StreamExchange exchange;
    public final long expectedBytes;
    public long bytesRead;
    public boolean closed;
    public boolean hasErrored;
    public boolean firstRead;

    public LengthCheckingSource(StreamExchange call, ByteInput delegate, long contentLength) {
        super(delegate);
        delegate.getClass();
        this.exchange = call;
        this.expectedBytes = contentLength;
        this.firstRead = true;
        // A zero-length body is already complete before any read, so the exchange is told at once.
        if (contentLength == 0L) {
            finishExchange(null);
        }
    }

    public final IOException finishExchange(IOException error) {
        // hasErrored is set on the first call whatever the cause. Later calls only hand back their
        // error, so exchange.complete runs at most once.
        if (this.hasErrored) {
            return error;
        }
        this.hasErrored = true;
        if (error == null && this.firstRead) {
            this.firstRead = false;
        }
        return this.exchange.complete(true, false, error);
    }

    @Override
    public final void close() throws IOException {
        // Repeated closes do nothing. The flag is set before the delegate closes, so a close that
        // throws is not tried again.
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            super.close();
            finishExchange(null);
        } catch (IOException e) {
            throw finishExchange(e);
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            sink.getClass();
            if (!this.closed) {
                try {
                    long bytesReadNow = this.delegate.read(sink, byteCount);
                    if (this.firstRead) {
                        this.firstRead = false;
                    }
                    if (bytesReadNow == -1L) {
                        finishExchange(null);
                        return -1L;
                    }
                    long newTotal = this.bytesRead + bytesReadNow;
                    long expected = this.expectedBytes;
                    // Example with expected 100 and 60 already read. If 50 more arrive, newTotal
                    // is 110 and this throws. If 40 arrive, newTotal is 100 and the exchange
                    // completes.
                    if (expected != -1L && newTotal > expected) {
                        throw new ProtocolException("expected " + expected + " bytes but received " + newTotal);
                    } else {
                        this.bytesRead = newTotal;
                        if (newTotal == expected) {
                            finishExchange(null);
                        }
                        return bytesReadNow;
                    }
                } catch (IOException e) {
                    throw finishExchange(e);
                }
            }
            g.m("closed");
            return 0L;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
