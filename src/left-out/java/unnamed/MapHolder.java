/*
 * Holds one HashMap that the constructor creates empty. Every branch of the switch yields a new
 * empty map built with the default constructor, so the size value changes neither the map's
 * contents nor its initial capacity.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public static final IndexedLambda DEFAULT_SIZE = new IndexedLambda(1);
    public final HashMap map;

    public MapHolder(int size) {
        HashMap hashMap;
        switch (size) {
            case 1:
                hashMap = new HashMap();
                break;
            case 2:
                hashMap = new HashMap();
                new HashMap();
                break;
            case 3:
                hashMap = new HashMap();
                break;
            case 4:
                hashMap = new HashMap();
                break;
            default:
                hashMap = new HashMap();
                break;
        }
        this.map = hashMap;
    }
}
