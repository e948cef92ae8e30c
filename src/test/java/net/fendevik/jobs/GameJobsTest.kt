package net.fendevik.jobs

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.compose.ui.test.onNodeWithContentDescription
import net.fendevik.stubs.ShakeWinRoutes
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.destinations.AddCreditScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.NationalDayGameScreenDestination
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GameRoutes
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the games (jobs-orders 36-38), each from the app's start, signed in. */
@RunWith(RobolectricTestRunner::class)
class GameJobsTest : SignedInJobs() {

    @Before
    fun hideCards() {
        // Cards hidden in five places (key 5: the top-up screen).
        (1..6).forEach { GameRoutes.cards["card-$it"] = "$it" }
    }

    @After
    fun resetGame() = GameState.reset()

    private fun await(what: String, check: () -> Boolean) = compose.await(what, check)
    private fun click(text: String) = compose.click(text)

    /** The game started from its screen, as the side menu opens it: back home with the cards hidden. */
    private fun StartedApp.startTheGame() {
        open(NationalDayGameScreenDestination, NationalDayGameScreenDestination.route)
        click("National day start button")
        awaitRoute(HomeScreenDestination.route)
        // The home drawn: the back stack that the screen draws ends with it, the game screen gone.
        await("the game screen left") {
            activity.navController.currentBackStack.value.last().destination.route == HomeScreenDestination.route &&
                !compose.shown("National day start button")
        }
    }

    @Test
    fun theNationalDayGameIsStartedOnceAndHidesItsCards() = StartedApp.start(compose) {
        signIn()
        startTheGame()
        assertTrue(GameRoutes.started && GameState.active)
        assertEquals(6, GameState.cards.size)
        // Started already: the screen now lists the cards instead of offering a start.
        open(NationalDayGameScreenDestination, NationalDayGameScreenDestination.route)
        await("the cards listed") { BackendStub.requests.count { it.path == "/game/cards" } >= 2 }
        assertEquals(1, BackendStub.requests.count { it.path == "/game/games/start" })
    }

    /** A running game (remote flag bg-national-day-header) counts down away from home, then ends in the game-over popup. */
    @Test
    fun aRunningGamesCountdownEndsInTheGameOverPopup() {
        val restore = remoteFlagsOn("isBgNationalDayHeaderEnabled")
        try {
            GameRoutes.length = 15_000 // (the count runs on the wall clock: a game of fifteen seconds)
            StartedApp.start(compose) {
                signIn()
                startTheGame()
                compose.mainClock.advanceTimeBy(1_000) // (the count, read each second, reads the started game's end)
                open(NationalDayGameScreenDestination, NationalDayGameScreenDestination.route)
                await("the countdown") { compose.shown("Time") && compose.shown("00:") }
                compose.mainClock.autoAdvance = false
                await("the game-over popup") {
                    compose.mainClock.advanceTimeBy(1_000); shadowOf(Looper.getMainLooper()).idle(); compose.shown("Game over title")
                }
            }
        } finally {
            restore()
        }
    }

    @Test
    fun theSixthCardFoundOnTheTopUpScreenRedeemsItsReward() = StartedApp.start(compose) {
        signIn()
        GameRoutes.found += (1..4).map { "card-$it" } + "card-6"
        GameRoutes.rewards[3] = 6
        PayRoutes.gameRewards += 3
        startTheGame()
        open(AddCreditScreenDestination.createRoute("SAR"), AddCreditScreenDestination.route)
        await("the hidden card") { compose.onAllNodesWithContentDescription("").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("").onFirst().performClick()
        await("the card found") { "card-5" in GameRoutes.found }
        click("Redeem")
        await("the reward redeemed") { 3 !in PayRoutes.gameRewards }
        await("the reward shown") { compose.shown("Reward 3") }
    }

    /** Six places found while the 12-place reward is listed first: the 6-place one is redeemed. */
    @Test
    fun sixPlacesFoundRedeemTheSixPlaceRewardNotTheTwelvePlaceOne() = StartedApp.start(compose) {
        signIn()
        GameRoutes.found += (1..4).map { "card-$it" } + "card-6"
        GameRoutes.rewards[4] = 12
        GameRoutes.rewards[3] = 6
        PayRoutes.gameRewards += listOf(3, 4)
        startTheGame()
        open(AddCreditScreenDestination.createRoute("SAR"), AddCreditScreenDestination.route)
        await("the hidden card") { compose.onAllNodesWithContentDescription("").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("").onFirst().performClick()
        await("the card found") { "card-5" in GameRoutes.found }
        click("Redeem")
        await("a reward redeemed") { PayRoutes.gameRewards.size < 2 }
        assertEquals(setOf(4), PayRoutes.gameRewards)
    }

    /**
     * The phone shaken: five sharp swings of the accelerometer's reading, 300 ms apart. The detector reads the
     * wall clock (peaks count only 200-500 ms apart), so the swings are spaced in real time.
     */
    private fun shake(sensors: SensorManager) = repeat(5) { i ->
        Thread.sleep(300)
        val g = if (i % 2 == 0) 20f else -20f
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(g, g, g)).build())
    }

    /** The device's accelerometer, and the game's next reward (SHAKE10). */
    private fun aShakeableDeviceAndAReward(): SensorManager {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        ShakeWinRoutes.rewards += mapOf("rewardType" to 2, "couponCode" to "SHAKE10", "couponValue" to "10")
        return sensors
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp") // (the instructions sheet is taller than a phone's screen)
    fun aShakeOnTheHomeScreensGameWinsTheNextReward() = withRemoteFlags(60) {
        val sensors = aShakeableDeviceAndAReward()
        StartedApp.start(compose) {
            signIn()
            compose.onNodeWithContentDescription("Open instructions").performClick()
            click("Try free trial")
            await("the game listening") { shadowOf(sensors).listeners.size == 2 } // (the home's own detector, and the game's)
            shake(sensors)
            await("the reward won") { compose.shown("SHAKE10") }
        }
    }

    @Test
    fun aShakeOnAnOrdersDetailsWinsTheNextReward() {
        val restore = remoteFlagsOn("isShakeToWinGameEnabled")
        val sensors = aShakeableDeviceAndAReward()
        try {
            StartedApp.start(compose) {
                val user = signIn()
                OrdersRoutes.addOrder(620, userId = user.userId, total = 46.0, status = "D")
                open(OrderDetailsScreenDestination.createRoute(OrderInfo("620", "1", "D")), OrderDetailsScreenDestination.route)
                await("the game listening") { shadowOf(sensors).listeners.size == 2 } // (the home's own detector, and the game's)
                shake(sensors)
                await("the reward won") { compose.shown("SHAKE10") }
            }
        } finally {
            restore()
        }
    }
}
