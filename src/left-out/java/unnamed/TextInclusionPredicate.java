/*
 * Adapts a two-argument lambda to Android's Layout.TextInclusionStrategy: each segment test passes
 * both rectangles to the lambda and unboxes its Boolean answer.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;

public final class TextInclusionPredicate implements Layout.TextInclusionStrategy {
    public final ComposeLambdaWrapper predicate;

    public TextInclusionPredicate(ComposeLambdaWrapper predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean isSegmentInside(RectF p0, RectF p1) {
        Boolean retObj = (Boolean)this.predicate.invoke(p0, p1);
        // A null result from the lambda throws NullPointerException here when unboxed.
        boolean ret = retObj.booleanValue();
        return ret;
    }

}
