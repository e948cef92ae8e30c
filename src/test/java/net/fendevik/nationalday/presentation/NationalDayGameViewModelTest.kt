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
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starting the national-day game through NationalDayGameViewModel as the app's component builds it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class NationalDayGameViewModelTest {

    private lateinit var model: NationalDayGameViewModel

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
        model = ViewModelProvider(activity, factory)[NationalDayGameViewModel::class.java]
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
    fun anEligibleUserStartsTheGameOnceAndASecondStartIsRefused() {
        awaitUntil { model.eligibilityState.value.isUserEligible != null }
        assertTrue(model.eligibilityState.value.isUserEligible!!.isEligible)

        model.startGame()
        awaitUntil { model.startGameState.value.userCardsResponse != null }
        assertTrue(model.startGameState.value.userCardsResponse!!.status)

        // As the screen does once it has shown a result.
        model.startGameState.value.userCardsResponse = null
        model.startGame()
        awaitUntil { model.startGameState.value.userCardsResponse != null }
        assertFalse(model.startGameState.value.userCardsResponse!!.status)
        assertEquals("Game already started", model.startGameState.value.userCardsResponse!!.message)
    }
}
