/*
 * Wraps the Play Billing client for a single one-time (INAPP) product identified by productId. A
 * caller connects with startBillingConnection and waits for true before querying existing
 * purchases, fetching product details or launching the purchase flow. Outcomes reach the caller
 * only through three optional callbacks, stored in mutable fields and set through the setters.
 * Purchase updates from the library enter through purchasesUpdatedListener, which hands each
 * purchase to handlePurchase. Both that path and checkExistingPurchases report ownership through
 * onPurchaseStatusChanged, with Prefs.proUser deciding whether a missing purchase counts as a
 * revocation.
 */
package com.welrovan.hype.presentation.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs

class BillingClientManager(
    private val context: Context,
    private val productId: String
) {
    val TAG: String = "BillingClientManager"

    private var onNewPurchase: ((Purchase) -> Unit)? = null
    private var onPurchaseComplete: ((Boolean) -> Unit)? = null
    private var onPurchaseStatusChanged: ((Boolean) -> Unit)? = null

    /**
     * An OK result carrying no purchases is treated as a loss of ownership rather than a no-op.
     * Cancellation and every other error code report failure to onPurchaseComplete and leave
     * ownership unchanged.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty()) {
                    handlePurchaseRevoked()
                } else {
                    purchases.forEach { purchase ->
                        handlePurchase(purchase)
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                onPurchaseComplete?.invoke(false)
            }

            else -> {
                Log.e(TAG, "Purchase failed: ${billingResult.debugMessage}")
                onPurchaseComplete?.invoke(false)
            }
        }
    }

    /**
     * Pending purchases are enabled for one-time products, so a purchase can first arrive in the
     * PENDING state and reach PURCHASED later.
     */
    internal val billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    /**
     * The callback receives true only for an OK setup result. A later disconnection is ignored,
     * and nothing here reconnects.
     */
    fun startBillingConnection(onConnectionResult: (Boolean) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onConnectionResult.invoke(true)
                } else {
                    Log.e(TAG, "Billing setup failed: ${billingResult.debugMessage}")
                    onConnectionResult.invoke(false)
                }
            }

            override fun onBillingServiceDisconnected() {
                // No-op
            }
        })
    }

    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * Looks for the first purchase that lists productId and is not PENDING. If one is found,
     * ownership is reported as true and, when still unacknowledged, the purchase is acknowledged;
     * an acknowledgement failure is only logged. If none is found while Prefs.proUser is set,
     * ownership is reported as false. onResult receives the purchase or null either way. A failed
     * query also yields null, but ownership is left unchanged.
     */
    fun checkExistingPurchases(onResult: (Purchase?) -> Unit) {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        billingClient.queryPurchasesAsync(queryPurchasesParams) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                val purchase = purchases.firstOrNull {
                    it.products.contains(productId) && it.purchaseState != Purchase.PurchaseState.PENDING
                }

                if (purchase != null) {
                    onPurchaseStatusChanged?.invoke(true)
                    if (!purchase.isAcknowledged) {
                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
                            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                Log.e(
                                    TAG,
                                    "Failed to acknowledge existing purchase: ${billingResult.debugMessage}"
                                )
                            }
                        }
                    }
                } else if (Prefs.proUser) {
                    handlePurchaseRevoked()
                }
                onResult.invoke(purchase)
            } else {
                Log.e(TAG, "Failed to query purchases: ${result.debugMessage}")
                onResult.invoke(null)
            }
        }
    }

    /**
     * onProductReady fires only on success with at least one result, and only the first entry is
     * passed on. An empty list or an error leaves the callback uncalled.
     */
    fun queryProductDetails(onProductReady: (ProductDetails) -> Unit) {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                if (details.productDetailsList.isNotEmpty()) {
                    onProductReady.invoke(details.productDetailsList[0])
                }
            } else {
                Log.e(TAG, "Failed to fetch product details: ${result.debugMessage}")
            }
        }
    }

    /**
     * Chooses the one-time offer with the lowest priceAmountMicros. For example, of offers at
     * 990000 and 1490000 micros, the 990000 one wins. If there is no offer, the user sees a toast
     * and the purchase is reported as failed.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        // Cheapest one-time offer
        val offerToken: String? = productDetails.oneTimePurchaseOfferDetailsList
            ?.takeIf { it.isNotEmpty() }
            ?.minByOrNull { it.priceAmountMicros }
            ?.offerToken
        if (offerToken == null) {
            Toast
                .makeText(
                    context,
                    R.string.billing_error_offer_not_found,
                    Toast.LENGTH_SHORT
                )
                .show()
            onPurchaseComplete?.invoke(false)
            return
        }

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()

        // An OK result only means the flow started; the actual outcome arrives later in
        // purchasesUpdatedListener.
        val result = billingClient.launchBillingFlow(activity, flowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "Failed to launch billing flow: ${result.debugMessage}")
            Toast.makeText(
                context,
                R.string.billing_error_start_purchase,
                Toast.LENGTH_LONG
            ).show()
            onPurchaseComplete?.invoke(false)
        }
    }

    /**
     * The product ID is not checked here. A PURCHASED purchase triggers onNewPurchase, ownership
     * true and completion true, in that order, but only after a successful acknowledgement when
     * one is needed. PENDING reports failure without changing ownership. Any other state is
     * treated as revoked.
     */
    private fun handlePurchase(purchase: Purchase) {
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                if (!purchase.isAcknowledged) {
                    val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgeParams) { result ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            onNewPurchase?.invoke(purchase)
                            onPurchaseStatusChanged?.invoke(true)
                            onPurchaseComplete?.invoke(true)
                        } else {
                            Log.e(
                                TAG,
                                "Failed to acknowledge purchase: ${result.debugMessage}"
                            )
                            onPurchaseComplete?.invoke(false)
                        }
                    }
                } else {
                    onNewPurchase?.invoke(purchase)
                    onPurchaseStatusChanged?.invoke(true)
                    onPurchaseComplete?.invoke(true)
                }
            }

            Purchase.PurchaseState.PENDING -> {
                onPurchaseComplete?.invoke(false)
            }

            else -> {
                handlePurchaseRevoked()
                onPurchaseComplete?.invoke(false)
            }
        }
    }

    private fun handlePurchaseRevoked() {
        onPurchaseStatusChanged?.invoke(false)
    }

    /**
     * Each slot holds one listener. Setting a new one replaces the previous one, and setting null
     * silences that event.
     */
    fun setOnNewPurchase(onNewPurchase: ((Purchase) -> Unit)?) {
        this.onNewPurchase = onNewPurchase
    }

    fun getOnNewPurchase(): ((Purchase) -> Unit)? {
        return this.onNewPurchase
    }

    fun setOnPurchaseComplete(onPurchaseComplete: ((Boolean) -> Unit)?) {
        this.onPurchaseComplete = onPurchaseComplete
    }

    fun getOnPurchaseComplete(): ((Boolean) -> Unit)? {
        return this.onPurchaseComplete
    }

    fun setOnPurchaseStatusChanged(onPurchaseStatusChanged: ((Boolean) -> Unit)?) {
        this.onPurchaseStatusChanged = onPurchaseStatusChanged
    }

    fun getOnPurchaseStatusChanged(): ((Boolean) -> Unit)? {
        return this.onPurchaseStatusChanged
    }
}
