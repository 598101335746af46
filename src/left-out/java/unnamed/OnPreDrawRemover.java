/*
 * Runs an action once, just before a view's next draw, and then unregisters itself. It also
 * listens for attach-state changes. Reattachment refreshes the cached tree observer, and
 * detachment removes both listeners without running the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawRemover implements ViewTreeObserver.OnPreDrawListener,View.OnAttachStateChangeListener {
        public final View view;
        public ViewTreeObserver observer;
        public final Runnable action;

        public OnPreDrawRemover(View view, Runnable action) {
            this.view = view;
            // A view's tree observer can be replaced as it attaches, so this cached one is
            // refreshed on attach and checked with isAlive before each removal.
            this.observer = view.getViewTreeObserver();
            this.action = action;
        }

        public static void runOnNextPreDraw(View view, Runnable action) {
            if (view != null) {
                OnPreDrawRemover remover = new OnPreDrawRemover(view, action);
                view.getViewTreeObserver().addOnPreDrawListener(remover);
                view.addOnAttachStateChangeListener(remover);
            } else {
                // A null view is reported and nothing is registered.
                Preconditions.reportNull("view == null");
            }
        }

        @Override
        public final boolean onPreDraw() {
            // A dead cached observer can no longer take removals, so the view's current observer
            // is used instead.
            if (this.observer.isAlive()) {
                this.observer.removeOnPreDrawListener(this);
            } else {
                this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            this.view.removeOnAttachStateChangeListener(this);
            this.action.run();
            // Returning true lets the current draw pass go ahead.
            return true;
        }

        @Override
        public final void onViewAttachedToWindow(View v) {
            this.observer = v.getViewTreeObserver();
        }

        @Override
        public final void onViewDetachedFromWindow(View v) {
            if (this.observer.isAlive()) {
                this.observer.removeOnPreDrawListener(this);
            } else {
                this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            this.view.removeOnAttachStateChangeListener(this);
        }
}
