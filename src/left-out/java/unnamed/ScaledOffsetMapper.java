/*
 * Maps a point by shifting it with fixed offsets and dividing by a scale, then passes both results
 * to fz1.a.
 */
package unnamed;

public final class ScaledOffsetMapper implements rg4 {
    public final float offsetX;
    public final float scale;
    public final float offsetY;

    public ScaledOffsetMapper(float offsetX, float scale, float offsetY) {
        this.offsetX = offsetX;
        this.scale = scale;
        this.offsetY = offsetY;
    }

    /**
     * The offsets apply before the division. Example: offsetX 10, scale 2 and x 4 give 7. Under
     * float rules a scale of 0 yields infinity or NaN.
     */
    @Override
    public final long a(float x, float y) {
        return fz1.a(
                (x + this.offsetX) / this.scale,
                (y + this.offsetY) / this.scale
        );
    }
}
