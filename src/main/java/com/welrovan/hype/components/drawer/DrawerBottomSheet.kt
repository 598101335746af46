package com.welrovan.hype.components.drawer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.DrawerSettingsData

/**
 * The drawer's more menu as a sheet: wallpaper picker, usage refresh and app sync. Each row
 * closes the sheet after its action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawerBottomSheet(
    data: DrawerSettingsData,
    sheetState: SheetState,
    onUpdateUsage: () -> Unit,
    onSyncApps: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val noPicker = stringResource(R.string.toast_wallpaper_picker_not_found)
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 16.dp)) {
            SheetRow(R.drawable.wallpaper, stringResource(R.string.drawer_bottom_sheet_wallpaper_styles)) {
                try {
                    context.startActivity(Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (_: ActivityNotFoundException) {
                    Toast.makeText(context, noPicker, Toast.LENGTH_SHORT).show()
                }
                onDismiss()
            }
            if (data.screenTime) {
                SheetRow(R.drawable.usage, stringResource(R.string.drawer_bottom_sheet_update_usage)) {
                    onUpdateUsage()
                    onDismiss()
                }
            }
            SheetRow(R.drawable.sync, stringResource(R.string.drawer_bottom_sheet_sync_apps)) {
                onSyncApps()
                onDismiss()
            }
        }
    }
}

@Composable
private fun SheetRow(icon: Int, label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(16.dp))
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}
