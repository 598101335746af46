/*
 * Captures the arguments of a ComposerSetters.render call so they can be replayed as a
 * two-argument callback. invoke ignores its second argument and returns unit.
 */
package unnamed;

public final class RecomposeUpdater implements Func2 {
   public final ModifierChain modifier;
   public final float elevation;
   public final long seed;
   public final int changedBits;
   public final int defaultBits;

   public RecomposeUpdater(ModifierChain modifier, float elevation, long seed, int changedBits, int defaultBits) {
      this.modifier = modifier;
      this.elevation = elevation;
      this.seed = seed;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerState composer = (ComposerState)composerArg;
      // Bit 1 is forced on before updateChangedFlags, so changedBits 6 goes in as 7.
      int changed = ComposeDefaults.updateChangedFlags(this.changedBits | 1);
      ComposerSetters.render(this.modifier, this.elevation, this.seed, composer, changed, this.defaultBits);
      return UnitValue.INSTANCE;
   }
}
