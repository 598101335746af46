/*
 * Wraps a card popup action and an enabled flag as a two-argument function that a caller invokes
 * with a composer and an int. The stored variant picks the target: variant 0 calls
 * CardRevealPopupKt.actionRow, and any other value calls actionIcon with the same arguments.
 */
package unnamed;

import com.welrovan.hype.presentation.home.components.CardPopupAction;
import com.welrovan.hype.presentation.home.components.CardRevealPopupKt;

public final class CardPopupActionLambda implements ma2 {
    public final int variant;
    public final CardPopupAction action;
    public final boolean enabled;

    public CardPopupActionLambda(CardPopupAction cardPopupAction, boolean z, int i) {
        this.variant = i;
        this.action = cardPopupAction;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        boolean z = this.enabled;
        CardPopupAction cardPopupAction = this.action;
        vs0 composer = (vs0) obj;
        // The second argument must be an Integer; it is unboxed and passed through unchanged as
        // the last argument.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return CardRevealPopupKt.actionRow(cardPopupAction, z, composer, intValue);
            default:
                return CardRevealPopupKt.actionIcon(cardPopupAction, z, composer, intValue);
        }
    }
}
