/*
 * Holds one cached response's metadata and moves it to and from a line-based text form. The
 * reading constructor consumes lines in the same order that writeTo produces them: sent time,
 * received time, a secure-info flag written as 1 or 0, a header count, and then one "name: value"
 * line per header. The other constructor copies the same values from a ResponseSnapshot. Both
 * constructors set up the two lazy fields the same way, passing index 0 or 1 to
 * CacheEntryInitializer.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CacheEntry {
    public final x23 headerInfo;
    public final x23 headerType;
    public final long sentAtMillis;
    public final long receivedAtMillis;
    public final boolean hasSecureInfo;
    public final HeaderList headers;

    public CacheEntry(LineSource source) {
        this.headerInfo = LazyFactory.create(LazyMode.NONE, new CacheEntryInitializer(this, 0));
        this.headerType = LazyFactory.create(LazyMode.NONE, new CacheEntryInitializer(this, 1));
        // Each numeric line must parse as a whole number, or parseLong or parseInt throws
        // NumberFormatException and no entry is built.
        this.sentAtMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        this.receivedAtMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        // Any count above zero counts as true, which matches the 1 or 0 that writeTo writes.
        this.hasSecureInfo = Integer.parseInt(source.readLine(Long.MAX_VALUE)) > 0;
        int headerCount = Integer.parseInt(source.readLine(Long.MAX_VALUE));
        HeaderListBuilder builder = new HeaderListBuilder(1);
        for (int i = 0; i < headerCount; i++) {
            String line = source.readLine(Long.MAX_VALUE);
            Bitmap.Config[] configs = BitmapConfigs.VALUES;
            int colon = wj5.R0(line, ':', 0, 6);
            if (colon == -1) {
                g.i("Unexpected header: ".concat(line));
                throw null;
            }
            String name = wj5.q1(line.substring(0, colon)).toString();
            // The value starts just after the separator index, so any space that followed it stays
            // part of the value.
            String value = line.substring(colon + 1);
            builder.add(name, value);
        }
        this.headers = builder.build();
    }

    public final void writeTo(LineSink sink) {
        sink.writeNumber(this.sentAtMillis);
        // Byte 10 is a newline, so each value ends its own line, and readLine consumes those lines
        // on the way back in.
        sink.writeByte(10);
        sink.writeNumber(this.receivedAtMillis);
        sink.writeByte(10);
        sink.writeNumber(this.hasSecureInfo ? 1L : 0L);
        sink.writeByte(10);
        HeaderList headers = this.headers;
        // The count line must come before the header lines, because the reading constructor loops
        // exactly that many times.
        sink.writeNumber(headers.size());
        sink.writeByte(10);
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            sink.writeText(headers.nameAt(i));
            sink.writeText(": ");
            sink.writeText(headers.valueAt(i));
            sink.writeByte(10);
        }
    }

    public CacheEntry(ResponseSnapshot response) {
        this.headerInfo = LazyFactory.create(LazyMode.NONE, new CacheEntryInitializer(this, 0));
        this.headerType = LazyFactory.create(LazyMode.NONE, new CacheEntryInitializer(this, 1));
        this.sentAtMillis = response.sentAtMillis;
        this.receivedAtMillis = response.receivedAtMillis;
        // Only the presence of a handshake is recorded: a non-null handshake gives true, and the
        // handshake itself is not kept.
        this.hasSecureInfo = response.handshake != null;
        this.headers = response.headers;
    }
}
