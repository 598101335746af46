/*
 * Shows the premium status content and leaves via onBackClick once the billing view model reports
 * that the user is no longer pro. It logs an analytics event, builds a BillingViewModel from the
 * application's pro repository, loads billing data and refreshes pro status on entry, and collects
 * the pro flag to drive the exit effect.
 */
package com.welrovan.hype.presentation.premium

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrovan.hype.MyApp
import com.welrovan.hype.presentation.billing.BillingViewModel
import com.welrovan.hype.presentation.billing.BillingViewModelFactory

@Composable
fun PremiumStatusScreen(onBackClick: () -> Unit) {

    val firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(androidx.compose.ui.platform.LocalContext.current)
    firebaseAnalytics.logEvent("pro_screen_open", null)

    val context = LocalContext.current
    val appContext = context.applicationContext
    // The cast throws ClassCastException if the application class is not MyApp.
    val myApp = appContext as MyApp
    val factory = BillingViewModelFactory(appContext, myApp.proRepository)

    // --- Definizione esplicita del parametro owner e extras ---
    val owner = LocalViewModelStoreOwner.current
    val billingViewModel: BillingViewModel = if (owner != null) {
        // Owners that supply default creation extras pass them through; otherwise the view model
        // is built with empty extras.
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        viewModel(
            BillingViewModel::class,
            owner,
            factory = factory,
            extras = extras
        )
    } else {
        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }

    val isProUser by billingViewModel.proUser.collectAsState()

    // Because the key is Unit, billing data loads and the status refresh run once each time the
    // screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        billingViewModel.loadBillingData(appContext)
        billingViewModel.refreshProStatus()
    }

    // Leave the screen as soon as the user is no longer pro
    LaunchedEffect(key1 = isProUser) {
        if (!isProUser) {
            onBackClick()
        }
    }

    PremiumStatusContent(onBackClick = onBackClick)
}
