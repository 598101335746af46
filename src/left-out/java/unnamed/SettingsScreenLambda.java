/*
 * A no-argument callback that forwards its captured index and MutableIntState to one of four
 * selection functions chosen by switchIndex. Any value other than 0, 1 or 2 selects
 * setSelectedTab.
 */
package unnamed;

import com.welrovan.hype.presentation.dev.DevScreenKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.roadmap.RoadmapScreenKt;

public final class SettingsScreenLambda implements Function0 {
    public final int switchIndex;
    public final int intArg;
    public final MutableIntState objectArg;

    /**
     * The first argument is the index to pass on, and the last chooses the callee.
     */
    public SettingsScreenLambda(int i, MutableIntState mutableIntState, int i2) {
        this.switchIndex = i2;
        this.intArg = i;
        this.objectArg = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                return CategorySettingsKt.selectCategoryIndex(this.intArg, this.objectArg);
            case 1:
                return DevScreenKt.selectPlatformIndex(this.intArg, this.objectArg);
            case 2:
                return IconSettingsKt.selectOverlayPath(this.intArg, this.objectArg);
            default:
                return RoadmapScreenKt.setSelectedTab(this.intArg, this.objectArg);
        }
    }
}
