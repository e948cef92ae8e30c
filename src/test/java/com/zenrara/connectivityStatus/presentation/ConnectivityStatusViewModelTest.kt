/*
 * Drives ConnectivityStatusViewModel through Robolectric's shadow ConnectivityManager. It fires
 * onLost and then onAvailable on every registered network callback, idling the main looper after
 * each so the view model's state catches up. Going offline shows the no-network screen. Coming
 * back hides it and raises navigateToHome, which the Online event then clears, while
 * ConnectivityMonitor.status reads true.
 */
package com.zenrara.connectivityStatus.presentation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.now
import com.zenrara.connectivityStatus.ConnectivityMonitor
import com.zenrara.connectivityStatus.presentation.data.ConnectivityStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectivityStatusViewModelTest {
    @Test
    fun losingTheNetworkShowsTheOfflineScreenAndItsReturnGoesHomeOnce() {
        ShopTestSession.startApp()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val vm = ConnectivityStatusViewModel()
        val looper = shadowOf(Looper.getMainLooper())
        // Advancing the main looper 600 ms runs the view model's pending and delayed work before
        // the online state is first checked.
        looper.idleFor(Duration.ofMillis(600))
        assertFalse(now(vm.uiState).showNoNetworkScreen)

        val network = context.getSystemService(ConnectivityManager::class.java)!!.activeNetwork
        // Active network info is cleared before onLost is fired, so the manager and the callbacks
        // agree that no network is up.
        manager.setActiveNetworkInfo(null)
        manager.networkCallbacks.forEach { it.onLost(network!!) }
        looper.idle()
        assertTrue(now(vm.uiState).showNoNetworkScreen)

        manager.networkCallbacks.forEach { it.onAvailable(network!!) }
        looper.idle()
        assertFalse(now(vm.uiState).showNoNetworkScreen)
        assertTrue(now(vm.uiState).navigateToHome)
        vm.onEvent(ConnectivityStatus.Online.instance)
        assertFalse(now(vm.uiState).navigateToHome)
        assertTrue(ConnectivityMonitor.status.value)
    }
}
