// Stand-in for api.github.com and the contributions API (github-contributions-api.jogruber.de),
// serving the users, repositories, events, releases and contribution days of stubs/data/github.json.
// Dates there are days before today, so the answers stay current.
package com.welrovan.hype.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneOffset

class GitHubStub : StubServer("hype.github.url") {
    private val data = data("github.json")

    override fun start(): StubServer {
        super.start()
        System.setProperty("hype.github.contributions.url", baseUrl + "contributions/")
        return this
    }

    private fun daysAgo(days: Int) = LocalDate.now(ZoneOffset.UTC).minusDays(days.toLong()).atStartOfDay().toString() + ":00Z"

    private fun repos(): List<JsonObject> = data.getAsJsonArray("repos").map { r ->
        r.asJsonObject.deepCopy().apply {
            addProperty("created_at", daysAgo(remove("created_days_ago").asInt))
            addProperty("pushed_at", daysAgo(remove("pushed_days_ago").asInt))
            val owner = get("full_name").asString.substringBefore("/")
            add("owner", JsonObject().apply { addProperty("login", owner); addProperty("avatar_url", "https://avatars.example/$owner") })
            remove("languages"); remove("releases")
        }
    }

    private fun rawRepo(fullName: String) = data.getAsJsonArray("repos").map { it.asJsonObject }.firstOrNull { it["full_name"].asString == fullName }

    private fun list(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }.toString()

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        val parts = path.trim('/').split("/")
        // Only per_page is read: there is no page parameter, so every list is its first page, and
        // no limit of 100 is applied, whereas GitHub pages its results and caps per_page at 100.
        val perPage = query["per_page"]?.toInt() ?: 30
        val notFound = Reply(404, "{\"message\":\"Not Found\"}")
        return when {
            parts[0] == "users" && parts.size == 2 ->
                data.getAsJsonObject("users")[parts[1]]?.let { Reply(200, it.toString()) } ?: notFound
            parts[0] == "users" && parts.getOrNull(2) == "repos" -> {
                if (!data.getAsJsonObject("users").has(parts[1])) return notFound
                // Repositories come back in order of latest push and any sort parameter is
                // ignored, whereas GitHub sorts a user's repositories by full_name unless sort is
                // given.
                Reply(200, list(repos().filter { it["owner"].asJsonObject["login"].asString == parts[1] }
                    .sortedByDescending { it["pushed_at"].asString }.take(perPage)))
            }
            parts[0] == "users" && parts.getOrNull(2) == "events" -> {
                val events = data.getAsJsonArray("events").map { it.asJsonObject.deepCopy() }
                    .filter { it["actor"].asString == parts[1] }
                    .onEach { it.addProperty("created_at", daysAgo(it.remove("days_ago").asInt)) }
                Reply(200, list(events.sortedByDescending { it["created_at"].asString }.take(perPage)))
            }
            parts[0] == "repos" && parts.getOrNull(3) == "languages" ->
                rawRepo("${parts[1]}/${parts[2]}")?.let { Reply(200, it["languages"].toString()) } ?: notFound
            parts[0] == "repos" && parts.getOrNull(4) == "latest" -> {
                val releases = rawRepo("${parts[1]}/${parts[2]}")?.getAsJsonArray("releases")?.map { it.asJsonObject }.orEmpty()
                releases.filter { !it["draft"].asBoolean && !it["prerelease"].asBoolean }
                    .maxByOrNull { it["published_at"].asString }?.let { Reply(200, it.toString()) } ?: notFound
            }
            parts[0] == "search" -> {
                // Only the qualifier the app sends: created:>yyyy-MM-dd.
                val since = query["q"].orEmpty().substringAfter("created:>", "")
                val found = repos().filter { it["created_at"].asString.take(10) > since }
                    .let { if (query["sort"] == "stars") it.sortedBy { r -> r["stargazers_count"].asInt } else it.sortedBy { r -> r["created_at"].asString } }
                    .let { if (query["order"] == "asc") it else it.reversed() }
                Reply(200, JsonObject().apply {
                    addProperty("total_count", found.size)
                    add("items", JsonArray().apply { found.take(perPage).forEach { add(it) } })
                }.toString())
            }
            parts[0] == "contributions" -> {
                val days = data.getAsJsonObject("contributions").getAsJsonArray(parts.getOrNull(1) ?: "") ?: return notFound
                // The list holds one count a day, the last entry being today.
                val today = LocalDate.now()
                val contributions = JsonArray()
                days.forEachIndexed { i, count ->
                    val n = count.asInt
                    contributions.add(JsonObject().apply {
                        addProperty("date", today.minusDays((days.size() - 1 - i).toLong()).toString())
                        addProperty("count", n)
                        addProperty("level", when { n == 0 -> 0; n < 3 -> 1; n < 6 -> 2; n < 10 -> 3; else -> 4 })
                    })
                }
                Reply(200, JsonObject().apply {
                    add("total", JsonObject().apply { addProperty("lastYear", days.sumOf { it.asInt }) })
                    add("contributions", contributions)
                }.toString())
            }
            else -> notFound
        }
    }
}
