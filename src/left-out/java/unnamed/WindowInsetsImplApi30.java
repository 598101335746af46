/*
 * Reads window insets straight from the platform WindowInsets held by the superclass. Each library
 * type mask is translated into a platform type through InsetsTypeMapper, and platform Insets are
 * converted into InsetsValues. Visibility checks go through the same mapping. CONSUMED holds a
 * wrapper around the platform's consumed insets, built once when the class loads.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImplApi30 extends WindowInsetsImplApi29 {
   public static final WindowInsetsWrapper CONSUMED;

   public WindowInsetsImplApi30(WindowInsetsWrapper wrapper, WindowInsets insets) {
      super(wrapper, insets);
   }

   public WindowInsetsImplApi30(WindowInsetsWrapper wrapper, WindowInsetsImplApi30 other) {
      super(wrapper, other);
   }

   @Override
   public final void applyToView(View view) {
   }

   @Override
   public InsetsValues getInsets(int typeMask) {
      // The result reflects current visibility, whereas the ignoring-visibility variant below
      // reports sizes for hidden types too.
      Insets insets = this.platformInsets.getInsets(InsetsTypeMapper.toPlatformType(typeMask));
      return InsetsValues.of(insets);
   }

   @Override
   public InsetsValues getInsetsIgnoringVisibility(int typeMask) {
      Insets insets = this.platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(typeMask));
      return InsetsValues.of(insets);
   }

   @Override
   public boolean isVisible(int typeMask) {
      return this.platformInsets.isVisible(InsetsTypeMapper.toPlatformType(typeMask));
   }

   static {
      // The view argument is null; the wrapper carries only the platform's consumed instance.
      CONSUMED = WindowInsetsWrapper.wrap(null, WindowInsets.CONSUMED);
   }
}
