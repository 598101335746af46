/*
 * Handles messages on the creating thread's looper, or on the main looper when that thread has
 * none. A message whose what is 1 checks availability for the application context. For four
 * specific error codes it posts an error notification, using a pending intent built from the
 * availability object's resolution intent. Other codes are ignored, and other messages only log a
 * warning.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class PlayServicesErrorHandler extends BaseHandler {
    public final ApiAvailability availability;
    public final Context appContext;

    public PlayServicesErrorHandler(ApiAvailability availability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int gmsCheck = PlayServicesVersion.VERSION_CODE;
        ApiAvailability availability = this.availability;
        Context context = this.appContext;
        int errorCode = availability.checkAvailability(context, gmsCheck);
        int checkerVersion = PlayServicesVersion.VERSION_CODE;
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
            Intent intent = availability.getResolutionIntent(context, "n", errorCode);
            // A null resolution intent still produces the notification, just without a pending
            // intent.
            availability.showErrorNotification(context, errorCode, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
        }
    }
}
