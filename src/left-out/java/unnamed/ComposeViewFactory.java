/*
 * No-argument factory that builds an s76 from the stored context, y92, androidx.compose.runtime.a,
 * oz4 and int, plus the stored View cast to z74. It returns that object's layout node.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ComposeViewFactory extends g13 implements w92 {
    public final Context context;
    public final y92 invalidateHandle;
    public final androidx.compose.runtime.a updateBlock;
    public final oz4 viewFactoryHolder;
    public final int compatibility;
    public final View typeface;

    public ComposeViewFactory(Context context, y92 function1, androidx.compose.runtime.a aVar, oz4 compositionContext, int i, View view) {
        super(0);
        this.context = context;
        this.invalidateHandle = function1;
        this.updateBlock = aVar;
        this.viewFactoryHolder = compositionContext;
        this.compatibility = i;
        this.typeface = view;
    }

    public final Object invoke() {
        View view = this.typeface;
        // getClass() throws NullPointerException here when the view is null, before the cast to
        // z74, which throws ClassCastException for any other view type.
        view.getClass();
        return new s76(this.context, this.invalidateHandle, this.updateBlock, this.viewFactoryHolder, this.compatibility, (z74) view).getLayoutNode();
    }
}
