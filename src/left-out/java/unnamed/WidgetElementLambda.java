/*
 * Holds one of two captured argument sets and passes them, with the invoke argument, to a
 * home-screen function. Mode 0 takes an element id String and forwards a grid config, the
 * container size, a view model and two state objects to gridItemLayout. Mode 1 takes a FrameLayout
 * and forwards the container size, the outline and hierarchy-listener objects and two scroll
 * states to updateWidgetSizeAndOutline. The shared untyped fields are cast back by mode, so each
 * instance must be called with the argument type its constructor implies.
 */
package unnamed;

import android.widget.FrameLayout;

import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.components.GridConfig;
import com.welrovan.hype.presentation.home.elements.widget.WidgetElementKt;
import com.welrovan.hype.presentation.home.elements.widget.WidgetElementKt$WidgetElementContent$hierarchyListener$1$1;
import com.welrovan.hype.presentation.home.elements.widget.WidgetElementKt$WidgetElementContent$roundedOutline$1$1;

public final class WidgetElementLambda implements Function1 {
    /**
     * 0 from the grid constructor, 1 from the widget constructor; any value other than 0 takes the
     * widget path in invoke.
     */
    public final int mode;
    public final float $containerHeight;
    public final float $containerWidth;
    public final Object callback;
    /**
     * Typed as Object so both modes can share the fields: config holds the GridConfig or the
     * outline, and callback holds the view model or the hierarchy listener.
     */
    public final Object config;
    /**
     * In mode 1 this field and secondary hold ScrollState values, cast back to ScrollState in
     * invoke.
     */
    public final AnimatedInt primary;
    public final MutableState secondary;

    public WidgetElementLambda(GridConfig config, float containerWidth, float containerHeight, HomeElementViewModel callback, AnimatedInt homeScrollProgress, MutableState isAtZeroScroll) {
       this.mode = 0;
       this.config = config;
       this.$containerWidth = containerWidth;
       this.$containerHeight = containerHeight;
       this.callback = callback;
       this.primary = homeScrollProgress;
       this.secondary = isAtZeroScroll;
    }

    public WidgetElementLambda(float containerWidth, float containerHeight, WidgetElementKt$WidgetElementContent$roundedOutline$1$1 roundedOutline, WidgetElementKt$WidgetElementContent$hierarchyListener$1$1 hierarchyListener, ScrollState scrollState, ScrollState effectiveScrollState) {
        this.mode = 1;
        this.$containerWidth = containerWidth;
        this.$containerHeight = containerHeight;
        this.config = roundedOutline;
        this.callback = hierarchyListener;
        this.primary = scrollState;
        this.secondary = effectiveScrollState;
    }

   @Override
   public final Object invoke(Object obj) {
      switch (this.mode) {
         case 0 -> {
            String elementId = (String)obj;
            return NewHomeKt.gridItemLayout((GridConfig)config, this.$containerWidth, this.$containerHeight, (HomeElementViewModel)this.callback, this.primary, this.secondary, elementId);
         }

         default -> {
            FrameLayout frameLayout = (FrameLayout)obj;
            return WidgetElementKt.updateWidgetSizeAndOutline(this.$containerWidth, this.$containerHeight, (WidgetElementKt$WidgetElementContent$roundedOutline$1$1)this.config, (WidgetElementKt$WidgetElementContent$hierarchyListener$1$1)this.callback, (ScrollState)this.primary, (ScrollState)this.secondary, frameLayout);
         }
      }
   }
}
