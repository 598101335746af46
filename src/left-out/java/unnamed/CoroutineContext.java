/*
 * Declares a keyed context that can be folded, looked up, reduced by key and combined.
 */
package unnamed;

public interface CoroutineContext {
    Object fold(Object initial, Function2 operation);

    yy0 get(zy0 key);

    CoroutineContext minusKey(zy0 key);

    CoroutineContext plus(CoroutineContext context);
}
