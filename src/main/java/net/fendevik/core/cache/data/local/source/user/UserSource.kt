/*
 * Declares the local store of the signed-in user's data: profile, JWT and access tokens, push
 * token, language, location, settings and search history. Each kind is read as a Flow from an
 * observe method and changed by suspend save or clear methods, so callers can watch a value while
 * writes run in coroutines.
 */
package net.fendevik.core.cache.data.local.source.user

import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.common.data.BaseLatLng

/**
 * User information local data source
 */
interface UserSource {
    /**
     * Return current user
     */
    fun observeUser(): Flow<UserLocal?>

    suspend fun saveProfile(user: UserLocal)

    /**
     * Remove user from cache
     */
    suspend fun clearUser()

    /**
     * return current token
     */
    fun observeJwtToken(): Flow<JwtTokenData?>

    /**
     * save current token
     */
    suspend fun saveJwtToken(token: JwtTokenData)

    fun isJwtTokenValid(): Flow<Boolean>

    fun observeAccessToken(): Flow<AccessTokenData?>

    suspend fun saveAccessToken(token: AccessTokenData)

    fun observeOneSignalToken(): Flow<String?>

    suspend fun saveOneSignalToken(token: String)

    suspend fun clearOneSignalToken()

    fun observeLanguage(): Flow<String?>

    suspend fun saveLanguage(language: String)

    fun observeLocation(): Flow<BaseLatLng?>

    /**
     * Takes the coordinates as two doubles, while observeLocation gives them back as one
     * BaseLatLng.
     */
    suspend fun saveLocation(latitude: Double, longitude: Double)

    fun observeSettings(): Flow<UserLocation?>

    /**
     * Unlike the other save methods, this one accepts null.
     */
    suspend fun saveSettings(location: UserLocation?)

    fun observeSearchHistory(): Flow<List<String>>

    /**
     * Takes a single entry, while observeSearchHistory gives the whole list.
     */
    suspend fun saveSearchHistory(entry: String)

    suspend fun clearSearchHistory()
}
