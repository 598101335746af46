/*
 * Accepts only `Uri` models whose scheme is `http` or `https`. It turns each one into a
 * `UrlFetcher` with default headers and hands that to the wrapped loader. Any `Uri` it accepts is
 * loaded through the delegate's path.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader implements ModelLoader {

    public static final Set SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    public final ModelLoader delegate;

    public HttpUriLoader(ModelLoader modelLoader) {
        this.delegate = modelLoader;
    }

    @Override
    public final boolean handles(Object obj) {
        // The lookup is case-sensitive, so `HTTP` is not handled. A `Uri` with no scheme gives
        // null, which the set does not contain.
        return SCHEMES.contains(((Uri) obj).getScheme());
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, LoadOptions options) {
        // Width, height and options are passed through untouched; only the model is rewritten as
        // the `Uri`'s full string.
        return this.delegate.buildLoadData(new UrlFetcher(((Uri) obj).toString(), HeaderSource.DEFAULT), i, i2, options);
    }
}
