/*
 * One-argument callback that captures a float and uses caseId to choose which of ten transforms
 * receives it. Most cases treat the argument as an sf2 drawing scope, case 3 expects a kb0, and
 * case 7 takes IconSettings and returns the settings produced by settingsWithIconScale. Only case
 * 1 does its own work: it sets a scale and origin on the scope and returns UnitValue.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.local.repository.IconSettingsRepository;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.drawer.utils.DrawerEmptyStateKt;
import com.welrovan.hype.presentation.drawer2.DeEmphasizeModifierKt;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderElementKt;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarElementKt;
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetElementKt;

/**
 * caseId and amount are fixed at construction, so each instance always performs the same
 * transform.
 */
public final class FloatArgFunction implements y92 {

    public final float amount;
    public final int caseId;

    public FloatArgFunction(int caseId, float amount) {
        this.caseId = caseId;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object obj) {
        float f = 1.0f;
        int i = this.caseId;
        float f2 = this.amount;
        switch (i) {
            case 0:
                return BoardingScreenKt.clockPickerSectionForOnBoarding(f2, (sf2) obj);
            case 1:
                sf2 drawScope = (sf2) obj;
                float c = SizeMath.targetSize(f2, drawScope);
                float d = SizeMath.baseSize(f2, drawScope);
                // The scale is the ratio of target size to base size, with f staying 1 when the
                // base is zero to avoid a division by zero. Example: target 48 and base 32 give
                // 1.5, and base 0 gives 1.
                if (d != 0.0f) f = c / d;
                // In this case the argument must be a DrawScopeImpl, not just an sf2, or the cast
                // throws ClassCastException.
                DrawScopeImpl drawScopeImpl = (DrawScopeImpl) drawScope;
                drawScopeImpl.setScale(f);
                drawScopeImpl.setOrigin(SizeMath.DEFAULT_ORIGIN);
                return UnitValue.INSTANCE;
            case 2:
                return DeEmphasizeModifierKt.applyDeEmphasis(f2, (sf2) obj);
            case 3:
                return DeEmphasizeModifierKt.createDeEmphasizeLayer(f2, (kb0) obj);
            case 4:
                return DrawerEmptyStateKt.applyEmptyStateSpacing(f2, (sf2) obj);
            case 5:
                return FolderElementKt.applyScaleToBuilder(f2, (sf2) obj);
            case 6:
                return GlobalSearchScreenKt.applyMarqueeOffset(f2, (sf2) obj);
            case 7:
                return IconSettingsRepository.settingsWithIconScale(f2, (IconSettings) obj);
            case 8:
                return SearchBarElementKt.setGraphicsLayerRotation(f2, (sf2) obj);
            // Every caseId from 9 upward lands here.
            default:
                return StackedWidgetElementKt.applyPageTransform(f2, (sf2) obj);
        }
    }
}
