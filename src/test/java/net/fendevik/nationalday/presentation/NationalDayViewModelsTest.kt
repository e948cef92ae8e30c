/*
 * Tests NationalDayGameViewModel and RedeemGiftCardViewModel as built by the app's Hilt component
 * on a Robolectric activity. setUp starts and resets BackendStub and gives the device an
 * ANDROID_ID before the activity is built. model() builds a Hilt factory from the activity's
 * component, and awaitUntil runs the main looper until a state field is set. The routes remember a
 * started game and a redeemed reward, so in each test the second attempt is refused.
 */
package net.fendevik.nationalday.presentation

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The national-day game's view models as the app's component builds them, against the stand-in: starting the
 * game and redeeming a reward.
 */
@RunWith(RobolectricTestRunner::class)
class NationalDayViewModelsTest {

    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // The app's request interceptor sends the device id, as a device always has one.
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // setup() moves the activity through its lifecycle so that it can host view models.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    /**
     * Each call builds a new provider over the same activity store, so asking twice for one class
     * returns the same instance.
     */
    private fun <T : ViewModel> model(type: Class<T>): T {
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        return ViewModelProvider(activity, factory)[type]
    }

    /**
     * Polls check, idling the main looper each round and sleeping 20 ms so request threads
     * progress, and fails with "timed out" after 10 s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anEligibleUserStartsTheGameOnceAndASecondStartIsRefused() {
        val model = model(NationalDayGameViewModel::class.java)
        // Nothing is called before this wait, so eligibility is loaded when the view model is
        // created.
        awaitUntil { model.eligibilityState.value.isUserEligible != null }
        assertTrue(model.eligibilityState.value.isUserEligible!!.isEligible)

        model.startGame()
        awaitUntil { model.startGameState.value.userCardsResponse != null }
        assertTrue(model.startGameState.value.userCardsResponse!!.status)

        // As the screen does once it has shown a result.
        model.startGameState.value.userCardsResponse = null
        model.startGame()
        awaitUntil { model.startGameState.value.userCardsResponse != null }
        // The server remembers that the game has started, so the second start comes back with
        // status false.
        assertFalse(model.startGameState.value.userCardsResponse!!.status)
        assertEquals("Game already started", model.startGameState.value.userCardsResponse!!.message)
    }

    @Test
    fun anEarnedRewardIsRedeemedOnceAndThenRefused() {
        val model = model(RedeemGiftCardViewModel::class.java)
        // Reward 5 must be recorded as earned on the server before the first redemption.
        PayRoutes.gameRewards += 5

        model.redeemGift(5)
        awaitUntil { model.giftState.value.redeemGift != null }
        assertTrue(model.giftState.value.redeemGift!!.rewardData)

        model.redeemGift(5)
        // The second call is awaited on error, because redeemGift is still set from the first call
        // and would end the wait at once.
        awaitUntil { model.giftState.value.error != null }
        // An already redeemed reward is refused with 404.
        assertEquals(404, (model.giftState.value.error as ApiError.NetWorkError).httpCode)
    }
}
