/*
 * Two-argument composable callback that captures a FeatureItem, a modifier and a changed mask.
 * invoke forwards these, plus the composer and the incoming Integer, to
 * BoardingScreenKt.FeatureCard when caseId is 0 and to FeatureCardKt.renderFeatureCard for any
 * other value.
 */
package unnamed;

import com.welrovan.hype.components.settings.FeatureCardKt;
import com.welrovan.hype.data.local.model.FeatureItem;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;

public final class FeatureCardLambda implements ma2 {

    public final int changed;
    public final w92 modifier;
    public final int caseId;
    public final FeatureItem item;

    public FeatureCardLambda(FeatureItem item, w92 modifier, int changed, int caseId) {
        this.caseId = caseId;
        this.item = item;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseId;
        int changed = this.changed;
        w92 modifier = this.modifier;
        FeatureItem item = this.item;
        switch (i) {
            case 0:
                // obj2 must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                return BoardingScreenKt.FeatureCard(item, modifier, changed, (vs0) obj, ((Integer) obj2).intValue());
            default:
                return FeatureCardKt.renderFeatureCard(item, modifier, changed, (vs0) obj, ((Integer) obj2).intValue());
        }
    }
}
