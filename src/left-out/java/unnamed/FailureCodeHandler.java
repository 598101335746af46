/*
 * Passes a scan's value to the listener only for status 3, 4 or 5 and returns whether it did so.
 * onException always returns false, so exceptions are left unhandled here.
 */
package unnamed;

public final class FailureCodeHandler implements OutcomeHandler {
    public final OutcomeListener listener;

    public FailureCodeHandler(OutcomeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onException(Exception e) {
        return false;
    }

    @Override
    public final boolean onResult(ScanOutcome scan) {
        boolean ret = false;
        int scannerResult = scan.status;

        if(scannerResult == 3 || scannerResult == 4 || scannerResult == 5) {
            listener.onValue(scan.value);
            ret = true;
        }
        return ret;
    }

}
