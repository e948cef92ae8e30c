package net.fendevik.nationalday.presentation

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Redeeming a game reward through RedeemGiftCardViewModel as the app's component builds it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RedeemGiftCardViewModelTest {

    private lateinit var model: RedeemGiftCardViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // The app's request interceptor sends the device id, as a device always has one.
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        model = ViewModelProvider(activity, factory)[RedeemGiftCardViewModel::class.java]
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anEarnedRewardIsRedeemedOnceAndThenRefused() {
        PayRoutes.gameRewards += 5

        model.redeemGift(5)
        awaitUntil { model.giftState.value.redeemGift != null }
        assertTrue(model.giftState.value.redeemGift!!.rewardData)

        model.redeemGift(5)
        awaitUntil { model.giftState.value.error != null }
        assertEquals(404, (model.giftState.value.error as ApiError.NetWorkError).httpCode)
    }
}
