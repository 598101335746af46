/*
 * Builds, on demand, either a new file-backed data store or the coordinator of the holder's lazily
 * created store, chosen by id. Creating a store resolves its file to a canonical path and records
 * that path in a shared set under a lock, so a second active store for the same file fails instead
 * of being created.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreFactory
implements ZeroArgFunction {
    public final int id;
    public final DataStoreHolder holder;

    public DataStoreFactory(DataStoreHolder holder, int id) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.id) {
                case 0: {
                    DataStoreRegistry registry = this.holder.registry;
                    // The canonical form makes different spellings of one path compare equal in
                    // the active-file set.
                    File file = ((File)registry.produceFile.invoke()).getCanonicalFile();
                    synchronized (DataStoreRegistry.activeFilesLock) {
                        String string = file.getAbsolutePath();
                        Set set = DataStoreRegistry.activeFiles;
                        // A path already in the set throws IllegalStateException before it is
                        // added again and before any store is built.
                        if (set.contains(string)) {
                            String message = "There are multiple DataStores active for the same file: " + string
                                    + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(message);
                        }
                        set.add(string);
                    }
                    return new DataStoreImpl(file, registry.serializer, (FileCoordinator)registry.coordinatorFactory.invoke(file), new SwitchCallback(15, file));
                }
                default:
                    // Any id other than 0 forces the holder's lazy store and returns that store's
                    // coordinator.
                    return ((DataStoreImpl)(StorageConnection)this.holder.lazyStore.getValue()).coordinator;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from getCanonicalFile pass out unwrapped,
            // even though invoke declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
