/*
 * Named task that, when run, calls cache.I.l(key, 9) and then removes key from cache.K while
 * holding the cache's lock. An IOException from that call is swallowed, and the method always
 * returns -1.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class RemoveEntryTask extends xo5 {
    public final int mode;
    public final ul2 cache;
    public final int key;

    public RemoveEntryTask(String name, ul2 cache, int key, List list, boolean flag) {
        super(name, true);
        // The five-argument constructor sets mode 0 and the four-argument one sets mode 1; both
        // branches of a() behave the same.
        this.mode = 0;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final long a() {
        switch (mode) {
            case 0:
                ul2 owner = cache;
                try {
                    // the call below may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    owner.I.l(key, 9);
                    // Reached only if l returns normally; a thrown IOException skips the removal.
                    synchronized (owner) {
                        owner.K.remove(key);
                    }
                } catch (IOException e) {
                }
                return -1L;
            default:
                ul2 target = cache;
                try {
                    // the call below may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    target.I.l(key, 9);
                    synchronized (target) {
                        target.K.remove(key);
                    }
                } catch (IOException e) {
                }
                return -1L;
        }
    }

    public RemoveEntryTask(String name, ul2 cache, int key, List list) {
        super(name, true);
        this.mode = 1;
        this.cache = cache;
        this.key = key;
    }
}
