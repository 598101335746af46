/*
 * Measure scope for a subcomposition that hands density, unit and layout calls to the state's slot
 * scope, and in subcompose composes or reuses slots for an approach pass. subcompose first returns
 * the measurables of a slot that the main pass already placed before the current index. Otherwise
 * it records the slot id at currentApproachIndex and composes new slots or moves existing ones
 * into the precomposed map. It then returns the precomposed node's child delegates with their
 * alignment lines marked dirty. Every call reads and changes the shared SubcompositionState, and
 * each call that gets past the first check advances currentApproachIndex by one.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LookaheadMeasureDelegate implements SubcomposeScope, MeasureScope {
    public final SubcompositionState scope;
    public final SlotScope delegate;

    public LookaheadMeasureDelegate(SubcompositionState state) {
        this.scope = state;
        // The slot scope is read once here, so later changes to state.slotScope are not seen.
        this.delegate = state.slotScope;
    }

    @Override
    public final float spToDp(long j) {
        return this.delegate.spToDp(j);
    }

    @Override
    public final LayoutResult layout(int i, int i2, Map map, OneArgFunction placementBlock) {
        // Passes a null rulers block, which makes this the rulers-free form of layoutWithRulers.
        return this.delegate.layoutWithRulers(i, i2, map, null, placementBlock);
    }

    @Override
    public final long dpToSp(float f) {
        return this.delegate.dpToSp(f);
    }

    @Override
    public final float intPxToDp(int i) {
        return this.delegate.intPxToDp(i);
    }

    @Override
    public final float pxToDp(float f) {
        // Converts with density locally instead of delegating; for example, density 2.5 turns 10
        // px into 4 dp.
        return f / this.delegate.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.delegate.fontScale;
    }

    @Override
    public final float getDensity() {
        return this.delegate.density;
    }

    @Override
    public final boolean isLookingAhead() {
        return this.delegate.isLookingAhead();
    }

    @Override
    public final float dpToPx(float f) {
        return this.delegate.getDensity() * f;
    }

    @Override
    public final Direction getLayoutDirection() {
        return this.delegate.layoutDirection;
    }

    @Override
    public final int roundSpToPx(long j) {
        return this.delegate.roundSpToPx(j);
    }

    @Override
    public final LayoutResult layoutWithRulers(int i, int i2, Map map, OneArgFunction rulersBlock, OneArgFunction placementBlock) {
        return this.delegate.layoutWithRulers(i, i2, map, rulersBlock, placementBlock);
    }

    @Override
    public final List subcompose(Object slotId, TwoArgFunction content) {
        SubcompositionState state = this.scope;
        SlotNode root = state.root;
        SlotMap slotNodes = state.slotNodes;
        SlotNode node = (SlotNode)slotNodes.get(slotId);
        // A slot the main pass composed and has already passed in child order (index below
        // currentIndex) is reused as is, and the approach bookkeeping is left untouched.
        if (node != null && ((ObjectVector)((VectorList)root.children()).vector).indexOf(node) < state.currentIndex) {
            return node.childMeasurables();
        }
        SlotMap approachHandles = state.approachHandles;
        SlotMap precomposedNodes = state.precomposedNodes;
        ObjectVector approachSlotIds = state.approachSlotIds;
        // Reports the error if the approach index ran past the recorded ids, because the write
        // below needs index to be at most size.
        if (approachSlotIds.size < state.currentApproachIndex) {
            InternalChecks.reportError("Error: currentApproachIndex cannot be greater than the size of theapproachComposedSlotIds list.");
        }
        SlotNode existing = (SlotNode)slotNodes.get(slotId);
        int size = approachSlotIds.size;
        int index = state.currentApproachIndex;
        // Appends when at the end and otherwise overwrites the id left from an earlier pass; for
        // example, size 3 and index 1 replace entry 1.
        if (size == index) {
            approachSlotIds.add(slotId);
        } else {
            approachSlotIds.content[index] = slotId;
        }
        ++state.currentApproachIndex;
        boolean precomposed = precomposedNodes.containsKey(slotId);
        // A slot neither precomposed nor composed is composed now (third argument false) and gets
        // a handle for the approach pass.
        if (!precomposed && existing == null) {
            state.composeSlot(slotId, content, false);
            approachHandles.set(slotId, state.createSlotHandle(slotId));
        } else {
            if (!precomposed && existing != null) {
                // Move the already composed node behind the active ones and hand it over to the approach pass.
                state.moveNode(((ObjectVector)((VectorList)root.children()).vector).indexOf(existing), ((ObjectVector)((VectorList)root.children()).vector).size);
                // The moved node counts as precomposed and leaves slotNodes, so main-pass lookups
                // by this id no longer find it.
                ++state.precomposedCount;
                slotNodes.remove(slotId);
                precomposedNodes.set(slotId, existing);
                approachHandles.set(slotId, state.createSlotHandle(slotId));
                // A remeasure is requested only while the root is attached.
                if (root.isAttached()) {
                    state.requestRemeasure();
                }
            }
            SlotNode precomposedNode = (SlotNode)precomposedNodes.get(slotId);
            NodeState nodeState = null;
            if (precomposedNode != null) {
                nodeState = (NodeState)state.nodeStates.get(precomposedNode);
            }
            // A precomposed node flagged forceRecompose is composed again with the current content
            // before it is used.
            if (nodeState != null && nodeState.forceRecompose) {
                state.composeNode(precomposedNode, slotId, false, content);
            }
            ComposeHandle composition = nodeState != null ? nodeState.composition : null;
            // When the node has a composition, finishComposition is called with true.
            if (composition != null) {
                state.finishComposition(nodeState, true);
            }
        }
        SlotNode composedNode = (SlotNode)precomposedNodes.get(slotId);
        // Children always come from the precomposed map, so a slot moved over from the main pass
        // is returned the same way as a new one.
        if (composedNode != null) {
            List children = composedNode.layoutDelegate.measureDelegate.childDelegates();
            VectorList vectorList = (VectorList)children;
            int count = ((ObjectVector)vectorList.vector).size;
            int i = 0;
            // Each child's alignment lines are marked dirty before the list is returned.
            while (i < count) {
                ChildMeasureDelegate child = (ChildMeasureDelegate)vectorList.get(i);
                child.alignmentLines.dirty = true;
                ++i;
            }
            return children;
        }
        // A slot with no precomposed node yields an empty list rather than null.
        return EmptyList.INSTANCE;
    }

    @Override
    public final int roundDpToPx(float f) {
        return this.delegate.roundDpToPx(f);
    }

    @Override
    public final long pxToSp(float f) {
        return this.delegate.pxToSp(f);
    }

    @Override
    public final long dpSizeToSize(long j) {
        return this.delegate.dpSizeToSize(j);
    }

    @Override
    public final long sizeToDpSize(long j) {
        return this.delegate.sizeToDpSize(j);
    }

    @Override
    public final float spToPx(long j) {
        return this.delegate.spToPx(j);
    }
}
