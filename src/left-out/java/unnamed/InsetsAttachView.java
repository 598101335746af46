/*
 * Node that, on attach, gets the InsetsHolder for its view from Clock.holderFor, attaches the view
 * to it, and takes the sizer that insetsProvider builds from that holder. On detach it decrements
 * the saved holder's attach count and, at zero, clears the view's animation, insets and
 * attach-state listeners. insetsProvider must be set before onAttach runs.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsAttachView extends SizerNode {
    public InsetsHolder insetsHolder;
    public Function1 insetsProvider;

    public InsetsAttachView(IntrinsicSizer intrinsicSizer) {
        super(intrinsicSizer);
    }

    @Override
    public final void onAttach() {
        View view = CompatHelpers.requireView(this);
        WeakHashMap holders = InsetsHolder.holders;
        InsetsHolder holder = Clock.holderFor(view);
        holder.attach(view);
        IntrinsicSizer sizer = (IntrinsicSizer) this.insetsProvider.invoke(holder);
        // Comparing first means invalidateSizer runs only when the provider returns a different
        // sizer.
        if (!Comparisons.areEqual(sizer, this.sizer)) {
            this.sizer = sizer;
            invalidateSizer();
        }
        this.insetsHolder = holder;
        super.onAttach();
    }

    @Override
    public final void onDetach() {
        View view = CompatHelpers.requireView(this);
        InsetsHolder holder = this.insetsHolder;
        // Listeners are removed once the last attached node releases the holder.
        if (holder != null && --holder.attachCount == 0) {
            WeakHashMap viewMap = ViewInsetsCompat.viewMap;
            ViewAnimationCompat.setAnimationCallback(view, null);
            ViewInsetsCompat.setInsetsListener(view, null);
            view.removeOnAttachStateChangeListener(holder.attachListener);
        }
        super.onDetach();
    }
}
