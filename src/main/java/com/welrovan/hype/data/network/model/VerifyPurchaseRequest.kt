package com.welrovan.hype.data.network.model

/** Body of the purchase verification: the Play purchase token and its product id. */
data class VerifyPurchaseRequest(
    val purchase_token: String,
    val product_id: String,
)
