/*
 * Click handler that, when invoked, hands the provider it was built with to onProviderSelected, so
 * each row keeps its own provider.
 */
package com.welrovan.hype.presentation.settings.gestures

private class LegacyProviderClick(
    private val onProviderSelected: (com.welrovan.hype.data.shortcut.LegacyShortcutProvider) -> Unit,
    private val provider: com.welrovan.hype.data.shortcut.LegacyShortcutProvider,
) : () -> Unit {
    override fun invoke() = onProviderSelected(provider)
}
