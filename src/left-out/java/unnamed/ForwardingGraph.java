/*
 * Wraps another wv1 and forwards each operation to it, mostly after a getClass() null check on the
 * path arguments. Three methods add behavior. g copies the delegate's children into a new list
 * before passing that list to cm0.j0. i rebuilds non-null metadata whose d field is set. k first
 * calls c on a chain of ancestors and then delegates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ForwardingGraph extends wv1 {
    public final wv1 delegate;

    public ForwardingGraph(wv1 delegate) {
        super();
        // Fails with NullPointerException at construction rather than on first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final ec5 a(ub4 path) {
        path.getClass();
        return this.delegate.a(path);
    }

    @Override
    public final void b(ub4 source, ub4 target) {
        source.getClass();
        target.getClass();
        this.delegate.b(source, target);
    }

    @Override
    public final void c(ub4 path) {
        this.delegate.c(path);
    }

    @Override
    public final void d(ub4 path) {
        path.getClass();
        this.delegate.d(path);
    }

    @Override
    public final List g(ub4 path) {
        Iterable children = this.delegate.g(path);
        // Each child is null-checked and copied, so cm0.j0 works on this fresh list, not on the
        // one the delegate returned.
        ArrayList arrayList = new ArrayList<>();
        for (ub4 child : (Iterable<ub4>)children) {
            child.getClass();
            arrayList.add(child);
        }
        cm0.j0(arrayList);
        return arrayList;
    }

    @Override
    public final r21 i(ub4 path) {
        path.getClass();
        r21 metadata = this.delegate.i(path);
        if (metadata == null) {
            return null;
        }
        ub4 target = (ub4)metadata.d;
        // Metadata with no d target passes through as the same object.
        if (target == null) {
            return metadata;
        }
        Map extras = (Map)metadata.i;
        extras.getClass();
        return new r21(metadata.b, metadata.c, target, (Long)metadata.e, (Long)metadata.f, (Long)metadata.g, (Long)metadata.h, extras);
    }

    @Override
    public final xy2 j(ub4 path) {
        return this.delegate.j(path);
    }

    @Override
    public final ec5 k(ub4 path) {
        ub4 ancestor = path.b();
        wv1 target = this.delegate;
        if (ancestor != null) {
            // Gather the ancestors up to the first one f accepts, outermost first, and pass each to c.
            tq pending = new tq();
            // f is called on this wrapper, not on the delegate. For example, if f rejects the
            // parent and accepts the grandparent, only c(parent) runs before k(path); a path with
            // no parent creates nothing.
            for (; ancestor != null && !this.f(ancestor); ancestor = ancestor.b()) {
                pending.addFirst(ancestor);
            }
            for (ub4 item : (Iterable<ub4>)pending) {
                item.getClass();
                target.c(item);
            }
        }
        return target.k(path);
    }

    @Override
    public final lg5 l(ub4 path) {
        path.getClass();
        return this.delegate.l(path);
    }

    @Override
    public final String toString() {
        return uq4.a(ForwardingGraph.class).c() + "(" + this.delegate + ")";
    }
}
