/*
 * Keeps the signed-in session in a local user cache and exposes it through blocking calls. Save
 * methods convert AccessTokenV2, JwtToken and UserInfo into cache records and write them through a
 * Koin-resolved UserSource. Getters read a snapshot of that source's flows and fall back to empty
 * strings, false or null. Reading a JWT via getCachedJwtTokenSynced, parsing a refresh response,
 * or saving a JwtToken also copies the token's decoded prime expiry into the cached user, which
 * only has an effect once a user is cached.
 */
package net.fendevik.core.shareddomain.model

import com.google.gson.Gson
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.shareddata.remote.responses.JwtToken
import net.fendevik.core.util.isValidDate
import net.fendevik.extensions.decodePrimeExpiry
import net.fendevik.extensions.expiryEpochSeconds
import net.fendevik.featureFlags.FeatureFlags
import okhttp3.Response
import org.koin.core.component.KoinComponent
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SessionV2 : KoinComponent {

    /**
     * Resolved from Koin on every access rather than stored, so each call uses whatever UserSource
     * the container currently provides.
     */
    private val userCacheSource: UserSource
        get() = getKoin().get()

    private fun cacheAccessToken(accessToken: AccessTokenData) {
        // runBlocking on Dispatchers.IO blocks the caller until the write finishes; every cache
        // helper here follows this pattern.
        runBlocking(Dispatchers.IO) { userCacheSource.saveAccessToken(accessToken) }
    }

    private fun cacheJwtToken(jwtToken: JwtTokenData) {
        runBlocking(Dispatchers.IO) { userCacheSource.saveJwtToken(jwtToken) }
    }

    private fun cacheUser(user: UserLocal) {
        runBlocking(Dispatchers.IO) { userCacheSource.saveProfile(user) }
    }

    private fun getCachedAccessToken(): AccessTokenData? {
        // first() returns one snapshot of the flow and stops collecting; the value may be null.
        return runBlocking(Dispatchers.IO) { userCacheSource.observeAccessToken().first() }
    }

    private fun getCachedJwtToken(): JwtTokenData? {
        return runBlocking(Dispatchers.IO) { userCacheSource.observeJwtToken().first() }
    }

    private fun getCachedUser(): UserLocal? {
        return runBlocking(Dispatchers.IO) { userCacheSource.observeUser().first() }
    }

    private fun createCachedAccessToken(accessToken: AccessTokenV2): AccessTokenData {
        // requestedAt is the current epoch second at conversion time, and expiresIn is widened to
        // Long.
        return AccessTokenData(
            accessToken = accessToken.accessToken,
            tokenType = accessToken.tokenType,
            expiresIn = accessToken.expiresIn.toLong(),
            scope = accessToken.scope,
            requestedAt = Instant.now().epochSecond
        )
    }

    private fun createCachedJwtToken(token: JwtToken): JwtTokenData {
        // Missing fields become empty strings or 0, so a response without accessToken yields a
        // record that isTokenValid rejects; requestedAt is copied from the token rather than
        // stamped.
        return JwtTokenData(
            jwtToken = token.accessToken ?: "",
            expiresIn = token.expiresIn ?: 0L,
            tokenType = token.tokenType ?: "",
            requestedAt = token.requestedAt,
            refreshToken = token.refreshToken?.toString()
        )
    }

    private fun createCachedUser(user: UserInfo): UserLocal {
        return UserLocal(
            name = user.name,
            userId = user.id.toLong(),
            mobile = user.mobile,
            isPrime = user.isPrime,
            primeExpiryDate = user.primeExpiryDate
        )
    }

    // Copies the prime expiry decoded from the token into the cached user, if both exist.
    private fun updateCachedUserEmail(token: JwtTokenData) {
        // If no expiry can be decoded, nothing changes; if no user is cached, the expiry is
        // dropped.
        val expiryDate = token.decodePrimeExpiry() ?: return
        getCachedUser()?.let { user ->
            cacheUser(user.copy(primeExpiryDate = expiryDate))
        }
    }

    fun getAccessToken(): String {
        return getCachedAccessToken()?.accessToken ?: ""
    }

    fun getCachedJwtTokenSynced(): JwtTokenData? {
        return getCachedJwtToken()?.also { updateCachedUserEmail(it) }
    }

    fun getJwtTokenString(): String {
        return getCachedJwtToken()?.jwtToken ?: ""
    }

    fun getEmail(): String {
        return getCachedUser()?.name?.let { "$it@users.example" } ?: ""
    }

    fun getUserId(): String {
        return getCachedUser()?.userId?.toString() ?: ""
    }

    fun getUsername(): String {
        return getCachedUser()?.name ?: ""
    }

    fun getUserPhone(): String {
        return getCachedUser()?.mobile ?: ""
    }

    fun isUserVerified(): Boolean {
        val user = getCachedUser()
        // With the remote flag on, the result comes from the cached prime expiry date through
        // isValidDate, and a missing user or date gives false; otherwise it is the cached isPrime
        // flag.
        return if (FeatureFlags.isRemoteFeature16) {
            user?.primeExpiryDate?.let { expiryDate -> !expiryDate.isValidDate() } ?: false
        } else {
            user?.isPrime ?: false
        }
    }

    fun hasUser(): Boolean = getCachedUser() != null

    fun isTokenValid(token: JwtTokenData?): Boolean {
        return token?.run {
            // Valid only if the expiry instant is strictly after now and the token string is
            // non-empty; for example, expiry 1000 passes at now 999 but fails at 1000. A null
            // token is invalid.
            expiryEpochSeconds().let { expiryEpochSeconds ->
                val expirationTime = Instant.ofEpochSecond(expiryEpochSeconds)
                expirationTime.isAfter(Instant.now()) && jwtToken.isNotEmpty()
            }
        } ?: false
    }

    fun logout() {
        runBlocking(Dispatchers.IO) { userCacheSource.clearUser() }
    }

    fun parseTokenRefreshResponse(tokenRefreshResponse: Response): JwtTokenData? {
        // body!! throws when there is no body, and string() consumes it, so the body can be read
        // only once.
        val response = tokenRefreshResponse.body!!.string()
        val type = JwtTokenTypeToken().type
        // The parsed token updates the cached user's prime expiry, but it is not written to the
        // cache here.
        return Gson().fromJson<JwtToken>(response, type)?.let {
            createCachedJwtToken(it).also { jwtData -> updateCachedUserEmail(jwtData) }
        }
    }

    fun getUserToken(): String? {
        // The cached user's prime expiry date, or null when no user is cached.
        return getCachedUser()?.primeExpiryDate
    }

    fun saveAccessToken(accessTokenV2: AccessTokenV2) {
        cacheAccessToken(createCachedAccessToken(accessTokenV2))
    }

    /**
     * Stores the record as given and leaves the cached user untouched, unlike the JwtToken
     * overload.
     */
    fun saveJwtToken(newToken: JwtTokenData) {
        cacheJwtToken(newToken)
    }

    fun saveJwtToken(token: JwtToken) {
        cacheJwtToken(createCachedJwtToken(token).also { updateCachedUserEmail(it) })
    }

    fun saveUser(user: UserInfo) {
        cacheUser(createCachedUser(user))
    }
}
