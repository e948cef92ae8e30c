/*
 * Checks VersionCheckViewModel's update decision for the PIK tenant at app version 1.5.0, against
 * the latest and minimum versions set on ZenraraRoutes. It also checks that the FENDEVIK tenant
 * skips the request. check() builds a new view model on each call, so only the cached server
 * answer carries over between calls. LocalStorage.removeKeysContaining() is what drops that cache.
 */
package com.zenrara.versionChecker.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.Session.Tenant
import com.zenrara.versionChecker.presentation.data.VersionCheckEvent
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionCheckViewModelTest {
    /**
     * Sends ExitApp and returns the first state with isLoading false.
     */
    private fun check() = VersionCheckViewModel().let { vm ->
        vm.onEvent(VersionCheckEvent.ExitApp)
        await { now(vm.uiState).takeIf { !it.isLoading } }
    }

    @Test
    fun offersOrForcesAnUpdateFromTheServersVersions() {
        ShopTestSession.start(Tenant.PIK, version = "1.5.0")

        // Latest 2.0.0 is above the running 1.5.0, so an update popup is shown that can still be
        // cancelled.
        ZenraraRoutes.latestVersion = "2.0.0"
        var state = check()
        assertTrue(state.showUpdatePopup)
        assertTrue(state.showCancelButton)
        assertFalse(state.navigateToHome)
        // single() also asserts that exactly one version request has been made so far.
        val sent = BackendStub.requests.single { it.path == "/cms/app/versions" }.query
        assertEquals("1.5.0", sent["version"])
        assertEquals("1", sent["appType"])

        // The answer is cached for a while: a new minimum is not seen until the cache is dropped
        // (sign-out drops it).
        ZenraraRoutes.minimumVersion = "1.8.0"
        // A minimum of 1.8.0 is above 1.5.0, but the cached answer still allows cancel; the count
        // of 1 shows no new request was made.
        assertTrue(check().showCancelButton)
        assertEquals(1, BackendStub.requests.count { it.path == "/cms/app/versions" })
        LocalStorage.removeKeysContaining()
        // With the cache gone, the new minimum is fetched and forces the update: there is a popup
        // but no cancel button.
        state = check()
        assertTrue(state.showUpdatePopup)
        assertFalse(state.showCancelButton)

        // Latest equal to the running version and minimum below it: no popup, straight on to home.
        ZenraraRoutes.latestVersion = "1.5.0"
        ZenraraRoutes.minimumVersion = "1.0.0"
        LocalStorage.removeKeysContaining()
        state = check()
        assertFalse(state.showUpdatePopup)
        assertTrue(state.navigateToHome)
    }

    @Test
    fun insideTheHostAppTheCheckIsSkipped() {
        ShopTestSession.start(Tenant.FENDEVIK)
        val state = check()
        assertTrue(state.navigateToHome)
        // For FENDEVIK the versions endpoint is never called, yet the state still goes home.
        assertTrue(BackendStub.requests.none { it.path == "/cms/app/versions" })
    }
}
