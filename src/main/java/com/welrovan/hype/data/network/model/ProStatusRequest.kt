package com.welrovan.hype.data.network.model

/** Body of the pro status check: the stored purchase token. */
data class ProStatusRequest(
    val purchase_token: String,
)
