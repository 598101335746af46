/*
 * Implements a standalone menu item that records its attributes in fields and reports them back.
 * Checkable, checked, hidden and enabled states are packed into the flags bit field; each setter
 * clears its bit and then ORs in the new value. Id, group and order are fixed, there is no submenu
 * or action view, and the action-provider, action-view and expand-listener setters throw
 * UnsupportedOperationException. Both icon changes and tint changes go through applyIconTint, so a
 * tint set before or after the icon still ends up applied.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class MenuItemImpl implements CompatMenuItem {

    public Drawable icon;
    public CharSequence title;

    public CharSequence titleCondensed;
    public Intent intent;
    public char numericShortcut;
    public int numericModifiers;
    public char alphabeticShortcut;
    public int alphabeticModifiers;
    public CharSequence contentDescription;
    public CharSequence tooltipText;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * Needed by setIcon(int) and setTitle(int), which resolve resources through it; those calls
     * fail with NullPointerException while it is null.
     */
    public Context context;
    /**
     * Record whether a tint list or tint mode was ever set, so an explicitly set null tint is
     * still applied.
     */
    public boolean hasIconTint;
    public boolean hasIconTintMode;

    /**
     * Bit 1 means checkable, 2 checked, 8 hidden and 16 enabled. Starting from 0, the item is
     * visible but reports itself disabled until setEnabled(true).
     */
    public int flags;

    @Override
    public final boolean collapseActionView() {
        return false;
    }

    @Override
    public final boolean expandActionView() {
        return false;
    }

    @Override
    public final ActionProvider getActionProvider() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final View getActionView() {
        return null;
    }

    @Override
    public final int getAlphabeticModifiers() {
        return this.alphabeticModifiers;
    }

    @Override
    public final char getAlphabeticShortcut() {
        return this.alphabeticShortcut;
    }

    @Override
    public final CharSequence getContentDescription() {
        return this.contentDescription;
    }

    @Override
    public final int getGroupId() {
        return 0;
    }

    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    @Override
    public final PorterDuff.Mode getIconTintMode() {
        return this.iconTintMode;
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final int getItemId() {
        // Always reports android.R.id.home, whatever title or icon is set.
        return android.R.id.home;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public final int getNumericModifiers() {
        return this.numericModifiers;
    }

    @Override
    public final char getNumericShortcut() {
        return this.numericShortcut;
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final SubMenu getSubMenu() {
        return null;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        CharSequence charSequence = this.titleCondensed;
        // Falls back to the full title when no condensed title was set.
        return charSequence != null ? charSequence : this.title;
    }

    @Override
    public final CharSequence getTooltipText() {
        return this.tooltipText;
    }

    @Override
    public final boolean hasSubMenu() {
        return false;
    }

    @Override
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public final boolean isCheckable() {
        return (this.flags & 1) != 0;
    }

    @Override
    public final boolean isChecked() {
        return (this.flags & 2) != 0;
    }

    @Override
    public final boolean isEnabled() {
        return (this.flags & 16) != 0;
    }

    /**
     * Visibility is stored inverted: bit 8 set means hidden, so a zero flags value counts as
     * visible.
     */
    @Override
    public final boolean isVisible() {
        return (this.flags & 8) == 0;
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setActionView(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char c, int modifiers) {
        // Alphabetic shortcuts are stored in lower case, and modifier masks are normalized through
        // KeyEvent.normalizeMetaState, as in the four-argument setShortcut.
        this.alphabeticShortcut = Character.toLowerCase(c);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(modifiers);
        return this;
    }

    @Override
    public final MenuItem setCheckable(boolean checkable) {
        // Worked example: -2 has every bit set except bit 1, so with flags 17 (enabled and
        // checkable), setCheckable(false) yields 16. setChecked, setEnabled and setVisible use -3,
        // -17 and -9 in the same way.
        this.flags = (this.flags & -2) | (checkable ? 1 : 0);
        return this;
    }

    @Override
    public final MenuItem setChecked(boolean checked) {
        this.flags = (this.flags & -3) | (checked ? 2 : 0);
        return this;
    }

    @Override
    public final CompatMenuItem setContentDescriptionCompat(CharSequence charSequence) {
        this.contentDescription = charSequence;
        return this;
    }

    @Override
    public final MenuItem setEnabled(boolean enabled) {
        this.flags = (this.flags & -17) | (enabled ? 16 : 0);
        return this;
    }

    @Override
    public final MenuItem setIcon(int resId) {
        // Loads the drawable through the context and re-applies any tint already set.
        this.icon = context.getDrawable(resId);
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIconTintList(ColorStateList colorStateList) {
        this.iconTintList = colorStateList;
        this.hasIconTint = true;
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIconTintMode(PorterDuff.Mode mode) {
        this.iconTintMode = mode;
        this.hasIconTintMode = true;
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char c, int modifiers) {
        this.numericShortcut = c;
        this.numericModifiers = KeyEvent.normalizeMetaState(modifiers);
        return this;
    }

    @Override
    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        // Accepts the listener without storing it.
        return this;
    }

    @Override
    public final MenuItem setShortcut(char c, char c2, int modifiers, int modifiers1) {
        this.numericShortcut = c;
        this.numericModifiers = KeyEvent.normalizeMetaState(modifiers);
        this.alphabeticShortcut = Character.toLowerCase(c2);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(modifiers1);
        return this;
    }

    @Override
    public final void setShowAsAction(int actionEnum) {
    }

    @Override
    public final MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public final MenuItem setTitle(int title) {
        // Resolves the string at once, so the stored title doesn't follow later resource changes.
        this.title = context.getResources().getString(title);
        return this;
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        this.titleCondensed = charSequence;
        return this;
    }

    @Override
    public final CompatMenuItem setTooltipTextCompat(CharSequence charSequence) {
        this.tooltipText = charSequence;
        return this;
    }

    @Override
    public final MenuItem setVisible(boolean visible) {
        this.flags = (visible ? 0 : 8) | (this.flags & -9);
        return this;
    }

    @Override
    public final MenuItem setContentDescription(CharSequence charSequence) {
        this.contentDescription = charSequence;
        return this;
    }

    @Override
    public final MenuItem setTooltipText(CharSequence charSequence) {
        this.tooltipText = charSequence;
        return this;
    }

    @Override
    public final CompatActionProvider getCompatActionProvider() {
        return null;
    }

    @Override
    public final CompatMenuItem setCompatActionProvider(CompatActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    public final void applyIconTint() {
        Drawable drawable = this.icon;
        // Does nothing when there is no icon or when neither a tint list nor a tint mode was set,
        // leaving the drawable untouched.
        if (drawable == null || (!hasIconTint && !hasIconTintMode)) {
            return;
        }
        // Mutates before tinting so the tint stays on this item's drawable rather than its shared
        // constant state; the mutated drawable replaces icon.
        Drawable mutate = drawable.mutate();
        this.icon = mutate;
        if (hasIconTint) {
            mutate.setTintList(iconTintList);
        }
        if (hasIconTintMode) {
            icon.setTintMode(iconTintMode);
        }
    }

    @Override
    public final MenuItem setActionView(int resId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MenuItem setNumericShortcut(char c) {
        this.numericShortcut = c;
        return this;
    }

    @Override
    public final MenuItem setIcon(Drawable drawable) {
        this.icon = drawable;
        applyIconTint();
        return this;
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char c) {
        this.alphabeticShortcut = Character.toLowerCase(c);
        return this;
    }

    @Override
    public final MenuItem setTitle(CharSequence charSequence) {
        this.title = charSequence;
        return this;
    }

    /**
     * Like the single-character setters, this form sets only the characters and leaves the stored
     * modifier masks as they were.
     */
    @Override
    public final MenuItem setShortcut(char c, char c2) {
        this.numericShortcut = c;
        this.alphabeticShortcut = Character.toLowerCase(c2);
        return this;
    }

}
