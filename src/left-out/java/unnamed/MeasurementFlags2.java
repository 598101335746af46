/*
 * Defines one boolean configuration flag, defaulting to true, created once at class load from a
 * URI-based FlagFactory.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 {
    public static final ConfigFlag fixParamsLogcatSpam;

    static {
        Uri uri = UriProvider.getUri();
        fixParamsLogcatSpam = new FlagFactory(uri, true, true).createFlag("measurement.fix_params_logcat_spam", true);
    }
}
