/*
 * Looks up an item's drawable in its icon pack by pack package and drawable name, then renders it
 * as a square bitmap of iconSizePx on each side, or returns null when the pack gives no drawable.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import android.content.Context
import android.graphics.Bitmap
import com.welrovan.hype.icon.IconPackLoader
import com.welrovan.hype.icon.IconPickerItem
import androidx.core.graphics.drawable.toBitmap

internal fun loadIconBitmap(
    context: Context,
    item: IconPickerItem,
    iconSizePx: Int,
): Bitmap? = IconPackLoader.getIconFromPack(context, item.packPackageName, item.drawableName)
    ?.toBitmap(iconSizePx, iconSizePx)
