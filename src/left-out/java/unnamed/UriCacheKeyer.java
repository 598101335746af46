package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

public final class UriCacheKeyer implements CacheKeyer {
    @Override
    public final String getCacheKey(Object data, KeyOptions options) {
        Uri uri = (Uri) data;
        if (Comparisons.areEqual(uri.getScheme(), "android.resource")) {
            String key = String.valueOf(uri);
            // Only `uiMode & 48` goes into the key, so the key ends in -32 in night mode and -16
            // outside it.
            Configuration configuration = options.context.getResources().getConfiguration();
            Bitmap.Config[] configArr = BitmapConfigs.ALL;
            // Resource URIs resolve differently in night mode, so the ui mode goes into the key
            return key + "-" + (configuration.uiMode & 48);
        }
        // For any other scheme the URI string alone is the key.
        return uri.toString();
    }
}
