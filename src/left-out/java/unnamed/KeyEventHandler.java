/*
 * Handles key events for a dismissable element. If the controller is inactive, it sets the visible
 * state to false. Otherwise a matching dismiss-key event clears the handled state, dismisses the
 * element and reports the event as consumed.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventHandler implements Lambda1 {
    public final DismissController enabledCheck;
    public final StateCell visibleState;
    public final StateCell handledState;

    public KeyEventHandler(DismissController enabledCheck, StateCell visibleState, StateCell handledState) {
        this.enabledCheck = enabledCheck;
        this.visibleState = visibleState;
        this.handledState = handledState;
    }

    @Override
    public final Object invoke(Object arg) {
        KeyEvent event = ((KeyEventWrapper) arg).nativeEvent;
        DismissControllerImpl controller = (DismissControllerImpl) this.enabledCheck;
        // An inactive controller only hides the element and still returns false, so the event
        // stays unconsumed; the dismiss path requires event type 2 and the DISMISS_KEY code.
        if (!controller.isActive()) {
            this.visibleState.setValue(Boolean.FALSE);
        } else if (ColorFactory.keyEventType(event) == 2
                && KeyCodes.equalsKey(KeyMapper.fromNativeKeyCode(event.getKeyCode()), KeyCodes.DISMISS_KEY)) {
            this.handledState.setValue(Boolean.FALSE);
            controller.dismiss();
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }
}
