/*
 * A Writer that turns character output into Android debug log lines under the tag
 * "FragmentManager". Characters are buffered until a newline arrives, and both flush and close
 * send any partial line to the log.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class FragmentLogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final String tag = "FragmentManager";

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // The newline itself is never buffered, and consecutive newlines produce no empty log
            // entries because flushLine ignores an empty buffer.
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    public final void flushLine() {
        StringBuilder buffer = this.buffer;
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            // Clears the buffer so that it can be reused for the next line.
            buffer.delete(0, buffer.length());
        }
    }
}
