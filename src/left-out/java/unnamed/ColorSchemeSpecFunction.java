/*
 * One function object serves many scheme-derived values. The selector, fixed at construction,
 * picks a branch that reads a SchemeInput and returns one of its fields, a constant, a token from
 * the shared TokenSet, or a tone chosen by platform, variant and dark mode. Most branches split on
 * whether the platform is a phone, and one branch runs an iterative tone search through
 * ComposerSetters.solveCandidate. Every branch casts its argument to SchemeInput, so an argument
 * of any other type fails with a ClassCastException.
 */
package unnamed;

public final class ColorSchemeSpecFunction implements OneArgFunction {
    /**
     * Read on each invoke; any value outside 0 to 28, including negative ones, falls through to
     * the default branch.
     */
    public final int selector;

    /**
     * Ignores specs and always builds the chroma-search function of branch 1.
     */
    public ColorSchemeSpecFunction(ColorSpecs specs) {
        this.selector = 1;
    }

    public ColorSchemeSpecFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object spec) {
        int selector = this.selector;
        SchemeVariant expressive = SchemeVariant.EXPRESSIVE;
        SchemeVariant tonalSpot = SchemeVariant.TONAL_SPOT;
        Platform watch = Platform.WATCH;
        double hundred = 100.0;
        double ninety = 90.0;
        Platform phone = Platform.PHONE;
        switch (selector) {
            case 0:
                SchemeInput schemeInput = (SchemeInput) spec;
                // getClass() is called only to throw NullPointerException on a null input before
                // any field is read; every branch makes the same call.
                schemeInput.getClass();
                // Several branches return a SchemeInput field as is: hueChroma here, baseHueChroma
                // in 7, 16, 21 and 27, chroma in 10, 13 and 22, palette in 3 and 17, and contrast
                // in 5.
                return schemeInput.hueChroma;
            case 1:
                SchemeInput schemeInput4 = (SchemeInput) spec;
                schemeInput4.getClass();
                boolean isDark = schemeInput4.isDark;
                // The search starts at tone 30 in dark mode and 90 in light mode. A monochrome
                // variant skips the search and returns 30 when dark and 85 when light.
                double startTone = isDark ? 30.0 : 90.0;
                if (schemeInput4.variant == SchemeVariant.MONOCHROME) {
                    return isDark ? startTone : 85.0;
                }
                // Steps the tone one unit at a time until the candidate reaches the target chroma
                double currentTone = startTone;
                // When no search is required, or when the starting candidate already meets the
                // target chroma, the start tone is returned unchanged.
                if (ColorSpecs.requiresSearch(schemeInput4)) {
                    HueChroma hc = schemeInput4.hueChroma;
                    double hue = hc.hue;
                    double targetChroma = hc.chroma;
                    CandidateResult candidate = ComposerSetters.solveCandidate(hue, targetChroma, startTone);
                    double candidateChroma = candidate.cost;
                    if (candidateChroma < targetChroma) {
                        double bestDelta = candidateChroma;
                        // The loop ends when the kept candidate reaches the target chroma and then
                        // returns the last tone tried. Light schemes step the tone down and dark
                        // schemes step it up.
                        while (true) {
                            double bestError = candidate.cost;
                            if (!(bestError < targetChroma)) break;
                            currentTone = isDark ? currentTone + 1.0 : currentTone - 1.0;
                            CandidateResult result = ComposerSetters.solveCandidate(hue, targetChroma, currentTone);
                            // A result below the highest chroma seen so far means the peak has
                            // been passed, so the current tone is returned at once. Example: with
                            // a target of 30, a start cost of 20 followed by step costs 24 and 23
                            // returns the tone of the second step.
                            if (bestDelta > result.cost) {
                                return currentTone;
                            }
                            double argAbsb = result.cost - targetChroma;
                            // A result within 0.4 of the target chroma is accepted immediately.
                            if (Math.abs(argAbsb) < 0.4) {
                                return currentTone;
                            }
                            // The kept candidate changes only when the new result is closer to the
                            // target, and only the kept candidate's cost is tested by the loop
                            // condition.
                            if (Math.abs(argAbsb) < Math.abs(bestError - targetChroma)) {
                                candidate = result;
                            }
                            bestDelta = Math.max(bestDelta, result.cost);
                        }
                    }
                }
                return currentTone;
            case 2:
                ((SchemeInput) spec).getClass();
                // Returns the same four fixed tone values for every input.
                return new ToneValues(1.0, 1.0, 3.0, 4.5);
            case 3:
                SchemeInput schemeInput3 = (SchemeInput) spec;
                schemeInput3.getClass();
                return schemeInput3.palette;
            case 4:
                SchemeInput schemeInput2 = (SchemeInput) spec;
                schemeInput2.getClass();
                return schemeInput2.isDark ? ninety : 20.0;
            case 5:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).contrast;
            case 6:
                SchemeInput schemeInput6 = (SchemeInput) spec;
                schemeInput6.getClass();
                // Returns null unless the platform is a phone with a positive scale.
                return schemeInput6.platform == phone && schemeInput6.scale > 0.0 ?
                        ValueFactory.constant(1.5) : null;
            case 7:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).baseHueChroma;
            case 8:
                TokenSet tokens = AlignmentFactory.TOKENS;
                SchemeInput schemeInput14 = (SchemeInput) spec;
                schemeInput14.getClass();
                return schemeInput14.platform == phone ?
                        tokens.getTokenY() : tokens.getTokenJ();
            case 9:
                SchemeInput schemeInput13 = (SchemeInput) spec;
                schemeInput13.getClass();
                return schemeInput13.platform == phone ?
                        ValueFactory.constant(6.0) : ValueFactory.constant(7.0);
            case 10:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).chroma;
            case 11:
                ((SchemeInput) spec).getClass();
                return AlignmentFactory.TOKENS.getTokenP();
            case 12:
                SchemeInput schemeInput12 = (SchemeInput) spec;
                schemeInput12.getClass();
                return schemeInput12.platform == phone ?
                        ValueFactory.constant(6.0) : ValueFactory.constant(7.0);
            case 13:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).chroma;
            case 14:
                ((SchemeInput) spec).getClass();
                return AlignmentFactory.TOKENS.getTokenR();
            case 15:
                ((SchemeInput) spec).getClass();
                return ValueFactory.constant(4.5);
            case 16:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).baseHueChroma;
            case 17:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).palette;
            case 18:
                SchemeInput schemeInput17 = (SchemeInput) spec;
                schemeInput17.getClass();
                Double value;
                // Only phone inputs vary by variant, and every other platform, as well as any
                // phone variant not listed, yields 1.0. Expressive depends first on whether the
                // palette key color is chromatic and then on dark mode.
                if (schemeInput17.platform == phone) {
                    SchemeVariant variant = schemeInput17.variant;
                    if (variant == SchemeVariant.NEUTRAL) {
                        value = 2.2;
                    } else if (variant == tonalSpot) {
                        value = 1.7;
                    } else if (variant == expressive) {
                        if (schemeInput17.palette.keyColor.isChromatic()) {
                            value = schemeInput17.isDark ? 3.0 : 2.3;
                        } else {
                            value = 1.6;
                        }
                    } else {
                        value = 1.0;
                    }
                } else {
                    value = 1.0;
                }
                return value;
            case 19:
                TokenSet tokens2 = AlignmentFactory.TOKENS;
                SchemeInput schemeInput16 = (SchemeInput) spec;
                schemeInput16.getClass();
                // Phones choose between two tokens by dark mode, while other platforms use one
                // token regardless of mode.
                return schemeInput16.platform == phone ?
                        (schemeInput16.isDark ? tokens2.getTokenW() : tokens2.getTokenX()) :
                        tokens2.getTokenH();
            case 20:
                SchemeInput schemeInput15 = (SchemeInput) spec;
                schemeInput15.getClass();
                return schemeInput15.platform == phone ?
                        (schemeInput15.isDark ? ValueFactory.constant(6.0) : ValueFactory.constant(4.5)) :
                        ValueFactory.constant(7.0);
            case 21:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).baseHueChroma;
            case 22:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).chroma;
            case 23:
                TokenSet tokens3 = AlignmentFactory.TOKENS;
                SchemeInput schemeInput18 = (SchemeInput) spec;
                schemeInput18.getClass();
                return schemeInput18.platform == phone ? tokens3.getTokenO() : tokens3.getTokenE();
            case 24:
                SchemeInput schemeInput19 = (SchemeInput) spec;
                schemeInput19.getClass();
                return schemeInput19.platform == phone ?
                        ValueFactory.constant(6.0) : ValueFactory.constant(7.0);
            case 25:
                ((SchemeInput) spec).getClass();
                return AlignmentFactory.TOKENS.getTokenB();
            case 26:
                TokenSet tokens5 = AlignmentFactory.TOKENS;
                SchemeInput schemeInput20 = (SchemeInput) spec;
                schemeInput20.getClass();
                // Watch inputs get a fixed 100.0. Other platforms resolve token D against the same
                // input, so this branch returns the resolved result rather than the token itself.
                return schemeInput20.platform == watch ?
                        hundred : tokens5.getTokenD().resolve(schemeInput20);
            case 27:
                ((SchemeInput) spec).getClass();
                return ((SchemeInput) spec).baseHueChroma;
            case 28:
                SchemeInput schemeInput21 = (SchemeInput) spec;
                schemeInput21.getClass();
                HueChroma baseHue = schemeInput21.baseHueChroma;
                boolean isDark2 = schemeInput21.isDark;
                Platform platform = schemeInput21.platform;
                SchemeVariant variant2 = schemeInput21.variant;
                // Every tone range starts at 0 and differs only in its upper bound. Watch uses 90
                // for tonal spot and 100 otherwise. Other platforms use 98 when dark and 100 when
                // light, except that expressive and vibrant variants with a neutral key color are
                // capped at 88.
                if (platform == watch) {
                    return variant2 == tonalSpot ?
                            ValueFactory.clampedTone(baseHue, 0.0, 90.0) :
                            ValueFactory.clampedTone(baseHue, 0.0, 100.0);
                }
                if (variant2 != expressive && variant2 != SchemeVariant.VIBRANT) {
                    return isDark2 ?
                            ValueFactory.clampedTone(baseHue, 0.0, 98.0) :
                            ValueFactory.clampedTone(baseHue, 0.0, 100.0);
                }
                return ValueFactory.clampedTone(baseHue, 0.0,
                        baseHue.keyColor.isNeutral() ? 88 : (isDark2 ? 98 : 100));
            // Branches 9, 12 and 24 use 6.0 for phones and 7.0 elsewhere; the default keeps the
            // same split but gives phones 4.5.
            default:
                SchemeInput schemeInput11 = (SchemeInput) spec;
                schemeInput11.getClass();
                return schemeInput11.platform == phone ?
                        ValueFactory.constant(4.5) : ValueFactory.constant(7.0);
        }
    }
}
