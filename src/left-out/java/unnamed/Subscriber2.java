package unnamed;

/**
 * A subscriber contract with one callback each for the subscription handle, each value, an error
 * and completion.
 */
public interface Subscriber2 {
    void onComplete();

    void onNext(Object value);

    void onSubscribe(SubscriptionHandle subscription);

    void onError(Throwable error);
}
