/*
 * Outer wrapper whose data field carries the profile response's ProfileData.
 */
package com.welrovan.hype.data.network.service

data class ProfileResponse(
    val data: ProfileData
)
