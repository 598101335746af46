/*
 * Holds two shared static defaults, built once when the class initializes: an invoker and a local
 * composition key.
 */
package unnamed;

public abstract class AppDefaults {
    public static final ComposableLambdaInvoker4 defaultInvoker;
    public static final LocalCompositionKey localKey = new LocalCompositionKey(new CacheSize(7));

    static {
        ComposableLambdaInvoker4 composableLambdaInvoker4 = new ComposableLambdaInvoker4(5);
        defaultInvoker = composableLambdaInvoker4;
    }
}
