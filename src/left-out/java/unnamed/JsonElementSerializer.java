/*
 * Single shared serializer for JSON elements, with a descriptor created once at class load.
 * Decoding goes through tv2.k(decoder).v0(). Encoding checks the element's runtime type and
 * delegates to the serializer for that kind.
 */
package unnamed;

public final class JsonElementSerializer implements sz2 {
    public static final JsonElementSerializer INSTANCE;
    public static final g75 descriptor;

    static {
        JsonElementSerializer instance = new JsonElementSerializer();
        INSTANCE = instance;
        descriptor = ef6.j("kotlinx.serialization.json.JsonElement", kh4.o, new e75[0], new ho2(8));
    }

    @Override
    public final Object deserialize(t61 decoder) {
        return tv2.k(decoder).v0();
    }

    @Override
    public final e75 getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(vo1 encoder, Object value) {
        // The cast is unchecked here, so a value that is not an xx2 fails with ClassCastException.
        xx2 element = (xx2) value;
        tv2.h(encoder);
        // The first matching check wins, and any subtype that matches none of the three reaches
        // g.a() instead.
        if (element instanceof ry2) {
            encoder.f(sy2.a, element);
        } else if (element instanceof ky2) {
            encoder.f(my2.a, element);
        } else if (element instanceof kx2) {
            encoder.f(mx2.a, element);
        } else {
            g.a();
        }
    }
}
