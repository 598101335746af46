/*
 * Gives the milliseconds since an earlier SystemClock.elapsedRealtimeNanos() reading.
 */
package unnamed;

import android.os.SystemClock;

public abstract class TimeUtils {
    public static final double NANOS_TO_MILLIS = 1.0d / Math.pow(10.0d, 6.0d);
    public static final int defaultValue = 0;

    /**
     * A reading taken 2,500,000 ns ago, for example, gives 2.5.
     */
    public static double elapsedMillis(long ticks) {
        return (SystemClock.elapsedRealtimeNanos() - ticks) * NANOS_TO_MILLIS;
    }
}
