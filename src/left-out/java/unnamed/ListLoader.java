/*
 * Holds a set of list collaborators that are assigned once in the constructor; dispatcher is
 * always EmptyIterables.EMPTY rather than an argument. deliver copies the given list, puts an
 * EmptyItem in front, has the host's Database build a ButtonShape from it and passes that to the
 * callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListLoader {
    public final boolean debug;
    public final int maxSize;
    public final boolean enabled;
    public final ListHost host;
    public final ListConfig config;
    public final ButtonShape request;
    public final ListListener listener;
    public final ListProvider provider;
    public final ListRepository repository;
    public final ListScope scope;
    public final IterableTransform dispatcher;
    public final y92 callback;

    public ListLoader(ListHost listHost, ListConfig listConfig, ButtonShape forSettings, boolean z, boolean z2, ListListener listListener, ListProvider listProvider, ListRepository listRepository, ListScope listScope, y92 function1, int i) {
        IterableTransform emptyIterables = EmptyIterables.EMPTY;
        this.host = listHost;
        this.config = listConfig;
        this.request = forSettings;
        this.enabled = z;
        this.debug = z2;
        this.listener = listListener;
        this.provider = listProvider;
        this.repository = listRepository;
        this.scope = listScope;
        this.dispatcher = emptyIterables;
        this.callback = function1;
        this.maxSize = i;
    }

    public final void deliver(List list) {
        Database database = this.host.database;
        // Copying keeps the caller's list unchanged when the EmptyItem is inserted; a two-item
        // list reaches buildList as three items, with the EmptyItem at index 0.
        ArrayList arrayList = new ArrayList(list);
        arrayList.add(0, new EmptyItem());
        ButtonShape shapeMake = database.buildList(arrayList);
        this.callback.invoke(shapeMake);
    }
}
