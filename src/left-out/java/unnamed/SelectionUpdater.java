/*
 * Callback that takes a layout Node and records it as the selection state's current node. When
 * enabled, it also recomputes handle and cursor visibility and reports the selection to the
 * dispatcher's handler. The steps run in order: store the node, point any snapshot at it, write
 * the visibility flags for the current mode, and let AlignmentFactory.update recompute from the
 * gesture and options. Last, it notifies only when a snapshot exists, the state has focus, the
 * node is attached with a parent, and the dispatcher is still the owner's current one.
 */
package unnamed;

public final class SelectionUpdater implements Function1 {
    public final SelectionState $state;
    /**
     * Passed in as isPlatformDraggingEnabled. When false, invoke only records the node and skips
     * all visibility updates and notification.
     */
    public final boolean $fillMaxSize;
    public final Selector $selectionRegistrar;
    public final Selection $this_SelectionPassThrough;
    public final ButtonShape $gesture;
    public final SelectionOptions $options;

    public SelectionUpdater(SelectionState selectionState, boolean isPlatformDraggingEnabled, Selector selectionRegistrar, Selection selectionManagerAdapter, ButtonShape selectionGestures, SelectionOptions selectionOptions) {
        this.$state = selectionState;
        this.$fillMaxSize = isPlatformDraggingEnabled;
        this.$selectionRegistrar = selectionRegistrar;
        this.$this_SelectionPassThrough = selectionManagerAdapter;
        this.$gesture = selectionGestures;
        this.$options = selectionOptions;
    }

    @Override
    public final Object invoke(Object obj) {
        SelectionState selectionState = this.$state;
        MutableState cursorState = selectionState.cursorState;
        Node node = (Node) obj;
        selectionState.currentNode = node;
        SelectionSnapshot dCalculateSelection = selectionState.selectionSnapshot();
        // The snapshot may be null; when present, its node is kept in step with currentNode.
        if (dCalculateSelection != null) {
            dCalculateSelection.node = node;
        }
        if (this.$fillMaxSize) {
            SelectionMode currentMode = selectionState.mode();
            SelectionMode selectionMode = SelectionMode.Selection;
            Selection selection = this.$this_SelectionPassThrough;
            ButtonShape buttonShape = this.$gesture;
            if (currentMode == selectionMode) {
                SelectorState registrar = (SelectorState) this.$selectionRegistrar;
                // The extended update runs only when both the state's active flag and the
                // registrar's enabled flag are true; either one false takes the default update.
                if ((Boolean) ((MutableState2) selectionState.selectionActive).getValue() && (Boolean) ((MutableState2) registrar.enabledState).getValue()) {
                    selection.updateExtended();
                } else {
                    selection.updateDefault();
                }
                MutableState mutableState = selectionState.startState;
                // Start-handle visibility is computed with true, end-handle visibility with false.
                Boolean bBooleanValue = Arrangement.isHandleVisible(selection, true);
                ((MutableState2) mutableState).setValue(bBooleanValue);
                Boolean bBooleanValue2 = Arrangement.isHandleVisible(selection, false);
                ((MutableState2) selectionState.endState).setValue(bBooleanValue2);
                // In selection mode the cursor flag holds whether the gesture's range is
                // collapsed.
                Boolean bBooleanValue3 = SelectionUtils.isCollapsed(buttonShape.selectionRange);
                ((MutableState2) cursorState).setValue(bBooleanValue3);
            } else if (selectionState.mode() == SelectionMode.Cursor) {
                // In cursor mode the cursor flag reuses the start-side handle check instead; other
                // modes leave every visibility state untouched.
                Boolean zBooleanValue3 = Arrangement.isHandleVisible(selection, true);
                ((MutableState2) cursorState).setValue(zBooleanValue3);
            }
            SelectionOptions options = this.$options;
            // Runs in every mode once enabled, after the mode-specific flags are written.
            AlignmentFactory.update(selectionState, buttonShape, options);
            // A fresh snapshot is read after the update rather than reusing the one read at the
            // start.
            SelectionSnapshot dCalculateSelection2 = selectionState.selectionSnapshot();
            if (dCalculateSelection2 != null) {
                Dispatcher dispatcher = selectionState.dispatcher;
                // Notification needs a dispatcher and focus, then an attached node with a known
                // parent; failing any check skips it without error.
                if (dispatcher != null && selectionState.hasFocus()) {
                    Node node2 = dCalculateSelection2.node;
                    if (node2 != null && node2.isAttached()) {
                        Node parentNode = dCalculateSelection2.parentNode;
                        if (parentNode != null) {
                            Anchor anchor = dCalculateSelection2.anchor;
                            DragCallback callback = new DragCallback(3, node2);
                            // Two rectangles go to the handler: the node's bounds from boundsOf,
                            // and its bounds relative to the parent node.
                            Rect2 rectK = AlignmentFactory.boundsOf(node2);
                            Rect2 rectN = node2.boundsIn(parentNode, false);
                            Dispatcher api = (Dispatcher) dispatcher.owner.current.get();
                            // Only a dispatcher equal to the owner's current value reports the
                            // change, so a replaced dispatcher stays silent.
                            if (Comparisons.equal(api, dispatcher)) {
                                dispatcher.handler.onSelectionChanged(buttonShape, options, anchor, callback, rectK, rectN);
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
