/*
 * Shows a menu and its submenus as a stack of list popups, each submenu opening beside the row
 * that launched it. Menus added before show() wait in pendingMenus, and show() turns each into a
 * panel through showMenu; menus added while visible are shown at once. showingPanels holds the
 * open panels in opening order, and dropDirection records which side the next submenu opens on.
 * onCloseMenu removes a panel, closes the panels after it, and restores dropDirection. Once no
 * panel remains it removes the view-tree listeners and runs the dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class CascadingMenuPopup extends PopupHolder implements View.OnKeyListener, PopupWindow.OnDismissListener {
    public View anchorView;
    public View attachedView;
    public final Context context;
    public final int defStyleAttr;
    public final boolean forceShowIcon;
    public final Handler handler;
    public boolean hasHorizontalOffset;
    public boolean hasVerticalOffset;
    public int horizontalOffset;
    public boolean iconsForced;
    public MenuCallback presenterCallback;
    public ViewTreeObserver treeObserver;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean useAnimationStyle;
    public int verticalOffset;
    public boolean showTitle;
    /**
     * Registered on the anchor's ViewTreeObserver in show(), and removed in onCloseMenu once the
     * last panel closes.
     */
    public final LayoutChangeCallback globalLayoutListener = new LayoutChangeCallback(3, this);
    public final AttachStateCallback attachStateListener = new AttachStateCallback(1, this);
    public final MenuHoverListener touchInterceptor = new MenuHoverListener(this);
    /**
     * 1 means the next submenu opens toward the right and 0 toward the left. Each MenuPanelInfo
     * stores the value chosen for it, so closing a panel can restore the side of the panel now on
     * top.
     */
    public int dropDirection = 0;
    public int gravity = 0;
    /**
     * The gravity resolved against the anchor's layout direction; it is recomputed whenever
     * gravity or the anchor changes.
     */
    public int absoluteGravity = 0;
    /**
     * Menus queued by addMenu while nothing is showing; show() turns each into a panel and then
     * clears the list.
     */
    public final ArrayList pendingMenus = new ArrayList();
    /**
     * MenuPanelInfo entries in opening order; index 0 is the root menu and the last entry is the
     * deepest submenu.
     */
    public final ArrayList showingPanels = new ArrayList();
    /**
     * Upper bound passed to measureMenuWidth for every panel.
     */
    public final int contentWidth;

    public CascadingMenuPopup(Context context, View anchor, int defStyleAttr, boolean isOpenedFromTrackPad) {
        this.context = context;
        this.anchorView = anchor;
        this.defStyleAttr = defStyleAttr;
        this.forceShowIcon = isOpenedFromTrackPad;
        iconsForced = false;
        // Layout direction 1 is RTL, so the first submenu opens right for an LTR anchor and left
        // for an RTL one.
        dropDirection = anchor.getLayoutDirection() != 1 ? 1 : 0;
        Resources resources = context.getResources();
        // The larger of half the screen width and the dimension; on a screen 1080 pixels wide, for
        // example, it is at least 540.
        this.contentWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.popup_allocated_space_ratio));
        this.handler = new Handler();
    }

    @Override
    public final boolean isShowing() {
        ArrayList arrayList = this.showingPanels;
        // Only the root panel's window is checked, so the cascade counts as showing while the
        // first popup is up.
        return arrayList.size() > 0 && ((MenuPanelInfo) arrayList.get(0)).window.popupWindow.isShowing();
    }

    @Override
    public final DropDownListView getListView() {
        ArrayList arrayList = this.showingPanels;
        if (arrayList.isEmpty()) {
            return null;
        }
        // The deepest panel's list, the one most recently opened.
        return ((MenuPanelInfo) arrayList.get(arrayList.size() - 1)).window.listView;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        MenuPanelInfo panelInfo;
        ArrayList arrayList = this.showingPanels;
        int size = arrayList.size();
        int i = 0;
        // Finds the first panel whose window has stopped showing and closes its menu without
        // closing the whole cascade. If every window still shows, nothing is closed.
        while (true) {
            if (i >= size) {
                panelInfo = null;
                break;
            } else {
                panelInfo = (MenuPanelInfo) arrayList.get(i);
                if (!panelInfo.window.popupWindow.isShowing()) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (panelInfo != null) {
            panelInfo.menu.close(false);
        }
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Reacts only to the release (ACTION_UP, 1) of the menu key (KEYCODE_MENU, 82); any other
        // key returns false so it is handled elsewhere.
        if (keyEvent.getAction() != 1 || i != 82) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public final void addMenu(MenuModel menu) {
        // Registers this popup as a presenter of the menu before it is shown or queued.
        menu.addPresenter(this, context);
        if (isShowing()) {
            showMenu(menu);
        } else {
            this.pendingMenus.add(menu);
        }
    }

    @Override
    public final boolean isCustomizable() {
        return false;
    }

    @Override
    public final void setForceShowIcon(boolean forceShow) {
        this.iconsForced = forceShow;
    }

    @Override
    public final void setGravity(int gravity) {
        // Skips the recompute when the gravity is unchanged.
        if (this.gravity != gravity) {
            this.gravity = gravity;
            this.absoluteGravity = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        }
    }

    @Override
    public final void setHorizontalOffset(int x) {
        // The has-flags let showMenu tell an offset set to 0 from no offset. Offsets apply only to
        // panels that have no parent row to anchor to.
        this.hasHorizontalOffset = true;
        this.horizontalOffset = x;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void setVerticalOffset(int y) {
        this.hasVerticalOffset = true;
        this.verticalOffset = y;
    }

    @Override
    public final void dismiss() {
        ArrayList arrayList = this.showingPanels;
        int size = arrayList.size();
        if (size > 0) {
            // Works on a copy, deepest panel first, so changes made to showingPanels during
            // dismiss callbacks do not disturb the loop.
            MenuPanelInfo[] panels = (MenuPanelInfo[]) arrayList.toArray(new MenuPanelInfo[size]);
            for (int i = size - 1; i >= 0; i--) {
                MenuPanelInfo panelInfo = panels[i];
                if (panelInfo.window.popupWindow.isShowing()) {
                    panelInfo.window.dismiss();
                }
            }
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        // If the submenu already has a panel, focus moves to that panel's list and no new panel
        // opens.
        Iterator it = this.showingPanels.iterator();
        while (it.hasNext()) {
            MenuPanelInfo panelInfo = (MenuPanelInfo) it.next();
            if (subMenu == panelInfo.menu) {
                panelInfo.window.listView.requestFocus();
                return true;
            }
        }
        // A submenu with no visible items is not opened, and false is returned.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        addMenu(subMenu);
        MenuCallback callback = this.presenterCallback;
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        ArrayList arrayList = this.showingPanels;
        int size = arrayList.size();
        // Linear search for the panel of the closing menu. A menu with no panel here leaves index
        // at -1, and nothing is done.
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((MenuPanelInfo) arrayList.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            int nextIndex = index + 1;
            // Closing the next deeper menu first makes the close spread down the stack, so every
            // panel after this one goes too.
            if (nextIndex < arrayList.size()) {
                ((MenuPanelInfo) arrayList.get(nextIndex)).menu.close(false);
            }
            MenuPanelInfo removed = (MenuPanelInfo) arrayList.remove(index);
            MenuModel removedMenu = removed.menu;
            ListPopup removedWindow = removed.window;
            PopupWindow popupWindow = removedWindow.popupWindow;
            removedMenu.removePresenter(this);
            // With useAnimationStyle set, the exit transition and animation style are cleared
            // before the window is dismissed.
            if (this.useAnimationStyle) {
                PopupTransitionCompat.setExitTransition(popupWindow, null);
                popupWindow.setAnimationStyle(0);
            }
            removedWindow.dismiss();
            int remaining = arrayList.size();
            // dropDirection reverts to the side stored with the panel now on top, or to the
            // anchor's default side when the stack is empty.
            if (remaining > 0) {
                this.dropDirection = ((MenuPanelInfo) arrayList.get(remaining - 1)).position;
            } else {
                this.dropDirection = this.anchorView.getLayoutDirection() != 1 ? 1 : 0;
            }
            // With the last panel gone, every remaining window is dismissed and the callback is
            // told that all menus closed. The layout listener is removed only while the observer
            // is still alive. The attach listener and the dismiss listener are then handled.
            if (remaining == 0) {
                dismiss();
                MenuCallback callback = this.presenterCallback;
                if (callback != null) {
                    callback.onMenuClosed(menu, true);
                }
                ViewTreeObserver observer = this.treeObserver;
                if (observer != null) {
                    if (observer.isAlive()) {
                        this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
                    }
                    this.treeObserver = null;
                }
                this.attachedView.removeOnAttachStateChangeListener(this.attachStateListener);
                this.dismissListener.onDismiss();
                return;
            }
            // Closing the root menu takes the whole remaining cascade with it.
            if (allMenusAreClosing) {
                ((MenuPanelInfo) arrayList.get(0)).menu.close(false);
            }
        }
    }

    @Override
    public final void show() {
        // A second call while showing does nothing, so pending menus are not shown twice.
        if (isShowing()) {
            return;
        }
        ArrayList arrayList = this.pendingMenus;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            showMenu((MenuModel) it.next());
        }
        // Cleared only after the loop, because showMenu does not remove entries itself.
        arrayList.clear();
        View view2 = this.anchorView;
        // attachedView keeps the view that received the listeners, so teardown removes them from
        // that view even if setAnchorView swaps the anchor later.
        this.attachedView = view2;
        if (view2 != null) {
            // The layout listener is added only when no observer is held yet, which avoids
            // registering it twice.
            boolean z = this.treeObserver == null;
            ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
            this.treeObserver = viewTreeObserver;
            if (z) {
                viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
            }
            this.attachedView.addOnAttachStateChangeListener(this.attachStateListener);
        }
    }

    @Override
    public final void setCallback(MenuCallback cb) {
        this.presenterCallback = cb;
    }

    @Override
    public final void setAnchorView(View anchor) {
        if (this.anchorView != anchor) {
            this.anchorView = anchor;
            this.absoluteGravity = Gravity.getAbsoluteGravity(this.gravity, anchor.getLayoutDirection());
        }
    }

    @Override
    public final void refreshAdapters() {
        // A list that got a title header wraps its MenuAdapter in a HeaderViewListAdapter, so the
        // MenuAdapter is unwrapped before it is notified.
        for (Object panel : this.showingPanels) {
            ListAdapter adapter = ((MenuPanelInfo) panel).window.listView.getAdapter();
            (adapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuAdapter) adapter).notifyDataSetChanged();
        }
    }

    public final void showMenu(MenuModel menu) {
        boolean z;
        Context context = this.context;
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        MenuAdapter menuAdapter = new MenuAdapter(menu, layoutInflaterFrom, this.forceShowIcon, R.layout.spinner_dropdown_item);
        // For the root menu, with nothing showing, icons are shown only when forced. For a submenu
        // opened while the cascade is visible, icons are shown only if some visible item has one.
        // Otherwise the MenuAdapter keeps its own default.
        if (!isShowing() && this.iconsForced) {
            menuAdapter.showIcons = true;
        } else if (isShowing()) {
            int size = menu.items.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    z = false;
                    break;
                }
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.getIcon() != null) {
                    z = true;
                    break;
                }
                i++;
            }
            menuAdapter.showIcons = z;
        }
        // The measured width never exceeds contentWidth.
        int menuWidth = PopupHolder.measureMenuWidth(menuAdapter, context, this.contentWidth);
        MenuListPopup popup = new MenuListPopup(context, null, this.defStyleAttr);
        // Hover, clicks and the window's dismissal are all routed back to this popup.
        popup.hoverListener = this.touchInterceptor;
        popup.itemClickListener = this;
        PopupWindow popupWindow = popup.popupWindow;
        popupWindow.setOnDismissListener(this);
        popup.dropDownAnchor = this.anchorView;
        popup.dropDownGravity = this.absoluteGravity;
        popup.modal = true;
        popupWindow.setFocusable(true);
        // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the panel does not make room for a soft keyboard.
        popupWindow.setInputMethodMode(2);
        popup.setAdapter(menuAdapter);
        popup.setContentWidth(menuWidth);
        popup.dropDownGravity = this.absoluteGravity;
        ArrayList arrayList = this.showingPanels;
        View viewPointItemView = null;
        MenuPanelInfo parentInfo = null;
        // Looks for the row in the deepest open panel whose item owns this submenu; that row's
        // view becomes the anchor of the new panel.
        if (arrayList.size() > 0) {
            parentInfo = (MenuPanelInfo) arrayList.get(arrayList.size() - 1);
            MenuModel parentMenu = parentInfo.menu;
            int size2 = parentMenu.items.size();
            MenuItem menuItem = null;
            for (int i2 = 0; i2 < size2; i2++) {
                MenuItem item2 = parentMenu.getItem(i2);
                if (item2.hasSubMenu() && menu == item2.getSubMenu()) {
                    menuItem = item2;
                    break;
                }
            }
            if (menuItem != null) {
                DropDownListView parentList = parentInfo.window.listView;
                ListAdapter adapter = parentList.getAdapter();
                int headersCount;
                MenuAdapter parentAdapter;
                if (adapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                    headersCount = headerViewListAdapter.getHeadersCount();
                    parentAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
                } else {
                    parentAdapter = (MenuAdapter) adapter;
                    headersCount = 0;
                }
                // Position of the owning item in the parent's adapter, or -1 if the adapter does
                // not hold it.
                int count2 = parentAdapter.getCount();
                int count = 0;
                while (true) {
                    if (count >= count2) {
                        count = -1;
                        break;
                    } else if (menuItem == parentAdapter.getItem(count)) {
                        break;
                    } else {
                        count++;
                    }
                }
                if (count != -1) {
                    // Turns the adapter position into a child index by adding the headers and
                    // subtracting the rows scrolled off the top. For example, position 5 with one
                    // header and first visible position 2 gives child 4. A result outside 0 to
                    // childCount-1 means the row is not on screen, so no anchor is used.
                    int i3 = (count + headersCount) - parentList.getFirstVisiblePosition();
                    if (i3 >= 0 && i3 < parentList.getChildCount()) {
                        viewPointItemView = parentList.getChildAt(i3);
                    }
                }
            }
        }
        if (viewPointItemView != null) {
            // An anchored submenu is not touch-modal and has no enter transition.
            PopupTouchCompat.setTouchModal(popupWindow, false);
            PopupTransitionCompat.setEnterTransition(popupWindow, null);
            View view3 = ((MenuPanelInfo) arrayList.get(arrayList.size() - 1)).window.listView;
            int[] iArr = new int[2];
            view3.getLocationOnScreen(iArr);
            Rect rect = new Rect();
            this.attachedView.getWindowVisibleDisplayFrame(rect);
            // true when the submenu opens to the left of its parent
            boolean z2 = this.dropDirection == 1 ? iArr[0] + view3.getWidth() + menuWidth > rect.right : iArr[0] - menuWidth >= 0;
            // Example: with the parent list at x=100 and 300 wide, a 400-wide menu, a frame right
            // edge of 1080 and dropDirection 1, the check is 100+300+400=800, which is not past
            // 1080. So z2 is false, z3 is true and the panel opens right.
            boolean z3 = !z2;
            this.dropDirection = z3 ? 1 : 0;
            popup.dropDownAnchor = viewPointItemView;
            // Gravity bit 5 is RIGHT. With an item 300 wide and a menu 400 wide, the offset is 300
            // (open right) or -400 (open left) without RIGHT, and 400 or -300 with it.
            if ((this.absoluteGravity & 5) != 5) {
                menuWidth = z3 ? viewPointItemView.getWidth() : 0 - menuWidth;
            } else if (!z3) {
                menuWidth = 0 - viewPointItemView.getWidth();
            }
            popup.dropDownHorizontalOffset = menuWidth;
            popup.overlapAnchor = true;
            popup.overlapAnchorSet = true;
            // Anchored submenus get a vertical offset of 0; the caller's offsets are used only in
            // the else branch.
            popup.setDropDownVerticalOffset(0);
        } else {
            if (this.hasHorizontalOffset) {
                popup.dropDownHorizontalOffset = this.horizontalOffset;
            }
            if (this.hasVerticalOffset) {
                popup.setDropDownVerticalOffset(this.verticalOffset);
            }
            Rect rect2 = this.epicenter;
            // epicenter comes from PopupHolder and is copied, so the panel gets its own Rect.
            popup.epicenterBounds = rect2 != null ? new Rect(rect2) : null;
        }
        // Recorded before show() with the direction just chosen; onCloseMenu reads this stored
        // position to restore dropDirection.
        arrayList.add(new MenuPanelInfo(popup, menu, this.dropDirection));
        popup.show();
        DropDownListView listView = popup.listView;
        // Each panel's list reports keys here, so the menu key dismisses the cascade from any
        // panel.
        listView.setOnKeyListener(this);
        // Only the root panel gets a title header, and only when showTitle is on and the menu has
        // a title. show() is called again after the header is added.
        if (parentInfo == null && this.showTitle && menu.headerTitle != null) {
            FrameLayout frameLayout = (FrameLayout) layoutInflaterFrom.inflate(R.layout.dev_quality_detail_clip_item, listView, false);
            TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
            frameLayout.setEnabled(false);
            textView.setText(menu.headerTitle);
            listView.addHeaderView(frameLayout, null, false);
            popup.show();
        }
    }
}
