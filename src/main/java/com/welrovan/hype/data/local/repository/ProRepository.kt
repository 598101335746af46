/*
 * Keeps the Pro entitlement in sync between a local data store, Prefs and a verification backend.
 * verifyAndStorePurchase submits a billing purchase; on a positive answer it saves the token,
 * verified flag and check time and marks the user Pro, otherwise it saves the token, zeroes the
 * timestamp and throws. checkProStatus later re-queries the backend with that stored token, at
 * most once a day unless forced.
 */
package com.welrovan.hype.data.local.repository

import android.util.Log
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.network.model.ProStatusRequest
import com.welrovan.hype.data.network.model.VerifyPurchaseRequest
import com.welrovan.hype.data.network.service.ProApiService
import java.io.IOException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ProRepository(
    private val dataStore: PhiDataStore,
) {
    private val TAG = "ProRepository"

    private val ONE_DAY_MS    = 24 * 60 * 60 * 1000L
    // Offline grace period before a verified Pro status is revoked (21 days)
    private val SEVEN_DAYS_MS = 21 * ONE_DAY_MS

    // HTTP client for the Pro verification backend, with a Gson converter
    private val api: ProApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("hype.pro.url", "https://pro-backend.example/")!!)
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(ProApiService::class.java)

    suspend fun checkProStatus(force: Boolean = false) {
        val token = dataStore.getPurchaseToken()
        // Without a stored token there is nothing to verify, so local state is left untouched.
        if (token.isBlank()) return

        val lastCheck = dataStore.getLastProCheckTimestamp()
        val now       = System.currentTimeMillis()
        // A zeroed timestamp always passes this throttle; one set 10 hours ago makes a non-forced
        // call return.
        if (!force && now - lastCheck < ONE_DAY_MS) return

        try {
            val response = api.checkProStatus(ProStatusRequest(token))
            // A non-2xx reply changes nothing and skips the grace logic below.
            if (response.isSuccessful) {
                val isPro = response.body()?.pro == true
                dataStore.setIsProVerified(isPro)
                // A negative answer keeps the old timestamp, so both the throttle and the grace
                // period count from the last positive check.
                if (isPro) dataStore.setLastProCheckTimestamp(now)
                Prefs.setProUser(isPro)
            }
        } catch (e: Exception) {
            Log.w(TAG, "checkProStatus: network failure — ${e.message}")
            // Revocation waits out the grace window; after 22 days without a successful check, a
            // verified user is downgraded.
            if (now - lastCheck < SEVEN_DAYS_MS) return
            if (!dataStore.getIsProVerified()) return
            dataStore.setIsProVerified(false)
            Prefs.setProUser(false)
        }
    }

    suspend fun getStoredPurchaseToken(): String = dataStore.getPurchaseToken()

    @Throws(IOException::class)
    suspend fun verifyAndStorePurchase(purchase: Purchase) {
        val response = api.verifyPurchase(
            VerifyPurchaseRequest(
                purchase_token = purchase.purchaseToken,
                product_id = purchase.skus.firstOrNull() ?: "launcher_pro",
            )
        )
        val body = response.body()

        if (response.isSuccessful && body != null && body.pro) {
            val now = System.currentTimeMillis()
            dataStore.setPurchaseToken(purchase.purchaseToken)
            dataStore.setIsProVerified(true)
            dataStore.setLastProCheckTimestamp(now)
            Prefs.setProUser(true)
        } else {
            // Save token and reset check timestamp so the next online check resolves it.
            val errorMsg = body?.error ?: response.errorBody()?.string() ?: "pro=false, no error message"
            dataStore.setPurchaseToken(purchase.purchaseToken)
            dataStore.setLastProCheckTimestamp(0L)  // force re-check next check
            throw Exception("Purchase verification failed: $errorMsg")
        }
    }
}
