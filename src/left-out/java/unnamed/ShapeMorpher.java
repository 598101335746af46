/*
 * Pairs the cubic curves of a start and an end polygon so each start piece has an end piece
 * covering the same stretch of outline. Both shapes are measured, and their matchable features are
 * paired by distance into an ordered mapping from start progress to end progress. The end shape is
 * then rotated so that start progress 0 lines up with its beginning. After that, both cubic lists
 * are walked together, and a cubic is cut wherever the other shape has a boundary. The pairs are
 * stored in cubicPairs. Construction fails if the mapping or the final match is inconsistent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class ShapeMorpher {
    /**
     * Each element is a ValuePair of a start CubicCurve and an end CubicCurve, in order of start
     * progress from 0 to 1.
     */
    public final ArrayList cubicPairs;

    public ShapeMorpher(PolygonShape start, PolygonShape end) {
        // Both shapes use the same MeasureLambda(20) measurer, so their progress values are on
        // comparable scales.
        MeasuredShape startShape = ShapeMeasuring.measure(new MeasureLambda(20), start);
        MeasuredShape endShape = ShapeMeasuring.measure(new MeasureLambda(20), end);
        List startFeatures = startShape.features;
        List endFeatures = endShape.features;
        List emptyFeatures = FeatureGeometry.EMPTY;

        // Only matchable features take part in the pairing
        BuiltList startBuilder = ListUtils.newBuilder();
        int startCount = startFeatures.size();
        for (int i = 0; i < startCount; i++) {
            if (((ProgressFeature) startFeatures.get(i)).feature instanceof MatchableFeature) {
                startBuilder.add(startFeatures.get(i));
            }
        }
        BuiltList startMatchable = ListUtils.build(startBuilder);
        BuiltList endBuilder = ListUtils.newBuilder();
        int endCount = endFeatures.size();
        for (int i = 0; i < endCount; i++) {
            if (((ProgressFeature) endFeatures.get(i)).feature instanceof MatchableFeature) {
                endBuilder.add(endFeatures.get(i));
            }
        }
        BuiltList endMatchable = ListUtils.build(endBuilder);

        // Squared distance for every pair of features of the same kind
        BuiltList candidateBuilder = ListUtils.newBuilder();
        ListIterator startIterator = startMatchable.listIterator(0);
        while (true) {
            BuiltListIterator startCursor = (BuiltListIterator) startIterator;
            if (!startCursor.hasNext()) {
                break;
            }
            ProgressFeature startFeature = (ProgressFeature) startCursor.next();
            ListIterator endIterator = endMatchable.listIterator(0);
            while (true) {
                BuiltListIterator endCursor = (BuiltListIterator) endIterator;
                if (!endCursor.hasNext()) {
                    break;
                }
                ProgressFeature endFeature = (ProgressFeature) endCursor.next();
                ShapeFeature first = startFeature.feature;
                ShapeFeature second = endFeature.feature;
                float distance;
                // Features of different kinds get MAX_VALUE and are dropped below. For same-kind
                // features, centers (1, 2) and (4, 6) give dx -3 and dy -4, so the distance is 9 +
                // 16 = 25.
                if (first instanceof MatchableFeature && second instanceof MatchableFeature
                        && ((MatchableFeature) first).kind != ((MatchableFeature) second).kind) {
                    distance = Float.MAX_VALUE;
                } else {
                    long delta = PackedPoint.minus(FeatureGeometry.centerOf(first), FeatureGeometry.centerOf(second));
                    float dx = PackedPoint.getX(delta);
                    float dxSquared = PackedPoint.getX(delta) * dx;
                    float dy = PackedPoint.getY(delta);
                    distance = PackedPoint.getY(delta) * dy + dxSquared;
                }
                if (distance == Float.MAX_VALUE) {
                    continue;
                }
                candidateBuilder.add(new MatchCandidate(distance, startFeature, endFeature));
            }
        }
        // The greedy loop below takes candidates in this LambdaComparator(10) order, so an earlier
        // candidate wins any conflict over a feature.
        List candidates = CollectionUtils.sortedWith(ListUtils.build(candidateBuilder), new LambdaComparator(10));
        Collection progressPairs;
        if (candidates.isEmpty()) {
            progressPairs = FeatureGeometry.EMPTY;
        } else if (candidates.size() == 1) {
            ValuePair[] pairs = new ValuePair[2];
            MatchCandidate only = (MatchCandidate) CollectionUtils.first(candidates);
            float startProgress = only.first.progress;
            float endProgress = only.second.progress;
            pairs[0] = new ValuePair(Float.valueOf(startProgress), Float.valueOf(endProgress));
            pairs[1] = new ValuePair(Float.valueOf((startProgress + 0.5F) % 1.0F), Float.valueOf((endProgress + 0.5F) % 1.0F));
            progressPairs = ListUtils.listOf(pairs);
        } else {
            ArrayList result = new ArrayList<>();
            // These sets keep every start and end feature in at most one accepted pair.
            Set usedStart = new LinkedHashSet<>();
            Set usedEnd = new LinkedHashSet<>();
            for (MatchCandidate candidate : (List<MatchCandidate>) candidates) {
                ProgressFeature startFeature = candidate.first;
                ProgressFeature endFeature = candidate.second;
                float startProgress = startFeature.progress;
                float endProgress = endFeature.progress;
                if (!usedStart.contains(startFeature) && !usedEnd.contains(endFeature)) {
                    int size = result.size();
                    UnaryFunction comparison = new CaptureLambda(23, Float.valueOf(startProgress));
                    ListUtils.checkRange(result.size(), size);
                    // Binary search for the insertion point of this start progress
                    int high = size - 1;
                    int low = 0;
                    int index;
                    // Negative order moves low up, positive moves high down, and zero means found.
                    // When nothing matches, index becomes -(low + 1), so insertAt equals low. For
                    // an empty result, low 0 and high -1 give index -1 and insertAt 0.
                    while (true) {
                        if (low > high) {
                            low++;
                            index = -low;
                            break;
                        }
                        index = (low + high) >>> 1;
                        int order = ((Number) comparison.invoke(result.get(index))).intValue();
                        if (order < 0) {
                            low = index + 1;
                            continue;
                        }
                        if (order <= 0) {
                            break;
                        }
                        high = index - 1;
                    }
                    // A hit means this start progress is already in the mapping, which the mapping
                    // cannot hold twice.
                    if (index >= 0) {
                        Checks.fail("There can't be two features with the same progress");
                        throw null;
                    }
                    int insertAt = -index - 1;
                    int count = result.size();
                    if (count >= 1) {
                        // Neighbours wrap around the list. With count 3, insertAt 0 gives before
                        // at index 2 and after at index 0. insertAt 3 gives the same pair.
                        ValuePair before = (ValuePair) result.get((insertAt + count - 1) % count);
                        float beforeStart = ((Number) before.first).floatValue();
                        float beforeEnd = ((Number) before.second).floatValue();
                        ValuePair after = (ValuePair) result.get(insertAt % count);
                        float afterStart = ((Number) after.first).floatValue();
                        float afterEnd = ((Number) after.second).floatValue();
                        // The candidate is skipped if either progress lies within 0.0001 of a
                        // neighbour's. With more than one pair, it is also skipped when its end
                        // progress falls outside the neighbours' end range. If afterEnd <
                        // beforeEnd, that range wraps past 1: with before 0.8 and after 0.1, end
                        // 0.9 is kept and 0.5 is skipped. With before 0.2 and after 0.6, 0.4 is
                        // kept.
                        if (ProgressMath.distance(startProgress, beforeStart) < 0.0001F || ProgressMath.distance(startProgress, afterStart) < 0.0001F
                                || ProgressMath.distance(endProgress, beforeEnd) < 0.0001F || ProgressMath.distance(endProgress, afterEnd) < 0.0001F || count > 1
                                && (afterEnd >= beforeEnd ? !(beforeEnd <= endProgress) || !(endProgress <= afterEnd)
                                : !(endProgress >= beforeEnd) && !(endProgress <= afterEnd))) {
                            continue;
                        }
                    }
                    result.add(insertAt, new ValuePair(Float.valueOf(startProgress), Float.valueOf(endProgress)));
                    usedStart.add(startFeature);
                    usedEnd.add(endFeature);
                }
            }
            progressPairs = result;
        }
        ValuePair[] pairArray = (ValuePair[]) progressPairs.toArray(new ValuePair[0]);
        ProgressMapping mapping = new ProgressMapping(Arrays.copyOf(pairArray, pairArray.length));
        FloatValues sourceValues = mapping.source;
        FloatValues targetValues = mapping.target;
        // Maps start progress 0 through the mapping. The result is the end progress where the
        // rotated end shape must begin.
        float cutPoint = ProgressMath.map(sourceValues, targetValues, 0.0F);
        ArrayList endCubics = endShape.cubics;
        if (!(0.0F <= cutPoint) || !(cutPoint <= 1.0F)) {
            Checks.fail("Cutting point is expected to be between 0 and 1");
            throw null;
        }
        // Rotate the end shape so that it starts at the cutting point
        if (!(cutPoint < 0.0001F)) {
            int cubicCount = endCubics.size();
            int cutIndex = 0;
            int position = 0;
            // Linear scan for the first end cubic whose progress range contains cutPoint. cutIndex
            // is its position.
            while (true) {
                if (position >= cubicCount) {
                    cutIndex = -1;
                    break;
                }
                Object element = endCubics.get(position);
                position++;
                MeasuredCubic cubic = (MeasuredCubic) element;
                float cubicStart = cubic.startProgress;
                if (cutPoint <= cubic.endProgress && cubicStart <= cutPoint) {
                    break;
                }
                cutIndex++;
            }
            CubicCurve[] firstCubic = new CubicCurve[1];
            // The cut cubic's second half opens the rotated list and its first half closes it,
            // with the other cubics in cyclic order between. With 4 cubics and cutIndex 2 the
            // order is: tail of 2, then 3, 0, 1, then head of 2.
            ValuePair split = ((MeasuredCubic) endCubics.get(cutIndex)).cutAt(cutPoint);
            MeasuredCubic beforeCut = (MeasuredCubic) split.first;
            firstCubic[0] = ((MeasuredCubic) split.second).cubic;
            ArrayList rotatedCubics = ListUtils.mutableListOf(firstCubic);
            int total = endCubics.size();
            for (int i = 1; i < total; i++) {
                rotatedCubics.add(((MeasuredCubic) endCubics.get((i + cutIndex) % endCubics.size())).cubic);
            }
            rotatedCubics.add(beforeCut.cubic);
            // Holds size + 2 values: 0, then each cubic's end progress shifted back by cutPoint
            // and wrapped, taken from cutIndex onward, then 1.
            FloatValues outlineProgress = new FloatValues(endCubics.size() + 2);
            int outlineCount = endCubics.size() + 2;
            for (int i = 0; i < outlineCount; i++) {
                outlineProgress.add(i == 0 ? 0.0F : i == endCubics.size() + 1 ? 1.0F
                        : WrapMath.positiveModulo(((MeasuredCubic) endCubics.get((cutIndex + i - 1) % endCubics.size())).endProgress - cutPoint));
            }
            BuiltList shiftedBuilder = ListUtils.newBuilder();
            int featureCount = endFeatures.size();
            for (int i = 0; i < featureCount; i++) {
                // Feature progress gets the same shift, so features stay aligned with the rotated
                // cubics.
                shiftedBuilder.add(new ProgressFeature(WrapMath.positiveModulo(((ProgressFeature) endFeatures.get(i)).progress - cutPoint), ((ProgressFeature) endFeatures.get(i)).feature));
            }
            BuiltList shiftedFeatures = ListUtils.build(shiftedBuilder);
            endShape = new MeasuredShape(endShape.measurer, shiftedFeatures, rotatedCubics, outlineProgress);
        }
        // Split both cubic lists at shared progress boundaries and pair the pieces
        ArrayList matched = new ArrayList<>();
        // The first cubic of each shape, or null if that shape has none.
        MeasuredCubic startCubic = (MeasuredCubic) CollectionUtils.getOrNull(0, startShape);
        MeasuredCubic endCubic = (MeasuredCubic) CollectionUtils.getOrNull(0, endShape);
        int endIndex = 1;
        int startIndex = 1;
        // Each pass emits exactly one pair. The bounds are the current cubics' ends on the
        // start-progress scale, and a shape's last cubic is forced to 1. The end bound adds
        // cutPoint back to undo the rotation before mapping to start progress.
        while (startCubic != null && endCubic != null) {
            float startBound;
            if (startIndex == startShape.cubics.size()) {
                startBound = 1.0F;
            } else {
                startBound = startCubic.endProgress;
            }
            float endBound;
            if (endIndex == endShape.cubics.size()) {
                endBound = 1.0F;
            } else {
                endBound = ProgressMath.map(targetValues, sourceValues, WrapMath.positiveModulo(endCubic.endProgress + cutPoint));
            }
            float min = Math.min(startBound, endBound);
            // A cubic ending within 1e-6 of the nearer bound is taken whole and its list advances.
            // Otherwise it is cut at that bound and the remainder stays current. For example, with
            // start bound 0.4 and end bound 0.25, the start cubic is cut at 0.25 and the end cubic
            // is taken whole.
            float limit = 1e-06F + min;
            ValuePair startSplit;
            if (startBound > limit) {
                startSplit = startCubic.cutAt(min);
            } else {
                Object next = CollectionUtils.getOrNull(startIndex, startShape);
                startSplit = new ValuePair(startCubic, next);
                startIndex++;
            }
            MeasuredCubic startPart = (MeasuredCubic) startSplit.first;
            startCubic = (MeasuredCubic) startSplit.second;
            ValuePair endSplit;
            if (endBound > limit) {
                // The shared bound is converted to end progress and shifted by cutPoint to land on
                // the rotated end cubic.
                endSplit = endCubic.cutAt(WrapMath.positiveModulo(ProgressMath.map(sourceValues, targetValues, min) - cutPoint));
            } else {
                Object next = CollectionUtils.getOrNull(endIndex, endShape);
                endSplit = new ValuePair(endCubic, next);
                endIndex++;
            }
            MeasuredCubic endPart = (MeasuredCubic) endSplit.first;
            endCubic = (MeasuredCubic) endSplit.second;
            CubicCurve startCurve = startPart.cubic;
            CubicCurve endCurve = endPart.cubic;
            matched.add(new ValuePair(startCurve, endCurve));
        }
        // Both lists must run out on the same pass. A leftover cubic on either side means the
        // pieces did not line up.
        if (startCubic != null || endCubic != null) {
            Checks.fail("Expected both Polygon's Cubic to be fully matched");
            throw null;
        }
        this.cubicPairs = matched;
    }
}
