/*
 * Checks the SDK's shared auth state. This covers how a user token is built from the access key
 * and user, how a caller's token or an empty one overrides it, what clearAuth keeps, and how the
 * request headers switch between the guest id and a bearer token. IxmeRioCommon is shared static
 * state, so every test starts by resetting it. The token's payload is read back by decoding its
 * middle base64url part.
 */
package cloud.ixmerio.sdk.common

import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxmeRioCommonTest {

    @Before
    fun clear() {
        // Auth and user are both reset because they outlive a single test; a user left over from
        // an earlier test would produce a token here.
        IxmeRioCommon.setAuth(IxmeRioCommonAuth())
        IxmeRioCommon.user = null
    }

    /**
     * Takes the second dot-separated part of the token, which is the JWT payload. It decodes that
     * part as URL-safe base64 without line wrapping, then parses the bytes as JSON.
     */
    private fun payloadOf(jwt: String): JSONObject =
        JSONObject(String(Base64.decode(jwt.split('.')[1], Base64.NO_WRAP or Base64.URL_SAFE)))

    @Test
    fun userTokenFollowsAccessKeyUserAndCallerToken() {
        // Without an access key the user is stored but no token is made.
        IxmeRioCommon.user = IxmeRioCommonUser("u1", "Sara", null, IxmeRioCommonUserGender.NEUTRAL, 0)
        assertEquals("u1", IxmeRioCommon.getUserId())
        assertNull(IxmeRioCommon.getAuthToken())
        assertFalse(IxmeRioCommon.isLoggedIn)

        // With the key, the token carries the user, the key and the custom fields.
        IxmeRioCommon.setAccessKey("ak")
        IxmeRioCommon.user = IxmeRioCommonUser("u1", "Sara", null, IxmeRioCommonUserGender.NEUTRAL, 0).apply {
            setCustom(mapOf("tier" to "gold", "skipped" to null))
        }
        // The non-null assertion holds only because an access key and a user are both set at this
        // point.
        val payload = payloadOf(IxmeRioCommon.getAuthToken()!!)
        assertEquals("u1", payload.getString("userId"))
        assertEquals("ak", payload.getString("accessKey"))
        assertEquals(IxmeRioCommonUserGender.NEUTRAL.text, payload.getString("gender"))
        assertEquals("gold", payload.getString("tier"))
        // Custom fields whose value is null are left out of the payload, not written as null.
        assertFalse(payload.has("skipped"))
        assertTrue(payload.has("iat"))

        // A caller's token wins; an empty one hides the generated token.
        IxmeRioCommon.setAuthToken("caller")
        assertEquals("caller", IxmeRioCommon.getAuthToken())
        IxmeRioCommon.setAuthToken("")
        assertNull(IxmeRioCommon.getAuthToken())

        // Clearing drops the user and tokens only.
        IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.copy(guestUid = "g1", userJWT = "caller"))
        IxmeRioCommon.clearAuth()
        assertNull(IxmeRioCommon.getUserId())
        assertNull(IxmeRioCommon.getAuthToken())
        assertEquals("g1", IxmeRioCommon.getGuestUid())
        assertEquals("ak", IxmeRioCommon.getAccessKey())
    }

    @Test
    fun userTokenIsBase64UrlForAnArabicName() {
        IxmeRioCommon.setAccessKey("ak")
        IxmeRioCommon.user = IxmeRioCommonUser("u1", "عبدالله", null, IxmeRioCommonUserGender.NEUTRAL, 0)
        val token = IxmeRioCommon.getAuthToken()!!
        // A JWT's parts are base64url: no '+' or '/'.
        assertTrue(token, token.matches(Regex("[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.")))
        assertEquals("عبدالله", payloadOf(token).getString("userName"))
    }

    @Test
    fun headersSendTokenOrGuestId() {
        IxmeRioCommon.setAuth(IxmeRioCommonAuth(guestUid = "g1", ceId = "ce"))
        // With no token set, headers carry the guest id and the ce id, and no Authorization
        // header.
        var headers = IxmeRioCommonHeaders.buildHeaders()
        assertEquals("g1", headers["x-sl-guest-uid"])
        assertEquals("ce", headers["x-sl-ce-id"])
        assertFalse(headers.containsKey("Authorization"))
        // The OS type header is sent even with guest-only auth.
        assertEquals("a", headers["x-sl-player-os-type"])

        // A user token replaces the guest id, which is then hidden.
        IxmeRioCommon.setAuthToken("t1")
        headers = IxmeRioCommonHeaders.buildHeaders()
        assertEquals("Bearer t1", headers["Authorization"])
        assertFalse(headers.containsKey("x-sl-guest-uid"))
        // Setting a token also clears the stored guest id, not just its header.
        assertNull(IxmeRioCommon.getGuestUid())
    }
}
