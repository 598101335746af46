/*
 * Checks whether this app appears among the enabled notification listeners, sends the user to the
 * system screen where that access is granted, and offers two ways to ask for it: a blocking dialog
 * and a Compose card. All functions sit in the companion and keep no state; each takes the context
 * or callback it needs. The dialog's positive button opens the settings screen itself before
 * running its callback, whereas the card only forwards its button click to the caller, who decides
 * what happens.
 */
package com.welrovan.hype.utility

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Helper class for managing notification listener permission
 */
class NotificationPermissionHelper {

    companion object {
        /**
         * Check if the notification listener service is enabled
         */
        fun isNotificationListenerEnabled(context: Context): Boolean {
            val packageName = context.packageName
            // The secure setting holds all enabled listener components as one flat string, and is
            // null when nothing has been stored.
            val flat = Settings.Secure.getString(
                context.contentResolver,
                "enabled_notification_listeners"
            )
            // A plain substring test: a value listing a component that begins with
            // com.welrovan.hype yields true, while null or a string without the package name
            // yields false.
            return flat != null && flat.contains(packageName)
        }
        
        /**
         * Open system settings to notification listener permissions
         */
        fun requestNotificationListenerPermission(context: Context) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            // A non-Activity context, such as the application context, has no task to launch into,
            // so the new-task flag is required; an Activity launches into its own task without it.
            if (context !is android.app.Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
        
        /**
         * Show permission request dialog
         */
        fun showPermissionDialog(
            context: Context,
            onPositive: () -> Unit = {}
        ) {
            // The dialog is not cancelable, so back presses and outside taps do nothing and only
            // the two buttons close it; the negative one just dismisses with no further action.
            android.app.AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.notif_permission_title))
                .setMessage(context.getString(R.string.notif_permission_message))
                .setPositiveButton(context.getString(R.string.notif_open_settings)) { _, _ ->
                    requestNotificationListenerPermission(context)
                    // Runs right after the settings screen is started, before the user has chosen
                    // anything there, so it cannot assume access was granted.
                    onPositive()
                }
                .setNegativeButton(context.getString(R.string.notif_skip)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
        }
        
        /**
         * Build the permission request card as a composable lambda
         */
        fun createPermissionCard(
            onEnableClick: () -> Unit
        ): @Composable () -> Unit = {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.4f)
                )
            ) {
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(id = R.drawable.notification),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = stringResource(id = R.string.notif_auto_hide_title),
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = stringResource(id = R.string.notif_auto_hide_desc),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Only forwards the click, since nothing in the card opens settings; the
                    // button is aligned to the column's end edge.
                    Button(
                        onClick = onEnableClick,
                        modifier = Modifier.align(Alignment.End),
                        content = { Text(text = "Enable") }
                    )
                }
            }
        }
    }
}
