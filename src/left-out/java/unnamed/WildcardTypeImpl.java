/*
 * WildcardType with exactly one upper bound and at most one lower bound. A lower bound forces the
 * upper bound to be Object, giving "? super X". Otherwise the result is "? extends X", or "?" when
 * the upper bound is Object.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;
    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // Invalid bound counts go to ny2.B(), and the following throw null ends construction with
        // NullPointerException if that call returns.
        if (lowerBounds.length > 1) {
            ny2.B();
            throw null;
        }
        if (upperBounds.length != 1) {
            ny2.B();
            throw null;
        }
        if (lowerBounds.length != 1) {
            // getClass rejects a null bound with NullPointerException before retrofit2.b.a is
            // applied to it.
            upperBounds[0].getClass();
            retrofit2.b.a(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = upperBounds[0];
            return;
        }
        lowerBounds[0].getClass();
        retrofit2.b.a(lowerBounds[0]);
        // With a lower bound, the single upper bound must be exactly Object.class.
        if (upperBounds[0] != Object.class) {
            ny2.B();
            throw null;
        }
        this.lowerBound = lowerBounds[0];
        this.upperBound = Object.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && retrofit2.b.b(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        return type != null ? new Type[]{type} : retrofit2.b.a;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public final int hashCode() {
        Type type = this.lowerBound;
        // A missing lower bound hashes as 1; for example, an upper bound with hash h and no lower
        // bound gives (h + 31) ^ 1.
        int lowerHash = type != null ? type.hashCode() + 31 : 1;
        return (this.upperBound.hashCode() + 31) ^ lowerHash;
    }

    @Override
    public final String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super " + retrofit2.b.n(type);
        }
        Type upper = this.upperBound;
        if (upper == Object.class) {
            return "?";
        }
        return "? extends ".concat(retrofit2.b.n(upper));
    }
}
