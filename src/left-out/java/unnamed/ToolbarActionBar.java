/*
 * Adapts a Toolbar to the e4 action-bar contract through a dx5 wrapper, which holds the toolbar,
 * its display option bits and its title. The window callback is stored and handed to the wrapper.
 * Menu callbacks are wired lazily in ensureMenu before the first shortcut lookup. Menu rebuilds
 * are scheduled by posting menuUpdater for the next animation frame and are cancelled in h.
 * Several e4 hooks are empty here.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarActionBar extends e4 {
    public boolean menuCreated;
    public boolean menuPrepared;
    public boolean menuInvalidated;
    /**
     * Listeners for menu visibility changes, consulted by c.
     */
    public final ArrayList menuVisibilityListeners = new ArrayList<>();
    /**
     * Runnable posted by f and removed by h, built as dp5 with tag 2 and this action bar.
     */
    public final dp5 menuUpdater = new dp5(2, this);
    public final dx5 toolbarWrapper;
    public final Window.Callback windowCallback;
    public final zw5 menuItemClickListener;

    /**
     * The title is stored on the wrapper only when wrapper.g is false, and pushed to the toolbar
     * only while display bit 8 is set.
     */
    public ToolbarActionBar(Toolbar toolbar, CharSequence title, gk callback) {
        super();
        zw5 clickListener = new zw5(this);
        dx5 wrapper = new dx5(toolbar, false);
        this.toolbarWrapper = wrapper;
        this.windowCallback = callback;
        wrapper.k = callback;
        toolbar.setOnMenuItemClickListener(clickListener);
        boolean titleSet = wrapper.g;
        if (!titleSet) {
            wrapper.h = title;
            // 8: the title is shown
            if ((wrapper.b & 8) != 0) {
                toolbar.setTitle(title);
                if (titleSet) {
                    p76.g(toolbar.getRootView(), title);
                }
            }
        }
        this.menuItemClickListener = new zw5(this);
    }

    @Override
    public final boolean a() {
        // mMenuView can be null, in which case this returns false.
        ActionMenuView menuView = this.toolbarWrapper.a.mMenuView;
        if (menuView != null) {
            t4 presenter = menuView.mPresenter;
            if (presenter != null && presenter.e()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean b() {
        // Returns true only when an action view is expanded, after collapsing it.
        ww5 expandedPresenter = this.toolbarWrapper.a.mExpandedMenuPresenter;
        if (expandedPresenter != null) {
            hl3 expandedItem = expandedPresenter.n;
            if (expandedItem != null) {
                if (expandedPresenter == null) {
                    expandedItem = null;
                }

                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final void c(boolean visible) {
        // Only a change is acted on, so repeated calls with the same value do nothing.
        if (visible != this.menuInvalidated) {
            this.menuInvalidated = visible;
            int listenerCount = this.menuVisibilityListeners.size();
            if (listenerCount > 0) {
                this.menuVisibilityListeners.get(0);
                ImmutableErrors.t();
            }
        }

    }

    @Override
    public final int d() {
        // These are the display option bits; the title code tests bit 8.
        return this.toolbarWrapper.b;
    }

    @Override
    public final Context e() {
        return this.toolbarWrapper.a.getContext();
    }

    @Override
    public final boolean f() {
        dx5 wrapper = this.toolbarWrapper;
        // Removing before posting keeps at most one update pending, so several invalidations
        // before the next frame run the updater once.
        wrapper.a.removeCallbacks(this.menuUpdater);
        wrapper = this.toolbarWrapper;
        wrapper.a.postOnAnimation(this.menuUpdater);
        return true;
    }

    @Override
    public final void g() {
    }

    @Override
    public final void h() {
        // Drops a pending menu update that has not run yet.
        this.toolbarWrapper.a.removeCallbacks(this.menuUpdater);
    }

    @Override
    public final boolean i(int keyCode, KeyEvent event) {
        boolean handled = false;
        boolean qwerty = false;
        // Wires the menu callbacks on first use; with no menu, the key is reported unhandled.
        Menu menu = this.ensureMenu();
        if (menu != null) {
            int keyboardType = KeyCharacterMap.load(event.getDeviceId()).getKeyboardType();
            // KeyCharacterMap type 1 is NUMERIC, so every other keyboard type uses qwerty
            // shortcuts.
            if (keyboardType != 1) {
                qwerty = true;
            }

            menu.setQwertyMode(qwerty);
            handled = menu.performShortcut(keyCode, event, 0);
        }

        return handled;
    }

    @Override
    public final boolean j(KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP, so the overflow menu opens on release, yet the key is
        // reported handled on both press and release.
        if (event.getAction() == 1) {
            this.k();
        }

        return true;
    }

    @Override
    public final boolean k() {
        boolean shown = this.toolbarWrapper.a.showOverflowMenu();
        return shown;
    }

    /**
     * Empty: enabling has no effect on this action bar.
     */
    @Override
    public final void l(boolean enabled) {
    }

    @Override
    public final void m(boolean enabled) {
    }

    @Override
    public final void n(CharSequence title) {
        dx5 wrapper = this.toolbarWrapper;
        // Same title rules as the constructor: ignored while wrapper.g is set, and shown only with
        // display bit 8.
        if (!wrapper.g) {
            Toolbar toolbar = wrapper.a;
            wrapper.h = title;
            if ((wrapper.b & 8) != 0) {
                toolbar.setTitle(title);
                if (wrapper.g) {
                    p76.g(toolbar.getRootView(), title);
                }
            }
        }
    }

    /**
     * Installs the presenter and menu-builder callbacks once, guarded by menuPrepared, on the
     * toolbar and on its menu view if that already exists. It then returns the toolbar's menu,
     * which getMenu may create.
     */
    public final Menu ensureMenu() {
        if (!this.menuPrepared) {
            us0 presenterCallback = new us0();
            presenterCallback.n = this;
            zw5 menuCallback = new zw5(this);
            dx5 wrapper = this.toolbarWrapper;
            Toolbar toolbar = wrapper.a;
            toolbar.mActionMenuPresenterCallback = presenterCallback;
            toolbar.mMenuBuilderCallback = menuCallback;
            ActionMenuView menuView = toolbar.mMenuView;
            if (menuView != null) {
                menuView.mActionMenuPresenterCallback = presenterCallback;
                menuView.mMenuBuilderCallback = menuCallback;
            }

            this.menuPrepared = true;
        }

        Menu menu = this.toolbarWrapper.a.getMenu();
        return menu;
    }
}
