/*
 * Checks that PikViewModel, created through a plain ViewModelProvider, picks up the JWT and saved
 * location held by UserSource in a Koin container built from the search feature modules. Both
 * values are written before the view model exists. The test then polls uiState, idling
 * Robolectric's main looper between reads, until token and latitude match, and fails after thirty
 * seconds.
 */
package net.fendevik.v2.pik.presentation.ui.manipulator

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.search.common.di.modules as searchModules
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shop's entry in the host app: it hands the shop the signed-in user's token and saved location. */
@RunWith(RobolectricTestRunner::class)
class PikViewModelTest {
    @Before
    fun setUp() {
        // startKoin fails while another global container is running, so any container left by an
        // earlier test is stopped first.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(searchModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theHostsTokenAndLocationReachTheShopsState() {
        val users = GlobalContext.get().get<UserSource>()
        // runBlocking lets both saves finish before the view model is created, so the values are
        // already there when it reads them.
        runBlocking {
            users.saveJwtToken(JwtTokenData("host-jwt-7", 3600, "Bearer", System.currentTimeMillis(), null))
            users.saveSettings(UserLocation(21.5, 39.2, "Home", null))
        }
        val store = ViewModelStore()
        try {
            // NewInstanceFactory can only call a no-argument constructor, so PikViewModel gets no
            // injected parameters here.
            val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[PikViewModel::class.java]
            val end = System.currentTimeMillis() + 30_000
            // The loop waits only on token and latitude. Longitude is checked once after the loop,
            // so it has to be set no later than latitude.
            while (vm.uiState.value.let { it.token != "host-jwt-7" || it.latitude != 21.5 }) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(39.2, vm.uiState.value.longitude!!, 0.0)
        } finally {
            // Clearing the store in finally runs the view model's onCleared even when an assertion
            // or the timeout fails.
            store.clear()
        }
    }
}
