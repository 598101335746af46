/*
 * Supplies HTTP headers from a map of header names to lists of `StringHeaderKey` values. On the
 * first `getHeaders` call it joins each name's non-empty values with commas into one string. It
 * caches the result as a read-only map for every later call. `equals`, `hashCode` and `toString`
 * look only at the source map, never at the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeaderSource {
    /**
     * Volatile so that the double-checked locking in `getHeaders` publishes a fully built map to
     * other threads.
     */
    public volatile Map cachedHeaders;
    public final Map headers;

    public LazyHeaders(Map map) {
        this.headers = Collections.unmodifiableMap(map);
    }

    @Override
    public final Map getHeaders() {
        // Checked once without the lock for speed and again inside it, so concurrent first calls
        // build the map only once.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    public final HashMap buildHeaders() {
        String str;
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String value = ((StringHeaderKey) list.get(i)).value;
                // Empty or null values are skipped. A comma follows a value unless it sits at the
                // list's last index, so `["a", "b"]` becomes `"a,b"`.
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value);
                    if (i != list.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String sb2 = sb.toString();
            // A name whose values are all empty produces an empty string, and the name is left out
            // of the result entirely.
            if (!TextUtils.isEmpty(sb2)) {
                str = sb2;
            } else {
                str = null;
            }
            if (str != null) {
                hashMap.put((String) entry.getKey(), str);
            }
        }
        return hashMap;
    }

    /**
     * Two instances are equal when their source maps are equal, whether or not either has built
     * its cache yet.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof LazyHeaders) {
            return this.headers.equals(((LazyHeaders) obj).headers);
        }
        return false;
    }

    public final int hashCode() {
        return this.headers.hashCode();
    }

    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
