/*
 * Holds two ints, a content lambda, an action lambda and a flags value, and when invoked with a
 * UiComposer and an Integer passes them all to one of two UI-building functions. The two
 * constructors take the same values in different orders, and that order alone decides the variant.
 * The first constructor sets variant 0, which calls updateColorPickerDialog; the second sets 1,
 * which calls addPageDialogContent.
 */
package unnamed;

import com.welrovan.hype.icon.CustomThemIconPickerKt;
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;

public final class ChainedFunction2 implements TwoArgLambda {
   public final int variant;
   public final int firstValue;
   public final int secondValue;
   public final TwoArgLambda content;
   public final NoArgLambda action;
   public final int flags;

   public ChainedFunction2(int firstValue, int secondValue, TwoArgLambda content, NoArgLambda action, int flags) {
      this.variant = 0;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.content = content;
      this.action = action;
      this.flags = flags;
   }

   public ChainedFunction2(NoArgLambda action, TwoArgLambda content, int firstValue, int secondValue, int flags) {
      this.variant = 1;
      this.action = action;
      this.content = content;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Object result;
      // Any variant other than 0 takes the default branch; both casts throw ClassCastException if
      // the arguments have other types.
      switch(this.variant) {
      case 0:
         UiComposer composer = (UiComposer)first;
         Integer changed = (Integer)second;
         result = CustomThemIconPickerKt.updateColorPickerDialog(this.firstValue, this.secondValue, this.content, this.action, this.flags, composer, changed);
         break;
      default:
         composer = (UiComposer)first;
         changed = (Integer)second;
         result = PageOverviewModeKt.addPageDialogContent(this.firstValue, this.secondValue, this.content, this.action, this.flags, composer, changed);
      }

      return result;
   }
}
