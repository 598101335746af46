// Stand-in for the Codeforces API (codeforces.com/api): contest.list, user.info and user.status over
// stubs/data/codeforces.json. Contest starts and submission times there are seconds from now, so each
// contest's phase (BEFORE, CODING, FINISHED) is worked out at the time of the request.
package com.welrovan.hype.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class CodeforcesStub : StubServer("hype.codeforces.url", "/api/") {
    private val data = data("codeforces.json")

    private fun ok(result: JsonElement) =
        Reply(200, JsonObject().apply { addProperty("status", "OK"); add("result", result) }.toString())

    private fun failed(comment: String) =
        Reply(400, JsonObject().apply { addProperty("status", "FAILED"); addProperty("comment", comment) }.toString())

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        val now = System.currentTimeMillis() / 1000
        val users = data.getAsJsonObject("users")
        return when (path.removePrefix("/api/")) {
            "contest.list" -> ok(JsonArray().apply {
                data.getAsJsonArray("contests").forEach { c ->
                    val contest = c.asJsonObject.deepCopy()
                    val start = now + contest.remove("startsIn").asLong
                    val end = start + contest["durationSeconds"].asLong
                    contest.addProperty("startTimeSeconds", start)
                    contest.addProperty("relativeTimeSeconds", now - start)
                    contest.addProperty("phase", if (now < start) "BEFORE" else if (now < end) "CODING" else "FINISHED")
                    add(contest)
                }
            })
            "user.info" -> {
                val handles = query["handles"].orEmpty().split(";").filter { it.isNotBlank() }
                val missing = handles.firstOrNull { !users.has(it) }
                if (handles.isEmpty()) failed("handles: Field should not be empty")
                else if (missing != null) failed("handles: User with handle $missing not found")
                else ok(JsonArray().apply { handles.forEach { add(users[it].asJsonObject.deepCopy().apply { remove("submissions") }) } })
            }
            "user.status" -> {
                val user = users[query["handle"].orEmpty()]?.asJsonObject ?: return failed("handle: User with handle ${query["handle"]} not found")
                // Every submission of the handle comes back, newest first, and the from and count
                // parameters are not read, whereas Codeforces user.status returns only count
                // submissions starting at from.
                val submissions = user.getAsJsonArray("submissions").map { s ->
                    s.asJsonObject.deepCopy().apply { addProperty("creationTimeSeconds", now + remove("secondsFromNow").asLong) }
                }.sortedByDescending { it["creationTimeSeconds"].asLong }
                ok(JsonArray().apply { submissions.forEach { add(it) } })
            }
            else -> Reply(404, "{}")
        }
    }
}
