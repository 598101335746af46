/*
 * Stores up to four captured values with an integer mode. Each call to invoke casts those values
 * and its single argument to the types the chosen mode expects. Most modes pass them straight to a
 * screen-level function and return its result. The rest run logic inline: clamping a tracked
 * state, binding a stage subscriber, recording recent folder entries in preferences, stepping
 * frame-driven animations, summing measured sizes, registering an observer task, consuming swipe
 * deltas and launching an activity. The three typed constructors fix the mode at 15, 27 or 11, and
 * the generic one takes any mode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.components.home.ChargingKt;
import com.welrovan.hype.data.local.model.FeatureItem;
import com.welrovan.hype.data.local.model.GestureType;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.AppGroupEntity;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.data.room.model.PhiShortcutEntity;
import com.welrovan.hype.data.room.repository.FolderRepository;
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider;
import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.PagerScreenKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderExpandData;
import com.welrovan.hype.presentation.home.elements.phishortcut.SimpleApp;
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetManageSheetKt;
import com.welrovan.hype.presentation.home.pages.PagesSettingsSheetKt;
import com.welrovan.hype.presentation.home.pages.PagesViewModel;
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel;
import com.welrovan.hype.presentation.notification.NotificationScreenKt;
import com.welrovan.hype.presentation.notification.NotificationsViewModel;
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel;
import com.welrovan.hype.presentation.phiWidgets.music.MusicAppSelectorSheetKt;
import com.welrovan.hype.presentation.phiWidgets.music.MusicSectionViewModel;
import com.welrovan.hype.presentation.phiWidgets.quickNotes.QuickNotesKt;
import com.welrovan.hype.presentation.settings.FeatureItemBuilder;
import com.welrovan.hype.presentation.settings.SettingsScreenKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;
import com.welrovan.hype.presentation.settings.focus.FocusUtilsKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreenKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsViewModel;
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel;
import com.welrovan.hype.presentation.settings.theming.ThemePresetEditScreenKt;
import com.welrovan.hype.presentation.settings.theming.ThemePresetsViewModel;
import com.welrovan.hype.presentation.settings.theming.ThemingSettingsScreenKt;
import com.welrovan.hype.ui.theme.ThemePreset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

// Shared one-argument lambda; the body to run is selected by mode.
public final class DispatchLambda implements OneArgFunction {
    /**
     * Selects the branch in invoke: values 0 to 28 each have their own case, and any other value
     * goes to the default branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    /**
     * Which type each slot holds depends on the mode; the field order first, second, fourth, third
     * matches the argument order of the generic constructor.
     */
    public final Object fourth;
    public final Object third;

    /**
     * Mode 15: captures the flag, launcher, request and bundle used to launch an activity when
     * invoked.
     */
    public DispatchLambda(FlagHolder flagHolder, ActivityLauncher launcher, LaunchRequest request, Bundle bundle) {
        this.mode = 15;
        this.third = flagHolder;
        this.first = launcher;
        this.second = request;
        this.fourth = bundle;
    }

    /**
     * Mode 27: the lambda goes into third and the callback into fourth, which is the order case 27
     * reads them back in.
     */
    public DispatchLambda(SnapshotStateList list, EditSheetState sheetState, LambdaFunction lambda, OneArgFunction callback) {
        this.mode = 27;
        this.first = list;
        this.second = sheetState;
        this.third = lambda;
        this.fourth = callback;
    }

    /**
     * The third parameter fills fourth and the fourth parameter fills third, so callers must pass
     * values in first, second, fourth, third order to match the casts in invoke.
     */
    public DispatchLambda(Object first, Object second, Object fourth, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    /**
     * Mode 11: captures the result list, the running counter, the measurables list and the size
     * scope used by the measuring branch.
     */
    public DispatchLambda(ArrayList list, IntHolder2 intHolder, List measurables, int ignored, SizeScope sizeScope) {
        this.mode = 11;
        this.first = list;
        this.second = intHolder;
        this.fourth = measurables;
        this.third = sizeScope;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // Every branch casts the captured slots and the argument without checking, so a mode
        // paired with the wrong constructor values throws ClassCastException at call time.
        switch (i) {
            case 0:
                ValueHolder valueHolder = (ValueHolder) this.first;
                TargetHolder targetHolder = (TargetHolder) this.second;
                OneArgFunction oneArgFunction = (OneArgFunction) this.fourth;
                FlagHolder flagHolder = (FlagHolder) this.third;
                ScopeContext scopeContext = (ScopeContext) obj;
                // Registers the holder's internal state with the scope context before reading,
                // then clamps the scope's current value. Example: if clamp returns 100 for a state
                // value of 120, the internal value state and the target state both become 100, the
                // callback runs, the scope is cancelled and the flag is raised. If clamp returns
                // the value unchanged, only the callback runs.
                Coroutines.trackState(scopeContext, valueHolder.internalState);
                State state = (State) scopeContext.state;
                Object clamped = valueHolder.clamp(state.getValue());
                if (!Comparisons.areEqual(clamped, state.getValue())) {
                    ((State) valueHolder.internalState.valueState).setValue(clamped);
                    ((State) targetHolder.targetState).setValue(clamped);
                    if (oneArgFunction != null) {
                        oneArgFunction.invoke(valueHolder);
                    }
                    // Cancelling happens only after a correction, so the flag tells the caller
                    // that this scope was stopped because the value had to be clamped.
                    scopeContext.cancel();
                    flagHolder.value = true;
                } else if (oneArgFunction != null) {
                    oneArgFunction.invoke(valueHolder);
                }
                return UnitValue.INSTANCE;
            case 1:
                // This branch and the other forwarding branches pass the four slots, in the order
                // the target function declares, plus the argument, and return its result
                // unchanged.
                return AppGroupEditSheetKt.appGroupEditSheetContent((SnapshotStateList) this.first, (EditSheetState) this.second, (Map) this.fourth, (IconSettings) this.third, (BoxScope2) obj);
            case 2:
                return ChargingKt.chargingEffect((CoroutineScope) this.first, (MutableState) this.second, (Context) this.fourth, (ChargingState) this.third, (ActionModeEvent) obj);
            case 3:
                RetainedState retainedState = (RetainedState) this.first;
                Stage stage = (Stage) this.second;
                ButtonShape buttonShape = (ButtonShape) this.fourth;
                Executor executor = (Executor) this.third;
                ActionModeEvent actionModeEvent = (ActionModeEvent) obj;
                // Only a pending retained state gets a new subscriber. Otherwise nothing is bound,
                // but the same kind of result wrapper is still returned.
                if (retainedState.isPending()) {
                    Scheduler scheduler = retainedState.scheduler;
                    StageListener listener = retainedState.listener;
                    StageListener fallbackListener = retainedState.fallbackListener;
                    // The result holder is given to the dispatch function while still empty and
                    // receives the subscriber only after binding, so the function can reach the
                    // subscriber through the holder later.
                    ResultHolder resultHolder = new ResultHolder();
                    DispatchFunction dispatchFunction = new DispatchFunction(scheduler, listener, resultHolder, 20);
                    Binder binder = stage.binder;
                    binder.bind(buttonShape, executor, dispatchFunction, fallbackListener);
                    Subscriber subscriber = new Subscriber(stage, binder);
                    // The new subscriber is stored in three places: the stage's current slot, the
                    // result holder and the retained state.
                    stage.current.set(subscriber);
                    resultHolder.value = subscriber;
                    retainedState.subscriber = subscriber;
                }
                return new ResultWrapper(1);
            case 4:
                return Drawer2ScreenKt.userProfileEffect((UserHandle) this.first, (UserManager) this.second, (Context) this.fourth, (MutableState) this.third, (ActionModeEvent) obj);
            case 5:
                return FocusSettingsKt.onFocusToggle((FocusSettingsViewModel) this.first, (Context) this.second, (String) this.fourth, (MutableState) this.third, (Boolean) obj);
            case 6:
                return FocusUtilsKt.onFocusError((LambdaFunction) this.first, (ZeroArgFunction) this.second, (MutableState) this.fourth, (MutableState) this.third, (Throwable) obj);
            case 7:
                return FolderEditSheetKt.onFolderAppsSelected((CoroutineScope) this.first, (FolderRepository) this.second, (FolderEntity) this.fourth, (MutableState) this.third, (List) obj);
            case 8:
                return GestureSettingsKt.onShortcutProviderSelected((GestureType) this.first, (ManagedLauncher) this.second, (MutableState) this.fourth, (MutableState) this.third, (LegacyShortcutProvider) obj);
            case 9:
                FolderSet folderSet = (FolderSet) this.first;
                String entryId = (String) this.second;
                String folderName = (String) this.fourth;
                FolderKey folderKey = (FolderKey) this.third;
                MutablePrefs prefs = (MutablePrefs) obj;
                Long _f = 0L;
                // Compares the argument with the last recorded entry id. A repeat only moves the
                // entry between folders, while a different entry is added and counted.
                String _folderId = (String) PrefsUtils.readOr(prefs, FolderSet.LAST_KEY, "");
                if (_folderId.equals(entryId)) {
                    FolderKey key = folderSet.findKey(prefs, entryId);
                    // A repeat is moved only when it is already stored under a key whose name
                    // differs from folderName; a missing key or the same name leaves preferences
                    // unchanged.
                    if (key != null && !key.name.equals(folderName)) {
                        // The remove-then-add runs under the folder set's lock, so it does not
                        // interleave with other code that holds the same lock.
                        synchronized (folderSet) {
                            folderSet.remove(prefs, entryId);
                            HashSet updated = new HashSet((Collection) PrefsUtils.readOr(prefs, folderKey, new HashSet()));
                            updated.add(entryId);
                            prefs.putSet(folderKey, updated);
                        }
                    }
                } else {
                    // Number of recorded entries, zero when the count key is absent.
                    long _count = ((Long) PrefsUtils.readOr(prefs, FolderSet.COUNT_KEY, _f)).longValue();
                    // At the limit of 30, the smallest value across all stored sets is dropped first.
                    if (_count + 1 == 30) {
                        synchronized (folderSet) {
                            // The count is re-read inside the lock. Example: a stored count of 29
                            // reaches the limit. The smallest member is removed, the count is
                            // written as 28, and the add below stores 29, so the count stays at 29
                            // once the limit is reached.
                            long _latest = ((Long) PrefsUtils.readOr(prefs, FolderSet.COUNT_KEY, _f)).longValue();
                            String oldestKeyName = "";
                            String oldest = null;
                            Set oldestSet = new HashSet();
                            // Scans every preference entry whose value is a set, comparing members
                            // with String.compareTo, and remembers the smallest member, its set
                            // and its key's name. The key of every set-valued entry is cast to
                            // FolderKey.
                            for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set values = (Set) entry.getValue();
                                    for (String candidate : (Set<String>) values) {
                                        if (oldest == null || oldest.compareTo(candidate) > 0) {
                                            oldestKeyName = ((FolderKey) entry.getKey()).name;
                                            oldestSet = values;
                                            oldest = candidate;
                                        }
                                    }
                                }
                            }
                            // The removal is made on a copy, leaving the set read from preferences
                            // untouched. The copy is written back under a key rebuilt from the
                            // remembered name.
                            HashSet trimmed = new HashSet(oldestSet);
                            trimmed.remove(oldest);
                            // getClass throws NullPointerException if the remembered name is null,
                            // before it is used to build the key.
                            oldestKeyName.getClass();
                            prefs.putSet(new FolderKey(oldestKeyName), trimmed);
                            _count = _latest - 1;
                            prefs.put(FolderSet.COUNT_KEY, Long.valueOf(_count));
                        }
                    }
                    // The entry is added to a copy of folderKey's set (an empty set if absent).
                    // The count then goes up by one and the entry is recorded as the last one, so
                    // the next call with the same id takes the repeat path.
                    HashSet updated = new HashSet((Collection) PrefsUtils.readOr(prefs, folderKey, new HashSet()));
                    updated.add(entryId);
                    prefs.putSet(folderKey, updated);
                    prefs.put(FolderSet.COUNT_KEY, Long.valueOf(_count + 1));
                    prefs.put(FolderSet.LAST_KEY, entryId);
                }
                // This branch returns null rather than the unit value.
                return null;
            case 10:
                MutableState mutableState = (MutableState) this.first;
                AnimationTarget animationTarget = (AnimationTarget) this.second;
                AnimationHolder animationHolder = (AnimationHolder) this.fourth;
                CoroutineScope coroutineScope = (CoroutineScope) this.third;
                // The argument is the frame time. The current time comes from the state's animated
                // value when one is set, and otherwise from the frame time.
                long longValue = ((Long) obj).longValue();
                AnimatedInt animatedInt = (AnimatedInt) mutableState.getValue();
                long currentTime = animatedInt != null ? ((Number) animatedInt.getValue()).longValue() : longValue;
                long _startTime = animationTarget.startTime;
                AnimationBatch _animations = animationTarget.animations;
                // Timing restarts when no start is recorded (Long.MIN_VALUE) or when the context's
                // duration scale differs from the stored one. The start becomes this frame time,
                // and every animation is marked finished so it re-bases its own clock below.
                if (_startTime == Long.MIN_VALUE || animationHolder.value != Coroutines.durationScale(coroutineScope.getCoroutineContext())) {
                    animationTarget.startTime = longValue;
                    Object[] _states = _animations.items;
                    int _size = _animations.size;
                    for (int k = 0; k < _size; k++) {
                        ((AnimatedFloatState) _states[k]).isFinished = true;
                    }
                    animationHolder.value = Coroutines.durationScale(coroutineScope.getCoroutineContext());
                }
                float f = animationHolder.value;
                if (f == 0.0f) {
                    // A zero duration scale jumps every animation straight to its target.
                    Object[] _states = _animations.items;
                    int _size = _animations.size;
                    for (int k = 0; k < _size; k++) {
                        AnimatedFloatState item = (AnimatedFloatState) _states[k];
                        Object target = item.animatable.targetValue;
                        ((State) item.valueState).setValue(target);
                        item.isFinished = true;
                    }
                } else {
                    // Elapsed time is divided by the scale. Example: current 1300, start 1000 and
                    // scale 2.0 give a scaled time of 150.
                    long scaledTime = (long) ((currentTime - animationTarget.startTime) / f);
                    Object[] _states = _animations.items;
                    int _size = _animations.size;
                    boolean allFinished = true;
                    for (int k = 0; k < _size; k++) {
                        AnimatedFloatState item = (AnimatedFloatState) _states[k];
                        // Items whose isAnimating flag is set are skipped. For the others,
                        // activeState is cleared, an item marked finished restarts its clock at
                        // the scaled time, and its value is set for the play time since then.
                        // Example: lastFrameTime 100 and scaled time 150 give a play time of 50.
                        if (!item.isAnimating) {
                            ((State) item.animationSpec.activeState).setValue(Boolean.FALSE);
                            if (item.isFinished) {
                                item.isFinished = false;
                                item.lastFrameTime = scaledTime;
                            }
                            long playTime = scaledTime - item.lastFrameTime;
                            Object next = item.animatable.valueAt(playTime);
                            ((State) item.valueState).setValue(next);
                            // The flag takes the animatable's finished-at result, so an item stops
                            // being updated once it reports finished at its play time.
                            item.isAnimating = item.animatable.isFinishedAt(playTime);
                        }
                        // allFinished stays true only when every item's flag is set, and in that
                        // case runningState becomes false.
                        if (!item.isAnimating) {
                            allFinished = false;
                        }
                    }
                    ((State) animationTarget.runningState).setValue(!allFinished);
                }
                return UnitValue.INSTANCE;
            case 11:
                List _result = (List) this.first;
                IntHolder2 totalSize = (IntHolder2) this.second;
                List measurables = (List) this.fourth;
                SizeScope constraints = (SizeScope) this.third;
                Measured measurable = (Measured) obj;
                MeasureRange range = measurable.range;
                // A measurable without a range adds no sizes, giving a total of 0.
                int limit = range != null ? range.count() : 0;
                int totalIntSize = 0;
                // Sums the packed sizes along the main axis: low bits when vertical, high bits otherwise.
                for (int k = 0; k < limit; k++) {
                    // Example: a packed value of (5 << 32) | 3 adds 3 when the orientation is
                    // Vertical and 5 otherwise; the int cast keeps 32 bits.
                    Orientation orientation = constraints.orientation;
                    Orientation mode = Orientation.Vertical;
                    if (orientation == mode) {
                        MeasureRange itemRange = measurable.range;
                        totalIntSize += (int) ((itemRange != null ? itemRange.packedAt(k) : 0L) & 4294967295L);
                    } else {
                        MeasureRange itemRange = measurable.range;
                        totalIntSize += (int) ((itemRange != null ? itemRange.packedAt(k) : 0L) >> 32);
                    }
                }
                // When the result list is null, the total is computed but not recorded.
                if (_result != null) {
                    _result.add(Integer.valueOf(totalIntSize));
                }
                // The counter goes up by one per call until it equals the number of measurables,
                // then stays there.
                if (totalSize.value != measurables.size()) {
                    totalSize.value++;
                }
                return UnitValue.INSTANCE;
            case 12:
                ObserverHolder observerHolder = (ObserverHolder) this.first;
                ObserverSource observerSource = (ObserverSource) this.second;
                LifecycleBinding lifecycle = (LifecycleBinding) this.fourth;
                ActivityResultSource activityResultSource = (ActivityResultSource) this.third;
                ActionModeEvent event = (ActionModeEvent) obj;
                // Replaces any earlier task in the holder with a new one built from the captured
                // source, lifecycle and activity result source. The returned result wraps the same
                // holder.
                observerHolder.task = new ObserverTask(observerSource, lifecycle, activityResultSource);
                return new ActionModeResult(9, observerHolder);
            case 13:
                AnimationHolder offsetHolder = (AnimationHolder) this.first;
                SwipeState swipeState = (SwipeState) this.second;
                AnimationScope animationScope = (AnimationScope) this.fourth;
                ComposeLambda3 lambda = (ComposeLambda3) this.third;
                ScopeContext dispatchContext = (ScopeContext) obj;
                UnitValue result = UnitValue.INSTANCE;
                // Delta is the scope state's value minus the last applied offset. Example: state
                // 10 and offset 4 give delta 6. If the swipe state consumes all 6, the offset
                // becomes 10. If the leftover after consuming is not near zero, the scope is
                // cancelled and the offset stays 4.
                float current = ((Number) ((State) dispatchContext.state).getValue()).floatValue();
                float delta = current - offsetHolder.value;
                if (!DeltaUtils.isNearZero(delta)) {
                    float remaining = delta - swipeState.consume(animationScope, delta);
                    if (!DeltaUtils.isNearZero(remaining)) {
                        dispatchContext.cancel();
                        return result;
                    }
                    offsetHolder.value += delta;
                }
                // After any update, the predicate is evaluated on the offset, and a true result
                // also cancels the scope.
                if (((Boolean) lambda.invoke(offsetHolder.value)).booleanValue()) {
                    dispatchContext.cancel();
                }
                return result;
            case 14:
                return MusicAppSelectorSheetKt.musicAppSelectorContent((List) this.first, (Set) this.second, (IconSettings) this.fourth, (MusicSectionViewModel) this.third, (BoxScope2) obj);
            case 15:
                FlagHolder launchedFlag = (FlagHolder) this.third;
                ActivityLauncher activityLauncher = (ActivityLauncher) this.first;
                LaunchRequest launchRequest = (LaunchRequest) this.second;
                Bundle bundle = (Bundle) this.fourth;
                SheetScope sheetScope = (SheetScope) obj;
                // getClass makes a null scope fail with NullPointerException before the flag is
                // set.
                sheetScope.getClass();
                // The flag is raised before launching, so it stays set even if launch throws.
                launchedFlag.value = true;
                activityLauncher.launch(launchRequest, bundle, sheetScope, EmptyList.INSTANCE);
                return UnitValue.INSTANCE;
            case 16:
                return NewHomeKt.onFolderExpand((MutableState) this.first, (MutableState) this.second, (MutableState) this.fourth, (MutableState) this.third, (FolderExpandData) obj);
            case 17:
                return NewHomeKt.onAppClick((NotificationBadgeViewModel) this.first, (Context) this.second, (MutableState) this.fourth, (MutableIntState) this.third, (AppEntity) obj);
            case 18:
                List list = (List) this.first;
                HomeElementViewModel homeElementViewModel = (HomeElementViewModel) this.second;
                AppGroupEntity appGroupEntity = (AppGroupEntity) this.fourth;
                // Unlike the other forwarding branches, this one passes the view model ahead of
                // the list.
                return NewHomeKt.onAppGroupAppsSelected(homeElementViewModel, list, (MutableState) this.third, appGroupEntity, (List) obj);
            case 19:
                return NewHomeKt.onPhiShortcutAppSelected((String) this.first, (PhiShortcutEntity) this.second, (HomeElementViewModel) this.fourth, (MutableState) this.third, (SimpleApp) obj);
            case 20:
                return NotificationScreenKt.notificationListContent((AnimatedInt) this.first, (NotificationsViewModel) this.second, (Context) this.fourth, (AnimatedInt) this.third, (BoxScope2) obj);
            case 21:
                return PagerScreenKt.onPageChanged((CoroutineScope) this.first, (AnimatedInt) this.second, (SystemSettingsViewModel) this.fourth, (MutableState) this.third, (String) obj);
            case 22:
                return PagesSettingsSheetKt.pagesSettingsContent((SnapshotStateList) this.first, (EditSheetState) this.second, (PagesViewModel) this.fourth, (MutableState) this.third, (BoxScope2) obj);
            case 23:
                return QuickNotesKt.onNoteChange((List) this.first, (PhiViewModel) this.second, (MutableState) this.fourth, (MutableState) this.third, (String) obj);
            case 24:
                return RadialWheelSettingsScreenKt.radialWheelSettingsContent((AnimatedInt) this.first, (EditSheetState) this.second, (RadialWheelSettingsViewModel) this.fourth, (AnimatedInt) this.third, (BoxScope2) obj);
            case 25:
                return SettingsScreenKt.buildFeatureItem((Context) this.first, (String) this.second, (String) this.fourth, (String) this.third, (FeatureItemBuilder) obj);
            case 26:
                return SettingsScreenKt.onFeatureItemClick((BottomSheetState) this.first, (Context) this.second, (AnimatedInt) this.fourth, (MutableState) this.third, (FeatureItem) obj);
            case 27:
                return StackedWidgetManageSheetKt.stackedWidgetManageContent((SnapshotStateList) this.first, (EditSheetState) this.second, (LambdaFunction) this.third, (OneArgFunction) this.fourth, (BoxScope2) obj);
            case 28:
                return ThemePresetEditScreenKt.onPresetColorPicked((String) this.first, (ThemePreset) this.second, (MutableState) this.fourth, (ThemePresetsViewModel) this.third, (Integer) obj);
            default:
                // Any mode outside 0 to 28 ends up here.
                return ThemingSettingsScreenKt.onPresetSelected((ThemePresetsViewModel) this.first, (Typography) this.second, (MutableState) this.fourth, (BottomSheetState) this.third, (String) obj);
        }
    }
}
