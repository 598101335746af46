package com.welrovan.hype.utility

import android.graphics.Color
import android.os.Build
import android.view.Window
import unnamed.pk4
import unnamed.rb6
import unnamed.sb6
import unnamed.t21

object SystemUIUtils {
    fun hideNavigationBar(window: Window) {
        // The same SDK-dependent controller construction appears in all four methods; keep them in
        // step.
        val controller = pk4(window.decorView).run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) sb6(window, this, 1)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) rb6(window, this, 1)
            else rb6(window, this, 0)
        }
        // 2: navigation bars
        controller.L(2)
        controller.Z()
    }

    fun showNavigationBar(window: Window) {
        val controller = pk4(window.decorView).run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) sb6(window, this, 1)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) rb6(window, this, 1)
            else rb6(window, this, 0)
        }
        controller.b0(2)
        // Keep transparent
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun hideStatusBar(window: Window) {
        val controller = pk4(window.decorView).run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) sb6(window, this, 1)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) rb6(window, this, 1)
            else rb6(window, this, 0)
        }
        // 1: status bars
        controller.L(1)
        controller.Z()
    }

    fun showStatusBar(window: Window) {
        val controller = pk4(window.decorView).run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) sb6(window, this, 1)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) rb6(window, this, 1)
            else rb6(window, this, 0)
        }
        controller.b0(1)
        // Keep transparent
        window.statusBarColor = Color.TRANSPARENT
    }

    fun makeSystemBarsTransparent(window: Window) {
        // Window colors are set after this call.
        t21.Z(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
