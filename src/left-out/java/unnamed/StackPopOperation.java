/*
 * When args slot 0 names a key present in the map held in state.i, pops the top entry of the list
 * in state.j into state.e and removes the key. Otherwise nothing changes.
 */
package unnamed;

import java.util.ArrayList;

public final class StackPopOperation extends a64 {
    public static final StackPopOperation INSTANCE = new StackPopOperation(0, 1, 1);

    @Override
    public final void a(al0 args, hq applier, vd5 slots, l21 state, b64 observer) {
        yp4 key = (yp4) args.f(0);
        mt3 map = (mt3) state.i;
        if (map != null && ((uc4) map.g(key)) != null) {
            ArrayList stack = (ArrayList) state.j;
            if (stack != null) {
                // An empty list makes remove(-1) throw IndexOutOfBoundsException, and a null
                // popped entry leaves state.e unchanged.
                wt3 previous = (wt3) stack.remove(stack.size() - 1);
                if (previous != null) {
                    state.e = previous;
                }
            }
            map.k(key);
        }
    }

    public StackPopOperation(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }
}
