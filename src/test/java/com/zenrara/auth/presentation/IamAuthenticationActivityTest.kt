/*
 * Runs IamAuthenticationActivity under Robolectric with the refreshToken operation and checks what
 * it returns. Each test first stores an AppAuth AuthState in AuthStateManager, built from the
 * current Configuration, so the activity finds a signed-in state to refresh. The activity is
 * launched through buildActivity().setup(). The test then polls until the activity is finishing
 * and reads its result code and result intent through the shadow. A successful refresh must store
 * new tokens and return them with the user's phone number after calling the userinfo endpoint; a
 * refused refresh must end as canceled.
 */
package com.zenrara.auth.presentation

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.session
import com.zenrara.auth.data.AuthStateManager
import com.zenrara.auth.data.Configuration
import com.zenrara.core.session.Session.Tenant
import net.fendevik.stubs.BackendStub
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IamAuthenticationActivityTest {
    @Test
    fun aTokenRefreshRenewsTheStoredTokensAndReturnsThemWithTheUserInfo() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-7")
        // Signing in gives the session tokens the backend accepts, and these become the stored
        // state's tokens.
        ShopTestSession.signIn()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A signed-in state as an earlier sign-in left it, under the settings now in force.
        storeSignedInState(context, session.accessToken, session.refreshToken)

        // The operation extra selects the refresh path of the activity.
        val intent = Intent(context, IamAuthenticationActivity::class.java).putExtra("operation", "refreshToken")
        val activity = Robolectric.buildActivity(IamAuthenticationActivity::class.java, intent).setup().get()
        // The refresh involves network calls off the test thread; the wait is bounded at 30 s, and
        // the activity finishing marks the end of the flow.
        await(timeoutMs = 30_000) { activity.takeIf { it.isFinishing } }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val renewed = AuthStateManager.getInstance(context).current
        // The stored access token must now differ from the session's, which shows the refresh
        // replaced it.
        assertNotEquals(session.accessToken, renewed.accessToken)
        assertEquals(renewed.accessToken, result.resultIntent.getStringExtra("access_token"))
        assertEquals(renewed.refreshToken, result.resultIntent.getStringExtra("refresh_token"))
        assertEquals("+966500000000", result.resultIntent.getStringExtra("phone_number"))
        // The recorded userinfo request shows that the returned user fields were fetched from that
        // endpoint during the flow.
        assertTrue(BackendStub.requests.any { it.path.endsWith("/openid-connect/userinfo") })
    }

    @Test
    fun aRefusedTokenRefreshEndsTheActivityAsCanceled() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-7")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A signed-in state whose refresh token the identity server no longer knows.
        storeSignedInState(context, "old-access", "old-refresh")

        val intent = Intent(context, IamAuthenticationActivity::class.java).putExtra("operation", "refreshToken")
        val activity = Robolectric.buildActivity(IamAuthenticationActivity::class.java, intent).setup().get()
        await(timeoutMs = 30_000) { activity.takeIf { it.isFinishing } }

        // A refused refresh maps to RESULT_CANCELED; no tokens are checked in this case.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /** Stores a signed-in state, as an earlier sign-in left it under the settings now in force, with these tokens. */
    private fun storeSignedInState(context: android.content.Context, accessToken: String?, refreshToken: String?) {
        // Uses the same Configuration singleton the activity reads, so the endpoints, client id
        // and redirect URI match.
        val configuration = Configuration.getInstance(context)
        configuration.clearStaleState()
        // The !! assertions make the test fail immediately if the configuration lacks either
        // endpoint or a client id.
        val serviceConfiguration = AuthorizationServiceConfiguration(configuration.authEndpoint!!, configuration.tokenEndpoint!!)
        val authorization = AuthorizationRequest.Builder(serviceConfiguration, configuration.staticClientId!!, "code",
            configuration.redirectUri).setScope(configuration.scope).build()
        // Seeds the AuthState with an authorization response carrying a fixed code, as a completed
        // authorization step would.
        val state = AuthState(AuthorizationResponse.Builder(authorization).setAuthorizationCode("code-1").build(), null)
        // AppAuth builds a TokenResponse from a TokenRequest, so an authorization-code request
        // with the same code and redirect URI is built first.
        val request = TokenRequest.Builder(serviceConfiguration, configuration.staticClientId!!)
            .setGrantType("authorization_code").setAuthorizationCode("code-1").setRedirectUri(configuration.redirectUri).build()
        // update attaches the tokens to the state; the refresh token given here is the one the
        // activity will try to use.
        state.update(TokenResponse.Builder(request).setTokenType("Bearer")
            .setAccessToken(accessToken).setRefreshToken(refreshToken).build(), null)
        // Replaces the persisted state that the activity reads when it starts.
        AuthStateManager.getInstance(context).replace(state)
    }
}
