/*
 * Static factories that build eq1 and vs1 objects, each wrapping a zy5 with exactly one of its
 * first four constructor slots filled: FadeData in the first, a wc5 in the second, SlideData in
 * the third or ShrinkData in the fourth. Springs come from AtomicStateUpdater.createSpring, either
 * passed in by the caller or built as a default. Most methods take an int mask whose bits say
 * which arguments to replace with defaults. The slide and scale builders turn an alignment into a
 * SlideDirection and pair it with an InitialSizeFunction, while the wc5 builders pair a spring
 * with a LambdaWrapper whose tag differs per method.
 */
package unnamed;

import java.util.Map;

public abstract class AnimationSpecFactory {
    public static final l06 defaultPair;
    /**
     * Built with the third argument 5 and no threshold, which is the same spring the fade and
     * shrink methods build when the 1 bit of their mask is set.
     */
    public static final jh5 floatSpec;
    /**
     * Built from the same arguments that createEnterDefault, createEnterFade, createExitDefault
     * and createExitFade use, but those methods each build a new spring instead of reading this
     * field.
     */
    public static final jh5 colorSpec;
    /**
     * Built from the same arguments as the default spring that the slide and scale methods build
     * when the 1 bit is set; it uses IntSizeThreshold rather than IntOffsetThreshold.
     */
    public static final jh5 offsetSpec;

    static {
        ef1 first = ef1.o;
        ef1 second = ef1.p;
        defaultPair = new l06(first, second);
        floatSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 5, null);
        AtomicStateUpdater.createSpring(0.0f, 400.0f, 5, null);
        Map emptyMap = u86.a;
        // 4294967297L packs the pair (1, 1) into one long
        colorSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntOffsetThreshold(4294967297L));
        offsetSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
    }

    /**
     * The 1 bit of i swaps in a default size-threshold spring, and the 2 bit resets the alignment
     * to CenterVertical. The alignment then picks the direction: TopVertical gives SlideUp,
     * CenterVertical gives SlideDown and anything else gives SlideCenter. Example: with i = 3 both
     * arguments are ignored and the result is SlideDown.
     */
    public static eq1 createEnterTransition(dx1 animationSpec, AlignmentVertical alignmentVertical, int i) {
        AlignmentVertical centerVertical = AlignmentConstants.CenterVertical;
        if ((i & 1) != 0) {
            Map emptyMap = u86.a;
            animationSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
        }
        if ((i & 2) != 0) {
            alignmentVertical = centerVertical;
        }
        return createTransition(Comparisons.areEqual(alignmentVertical, AlignmentConstants.TopVertical) ? AlignmentConstants.SlideUp : Comparisons.areEqual(alignmentVertical, centerVertical) ? AlignmentConstants.SlideDown : AlignmentConstants.SlideCenter, animationSpec, new InitialSizeFunction(1, 3));
    }

    /**
     * Puts SlideData in the third zy5 slot and leaves the other slots null; createSlideTransition
     * builds the same zy5 but wraps it in vs1.
     */
    public static final eq1 createTransition(SlideDirection slideDirection, dx1 animationSpec, y92 function1) {
        return new eq1(new zy5(null, null, new SlideData(slideDirection, animationSpec, function1), null, null, 123));
    }

    /**
     * The 1 bit defaults the spring, the 2 bit uses CenterAlignment instead of DefaultHorizontal
     * as the direction, and the 8 bit replaces function1 with ef1.r. With i = 0, the given spring
     * and function1 are used with DefaultHorizontal.
     */
    public static eq1 createSlideEnter(dx1 animationSpec, y92 function1, int i) {
        Alignment2 defaultHorizontal = AlignmentConstants.DefaultHorizontal;
        if ((i & 1) != 0) {
            Map emptyMap = u86.a;
            animationSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
        }
        return createTransition((i & 2) != 0 ? AlignmentConstants.CenterAlignment : defaultHorizontal, animationSpec, (i & 8) != 0 ? ef1.r : function1);
    }

    /**
     * Only the 1 bit is read, and it defaults the spring; the direction comes from the fixed
     * DefaultBias rather than from an argument.
     */
    public static eq1 createScaleEnter(dx1 animationSpec, int i) {
        if ((i & 1) != 0) {
            Map emptyMap = u86.a;
            animationSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
        }
        VerticalBias verticalBias = AlignmentConstants.DefaultBias;
        return createTransition(verticalBias.equals(AlignmentConstants.TopBias) ? AlignmentConstants.ScaleTop : verticalBias.equals(verticalBias) ? AlignmentConstants.ScaleBottom : AlignmentConstants.SlideCenter, animationSpec, new InitialSizeFunction(1, 4));
    }

    /**
     * The 1 bit swaps in a new spring built like floatSpec; FadeData starts from 0.0f and goes in
     * the first zy5 slot.
     */
    public static eq1 createFadeEnter(dx1 animationSpec, int i) {
        dx1 spec = (i & 1) != 0 ? AtomicStateUpdater.createSpring(0.0f, 400.0f, 5, null) : animationSpec;
        return new eq1(new zy5(new FadeData(0.0f, spec), null, null, null, null, 126));
    }

    /**
     * Builds the same zy5 as createFadeEnter but wraps it in vs1.
     */
    public static vs1 createFadeExit(dx1 animationSpec, int i) {
        dx1 spec = (i & 1) != 0 ? AtomicStateUpdater.createSpring(0.0f, 400.0f, 5, null) : animationSpec;
        return new vs1(new zy5(new FadeData(0.0f, spec), null, null, null, null, 126));
    }

    /**
     * The 1 bit defaults the spring and the 2 bit forces the float to 0.0f; ShrinkData takes that
     * float with the TransformOrigins.Center origin and goes in the fourth slot.
     */
    public static eq1 createShrinkFade(dx1 animationSpec, float f, int i) {
        dx1 spec = (i & 1) != 0 ? AtomicStateUpdater.createSpring(0.0f, 400.0f, 5, null) : animationSpec;
        float floatValue = (i & 2) != 0 ? 0.0f : f;
        long center = TransformOrigins.Center;
        return new eq1(new zy5(null, null, null, new ShrinkData(floatValue, center, spec), null, 119));
    }

    /**
     * Unlike createShrinkFade, the float always comes from f, and only the 1 bit is read.
     */
    public static vs1 createShrinkExit(dx1 animationSpec, float f, int i) {
        dx1 spec = (i & 1) != 0 ? AtomicStateUpdater.createSpring(0.0f, 400.0f, 5, null) : animationSpec;
        long center = TransformOrigins.Center;
        return new vs1(new zy5(null, null, null, new ShrinkData(f, center, spec), null, 119));
    }

    /**
     * Uses the same mask rules and alignment mapping as createEnterTransition, but the
     * InitialSizeFunction gets 5 and the result is a vs1.
     */
    public static vs1 createExitTransition(dx1 animationSpec, AlignmentVertical alignmentVertical, int i) {
        AlignmentVertical centerVertical = AlignmentConstants.CenterVertical;
        if ((i & 1) != 0) {
            Map emptyMap = u86.a;
            animationSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
        }
        if ((i & 2) != 0) {
            alignmentVertical = centerVertical;
        }
        return createSlideTransition(Comparisons.areEqual(alignmentVertical, AlignmentConstants.TopVertical) ? AlignmentConstants.SlideUp : Comparisons.areEqual(alignmentVertical, centerVertical) ? AlignmentConstants.SlideDown : AlignmentConstants.SlideCenter, animationSpec, new InitialSizeFunction(1, 5));
    }

    public static final vs1 createSlideTransition(SlideDirection slideDirection, dx1 animationSpec, y92 function1) {
        return new vs1(new zy5(null, null, new SlideData(slideDirection, animationSpec, function1), null, null, 123));
    }

    /**
     * Works like createSlideEnter, but ef1.s is the fallback for the 8 bit and the result is a
     * vs1.
     */
    public static vs1 createSlideExit(dx1 animationSpec, y92 function1, int i) {
        Alignment2 defaultHorizontal = AlignmentConstants.DefaultHorizontal;
        if ((i & 1) != 0) {
            Map emptyMap = u86.a;
            animationSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
        }
        return createSlideTransition((i & 2) != 0 ? AlignmentConstants.CenterAlignment : defaultHorizontal, animationSpec, (i & 8) != 0 ? ef1.s : function1);
    }

    /**
     * Works like createScaleEnter, but uses InitialSizeFunction(1, 6) and returns a vs1.
     */
    public static vs1 createScaleExit(dx1 animationSpec, int i) {
        if ((i & 1) != 0) {
            Map emptyMap = u86.a;
            animationSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntSizeThreshold(4294967297L));
        }
        VerticalBias verticalBias = AlignmentConstants.DefaultBias;
        return createSlideTransition(verticalBias.equals(AlignmentConstants.TopBias) ? AlignmentConstants.ScaleTop : verticalBias.equals(verticalBias) ? AlignmentConstants.ScaleBottom : AlignmentConstants.SlideCenter, animationSpec, new InitialSizeFunction(1, 6));
    }

    /**
     * Always uses a new offset-threshold spring and a LambdaWrapper tagged 0 around function1, and
     * places the wc5 in the second zy5 slot.
     */
    public static eq1 createEnterDefault(y92 function1) {
        Map emptyMap = u86.a;
        jh5 springSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntOffsetThreshold(4294967297L));
        LambdaWrapper wrapper = new LambdaWrapper(function1, 0);
        return new eq1(new zy5(null, new wc5(springSpec, wrapper), null, null, null, 125));
    }

    /**
     * Same layout as createEnterDefault, except that the caller chooses the spring and the wrapper
     * tag is 1.
     */
    public static final eq1 createEnterWith(dx1 animationSpec, y92 function1) {
        LambdaWrapper wrapper = new LambdaWrapper(function1, 1);
        return new eq1(new zy5(null, new wc5(animationSpec, wrapper), null, null, null, 125));
    }

    /**
     * Delegates to createEnterWith, so the only difference from createEnterDefault is the wrapper
     * tag, 1 instead of 0.
     */
    public static eq1 createEnterFade(y92 function1) {
        Map emptyMap = u86.a;
        return createEnterWith(AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntOffsetThreshold(4294967297L)), function1);
    }

    /**
     * Uses the createEnterDefault layout with wrapper tag 2, wrapped in a vs1.
     */
    public static vs1 createExitDefault(y92 function1) {
        Map emptyMap = u86.a;
        jh5 springSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntOffsetThreshold(4294967297L));
        LambdaWrapper wrapper = new LambdaWrapper(function1, 2);
        return new vs1(new zy5(null, new wc5(springSpec, wrapper), null, null, null, 125));
    }

    /**
     * Same as createExitDefault, except that the LambdaWrapper tag is 3.
     */
    public static vs1 createExitFade(y92 function1) {
        Map emptyMap = u86.a;
        jh5 springSpec = AtomicStateUpdater.createSpring(0.0f, 400.0f, 1, new IntOffsetThreshold(4294967297L));
        LambdaWrapper wrapper = new LambdaWrapper(function1, 3);
        return new vs1(new zy5(null, new wc5(springSpec, wrapper), null, null, null, 125));
    }
}
