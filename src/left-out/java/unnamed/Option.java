/*
 * A named option whose identity is its key alone. equals and hashCode ignore the value and the
 * updater, so two options with the same key count as equal in sets and maps. The constructor
 * rejects a null or empty key, and of supplies the shared default updater.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {
    /**
     * The single updater shared by every option made through of.
     */
    public static final IterableTransform DEFAULT_CONVERTER = new IterableTransform(26);
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;
    public final KeyUpdater updateHandler;

    public Option(String str, Object obj, KeyUpdater keyUpdater) {
        if (TextUtils.isEmpty(str)) {
            Checks.fail("Must not be null or empty");
            throw null;
        }
        this.key = str;
        this.value = obj;
        this.updateHandler = keyUpdater;
    }

    public static Option of(String str, Object obj) {
        return new Option(str, obj, DEFAULT_CONVERTER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return ComposeRowKt.concat(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
