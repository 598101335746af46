/*
 * Posts purchase tokens to the pro backend. verifyPurchase sends the token with its product id,
 * checkProStatus sends only the stored token, and both read a ProStatusResponse.
 */
package com.welrovan.hype.data.network.service

import com.welrovan.hype.data.network.model.ProStatusRequest
import com.welrovan.hype.data.network.model.VerifyPurchaseRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The pro verification backend; both calls answer whether the purchase makes the user pro. */
interface ProApiService {
    @POST("pro/status")
    suspend fun checkProStatus(@Body request: ProStatusRequest): Response<ProStatusResponse>

    /**
     * Unlike the status check, this body also names the product.
     */
    @POST("pro/verify")
    suspend fun verifyPurchase(@Body request: VerifyPurchaseRequest): Response<ProStatusResponse>
}

/** The backend's answer: [pro] when the purchase is valid, else an [error] message. */
data class ProStatusResponse(
    val pro: Boolean = false,
    val error: String? = null,
)
