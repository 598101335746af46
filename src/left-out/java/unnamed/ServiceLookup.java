/*
 * Contract for checking whether a Class is serializable and finding its SerializerInfo.
 */
package unnamed;

public interface ServiceLookup {
    boolean isSerializable(Class type);

    SerializerInfo findSerializer(Class type);
}
