/*
 * Holds the state for buying and restoring the pro upgrade and exposes it as StateFlows: pro
 * status, product details with a price view derived from them, a loading flag, and verification
 * and restore progress. loadBillingData opens the billing connection and then runs the
 * existing-purchase check and the product-details query side by side, clearing the loading flag
 * only after both have answered. buyPro needs a network and loaded product details, and otherwise
 * starts a reload. The callbacks registered in init send each new purchase through repository
 * verification before the user is marked pro and the analytics event is logged. Restore and
 * refresh force a repository status check and then read the result back from Prefs.proUser.
 */
package com.welrovan.hype.presentation.billing

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.ProRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import android.widget.Toast
import com.android.billingclient.api.ProductDetails

class BillingViewModel(
    private val applicationContext: Context,
    private val billingManager: BillingClientManager,
    private val proRepository: ProRepository
) : ViewModel() {

    private val TAG = "BillingViewModel"
    /**
     * Seeded from Prefs so the screen shows the last known pro status before any billing callback
     * arrives.
     */
    private val _proUser = MutableStateFlow(Prefs.proUser)
    val proUser: StateFlow<Boolean> = _proUser.asStateFlow()
    private val _productDetails = MutableStateFlow<ProductDetails?>(null)
    val productDetails: StateFlow<ProductDetails?> = _productDetails.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    /**
     * Makes loadBillingData run once per ViewModel. It is set before the network check, so a call
     * made while offline also blocks later calls until buyPro clears it.
     */
    private var hasLoadBeenAttempted = false
    private val _verificationState = MutableStateFlow<VerificationState>(VerificationState.Idle)
    val verificationState: StateFlow<VerificationState> = _verificationState.asStateFlow()
    private val _restoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreState: StateFlow<RestoreState> = _restoreState.asStateFlow()

    // The cheapest offer is shown as a discount when it undercuts the base price.
    val priceInfo: StateFlow<PriceInfo?> = _productDetails.map { productDetails ->
        productDetails?.let { details ->
            val offer = details.oneTimePurchaseOfferDetailsList?.minByOrNull { it.priceAmountMicros }
            val baseOffer = details.oneTimePurchaseOfferDetails
            val basePrice = baseOffer?.formattedPrice

            // A discount is shown only when the cheapest offer is strictly below the base offer. When there is no base offer, basePrice is null, so this branch is
            // never taken.
            if (offer != null && basePrice != null && offer.priceAmountMicros < (baseOffer?.priceAmountMicros ?: Long.MAX_VALUE)) {
                PriceInfo(
                    displayPrice = offer.formattedPrice,
                    originalPrice = basePrice,
                    hasDiscount = true
                )
            } else {
                // With no base price, displayPrice falls back to an empty string and no discount is
                // shown.
                PriceInfo(
                    displayPrice = basePrice ?: "",
                    originalPrice = null,
                    hasDiscount = false
                )
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        _proUser.value = Prefs.proUser
        // A new purchase moves verification from Verifying to either Verified or Failed. The user
        // becomes pro only if verifyAndStorePurchase returns without throwing.
        billingManager.setOnNewPurchase { purchase ->
            viewModelScope.launch(Dispatchers.IO) {
                // The state writes are switched to Main, while the repository call stays on IO.
                withContext(Dispatchers.Main) { _verificationState.value = VerificationState.Verifying }
                try {
                    proRepository.verifyAndStorePurchase(purchase)
                    withContext(Dispatchers.Main) {
                        updateProUserState(true)
                        _verificationState.value = VerificationState.Verified
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                        firebaseAnalytics.logEvent("pro_purchase", null)
                        firebaseAnalytics.setUserProperty("is_pro", "true")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Purchase verification failed: ${e.message}")
                    withContext(Dispatchers.Main) {
                        // Uses a generic message when the exception carries none.
                        _verificationState.value = VerificationState.Failed(e.message ?: "Verification failed")
                    }
                }
            }
        }
        billingManager.setOnPurchaseStatusChanged { isPro ->
            updateProUserState(isPro)
        }
        // A false result leaves pro status alone, unlike the status-changed callback above, which
        // can set it to false.
        billingManager.setOnPurchaseComplete { success ->
            if (success) updateProUserState(true)
        }
    }

    /**
     * Returns true only when an active network has Wi-Fi, cellular or Ethernet transport. It does
     * not check whether that network has validated internet access.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    private fun updateProUserState(isPro: Boolean) {
        _proUser.value = isPro
    }

    fun buyPro(context: Context, activity: Activity) {
        if (!isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.billing_error_no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val details = _productDetails.value
        // Missing details trigger a fresh load instead of a purchase, so the user has to tap again
        // once the details arrive.
        if (details == null) {
            Toast.makeText(context, R.string.billing_status_refreshing_info, Toast.LENGTH_SHORT).show()
            hasLoadBeenAttempted = false
            loadBillingData(context)
            return
        }
        billingManager.launchPurchaseFlow(activity, details)
    }

    fun clearRestoreState() {
        _restoreState.value = RestoreState.Idle
    }

    fun clearVerificationState() {
        _verificationState.value = VerificationState.Idle
    }

    fun loadBillingData(context: Context) {
        if (_isLoading.value || hasLoadBeenAttempted) return
        hasLoadBeenAttempted = true
        if (!isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.billing_error_no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        _isLoading.value = true
        billingManager.startBillingConnection { isConnected ->
            if (isConnected) {
                // These two flags make checkDone clear loading only after both callbacks have
                // fired, in whichever order they arrive.
                var existingPurchaseChecked = false
                var productDetailsChecked = false
                fun checkDone() {
                    if (existingPurchaseChecked && productDetailsChecked) {
                        _isLoading.value = false
                    }
                }
                billingManager.checkExistingPurchases { purchase: Purchase? ->
                    existingPurchaseChecked = true
                    // Runs before the verification coroutine starts, so loading can end while
                    // verification of an existing purchase is still running.
                    checkDone()
                    if (purchase != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            val stored = proRepository.getStoredPurchaseToken()
                            // Verifies only when the token differs from the stored one, which
                            // avoids re-verifying the same purchase on every load. A failure here
                            // is only logged and does not change pro status or verification state.
                            if (stored != purchase.purchaseToken) {
                                try {
                                    proRepository.verifyAndStorePurchase(purchase)
                                } catch (e: Exception) {
                                    Log.w(TAG, "Existing purchase verification failed: ${e.message}")
                                }
                            }
                        }
                    }
                }
                billingManager.queryProductDetails { details ->
                    _productDetails.value = details
                    productDetailsChecked = true
                    checkDone()
                }
            } else {
                Log.e(TAG, "Billing connection failed.")
                // Loading is cleared, but hasLoadBeenAttempted stays true, so only buyPro can
                // start another attempt.
                _isLoading.value = false
                Toast.makeText(context, R.string.billing_error_play_store_connect, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ties the billing connection's lifetime to this ViewModel.
        billingManager.disconnect()
    }

    /**
     * Unlike restorePurchase, this leaves restoreState untouched, and errors are only logged. Pro
     * status can drop to false here if Prefs says so.
     */
    fun refreshProStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                proRepository.checkProStatus(force = true)
                withContext(Dispatchers.Main) {
                    updateProUserState(Prefs.proUser)
                }
            } catch (e: Exception) {
                Log.w(TAG, "refreshProStatus failed: ${e.message}")
            }
        }
    }

    fun restorePurchase() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { _restoreState.value = RestoreState.Loading }
            try {
                proRepository.checkProStatus(force = true)
                withContext(Dispatchers.Main) {
                    val isPro = Prefs.proUser
                    // The result is read from Prefs after the forced check. This path can only
                    // raise pro status, never lower it.
                    _restoreState.value = if (isPro) RestoreState.Found else RestoreState.NotFound
                    if (isPro) updateProUserState(true)
                }
            } catch (e: Exception) {
                Log.w(TAG, "restorePurchase failed: ${e.message}")
                withContext(Dispatchers.Main) {
                    // Any failure is reported the same way as finding no purchase.
                    _restoreState.value = RestoreState.NotFound
                }
            }
        }
    }
}
