/*
 * Flowable operator that runs one of three subscription strategies, chosen by a mode that only the
 * constructor sets: mode 0 wraps the subscriber in a MapSubscriber built from the ia2 parameter,
 * mode 1 flattens Iterable items with the default mapper, and mode 2 wraps the subscriber around a
 * worker obtained from the f15 parameter. subscribeActual copies the four fields into locals and
 * switches on the mode. In modes 0 and 2, and in mode 1 for a source that is not Callable, the
 * wrapper is handed to the source's d method.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class DeferredFlowable extends FlowableBase {
    // selects which of the three operators this instance runs
    public final int mode;
    public final Object parameter;
    public final int bufferSize;

    /**
     * Mode 0 constructor; the buffer size is fixed at Integer.MAX_VALUE and passed on to the
     * MapSubscriber.
     */
    public DeferredFlowable(f02 source, ia2 parameter) {
        super(source);
        mode = 0;
        this.parameter = parameter;
        bufferSize = Integer.MAX_VALUE;
    }

    @Override
    public final void subscribeActual(Subscriber2 subscriber) {
        int mode = this.mode;
        f02 source = this.source;
        Object parameter = this.parameter;
        int bufferSize = this.bufferSize;
        switch (mode) {
            case 0:
                source.d(new MapSubscriber(subscriber, (ia2) parameter, bufferSize));
                return;
            case 1:
                {
                    IterableMapper mapper = (IterableMapper) parameter;
                    // A Callable source is called once, synchronously, and is never subscribed to:
                    // a null result completes the subscriber immediately, and a non-null result
                    // must be an Iterable whose iterator is replayed.
                    if (source instanceof Callable) {
                        emptySource: {
                            Iterator iterator;
                            try {
                                Object item = ((Callable) source).call();
                                if (item == null) {
                                    break emptySource;
                                }
                                iterator = ((Iterable) item).iterator();
                            } catch (Throwable e) {
                                ExceptionUtils.throwIfFatal(e);
                                // A failure from call() or iterator() reaches the subscriber as an
                                // error signal, and the method returns without touching the
                                // source.
                                EmptySubscriptions.error(e, subscriber);
                                return;
                            }
                            // This call sits outside the try, so exceptions thrown while replaying
                            // are not turned into an error signal here.
                            IterableHelper.subscribe(subscriber, iterator);
                            return;
                        }
                        EmptySubscriptions.complete(subscriber);
                    } else {
                        source.d(new IterableSubscriber(subscriber, mapper, bufferSize));
                    }
                    return;
                }
            default:
                {
                    // a() is called on the parameter once per subscription, and the resulting
                    // worker goes to that subscription's wrapper.
                    TaskWorker worker = ((f15) parameter).a();
                    // A ConditionalSubscriber2 gets ConditionalPlainSubscriber and any other
                    // subscriber gets PlainSubscriber; both receive the same worker and buffer
                    // size.
                    if (subscriber instanceof ConditionalSubscriber2) {
                        source.d(new ConditionalPlainSubscriber((ConditionalSubscriber2) subscriber, worker, bufferSize));
                    } else {
                        source.d(new PlainSubscriber(subscriber, worker, bufferSize));
                    }
                    return;
                }
        }
    }

    /**
     * Mode 2 constructor; the buffer size given here is passed to whichever wrapper
     * subscribeActual picks.
     */
    public DeferredFlowable(f02 source, f15 parameter, int bufferSize) {
        super(source);
        mode = 2;
        this.parameter = parameter;
        this.bufferSize = bufferSize;
    }

    /**
     * Mode 1 constructor; the mapper is always MapperDefaults.DEFAULT_MAPPER, so only the buffer
     * size differs between instances.
     */
    public DeferredFlowable(SourceFlowable source, int bufferSize) {
        super(source);
        mode = 1;
        parameter = MapperDefaults.DEFAULT_MAPPER;
        this.bufferSize = bufferSize;
    }
}
