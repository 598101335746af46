/*
 * Extends LifecycleCallbacks with a refresh hook and a call that passes content together with its
 * state.
 */
package unnamed;

public interface ScreenCallbacks extends LifecycleCallbacks {
    void onRefresh();

    void showContent(ScreenContent screenContent, ScreenState screenState);
}
