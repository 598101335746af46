/*
 * Returns the shared GeneratedSerializer singleton typed as a ClassDescriptor.
 */
package unnamed;

public final class SerializerHolder {
    public final ClassDescriptor serializer() {
        GeneratedSerializer instance = GeneratedSerializer.INSTANCE;
        return instance;
    }
}
