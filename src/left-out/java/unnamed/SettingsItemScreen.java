/*
 * Draws one editable settings row as a composable text field. createDefaultParams resolves the
 * colour tokens into the field colours. settingsItemContent is a restartable group that fills in
 * defaults and remembers an interaction source, a ScreenState and its callbacks. It then chooses
 * the text colour, hands everything to TextFieldCore.basicTextField with a SettingsItemDecoration,
 * and launches a ScreenEffect keyed on focus. When the group ends, it registers an
 * ItemContentLambda so the composer can rerun the call with the same arguments.
 */
package unnamed;

public final class SettingsItemScreen {

    public static final SettingsItemScreen INSTANCE = new SettingsItemScreen();
    /**
     * The top padding of the row, read from SpacingTokens.topPadding once when the class loads.
     */
    public static final float spacing = SpacingTokens.topPadding;

    static {
        PaddingValuesFactory.create(0.0F);
    }

    /**
     * Focused and unfocused variants resolve the same token twice. Each disabled colour is the
     * resolved disabled token with an alpha applied through ColorUtils.withAlpha, mostly the
     * shared disabledInputAlpha f. The theme scheme is read from ThemeStorage.localTheme on the
     * same composer.
     */
    public static Brush2 createDefaultParams(Composer composer, int i) {
        long o = ColorResolver.resolve(SpacingTokens.inputText, composer);
        long o2 = ColorResolver.resolve(SpacingTokens.inputText, composer);
        long o3 = ColorResolver.resolve(ColorTokens.disabledInput, composer);
        float f = ColorTokens.disabledInputAlpha;
        long b = ColorUtils.withAlpha(f, o3);
        long o4 = ColorResolver.resolve(ColorTokens.cursor, composer);
        LocalKey themeKey = ThemeStorage.localTheme;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        return TextFieldDefaults.colors(o, o2,
                b, ColorUtils.UNSPECIFIED,
                ColorUtils.UNSPECIFIED,
                ColorUtils.UNSPECIFIED,
                o4, (ThemeScheme) composerImpl.consume(themeKey),
                0L, 0L,
                ColorResolver.resolve(SpacingTokens.leadingIcon, composer),
                ColorResolver.resolve(SpacingTokens.leadingIcon, composer),
                ColorUtils.withAlpha(ColorTokens.disabledLeadingIconAlpha, ColorResolver.resolve(ColorTokens.disabledLeadingIcon, composer)),
                ColorResolver.resolve(SpacingTokens.trailingIcon, composer),
                ColorResolver.resolve(SpacingTokens.trailingIcon, composer),
                ColorUtils.withAlpha(ColorTokens.disabledTrailingIconAlpha, ColorResolver.resolve(ColorTokens.disabledTrailingIcon, composer)),
                ColorResolver.resolve(SpacingTokens.supportingText, composer),
                ColorResolver.resolve(SpacingTokens.supportingText, composer),
                ColorUtils.withAlpha(f, ColorResolver.resolve(ColorTokens.disabledInput, composer)),
                ColorResolver.resolve(ColorTokens.prefix, composer),
                ColorResolver.resolve(ColorTokens.prefix, composer),
                ColorUtils.withAlpha(f, ColorResolver.resolve(ColorTokens.prefix, composer)),
                ColorResolver.resolve(ColorTokens.suffix, composer),
                ColorResolver.resolve(ColorTokens.suffix, composer),
                ColorUtils.withAlpha(f, ColorResolver.resolve(ColorTokens.suffix, composer)),
                composer, 1204058760, 2191);
    }

    public final void settingsItemContent(String text, Function1 onValueChange, Function1 onDone, Function1 onFocusChange, Modifier modifier, boolean enabled, Function2 leadingContent, Function2 trailingContent, Function2 supportingContent, Brush2 colors, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(748018311);
        // Only text, onValueChange and, in dirty1, this are compared with the last composition;
        // the bits for every other parameter are fixed constants. text contributes 4 when changed
        // and 2 when not, and onValueChange contributes 32 or 16.
        int dirty = changed | (composerImpl.changed(text) ? 4 : 2) | (composerImpl.changedInstance(onValueChange) ? 32 : 16) | 0x1b0000;
        int dirty1 = (composerImpl.changed(this) ? 256 : 128) | 0x32;
        boolean finalEnabled;
        Modifier finalModifier;
        Brush2 finalColors;
        // shouldExecute gets bit 0 of dirty, plus whether either masked flag set differs from its
        // fixed pattern. When it returns false, the else branch skips the body and keeps the
        // passed arguments.
        if (composerImpl.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x93) != 146)) {
            composerImpl.startDefaults();
            Brush2 resolvedColors;
            // When bit 0 of changed is set and the defaults are still valid, the caller's modifier
            // and colors are kept. Otherwise colors come from createDefaultParams, modifier
            // becomes BaseModifier.INSTANCE, and enabled is reset to true whatever was passed.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                finalModifier = modifier;
                resolvedColors = colors;
            } else {
                resolvedColors = createDefaultParams(composerImpl, dirty1 << 3 & 0x1c00);
                finalModifier = BaseModifier.INSTANCE;
                enabled = true;
            }
            composerImpl.endDefaults();
            composerImpl.startReplaceableGroup(1923805460);
            Object remembered = composerImpl.rememberedValue();
            Object empty = ComposerEmpty.EMPTY;
            // Takes the remembered interaction source, or makes one with
            // BeanFactories.createStore. The same object feeds the focus state, the text field and
            // the decoration, so all three see the same focus.
            ContentLambda3 interactionSource = (ContentLambda3) (remembered == empty ? BeanFactories.createStore(composerImpl) : remembered);
            composerImpl.endReplaceableGroup(false);
            boolean focused = (Boolean) SpacingTokens.collectAsState(interactionSource, composerImpl, 0).getValue();
            Object o3 = composerImpl.rememberedValue();
            if (o3 == empty) {
                // Created on the first composition only and then stored, so the same ScreenState
                // is attached to the modifier every time.
                o3 = new ScreenState();
                composerImpl.updateRememberedValue(o3);
            }
            ScreenState screenState = (ScreenState) o3;
            ReorderCallbackHolder callbackHolder = (ReorderCallbackHolder) composerImpl.consume(Providers.reorderCallback);
            String offLabel = ComposeDefaults.stringResource(composerImpl, R.string.settings_item_off);
            String onLabel = ComposeDefaults.stringResource(composerImpl, R.string.settings_item_on);
            LocalKey textStyleKey = Text.localTextStyle;
            long color = ((TextStyle2) composerImpl.consume(textStyleKey)).color();
            // 16L marks an unspecified color, so fall back to the field colors
            if (color == 16L) {
                // The fallback colour depends on enabled and focused, so a field disabled by the
                // caller gets whatever resolvedColors returns for enabled=false.
                color = resolvedColors.textColor(enabled, false, focused);
            }
            // Padding is applied first, then the ScreenState, focus and semantics modifiers are
            // chained on, in that order.
            Modifier lp2 = ModifierUtils.attach(PaddingModifier.padding(finalModifier, SettingsItemDimens.startPadding, SettingsItemScreen.spacing, SettingsItemDimens.endPadding, 8), screenState);
            Object focusCallback = composerImpl.rememberedValue();
            if (focusCallback == empty) {
                focusCallback = new FocusHolder(onFocusChange, 16);
                composerImpl.updateRememberedValue(focusCallback);
            }
            Modifier lp3 = AtomicStateUpdater.apply(lp2, (Function1) focusCallback);
            boolean labelsChanged = composerImpl.changed(offLabel) | composerImpl.changed(onLabel);
            Object semanticsCallback = composerImpl.rememberedValue();
            // The semantics callback joins both labels, so it is rebuilt whenever either string
            // differs from the last composition.
            if (labelsChanged || semanticsCallback == empty) {
                semanticsCallback = new JoinedLabel(offLabel, onLabel);
                composerImpl.updateRememberedValue(semanticsCallback);
            }
            Modifier lp4 = ModifierResolver.withSemantics(lp3, false, (Function1) semanticsCallback);
            TextStyle2 textStyle = ((TextStyle2) composerImpl.consume(textStyleKey)).merge(new TextStyle2(color, 0L, null, null, 0L, null, null, 0, 0L, null, null, 16777214));
            SolidBrush cursorBrush = new SolidBrush(resolvedColors.cursorColor);
            PrivateRect keyboardOptions = new PrivateRect(0, 0, 3, 119);
            int textDirty = dirty & 0xe;
            // The done callback captures text, so it is rebuilt whenever the text bits equal 4
            // (text changed). Otherwise onDone would be called with the older text.
            boolean textChanged = textDirty == 4;
            Object doneCallback = composerImpl.rememberedValue();
            if (textChanged || doneCallback == empty) {
                doneCallback = new ItemTextCallback(onDone, text, 0);
                composerImpl.updateRememberedValue(doneCallback);
            }
            PaddingValues keyboardActions = new PaddingValues(null, null, null, (Function1) doneCallback, 47);
            finalEnabled = enabled;
            finalColors = resolvedColors;
            ComposableLambda decoration = ComposableLambdaFactory.create(-813926844, composerImpl, new SettingsItemDecoration(text, finalEnabled, interactionSource, leadingContent, trailingContent, supportingContent, finalColors, focused));
            // Flags for the text field are built from the text and onValueChange bits of dirty,
            // plus fixed constants.
            TextFieldCore.basicTextField(text, onValueChange, lp4, finalEnabled, textStyle, keyboardOptions, keyboardActions, true, 0, 0, null, null, interactionSource, cursorBrush, decoration, composerImpl, textDirty | 0x6180000 | dirty & 0x70 | 0xc00, 196608, 7696);
            Boolean effectKey = Boolean.valueOf(focused);
            // The effect object is replaced when focused or the callback holder changes.
            // launchedEffect is keyed on focused, so gaining focus, for example, restarts it with
            // focused=true.
            boolean effectChanged = composerImpl.changed(focused) | composerImpl.changedInstance(callbackHolder);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new ScreenEffect(focused, callbackHolder, null);
                composerImpl.updateRememberedValue(effect);
            }
            EffectRunner.launchedEffect(composerImpl, (Function2) effect, effectKey);
        } else {
            composerImpl.skipToGroupEnd();
            finalModifier = modifier;
            finalEnabled = enabled;
            finalColors = colors;
        }

        // The restart lambda gets the resolved modifier, enabled and colors, but the caller's
        // original changed value rather than dirty.
        ScopeHolder2 updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new ItemContentLambda(this, text, onValueChange, onDone, onFocusChange, finalModifier, finalEnabled, leadingContent, trailingContent, supportingContent, finalColors, changed);
        }
    }
}
