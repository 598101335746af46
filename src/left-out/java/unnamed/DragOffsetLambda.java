/*
 * Computes a size or an offset for one transition phase, given as the TransitionState passed to
 * invoke. The owner TransitionNode supplies the enter and exit specs and the alignments, and the
 * captured long is the full size fed to the spec functions. Index 0 returns a resized SizeValue,
 * index 1 an alignment correction OffsetValue, and any other index a slide OffsetValue. Ordinals
 * 0, 1 and 2 are handled; any other ordinal hits the unreachable precondition and returns null.
 */
package unnamed;

public final class DragOffsetLambda extends LambdaBase implements OneArgFunction {
    public final int index;
    public final TransitionNode owner;
    public final long originalOffset$inlined;

    public DragOffsetLambda(TransitionNode transitionNode, long j, int i) {
        super(1);
        this.index = i;
        this.owner = transitionNode;
        this.originalOffset$inlined = j;
    }

    @Override
    public final Object invoke(Object obj) {
        // result stays 0 unless a branch assigns it, which yields a zero offset for ordinal 1 and
        // whenever no matching spec applies.
        long result = 0L;
        long size = this.originalOffset$inlined;
        Object value = null;
        switch (this.index) {
            case 0: {
                int ordinal = ((TransitionState) obj).ordinal();
                // Ordinal 0 applies the enter spec's size function, ordinal 2 the exit spec's, and
                // ordinal 1 keeps the captured size. With a size function that halves the size,
                // ordinal 0 returns half the captured size while ordinal 1 returns it unchanged.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Preconditions.unreachable();
                            return value;
                        }
                        SizeChange sizeChange = ((ExitSpec) this.owner.exitTransition).data.sizeChange;
                        if (sizeChange != null) {
                            OneArgFunction sizeFunction = sizeChange.sizeFunction;
                            if (sizeFunction != null) {
                                size = ((SizeValue) sizeFunction.invoke(new SizeValue(size))).packed;
                            }
                        }
                    }
                } else {
                    SizeChange sizeChange = ((EnterSpec) this.owner.enterTransition).data.sizeChange;
                    if (sizeChange != null) {
                        OneArgFunction sizeFunction = sizeChange.sizeFunction;
                        if (sizeFunction != null) {
                            size = ((SizeValue) sizeFunction.invoke(new SizeValue(size))).packed;
                        }
                    }
                }
                value = new SizeValue(size);
                return value;
            }
            case 1: {
                TransitionState state = (TransitionState) obj;
                // A correction is computed only when the node's alignment and its current
                // alignment both exist and differ; otherwise the offset is zero.
                if (this.owner.alignment != null && this.owner.currentAlignment() != null
                        && !Comparisons.areEqual(this.owner.alignment, this.owner.currentAlignment())) {
                    int ordinal = state.ordinal();
                    // Only ordinal 2 gets a correction; ordinals 0 and 1 fall through to a zero
                    // offset.
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            Preconditions.unreachable();
                            return value;
                        }
                        SizeChange sizeChange = ((ExitSpec) this.owner.exitTransition).data.sizeChange;
                        if (sizeChange != null) {
                            long fullSize = this.originalOffset$inlined;
                            // An exit size change reaching this line must carry a non-null size
                            // function, because it is invoked here without the check that case 0
                            // makes.
                            long targetSize = ((SizeValue) sizeChange.sizeFunction.invoke(new SizeValue(fullSize))).packed;
                            Direction direction = Direction.Ltr;
                            // Both alignments place the target size inside the full size using
                            // left-to-right layout. The current alignment's position minus the
                            // stored alignment's position is the returned offset.
                            long currentOffset = this.owner.currentAlignment().align(fullSize, targetSize, direction);
                            result = OffsetValue.subtract(currentOffset, this.owner.alignment.align(fullSize, targetSize, direction));
                        }
                    }
                }
                value = new OffsetValue(result);
                return value;
            }
            default: {
                TransitionState state = (TransitionState) obj;
                Slide enterSlide = ((EnterSpec) this.owner.enterTransition).data.slide;
                // Both slide offsets are computed first from the captured size, although only one
                // is used. A missing slide contributes 0.
                long enterOffset = enterSlide != null ? ((OffsetValue) enterSlide.offsetFunction.invoke(new SizeValue(size))).packed : 0L;
                Slide exitSlide = ((ExitSpec) this.owner.exitTransition).data.slide;
                long exitOffset = exitSlide != null ? ((OffsetValue) exitSlide.offsetFunction.invoke(new SizeValue(size))).packed : 0L;
                int ordinal = state.ordinal();
                // Ordinal 0 takes the enter slide offset, ordinal 2 the exit slide offset, and
                // ordinal 1 keeps zero.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Preconditions.unreachable();
                            return value;
                        }
                        result = exitOffset;
                    }
                } else {
                    result = enterOffset;
                }
                value = new OffsetValue(result);
                return value;
            }
        }
    }
}
