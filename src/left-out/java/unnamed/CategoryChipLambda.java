/*
 * A Compose content lambda with two modes, fixed by which constructor built it. Kind 0 renders a
 * category chip from the chip data at the given size. Kind 1 emits a Box layout node sized size by
 * 56 and runs the wrapped content inside it. invoke takes the Composer and the changed-flags
 * integer.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer.CategoryChipData;
import com.welrovan.hype.presentation.drawer.utils.CategoryChipsKt;

public final class CategoryChipLambda implements Function2 {
    public final int kind;
    public final Object data;
    public final float size;

    public CategoryChipLambda(CategoryChipData categoryChipData, float size) {
        this.kind = 0;
        this.data = categoryChipData;
        this.size = size;
    }

    public CategoryChipLambda(float size, Function2 content) {
        this.kind = 1;
        this.size = size;
        this.data = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object data = this.data;
        float size = this.size;
        switch (kind) {
            case 0:
                return CategoryChipsKt.categoryChip((CategoryChipData) data, size, (Composer) p1, (Integer) p2);
            default:
                Function2 function2 = (Function2) data;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                // The body runs unless the low two flag bits equal 2, which is the skippable case.
                // Bit 0 goes to shouldExecute as a separate argument, so flags of 2 normally lead
                // to skipToGroupEnd.
                boolean shouldRun = (intValue & 3) != 2;
                int skipBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(skipBit, shouldRun)) {
                    Modifier boxModifier = SizeModifier.size(DefaultModifier.INSTANCE, size, 56.0f);
                    MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.BOX_ALIGNMENT, false);
                    // The compound key hash is read before the node starts so that it can be
                    // stored on the node below.
                    int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionContext localMap = composerImpl.currentLocalMap();
                    Modifier materialized = ComposedModifier.materialize(composerImpl, boxModifier);
                    ComposeNodeCompanion.COMPANION.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.CONSTRUCTOR;
                    // When the composer is inserting, a new node is created. Otherwise the
                    // existing node at this position is reused. Either way, the setters that
                    // follow write into that node.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // The measure policy, local map, key hash and materialized modifier are
                    // applied to the node in this order.
                    ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MEASURE_POLICY, measurePolicy);
                    ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_LOCAL_MAP, localMap);
                    Integer keyHash = Integer.valueOf(hashCode);
                    ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_KEY_HASH, keyHash);
                    ComposerSetters.update(composerImpl, ComposeNodeKeys.ON_UPDATE);
                    ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MODIFIER, materialized);
                    // The wrapped content runs inside the Box with changed flags 0.
                    BeanFactories.invokeContent(0, function2, composerImpl, true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
