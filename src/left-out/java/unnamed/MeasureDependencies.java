/*
 * Wires a graph of providers from module objects, wrapping each factory with ScopedProvider.of and
 * handing providers to the factories that consume them. Density is built first because the offset,
 * weight, visibility, clip and density-scale providers take it as input. Scroll feeds scroll
 * offset, and the spacing factory feeds both weight and clip. Only the providers kept as fields
 * are reachable after construction; the others exist only as inputs to these.
 */
package unnamed;

public final class MeasureDependencies {
    public final Provider scrollState;
    public final Provider insetState;
    public final Provider sizeState;
    public final Provider clipState;
    public final Provider gravityState;
    public final Provider marginState;
    public final Provider visibilityState;
    public final Provider offsetState;
    public final Provider scrollOffsetState;
    public final Provider weightState;
    public final Provider constraintState;
    public final Provider alignmentState;
    public final Provider densityState;
    public final Provider densityScale;
    public final Provider heightState;
    public final Provider widthState;
    public final IndexedFactory spacingState;
    public final Provider orientationState;
    public final Provider paddingState;

    public MeasureDependencies(ConstraintModule constraintModule, LayoutModule layoutModule, DisplayModule displayModule, OffsetModule offsetModule, InsetsModule insetsModule, ScrollOffsetModule scrollOffsetModule, ContentModule contentModule, ContentModule spacingModule, ContentModule extraModule, ScrollModule scrollModule, AlignmentModule alignmentModule) {
        // Must come first: later lines read this.densityState, and moving them above this line
        // would pass null.
        this.densityState = ScopedProvider.of(new DisplayFactory(1, displayModule));
        this.densityScale = ScopedProvider.of(new DependentFactory(this.densityState, 6));
        // Local providers such as constraintSource and depthState are only inputs and are not kept
        // as fields.
        Provider constraintSource = ScopedProvider.of(new IndexedFactory(0, constraintModule));
        this.constraintState = ScopedProvider.of(new DependentFactory(constraintModule, constraintSource, 3));
        this.widthState = ScopedProvider.of(new IndexedFactory(3, layoutModule));
        this.heightState = ScopedProvider.of(new IndexedFactory(2, layoutModule));
        Provider depthState = ScopedProvider.of(new IndexedFactory(4, layoutModule));
        // Size combines width, height and a third layout value, so those three must exist before
        // this line.
        this.sizeState = ScopedProvider.of(new CombinedFactory(this.widthState, this.heightState, depthState, 2));
        this.offsetState = ScopedProvider.of(new ModuleProviderFactory(offsetModule, this.densityState, 0));
        this.insetState = ScopedProvider.of(new InsetsFactory(insetsModule, 0));
        this.paddingState = ScopedProvider.of(new InsetsFactory(insetsModule, 1));
        this.scrollState = ScopedProvider.of(new ScrollFactory(scrollModule, 0));
        this.scrollOffsetState = ScopedProvider.of(new DependentFactory(scrollOffsetModule, this.scrollState, 1));
        ScopedProvider.of(new DependentFactory(scrollOffsetModule, this.scrollOffsetState, 0));
        this.alignmentState = ScopedProvider.of(new ScrollFactory(scrollModule, 1));
        Provider weightSource = ScopedProvider.of(new ModuleProviderFactory(contentModule, this.densityState, 1));
        // spacingState is a bare IndexedFactory, not wrapped by ScopedProvider.of, and is passed
        // to both weightState and clipState.
        this.spacingState = new IndexedFactory(5, spacingModule);
        this.weightState = ScopedProvider.of(new CombinedFactory(weightSource, this.densityState, this.spacingState, 1));
        Provider visibilitySource = ScopedProvider.of(new ModuleProviderFactory(contentModule, this.densityState, 2));
        this.visibilityState = ScopedProvider.of(new DependentFactory(visibilitySource, 5));
        ScopedProvider.of(FactoryConstants.DEFAULT);
        Provider clipSource = ScopedProvider.of(new ModuleProviderFactory(contentModule, this.densityState, 3));
        // Clip pairs its content-module source with the spacing factory.
        this.clipState = ScopedProvider.of(new PairedFactory(clipSource, this.spacingState));
        Provider orientationSource = ScopedProvider.of(new AlignmentFactory(alignmentModule, 0));
        // Orientation depends on the display module as well as the alignment source.
        this.orientationState = ScopedProvider.of(new DependentFactory(displayModule, orientationSource, 2));
        // Gravity and margin both read the alignment module, with ids 2 and 1.
        this.gravityState = ScopedProvider.of(new AlignmentFactory(alignmentModule, 2));
        this.marginState = ScopedProvider.of(new AlignmentFactory(alignmentModule, 1));
    }
}
