// Stand-in for the lyrics server (lrclib.net/api/get): finds a track of stubs/data/lyrics.json by
// artist and title (case ignored) with a duration within two seconds of the one asked for.
package com.welrovan.hype.stubs

class LyricsStub : StubServer("hype.lyrics.url", "/api/get") {
    private val tracks = data("lyrics.json").getAsJsonArray("tracks").map { it.asJsonObject }

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        val duration = query["duration"]?.toIntOrNull()
        val track = tracks.firstOrNull {
            it["artistName"].asString.equals(query["artist_name"], ignoreCase = true) &&
                it["trackName"].asString.equals(query["track_name"], ignoreCase = true) &&
                (duration == null || kotlin.math.abs(it["duration"].asInt - duration) <= 2)
        }
        return if (track != null) Reply(200, track.toString())
        else Reply(404, "{\"code\":404,\"name\":\"TrackNotFound\",\"message\":\"Failed to find specified track\"}")
    }
}
