/*
 * Asks the view model whether to show the legacy defaults dialog and stores the answer in compose
 * state.
 */
package com.welrovan.hype.presentation.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welrovan.hype.MyApp

class NewHomeLegacyDefaultsCheck(private val viewModel: HomeElementViewModel, private val context: Context, private val showLegacyDefaultsDialog: MutableState<Boolean>) {
    operator suspend fun invoke() {
        // The cast requires the application class to be MyApp.
        showLegacyDefaultsDialog.value = viewModel.shouldShowLegacyDefaultsDialog { (context.applicationContext as MyApp).isUpdatedInstall }
    }
}
