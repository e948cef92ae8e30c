package net.fendevik.jobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.destinations.AddCreditScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.NationalDayGameScreenDestination
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GameRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the games (jobs-orders 36-38), each from the app's start, signed in. */
@RunWith(RobolectricTestRunner::class)
class GameJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        deviceHasAnId()
        // Cards hidden in five places (key 5: the top-up screen).
        (1..6).forEach { GameRoutes.cards["card-$it"] = "$it" }
    }

    @After
    fun tearDown() {
        GameState.reset()
        signOut()
    }

    private fun await(what: String, check: () -> Boolean) = compose.await(what, check)
    private fun click(text: String) = compose.click(text)

    /** The game started from its screen, as the side menu opens it: back home with the cards hidden. */
    private fun StartedApp.startTheGame() {
        open(NationalDayGameScreenDestination, NationalDayGameScreenDestination.route)
        click("National day start button")
        awaitRoute(HomeScreenDestination.route)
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
}
