/*
 * Composable lambda that draws clock style content at a fixed width and height. Each constructor
 * fixes the kind: the four-argument one sets kind 0, and the three-argument one sets kind 1.
 */
package unnamed;

import com.welrovan.hype.components.home.MoreClockStylesKt;

public final class ClockStyleAction implements LambdaFunction {

    public final int kind;
    public final float width;
    public final float height;
    public final LambdaFunction content;

    public ClockStyleAction(float width, float height, ComposableBlock content, int flags) {
        // Always kind 0, so content must be a ComposableBlock for the cast in invoke to succeed.
        this.kind = 0;
        this.width = width;
        this.height = height;
        this.content = content;
    }

    @Override
    public final Object invoke(Object context, Object changed) {
        Object result;
        switch(this.kind) {
            case 0:
                ComposableBlock block = (ComposableBlock)this.content;
                ComposeContext composeContext = (ComposeContext)context;
                float width = this.width;
                float height = this.height;
                // Kind 0 ignores the incoming changed value and passes flags derived from the
                // constant 391.
                ClockStyleContent.render(width, height, block, composeContext, ComposeDefaults.changedFlags(391));
                result = UnitValue.INSTANCE;
                break;
            default:
                // Kind 1 forwards the caller's changed value as an Integer and returns whatever
                // clockStyleContent returns.
                result = MoreClockStylesKt.clockStyleContent(this.width, this.height, this.content, (ComposeContext)context, (Integer)changed);
        }

        return result;
    }

    public ClockStyleAction(float width, float height, LambdaFunction content) {
        // Always kind 1, so invoke takes the forwarding branch.
        this.kind = 1;
        this.width = width;
        this.height = height;
        this.content = content;
    }

}
