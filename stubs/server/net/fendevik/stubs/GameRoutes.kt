package net.fendevik.stubs

/**
 * Stand-in for the national-day game's eligibility, start and card endpoints (the rewards' redeeming is
 * in [PayRoutes]): a user may start one game; once it is started they are no longer eligible and a
 * second start is refused. A started game holds [cards] (by key, the place each is hidden in) and runs
 * [length] ms from its start; a card found (PUT with its id and key) gets its found time.
 */
object GameRoutes : BackendStub.Area {
    /** Whether the user has started the game. */
    var started = false
    private var startedAt = 0L
    /** How long a started game runs, in ms. */
    var length = 86_400_000L
    /** The game's cards: card id to key, and the ids found so far. */
    val cards = linkedMapOf<String, String>()
    val found = mutableSetOf<String>()
    /** Rewards offered: id to the number of found cards it needs. */
    val rewards = linkedMapOf<Int, Int>()

    override fun reset() {
        started = false
        startedAt = 0L
        length = 86_400_000L
        cards.clear(); found.clear(); rewards.clear()
    }

    private fun cardsJson() = BackendStub.json(mapOf("totalElements" to cards.size, "status" to "OK", "data" to mapOf(
        "userCards" to cards.map { (id, key) ->
            mapOf("cardId" to id, "gameId" to "1", "key" to key, "title" to "Card $key",
                "foundDateTime" to if (id in found) "2026-12-15T10:00:00" else null)
        },
        "availableRewards" to rewards.map { (id, places) ->
            mapOf("id" to id, "numberOfGamePlaces" to places, "title" to "Reward $id", "value" to "10", "redeamed" to false)
        },
        "startDateTime" to if (started) startedAt else null,
        "endDateTime" to if (started) startedAt + length else null,
    )))

    override fun install(stub: BackendStub) {
        stub.route("POST", "/game/games/eligible") {
            BackendStub.json(mapOf("code" to "200", "data" to !started, "status" to true))
        }
        stub.route("POST", "/game/games/start") {
            val first = !started
            if (first) startedAt = System.currentTimeMillis()
            started = true
            val message = if (first) "Game started" else "Game already started"
            BackendStub.json(mapOf("totalElements" to 1, "status" to "OK",
                "data" to mapOf("message" to message, "status" to first)))
        }
        stub.route("GET", "/game/cards") { cardsJson() }
        stub.route("PUT", "/game/cards") { call ->
            val body = call.json().asJsonObject
            val id = body["cardId"].asString
            if (cards[id] != body["key"].asString) return@route BackendStub.json(mapOf("status" to "NOT_FOUND"), 404)
            found += id
            cardsJson()
        }
    }
}
