/*
 * A typed view over an ld4 map that takes only androidx.compose.runtime.e keys and q56 values.
 * Lookups with any other key type return null, false or the given default without reaching the
 * map. a() caches one id4 and rebuilds it when the root o changes.
 */
package unnamed;

public final class SnapshotStateMapView
extends ld4 {
    public id4 cachedMap;

    public SnapshotStateMapView(jd4 map) {
        super(map);
    }

    @Override
    public final jd4 b() {
        return this.a();
    }

    @Override
    public final boolean containsKey(Object object) {
        if (!(object instanceof androidx.compose.runtime.e)) return false;
        return super.containsKey((androidx.compose.runtime.e)object);
    }

    @Override
    public final boolean containsValue(Object object) {
        if (!(object instanceof q56)) return false;
        return super.containsValue((q56)object);
    }

    @Override
    public final id4 a() {
        id4 map = this.cachedMap;
        // Build a new map on the first call and whenever the underlying root has changed.
        if (map == null || this.o != map.e) {
            // Each rebuild also replaces n with a fresh ym0(24).
            this.n = new ym0(24);
            map = new id4(this.o, this.size());
        }
        this.cachedMap = map;
        return map;
    }

    @Override
    public final Object get(Object object) {
        if (!(object instanceof androidx.compose.runtime.e)) {
            object = null;
            return (q56)object;
        }
        object = (q56)super.get((androidx.compose.runtime.e)object);
        return (q56)object;
    }

    @Override
    public final Object getOrDefault(Object object, Object object2) {
        if (!(object instanceof androidx.compose.runtime.e)) return object2;
        // The default is cast to q56 here, so a non-q56 default passed with an e key fails with
        // ClassCastException.
        object = (q56)super.getOrDefault((androidx.compose.runtime.e)object, (q56)object2);
        return (q56)object;
    }

    @Override
    public final Object remove(Object object) {
        // A key of another type leaves the map unchanged.
        if (!(object instanceof androidx.compose.runtime.e)) {
            object = null;
            return (q56)object;
        }
        object = (q56)super.remove((androidx.compose.runtime.e)object);
        return (q56)object;
    }
}
