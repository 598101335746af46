/*
 * Routes a scroll delta through edge-stretch overscroll both before and after the real scroll.
 * First the delta relaxes any edge already stretched against its direction. Whatever is left goes
 * to performScroll. For source 1, anything the scroll could not use then stretches the matching
 * edge. Deltas are two floats packed into a long, with x in the high 32 bits and y in the low 32
 * bits. The shared ScrollingLogic supplies the overscroll effect, the scroll callback and
 * latestSource.
 */
package unnamed;

import android.widget.EdgeEffect;

public final class EdgeEffectScroller {

    public final ScrollingLogic state;

    public EdgeEffectScroller(ScrollingLogic state) {
        this.state = state;
    }

    /**
     * Returns the packed amount consumed: what the edges absorbed plus what performScroll reports.
     * Leftover that was turned into new stretch is not counted. Falls back to dispatchScroll when
     * there is no overscroll effect, or when the content can scroll in neither direction.
     */
    public final long consumeScroll(int source, long delta) {
        ScrollingLogic logic = this.state;
        // Recorded before any branch. The overscroll path reads it back as currentSource.
        logic.latestSource = source;
        EdgeEffectOverscroll overscroll = logic.overscrollEffect;
        if (overscroll != null) {
            // Content that cannot scroll either way gets no overscroll handling at all.
            if (!logic.scrollableState.canScrollForward()) {
                if (!logic.scrollableState.canScrollBackward()) {
                    return logic.dispatchScroll(logic.scrollScope, delta, source);
                }
            }
            int currentSource = logic.latestSource;
            OneArgFunction performScroll = logic.performScroll;
            EdgeEffectWrapper effects = overscroll.edgeEffects;
            // With an empty container size there is nothing to stretch, so the whole delta goes
            // straight to performScroll via the return just after this block.
            if (!SizeUtils.isEmpty(overscroll.containerSize)) {
                // Runs only while scrollCycleInProgress is false. Each edge still stretched is
                // pulled by zero before the flag is set, so this happens at most once until the
                // flag is cleared.
                if (!overscroll.scrollCycleInProgress) {
                    if (EdgeEffectWrapper.isStretched(effects.leftEffect)) {
                        overscroll.pullLeft(0L);
                    }
                    if (EdgeEffectWrapper.isStretched(effects.rightEffect)) {
                        overscroll.pullRight(0L);
                    }
                    if (EdgeEffectWrapper.isStretched(effects.topEffect)) {
                        overscroll.pullTop(0L);
                    }
                    if (EdgeEffectWrapper.isStretched(effects.bottomEffect)) {
                        overscroll.pullBottom(0L);
                    }
                    overscroll.scrollCycleInProgress = true;
                }
                int mode = OverscrollDefaults.mode;
                // Source 2 scales the delta by four before it reaches the pull calls. The amounts
                // each pull consumes are divided by the same multiplier, so consumed values stay
                // in unscaled units.
                float multiplier = currentSource == 2 ? 4.0f : 1.0f;
                long scaledDelta = PackedFloats.times(multiplier, delta);
                long yBits = delta & 4294967295L;
                float deltaY = Float.intBitsToFloat((int) yBits);
                float consumedY = 0.0f;
                // On the y half, a stretched top edge is relaxed only by a negative delta and a
                // stretched bottom only by a positive one. At most one of them is used.
                if (deltaY != 0.0f) {
                    if (EdgeEffectWrapper.isStretched(effects.topEffect) && Float.intBitsToFloat((int) yBits) < 0.0f) {
                        float pulledTop = overscroll.pullTop(scaledDelta);
                        if (!EdgeEffectWrapper.isStretched(effects.topEffect)) {
                            // When this pull fully releases the top edge, its effect is finished.
                            effects.getOrCreateTopEffect().finish();
                        }
                        // If the pull used the whole scaled y, the original deltaY counts as
                        // consumed exactly, with no division. Otherwise the pull is divided back:
                        // with multiplier 4 and deltaY -10, the scaled value is -40, and a pullTop
                        // result of -12 gives consumedY -3.
                        if (pulledTop == Float.intBitsToFloat((int) (scaledDelta & 4294967295L))) {
                            consumedY = Float.intBitsToFloat((int) yBits);
                        } else {
                            consumedY = pulledTop / multiplier;
                        }
                    } else if (EdgeEffectWrapper.isStretched(effects.bottomEffect) && Float.intBitsToFloat((int) yBits) > 0.0f) {
                        float pulledBottom = overscroll.pullBottom(scaledDelta);
                        if (!EdgeEffectWrapper.isStretched(effects.bottomEffect)) {
                            effects.getOrCreateBottomEffect().finish();
                        }
                        if (pulledBottom == Float.intBitsToFloat((int) (scaledDelta & 4294967295L))) {
                            consumedY = Float.intBitsToFloat((int) yBits);
                        } else {
                            consumedY = pulledBottom / multiplier;
                        }
                    }
                }
                long xBits = delta >> 32;
                float deltaX = Float.intBitsToFloat((int) xBits);
                float consumedX = 0.0f;
                // The x half repeats the y logic: the left edge is relaxed by negative deltas and
                // the right edge by positive ones.
                if (deltaX != 0.0f) {
                    if (EdgeEffectWrapper.isStretched(effects.leftEffect) && Float.intBitsToFloat((int) xBits) < 0.0f) {
                        float pulledLeft = overscroll.pullLeft(scaledDelta);
                        if (!EdgeEffectWrapper.isStretched(effects.leftEffect)) {
                            effects.getOrCreateLeftEffect().finish();
                        }
                        if (pulledLeft == Float.intBitsToFloat((int) (scaledDelta >> 32))) {
                            consumedX = Float.intBitsToFloat((int) xBits);
                        } else {
                            consumedX = pulledLeft / multiplier;
                        }
                    } else if (EdgeEffectWrapper.isStretched(effects.rightEffect) && Float.intBitsToFloat((int) xBits) > 0.0f) {
                        float pulledRight = overscroll.pullRight(scaledDelta);
                        if (!EdgeEffectWrapper.isStretched(effects.rightEffect)) {
                            effects.getOrCreateRightEffect().finish();
                        }
                        if (pulledRight == Float.intBitsToFloat((int) (scaledDelta >> 32))) {
                            consumedX = Float.intBitsToFloat((int) xBits);
                        } else {
                            consumedX = pulledRight / multiplier;
                        }
                    }
                }
                // Repacks the consumed x into the high word and the consumed y into the low word,
                // matching the layout of delta.
                long consumedByOverscroll = (long) Float.floatToRawIntBits(consumedX) << 32 | Float.floatToRawIntBits(consumedY) & 4294967295L;
                if (!PackedFloats.isEqual(consumedByOverscroll, 0L)) {
                    overscroll.invalidateOverscroll();
                }
                // Only what the edges did not absorb is offered to the scroll. For example, delta
                // y -10 with -3 absorbed leaves -7.
                long leftForScroll = PackedFloats.minus(delta, consumedByOverscroll);
                long consumedByScroll = ((PackedFloats) performScroll.invoke(new PackedFloats(leftForScroll))).packedValue;
                long leftForOverscroll = PackedFloats.minus(leftForScroll, consumedByScroll);
                // When the leftover was non-zero and the scroll actually moved content, any edge
                // that is still stretched is animated back.
                if ((Float.intBitsToFloat((int) (leftForScroll >> 32)) != 0.0f || Float.intBitsToFloat((int) (leftForScroll & 4294967295L)) != 0.0f) && (Float.intBitsToFloat((int) (consumedByScroll >> 32)) != 0.0f || Float.intBitsToFloat((int) (consumedByScroll & 4294967295L)) != 0.0f)) {
                    if (EdgeEffectWrapper.isStretched(effects.leftEffect)
                            || EdgeEffectWrapper.isStretched(effects.topEffect)
                            || EdgeEffectWrapper.isStretched(effects.rightEffect)
                            || EdgeEffectWrapper.isStretched(effects.bottomEffect)) {
                        overscroll.animateToRelease();
                    }
                }
                boolean needsInvalidation = false;
                // Only source 1 turns unconsumed scroll into new stretch. Leftovers within ±0.5 on
                // an axis are ignored. Positive remaining x pulls left and negative pulls right.
                // Positive remaining y pulls top and negative pulls bottom.
                if (currentSource == 1) {
                    long remainingX = leftForOverscroll >> 32;
                    if (Float.intBitsToFloat((int) remainingX) > 0.5f) {
                        overscroll.pullLeft(leftForOverscroll);
                        needsInvalidation = true;
                    } else if (Float.intBitsToFloat((int) remainingX) < -0.5f) {
                        overscroll.pullRight(leftForOverscroll);
                        needsInvalidation = true;
                    }
                    long remainingY = leftForOverscroll & 4294967295L;
                    if (Float.intBitsToFloat((int) remainingY) > 0.5f) {
                        overscroll.pullTop(leftForOverscroll);
                        needsInvalidation = true;
                    } else if (Float.intBitsToFloat((int) remainingY) < -0.5f) {
                        overscroll.pullBottom(leftForOverscroll);
                        needsInvalidation = true;
                    }
                }
                // Feed the scroll delta to animating edge effects so they can release
                if (!PackedFloats.isEqual(leftForScroll, 0L)) {
                    boolean released;
                    // An animating left effect is fed only a negative x delta. A
                    // ReleasingEdgeEffect adds each delta to a running total and releases once the
                    // total exceeds releaseThreshold. For example, threshold 5 with deltas -2, -2,
                    // -2 releases on the third (total -6). Any other EdgeEffect releases at once.
                    if (EdgeEffectWrapper.isAnimating(effects.leftEffect) && Float.intBitsToFloat((int) (delta >> 32)) < 0.0f) {
                        EdgeEffect effect = effects.getOrCreateLeftEffect();
                        float distance = Float.intBitsToFloat((int) (delta >> 32));
                        if (effect instanceof ReleasingEdgeEffect) {
                            ReleasingEdgeEffect releasing = (ReleasingEdgeEffect) effect;
                            if (Math.abs(releasing.distance += distance) > releasing.releaseThreshold) {
                                releasing.onRelease();
                            }
                        } else {
                            effect.onRelease();
                        }
                        // released is true if the effect is still animating after being fed, which
                        // forces an invalidation below.
                        released = EdgeEffectWrapper.isAnimating(effects.leftEffect);
                    } else {
                        released = false;
                    }
                    if (EdgeEffectWrapper.isAnimating(effects.rightEffect) && Float.intBitsToFloat((int) (delta >> 32)) > 0.0f) {
                        EdgeEffect effect = effects.getOrCreateRightEffect();
                        float distance = Float.intBitsToFloat((int) (delta >> 32));
                        if (effect instanceof ReleasingEdgeEffect) {
                            ReleasingEdgeEffect releasing = (ReleasingEdgeEffect) effect;
                            if (Math.abs(releasing.distance += distance) > releasing.releaseThreshold) {
                                releasing.onRelease();
                            }
                        } else {
                            effect.onRelease();
                        }
                        released = released || EdgeEffectWrapper.isAnimating(effects.rightEffect);
                    }
                    if (EdgeEffectWrapper.isAnimating(effects.topEffect) && Float.intBitsToFloat((int) (delta & 4294967295L)) < 0.0f) {
                        EdgeEffect effect = effects.getOrCreateTopEffect();
                        float distance = Float.intBitsToFloat((int) (delta & 4294967295L));
                        if (effect instanceof ReleasingEdgeEffect) {
                            ReleasingEdgeEffect releasing = (ReleasingEdgeEffect) effect;
                            if (Math.abs(releasing.distance += distance) > releasing.releaseThreshold) {
                                releasing.onRelease();
                            }
                        } else {
                            effect.onRelease();
                        }
                        released = released || EdgeEffectWrapper.isAnimating(effects.topEffect);
                    }
                    if (EdgeEffectWrapper.isAnimating(effects.bottomEffect) && Float.intBitsToFloat((int) (delta & 4294967295L)) > 0.0f) {
                        EdgeEffect effect = effects.getOrCreateBottomEffect();
                        float distance = Float.intBitsToFloat((int) (delta & 4294967295L));
                        if (effect instanceof ReleasingEdgeEffect) {
                            ReleasingEdgeEffect releasing = (ReleasingEdgeEffect) effect;
                            if (Math.abs(releasing.distance += distance) > releasing.releaseThreshold) {
                                releasing.onRelease();
                            }
                        } else {
                            effect.onRelease();
                        }
                        released = released || EdgeEffectWrapper.isAnimating(effects.bottomEffect);
                    }
                    needsInvalidation = released || needsInvalidation;
                }
                if (needsInvalidation) {
                    overscroll.invalidateOverscroll();
                }
                // The amount used to stretch an edge is left out, so callers see it as unconsumed.
                return PackedFloats.plus(consumedByOverscroll, consumedByScroll);
            }
            // Empty container: there is no stretch handling, and the scroll receives the full
            // delta.
            return ((PackedFloats) performScroll.invoke(new PackedFloats(delta))).packedValue;
        }
        return logic.dispatchScroll(logic.scrollScope, delta, source);
    }
}
