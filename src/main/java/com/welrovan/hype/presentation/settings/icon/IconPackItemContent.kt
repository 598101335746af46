/*
 * Renders one icon pack row in a lazy list. It reads the pack at the given index and shows its
 * label and icon. It marks the row selected when the pack's package name equals selectedPack, and
 * a click reports that package name and then closes the bottom sheet.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.icon.IconPackLoader

@Composable
internal fun LazyItemScope.IconPackItemContent(
    index: Int,
    items: List<IconPackInfo>,
    bundledLawniconsDesc: String,
    selectedPack: String,
    onPackSelected: (String) -> Unit,
    showBottomSheet: MutableState<Boolean>,
) {
    // The index must lie within items, or this lookup throws.
    val pack = items[index]
    // The bundled Lawnicons pack shows bundledLawniconsDesc as its subtitle instead of a package
    // name, while every other pack shows its own package name.
    IconPackOptionItem(
        name = pack.label,
        packageName = pack.packageName.takeUnless { IconPackLoader.isBundledLawnicons(it) }
            ?: bundledLawniconsDesc,
        icon = pack.icon,
        isSelected = selectedPack == pack.packageName,
        onClick = {
            onPackSelected(pack.packageName)
            showBottomSheet.value = false
        },
    )
}
