/*
 * Activity result contract for the legacy CREATE_SHORTCUT flow. It launches the provider's
 * activity explicitly by package and activity name. It returns the result intent only on
 * RESULT_OK, and null for cancel or any other code.
 */
package com.welrovan.hype.shortcut

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider
import androidx.activity.result.contract.ActivityResultContract

class LegacyShortcutCreatorContract : ActivityResultContract<LegacyShortcutProvider, Intent?>() {
    override fun createIntent(context: Context, input: LegacyShortcutProvider): Intent {
        return Intent("android.intent.action.CREATE_SHORTCUT").apply {
            // The explicit component makes only this provider's activity receive the action.
            component = ComponentName(input.packageName, input.activityName)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        return if (resultCode == Activity.RESULT_OK) intent else null
    }
}
