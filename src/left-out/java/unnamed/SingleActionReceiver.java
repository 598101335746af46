/*
 * Filtered receiver whose runAction calls the public action field. That field must be set before
 * runAction runs.
 */
package unnamed;

public final class SingleActionReceiver extends FilteredReceiver {
    public w92 action;

    @Override
    public final void runAction() {
        this.action.invoke();
    }

    public SingleActionReceiver(IntentFilterSpec intentFilterWithData) {
        super(intentFilterWithData);
    }
}
