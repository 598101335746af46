/*
 * Shared singleton y53 whose cancel and a methods do nothing.
 */
package unnamed;

public final class NoOpCancellable implements y53 {
    public static final NoOpCancellable INSTANCE = new NoOpCancellable();

    @Override
    public final void cancel() {
    }

    @Override
    public final void a() {
    }
}
