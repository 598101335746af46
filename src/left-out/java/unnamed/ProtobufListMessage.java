/*
 * Protobuf-style message with a single repeated field, registered as the default instance for its
 * class and built through ProtobufListBuilder. addAllToList appends every element of a Java list
 * to that field. It makes the field mutable first if needed, reserves capacity, and rolls back if
 * an element is null. dispatch answers the runtime's numbered requests for message info, new
 * instances, builders and the default instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProtobufListMessage extends ProtoMessage {

    private static final ProtobufListMessage DEFAULT_INSTANCE = new ProtobufListMessage();

    /**
     * Starts as the shared empty list and is replaced on the first append.
     */
    private IndexedReadOnlyList list = ArrayBackedList.EMPTY;

    static {
        ProtoMessage.registerDefaultInstance(ProtobufListMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtobufListBuilder newBuilder() {
        return (ProtobufListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addAllToList(ProtobufListMessage message, ArrayList list) {
        IndexedReadOnlyList getlist = message.list;
        // A non-mutable field is replaced by slice with twice its current size before anything is
        // added. The cast assumes the field's list is a MutableIndexedList.
        if (!((MutableIndexedList) getlist).mutable) {
            int size = getlist.size();
            getlist = getlist.slice(size + size);
            message.list = getlist;
        }

        List list2 = (List) getlist;
        Charset charSet = ProtoCharsets.UTF_8;
        if (list2 instanceof ArrayList) {
            ((ArrayList<?>) list2).ensureCapacity(list2.size() + list.size());
        } else if (list2 instanceof ArrayBackedList) {
            ArrayBackedList backing = (ArrayBackedList) list2;
            int currentSize = backing.size;
            Object[] elements = backing.elements;
            int requiredCapacity = currentSize + list.size();
            int length = elements.length;
            // Grows only when required. An empty backing array goes straight to max(required, 10);
            // otherwise the length is stepped through nextCapacity until it fits.
            if (requiredCapacity > length) {
                if (length != 0) {
                    while (length < requiredCapacity) {
                        length = CapacityMath.nextCapacity(length, 3, 2, 1, 10);
                        continue;
                    }
                    backing.elements = (Object[]) Arrays.copyOf(elements, length);
                } else {
                    int newCapacity = Math.max(requiredCapacity, 10);
                    backing.elements = new Object[newCapacity];
                }

            }
        }
        int size = list2.size();
        int size2 = list.size();
        for (int i2 = 0; i2 < size2; i2++) {
            Object item = list.get(i2);
            // A null element undoes everything added in this call and reports its position. For
            // example, a null third element removes the two already added and names index 2.
            if (item != null) {
                list2.add(item);
            } else {
                String message2 = StringHelpers.buildStringWithInt(list2.size() - size, "Element at index ", " is null.");
                // Roll back the elements added so far
                int i5 = list2.size();
                while (--i5 >= size) {
                    list2.remove(i5);
                }
                TextAndHashHelpers.fail(message2);
                return;
            }
        }
    }

    @Override
    public final Object dispatch(int i) {
        // Request codes are shifted down by one. Code 1 returns the byte 1, 3 returns message
        // info, 4 a new message, 5 a new builder and 6 the default instance. Any other code,
        // including 2, throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", ProtobufListEntry.class};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ProtobufListMessage();
            case 4:
                return new ProtobufListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

}
