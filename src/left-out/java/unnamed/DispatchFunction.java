/*
 * Bundles many small callbacks into one one-argument function object: each instance holds a case
 * number and up to three captured values, and invoke picks its behaviour by that number. Most
 * cases only cast the captures and the argument and forward them to a screen-level helper. The
 * rest do their work inline: attaching a lifecycle observer, clipping drawing to an aligned band,
 * registering a provided value under a unique key, closing and draining a channel, rebuilding a
 * shape, running text-editing commands with undo and redo, filling a text action menu, and storing
 * layout measurements. The captures are final, so an instance acts the same way on every call. The
 * case number must match the capture types, or the casts inside invoke throw ClassCastException.
 */
package unnamed;

import android.R;
import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.welrovan.hype.data.room.model.AppGroupEntity;
import com.welrovan.hype.data.room.model.PageEntity;
import com.welrovan.hype.data.room.model.ShortcutEntity;
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider;
import com.welrovan.hype.presentation.MainScreenKt;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutEditorSheetKt;
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;
import com.welrovan.hype.presentation.home.pages.PagesViewModel;
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt;
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt$WidgetListHostView$hierarchyListener$1$1;
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt$WidgetListHostView$roundedOutline$1$1;
import com.welrovan.hype.presentation.notification.NotificationBottomSheetKt;
import com.welrovan.hype.presentation.notification.NotificationsViewModel;
import com.welrovan.hype.presentation.settings.FeatureItemBuilder;
import com.welrovan.hype.presentation.settings.SettingsScreenKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleViewModel;
import com.welrovan.hype.presentation.settings.miscellaneous.MiscScreenKt;

import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.tasks.TasksKt;

/**
 * Implementing the one-argument function interface lets any of these cases be passed wherever a
 * single-argument callback is expected.
 */
public final class DispatchFunction implements OneArgFunction {
    /**
     * Selects the branch of invoke: 0 to 23 each have their own branch, and any other value,
     * including negatives, goes to the widget host update in the default branch.
     */
    public final int caseId;
    /**
     * First captured value, whose expected type is set by caseId and checked only by the cast
     * inside the matching branch.
     */
    public final Object bound0;
    /**
     * Second captured value; when the second constructor is used it holds that constructor's third
     * argument.
     */
    public final Object bound1;
    /**
     * Third captured value; the second constructor stores its function-typed second argument here.
     */
    public final Object bound2;

    /**
     * Stores the captures in the order given, so new DispatchFunction(a, b, c, n) yields bound0 =
     * a, bound1 = b, bound2 = c.
     */
    public DispatchFunction(Object bound0, Object bound1, Object bound2, int caseId) {
        this.caseId = caseId;
        this.bound0 = bound0;
        this.bound1 = bound1;
        this.bound2 = bound2;
    }

    /**
     * Because its second parameter is typed OneArgFunction, Java picks this overload whenever the
     * second argument is statically a OneArgFunction, and that argument goes to bound2, not
     * bound1. Example: new DispatchFunction(a, f, g, 18) sets bound1 = g and bound2 = f, the same
     * as new DispatchFunction(a, g, f, 18) on the first constructor.
     */
    public DispatchFunction(Object bound0, OneArgFunction bound2, Object bound1, int caseId) {
        this.caseId = caseId;
        this.bound0 = bound0;
        this.bound2 = bound2;
        this.bound1 = bound1;
    }

    /**
     * Casts the argument and captures for the current caseId and returns that branch's value.
     * Inline branches with no value return UnitValue.INSTANCE, while case 11 returns whatever its
     * result slot holds.
     */
    @Override
    public final Object invoke(Object p0) {
        int caseId = this.caseId;
        // Shared result slot that starts as null; case 11, the undo and redo branches of case 21
        // and that switch's default branch read it.
        Object result = null;

        switch (caseId) {
            // Adds a lifecycle observer to bound0's lifecycle and returns a result built from the
            // same owner, observer and holder. Anything that result does later therefore refers to
            // this exact observer instance.
            case 0: {
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) p0;
                LifecycleOwner owner = (LifecycleOwner) this.bound0;
                DisposableScope disposableScope = (DisposableScope) this.bound1;
                OneArgFunction onEffect = (OneArgFunction) this.bound2;

                // A new holder is made on each call and shared between the observer and the
                // returned result, so both read and write one value slot.
                ResultHolder holder = new ResultHolder();
                DisposableLifecycleObserver observer =
                        new DisposableLifecycleObserver(
                                disposableScope,
                                holder,
                                onEffect,
                                0
                        );
                // The observer is registered before the result object exists, so the returned
                // result wraps an observer that is already attached to the lifecycle.
                owner.getLifecycle().addObserver(observer);

                return new DisposableEffectResult(
                        owner,
                        observer,
                        holder
                );
            }

            // Cases 1 to 7 only cast and forward: bound0, bound1 and bound2 fill the helper's
            // first three parameters in that order, and the argument fills the last.
            case 1:
                return MainScreenKt.registerTimeTickReceiver((Context) this.bound0, (FocusSettingsViewModel) this.bound1, (AnimatedInt) this.bound2, (DisposableEffectScope) p0);

            case 2:
                return MiscScreenKt.toggleBlursFromSwitch((HomeSettingsViewModel) this.bound0, (AnimatedInt) this.bound1, (MutableState) this.bound2, (Boolean) p0);

            case 3:
                return NewHomeKt.legacyShortcutElement((HomeElementViewModel) this.bound0, (ManagedLauncher) this.bound1, (Context) this.bound2, (LegacyShortcutProvider) p0);

            case 4:
                // All three captures have the same type, so swapping them at construction still
                // compiles and runs but changes which provider reaches each parameter.
                return NewHomeKt.contextMenuItems((MenuItemProvider) this.bound0, (MenuItemProvider) this.bound1, (MenuItemProvider) this.bound2, (DrawScope) p0);

            case 5:
                return NewHomeKt.createLabelHandler((HomeElementViewModel) this.bound0, (ShortcutEntity) this.bound1, (MutableState) this.bound2, (String) p0);

            case 6:
                return NewHomeKt.createGroupReorderHandler((List) this.bound0, (HomeElementViewModel) this.bound1, (AppGroupEntity) this.bound2, (List) p0);

            case 7:
                return NotificationBottomSheetKt.populateNotificationItems((AnimatedInt) this.bound0, (NotificationsViewModel) this.bound1, (Context) this.bound2, (BoxScope2) p0);

            // Clips drawing to a horizontal band around an aligned item. The item's packed size
            // comes from the pool. If its width is positive, content is drawn inside a rectangle
            // centred on the aligned position, widened by a margin on each side and kept inside
            // the draw area. Otherwise content is drawn without a clip.
            case 8: {
                final ObjectPool sizeHolder = (ObjectPool) this.bound0;
                final DelegatingDrawScope drawScope = (DelegatingDrawScope) p0;
                BoxWithConstraintsScope box = (BoxWithConstraintsScope) this.bound1;
                HorizontalAligner aligner = (HorizontalAligner) this.bound2;
                // The packed long holds the width as raw float bits in its high 32 bits and the
                // height in its low 32 bits. The shift and the mask below unpack each half.
                long l = ((SizeUtils) sizeHolder.get())
                        .packed;
                float floatBitsToFloat = Float.intBitsToFloat((int) (l >> 32));
                // A width of zero or less, including an item not yet measured, skips all clipping
                // and falls through to the plain drawContent call.
                if (floatBitsToFloat > 0.0f) {
                    DelegatingDrawScope scope = drawScope;
                    // A 4 dp margin, converted to pixels for the current density, is added to both
                    // sides of the band.
                    float margin = drawScope.toPx(4.0f);
                    DrawScope2 delegateScope = scope.delegate;
                    float toPx = scope.toPx(box.leftPadding(scope.getLayoutDirection()));
                    float toPx2 = scope.toPx(box.rightPadding(scope.getLayoutDirection()));
                    // The aligner places an item of the rounded width inside the space between the
                    // left and right paddings, so its answer is relative to that inner space and
                    // the left padding is added back. Example: draw width 400 with paddings 16 and
                    // 16 gives an inner space of 368, and an aligner answer of 134 becomes 150.
                    float alignment = aligner.alignment(
                                    ComposerSetters.roundToInt(floatBitsToFloat),
                                    ComposerSetters.roundToInt((Float.intBitsToFloat((int) (delegateScope.getSize() >> 32)) - toPx) - toPx2),
                                    scope.getLayoutDirection()
                            ) + toPx;
                    // l1 is the item's centre; the band reaches half the width plus the margin on
                    // each side of it. With alignment 150, width 100 and a 4 px margin, l1 is 200,
                    // left is 146 and the right edge is 254.
                    float half = floatBitsToFloat / 2.0f;
                    float l1 = alignment + half;
                    float left = (l1 - half) - margin;
                    // Clamping at zero keeps the band from starting left of the draw area when the
                    // item sits near the left edge.
                    if (left < 0.0f) {
                        left = 0.0f;
                    }
                    // The right edge is clamped to the draw area's width, which is read again from
                    // the delegate's packed size.
                    float r1 = l1 + half + margin;
                    float width = Float.intBitsToFloat((int) (delegateScope.getSize() >> 32));
                    if (r1 > width) {
                        r1 = width;
                    }
                    // The vertical bounds are centred on y = 0, from minus half the height to plus
                    // half; a height of 60 gives a band from -30 to 30.
                    float intBitsToFloat = Float.intBitsToFloat((int) (l & 4294967295L));
                    float t = -intBitsToFloat / 2.0f;
                    float f = intBitsToFloat / 2.0f;
                    DrawTransform node = delegateScope.node;
                    // The size and the canvas state are saved before clipping so the finally block
                    // can put both back, even if drawContent throws.
                    long savedSize = node.getSize();
                    node.getCanvas().save();
                    try {
                        ((ObjectList) node.transform).clipRect(left, t, r1, f, 0);
                        scope.drawContent();
                    } finally {
                        // The restore runs on every path through the try block, so the clip never
                        // leaks into later drawing on the same canvas.
                        BeanFactories.restore(node, savedSize);
                    }
                } else {
                    drawScope.drawContent();
                }

                return UnitValue.INSTANCE;
            }
            case 9:
                // Cases 9 and 10 forward in the usual order: the three captures first, then the
                // argument.
                return PageOverviewModeKt.renamePage((PagesViewModel) this.bound0, (PageEntity) this.bound1, (MutableState) this.bound2, (String) p0);
            case 10:
                return PhiShortcutEditorSheetKt.populateAppList((List) this.bound0, (LambdaFunction) this.bound1, (MutableState) this.bound2, (BoxScope2) p0);

            // Registers a provided value under the key held in bound1; each key may be used only
            // once in the map.
            case 11: {
                ProvidedValues values = (ProvidedValues) this.bound0;
                ProvidedValueEntry providedValue = (ProvidedValueEntry) this.bound2;

                final MutableKeyMap keyMap = values.keyMap;
                Object key = this.bound1;
                // For a new key, the key is removed from staleKeys before it is mapped to the
                // entry, and the returned result carries values, key and entry. A key already
                // present goes to ImmutableErrors.duplicateKey with a message naming it, and
                // result is left null on that path.
                if (!keyMap.containsKey(key)) {
                    values.staleKeys.remove(key);
                    keyMap.put(key, providedValue);
                    result = new DisposableEffectResult(values, key, providedValue, 4);
                } else {
                    ImmutableErrors.duplicateKey("Key ", key, " was used multiple times ");
                }

                return result;
            }
            // Handles a pointer event for a text field. The selection moves to the event position
            // only when the field is enabled, its text is not empty, and it has a selection handle
            // whose current value is non-null.
            case 12: {
                TextFieldDelegate manager = (TextFieldDelegate) this.bound0;
                TextEditAction action = (TextEditAction) this.bound1;
                BooleanHolder consumed = (BooleanHolder) this.bound2;
                ValueState event = (ValueState) p0;
                long position = event.position;

                TextFieldState state = (TextFieldState) manager.state;
                boolean didDelete = false;
                // Each condition short-circuits the next, so selectionHandle is read only after
                // the enabled and non-empty checks pass.
                if (state.isEnabled() && state.currentValue().text.string.length() != 0
                        && state.selectionHandle != null) {
                    SelectionHandle handle = state.selectionHandle;
                    if (handle.current() != null) {
                        manager.updateSelection(state.currentValue(), position, false, action);
                        didDelete = true;
                    }
                }
                // The event is consumed and the shared flag set only when updateSelection actually
                // ran. Events on disabled or empty fields, or with no live handle, are left
                // unconsumed.
                if (didDelete) {
                    event.consume();
                    consumed.value = true;
                }

                return UnitValue.INSTANCE;
            }
            case 13:
                // Cases 13 to 15 forward in the usual order. Case 14 takes three String captures,
                // so their order at construction decides which string reaches each parameter.
                return SettingsScreenKt.addAppearanceFeatures((String) this.bound0, (String) this.bound1, (Context) this.bound2, (FeatureItemBuilder) p0);
            case 14:
                return SettingsScreenKt.addPermissionFeatures((String) this.bound0, (String) this.bound1, (String) this.bound2, (FeatureItemBuilder) p0);
            case 15:
                return SettingsScreenKt.registerUsageObserver((LifecycleOwner) this.bound0, (MutableState) this.bound1, (Context) this.bound2, (DisposableEffectScope) p0);

            // Handles a failure for a channel: the error goes to the error callback first, then
            // the channel is closed with it, and each buffered element is handed to the sender
            // together with the same error.
            case 16: {
                ErrorCallback errorCallback = (ErrorCallback) this.bound0;
                ChannelHolder c = (ChannelHolder) this.bound1;
                ChannelSender sender = (ChannelSender) this.bound2;
                Throwable error = (Throwable) p0;
                errorCallback.invoke(error);

                Channel ch = c.channel;
                // Closing before the drain loop means no new elements can be sent into the channel
                // while its buffer is being emptied.
                ch.close(error);
                Object receiver;
                // hand every element still buffered in the channel to the sender
                while ((receiver = ChannelResult.f(ch.i())) != null) {
                    sender.invoke(receiver, error);
                }

                return UnitValue.INSTANCE;
            }
            case 17:
                // Forwards the schedule view model, two states and the selected set, in the usual
                // order.
                return SpaceScheduleScreenKt.copyDaysAndClose((SpaceScheduleViewModel) this.bound0, (MutableState) this.bound1, (MutableState) this.bound2, (Set) p0);

            // bound2 is passed before bound1, which restores the caller's argument order for the
            // second constructor: new DispatchFunction(a, f, g, 18) builds CallbackPair(event, a,
            // f, g).
            case 18:
                return new CallbackPair(
                        (DismissEvent) p0,
                        (ResizeSpec) this.bound0,
                        (OneArgFunction) this.bound2,
                        (OneArgFunction) this.bound1
                );
            case 19:
                // Forwards the three captures and the failure in the usual order.
                return TasksKt.a((TaskCancellation) this.bound0, (Deferred) this.bound1, (TaskSource) this.bound2, (Throwable) p0);
            // Builds a shape from the list argument and pushes it into the outline held in bound1,
            // when there is one, before passing the same shape to the callback. If the holder is
            // still empty, only the callback runs.
            case 20: {
                ButtonShapeBuilder builder = (ButtonShapeBuilder) this.bound0;
                OneArgFunction callback = (OneArgFunction) this.bound2;
                ResultHolder holder = (ResultHolder) this.bound1;
                List lastUnderlineColors = (List) p0;

                ShapeOutline shapeOutline = (ShapeOutline) holder.value;
                ButtonShape shape = builder.build(lastUnderlineColors);
                if (shapeOutline != null) shapeOutline.update(null, shape);
                callback.invoke(shape);

                return UnitValue.INSTANCE;
            }
            // Runs one text-editing command, chosen by bound0's ordinal, against the session
            // passed in. input gives access to the selection manager, command application, undo
            // history and value change callback. handled is written only by the newline and tab
            // branches, 44 and 45.
            case 21: {
                final ActionType command = (ActionType) this.bound0;
                final ListLoader input = (ListLoader) this.bound1;
                BooleanHolder handled = (BooleanHolder) this.bound2;
                TextEditingSession textEditingSession = (TextEditingSession) p0;

                // Ordinals 0 to 16 move or set the cursor without selecting, 17 to 19 use the
                // selection manager, 20 to 25 apply generated command lists, and 26 selects all.
                // 27 to 42 move and then extend the selection, 43 collapses it to its end, 44 and
                // 45 insert a newline or tab, and 46 and 47 undo and redo. 12 and 48 do nothing.
                switch (command.ordinal()) {
                    // With a collapsed selection the cursor moves left. An expanded selection
                    // collapses to its left edge, which is the minimum offset in LTR text and the
                    // maximum in RTL. Example: 3..8 in LTR becomes the caret 3..3.
                    case 0: {
                        CursorHolder cursor = textEditingSession.cursor;
                        // Horizontal and jump branches reset cachedX before moving; the vertical
                        // moves in 4, 5, 37 and 38 leave it untouched here.
                        cursor.cachedX = null;
                        TextValue text = textEditingSession.text;

                        // Empty text leaves the selection unchanged.
                        if (text.string.length() <= 0) {
                            break;
                        }

                        if (TextRangeUtils.isCollapsed(textEditingSession.selection)) {
                            textEditingSession.moveLeft();
                            break;
                        }

                        boolean ltr = textEditingSession.isLtr();
                        long selection = textEditingSession.selection;
                        if (ltr) {
                            int offset = TextRangeUtils.min(selection);
                            textEditingSession.setSelection(offset, offset);
                            break;
                        }
                        int offset = TextRangeUtils.max(selection);
                        textEditingSession.setSelection(offset, offset);

                        break;
                    }
                    // Mirror of case 0: an expanded selection collapses to its maximum in LTR and
                    // its minimum in RTL, so 3..8 in LTR becomes 8..8.
                    case 1: {
                        CursorHolder cursor = textEditingSession.cursor;
                        cursor.cachedX = null;
                        TextValue text = textEditingSession.text;

                        if (text.string.length() <= 0) {
                            break;
                        }
                        if (TextRangeUtils.isCollapsed(textEditingSession.selection)) {
                            textEditingSession.moveRight();
                            break;
                        }
                        boolean ltr = textEditingSession.isLtr();
                        long selection = textEditingSession.selection;
                        if (ltr) {
                            int offset = TextRangeUtils.max(selection);
                            textEditingSession.setSelection(offset, offset);
                            break;
                        }
                        int offset = TextRangeUtils.min(selection);
                        textEditingSession.setSelection(offset, offset);
                        break;
                    }
                    // Word step toward the visual left: the previous word offset in LTR text and
                    // the next one in RTL. A null offset leaves the selection unchanged.
                    case 2: {
                        CursorHolder cursor = textEditingSession.cursor;
                        cursor.cachedX = null;
                        String string = textEditingSession.text.string;
                        if (string.length() <= 0) {
                            break;
                        }
                        Number number;
                        if (textEditingSession.isLtr()) {
                            cursor.cachedX = null;
                            if (string.length() <= 0) {
                                break;
                            }
                            number = textEditingSession.previousWordOffset();
                        } else {
                            cursor.cachedX = null;
                            if (string.length() <= 0) {
                                break;
                            }
                            number = textEditingSession.nextWordOffset();
                        }
                        if (number != null) {
                            int intValue = number.intValue();
                            textEditingSession.setSelection(intValue, intValue);
                        }
                        break;
                    }
                    // Word step toward the visual right: the next word offset in LTR and the
                    // previous one in RTL, again ignoring a null offset.
                    case 3: {
                        CursorHolder cursor = textEditingSession.cursor;
                        cursor.cachedX = null;
                        String string = textEditingSession.text.string;
                        if (string.length() <= 0) {
                            break;
                        }
                        Number number;
                        if (textEditingSession.isLtr()) {
                            cursor.cachedX = null;
                            if (string.length() <= 0) {
                                break;
                            }
                            number = textEditingSession.nextWordOffset();
                        } else {
                            cursor.cachedX = null;
                            if (string.length() <= 0) {
                                break;
                            }
                            number = textEditingSession.previousWordOffset();
                        }
                        if (number != null) {
                            int intValue = number.intValue();
                            textEditingSession.setSelection(intValue, intValue);
                        }
                        break;
                    }
                    // Cases 4 to 7 pass straight to the session's own movement methods with no
                    // empty-text check here.
                    case 4:
                        textEditingSession.moveUp();
                        break;
                    case 5:
                        textEditingSession.moveDown();
                        break;
                    case 6:
                        textEditingSession.moveToLineStart();
                        break;
                    case 7:
                        textEditingSession.moveToLineEnd();
                        break;
                    // Cases 8 and 9 choose line start or line end by text direction, so case 8
                    // goes to the line start in LTR but to the line end in RTL, and case 9 does
                    // the reverse.
                    case 8:
                        textEditingSession.cursor.cachedX = null;

                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }
                        if (textEditingSession.isLtr()) {
                            textEditingSession.moveToLineStart();
                            break;
                        }
                        textEditingSession.moveToLineEnd();
                        break;
                    case 9:
                        textEditingSession.cursor.cachedX = null;
                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }
                        if (textEditingSession.isLtr()) {
                            textEditingSession.moveToLineEnd();
                            break;
                        }
                        textEditingSession.moveToLineStart();
                        break;
                    // Moves to the word boundary computed with direction -1; with no wordBoundary
                    // available the selection stays where it is.
                    case 10: {
                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }
                        WordBoundary wordBoundary = textEditingSession.wordBoundary;
                        if (wordBoundary != null) {
                            int base = textEditingSession.boundaryOffset(wordBoundary, -1);
                            textEditingSession.setSelection(base, base);
                        }
                        break;
                    }
                    case 11: {
                        if (textEditingSession.text.string.length() <= 0) {
                            // Same as case 10 but with direction 1.
                            break;
                        }
                        WordBoundary wordBoundary = textEditingSession.wordBoundary;
                        if (wordBoundary != null) {
                            int base = textEditingSession.boundaryOffset(wordBoundary, 1);
                            textEditingSession.setSelection(base, base);
                        }
                        break;
                    }
                    // 12 and 48 do nothing and still return UnitValue.INSTANCE, unlike unknown
                    // ordinals, which reach Preconditions.fail.
                    case 12:
                    case 48:

                        break;
                    // Cases 13 and 14 move to the line boundary computed with direction -1 or 1,
                    // and do nothing when no lineBoundary is available.
                    case 13: {
                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }

                        LineBoundary lineBoundary = textEditingSession.lineBoundary;
                        if (lineBoundary != null) {
                            int base = textEditingSession.lineOffset(lineBoundary, -1);
                            textEditingSession.setSelection(base, base);
                        }
                        break;
                    }
                    case 14: {
                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }
                        LineBoundary lineBoundary = textEditingSession.lineBoundary;
                        if (lineBoundary != null) {
                            int base = textEditingSession.lineOffset(lineBoundary, 1);
                            textEditingSession.setSelection(base, base);
                        }

                        break;
                    }
                    // Places the caret at offset 0; case 16 places it at the text length, so
                    // "hello" gives 5..5.
                    case 15:
                        textEditingSession.cursor.cachedX = null;
                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }

                        textEditingSession.setSelection(0, 0);
                        break;
                    case 16: {
                        textEditingSession.cursor.cachedX = null;
                        TextValue text = textEditingSession.text;
                        if (text.string.length() <= 0) {
                            break;
                        }

                        int length = text.string.length();
                        textEditingSession.setSelection(length, length);

                        break;
                    }
                    // Cases 17 to 19 go to the selection manager; copy is given false.
                    case 17:
                        input.selectionManager.copy(false);
                        break;
                    case 18:
                        input.selectionManager.paste();
                        break;
                    case 19:
                        input.selectionManager.cut();
                        break;
                    // Cases 20 to 25 ask the session for a command list built from the given
                    // factory or selector and apply it through input. A null list means nothing is
                    // applied.
                    case 20: {
                        List commands = textEditingSession.commandsFor(
                                new CommandFactory(27)
                        );
                        if (commands != null) {
                            input.apply(commands);
                        }
                        break;
                    }
                    case 21: {
                        List commands = textEditingSession.commandsFor(
                                new CommandFactory(28)
                        );
                        if (commands != null) {
                            input.apply(commands);
                        }
                        break;
                    }
                    case 22: {
                        List commands = textEditingSession.commandsFor(
                                new CommandFactory(29)
                        );
                        if (commands != null) {
                            input.apply(commands);
                        }
                        break;
                    }
                    case 23: {
                        List commands = textEditingSession.commandsFor(
                                new SelectorAction(0)
                        );
                        if (commands != null) {
                            input.apply(commands);
                        }
                        break;
                    }
                    case 24: {
                        List commands =
                                textEditingSession.commandsFor(new SelectorAction(1));
                        if (commands != null) {
                            input.apply(commands);
                        }
                        break;
                    }
                    case 25: {
                        List commands = textEditingSession.commandsFor(
                                new SelectorAction(2)
                        );
                        if (commands != null) {
                            input.apply(commands);
                        }
                        break;
                    }
                    // Selects the whole text, for example 0..5 for "hello"; empty text keeps the
                    // current selection.
                    case 26: {
                        textEditingSession.cursor.cachedX = null;
                        TextValue text = textEditingSession.text;
                        if (text.string.length() <= 0) {
                            break;
                        }

                        textEditingSession.setSelection(0, text.string.length());
                        break;
                    }
                    // Selection-extending forms do the cursor move first and then call
                    // extendSelection; cases 27 to 42 all follow this order.
                    case 27:
                        textEditingSession.moveLeft();
                        textEditingSession.extendSelection();
                        break;
                    case 28:
                        textEditingSession.moveRight();
                        textEditingSession.extendSelection();
                        break;
                    // Unlike case 10, extendSelection still runs when the text is empty or no word
                    // boundary exists.
                    case 29: {
                        if (textEditingSession.text.string.length() > 0) {
                            WordBoundary wordBoundary = textEditingSession.wordBoundary;
                            if (wordBoundary != null) {
                                int base = textEditingSession.boundaryOffset(wordBoundary, -1);
                                textEditingSession.setSelection(base, base);
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    case 30: {
                        if (textEditingSession.text.string.length() > 0) {
                            WordBoundary wordBoundary = textEditingSession.wordBoundary;
                            if (wordBoundary != null) {
                                int base = textEditingSession.boundaryOffset(wordBoundary, 1);
                                textEditingSession.setSelection(base, base);
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    case 31: {
                        if (textEditingSession.text.string.length() > 0) {
                            LineBoundary lineBoundary = textEditingSession.lineBoundary;
                            if (lineBoundary != null) {
                                int base = textEditingSession.lineOffset(lineBoundary, -1);
                                textEditingSession.setSelection(base, base);
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    case 32: {
                        if (textEditingSession.text.string.length() > 0) {
                            LineBoundary lineBoundary = textEditingSession.lineBoundary;
                            if (lineBoundary != null) {
                                int base = textEditingSession.lineOffset(lineBoundary, 1);
                                textEditingSession.setSelection(base, base);
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    // Extending form of case 15: the caret goes to 0 only for non-empty text, but
                    // extendSelection runs either way.
                    case 33:
                        textEditingSession.cursor.cachedX = null;
                        if (textEditingSession.text.string.length() > 0) {
                            textEditingSession.setSelection(0, 0);
                        }
                        textEditingSession.extendSelection();
                        break;
                    // Extending form of case 16: for "hello" the moving end goes to 5 before
                    // extendSelection runs.
                    case 34: {
                        textEditingSession.cursor.cachedX = null;
                        TextValue text = textEditingSession.text;
                        if (text.string.length() > 0) {
                            int length = text.string.length();
                            textEditingSession.setSelection(length, length);
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    // Extending form of case 3: the next word offset in LTR text and the previous
                    // one in RTL.
                    case 35: {
                        CursorHolder cursor = textEditingSession.cursor;
                        cursor.cachedX = null;
                        String string = textEditingSession.text.string;
                        if (string.length() > 0) {
                            if (textEditingSession.isLtr()) {
                                cursor.cachedX = null;
                                if (string.length() > 0) {
                                    Number number = textEditingSession.nextWordOffset();
                                    if (number != null) {
                                        int intValue = number.intValue();
                                        textEditingSession.setSelection(intValue, intValue);
                                    }
                                }
                            } else {
                                cursor.cachedX = null;
                                if (string.length() > 0) {
                                    Number number = textEditingSession.previousWordOffset();
                                    if (number != null) {
                                        int intValue = number.intValue();
                                        textEditingSession.setSelection(intValue, intValue);
                                    }
                                }
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    // Extending form of case 2: the previous word offset in LTR text and the next
                    // one in RTL.
                    case 36: {
                        CursorHolder cursor = textEditingSession.cursor;
                        cursor.cachedX = null;
                        String string = textEditingSession.text.string;
                        if (string.length() > 0) {
                            if (textEditingSession.isLtr()) {
                                cursor.cachedX = null;
                                if (string.length() > 0) {
                                    Number number = textEditingSession.previousWordOffset();
                                    if (number != null) {
                                        int intValue = number.intValue();
                                        textEditingSession.setSelection(intValue, intValue);
                                    }
                                }
                            } else {
                                cursor.cachedX = null;
                                if (string.length() > 0) {
                                    Number number = textEditingSession.nextWordOffset();
                                    if (number != null) {
                                        int intValue = number.intValue();
                                        textEditingSession.setSelection(intValue, intValue);
                                    }
                                }
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    }
                    // Cases 37 to 40 are the extending forms of 4 to 7, each followed by
                    // extendSelection.
                    case 37:
                        textEditingSession.moveUp();
                        textEditingSession.extendSelection();
                        break;
                    case 38:
                        textEditingSession.moveDown();
                        textEditingSession.extendSelection();
                        break;
                    case 39:
                        textEditingSession.moveToLineStart();
                        textEditingSession.extendSelection();
                        break;
                    case 40:
                        textEditingSession.moveToLineEnd();
                        textEditingSession.extendSelection();
                        break;
                    // Cases 41 and 42 are the extending forms of 8 and 9: the line end chosen by
                    // direction, then extendSelection even for empty text.
                    case 41:
                        textEditingSession.cursor.cachedX = null;
                        if (textEditingSession.text.string.length() > 0) {
                            if (textEditingSession.isLtr()) {
                                textEditingSession.moveToLineStart();
                            } else {
                                textEditingSession.moveToLineEnd();
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    case 42:
                        textEditingSession.cursor.cachedX = null;
                        if (textEditingSession.text.string.length() > 0) {
                            if (textEditingSession.isLtr()) {
                                textEditingSession.moveToLineEnd();
                            } else {
                                textEditingSession.moveToLineStart();
                            }
                        }
                        textEditingSession.extendSelection();
                        break;
                    // Collapses the selection onto its end, whether the end lies before or after
                    // the start. For a selection ending at 8, the mask gives 8 and the selection
                    // becomes 8..8.
                    case 43: {
                        textEditingSession.cursor.cachedX = null;
                        if (textEditingSession.text.string.length() <= 0) {
                            break;
                        }

                        long selection = textEditingSession.selection;
                        int origin = TextRangeUtils.origin;
                        // the low 32 bits hold the selection end
                        int end = (int) (4294967295L & selection);
                        textEditingSession.setSelection(end, end);
                        break;
                    }
                    case 44: {
                        // Multi-line fields commit a newline through input. Single-line fields
                        // instead run the keyboard action for input's imeAction and store in
                        // handled whether it was performed.
                        if (!input.singleLine) {
                            List commands = Composables.listOf(
                                    new CommitTextCommand("\n", 1)
                            );
                            input.apply(commands);
                        } else {
                            EditorState editorState =
                                    input.state.editorState;
                            int imeAction = input.imeAction;
                            handled.value =
                                    editorState.session
                                            .keyboardActions.perform(imeAction);
                        }
                        break;
                    }
                    case 45: {
                        // Multi-line fields commit a tab. Single-line fields set handled to false,
                        // so the key is reported as not used.
                        if (!input.singleLine) {
                            List commands = Composables.listOf(
                                    new CommitTextCommand("\t", 1)
                            );
                            input.apply(commands);
                            break;
                        }
                        handled.value = false;
                        break;
                    }
                    // Undo first records the current state, made by copying the original value
                    // with the session's text and selection, so the undo history includes the
                    // latest edit. It then pops from the undo stack.
                    case 46: {
                        UndoManager undoManager = input.undoManager;
                        if (undoManager != null) {
                            ButtonShape newValue = ButtonShape.copy(textEditingSession.originalValue,
                                    textEditingSession.text,
                                    textEditingSession.selection,
                                    4);
                            undoManager.record(newValue);
                        }

                        // undoManager is read again after recording. A pop happens only when an
                        // entry lies below the top; with a single entry, nextNode is null, result
                        // stays null and onValueChange is not called.
                        undoManager = input.undoManager;
                        if (undoManager != null) {
                            UndoNode undoNode = undoManager.undoStack;
                            if (undoNode != null) {
                                UndoNode nextNode = (UndoNode) undoNode.next;
                                if (nextNode != null) {
                                    undoManager.undoStack = nextNode;
                                    int length = undoManager.storedLength;
                                    // storedLength drops by the popped entry's text length; at 50
                                    // with a popped "hello" it becomes 45, and case 47 adds those
                                    // 5 back when the entry is redone.
                                    undoManager.storedLength = length - ((ButtonShape) undoNode.value).text.string.length();

                                    ButtonShape value = (ButtonShape) undoNode.value;
                                    UndoNode latest = undoManager.redoStack;
                                    // The new redo node links to the previous redo top, so
                                    // repeated undos pile up with the most recently undone entry
                                    // first.
                                    undoManager.redoStack = new UndoNode(latest, value, false, 11);
                                    result = (ButtonShape) nextNode.value;
                                }
                            }
                            if (result != null) {
                                input.onValueChange.invoke(result);
                            }
                        }
                        break;
                    }
                    // Redo pops the top of the redo stack, pushes it onto the undo stack, adds its
                    // text length to storedLength and passes it to onValueChange. It records no
                    // current state first, and an empty redo stack changes nothing.
                    case 47: {
                        UndoManager undoManager = input.undoManager;
                        if (undoManager != null) {
                            UndoNode undoNode = undoManager.redoStack;
                            if (undoNode != null) {
                                UndoNode previousNode = (UndoNode) undoNode.next;
                                undoManager.redoStack = previousNode;
                                ButtonShape newValue = (ButtonShape) undoNode.value;
                                UndoNode latest = undoManager.undoStack;
                                undoManager.undoStack = new UndoNode(latest, newValue, false, 11);
                                int length = undoManager.storedLength;
                                undoManager.storedLength = newValue.text.string.length() + length;
                                result = (ButtonShape) undoNode.value;
                            }
                            if (result != null) {
                                input.onValueChange.invoke(result);
                            }
                        }
                        break;
                    }
                    // Ordinals with no branch call Preconditions.fail; if that returns, result is
                    // still null at this point and null is returned.
                    default:
                        Preconditions.fail();
                        return result;
                }

                // Every handled command returns UnitValue.INSTANCE, including undo and redo, which
                // used result only to carry the restored value to onValueChange.
                result = UnitValue.INSTANCE;
                return result;
            }
            // Fills a text action menu: a separator, then Cut, Copy, Paste, Select all and
            // Autofill, each added only when its condition holds, then a closing separator. Each
            // action object is built even when its item is not shown.
            case 22: {
                final TextFieldState textFieldState = (TextFieldState) this.bound0;
                CoroutineScope scope = (CoroutineScope) this.bound1;
                Context context = (Context) this.bound2;
                ActionModeCallback callback = (ActionModeCallback) p0;
                boolean showCut;
                boolean showCopy;
                boolean showPaste;
                boolean showSelectAll;
                boolean showAutofill;

                final ActionMenu menu = callback.menu;
                final ActionMenu actionMenu = callback.menu;

                EmptyValueHolder separator = EmptyValueHolder.separator;
                menu.add(separator);

                // Cut needs an expanded selection, an editable field, a transformation that is not
                // TextFieldStateNone, and a clipboard; a caret selection alone hides it.
                showCut = !TextRangeUtils.isCollapsed(textFieldState.currentValue().selection)
                        && textFieldState.isEditable()
                        && !(textFieldState.transformation instanceof TextFieldStateNone)
                        && textFieldState.clipboard != null;

                ActionSource cutSource = new ActionSource(textFieldState, null, 1);
                // Cut, copy and paste each wrap an ActionSource in a MultiActionFunction2 tied to
                // the coroutine scope, then in a ForwardingAction that becomes the item's action.
                final MultiActionFunction2 invokeResult = new MultiActionFunction2(16, scope, cutSource);
                Resources resources1 = context.getResources();
                final ForwardingAction cutAction = new ForwardingAction(invokeResult, null, 1);

                if (showCut) {
                    // Labels come from the platform's android.R.string entries and icons from the
                    // matching android.R.attr action-mode drawables.
                    String label = resources1.getString(R.string.cut);
                    Object key = AlignmentFactory.cutKey;
                    actionMenu.add(
                            new ActionModeItem(key, label, R.attr.actionModeCutDrawable, cutAction)
                    );
                }

                // Copy uses the same checks as cut except editability, so a read-only field with a
                // selection still offers Copy.
                showCopy = !TextRangeUtils.isCollapsed(textFieldState.currentValue().selection)
                        && !(textFieldState.transformation instanceof TextFieldStateNone)
                        && textFieldState.clipboard != null;

                ActionSource copySource = new ActionSource(textFieldState, null, 2);
                final MultiActionFunction2 invokeResult2 = new MultiActionFunction2(16, scope, copySource);
                Resources resources2 = context.getResources();
                final ForwardingAction copyAction = new ForwardingAction(invokeResult2, null, 1);

                if (showCopy) {
                    String label = resources2.getString(R.string.copy);
                    Object key = AlignmentFactory.copyKey;
                    actionMenu.add(
                            new ActionModeItem(key, label, R.attr.actionModeCopyDrawable, copyAction)
                    );
                }

                // Paste needs an editable field, a clipAvailable state of true, and a clipboard;
                // the selection may be collapsed.
                showPaste = textFieldState.isEditable() && ((Boolean)
                        ((State) textFieldState.clipAvailable).getValue()).booleanValue() && textFieldState.clipboard != null;
                ActionSource pasteSource = new ActionSource(textFieldState, null, 3);
                final MultiActionFunction2 invokeResult3 = new MultiActionFunction2(16, scope, pasteSource);
                Resources resources3 = context.getResources();
                final ForwardingAction pasteAction = new ForwardingAction(invokeResult3, null, 1);

                if (showPaste) {
                    String label = resources3.getString(R.string.paste);
                    Object key = AlignmentFactory.pasteKey;
                    actionMenu.add(
                            new ActionModeItem(key, label, R.attr.actionModePasteDrawable, pasteAction)
                    );
                }

                // Select all is shown only when the selected length differs from the text length.
                // With 10 characters, 0..10 hides it and 2..5 shows it; empty text with a caret
                // gives 0 == 0 and hides it too.
                showSelectAll = TextRangeUtils.length(textFieldState.currentValue().selection)
                        != textFieldState.currentValue().text.string.length();

                final SelectionAction selectAllFirst = new SelectionAction(textFieldState, 0);
                final SelectionAction selectAllSecond = new SelectionAction(textFieldState, 1);
                Resources resources4 = context.getResources();
                // Select all's ForwardingAction gets two SelectionAction instances, mode 1 first
                // and mode 0 second, where the other items pass null as the second.
                final ForwardingAction selectAllAction = new ForwardingAction(selectAllSecond, selectAllFirst, 1);

                if (showSelectAll) {
                    String label = resources4.getString(R.string.selectAll);
                    Object key = AlignmentFactory.selectAllKey;
                    actionMenu.add(
                            new ActionModeItem(key, label, R.attr.actionModeSelectAllDrawable, selectAllAction)
                    );
                }

                // Autofill needs an editable field with a collapsed selection, and is added with
                // icon 0 rather than a drawable attribute.
                showAutofill = textFieldState.isEditable()
                        && TextRangeUtils.isCollapsed(textFieldState.currentValue().selection);
                final SelectionAction autofillSource = new SelectionAction(textFieldState, 2);
                Resources resources5 = context.getResources();
                final ForwardingAction autofillAction = new ForwardingAction(autofillSource, null, 1);

                if (showAutofill) {
                    String label = resources5.getString(R.string.autofill);
                    Object key = AlignmentFactory.autofillKey;
                    actionMenu.add(
                            new ActionModeItem(key, label, 0, autofillAction)
                    );
                }

                // The closing separator is the same instance added at the start.
                actionMenu.add(separator);
                return UnitValue.INSTANCE;
            }

            // Stores layout measurements into three states: the parent's packed size, the result's
            // bounds, and the top-left corner of those bounds.
            case 23: {
                MutableState layoutState = (MutableState) this.bound0;
                MutableState boundsState = (MutableState) this.bound1;
                MutableState paddingsState = (MutableState) this.bound2;
                final LayoutResult initialResult = (LayoutResult) p0;
                LayoutResult coordinates = initialResult.getParent();

                // With no parent, packed size 0 is stored rather than keeping the previous value.
                final long size = coordinates != null ? BorderStyleModifier.toPackedSize(coordinates.getSize()) : 0L;
                layoutState.setValue(new PackedSize(size));

                boundsState.setValue(ComposeUi.boundsOf(initialResult));

                // The top-left is read back from boundsState right after it is set, so it comes
                // from the bounds stored on the line above.
                long topLeft = ((Rect2) boundsState.getValue()).getTopLeft();
                paddingsState.setValue(new PackedFloats(topLeft));

                return UnitValue.INSTANCE;
            }
            // Every caseId without its own branch lands here. The captures must then be the two
            // WidgetListHostView listener objects and a MutableState, and the argument a
            // FrameLayout.
            default:
                return WidgetListPageKt.onHostViewUpdate(
                        (WidgetListPageKt$WidgetListHostView$roundedOutline$1$1) this.bound0,
                        (WidgetListPageKt$WidgetListHostView$hierarchyListener$1$1) this.bound1,
                        (MutableState) this.bound2,
                        (FrameLayout) p0
                );
        }
    }
}
