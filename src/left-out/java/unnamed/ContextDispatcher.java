/*
 * Dispatches a one-argument callback to a handler chosen by kind, each bound to the same Context.
 * The handlers cover app selection on the focus and hidden screens, clicks and long clicks on
 * email, postal-address and phone-number search results, a module call, an activity result,
 * home-screen flag changes, and building a navigation controller. Kind 10 creates the controller
 * and then restores its saved state from an optional Bundle, using the
 * android-support-nav:controller keys. Every kind other than 0 to 11 falls through to the
 * focus-mode handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.focus.FocusScreenKt;
import com.welrovan.hype.presentation.globalsearch.EmailInfo;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.globalsearch.PhoneNumberInfo;
import com.welrovan.hype.presentation.globalsearch.PostalAddressInfo;
import com.welrovan.hype.presentation.hidden.HiddenScreenKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControlKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.module.Module;

public final class ContextDispatcher implements OneArgFunction {
    /**
     * Selects the branch taken in invoke and stays fixed for the instance's lifetime.
     */
    public final int kind;
    public final Context context;

    public ContextDispatcher(Context arg, int kind) {
        this.kind = kind;
        this.context = arg;
    }

    @Override
    public final Object invoke(Object arg) {
        // Each branch casts arg to the type it expects, so a kind paired with the wrong argument
        // type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                AppEntity entity = (AppEntity) arg;
                return FocusScreenKt.onAppSelected(this.context, entity);
            case 1:
                EmailInfo email = (EmailInfo) arg;
                return GlobalSearchScreenKt.onEmailClick(this.context, email);
            case 2:
                PostalAddressInfo addr3 = (PostalAddressInfo) arg;
                return GlobalSearchScreenKt.onAddressClick(this.context, addr3);
            case 3:
                PostalAddressInfo addr2 = (PostalAddressInfo) arg;
                return GlobalSearchScreenKt.onAddressLongClick(this.context, addr2);
            case 4:
                PhoneNumberInfo phone3 = (PhoneNumberInfo) arg;
                return GlobalSearchScreenKt.onPhoneClick(this.context, phone3);
            case 5:
                PhoneNumberInfo phone2 = (PhoneNumberInfo) arg;
                return GlobalSearchScreenKt.onPhoneLongClick(this.context, phone2);
            case 6:
                EmailInfo email1 = (EmailInfo) arg;
                return GlobalSearchScreenKt.onEmailLongClick(this.context, email1);
            case 7:
                AppEntity entity1 = (AppEntity) arg;
                return HiddenScreenKt.onHiddenAppSelected(this.context, entity1);
            case 8:
                Module m = (Module) arg;
                return KoinExtKt.c(this.context, m);
            case 9:
                ActivityResult it = (ActivityResult) arg;
                return MusicControlKt.onActivityResult(this.context, it);
            case 10:
                Bundle bundle = (Bundle) arg;
                NavigationHost controller = ContextPermissions.createNavController(this.context);
                if (bundle != null) {
                    // Gives the bundle the controller context's class loader, so the parcelable
                    // entries read below can be unmarshalled.
                    bundle.setClassLoader(controller.context.getClassLoader());
                }

                NavStateStore navState = controller.state;
                LinkedHashMap backStackStateMap = navState.backStackStates;
                Boolean deepLinkHandled = null;
                if (bundle != null) {
                    Bundle navigatorState;
                    if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                        navigatorState = bundle.getBundle("android-support-nav:controller:navigatorState");
                        // A present key holding null counts as a missing argument: missingArgument
                        // reports it, and throw null raises NullPointerException if that report
                        // returns.
                        if (navigatorState == null) {
                            EmptyIterables.missingArgument("android-support-nav:controller:navigatorState");
                            throw null;
                        }
                    } else {
                        navigatorState = null;
                    }

                    navState.navigatorState = navigatorState;
                    navState.backStack = bundle.containsKey("android-support-nav:controller:backStack")
                            ? (Bundle[]) ComposedModifier.getParcelableList("android-support-nav:controller:backStack", bundle)
                            .toArray(new Bundle[0]) : null;
                    // Saved back-stack states are rebuilt from scratch, so entries from an earlier
                    // restore are dropped.
                    backStackStateMap.clear();
                    // Destination ids and back-stack ids are read only when both keys are present,
                    // and the two lists are paired by position.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds") && bundle.containsKey("android-support-nav:controller:backStackIds")) {
                        int[] destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds");
                        if (destIds == null) {
                            EmptyIterables.missingArgument("android-support-nav:controller:backStackDestIds");
                            throw null;
                        }

                        List backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds");
                        if (backStackIds == null) {
                            EmptyIterables.missingArgument("android-support-nav:controller:backStackIds");
                            throw null;
                        }

                        int index = 0;
                        // Worked example: destIds [5, 7] with ids ["a", "b"] stores 5 -> "a" and 7
                        // -> "b". If the id list is shorter than destIds, get(index) throws
                        // IndexOutOfBoundsException.
                        for (int destId : destIds) {
                            int next = index + 1;
                            Integer destIdKey = destId;
                            // An empty id marks a destination without a saved back stack
                            navState.backStackMap.put(destIdKey,
                                    !Comparisons.areEqual(backStackIds.get(index), "") ? (String) backStackIds.get(index) : null);
                            index = next;
                        }
                    }

                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        ArrayList<String> backStackStates = bundle.getStringArrayList("android-support-nav:controller:backStackStates");
                        if (backStackStates == null) {
                            EmptyIterables.missingArgument("android-support-nav:controller:backStackStates");
                            throw null;
                        }

                        // Each listed state name is looked up under its own suffixed key, and
                        // names without that key are skipped. A found list becomes a StateDeque of
                        // SavedEntryState entries in stored order.
                        for (String sta : backStackStates) {
                            if (bundle.containsKey("android-support-nav:controller:backStackStates:" + sta)) {
                                ArrayList backStack = ComposedModifier.getParcelableList("android-support-nav:controller:backStackStates:" + sta, bundle);
                                StateDeque deque = new StateDeque(backStack.size());
                                for (Object entry : backStack) {
                                    deque.addLast(new SavedEntryState((Bundle) entry));
                                }

                                backStackStateMap.put(sta, deque);
                            }
                        }
                    }
                }

                if (bundle != null) {
                    boolean handledFlag = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                    // Reading the flag once with default false and once with default true tells a
                    // stored value from an absent key. A stored true or a stored false sets
                    // deepLinkHandled. An absent key reads false and then true, leaving
                    // deepLinkHandled null, which falls back to false.
                    if (handledFlag || !bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        deepLinkHandled = handledFlag;
                    }
                    // Assigned only when a bundle is given; with a null bundle the controller's
                    // flag is left untouched.
                    controller.deepLinkHandled = deepLinkHandled != null ? deepLinkHandled.booleanValue() : false;
                }

                return controller;
            case 11:
                Boolean handled = (Boolean) arg;
                return NewHomeKt.onHandledChanged(this.context, handled);
            default:
                Boolean focusMode = (Boolean) arg;
                return NewHomeKt.onFocusModeChanged(this.context, focusMode);
        }
    }

}
