/*
 * Captures the arguments of one ComposedModifier.render call so the call can be replayed with a
 * new Composer. invoke casts its first argument to the Composer and renders with the stored
 * arguments.
 */
package unnamed;

public final class ContentLambda extends LambdaBase implements Function2 {
    public final int value;
    public final Painter holder;
    public final String title;
    public final Modifier config;
    public final ContentHost host;
    public final float elevation;
    public final ShapeSpec modifier;
    public final Colors colors;

    public ContentLambda(ContentHost contentHost, Modifier modifier, Painter painter, String title, Colors colors,
            ShapeSpec shapeSpec, float elevation, int value) {
        super(2);
        this.host = contentHost;
        this.config = modifier;
        this.holder = painter;
        this.title = title;
        this.colors = colors;
        this.modifier = shapeSpec;
        this.elevation = elevation;
        this.value = value;
    }

    @Override
    public Object invoke(Object obj, Object changedArg) {
        Composer composer = (Composer) obj;
        ((Number) changedArg).intValue();
        // Sets the lowest bit of the stored value before deriving the flags, so the replayed call
        // uses a fixed flag set and not the caller's.
        int flags = ComposeDefaults.updateChangedFlags(this.value | 1);
        ComposedModifier.render(this.host, this.config, this.holder, this.title, this.colors, this.modifier, this.elevation, composer, flags);
        return UnitValue.INSTANCE;
    }
}
