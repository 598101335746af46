/*
 * Composable lambda that holds a list of entries, a LeetCode profile and a position, and renders
 * them when invoked. Variant 0 calls LeetCodeCardKt.entriesContent. Any other variant calls
 * profileEntriesContent with the same arguments plus the composer and changed mask.
 */
package unnamed;

import com.welrovan.hype.components.dev.LeetCodeCardKt;
import com.welrovan.hype.data.network.model.LeetCodeProfile;

import java.util.List;

public final class LeetCodeCardContent implements ma2 {
    public final int variant;
    public final List entries;
    public final LeetCodeProfile profile;
    public final int position;

    /**
     * The constructor takes variant as its last argument, even though the field is declared first.
     */
    public LeetCodeCardContent(List list, LeetCodeProfile leetCodeProfile, int position, int variant) {
        this.variant = variant;
        this.entries = list;
        this.profile = leetCodeProfile;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        int position = this.position;
        LeetCodeProfile profile = this.profile;
        List entries = this.entries;
        vs0 composerValue = (vs0) composer;
        // Unboxing throws a NullPointerException if the changed argument is null.
        int changedValue = (Integer) changed;
        switch (variant) {
            case 0:
                return LeetCodeCardKt.entriesContent(entries, profile, position, composerValue, changedValue);
            // Every variant other than 0, including negative values, uses the profile renderer.
            default:
                return LeetCodeCardKt.profileEntriesContent(entries, profile, position, composerValue, changedValue);
        }
    }
}
