// Stand-in for LeetCode's GraphQL endpoint (leetcode.com/graphql): answers the four queries the app
// sends (profile, submission calendar, question of the day, contest ranking) for the users of
// stubs/data/leetcode.json. Solve days there are days before today; the daily question turns with the date.
package com.welrovan.hype.stubs

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset

class LeetCodeStub : StubServer("hype.leetcode.url") {
    private val data = data("leetcode.json")

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        if (method != "POST" || path != "/graphql") return Reply(404, "{}")
        val request = JsonParser.parseString(body).asJsonObject
        val text = request["query"].asString
        val username = request.getAsJsonObject("variables")?.get("username")?.asString
        val user = username?.let { data.getAsJsonObject("users")[it]?.asJsonObject }
        val answer = JsonObject()
        // Queries are matched by a name they contain, and each answer carries the whole stored
        // object whatever fields the query selects, whereas a GraphQL server returns only the
        // selected fields.
        when {
            text.contains("activeDailyCodingChallengeQuestion") -> {
                val today = LocalDate.now()
                val questions = data.getAsJsonArray("questions")
                answer.add("activeDailyCodingChallengeQuestion", JsonObject().apply {
                    addProperty("date", today.toString())
                    add("question", questions[(today.toEpochDay() % questions.size()).toInt()])
                })
            }
            text.contains("submissionCalendar") -> answer.add("matchedUser", user?.let {
                // Keys are the epoch second of each solve day's UTC midnight, as LeetCode sends them.
                val calendar = JsonObject()
                it.getAsJsonObject("solves").entrySet().forEach { (daysAgo, count) ->
                    val day = LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo.toLong()).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
                    calendar.add(day.toString(), count)
                }
                JsonObject().apply { addProperty("submissionCalendar", calendar.toString()) }
            } ?: JsonNull.INSTANCE)
            text.contains("userContestRanking") -> answer.add("userContestRanking", user?.get("contestRanking") ?: JsonNull.INSTANCE)
            text.contains("matchedUser") -> answer.add("matchedUser", user?.getAsJsonObject("profile") ?: JsonNull.INSTANCE)
            else -> return Reply(400, "{\"errors\":[{\"message\":\"Unknown query\"}]}")
        }
        return Reply(200, JsonObject().apply { add("data", answer) }.toString())
    }
}
