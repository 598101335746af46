/*
 * Runs one query against the client's measurement service and passes the answer to a receiver. The
 * type fixed at construction picks the query: 0 the app id, 1 the cached app instance id, 2 a
 * generated event id, 3 the current screen name, and any other value the current screen class.
 * onSkipped answers null for every type, so each query path has an answer either way.
 */
package unnamed;

public final class AppInfoFetchTask extends TimedRunnable {
    public final int type;
    public final ValueReceiver receiver;
    public final MeasurementClient client;

    public AppInfoFetchTask(MeasurementClient client, ValueReceiver receiver, int type) {
        super(client, true);
        this.type = type;
        this.receiver = receiver;
        this.client = client;
    }

    @Override
    public final void doWork() {
        switch (this.type) {
            case 0: {
                // The service is read from the client when the task runs, not at construction, and
                // checkNotNull fails the task if it is still unset at that point.
                MeasurementService service = this.client.service;
                NullChecks.checkNotNull(service);
                service.getGmpAppId(this.receiver);
                return;
            }
            case 1: {
                MeasurementService service = this.client.service;
                NullChecks.checkNotNull(service);
                service.getCachedAppInstanceId(this.receiver);
                return;
            }
            case 2: {
                MeasurementService service = this.client.service;
                NullChecks.checkNotNull(service);
                service.generateEventId(this.receiver);
                return;
            }
            case 3: {
                MeasurementService service = this.client.service;
                NullChecks.checkNotNull(service);
                service.getCurrentScreenName(this.receiver);
                return;
            }
            default: {
                MeasurementService service = this.client.service;
                NullChecks.checkNotNull(service);
                service.getCurrentScreenClass(this.receiver);
                return;
            }
        }
    }

    @Override
    public final void onSkipped() {
        // Every branch sends null, so a receiver waiting on any query type still gets a reply when
        // this path runs.
        switch (this.type) {
            case 0:
                this.receiver.receive(null);
                return;
            case 1:
                this.receiver.receive(null);
                return;
            case 2:
                this.receiver.receive(null);
                return;
            case 3:
                this.receiver.receive(null);
                return;
            default:
                this.receiver.receive(null);
                return;
        }
    }
}
