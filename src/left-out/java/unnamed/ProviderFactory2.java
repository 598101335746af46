/*
 * Factory with two build recipes chosen by kind. Kind 0 calls AlignmentConstants.create using a
 * Context, an IoContext and a Registry. Kind 1 builds a Manager from an IoContext, a Repository
 * and a Settings. Each get() call reads its providers again and constructs its result from them.
 */
package unnamed;

import android.content.Context;

import kotlinx.coroutines.CoroutineScopeKt;

public final class ProviderFactory2 implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Provider scopeProvider;
    public final DelegateProvider handlerProvider;

    /**
     * Kind 0: the first provider supplies the Context, read straight from its context field rather
     * than through get().
     */
    public ProviderFactory2(ContextProvider contextProvider, ContextProvider scopeProvider, DelegateProvider handlerProvider) {
        this.kind = 0;
        this.contextProvider = contextProvider;
        this.scopeProvider = scopeProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Kind 1: the first argument is stored as scopeProvider and yields the IoContext; the second,
     * stored as contextProvider, yields the Repository.
     */
    public ProviderFactory2(ContextProvider scopeProvider, DelegateProvider contextProvider, DelegateProvider handlerProvider) {
        this.kind = 1;
        this.scopeProvider = scopeProvider;
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        return switch (this.kind) {
            case 0 -> {
                // This cast relies on the kind-0 constructor, the only one that puts a
                // ContextProvider into contextProvider.
                Context $this$provideDatabase = (Context) ((ContextProvider) this.contextProvider).context;
                IoContext ioDispatcher = (IoContext) this.scopeProvider.get();
                Registry accountManagerProvider = (Registry) this.handlerProvider.get();
                // These getClass() calls act only as null checks on the three inputs before
                // anything is built.
                $this$provideDatabase.getClass();
                ioDispatcher.getClass();
                accountManagerProvider.getClass();
                // The Registry is passed both directly and wrapped in a Listener inside a
                // Callback. The IoContext becomes the context of a new CoroutineScope.
                yield AlignmentConstants.create(accountManagerProvider, new Callback(9, new Listener(22, accountManagerProvider)), CoroutineScopeKt.CoroutineScope(ioDispatcher), new ContextClickHandler($this$provideDatabase, 11));
            }
            default -> {
                IoContext ioDispatcher2 = (IoContext) this.scopeProvider.get();
                Repository appPreferences = (Repository) this.contextProvider.get();
                Settings userInfoPreferences = (Settings) this.handlerProvider.get();
                yield new Manager(ioDispatcher2, appPreferences, userInfoPreferences);
            }
        };
    }
}
