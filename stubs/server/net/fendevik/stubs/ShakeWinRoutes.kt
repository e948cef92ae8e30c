package net.fendevik.stubs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Stand-in for the shake-and-win game's play, instructions and eligibility endpoints. Each play hands out the next reward of
 * [rewards] (a hard-luck reward once they run out). A customer (told by the bearer token) may play
 * [dailyPlays] times: the last allowed play is marked lastRewardPerDay, and any play after it wins
 * nothing and is marked exceedPlayLimit.
 */
object ShakeWinRoutes : BackendStub.Area {
    /** The rewards still to hand out, in order: the fields of the play answer (rewardType 1-5, couponCode, ...). */
    val rewards = ConcurrentLinkedQueue<Map<String, Any>>()
    var dailyPlays = 3
    private val plays = ConcurrentHashMap<String, Int>()

    override fun reset() {
        rewards.clear(); plays.clear(); dailyPlays = 3
    }

    /** The plays the calling customer has left today. */
    private fun playsLeft(call: BackendStub.Call) = dailyPlays - (plays[call.header("Authorization").orEmpty()] ?: 0)

    override fun install(stub: BackendStub) {
        // The instructions sheet: the plays the customer has left today.
        stub.route("GET", "/ShakeAndWinGame/Game/get-game-instructions") { call ->
            val left = playsLeft(call)
            BackendStub.json(mapOf("isEligibleForFreeTrial" to (left > 0), "numberOfPlay" to left.coerceAtLeast(0)))
        }
        // After an order: whether the customer has a play left today.
        stub.route("GET", "/ShakeAndWinGame/Game/user-eligible-to-play") { call ->
            BackendStub.json(mapOf("isEligible" to (playsLeft(call) > 0)))
        }
        stub.route("GET", "/ShakeAndWinGame/Game/play") { call ->
            val customer = call.header("Authorization").orEmpty()
            val played = plays.merge(customer, 1, Int::plus)!!
            if (played > dailyPlays) {
                return@route BackendStub.json(mapOf("rewardType" to 5, "exceedPlayLimit" to true, "lastRewardPerDay" to false))
            }
            val reward = rewards.poll() ?: mapOf("rewardType" to 5)
            BackendStub.json(reward + mapOf("exceedPlayLimit" to false, "lastRewardPerDay" to (played == dailyPlays)))
        }
    }
}
