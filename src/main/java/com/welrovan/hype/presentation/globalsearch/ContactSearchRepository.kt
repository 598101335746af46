/*
 * Searches the device contacts for a text query and emits one list of detailed matches through a
 * Flow that runs on Dispatchers.IO. The search method first checks the query length and the
 * READ_CONTACTS permission. It then fills one mutable candidate list from a display-name query
 * and, for longer queries that contain digits, from a phone-number lookup. Next it drops repeated
 * contact ids, sorts through SearchScoring and cuts the list to the limit. Only after that does it
 * run three detail queries per survivor, for phone numbers, emails and postal addresses.
 */
package com.welrovan.hype.presentation.globalsearch

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import androidx.core.content.ContextCompat

/**
 * Holds no state of its own; every call receives the Context it queries, so one instance can serve
 * any number of searches.
 */
class ContactSearchRepository {

    /**
     * Intermediate row built from the first query, before any detail lookups; matchScore decides
     * its rank and is copied into the final result unchanged.
     */
    data class ContactCandidate(
        val id: Long,
        val displayName: String,
        val photoUri: Uri?,
        val lookupKey: String?,
        val matchScore: Int
    )

    /**
     * Compares the current runtime grant of READ_CONTACTS, so the answer can change between calls
     * if the user revokes the permission.
     */
    fun hasPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Every path that completes normally emits a single list, empty when the query is too short,
     * the permission is missing or a provider call throws. The limit caps both the returned size
     * and how many contacts get the costly detail queries.
     */
    fun search(
        context: Context,
        query: String,
        limit: Int = 5
    ): Flow<List<ContactSearchResult>> = flow {
        // A one-character query such as "a" returns empty without touching the contacts provider.
        if (query.length < 2) {
            emit(emptyList())
            return@flow
        }

        if (!hasPermission(context)) {
            emit(emptyList())
            return@flow
        }

        try {
            val candidates = mutableListOf<ContactCandidate>()

            searchByName(context, query, candidates)

            // A single digit anywhere makes the query count as numeric, so "ann2" qualifies too.
            // The length check still keeps "12" to the name search only.
            val isNumericQuery = query.any { it.isDigit() }
            if (isNumericQuery && query.length >= 3) {
                searchByNumber(context, query, candidates)
            }

            // distinctBy keeps the first occurrence, and name matches are added before number
            // matches. A contact found by both therefore keeps its name score: with a name score
            // of 40 and a number hit of 85, the candidate ranks at 40. Sorting happens before
            // take, so the limit keeps the best-scored contacts.
            val deduplicated = candidates
                .distinctBy { it.id }
                .let { SearchScoring.sortByScore(it, { c -> c.matchScore }, { c -> c.displayName }) }
                .take(limit)

            // Each kept candidate costs three further provider queries, run one after another on
            // the IO dispatcher.
            val results = deduplicated.map { candidate ->
                buildFullContactResult(context, candidate)
            }

            emit(results)
        } catch (e: Exception) {
            // Any failure in either search or in the detail building discards all candidates
            // gathered so far, not only the failing part.
            e.printStackTrace()
            emit(emptyList())
        }
    }.flowOn(Dispatchers.IO)

    private fun searchByName(
        context: Context,
        query: String,
        results: MutableList<ContactCandidate>
    ) {
        val contentResolver: ContentResolver = context.contentResolver

        val projection = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.LOOKUP_KEY
        )

        // The query goes in as a bound argument wrapped in % on both sides, so it matches anywhere
        // in the name. A % or _ typed by the user keeps its LIKE meaning.
        val selection = "${ContactsContract.Contacts.DISPLAY_NAME} LIKE ?"
        val selectionArgs = arrayOf("%$query%")

        contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
            val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val photoUriIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
            val lookupKeyIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)

            while (cursor.moveToNext()) {
                // Rows with no display name are skipped before scoring, since SearchScoring needs
                // a name to compare.
                val name = cursor.getStringOrNull(nameIndex) ?: continue

                // The provider's substring match is only a prefilter; SearchScoring decides the
                // actual rank.
                val score = SearchScoring.calculateScore(query, name)
                // A row the provider matched can still score 0 here and is then dropped. The id
                // and photo are read only for rows that pass.
                if (score > 0) {
                    val id = cursor.getLongOrNull(idIndex) ?: continue
                    val photoUriString = cursor.getStringOrNull(photoUriIndex)
                    val photoUri = photoUriString?.let { Uri.parse(it) }
                    val lookupKey = cursor.getStringOrNull(lookupKeyIndex)

                    results.add(
                        ContactCandidate(
                            id = id,
                            displayName = name,
                            photoUri = photoUri,
                            lookupKey = lookupKey,
                            matchScore = score
                        )
                    )
                }
            }
        }
    }

    /**
     * Appends PhoneLookup hits with a fixed score of 85, whatever the closeness of the number
     * match.
     */
    private fun searchByNumber(
        context: Context,
        query: String,
        results: MutableList<ContactCandidate>
    ) {
        try {
            val contentResolver: ContentResolver = context.contentResolver

            // The query is URI-encoded because it becomes a path segment; characters such as
            // spaces, + or / would otherwise change the path.
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(query)
            )

            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.PHOTO_URI,
                ContactsContract.PhoneLookup.LOOKUP_KEY
            )

            contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                val idIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID)
                val nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                val photoUriIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)
                val lookupKeyIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY)

                while (cursor.moveToNext()) {
                    // Both id and name are required here, unlike the name search, where the name
                    // is checked first and the id only after scoring.
                    val id = cursor.getLongOrNull(idIndex) ?: continue
                    val name = cursor.getStringOrNull(nameIndex) ?: continue
                    val photoUriString = cursor.getStringOrNull(photoUriIndex)
                    val photoUri = photoUriString?.let { Uri.parse(it) }
                    val lookupKey = cursor.getStringOrNull(lookupKeyIndex)

                    results.add(
                        ContactCandidate(
                            id = id,
                            displayName = name,
                            photoUri = photoUri,
                            lookupKey = lookupKey,
                            matchScore = 85
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // A failed number lookup leaves the name matches as they are.
        }
    }

    /**
     * The result id is built from the contact id, so contact 42 becomes "contact_42". The
     * constructor arguments are positional, so their order must follow ContactSearchResult's
     * parameter order.
     */
    private fun buildFullContactResult(
        context: Context,
        candidate: ContactCandidate
    ): ContactSearchResult {
        // Each of the three lookups catches its own errors and returns whatever it read, so one
        // failing kind leaves the other two intact.
        val phoneNumbers = getPhoneNumbers(context, candidate.id)
        val emails = getEmails(context, candidate.id)
        val addresses = getPostalAddresses(context, candidate.id)

        return ContactSearchResult(
            "contact_${candidate.id}",
            candidate.displayName,
            candidate.matchScore,
            candidate.id,
            candidate.photoUri,
            phoneNumbers,
            emails,
            addresses,
            candidate.lookupKey
        )
    }

    /**
     * For example, "+1 (555) 123-4567" and "1555 123 4567" both reduce to "15551234567", and only
     * the first one read is kept.
     */
    private fun getPhoneNumbers(
        context: Context,
        contactId: Long
    ): List<PhoneNumberInfo> {
        val phoneNumbers = mutableListOf<PhoneNumberInfo>()

        try {
            val contentResolver: ContentResolver = context.contentResolver

            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            )

            val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
            val selectionArgs = arrayOf(contactId.toString())

            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Columns are read by position, so 0 and 1 must stay in the same order as the
                    // projection.
                    val number = cursor.getString(0)
                    val type = cursor.getInt(1)
                    // The empty string is the label passed for a custom type, so custom-typed
                    // numbers can get an empty label.
                    val label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                        context.resources,
                        type,
                        ""
                    ).toString()

                    phoneNumbers.add(PhoneNumberInfo(number, label))
                }
            }
        } catch (e: Exception) {
            // Keep whatever numbers were read before the failure.
        }

        // Numbers differing only in spaces, dashes, plus signs or parentheses count as duplicates.
        return phoneNumbers
            .distinctBy { Pattern.compile("[\\s\\-+()]").matcher(it.number).replaceAll("") }
    }

    /**
     * Reads all email rows for the contact and pairs each with its localized type label.
     */
    private fun getEmails(
        context: Context,
        contactId: Long
    ): List<EmailInfo> {
        val emails = mutableListOf<EmailInfo>()

        try {
            val contentResolver: ContentResolver = context.contentResolver

            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE
            )

            val selection = "${ContactsContract.CommonDataKinds.Email.CONTACT_ID} = ?"
            val selectionArgs = arrayOf(contactId.toString())

            contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val address = cursor.getString(0)
                    val type = cursor.getInt(1)
                    val label = ContactsContract.CommonDataKinds.Email.getTypeLabel(
                        context.resources,
                        type,
                        ""
                    ).toString()

                    emails.add(EmailInfo(address, label))
                }
            }
        } catch (e: Exception) {
            // Keep whatever addresses were read before the failure.
        }

        // Deduplication compares the exact string, so addresses that differ only in letter case
        // stay as separate entries.
        return emails.distinctBy { it.address }
    }

    /**
     * Reads the formatted postal addresses for the contact, each paired with its localized type
     * label, in the same way as the email lookup.
     */
    private fun getPostalAddresses(
        context: Context,
        contactId: Long
    ): List<PostalAddressInfo> {
        val addresses = mutableListOf<PostalAddressInfo>()

        try {
            val contentResolver: ContentResolver = context.contentResolver

            val projection = arrayOf(
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE
            )

            val selection = "${ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID} = ?"
            val selectionArgs = arrayOf(contactId.toString())

            contentResolver.query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // The formatted address column is read as stored, without any normalization
                    // before deduplication.
                    val address = cursor.getString(0)
                    val type = cursor.getInt(1)
                    val label = ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(
                        context.resources,
                        type,
                        ""
                    ).toString()

                    addresses.add(PostalAddressInfo(address, label))
                }
            }
        } catch (e: Exception) {
            // Keep whatever addresses were read before the failure.
        }

        // Two addresses that differ only in spacing or line breaks are kept as separate entries.
        return addresses.distinctBy { it.address }
    }
}
