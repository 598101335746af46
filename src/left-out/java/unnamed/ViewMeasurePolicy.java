/*
 * Measures and lays out an Android HostViewGroup as a layout node by turning packed constraints
 * into View measure specs. measure reports the minimum size when the view has no children.
 * Otherwise it measures the view and returns a layout that places it through a PlacementBlock with
 * the stored alignment. Each intrinsic method measures the view with one dimension unspecified and
 * the other bounded by the given value, then reads back the measured size; the min and max
 * variants do the same work.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewMeasurePolicy implements LayoutMeasurePolicy {
    public final HostViewGroup view;
    public final PlacementTarget alignment;

    public ViewMeasurePolicy(HostViewGroup view, PlacementTarget alignment) {
        this.view = view;
        this.alignment = alignment;
    }

    @Override
    public final LayoutResult measure(LayoutScope measureScope, List measurables, long constraints) {
        if (view.getChildCount() == 0) {
            // With no children, the result takes the minimum width and height and uses an empty
            // placement, so nothing is measured or placed.
            return measureScope.layout(PackedConstraints.minWidth(constraints), PackedConstraints.minHeight(constraints), EmptyModifier.INSTANCE, ComposeSetterKey2.EMPTY_PLACEMENT);
        }
        // A zero minimum skips the setter, so a minimum set by an earlier pass stays on the first
        // child.
        if (PackedConstraints.minWidth(constraints) != 0) {
            view.getChildAt(0).setMinimumWidth(PackedConstraints.minWidth(constraints));
        }
        if (PackedConstraints.minHeight(constraints) != 0) {
            view.getChildAt(0).setMinimumHeight(PackedConstraints.minHeight(constraints));
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each spec combines the constraint range with the view's layout params, so
        // getLayoutParams must return non-null here.
        int a = MeasureUtils.childMeasureSpec(view, PackedConstraints.minWidth(constraints), PackedConstraints.maxWidth(constraints), layoutParams.width);
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        view.measure(a, MeasureUtils.childMeasureSpec(view, PackedConstraints.minHeight(constraints), PackedConstraints.maxHeight(constraints), layoutParams2.height));
        // The layout size is whatever View.measure produced, read right after measuring; the
        // PlacementBlock positions the view afterwards.
        return measureScope.layout(view.getMeasuredWidth(), view.getMeasuredHeight(), EmptyModifier.INSTANCE, new PlacementBlock(view, alignment, 1));
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope intrinsicMeasuredScope, List intrinsicMeasurables, int height) {
        HostViewGroup view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // makeMeasureSpec(0, 0) is size 0 in UNSPECIFIED mode, so the width is free while the
        // height is limited to the range 0 to height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), MeasureUtils.childMeasureSpec(view, 0, height, layoutParams.height));
        return view.getMeasuredWidth();
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope intrinsicMeasuredScope, List intrinsicMeasurables, int height) {
        HostViewGroup view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // This is the same measurement as maxIntrinsicWidth, so both report the same width, and
        // each call leaves the view's measured size changed.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), MeasureUtils.childMeasureSpec(view, 0, height, layoutParams.height));
        return view.getMeasuredWidth();
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope intrinsicMeasuredScope, List intrinsicMeasurables, int width) {
        HostViewGroup view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Mirrors the width case: the width is limited to the range 0 to width, and the height is
        // unspecified.
        view.measure(MeasureUtils.childMeasureSpec(view, 0, width, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope intrinsicMeasuredScope, List intrinsicMeasurables, int width) {
        HostViewGroup view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.measure(MeasureUtils.childMeasureSpec(view, 0, width, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }
}
