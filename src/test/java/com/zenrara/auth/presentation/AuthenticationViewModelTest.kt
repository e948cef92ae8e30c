/*
 * Checks AuthenticationViewModel's sign-in and sign-out against the test session and the requests
 * BackendStub records. The signIn helper sends AuthAction.Reset and returns the first ui state
 * that is no longer loading, and every test starts sign-in through it. The tests cover exchanging
 * a host token for the shop's tokens, the cases where that exchange is skipped or refused, and a
 * tenant whose tokens arrive as an identity-server result.
 */
package com.zenrara.auth.presentation

import android.os.Looper
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.ShopTestSession.session
import com.zenrara.auth.presentation.data.AuthAction
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.Session.Tenant
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthenticationViewModelTest {
    /**
     * Returns the settled state, so callers read the navigation flags of the completed attempt
     * rather than an intermediate one.
     */
    private fun signIn(vm: AuthenticationViewModel) = vm.handleEvent(AuthAction.Reset).let {
        await { now(vm.uiState).takeIf { !it.isLoading } }
    }

    @Test
    fun theHostTokenIsExchangedForTheShopsTokensAndSigningOutClearsTheSession() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-9")
        val vm = AuthenticationViewModel()

        val signedIn = signIn(vm)
        assertTrue(signedIn.navigateToHome)
        assertTrue(session.isLoggedIn)
        assertEquals(signedIn.data!!.accessToken, session.accessToken)
        // single fails unless the token exchange was sent exactly once, and the host token must
        // appear in its body.
        val sent = BackendStub.requests.single { it.path == "/mobile/fendevik/auth" }
        assertTrue(sent.body.contains("host-9"))

        // Seeded so the test can show that signing out also removes locally cached data, not only
        // the session tokens.
        LocalStorage.putString("wishlist_cache", "[1]")
        vm.handleEvent(AuthAction.StartLogout)
        // Advances the main looper by 600 ms of Robolectric time so the logout work posted there
        // runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(session.isLoggedIn)
        assertNull(session.accessToken)
        assertNull(LocalStorage.getString("wishlist_cache"))
        // Inside the host app, signing out returns to the host.
        assertTrue(now(vm.popupState).exitApp)
    }

    @Test
    fun withoutAHostTokenOrWithARefusedOneTheHostMustSignInFirst() {
        // An empty host token must short-circuit: no request reaches the backend and the state
        // routes to the host's login.
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "")
        var state = signIn(AuthenticationViewModel())
        assertTrue(state.navigateToFendevikLogin)
        assertTrue(BackendStub.requests.isEmpty())

        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-9")
        // After the session restarts, the host token is replaced with one the backend refuses,
        // which must produce both the login route and an auth exception, and no signed-in session.
        session.setFendevikToken("forged")
        state = signIn(AuthenticationViewModel())
        assertTrue(state.navigateToFendevikLogin)
        assertNotNull(state.authException)
        assertFalse(session.isLoggedIn)
    }

    @Test
    fun otherTenantsSignInThroughTheIdentityServer() {
        ShopTestSession.start(Tenant.PIK)
        val vm = AuthenticationViewModel()
        // For this tenant, the first step only asks the UI to start external authentication.
        assertTrue(signIn(vm).startAuthentication)

        // Simulates the identity server's result arriving; the access token and the name land in
        // the session synchronously, so no wait is needed.
        vm.handleEvent(AuthAction.OnIAMAuthenticationFinished("a-1", "r-1", "Sara", "0500000000", null))
        val state = now(vm.uiState)
        assertNotNull(state.data)
        assertEquals("a-1", session.accessToken)
        assertEquals("Sara", session.fullName)
    }
}
