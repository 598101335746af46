/*
 * Routes menu-presenter and window-insets callbacks to one WindowDelegate host, with kind 2
 * choosing a second behavior for the two menu callbacks. Closing a menu either hands it to
 * closeActionMenu or finds the PanelState holding that menu, or its root, and closes that panel.
 * Insets handling sizes the host's action mode view margins and a status guard view, which it
 * creates lazily. It may zero the top inset before passing the insets on to the view's own
 * handler. State lives in host fields, so each call sees what earlier calls left there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

public final class PanelMenuCallbacks
        implements OnApplyWindowInsetsListener, MenuPresenterCallback, PanelMenuCallback {

    // 2 selects the alternate menu handling; other values handle panel menus.
    public final int kind;
    /**
     * Every callback reads and writes this host's fields directly: panels, window, statusGuard,
     * tempRect1/2 and subDecor.
     */
    public final WindowDelegate host;

    public PanelMenuCallbacks(WindowDelegate host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
        switch (kind) {
            case 2:
                {
                    WindowDelegate delegate = host;
                    delegate.closeActionMenu(menu);
                    return;
                }

            default:
                {
                    WindowDelegate delegate = host;
                    boolean isSubMenu;
                    // A menu whose root is itself counts as top-level; any other root marks it as
                    // a sub-menu.
                    MenuModel rootMenu = menu.getRootMenu();
                    MenuModel targetMenu = menu;
                    if (rootMenu != menu) {
                        isSubMenu = true;
                    } else {
                        isSubMenu = false;
                    }

                    // A sub-menu is looked up through the panel of its root menu.
                    if (isSubMenu) {
                        targetMenu = rootMenu;
                    }
                    // A null panels array is treated as length 0, so no panel is found and nothing
                    // closes.
                    PanelState[] panels = delegate.panels;
                    int length;
                    if (panels != null) {
                        length = panels.length;
                    } else {
                        length = 0;
                    }
                    int i = 0;
                    PanelState found = null;
                    // Returns the first non-null panel whose menu is the same object (identity,
                    // not equals) as targetMenu. With panels [null, p1, p2] and p2 holding the
                    // menu, the scan stops at i = 2.
                    while (true) {
                        if (i < length) {
                            PanelState candidate = panels[i];
                            if (candidate != null && candidate.menu == targetMenu) {
                                found = candidate;
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }

                    if (found != null) {
                        // For a sub-menu, the panel-closed callback is reported with the root menu
                        // and the panel closes with true whatever z is. A top-level menu passes z
                        // through.
                        if (isSubMenu) {
                            delegate.callOnPanelClosed(found.featureId, found, rootMenu);
                            delegate.closePanel(found, true);
                        } else {
                            delegate.closePanel(found, z);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        switch (kind) {
            case 2:
                {
                    WindowDelegate delegate = host;
                    Window.Callback windowCallback = delegate.window.getCallback();
                    // With no window callback nothing is notified, yet the sub-menu open is still
                    // reported as handled.
                    if (windowCallback == null) {
                        return true;
                    }
                    windowCallback.onMenuOpened(108, menu);
                    return true;
                }

            default:
                {
                    WindowDelegate delegate = host;
                    // Only a root menu on a host with an action bar notifies the callback, and
                    // never once the host is destroyed. The method returns true in every case.
                    if (menu == menu.getRootMenu() && delegate.hasActionBar) {
                        Window.Callback windowCallback = delegate.window.getCallback();

                        if (windowCallback != null && !delegate.destroyed) {
                            windowCallback.onMenuOpened(108, menu);
                        }
                    }
                    return true;
                }
        }
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        InsetsSnapshot result = insets;
        InsetsSnapshotImpl impl = insets.impl;
        // originalTop keeps the incoming top inset, so the end of the method can tell whether
        // newTop changed and a rebuilt snapshot is needed.
        int originalTop = impl.getSystemWindowInsets().top;
        WindowDelegate delegate = host;
        Context context = delegate.context;
        int newTop = impl.getSystemWindowInsets().top;
        boolean showGuard;

        View actionModeView = delegate.actionModeView;
        // Margins and the guard are touched only when an action mode view with margin layout
        // params exists. Otherwise the guard is hidden and the insets pass through unchanged.
        if (actionModeView != null && (actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {

            ViewGroup.MarginLayoutParams marginLayoutParams
                    = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean marginsChanged;

            if (delegate.actionModeView.isShown()) {
                // Both scratch rects are created together and reused on later calls, so tempRect2
                // exists whenever tempRect1 does.
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect rect = delegate.tempRect1;
                Rect rect2 = delegate.tempRect2;
                rect.set(
                    impl.getSystemWindowInsets().left,
                    impl.getSystemWindowInsets().top,
                    impl.getSystemWindowInsets().right,
                    impl.getSystemWindowInsets().bottom);

                // The margins below are read from rect after this call against subDecor, not from
                // the raw insets.
                ViewInsetUtils.computeFitSystemWindows(delegate.subDecor, rect, rect2);
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;

                ViewGroup subDecor = delegate.subDecor;
                WeakHashMap viewMap = ViewSupport.viewMap;
                InsetsSnapshot rootInsets = RootInsetsAccess.getRootWindowInsets(subDecor);
                int guardLeft;
                // Without root insets, the guard's side margins fall back to 0.
                if (rootInsets == null) {
                    guardLeft = 0;
                } else {
                    guardLeft = rootInsets.impl.getSystemWindowInsets().left;
                }
                int guardRight;
                if (rootInsets == null) {
                    guardRight = 0;
                } else {
                    guardRight = rootInsets.impl.getSystemWindowInsets().right;
                }

                // Margins are written only if one differs. marginsChanged records this so
                // setLayoutParams runs only when needed. For example, an old top of 0 and a new
                // top of 63 set it true.
                if (marginLayoutParams.topMargin == top
                        && marginLayoutParams.leftMargin == left
                        && marginLayoutParams.rightMargin == right) {
                    marginsChanged = false;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                }

                // This branch covers a top of 0 or less, or a guard that already exists. An
                // existing guard is resized to the new top margin and the root side insets. A new
                // guard is made only when top is above 0 and none exists yet.
                if (top <= 0 || delegate.statusGuard != null) {
                    View guard = delegate.statusGuard;
                    if (guard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                        if (guardParams.height != marginLayoutParams.topMargin
                                || guardParams.leftMargin != guardLeft
                                || guardParams.rightMargin != guardRight) {
                            guardParams.height = marginLayoutParams.topMargin;
                            guardParams.leftMargin = guardLeft;
                            guardParams.rightMargin = guardRight;
                            delegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                } else {
                    // The new guard starts GONE (8), fills the width (-1, MATCH_PARENT) and is
                    // pinned top-left (51) at the top-margin height. Its real visibility is set
                    // near the end of the method.
                    View newGuard = new View(context);
                    delegate.statusGuard = newGuard;
                    newGuard.setVisibility(8);

                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = guardLeft;
                    layoutParams.rightMargin = guardRight;

                    delegate.subDecor.addView(delegate.statusGuard, -1, layoutParams);
                }

                // showGuard is true whenever a guard exists, even one resized to zero height.
                View guardView = delegate.statusGuard;
                if (guardView != null) {
                    showGuard = true;
                } else {
                    showGuard = false;
                }

                // The color is set only while the guard is not yet VISIBLE (0), so it is chosen as
                // the guard turns visible below.
                if (showGuard && guardView.getVisibility() != 0) {
                    View coloredGuard = delegate.statusGuard;
                    // The light status bar flag picks the color for a light background.
                    coloredGuard.setBackgroundColor(
                            (coloredGuard.getWindowSystemUiVisibility() & 8192) != 0
                                    ? context.getColor(2131099654)
                                    : context.getColor(2131099653));
                }

                // When the action mode does not overlay content and the guard shows, the guard
                // takes the top inset, so newTop drops to 0 for the view's handling below.
                if (!delegate.overlayActionMode && showGuard) {
                    newTop = 0;
                }

            } else if (marginLayoutParams.topMargin != 0) {
                // A hidden action mode view gives up a non-zero top margin; marginsChanged makes
                // the layout update happen once.
                marginLayoutParams.topMargin = 0;
                showGuard = false;
                marginsChanged = true;
            } else {
                showGuard = false;
                marginsChanged = false;
            }

            if (marginsChanged) {
                delegate.actionModeView.setLayoutParams(marginLayoutParams);
            }
        } else {
            showGuard = false;
        }

        // Visibility is applied after all branches: VISIBLE (0) when showGuard is true, GONE (8)
        // otherwise. So the guard hides whenever the action mode view is missing or not shown.
        View statusGuard = delegate.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(showGuard ? 0 : 8);
        }

        // A new snapshot is built only when the top inset changed, with left, right and bottom
        // copied as they were. For example, insets (0, 63, 0, 126) with the guard shown become (0,
        // 0, 0, 126).
        if (originalTop != newTop) {
            int left = impl.getSystemWindowInsets().left;
            int right = impl.getSystemWindowInsets().right;
            int bottom = impl.getSystemWindowInsets().bottom;
            int sdk = Build.VERSION.SDK_INT;
            InsetsSnapshotBuilder builder;
            // Builder variants are checked from the highest SDK level down, so each device gets
            // the newest variant its version allows.
            if (sdk >= 36) {
                builder = new InsetsSnapshotBuilder36(insets);
            } else if (sdk >= 35) {
                builder = new InsetsSnapshotBuilder35(insets);
            } else if (sdk >= 34) {
                builder = new InsetsSnapshotBuilder34(insets);
            } else if (sdk >= 31) {
                builder = new InsetsSnapshotBuilder31(insets);
            } else if (sdk >= 30) {
                builder = new InsetsSnapshotBuilder30(insets);
            } else {
                builder = new InsetsSnapshotBuilder(insets);
            }
            builder.setSystemWindowInsets(EdgeInsets.of(left, newTop, right, bottom));
            result = builder.build();
        }

        WeakHashMap weakHashMap = ViewSupport.viewMap;

        // The view's own onApplyWindowInsets runs on the possibly rewritten insets. If it returns
        // something different, that result is wrapped and returned instead.
        WindowInsets windowInsets = result.toWindowInsets();

        // A null conversion skips the view's handler and returns result as it is.
        if (windowInsets != null) {
            WindowInsets applied = view.onApplyWindowInsets(windowInsets);

            if (!applied.equals(windowInsets)) {
                return InsetsSnapshot.toInsetsSnapshot(view, applied);
            }
        }
        return result;
    }
}
