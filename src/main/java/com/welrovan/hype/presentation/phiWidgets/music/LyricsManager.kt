/*
 * Fetches time-synced lyrics for a track over HTTP, parses them into timed lines and caches the
 * outcome per normalized title and artist. fetchLyrics first asks getCachedLyrics, then
 * isNetworkAvailable, and only then sends a GET whose timeouts depend on whether any server
 * response arrived within the last minute. It decodes a possibly compressed JSON body and hands
 * its syncedLyrics field to parseLrc. Found and not-found outcomes are cached with separate
 * lifetimes, while network and server failures return an Error without touching the cache.
 * prewarmConnection sends a HEAD request only to stamp lastSuccessfulConnectionTime, so a later
 * fetch gets the shorter warm timeouts.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

/**
 * A single object, so the cache and the warm-connection timestamp are shared by every caller in
 * the process.
 */
object LyricsManager {
    private const val TAG = "LyricsManager"
    // The hype.lyrics.url system property points the manager at a stand-in server.
    private val BASE_URL get() = System.getProperty("hype.lyrics.url", "https://lrclib.net/api/get")!!
    
    // Timeouts - shorter once a recent connection succeeded
    private const val WARM_CONNECT_TIMEOUT_MS = 10_000
    /**
     * A cold connection gets 20 s to connect and 20 s per read, double the 10 s used when warm.
     */
    private const val INITIAL_CONNECT_TIMEOUT_MS = 20_000
    private const val WARM_READ_TIMEOUT_MS = 10_000
    private const val INITIAL_READ_TIMEOUT_MS = 20_000
    /**
     * withTimeout caps the whole exchange at 45 s, which is more than a cold 20 s connect plus a
     * 20 s first read.
     */
    private const val FETCH_TIMEOUT_MS = 45_000L
    /**
     * isConnectionWarm treats a response seen less than 60 s ago as warm.
     */
    private const val WARM_CONNECTION_THRESHOLD_MS = 60_000L // 1 minute
    
    // Cache TTL - 1 hour for found lyrics, 30 min for not found
    private const val CACHE_DURATION_MS = 3_600_000L
    /**
     * Not-found entries live 30 min (1_800_000 ms), half of the one-hour lifetime for found
     * lyrics.
     */
    private const val NOT_FOUND_CACHE_DURATION_MS = 1_800_000L
    
    // Limits
    private const val MAX_RESPONSE_SIZE = 524_288
    private const val MAX_LYRIC_LINES = 1000
    
    /**
     * Keyed by getCacheKey. It has no size bound: entries leave only on expiry during a lookup, on
     * clearCacheFor, or when the whole map is cleared.
     */
    private val lyricsCache = LinkedHashMap<String, CachedLyrics>()

    /**
     * Volatile so a stamp written on an IO thread is seen by isConnectionWarm on any thread.
     */
    @Volatile
    private var lastSuccessfulConnectionTime = 0L

    /**
     * A notFound entry holds an empty list and expires on the shorter not-found lifetime.
     */
    data class CachedLyrics(
        val lyrics: List<LyricLine>,
        val timestamp: Long,
        val notFound: Boolean = false
    )

    fun clearCache() {
        lyricsCache.clear()
    }

    /**
     * Clear cache for a specific song
     */
    fun clearCacheFor(title: String, artist: String) {
        // Uses the same normalization as storage, so differences in case or surrounding whitespace
        // still remove the entry.
        lyricsCache.remove(getCacheKey(title, artist))
    }

    /**
     * With the initial value 0 the difference is the whole epoch time, far above 60 s, so the
     * first request is always cold.
     */
    private fun isConnectionWarm() =
        System.currentTimeMillis() - lastSuccessfulConnectionTime < WARM_CONNECTION_THRESHOLD_MS

    suspend fun fetchLyrics(
        context: Context,
        title: String,
        artist: String,
        duration: Long,
        attempt: Int = 1
    ): LyricsResult = withContext(Dispatchers.IO) {
        // Check cache first
        val cacheKey = getCacheKey(title, artist)
        // An expired entry has already been removed inside getCachedLyrics, so the code falls
        // through to the network.
        getCachedLyrics(title, artist)?.let {
            return@withContext if (it.notFound) LyricsResult.NotFound
            else LyricsResult.Success(it.lyrics)
        }

        // Check network
        if (!isNetworkAvailable(context)) {
            Log.w(TAG, "No internet connection")
            // Returned without caching, so the next call tries again.
            return@withContext LyricsResult.NoInternet
        }

        // Holds the open connection so it is closed on every exit path
        var connection: HttpURLConnection? = null

        try {
            // Warmth is sampled once, before the request, and fixes both timeouts.
            val warmConnection = isConnectionWarm()
            val connectTimeout = if (warmConnection) WARM_CONNECT_TIMEOUT_MS else INITIAL_CONNECT_TIMEOUT_MS
            val readTimeout = if (warmConnection) WARM_READ_TIMEOUT_MS else INITIAL_READ_TIMEOUT_MS

            withTimeout(FETCH_TIMEOUT_MS) {
                val encodedTitle = URLEncoder.encode(title, "UTF-8")
                val encodedArtist = URLEncoder.encode(artist, "UTF-8")
                // Milliseconds are truncated to whole seconds, e.g. 215_900 becomes 215.
                val durationSec = duration / 1000

                // Values are form-encoded, so a space in a title is sent as '+'.
                val url = URL("$BASE_URL?artist_name=$encodedArtist&track_name=$encodedTitle&duration=$durationSec")
                connection = (url.openConnection() as HttpURLConnection).apply {
                    this.connectTimeout = connectTimeout
                    this.readTimeout = readTimeout
                    requestMethod = "GET"
                    setRequestProperty("User-Agent", "HypeLauncher/1.0")
                    setRequestProperty("Accept", "application/json")
                    setRequestProperty("Connection", "keep-alive")
                    // Because this header is set by hand, the body arrives as sent and is decoded
                    // below according to Content-Encoding.
                    setRequestProperty("Accept-Encoding", "gzip, deflate")
                    instanceFollowRedirects = true
                    useCaches = false
                }

                connection!!.connect()
                val responseCode = connection!!.responseCode
                // Any HTTP response, including 404 or 500, marks the connection warm, because the
                // server was reached.
                lastSuccessfulConnectionTime = System.currentTimeMillis()

                when (responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        // contentLength is -1 when the length is unknown, for example with chunked
                        // transfer, so this check passes and the streaming limit below enforces
                        // the cap.
                        val contentLength = connection!!.contentLength
                        if (contentLength > MAX_RESPONSE_SIZE) {
                            Log.w(TAG, "Response too large: $contentLength bytes")
                            // Too-large responses are not cached, so the same song is requested
                            // again next time.
                            return@withTimeout LyricsResult.Error(
                                Exception("Response too large"),
                                false
                            )
                        }

                        val response = buildString {
                            val rawStream = connection!!.inputStream
                            val bodyStream = when (connection!!.contentEncoding?.lowercase(Locale.ROOT)) {
                                "gzip" -> GZIPInputStream(rawStream)
                                "deflate" -> InflaterInputStream(rawStream)
                                else -> rawStream
                            }
                            bodyStream.bufferedReader().use { reader ->
                                val buffer = CharArray(8192)
                                var totalRead = 0
                                var read: Int
                                // Counts decoded characters after decompression, not raw bytes on
                                // the wire.
                                while (reader.read(buffer).also { read = it } != -1) {
                                    totalRead += read
                                    if (totalRead > MAX_RESPONSE_SIZE) {
                                        // This plain Exception is handled by the final generic
                                        // catch and so yields Error(e, true), unlike the early
                                        // Content-Length check, which passes false.
                                        throw Exception("Response exceeded size limit")
                                    }
                                    append(buffer, 0, read)
                                }
                            }
                        }

                        val syncedLyrics = try {
                            // Malformed JSON falls back to an empty string, which ends up cached
                            // as not found.
                            JSONObject(response).optString("syncedLyrics", "")
                        } catch (e: Exception) {
                            Log.e(TAG, "Failed to parse JSON: ${e.message}")
                            ""
                        }

                        val lyrics = if (syncedLyrics.isNotEmpty()) parseLrc(syncedLyrics) else emptyList()

                        // An empty parse result, for example when no line matched the timestamp
                        // pattern, is cached for 30 min as not found, just like a missing
                        // syncedLyrics field.
                        if (lyrics.isNotEmpty()) {
                            lyricsCache[cacheKey] = CachedLyrics(lyrics, System.currentTimeMillis())
                            LyricsResult.Success(lyrics)
                        } else {
                            lyricsCache[cacheKey] = CachedLyrics(emptyList(), System.currentTimeMillis(), notFound = true)
                            LyricsResult.NotFound
                        }
                    }
                    // A 400 response is treated the same as 404 and cached as not found.
                    HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_REQUEST -> {
                        lyricsCache[cacheKey] = CachedLyrics(emptyList(), System.currentTimeMillis(), notFound = true)
                        LyricsResult.NotFound
                    }
                    // Rate limiting is not cached, so the next call goes back to the network.
                    429 -> {
                        Log.w(TAG, "Rate limited")
                        LyricsResult.Error(Exception("Rate limited"), true)
                    }
                    in 500..599 -> {
                        Log.e(TAG, "Server error $responseCode")
                        LyricsResult.Error(Exception("Server error: $responseCode"), true)
                    }
                    else -> {
                        Log.e(TAG, "HTTP error $responseCode")
                        LyricsResult.Error(Exception("HTTP error: $responseCode"), true)
                    }
                }
            }
        } catch (_: TimeoutCancellationException) {
            // Catching the timeout here turns it into an Error result instead of cancelling the
            // caller's coroutine.
            Log.e(TAG, "Fetch timeout")
            LyricsResult.Error(Exception("Timeout"), true)
        } catch (e: SocketTimeoutException) {
            Log.e(TAG, "Socket timeout: ${e.message}")
            LyricsResult.Error(e, true)
        } catch (e: UnknownHostException) {
            Log.e(TAG, "DNS resolution failed: ${e.message}")
            // A DNS failure is reported the same way as having no network at all.
            LyricsResult.NoInternet
        } catch (e: ConnectException) {
            Log.e(TAG, "Connection failed: ${e.message}")
            LyricsResult.Error(e, true)
        } catch (e: SSLHandshakeException) {
            Log.e(TAG, "SSL handshake failed: ${e.message}")
            LyricsResult.Error(e, true)
        } catch (e: SSLException) {
            Log.e(TAG, "SSL error: ${e.message}")
            LyricsResult.Error(e, true)
        } catch (e: IOException) {
            Log.e(TAG, "IO error: ${e.message}")
            LyricsResult.Error(e, true)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Clearing
            // the cache frees the memory held by cached lyrics.
            Log.e(TAG, "Out of memory")
            lyricsCache.clear()
            LyricsResult.Error(Exception("Out of memory"), false)
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error: ${e.message}")
            LyricsResult.Error(e, true)
        } finally {
            try {
                // Runs on every exit, including early returns out of withTimeout and thrown
                // failures.
                connection?.disconnect()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Example: "[01:23.45] Hello" gives 1×60000 + 23×1000 + 450 = 83450 ms, since the fraction
     * "45" is padded to "450". A three-digit fraction such as "456" is used as is. Minutes must be
     * exactly two digits.
     */
    private fun parseLrc(lrc: String): List<LyricLine> {
        return try {
            val pattern = Regex("\\[(\\d{2}):(\\d{2})\\.(\\d{2,3})\\](.*)")
            // Counts only kept lines. Once 1000 are kept, every later line maps to null while the
            // sequence keeps iterating.
            var count = 0
            // Filtered lines are sorted by time, so tags that are out of order in the file come
            // out in order. sortedBy is stable, so equal times keep their source order.
            lrc.lineSequence()
                .mapNotNull { line ->
                    if (count >= MAX_LYRIC_LINES) return@mapNotNull null
                    pattern.find(line)?.let { m ->
                        val text = m.groupValues[4].trim()
                        // Skip empty lines and lines that are too long (likely corrupt)
                        if (text.isEmpty() || text.length >= 500) return@mapNotNull null
                        count++
                        LyricLine(
                            m.groupValues[3].padEnd(3, '0').take(3).toLongOrNull().let {
                                (m.groupValues[1].toLongOrNull() ?: 0L) * 60000L +
                                (m.groupValues[2].toLongOrNull() ?: 0L) * 1000L + (it ?: 0L)
                            },
                            text
                        )
                    }
                }
                .sortedBy { it.timeMs }
                .toList()
        } catch (e: Exception) {
            // Any failure yields an empty list, which fetchLyrics then caches as not found.
            Log.e(TAG, "Error parsing LRC: ${e.message}")
            emptyList()
        }
    }

    /**
     * Returns null for a missing or expired entry, and removes the expired one as a side effect.
     */
    fun getCachedLyrics(title: String, artist: String): CachedLyrics? {
        val cacheKey = getCacheKey(title, artist)
        return lyricsCache[cacheKey]?.let { cache ->
            val duration = if (cache.notFound) NOT_FOUND_CACHE_DURATION_MS else CACHE_DURATION_MS
            // A found entry stored at time t is still valid at t + 3_599_999 ms and is expired at
            // t + 3_600_000 ms.
            val valid = System.currentTimeMillis() - cache.timestamp < duration
            if (!valid) lyricsCache.remove(cacheKey)
            if (valid) cache else null
        }
    }

    /**
     * "  Song " by "ARTIST" and "song" by "artist" both map to "song:artist".
     */
    private fun getCacheKey(title: String, artist: String) =
        "${title.lowercase(Locale.ROOT).trim()}:${artist.lowercase(Locale.ROOT).trim()}"

    /**
     * Requires both INTERNET and VALIDATED, so a network that is connected but not validated
     * counts as offline.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
               caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Also counts expired entries that no lookup has removed yet.
     */
    fun getCacheSize() = lyricsCache.size

    suspend fun prewarmConnection(context: Context) {
        // Skips the request when a response was seen in the last minute or when the device is
        // offline.
        if (isConnectionWarm()) return
        if (!isNetworkAvailable(context)) return
        
        withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                connection = (URL(BASE_URL).openConnection() as HttpURLConnection).apply {
                    connectTimeout = INITIAL_CONNECT_TIMEOUT_MS
                    // A short 5 s read timeout, because only the status line of the HEAD response
                    // is read.
                    readTimeout = 5_000
                    requestMethod = "HEAD"
                    setRequestProperty("User-Agent", "HypeLauncher/1.0")
                }
                connection.connect()
                // responseCode is -1 when no valid HTTP response was received, so only a real
                // status stamps the connection as warm.
                if (connection.responseCode > 0) {
                    lastSuccessfulConnectionTime = System.currentTimeMillis()
                    Log.d(TAG, "Connection pre-warmed")
                }
            } catch (e: Exception) {
                // Prewarm failure is not critical - just log it
                Log.d(TAG, "Prewarm failed (normal): ${e.message}")
            } finally {
                // Runs whether the HEAD request succeeded or threw.
                connection?.disconnect()
            }
        }
    }
}
