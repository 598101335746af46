/*
 * Runs one of thirty function bodies on each invoke call, chosen by the kind fixed at
 * construction. Kinds 0 to 28 each have a case, and any other value falls to the default, which
 * treats arg as a RoomSQLiteQuery. Each body casts arg and the call argument p1 to the types it
 * expects, so a kind paired with the wrong arg throws ClassCastException. Kinds 5, 9 and 12 share
 * one drag algorithm that turns a scroll delta into item steps. Many of the side-effect bodies
 * return y26.a as their result.
 */
package unnamed;

import android.app.Dialog;

import androidx.room.RoomConnectionManager;
import androidx.room.RoomSQLiteQuery;

import com.welrovan.hype.MyApp;
import com.welrovan.hype.data.local.model.BadgeStyle;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.local.model.IconShape;
import com.welrovan.hype.data.local.model.ThemedIconPreset;
import com.welrovan.hype.data.local.repository.IconSettingsRepository;
import com.welrovan.hype.presentation.MainScreenKt;
import com.welrovan.hype.presentation.settings.permission.PermissionScreenKt;
import com.welrovan.hype.presentation.settings.permission.PermissionUiItem;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;

import org.koin.core.KoinApplication;

/**
 * Single-argument function whose body is selected by a {@code kind} tag;
 * {@code arg} holds the captured value the body works on.
 */
public final class LambdaDispatcher implements y92 {
    /**
     * Selects the switch branch in invoke; it is never checked against the type of arg.
     */
    public final int kind;
    /**
     * Captured value whose type depends on kind; invoke casts it afresh on each call.
     */
    public final Object arg;

    public LambdaDispatcher(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    // The third argument is accepted but not kept.
    public LambdaDispatcher(int kind, Object arg, Object arg2) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            // Kinds 0 to 2 each pass the captured option and the incoming IconSettings to an
            // IconSettingsRepository helper and return its result.
            case 0: {
                ThemedIconPreset preset = (ThemedIconPreset) arg;
                IconSettings settings = (IconSettings) p1;
                return IconSettingsRepository.settingsWithThemedPreset(preset, settings);
            }
            case 1: {
                IconShape shape = (IconShape) arg;
                IconSettings settings = (IconSettings) p1;
                return IconSettingsRepository.settingsWithShape(shape, settings);
            }
            case 2: {
                BadgeStyle style = (BadgeStyle) arg;
                IconSettings settings = (IconSettings) p1;
                return IconSettingsRepository.settingsWithBadgeStyle(style, settings);
            }
            case 3: {
                ScaleGestureController controller = (ScaleGestureController) arg;
                kb0 density = (kb0) p1;
                // Strip height in pixels is the controller's stored dimension times density.b(),
                // so 4 × 2.5 gives 10.
                float sizePx = ((DimensionValue) controller.sizeState.d()).value * density.b();
                ComposePath composePath = PathFactory.a();
                CoroutineScopeHolder scope = controller.scopeHolder;
                // With no scopeHolder, a fallback is built from the current theme colors and
                // BrushDefaults.h.
                if (scope == null) {
                    scope = BrushFactory.b(
                        ((ThemeValues) ChannelHelper.j(controller, LocalAppTheme.a)).colors,
                        BrushDefaults.h
                    );
                }

                e74 brush = scope.resolve(
                    density.drawScope.h(),
                    density.drawScope.getLayoutDirection(),
                    density
                );

                // The brush's runtime type picks which DrawOps call fills composePath; any other
                // type calls g.a() and the body returns null.
                if (brush instanceof SolidBrush) {
                    DrawOps.a(composePath, ((SolidBrush) brush).value);
                } else if (brush instanceof GradientBrush) {
                    DrawOps.c(composePath, ((GradientBrush) brush).value);
                } else if (brush instanceof SourceDelegate) {
                    DrawOps.b(composePath, ((SourceDelegate) brush).source);
                } else {
                    g.a();
                    return null;
                }

                ComposePath gradientPath = PathFactory.a();
                // drawScope.h() packs two floats as raw bits: the high 32 bits give the right edge
                // and the low 32 bits the bottom. For 300 by 200 with sizePx 10, the rect is (0,
                // 190, 300, 200), a strip along the bottom.
                DrawOps.a(gradientPath, new Rect2(
                    0.0f,
                    Float.intBitsToFloat((int) density.drawScope.h()) - sizePx,
                    Float.intBitsToFloat((int) (density.drawScope.h() >> 32)),
                    Float.intBitsToFloat((int) density.drawScope.h())
                ));
                ComposePath clippedPath = PathFactory.a();
                // The strip and the brush path are combined into clippedPath with operation code
                // 1.
                clippedPath.i(gradientPath, composePath, 1);
                // The combined path and controller are bundled into a kind-25 SwitchDispatch, and
                // density.a's result is returned.
                SwitchDispatch predicate = new SwitchDispatch(25, clippedPath, controller);
                return density.a(predicate);
            }
            case 4: {
                IntMapper mapper = (IntMapper) arg;
                return mapper.d((Integer) p1);
            }
            // Drag delta is negated on entry and the consumed amount negated again on return, so
            // the caller sees it in its own direction.
            case 5: {
                ListScrollState state = (ListScrollState) arg;
                float delta = -((Float) p1).floatValue();
                float consumed = 0.0f;
                // A negative delta needs d() and a positive one needs c(); a zero delta always
                // passes and consumes nothing.
                boolean canConsume = (!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.c());
                if (canConsume) {
                    // Leftover pending scroll above half a unit should have been cleared by the
                    // previous call, so only a debug message is logged.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        DebugLog.c("entered drag with non-zero pending scroll");
                    }

                    // Deltas build up until their magnitude passes 0.5, and only then is an item
                    // step tried.
                    state.pendingScroll += delta;
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        float pending = state.pendingScroll;
                        int targetIndex = ComposerSetters.B(pending);
                        // An item counts as found when there is no lastItem yet, or when lastItem
                        // can also step to targetIndex; in that case lastItem advances.
                        LazyItemInfo item = ((LazyItemInfo) ((MutableState2) state.itemsState).getValue())
                            .f(targetIndex, !state.reverse);
                        LazyItemInfo found = null;
                        if (item != null) {
                            LazyItemInfo last = state.lastItem;
                            if (last != null) {
                                LazyItemInfo next = last.f(targetIndex, true);
                                if (next != null) {
                                    state.lastItem = next;
                                    found = item;
                                }
                            } else {
                                found = item;
                            }
                        }

                        // pending minus the current pendingScroll is how much g and H used up, and
                        // that amount is what i receives.
                        if (found != null) {
                            state.g(item, state.reverse, true);
                            SqlExecutor.H(state.scrollRef);
                            state.i(pending - state.pendingScroll, item);
                        } else {
                            // With no item found, the alignment is reset when present and i gets
                            // the current h() item.
                            f23 alignment = state.alignment;
                            if (alignment != null) {
                                alignment.k();
                            }

                            state.i(pending - state.pendingScroll, state.h());
                        }
                    }

                    // All of delta counts as consumed unless more than 0.5 is still pending. Then
                    // that remainder is taken off and cleared, so delta -3 with 0.8 left gives
                    // consumed -3.8 and a return of 3.8.
                    consumed = delta;
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        consumed = delta - state.pendingScroll;
                        state.pendingScroll = 0.0f;
                    }
                }

                return Float.valueOf(-consumed);
            }
            case 6:
                // Kinds 6 and 7 wrap the captured handler in an ActionModeResult, tagged 8 and 10
                // respectively.
                return new ActionModeResult(8, (ActionModeHandler) arg);
            case 7:
                return new ActionModeResult(10, (FocusHandle) arg);
            case 8: {
                ItemProvider provider = (ItemProvider) arg;
                // The boxed index p1 is looked up together with the provider's own anchor.
                return provider.A(
                    (Integer) p1,
                    provider.anchor
                );
            }
            // Same drag algorithm as kind 5 on an a73, except that hasPending is set on each
            // accepted drag and Math.round picks the target index.
            case 9: {
                a73 navigator = (a73) arg;
                float delta = -((Float) p1).floatValue();
                float consumed = 0.0f;
                boolean canConsume = (!(delta < 0.0f) || navigator.d()) && (!(delta > 0.0f) || navigator.c());
                if (canConsume) {
                    if (!(Math.abs(navigator.pendingScroll) <= 0.5f)) {
                        DebugLog.c("entered drag with non-zero pending scroll");
                    }

                    // Set before accumulating, so it is true even when the delta stays under the
                    // threshold.
                    navigator.hasPending = true;
                    navigator.pendingScroll += delta;
                    if (Math.abs(navigator.pendingScroll) > 0.5f) {
                        float pending = navigator.pendingScroll;
                        int targetIndex = Math.round(pending);
                        NavigatorItem item = ((NavigatorItem) ((MutableState2) navigator.itemsState).getValue())
                            .f(targetIndex, !navigator.reverse);
                        NavigatorItem found = null;
                        if (item != null) {
                            NavigatorItem last = navigator.lastItem;
                            if (last != null) {
                                NavigatorItem next = last.f(targetIndex, true);
                                if (next != null) {
                                    navigator.lastItem = next;
                                    found = item;
                                }
                            } else {
                                found = item;
                            }
                        }

                        if (found != null) {
                            navigator.g(item, navigator.reverse, true);
                            SqlExecutor.H(navigator.scrollRef);
                            navigator.i(pending - navigator.pendingScroll, item);
                        } else {
                            f23 alignment = navigator.alignment;
                            if (alignment != null) {
                                alignment.k();
                            }

                            navigator.i(pending - navigator.pendingScroll, navigator.h());
                        }
                    }

                    consumed = delta;
                    if (!(Math.abs(navigator.pendingScroll) <= 0.5f)) {
                        consumed = delta - navigator.pendingScroll;
                        navigator.pendingScroll = 0.0f;
                    }
                }

                return Float.valueOf(-consumed);
            }
            case 10: {
                oz4 predicate = (oz4) arg;
                // A null predicate accepts every input by returning TRUE.
                return predicate != null ? predicate.b(p1) : Boolean.TRUE;
            }
            case 11: {
                // p1 is unboxed only for its type check, which throws on null or a non-Integer;
                // the captured payload comes back unchanged.
                Payload payload = (Payload) arg;
                ((Integer) p1).intValue();
                return payload;
            }
            // Same drag algorithm as kind 5 on a DragState, using f and h for the step and update
            // calls.
            case 12: {
                DragState drag = (DragState) arg;
                float delta = -((Float) p1).floatValue();
                st3 stateRef = drag.itemsState;
                float consumed = 0.0f;
                boolean canConsume = (!(delta < 0.0f) || drag.d()) && (!(delta > 0.0f) || drag.c());
                if (canConsume) {
                    if (!(Math.abs(drag.pendingScroll) <= 0.5f)) {
                        DebugLog.c("entered drag with non-zero pending scroll");
                    }

                    drag.pendingScroll += delta;
                    if (Math.abs(drag.pendingScroll) > 0.5f) {
                        float pending = drag.pendingScroll;
                        int targetIndex = ComposerSetters.B(pending);
                        DragItem item = ((DragItem) ((MutableState2) stateRef).getValue())
                            .f(targetIndex, !drag.reverse);
                        DragItem found = null;
                        if (item != null) {
                            DragItem last = drag.lastItem;
                            if (last != null) {
                                DragItem next = last.f(targetIndex, true);
                                if (next != null) {
                                    drag.lastItem = next;
                                    found = item;
                                }
                            } else {
                                found = item;
                            }
                        }

                        if (found != null) {
                            drag.f(item, drag.reverse, true);
                            SqlExecutor.H(drag.scrollRef);
                            drag.h(pending - drag.pendingScroll, item);
                        } else {
                            f23 alignment = drag.alignment;
                            if (alignment != null) {
                                alignment.k();
                            }

                            // With no item found, the update gets the current value held in
                            // itemsState instead of a separate getter.
                            drag.h(pending - drag.pendingScroll, (DragItem) ((MutableState2) stateRef).getValue());
                        }
                    }

                    consumed = delta;
                    if (!(Math.abs(drag.pendingScroll) <= 0.5f)) {
                        consumed = delta - drag.pendingScroll;
                        drag.pendingScroll = 0.0f;
                    }
                }

                return Float.valueOf(-consumed);
            }
            case 13: {
                rv3 hostBuilder = (rv3) arg;
                nv3 controller = (nv3) p1;
                // Builds the main navigation graph from the captured host builder and the incoming
                // controller.
                return MainScreenKt.mainNavGraph(hostBuilder, controller);
            }
            case 14: {
                DelegatingDrawScope delegating = (DelegatingDrawScope) arg;
                // Draws the wrapped content, then returns y26.a as the result.
                delegating.drawContent2();
                return y26.a;
            }
            case 15:
                return ((IndexMapper) arg).c((Integer) p1);
            case 16: {
                Dialog dialog = (ContentDialog) arg;
                // The dialog is shown before the result wrapping it is created.
                dialog.show();
                return new ActionModeResult(11, dialog);
            }
            case 17: {
                CoroutineScope scope = (CoroutineScope) arg;
                File file = (File) p1;
                // getClass throws NullPointerException on a null file before FileSource is built
                // on the scope's coroutine context.
                file.getClass();
                return new FileSource(scope.getCoroutineContext(), file);
            }
            case 18: {
                MyApp app = (MyApp) arg;
                return MyApp.configureKoin(app, (KoinApplication) p1);
            }
            case 19: {
                NavBackStackCursor cursor = (NavBackStackCursor) arg;
                tu3 entry = (tu3) p1;
                entry.getClass();
                androidx.navigation.internal.c savedState = entry.savedState;
                NavRoute currentRoute = entry.route;
                if (currentRoute == null) {
                    currentRoute = null;
                }

                // An entry with no route gives null, and so does a route that cursor.c cannot map.
                if (currentRoute != null) {
                    savedState.a();
                    NavRoute comparable = cursor.c(currentRoute);
                    if (comparable == null) {
                        return null;
                    }

                    // An unchanged route returns the same entry. Otherwise cursor.b() builds a new
                    // one for the mapped route, with arguments read from the saved state.
                    return comparable.equals(currentRoute)
                        ? entry
                        : cursor.b().b(comparable, comparable.a(savedState.a()));
                }

                return null;
            }
            case 20: {
                ListHolder holder = (ListHolder) arg;
                SerialDescriptorBuilder descriptor = (SerialDescriptorBuilder) p1;
                descriptor.getClass();
                // Both getClass calls fail fast on null before the holder's list becomes the
                // descriptor's elements.
                holder.b.getClass();
                descriptor.elements = holder.b;
                return y26.a;
            }
            case 21: {
                SliderValueUpdater updater = (SliderValueUpdater) arg;
                float targetPx = ((Float) p1).floatValue();
                aa4 state = updater.state;
                int denom = state.p();
                // A zero page size gives fraction 0 instead of dividing by zero. Otherwise
                // targetPx / p(), for example 300 / 100 = 3.0, is turned into a step by
                // ComposerSetters.B.
                float fraction = denom == 0 ? 0.0f : targetPx / (float) denom;
                int delta = ComposerSetters.B(fraction);
                // The step is added to the scroll state's current value, passed through state.j,
                // and the result is written to indexState.
                int newIndex = state.j(delta + state.scrollState.b());
                ((of5) state.indexState).i(newIndex);
                return y26.a;
            }
            case 22:
                return PermissionScreenKt.invokeItemClickWithFlag((PermissionUiItem) arg, (Boolean) p1);
            case 23: {
                ElementDescriptor descriptor = (ElementDescriptor) arg;
                // Produces "name: x", joining element p1's name with the a() text of its
                // descriptor.
                return descriptor.g(((Integer) p1).intValue()) + ": " +
                    descriptor.i(((Integer) p1).intValue()).a();
            }
            case 24: {
                InterfaceDescriptor descriptorHolder = (InterfaceDescriptor) arg;
                SerialDescriptorBuilder builder = (SerialDescriptorBuilder) p1;
                builder.getClass();
                SerialDescriptorBuilder.a(
                    builder,
                    "type",
                    StringTags.b
                );

                // The value element is named after the base kind, for example
                // kotlinx.serialization.Polymorphic<Shape> for a base kind named Shape.
                String kindName = ((DescriptorHolder) descriptorHolder.baseKind).c();
                ElementDescriptor valueDescriptor = ModifierFactory.k(
                    "kotlinx.serialization.Polymorphic<" + kindName + ">",
                    PolymorphicTags.n,
                    new ElementDescriptor[0]
                );
                SerialDescriptorBuilder.a(
                    builder,
                    "value",
                    valueDescriptor
                );
                builder.elements = jo1.e;
                return y26.a;
            }
            case 25:
                ((ValueSink) arg).y(p1);
                return y26.a;
            case 26: {
                eq4 recomposer = (eq4) arg;
                Throwable error = (Throwable) p1;
                // The error that ended the effect job is kept as the cause, so later failures
                // still show it.
                CancellationException cause = ExceptionsKt.CancellationException(
                    "Recomposer effect job completed",
                    error
                );

                Object lock = recomposer.lock;
                // The job check and the state change happen under one lock, so the shutdown path
                // cannot change between them.
                synchronized (lock) {
                    Job job = recomposer.job;
                    // With a running job, state moves to ShuttingDown, the job is cancelled, the
                    // runner is cleared and a completion callback is attached. With no job, the
                    // cause is recorded and state goes straight to ShutDown.
                    if (job != null) {
                        recomposer.state.setValue(cq4.ShuttingDown);
                        job.cancel(cause);
                        recomposer.runner = null;
                        job.invokeOnCompletion(new MultiActionFunction(0, recomposer, error));
                    } else {
                        recomposer.closeCause = cause;
                        recomposer.state.setValue(cq4.ShutDown);
                    }
                }

                return y26.a;
            }
            case 27:
                ((EventProcessor) arg).a((Event) p1);
                return y26.a;
            case 28: {
                RoomConnectionManager manager = (RoomConnectionManager) arg;
                // Kind 28 and the default each hand arg and p1 to a static helper on the captured
                // Room object and return its result.
                return RoomConnectionManager.a(manager, (em5) p1);
            }
            default: {
                RoomSQLiteQuery query = (RoomSQLiteQuery) arg;
                return RoomSQLiteQuery.b(query, (SqlStatement) p1);
            }
        }
    }
}
