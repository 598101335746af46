/*
 * Builds a SourceCoordinator on demand from seven injected providers. Each call to get asks every
 * provider for its current value, casts it to the type the SourceCoordinator constructor expects,
 * and passes the values in that same order. Nothing is cached here, so each call yields a new
 * coordinator built from whatever the providers return at that moment.
 */
package unnamed;

public final class CompositeProvider implements DependencyFactory {
    public final ValueProvider firstSource;
    public final ValueProvider secondSource;
    public final ValueProvider thirdSource;
    public final ValueProvider fourthSource;
    public final ValueProvider fifthSource;
    public final DelegatingProvider sixthSource;
    public final ValueProvider seventhSource;

    public CompositeProvider(DelegatingProvider firstSource, DelegatingProvider secondSource, DelegatingProvider thirdSource, DelegatingProvider fourthSource, DelegatingProvider fifthSource, DelegatingProvider sixthSource, SingletonProvider seventhSource) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
        this.fifthSource = fifthSource;
        this.sixthSource = sixthSource;
        this.seventhSource = seventhSource;
    }

    @Override
    public final Object get() {
        // A provider that returns the wrong type fails here with ClassCastException, before the
        // coordinator is built.
        DualSourceFallback firstDep = (DualSourceFallback)this.firstSource.get();
        PrimarySource secondDep = (PrimarySource)this.secondSource.get();
        SecondarySource thirdDep = (SecondarySource)this.thirdSource.get();
        SourceStore fourthDep = (SourceStore)this.fourthSource.get();
        SourceCache fifthDep = (SourceCache)this.fifthSource.get();
        SourceSettings sixthDep = (SourceSettings)this.sixthSource.get();
        az0 seventhDep = (az0)this.seventhSource.get();

        return new SourceCoordinator(firstDep, secondDep, thirdDep, fourthDep, fifthDep, sixthDep, seventhDep);
    }
}
