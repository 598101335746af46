/*
 * Builds one shared spring MotionSpec at class load from springSpec with 0, 400, 1 and an IntPair.
 */
package unnamed;

import java.util.Map;

public abstract class MotionDefaults {
    public static final MotionSpec defaultSpring;

    static {
        Map thresholds = ThresholdTable.thresholds;
        defaultSpring = AtomicStateUpdater.springSpec(0.0f, 400.0f, 1, new IntPair(4294967297L));
    }
}
