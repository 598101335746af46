/*
 * Builds fixed lists of colour scheme builders and one derived size value once, when the class is
 * first initialised. Most schemes are cached in static ColorSchemes fields. Each is built only
 * while its field is still null and then stored, so later readers share the same object.
 * LIGHT_SCHEMES gathers seven schemes in a fixed order and DARK_SCHEMES two, and SCALE_FACTOR
 * comes from the copied minimum sizes.
 */
package unnamed;

import java.util.List;

public abstract class ThemeDefaults {
   public static final float MIN_WIDTH;
   public static final float MIN_HEIGHT;
   public static final List LIGHT_SCHEMES;
   public static final List DARK_SCHEMES;
   public static final float SCALE_FACTOR;

   static {
      // MIN_WIDTH and MIN_HEIGHT are assigned here because SCALE_FACTOR reads them at the end of
      // this block.
      MIN_WIDTH = AtomicStateUpdater.MIN_WIDTH;
      MIN_HEIGHT = AtomicStateUpdater.MIN_HEIGHT;
      float scale = AtomicStateUpdater.SCALE;
      ComposerEmpty baseSource = ColorSchemes.BASE;
      // base and the second dark entry each come from their own newBuilder call on the same source
      // rather than from one shared builder.
      SchemeBuilder base = baseSource.newBuilder();
      SchemeBuilder lightNeutral = ColorSchemes.LIGHT_NEUTRAL;
      if (lightNeutral == null) {
         // The light neutral scheme goes through createWithRatio and then the LIGHT_TONES array,
         // in that order, before build.
         SchemeBuilder builder = ChannelHelper.createWithRatio(9, 0.8F, ColorSchemes.PRIMARY_SOURCE);
         float[] tones = ColorSchemes.LIGHT_TONES;
         lightNeutral = builder.apply(new FloatArrayFunction(tones, 2)).build();
         ColorSchemes.LIGHT_NEUTRAL = lightNeutral;
      }

      // Each stop packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits.
      SchemeBuilder lightAccent = ColorSchemes.LIGHT_ACCENT;
      if (lightAccent == null) {
         // Each accent scheme comes from three stops, each with a tone curve. The trailing pairs
         // (1 and 4 here, 2 and 4 for the dark accent) go to fromStops as given.
         lightAccent = ComposerEmpty.fromStops(baseSource, Composables.listOf(new ColorStop[]{new ColorStop((long)Float.floatToRawIntBits(0.5F) << 32 | Float.floatToRawIntBits(-0.009F) & 4294967295L, new ToneCurve(2, 0.172F)), new ColorStop((long)Float.floatToRawIntBits(1.03F) << 32 | Float.floatToRawIntBits(0.365F) & 4294967295L, new ToneCurve(2, 0.164F)), new ColorStop((long)Float.floatToRawIntBits(0.828F) << 32 | Float.floatToRawIntBits(0.97F) & 4294967295L, new ToneCurve(2, 0.169F))}), 1, 4).build();
         ColorSchemes.LIGHT_ACCENT = lightAccent;
      }

      SchemeBuilder darkAccent = ColorSchemes.DARK_ACCENT;
      if (darkAccent == null) {
         darkAccent = ComposerEmpty.fromStops(baseSource, Composables.listOf(new ColorStop[]{new ColorStop((long)Float.floatToRawIntBits(0.961F) << 32 | Float.floatToRawIntBits(0.039F) & 4294967295L, new ToneCurve(2, 0.426F)), new ColorStop((long)Float.floatToRawIntBits(1.001F) << 32 | Float.floatToRawIntBits(0.428F) & 4294967295L, ToneCurve.DEFAULT), new ColorStop((long)Float.floatToRawIntBits(1.0F) << 32 | Float.floatToRawIntBits(0.609F) & 4294967295L, new ToneCurve(2, 1.0F))}), 2, 4).build();
         ColorSchemes.DARK_ACCENT = darkAccent;
      }

      SchemeBuilder tertiary = ColorSchemes.TERTIARY;
      if (tertiary == null) {
         tertiary = ChannelHelper.createWithRatio(8, 0.8F, ColorSchemes.TERTIARY_SOURCE).build();
         ColorSchemes.TERTIARY = tertiary;
      }

      SchemeBuilder error = ColorSchemes.ERROR;
      if (error == null) {
         error = ComposerEmpty.fromStops(baseSource, Composables.listOf(new ColorStop[]{new ColorStop((long)Float.floatToRawIntBits(1.237F) << 32 | Float.floatToRawIntBits(1.236F) & 4294967295L, new ToneCurve(2, 0.258F)), new ColorStop((long)Float.floatToRawIntBits(0.5F) << 32 | Float.floatToRawIntBits(0.918F) & 4294967295L, new ToneCurve(2, 0.233F))}), 4, 12).build();
         ColorSchemes.ERROR = error;
      }

      SchemeBuilder neutralVariant = ColorSchemes.NEUTRAL_VARIANT;
      if (neutralVariant == null) {
         // A fresh array from ColorMath.create is scaled with 1.0, 0.64 and 4, and applied before
         // the NEUTRAL_TONES array.
         float[] matrix = ColorMath.create();
         ColorMath.applyScale(matrix, 1.0F, 0.64F, 4);
         SchemeBuilder builder = ChannelHelper.createDefault(15).apply(new FloatArrayFunction(matrix, 2));
         float[] tones = ColorSchemes.NEUTRAL_TONES;
         neutralVariant = builder.apply(new FloatArrayFunction(tones, 2)).build();
         ColorSchemes.NEUTRAL_VARIANT = neutralVariant;
      }

      // This order fixes each scheme's index, for example the error scheme at index 5, so
      // reordering moves every later entry.
      LIGHT_SCHEMES = Composables.listOf(new SchemeBuilder[]{base, lightNeutral, lightAccent, darkAccent, tertiary, error, neutralVariant});
      SchemeBuilder container = ColorSchemes.CONTAINER;
      if (container == null) {
         container = ChannelHelper.createDefault(14).build();
         ColorSchemes.CONTAINER = container;
      }

      SchemeBuilder[] darkSchemes = new SchemeBuilder[2];
      float[] rotation = ColorMath.create();
      ColorMath.applyRotation(rotation, 18.0F);
      // The rotation built with 18.0 is applied to the container scheme to form the first dark
      // entry.
      darkSchemes[0] = container.apply(new FloatArrayFunction(rotation, 2));
      darkSchemes[1] = baseSource.newBuilder();
      DARK_SCHEMES = Composables.listOf(darkSchemes);
      // The smaller minimum divides the scale: a scale of 12 with minimums 3 and 4 gives 12 / 3 =
      // 4.
      SCALE_FACTOR = scale / Math.min(MIN_WIDTH, MIN_HEIGHT);
   }
}
