/*
 * Captures a list and an Android context as a one-argument function over a BoxScope2 receiver;
 * variant 0 calls GithubCardKt.listContent and any other value calls linkContent, both with the
 * same captured data.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.components.dev.GithubCardKt;

import java.util.List;

public final class GithubCardLambda implements OneArgFunction {
    public final int variant;
    public final List items;
    public final Context context;

    public GithubCardLambda(int i, Context context, List list) {
        this.variant = i;
        this.items = list;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument must be a BoxScope2, or the cast throws ClassCastException.
                return GithubCardKt.listContent(this.items, this.context, (BoxScope2) obj);
            default:
                return GithubCardKt.linkContent(this.items, this.context, (BoxScope2) obj);
        }
    }
}
