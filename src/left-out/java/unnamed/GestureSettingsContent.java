/*
 * Captures the inputs of a gesture settings composable and forwards them in one call, together
 * with the constraints scope, composer and changed flags supplied at call time. Besides the
 * constructor arguments it holds no state.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;

public final class GestureSettingsContent implements ComposableFunction {
   public final AnimatedInt slot3;
   public final boolean enabledFlag3;
   public final AnimatedInt slot4;
   public final boolean enabledFlag1;
   public final MutableStateHolder state2;
   public final AnimatedInt slot1;
   public final AnimatedInt slot2;
   public final MutableStateHolder state1;
   public final boolean enabledFlag2;

   /**
    * Parameters arrive as three flags, four slots and two states. The field declaration order
    * differs, but `invoke` passes them back in this parameter order.
    */
   public GestureSettingsContent(boolean enabledFlag1, boolean enabledFlag2, boolean enabledFlag3, MutableStateHolder slot1, MutableStateHolder slot2, MutableStateHolder slot3, MutableStateHolder slot4, MutableStateHolder state1, MutableStateHolder state2) {
      this.enabledFlag1 = enabledFlag1;
      this.enabledFlag2 = enabledFlag2;
      this.enabledFlag3 = enabledFlag3;
      this.slot1 = slot1;
      this.slot2 = slot2;
      this.slot3 = slot3;
      this.slot4 = slot4;
      this.state1 = state1;
      this.state2 = state2;
   }

   @Override
   public final Object invoke(Object obj1, Object obj2, Object obj3) {
      // `obj1` is the constraints scope, `obj2` the composer and `obj3` the boxed changed flags.
      // The result of `gestureActionsContent` is returned unchanged.
      ConstraintsScope scope = (ConstraintsScope)obj1;
      UiComposer composer = (UiComposer)obj2;
      int changed = ((Integer)obj3).intValue();
      return GestureSettingsKt.gestureActionsContent(this.enabledFlag1, this.enabledFlag2, this.enabledFlag3, this.slot1, this.slot2, this.slot3, this.slot4, this.state1, this.state2, scope, composer, changed);
   }
}
