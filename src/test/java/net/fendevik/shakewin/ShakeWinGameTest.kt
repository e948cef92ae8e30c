/*
 * Plays the shake-and-win game twice through a HomeViewModel that Hilt builds for a Robolectric
 * activity. The test allows one play per day, queues one coupon reward on ShakeWinRoutes, and sets
 * the device id in secure settings before the view model exists. play starts a game and polls the
 * view model state until either a reward or an error appears, and turns an error into a test
 * failure. resetShakeWinState between the two plays clears the first result, so the second poll
 * waits for the new one.
 */
package net.fendevik.shakewin

import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.restaurants.presentation.HomeViewModel
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward
import net.fendevik.shakewin.domain.model.RewardType
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ShakeWinRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shake-and-win game of the legacy home, played through the home's view model against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShakeWinGameTest {

    @Test
    fun aShakeWinsTheNextRewardUntilTheDailyLimit() {
        BackendStub.start()
        BackendStub.reset()
        // With a limit of 1 the first play uses up the day, so it is flagged lastRewardPerDay and
        // the second play comes back with exceedPlayLimit.
        ShakeWinRoutes.dailyPlays = 1
        ShakeWinRoutes.rewards += mapOf("rewardType" to 2, "couponCode" to "SHAKE10", "couponValue" to "10")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // HiltViewModelFactory needs the component's viewModelKeys and viewModelComponentBuilder
        // to create Hilt-injected view models, so the activity's generated component is cast to
        // ApplicationComponentMarker to reach them.
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        val model = ViewModelProvider(activity, factory)[HomeViewModel::class.java]

        val first = play(model)
        assertEquals(RewardType.FendevikCoupon, first.rewardType)
        assertEquals("SHAKE10", first.couponCode)
        assertTrue(first.lastRewardPerDay)

        // Without this reset the first reward would still be in the state, and play would return
        // it at once.
        model.resetShakeWinState()
        val second = play(model)
        assertTrue(second.exceedPlayLimit)
    }

    private fun play(model: HomeViewModel): PlayShakeWinGameReward {
        model.playShakeWinGame()
        val end = System.currentTimeMillis() + 10_000
        // Leaves the loop when either field is set, and fails with "timed out" after ten seconds.
        while (model.shakeWinState.value.let { it.playShakeWinReward == null && it.error == null }) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // error(...) throws IllegalStateException carrying the state's error text, which fails the
        // test.
        return model.shakeWinState.value.playShakeWinReward ?: error("${model.shakeWinState.value.error}")
    }
}
