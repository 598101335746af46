/*
 * Adds the items of an `IndexRange` to a `LazyListBuilder`. It first counts the range, then
 * registers that many items. Each item's content is a `ListItemsBody` that captures the same range
 * and settings as this object, wrapped in a `ComposableLambda2`. It returns the unit value, so the
 * caller only uses its effect on the builder.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ListItemsContent implements OneArgFunction {
    public final ItemKey itemKey;
    public final IndexRange items;
    public final ScreenState content;
    public final ExtraOptions extra;
    public final EventProducer eventProducer;
    public final ZeroArgFunction contentType;
    public final int count;
    public final ZeroArgFunction flow;
    public final int factory;
    public final OneArgFunction callback;

    public ListItemsContent(IndexRange items, ItemKey itemKey, ZeroArgFunction function, ZeroArgFunction function2, int i, ScreenState screenState, int i2, OneArgFunction function3, ExtraOptions extraOptions, EventProducer producer) {
        this.items = items;
        this.itemKey = itemKey;
        this.contentType = function;
        this.flow = function2;
        this.count = i;
        this.content = screenState;
        this.factory = i2;
        this.callback = function3;
        this.extra = extraOptions;
        this.eventProducer = producer;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListBuilder builder = (LazyListBuilder) obj;
        IndexRange range = this.items;
        // Throws if the range is null.
        range.getClass();
        int size;
        // A range that is also a `Collection` reports its size directly. Otherwise its iterator is
        // walked to the end and counted.
        if ((Object) range instanceof Collection) {
            size = ((Collection) (Object) range).size();
        } else {
            Iterator it = range.iterator();
            size = 0;
            while (((IndexRangeIterator) it).hasMore) {
                ((IndexIterator) it).next();
                // The count goes negative once it passes `Integer.MAX_VALUE`. In that case
                // `throwCountOverflow` is called, and the `throw null` after it is never meant to
                // be reached.
                if (++size < 0) {
                    CollectionErrors.throwCountOverflow();
                    throw null;
                }
            }
        }
        ListItemsBody body = new ListItemsBody(range, this.itemKey, this.contentType, this.flow, this.count, this.content, this.factory, this.callback, this.extra, this.eventProducer);
        // The item count decides how many entries the builder creates; every entry shares the
        // single body lambda built just above.
        LazyListBuilder.addItems(builder, size, null, new ComposableLambda2(-1895584772, true, body), 14);
        return UnitValue.INSTANCE;
    }
}
