/*
 * Holds the matched user of a profile response, which may be null.
 */
package com.welrovan.hype.data.network.service

import com.welrovan.hype.data.network.model.LeetCodeProfile

data class ProfileData(
    val matchedUser: LeetCodeProfile?
)
