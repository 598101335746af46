/*
 * Holds one matched contact for global search: its score and ids, plus optional photo, phone,
 * email, address and lookup-key details that default to empty.
 */
package com.welrovan.hype.presentation.globalsearch

import android.net.Uri

data class ContactSearchResult(
    val id: String,
    val displayName: String,
    val matchScore: Int,
    val contactId: Long,
    val photoUri: Uri? = null,
    val phoneNumbers: List<PhoneNumberInfo> = emptyList(),
    val emails: List<EmailInfo> = emptyList(),
    val postalAddresses: List<PostalAddressInfo> = emptyList(),
    val lookupKey: String? = null
)
