package net.fendevik.stubs

/**
 * Stand-in for the national-day game's eligibility and start endpoints (the game's rewards are in
 * [PayRoutes]): a user may start one game; once it is started they are no longer eligible and a
 * second start is refused.
 */
object GameRoutes : BackendStub.Area {
    /** Whether the user has started the game. */
    var started = false

    override fun reset() {
        started = false
    }

    override fun install(stub: BackendStub) {
        stub.route("POST", "/game/games/eligible") {
            BackendStub.json(mapOf("code" to "200", "data" to !started, "status" to true))
        }
        stub.route("POST", "/game/games/start") {
            val first = !started
            started = true
            val message = if (first) "Game started" else "Game already started"
            BackendStub.json(mapOf("totalElements" to 1, "status" to "OK",
                "data" to mapOf("message" to message, "status" to first)))
        }
    }
}
