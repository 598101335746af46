/*
 * A plain holder. Hue, saturation, angle and ring are fixed at construction, while radius and the
 * drawn position are rewritten as the view lays out and draws.
 */
package unnamed;

/**
 * One petal of ColorPickerView: its colour (hue, saturation), its distance from the centre in
 * petal sizes until layout turns it into pixels, its angle in radians, and the ring it belongs to
 * (0 outer, 1 middle, 2 inner). x and y hold where it was last drawn.
 */
public final class Petal {
   public final float hue;
   public final float saturation;
   public float radius;
   public final float angle;
   public final int ring;
   /**
    * x and y stay at Java's default of zero until the first draw sets them.
    */
   public float x;
   public float y;

   public Petal(float hue, float saturation, float radius, float angle, int ring) {
      this.hue = hue;
      this.saturation = saturation;
      this.radius = radius;
      this.angle = angle;
      this.ring = ring;
   }
}
