/*
 * One pickable icon-pack drawable, which may be null.
 */
package com.welrovan.hype.icon

import android.graphics.drawable.Drawable

data class IconPickerItem(
    val packPackageName: String,
    val packLabel: String,
    val drawableName: String,
    val drawable: Drawable?
)
