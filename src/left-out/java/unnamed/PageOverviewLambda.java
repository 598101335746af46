/*
 * Captures the arguments of one of three composable calls and replays them when invoked with a
 * composer and a changed value. Each constructor fixes kind and spreads its arguments over the
 * generic fields first to fifth, flag, bits and extraBits; invoke casts them back by kind. Kind 0
 * calls IconButtonHost.iconButton, other values above 1 call AnchoredBox.render, and both return
 * Unit. Kind 1 instead returns the result of pageOverviewItem.
 */
package unnamed;

import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;
import com.welrovan.hype.presentation.home.pages.PagesViewModel;

public final class PageOverviewLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final boolean flag;
    public final Object fifth;
    /**
     * bits holds the changed flags given at construction and extraBits the default flags.
     */
    public final int bits;
    public final int extraBits;

    public PageOverviewLambda(Function0 action, Modifier modifier, boolean enabled, ButtonColorSet colors, CoroutineScopeHolder scopeHolder, Function2 content, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.first = action;
        this.second = modifier;
        this.flag = enabled;
        this.third = colors;
        this.fourth = scopeHolder;
        this.fifth = content;
        this.bits = changedFlags;
        this.extraBits = defaultFlags;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object composer, Object changed) {
        int lambdaKind = this.kind;
        Unit unit = Unit.INSTANCE;
        int flags = this.bits;
        Object fifthValue = this.fifth;
        Object secondValue = this.second;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object firstValue = this.first;
        switch (lambdaKind) {
            case 0:
                ((Integer) changed).getClass();
                // flags | 1 sets the lowest bit before updateFlags, so bits 6 becomes 7.
                IconButtonHost.iconButton((Function0) firstValue, (Modifier) secondValue, this.flag, (ButtonColorSet) thirdValue, (CoroutineScopeHolder) fourthValue, (Function2) fifthValue, (Composer) composer, ComposeDefaults.updateFlags(flags | 1), this.extraBits);
                return unit;
            case 1:
                // Unlike the other branches, the caller's changed value goes through, and bits and
                // extraBits are passed unaltered after the view model.
                return PageOverviewModeKt.pageOverviewItem(this.flag, (Long) secondValue, (Function0) firstValue, (Function1) thirdValue, (Function0) fourthValue, (PagesViewModel) fifthValue, this.bits, this.extraBits, (Composer) composer, ((Integer) changed).intValue());
            default:
                ((Integer) changed).getClass();
                // second holds the modifier but is passed fourth, after the lambda from third and
                // the state from fourth.
                AnchoredBox.render((AnchorPosition) firstValue, (ComposableLambda) thirdValue, (AnchorState) fourthValue, (Modifier) secondValue, this.flag, (Function2) fifthValue, (Composer) composer, ComposeDefaults.updateFlags(flags | 1), this.extraBits);
                return unit;
        }
    }

    public PageOverviewLambda(boolean flag, Long id, Function0 action, Function1 callback, Function0 secondAction, PagesViewModel viewModel, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.flag = flag;
        this.second = id;
        this.first = action;
        this.third = callback;
        this.fourth = secondAction;
        this.fifth = viewModel;
        this.bits = changedFlags;
        this.extraBits = defaultFlags;
    }

    public PageOverviewLambda(AnchorPosition position, ComposableLambda lambda, AnchorState state, Modifier modifier, boolean flag, Function2 content, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.first = position;
        this.third = lambda;
        this.fourth = state;
        this.second = modifier;
        this.flag = flag;
        this.fifth = content;
        this.bits = changedFlags;
        this.extraBits = defaultFlags;
    }
}
