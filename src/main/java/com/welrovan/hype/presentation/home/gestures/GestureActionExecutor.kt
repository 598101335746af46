/*
 * Turns a resolved GestureAction into its effect: a drawer animation through HomeAnimations, a
 * callback to the host screen, an Android system service, or an accessibility global action.
 * execute is the only public entry point and routes each variant through one when branch, with the
 * two private helpers handling shortcut launches and accessibility-gated actions.
 * Accessibility-backed actions first check that access is granted and otherwise ask the host to
 * show a dialog. Failures while launching pinned shortcuts or intent URIs are caught here and not
 * passed to the caller.
 */
package com.welrovan.hype.presentation.home.gestures

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager

import com.welrovan.hype.data.local.model.GestureAction
import com.welrovan.hype.utility.AppLauncher
import com.welrovan.hype.utility.DeviceUtils
import com.welrovan.hype.utility.ShortcutHelper

/**
 * Dispatches a resolved [GestureAction].
 */
internal class GestureActionExecutor(
    private val context: Context,
    private val animations: HomeAnimations,
    private val callbacks: HomeGestureCallbacks,
    private val isDrawerEnabled: () -> Boolean,
) {
    private fun launchShortcut(action: GestureAction.LaunchShortcut) {
        try {
            val launcherApps =
                context.getSystemService(Context.LAUNCHER_APPS_SERVICE)
                    as LauncherApps
            val userManager =
                context.getSystemService(Context.USER_SERVICE) as UserManager
            // A serial of 0 means the current user, and a serial that getUserForSerialNumber
            // cannot match (null) also falls back to the current user instead of failing.
            val targetUser =
                if (action.userSerial == 0L) {
                    Process.myUserHandle()
                } else {
                    userManager.getUserForSerialNumber(action.userSerial)
                        ?: Process.myUserHandle()
                }
            // Any exception from the service lookups or from startShortcut lands in the catch,
            // which retries through the deep-shortcut path with the same package and id.
            launcherApps.startShortcut(
                action.packageName,
                action.shortcutId,
                null,
                null,
                targetUser
            )
        } catch (exception: Exception) {
            // Fall back to the deep-shortcut launch path.
            ShortcutHelper.launchDeepShortcut(context, action.packageName, action.shortcutId)
        }
    }

    /**
     * Shared by the recents, power-menu and panel-fallback branches; without the grant, only the
     * dialog callback runs.
     */
    private fun performAccessibilityAction(globalAction: Int) {
        if (DeviceUtils.isAccessibilityGranted(context)) {
            DeviceUtils.performGlobalAction(context, globalAction)
        } else {
            callbacks.showAccessibilityDialog()
        }
    }

    @Suppress("ComplexMethod") // one branch per GestureAction variant — a when, not nested logic
    fun execute(action: GestureAction) {
        if (action == GestureAction.DoNothing) return

        when (action) {
            GestureAction.OpenAppDrawer -> {
                // With the drawer disabled the gesture is dropped, with no fallback action.
                if (isDrawerEnabled()) animations.openDrawer()
            }

            GestureAction.OpenGlobalSearch -> callbacks.openGlobalSearch()

            GestureAction.OpenRecentApps -> performAccessibilityAction(
                AccessibilityService.GLOBAL_ACTION_RECENTS,
            )

            GestureAction.ShowNotificationPanel -> {
                // A false result means the panel was not expanded, so the accessibility action is
                // tried as a second route.
                if (!SystemPanels.expandNotifications(context)) {
                    performAccessibilityAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)
                }
            }

            GestureAction.ShowQuickSettings -> {
                if (!SystemPanels.expandQuickSettings(context)) {
                    performAccessibilityAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS)
                }
            }

            GestureAction.ShowPowerMenu -> {
                performAccessibilityAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG)
            }

            // Uses the same grant check as performAccessibilityAction, but calls lockScreen rather
            // than a global action id.
            GestureAction.LockScreen -> {
                if (DeviceUtils.isAccessibilityGranted(context)) {
                    DeviceUtils.lockScreen(context)
                } else {
                    callbacks.showAccessibilityDialog()
                }
            }

            GestureAction.EnableFocusMode -> callbacks.setFocusMode()

            GestureAction.OpenLegacyWheel -> callbacks.openLegacyWheel()

            GestureAction.EditMode -> callbacks.enterEditMode()

            is GestureAction.LaunchApp -> {
                // parseAppId yields both a package and a user serial, so the app opens for the
                // right user profile.
                val (pkg, userSerial) = AppLauncher.parseAppId(action.appId)
                AppLauncher.launchByPackageName(context, pkg, userSerial)
            }

            is GestureAction.LaunchShortcut -> launchShortcut(action)

            is GestureAction.LaunchLegacyShortcut -> {
                try {
                    // Flag 0 parses the stored URI without extra options. NEW_TASK is required to
                    // start an activity from a context that is not an Activity. Parse or launch
                    // errors are only printed.
                    val intent = Intent.parseUri(action.intentUri, 0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            GestureAction.DoNothing -> Unit // Can't happen - handled by the early return above.
        }
    }
}
