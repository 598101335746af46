/*
 * Immutable triple whose fields e, n and o are fixed at construction; toString, hashCode and
 * equals all use the fields in that order.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds three values; two instances are equal if all three of their components are equal.
 */
public final class f06 implements Serializable {
    public final Object e;
    public final Object n;
    public final Object o;

    public f06(Object e, Object n, Object o) {
        this.e = e;
        this.n = n;
        this.o = o;
    }

    @Override
    public final String toString() {
        return "(" + e + ", " + n + ", " + o + ")";
    }

    @Override
    public final int hashCode() {
        // Null counts as 0 in the standard 31-multiplier scheme: ((h(e)*31)+h(n))*31+h(o).
        // Example: component hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        Object first = this.e;
        int hash = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.n;
        hash = (hash + (second == null ? 0 : second.hashCode())) * 31;
        Object third = this.o;
        return hash + (third != null ? third.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof f06)) {
            return false;
        }
        f06 that = (f06) other;
        // Components are compared in order, and the method returns false at the first mismatch
        // without checking the rest.
        if (!tv2.j(e, that.e)) {
            return false;
        }
        if (!tv2.j(n, that.n)) {
            return false;
        }
        if (!tv2.j(o, that.o)) {
            return false;
        }
        return true;
    }
}
