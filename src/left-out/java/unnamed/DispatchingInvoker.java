/*
 * Zero-argument callback that stores up to three objects and a type code, then on invoke runs one
 * of twenty-one actions chosen by type. Most cases cast first, second and third and hand them to a
 * screen or view-model helper; case 7 assembles a prefetch list, case 15 builds a settled
 * SwipeState, case 19 rescales and offsets a rectangle, and every unlisted type writes worker
 * progress to the database. The fields are set once in a constructor, so the chosen constructor
 * and the arguments' types fix which branch runs and whether its casts succeed.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;

import com.welrovan.hype.data.local.model.SpaceScheduleSlot;
import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.data.room.model.ShortcutEntity;
import com.welrovan.hype.pin.PinItemRequestActivity;
import com.welrovan.hype.presentation.billing.BillingViewModel;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.components.wheels.OldWheelKt;
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControllerManager;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControllerManager$addOrUpdateSession$callback$1;
import com.welrovan.hype.presentation.phiWidgets.quickNotes.QuickNotesKt;
import com.welrovan.hype.presentation.phiWidgets.screentime.ScreenTimeKt;
import com.welrovan.hype.presentation.phiWidgets.screentime.ScreenTimeViewModel;
import com.welrovan.hype.presentation.phiWidgets.screentime.TimeRange;
import com.welrovan.hype.presentation.premium.PremiumScreenKt;
import com.welrovan.hype.presentation.settings.dialogs.SearchEngineSelectionDialogKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleViewModel;
import com.welrovan.hype.presentation.settings.miscellaneous.MiscScreenKt;
import com.welrovan.hype.presentation.settings.theming.ThemePresetEditScreenKt;
import com.welrovan.hype.presentation.settings.theming.ThemePresetsViewModel;
import com.welrovan.hype.presentation.settings.theming.ThemingSettingsScreenKt;
import com.welrovan.hype.ui.theme.ThemePreset;

import java.util.List;
import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;

public final class DispatchingInvoker implements Function0 {

    /**
     * Selects the branch in invoke; values 0 to 19 have their own case and any other value runs
     * the worker-progress branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes type 15, whose case builds a SwipePhase.Settled SwipeState from these three arguments
     * in the same order.
     */
    public DispatchingInvoker(DensityScale positionCalculator, Function1 callArguments, Function1 parameterTypes) {
        this.type = 15;
        this.first = positionCalculator;
        this.second = callArguments;
        this.third = parameterTypes;
    }

    /**
     * Fixes type 6; the last two arguments are stored crosswise, with the MutableState in third
     * and the IntStateHolder in second, which is the slot order case 6 reads them from.
     */
    public DispatchingInvoker(
            Function1 dots, 
            MutableState selectedDotIndex, 
            IntStateHolder previousDotCount) {
        this.type = 6;
        this.first = dots;
        this.third = selectedDotIndex;
        this.second = previousDotCount;
    }

    /**
     * General form for every other type; the caller must pass i together with objects of the types
     * that case casts to, since nothing is checked until invoke.
     */
    public DispatchingInvoker(
            Object a1,
            Object a2,
            Object a3, 
            int i) {
        this.type = i;
        this.first = a1;
        this.second = a2;
        this.third = a3;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            // Delegating cases return the helper's result as is; apart from case 6 the arguments
            // go in first, second, third order.
            case 0:
                return MiscScreenKt.onMiscSettingChanged(
                        (HomeSettingsViewModel) first,
                        (AnimatedInt) second,
                        (MutableState) third);

            case 1:
                return ModernHomeKt.launchHomeAction(
                        (CoroutineScope) first,
                        (ModernHomeAnimation) second,
                        (ModernHomeTarget) third);

            case 2:
                return MusicControllerManager.registerSessionCallback(
                        (MediaController) first,
                        (MusicControllerManager$addOrUpdateSession$callback$1) second,
                        (MediaSession.Token) third);

            case 3: {
                HomeElementViewModel homes = (HomeElementViewModel) first;
                ShortcutEntity shortcut = (ShortcutEntity) second;
                MutableState showDialog = (MutableState) third;
                return NewHomeKt.onShortcutAction(homes, shortcut, showDialog);
            }

            case 4: {
                NotificationBadgeViewModel notificationBadgeViewModel = (NotificationBadgeViewModel) first;
                Context navigateHomeElement = (Context) second;
                MutableState badgeState = (MutableState) third;
                return NewHomeKt.onNotificationBadgeAction(notificationBadgeViewModel, navigateHomeElement, badgeState);
            }

            case 5: {
                HomeElementEntity homeElementEntity = (HomeElementEntity) first;
                AnimatedInt animatedInt = (AnimatedInt) second;
                MutableState state = (MutableState) third;
                return NewHomeKt.onHomeElementAction(homeElementEntity, animatedInt, state);
            }

            case 6:
                // Reads first, then third, then second, matching how the type-6 constructor stored
                // them.
                return OldWheelKt.onWheelAction((Function1) first, (MutableState) third, (IntStateHolder) second);

            case 7: {
                SortedEntry sortedEntry = (SortedEntry) first;
                MeasureScope2 measureScope2 = (MeasureScope2) second;
                ItemProvider itemProvider = (ItemProvider) third;

                // A null entry leaves the position as it is; otherwise the position becomes the
                // entry's position relative to start, e.g. positionOf 120 with start 100 gives 20.
                if (sortedEntry != null) {
                    measureScope2.setPosition(measureScope2.positionOf(sortedEntry) - measureScope2.start);
                }

                List mutableVisibleLines = PaddingModifier.collect(measureScope2, null, measureScope2.start, null);
                
                // An empty visible list yields a null next index, which still goes to itemsAt but
                // skips the head rewrite below.
                PrefetchItem lastItem = (PrefetchItem) ListAccessor.lastOrNull(mutableVisibleLines);
                Integer nextPrefetchItemIndex = lastItem != null ? lastItem.nextIndex : null;

                List nextPrefetchItemScrollOffsets = itemProvider.itemsAt(nextPrefetchItemIndex);
                // Only the head of the follow-on list is rebuilt, as a new PrefetchItem with the
                // head's index, null, and the next index; the rest is kept. E.g. visible [A, B],
                // B.nextIndex 5 and itemsAt(5) = [P, Q] give [A, B, P', Q], where P' carries
                // P.index and 5.
                if (nextPrefetchItemIndex != null && !nextPrefetchItemScrollOffsets.isEmpty()) {
                    PrefetchItem prefetchItem = (PrefetchItem) ListAccessor.first(nextPrefetchItemScrollOffsets);
                    List prefetchChain = ListAccessor.drop(1, nextPrefetchItemScrollOffsets);
                    nextPrefetchItemScrollOffsets = ListAccessor.plus(Composables.listOf(new PrefetchItem(prefetchItem.index, null, nextPrefetchItemIndex)), prefetchChain);
                }

                // The result holds the visible items followed by the follow-on items, plus the
                // provider's readiness flag at this moment.
                return new PrefetchResult(ListAccessor.plus(mutableVisibleLines, nextPrefetchItemScrollOffsets), itemProvider.isReady());
            }

            case 8:
                return PinItemRequestActivity.onPinRequestAccepted(
                        (PinItemRequestActivity) first, 
                        (LauncherApps.PinItemRequest) second, 
                        (ShortcutInfo) third);

            case 9: {
                BillingViewModel billing = (BillingViewModel) first;
                Context context = (Context) second;
                Activity activity = (Activity) third;
                return PremiumScreenKt.BuyProAction(billing, context, activity);
            }

            case 10: {
                BillingViewModel billing = (BillingViewModel) first;
                SheetStateHolder bottomSheetState = (SheetStateHolder) second;
                MutableState remainingMs = (MutableState) third;
                return PremiumScreenKt.DismissSuccessDialog(billing, bottomSheetState, remainingMs);
            }

            case 11: {
                ClipboardManager clipboard = (ClipboardManager) first;
                Context context = (Context) second;
                MutableState showCopyPopup = (MutableState) third;
                return QuickNotesKt.copyNote(clipboard, context, showCopyPopup);
            }

            case 12:
                return ScreenTimeKt.selectTimeRange((ScreenTimeViewModel) first, (TimeRange) second, (Context) third);

            case 13: {
                Function1 onEngineSelected = (Function1) first;
                String selectedEngine = (String) second;
                Function0 dismiss = (Function0) third;
                return SearchEngineSelectionDialogKt.onSearchEngineClicked(onEngineSelected, selectedEngine, dismiss);
            }

            case 14:
                return SpaceScheduleScreenKt.deleteSlotAndClear(
                        (SpaceScheduleViewModel) first, 
                        (SpaceScheduleSlot) second, 
                        (MutableState) third);

            case 15: {
                DensityScale positionCalculator = (DensityScale) first;
                Function1 callArguments = (Function1) second;
                Function1 parameterTypes = (Function1) third;
                // Only this case creates a new object itself rather than delegating; the phase
                // always starts as SwipePhase.Settled.
                return new SwipeState(SwipePhase.Settled, positionCalculator, callArguments, parameterTypes);
            }

            case 16: {
                ThemePreset currentPreset = (ThemePreset) first;
                PaletteStyle newStyle = (PaletteStyle) second;
                ThemePresetsViewModel themePresetsViewModel = (ThemePresetsViewModel) third;
                return ThemePresetEditScreenKt.paletteStyleSelected(currentPreset, newStyle, themePresetsViewModel);
            }

            case 17:
                return ThemingSettingsScreenKt.createNewTheme(
                        (ThemePresetsViewModel) first, 
                        (ThemeTypography) second, 
                        (SheetStateHolder) third);

            case 18:
                return ThemingSettingsScreenKt.deleteThemeAndClear(
                        (ThemePresetsViewModel) first, 
                        (ThemePreset) second, 
                        (MutableState) third);

            case 19: {
                PositionSource onDeviceMove = (PositionSource) first;
                DensityScale density = (DensityScale) second;
                MutableState state = (MutableState) third;

                // offsetOf packs two floats in one long; each half is unpacked and passed through
                // density.scale on its own before repacking.
                long deviceMove = ButtonScope.offsetOf(onDeviceMove);
                float x = density.scale(PackedFloats.unpackFirst(deviceMove));
                float y = density.scale(PackedFloats.unpackSecond(deviceMove));
                // xBits widens with sign extension, but the shift by 32 drops the extended bits; y
                // is masked with 0xffffffffL because a negative float such as -1.0f has negative
                // raw int bits and would otherwise sign-extend over x's half.
                long xBits = Float.floatToRawIntBits(x);
                // x goes into the high 32 bits, y into the low 32 bits
                long position = Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
                
                // Returns what offsetBy gives for the rectangle currently held in state, applied
                // with the packed scaled offset.
                return ((Rect2) state.getValue()).offsetBy(position);
            }

            default: {
                // The WorkerProgressStore supplies the database; its TAG labels every log line of
                // this branch.
                WorkerProgressStore workerProgressStore = (WorkerProgressStore) first;
                UUID id = (UUID) second;
                WorkData download = (WorkData) third;
                // Work specs are looked up by the string form of the UUID, and the same string
                // keys the inserted progress row.
                String stringId = id.toString();
                WorkLogger logger = WorkLogger.get();
                String string = WorkerProgressStore.TAG;
                logger.debug(string, "Updating progress for " + id + " (" + download + ")");
                WorkDatabase workDatabase = workerProgressStore.workDatabase;
                // Lookup and insert run in one transaction; it commits only if
                // setTransactionSuccessful is reached, and endTransaction runs exactly once on
                // either path, at the end on success or in the finally after a failure.
                workDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(stringId);
                    
                    // No spec for this id is treated as a caller error; the exception is caught
                    // below, logged, rethrown, and the transaction ends without commit.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    
                    // Progress is stored only while the spec is RUNNING; any other state logs a
                    // warning and writes nothing, yet still marks the transaction successful.
                    if (workSpec.state == WorkState.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(stringId, download);
                        workDatabase.workProgressDao().insert(workProgress);
                    } else {
                        WorkLogger.get().warning(string, "Ignoring setProgressAsync(...). WorkSpec (" + stringId + ") is not in a RUNNING state.");
                    }
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    try {
                        WorkLogger.get().error(string, "Error updating Worker progress", th);
                        throw th;
                    } finally {
                        workDatabase.endTransaction();
                    }
                }
                workDatabase.endTransaction();
                // Returns null after a stored or ignored update; failures leave by exception
                // instead.
                return null;
            }
        }
    }
}
