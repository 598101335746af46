/*
 * Runs one of four actions against the shared host, chosen by the kind fixed at construction. Kind
 * 0 runs a callback on the view's looper thread. Kinds 1 and 2 invalidate the action mode's menu
 * or its content rect, but only when an action mode exists. Any other kind refreshes the host's
 * sink and returns a new result holding kind 3 and the host.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

public final class ActionModeInvalidator implements OneArgFunction {
    public final int kind;
    public final ActionModeHost host;

    public ActionModeInvalidator(ActionModeHost actionModeHost, int i) {
        kind = i;
        host = actionModeHost;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        ActionModeHost actionModeHost = host;
        switch (i) {
            case 0:
                ZeroArgFunction zeroArgFunction = (ZeroArgFunction) obj;
                View view = actionModeHost.view;
                Handler handler = view.getHandler();
                // Run directly when already on the view's looper, otherwise post to it
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    zeroArgFunction.invoke();
                    return unit;
                }

                // A view with no handler has nowhere to post, so the callback is dropped and Unit
                // is still returned.
                Handler handler2 = view.getHandler();
                if (handler2 != null) {
                    handler2.post(new ViewRunnable(2, zeroArgFunction));
                    return unit;
                }
                return unit;
            case 1:
                // A null action mode makes kinds 1 and 2 no-ops that return Unit.
                ActionMode actionMode = actionModeHost.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                    return unit;
                }
                return unit;
            case 2:
                ActionMode actionMode2 = actionModeHost.actionMode;
                if (actionMode2 != null) {
                    actionMode2.invalidateContentRect();
                    return unit;
                }
                return unit;
            default:
                ActionModeEvent actionModeEvent = (ActionModeEvent) obj;
                // The sink is refreshed before the result is built, so the returned result sees
                // the refreshed host.
                actionModeHost.sink.refresh();
                return new ActionModeResult(3, actionModeHost);
        }
    }
}
