/*
 * Runnable that acts on one BaseComponentActivity: kind 0 runs its pending action through the
 * static helper, and any other kind invalidates its menu.
 */
package unnamed;

public final class MenuRefreshRunnable implements Runnable {

    public final BaseComponentActivity target;
    public final int kind;

    public MenuRefreshRunnable(BaseComponentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0 ->
                    BaseComponentActivity.runPendingAction(target);

            default ->
                    target.invalidateMenu();
        }

    }

}
