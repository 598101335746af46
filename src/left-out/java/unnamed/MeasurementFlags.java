/*
 * Builds boolean flags from a factory bound to the measurement content URI; the session-stitching
 * flag, with default false, is kept as a constant.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags {
   public static final BooleanFlag SESSION_STITCHING_ENABLED;

   static {
      Uri uri = MeasurementUris.contentUri();
      FlagFactory factory = new FlagFactory(uri, true, true);
      SESSION_STITCHING_ENABLED = factory.createFlag("measurement.session_stitching_token_enabled", false);
      factory.createFlag("measurement.link_sst_to_sid", true);
   }
}
