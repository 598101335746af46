/*
 * Iterator over String keys that delegates to a wrapped iterator and refuses removal. The zzbe
 * constructor iterates the key set of that object's field e. The no-argument constructor leaves
 * the iterator null, so it must be assigned before hasNext or next is called.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzbe;

import java.util.Iterator;

public final class KeySetIterator implements Iterator {

    public final int variant;
    public Iterator iterator;

    public KeySetIterator() {
        this.variant = 0;
    }

    public KeySetIterator(zzbe zzbeVar) {
        this.variant = 1;
        this.iterator = zzbeVar.e.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.variant) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.variant) {
            case 0:
                return (String) this.iterator.next();
            default:
                return (String) this.iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Both variants throw; they differ only in the exception message.
                throw new UnsupportedOperationException("Remove not supported");
        }
    }
}
