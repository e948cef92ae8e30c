/*
 * Checks SessionV2 against a Koin graph that holds only CacheModule. A signed-in session keeps its
 * access token, user and JWT until logout. A JWT counts as valid only while it is unexpired and
 * non-empty. Each test builds its own SessionV2, so both tests rely on the Koin restart in setUp.
 */
package net.fendevik.core.shareddomain.model

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import java.time.Instant
import net.fendevik.core.cache.common.di.CacheModule
import net.fendevik.core.cache.data.local.data.JwtTokenData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionV2Test {

    @Before
    fun setUp() {
        // The app under Robolectric (BaseApp) has started Koin with its own modules.
        stopKoin()
        // startKoin throws if a Koin app is already running, so it must come after stopKoin.
        // SessionV2 then resolves its storage from CacheModule's definitions alone.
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
     * Builds a three-part token whose middle part is the Base64 of payload. The first and last
     * parts are fixed letters, so only the payload carries data.
     */
    private fun jwt(payload: String) =
        "h." + Base64.encodeToString(payload.toByteArray(), Base64.NO_WRAP) + ".s"

    @Test
    fun signedInSessionIsKeptAndCleared() {
        val session = SessionV2()
        session.saveAccessToken(AccessTokenV2("acc-1", "Bearer", 3600, "all"))
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
        session.saveJwtToken(
            JwtTokenData(jwt("""{"primeExpiryDate":"2030-01-01[UTC]"}"""), 3_600_000, "Bearer", Instant.now().epochSecond, null)
        )

        assertEquals("acc-1", session.getAccessToken())
        assertEquals("7", session.getUserId())
        assertEquals("0500000007", session.getUserPhone())
        // Reading the token copies its prime expiry into the cached user.
        assertTrue(session.isTokenValid(session.getCachedJwtTokenSynced()))
        // The stored value keeps only the date part of primeExpiryDate and drops the bracketed
        // zone suffix that the payload had.
        assertEquals("2030-01-01", session.getUserToken())

        // logout has to remove the user, so hasUser reads false afterwards.
        session.logout()
        assertFalse(session.hasUser())
    }

    @Test
    fun tokenIsValidOnlyWhileUnexpiredAndNonEmpty() {
        val session = SessionV2()
        val now = Instant.now().epochSecond
        // The same 60_000 lifetime passes when issued now but fails when issued 120 seconds ago.
        // This fits a lifetime in milliseconds measured against an issue time in epoch seconds.
        assertTrue(session.isTokenValid(JwtTokenData("t", 60_000, "Bearer", now, null)))
        assertFalse(session.isTokenValid(JwtTokenData("t", 60_000, "Bearer", now - 120, null)))
        assertFalse(session.isTokenValid(JwtTokenData("", 60_000, "Bearer", now, null)))
        // A null token is treated as invalid rather than throwing.
        assertFalse(session.isTokenValid(null))
    }
}
