/*
 * Checks the PrimeApi that the running app's Hilt component supplies, rather than one built by the
 * test. The provider is taken from the component's primeApiProvider field by reflection, and get()
 * yields the API. One real call then has to return a non-empty plan list, with the stub recording
 * the host and path that the component's base URL led to.
 */
package net.fendevik.application

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppHostApisTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // A device has an id; the app's header interceptor sends it.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<BaseApp>().contentResolver,
            Settings.Secure.ANDROID_ID, "device-1")
    }

    @Test
    fun primeApiOfTheRunningAppReachesTheBackendUnderItsAppHostBaseUrl() {
        val component = ApplicationProvider.getApplicationContext<BaseApp>().generatedComponent()
        // The provider field is private to the component, so reflection opens it.
        val provider = component.javaClass.getDeclaredField("primeApiProvider").apply { isAccessible = true }.get(component)
        val api = provider.javaClass.getMethod("get").invoke(provider) as PrimeApi
        // The plans screen's call: the component's Retrofit is built from the res texts' base URL.
        val plans = runBlocking { api.getPrimePlans("+966") }
        assertTrue(plans.isSuccessful)
        assertTrue(plans.body()!!.isNotEmpty())
        // The most recent request recorded by the stub is the plans call.
        val call = BackendStub.requests.last()
        // The host and path are compared as a pair, so a wrong base URL fails on either part.
        assertEquals("app.example" to "/images/getPrimePlans", call.host to call.path)
    }
}
