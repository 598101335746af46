/*
 * Computes two crossing times around a given instant for a latitude and longitude, and records
 * whether the instant falls between them. calculate writes its results into the three mutable
 * fields, so callers read them after each call. One instance shared between callers needs outside
 * ordering. Results use the same millisecond scale and fixed offset as the input time.
 */
package unnamed;

public final class SunTimes {
    public static SunTimes instance;
    public long sunset;
    public long sunrise;
    /** 0 while the given time lies between sunrise and sunset, 1 otherwise. */
    public int state;

    public final void calculate(double latitude, double longitude, long time) {
        // Elapsed days from a fixed reference instant. The same offset and scale turn the results
        // back into times at the end.
        float days = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * days + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Math.round snaps to the nearest whole day count after removing the longitude share, and
        // the share is then added back.
        double cycle = Math.round(days - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitBase = Math.sin(anomaly) * 0.0053 + cycle;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitBase;
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRadians = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRadians);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRadians);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // When cosHourAngle is 1 or above, there is no crossing that day: both times become -1 and
        // state is 1, outside the span.
        if (cosHourAngle >= 1.0) {
            this.state = 1;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // When cosHourAngle is -1 or below, the whole day counts as inside the span: both times
        // are -1 and state is 0.
        if (cosHourAngle <= -1.0) {
            this.state = 0;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // Expressed as a fraction of a full turn and narrowed to float. For cosHourAngle 0 it is
        // 0.25, a quarter day on either side of solarTransit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        this.sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        // Both bounds are strict, so a time exactly equal to sunrise or sunset gives state 1.
        if (this.sunrise < time && this.sunset > time) {
            this.state = 0;
            return;
        }
        this.state = 1;
    }
}
