/*
 * Lets a press on a menu view open a popup and forward the touch into it, with two behaviours
 * chosen by `mode`. Mode 0 serves an `ActionMenuItemView`, and mode 1 serves a pair of
 * `MenuPopupWrapper` objects. `getPopup` finds the popup to forward into through fields reachable
 * from `source`. `onForwardingStarted` either invokes the item or shows the overflow menu.
 * `onForwardingStopped` hides the overflow menu only in mode 1. Every method casts `source` by
 * `mode`, so the constructor chosen fixes which casts are valid.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
    /**
     * Always 0 or 1, set only by the constructor. Each switch casts `source` to the type that
     * matches this value.
     */
    public final int mode;
    public final View source;

    public ActionMenuItemForwardingListener(ActionMenuItemView view) {
        super(view);
        this.mode = 0;
        this.source = view;
    }

    /**
     * The superclass is given `menuView2` while `source` keeps `menuView`, so popup lookups and
     * show/hide calls go through `menuView`'s helper.
     */
    public ActionMenuItemForwardingListener(MenuPopupWrapper menuView, MenuPopupWrapper menuView2) {
        super(menuView2);
        this.mode = 1;
        this.source = menuView;
    }

    @Override
    public final ShowableListMenu getPopup() {
        int i = this.mode;
        MenuPopup popup = null;
        View view = this.source;
        switch (i) {
            case 0: {
                // Either link in this chain may be null; in that case `popup` stays null and the
                // caller sees no popup to forward to.
                MenuItemHost menuItemHost = ((ActionMenuItemView) view).mPopupCallback;
                if (menuItemHost != null) {
                    PopupAnchorProvider anchorProvider = ((ActionMenuItemImpl) menuItemHost).presenter.actionButtonPopup;
                    if (anchorProvider != null) {
                        popup = anchorProvider.getMenuPopup();
                    }
                }
                return popup;
            }
            default: {
                MenuPopupHelper menuPopupHelper = ((MenuPopupWrapper) view).helper;
                PopupAnchorProvider popupAnchorProvider = menuPopupHelper.overflowPopup;
                // Yields null until the helper has an `overflowPopup`.
                return popupAnchorProvider != null ? popupAnchorProvider.getMenuPopup() : popup;
            }
        }
    }

    @Override
    public final boolean onForwardingStarted() {
        switch (this.mode) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.source;
                ItemInvoker itemInvoker = actionMenuItemView.mItemInvoker;
                // Mode 0 reports that forwarding started only when an invoker exists, it accepts
                // the item, and the resulting popup is already showing.
                if (itemInvoker != null && itemInvoker.invokeItem(actionMenuItemView.mItemData)) {
                    ShowableListMenu popup = getPopup();
                    return popup != null && popup.isShowing();
                }
                return false;
            // Mode 1 always returns true right after asking the helper to show the overflow menu,
            // without checking that a popup appeared.
            default:
                ((MenuPopupWrapper) this.source).helper.showOverflowMenu();
                return true;
        }
    }

    @Override
    public boolean onForwardingStopped() {
        switch (this.mode) {
            case 1:
                MenuPopupHelper menuPopupHelper = ((MenuPopupWrapper) this.source).helper;
                // While an open is still posted, nothing is hidden and false is returned;
                // otherwise the menu is hidden and true is returned.
                if (menuPopupHelper.postedOpenRunnable != null) {
                    return false;
                }
                menuPopupHelper.hideOverflowMenu();
                return true;
            default:
                // Mode 0 keeps the superclass's stop behaviour.
                return super.onForwardingStopped();
        }
    }
}
