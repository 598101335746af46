/*
 * Wraps an android.os.LocaleList so that equality, hash code and string form all delegate to the
 * wrapped list.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListWrapper {
    public final LocaleList localeList;

    public final boolean equals(Object obj) {
        // Anything that is not a LocaleListWrapper, including null, gives false before the wrapped
        // list is touched.
        return obj instanceof LocaleListWrapper && this.localeList.equals(((LocaleListWrapper) obj).localeList);
    }

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    public final int hashCode() {
        return this.localeList.hashCode();
    }

    public final String toString() {
        return this.localeList.toString();
    }
}
