/*
 * Holds a request state and a finished flag as mutable fields.
 */
package unnamed;

public final class PendingRequest extends ComposableLambdaFactory {
    public RequestState request;
    public boolean finished;
}
