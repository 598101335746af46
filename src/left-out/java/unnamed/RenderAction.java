/*
 * Lambda whose invoke calls one of three ButtonScope functions picked by kind. It hands each one
 * the stored anchor, state, style and enabled flag along with the composer argument, and returns
 * UnitValue.a.
 */
package unnamed;

public final class RenderAction implements LambdaFunction {
   public final int kind;
   public final lp3 state;
   public final w7 anchor;
   public final ru5 style;
   public final boolean enabled;
   public final int changed;

   /**
    * This constructor always fixes kind 1, so invoke calls ButtonScope.c.
    */
   public RenderAction(lp3 state, w7 anchor, ru5 style, boolean enabled, int changed) {
      this.kind = 1;
      this.state = state;
      this.anchor = anchor;
      this.style = style;
      this.enabled = enabled;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      UnitValue unit = UnitValue.a;
      int changed = this.changed;
      vs0 composer = (vs0) composerArg;
      switch (kind) {
         case 0:
            ((Integer) changedArg).getClass();
            // changed | 1 forces the lowest bit on before ComposeDefaults.U; for example, changed
            // 6 becomes 7, and 7 stays 7.
            ButtonScope.h(ComposeDefaults.U(changed | 1), this.anchor, composer, this.state, this.style, this.enabled);
            break;
         case 1:
            ((Integer) changedArg).intValue();
            ButtonScope.c(ComposeDefaults.U(changed | 1), this.anchor, composer, this.state, this.style, this.enabled);
            break;
         // Any kind other than 0 and 1 calls ButtonScope.u.
         default:
            ((Integer) changedArg).getClass();
            ButtonScope.u(ComposeDefaults.U(changed | 1), this.anchor, composer, this.state, this.style, this.enabled);
      }

      return unit;
   }

   public RenderAction(w7 anchor, lp3 state, ru5 style, boolean enabled, int changed, int kind) {
      this.kind = kind;
      this.anchor = anchor;
      this.state = state;
      this.style = style;
      this.enabled = enabled;
      this.changed = changed;
   }
}
