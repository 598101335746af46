/*
 * Abstract base holding a single mutable public int count and no behavior.
 */
package unnamed;

public abstract class CounterBase {
    public int count;
}
