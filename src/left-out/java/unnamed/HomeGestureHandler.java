/*
 * Captures the inputs for home screen gesture handling and replays them through a zero-argument
 * callback. invoke passes all fourteen captured values, in the order received, to
 * NewHomeKt.handleHomeGesture and returns its result. The state holders are stored by reference
 * and shared with the caller, so any write handleHomeGesture makes through them is visible outside
 * this object.
 */
package unnamed;

import android.os.Vibrator;

import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.gestures.HomeGestureCallbacks;

public final class HomeGestureHandler implements w92 {
    public final boolean $allowTouch;
    public final HomeGestureCallbacks $callbacks;
    public final Vibrator $vibrator;
    public final ReadableState $scrolledDown;
    public final WritableState $isPressed$delegate;
    public final WritableState $onDrag$delegate;
    public final ReadableState $isDragging;
    public final WritableState $time$delegate;
    public final WritableState $onTap$delegate;
    public final boolean $hapticsOn;
    public final ReadableState $tapCount;
    public final HomeElementViewModel $homeElements;
    public final WritableState $isLongPressed$delegate;
    public final WritableState $swipeDeltaSum$delegate;

    /**
     * scrolledDown, isDragging and tapCount arrive as WritableState but are kept in ReadableState
     * fields, which compiles only because WritableState is assignable to ReadableState.
     */
    public HomeGestureHandler(boolean allowTouch, HomeGestureCallbacks callbacks, Vibrator vibrator, WritableState scrolledDown, WritableState isPressed, WritableState onDrag, WritableState isDragging, WritableState time, WritableState onTap, boolean hapticsOn, WritableState tapCount, HomeElementViewModel homeElements, WritableState isLongPressed, WritableState swipeDeltaSum) {
        this.$allowTouch = allowTouch;
        this.$callbacks = callbacks;
        this.$vibrator = vibrator;
        this.$scrolledDown = scrolledDown;
        this.$isPressed$delegate = isPressed;
        this.$onDrag$delegate = onDrag;
        this.$isDragging = isDragging;
        this.$time$delegate = time;
        this.$onTap$delegate = onTap;
        this.$hapticsOn = hapticsOn;
        this.$tapCount = tapCount;
        this.$homeElements = homeElements;
        this.$isLongPressed$delegate = isLongPressed;
        this.$swipeDeltaSum$delegate = swipeDeltaSum;
    }

    @Override
    public final Object invoke() {
        // Many of these arguments share the type WritableState, so reordering them here or in the
        // constructor would still compile but would hand the wrong state to each parameter.
        return NewHomeKt.handleHomeGesture(this.$allowTouch, this.$callbacks, this.$vibrator, this.$scrolledDown, this.$isPressed$delegate, this.$onDrag$delegate, this.$isDragging, this.$time$delegate, this.$onTap$delegate, this.$hapticsOn, this.$tapCount, this.$homeElements, this.$isLongPressed$delegate, this.$swipeDeltaSum$delegate);
    }
}
