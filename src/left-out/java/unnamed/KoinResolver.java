/*
 * Defers a Koin lookup of clazz with the given qualifier and parameters until invoked. Kind
 * chooses between two KoinJavaComponent calls: 0 calls b, and any other value calls a.
 */
package unnamed;

import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;

public final class KoinResolver implements Lambda0 {
    public final int kind;
    public final Class clazz;
    public final Qualifier qualifier;
    public final Lambda0 parameters;

    public KoinResolver(Class clazz, Qualifier qualifier, Lambda0 parameters, int kind) {
        this.kind = kind;
        this.clazz = clazz;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> KoinJavaComponent.b(this.clazz, this.qualifier, this.parameters);
            default -> KoinJavaComponent.a(this.clazz, this.qualifier, this.parameters);
        };
    }
}
