/*
 * Indexed item source that counts, looks up and binds items; content type defaults to null.
 */
package unnamed;

public interface ItemProvider2 {
    default Object getContentType(int index) {
    return null;
}

    int getCount();

    int indexOfItem(Object obj);

    Object getItem(int index);

    void bindItem(int index, Object obj, Composer composer, int changed);
}
