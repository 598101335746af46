/*
 * When an animation ends, notifies the view's click listener if one is set, then restores the
 * view's full opacity, zero horizontal offset and the stored height.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ResetViewAnimatorListener extends AnimatorListenerAdapter {
    public final ViewHostHolder host;
    public final ViewGroup.LayoutParams params;
    public final int height;

    public ResetViewAnimatorListener(ViewHostHolder host, ViewGroup.LayoutParams params, int height) {
        this.host = host;
        this.params = params;
        this.height = height;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View view = host.view;
        ClickInfo clickInfo = (ClickInfo) host.state.clickInfo;

        if (clickInfo.getClickListener() != null) {
            clickInfo.getClickListener().onClick(view);
        }
        view.setAlpha(1f);
        view.setTranslationX(0f);
        // Writing the height into params alone does not trigger a relayout; setLayoutParams
        // reapplies them so the view is measured again.
        params.height = height;
        view.setLayoutParams(params);
    }
}
