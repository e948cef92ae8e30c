/*
 * Checks LocationServiceImpl's saved delivery location against a Koin graph that holds only
 * CacheModule. Saving coordinates with a name and an address makes them the current location and
 * the cached UserLocation. Saving nulls clears the cache.
 */
package net.fendevik.core.util.services

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.common.di.CacheModule
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.huaweimaps.data.BaseLatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationServiceImplTest {

    @Before
    fun setUp() {
        // The app under Robolectric (BaseApp) has started Koin with its own modules.
        stopKoin()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(CacheModule.modules)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Polls the cache every 20 ms for up to 5 s, because the test does not expect the cached value
     * to change as soon as saveUserLocation returns. If the value never matches, the final
     * assertEquals reports the last value read.
     */
    private fun cachedLocationBecomes(expected: UserLocation?) {
        val deadline = System.currentTimeMillis() + 5_000
        var cached = runBlocking { LocationServiceImpl.getCachedLocationOnce() }
        while (cached != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            cached = runBlocking { LocationServiceImpl.getCachedLocationOnce() }
        }
        assertEquals(expected, cached)
    }

    @Test
    fun deliveryLocationIsKeptAndClearedWithoutCoordinates() {
        LocationServiceImpl.saveUserLocation(BaseLatLng(24.7, 46.6), "Home", "Olaya St")

        // getCurrentLocation is checked straight away, unlike the cached value, which is polled.
        assertEquals(BaseLatLng(24.7, 46.6), LocationServiceImpl.getCurrentLocation())
        cachedLocationBecomes(UserLocation(24.7, 46.6, "Home", "Olaya St"))

        LocationServiceImpl.saveUserLocation(null, null, null)
        cachedLocationBecomes(null)
    }
}
