/*
 * Composable content lambda that holds a button's settings and renders them when the composer
 * asks. On a non-skipping pass it builds a modifier chain. When a leading icon exists, that chain
 * starts from a remembered lk1 callback and ix6.X. It then adds the caller's modifier, an extra
 * j65.b step with a localized label when selected, and a fixed 280 by 56 size. It picks the
 * selected or unselected colour and forwards everything to k10.a, together with a nested p74
 * content lambda that gets most of the same fields.
 */
package unnamed;

public final class AuthButtonContent implements ma2 {
    public final lp3 modifier;
    public final ma2 leadingIcon;
    public final boolean selected;
    public final kq5 colors;
    public final bs5 shape;
    public final y92 onClick;
    public final boolean enabled;
    public final ft5 elevation;
    public final n03 border;
    public final l03 contentPadding;
    public final boolean inline;
    public final int minWidth;
    public final int minHeight;
    public final w86 textStyle;
    public final qs3 content;
    public final ma2 leadingContent;
    public final ma2 trailingContent;
    public final ma2 background;
    public final q95 scope;

    public AuthButtonContent(lp3 modifier, ma2 leadingIcon, boolean selected, kq5 colors, bs5 shape, y92 onClick, boolean enabled, ft5 elevation, n03 border, l03 contentPadding, boolean inline, int minWidth, int minHeight,
            w86 textStyle, qs3 content, ma2 leadingContent, ma2 trailingContent, ma2 background, q95 scope) {
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.selected = selected;
        this.colors = colors;
        this.shape = shape;
        this.onClick = onClick;
        this.enabled = enabled;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.inline = inline;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.textStyle = textStyle;
        this.content = content;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.background = background;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        vs0 composer = (vs0) composerArg;
        int changedValue = ((Integer) changedArg).intValue();
        // The low two bits of the changed mask equal 2 only when nothing changed, so skipping is
        // possible. For example, changed=2 gives 2&3=2, so notSkipping is false, while changed=1
        // gives 1, so it is true.
        boolean notSkipping = (changedValue & 3) != 2;
        int defaultBit = changedValue & 1;
        hb2 impl = (hb2) composer;
        // U decides whether the body runs. Otherwise X() is called and the previous output is
        // kept.
        if (impl.U(defaultBit, notSkipping)) {
            lp3 base = ip3.a;
            ma2 leadingIcon = this.leadingIcon;
            if (leadingIcon != null) {
                // Each branch opens a group with its own key and closes it with p(false), so the
                // icon and no-icon paths stay separate groups.
                impl.d0(-1901539802);
                Object cached = impl.R();
                // R returns the stored slot value. The ts0.a sentinel means nothing is stored yet,
                // so lk1(26) is created once, saved with n0 and reused on later passes.
                if (cached == ts0.a) {
                    cached = new lk1(26);
                    impl.n0(cached);
                }
                base = ix6.X(j65.b(base, true, (y92) cached), 0.0f, sv2.T(impl), 0.0f, 0.0f, 13);
                impl.p(false);
            } else {
                impl.d0(-1901156115);
                impl.p(false);
            }
            lp3 withModifier = this.modifier.e(base);
            String label = no0.A(impl, 2131821022);
            boolean selected = this.selected;
            // Only the selected state adds the j65.b step carrying the label. Both states end with
            // pc5.a at 280 by 56.
            lp3 sized = pc5.a(selected ? j65.b(withModifier, false, new xj5(label, 2)) : withModifier, 280.0f, 56.0f);
            kq5 colors = this.colors;
            // colors.j is used when selected and colors.i otherwise. The chosen value is wrapped
            // in ig5 as the button's colour argument.
            long color = selected ? colors.j : colors.i;
            ig5 brushColor = new ig5(color);
            bs5 shape = this.shape;
            boolean enabled = this.enabled;
            boolean inline = this.inline;
            w86 textStyle = this.textStyle;
            qs3 content = this.content;
            ma2 leadingContent = this.leadingContent;
            ma2 trailingContent = this.trailingContent;
            ma2 background = this.background;
            q95 scope = this.scope;
            // db.A wraps the p74 lambda under the key 674541106 so it can be passed on as a
            // composable argument.
            lq0 contentLambda = db.A(674541106, impl, new p74(shape, enabled, inline, textStyle, content, selected, leadingIcon, leadingContent, trailingContent, background, colors, scope));
            k10.a(shape, this.onClick, sized, enabled, this.elevation, this.border, this.contentPadding, inline, this.minWidth, this.minHeight, textStyle, null, content, brushColor, contentLambda, impl, 0, 196608, 4096);
        } else {
            impl.X();
        }
        // y26.a is returned on both the running and the skipping path.
        return y26.a;
    }
}
