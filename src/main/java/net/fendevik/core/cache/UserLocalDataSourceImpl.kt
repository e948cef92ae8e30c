/*
 * Persists user data in a preferences DataStore: profile, JWT and access tokens, a messaging
 * token, language, location, location settings and search history. Structured values are stored as
 * JSON strings with the injected Json, while the messaging token and language stay plain strings.
 * Each observe method reads its key through withCacheKey, passes the raw string to a private
 * decoder and runs that work on ioDispatcher. Each save or clear is one dataStore.edit update,
 * which the matching flow then emits.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.extensions.isTokenValid
import net.fendevik.core.cache.extensions.withCacheKey
import net.fendevik.core.cache.extensions.parseToken
import net.fendevik.core.common.data.BaseLatLng

internal class UserLocalDataSourceImpl(
    private val dataStore: DataStore<Preferences>,
    internal val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : UserSource {
    /**
     * decodeAccount returns null for a null raw value, but text that is not valid UserLocal JSON
     * makes decodeFromString throw, and that exception fails the flow.
     */
    override fun observeUser(): Flow<UserLocal?> =
        dataStore.data.withCacheKey(CartPreferenceKeys.userKey, null)
            .map(::decodeAccount)
            .flowOn(ioDispatcher)

    /**
     * Replaces any stored profile with the full JSON encoding of user; nothing is merged with the
     * old value.
     */
    override suspend fun saveProfile(user: UserLocal) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.userKey] =
                json.encodeToString(UserLocal.serializer(), user)
        }
    }

    override suspend fun clearUser() {
        dataStore.edit { preferences ->
            preferences.remove(CartPreferenceKeys.userKey)
        }
    }

    override fun observeJwtToken(): Flow<JwtTokenData?> =
        dataStore.data.withCacheKey(CartPreferenceKeys.jwtTokenKey, null)
            .map(::decodeJwt)
            .flowOn(ioDispatcher)

    override suspend fun saveJwtToken(token: JwtTokenData) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.jwtTokenKey] =
                json.encodeToString(JwtTokenData.serializer(), token)
        }
    }

    /**
     * A missing token or jwtToken gives isTokenValid a null receiver, and that method decides the
     * result for this case. distinctUntilChanged then drops repeated values, so collectors see
     * only changes between valid and invalid.
     */
    override fun isJwtTokenValid(): Flow<Boolean> =
        observeJwtToken().map { token ->
            token?.jwtToken?.parseToken().isTokenValid()
        }.flowOn(ioDispatcher).distinctUntilChanged()

    override fun observeAccessToken(): Flow<AccessTokenData?> =
        dataStore.data.withCacheKey(CartPreferenceKeys.tokenKey, null)
            .map(::decodeAddress)
            .flowOn(ioDispatcher)

    override suspend fun saveAccessToken(token: AccessTokenData) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.tokenKey] =
                json.encodeToString(AccessTokenData.serializer(), token)
        }
    }

    override fun observeOneSignalToken(): Flow<String?> =
        dataStore.data.withCacheKey(CartPreferenceKeys.oneSignalTokenKey, null).flowOn(ioDispatcher)

    /**
     * edit returns the updated Preferences; the trailing let {} discards it so this method returns
     * Unit like the other save methods.
     */
    override suspend fun saveOneSignalToken(token: String) = dataStore.edit { it[CartPreferenceKeys.oneSignalTokenKey] = token }.let {}

    /**
     * Removes the same entry saveOneSignalToken writes.
     */
    override suspend fun clearOneSignalToken() {
        dataStore.edit { it.remove(CartPreferenceKeys.oneSignalTokenKey) }
    }

    /**
     * Read straight from countryIdKey as a raw string, with no JSON decoding.
     */
    override fun observeLanguage(): Flow<String?> =
        dataStore.data.withCacheKey(CartPreferenceKeys.countryIdKey, null).flowOn(ioDispatcher)

    override suspend fun saveLanguage(language: String) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.countryIdKey] = language
        }
    }

    /**
     * Reads currentLocationKey, the key saveLocation writes, through the shared geo-point decoder.
     */
    override fun observeLocation(): Flow<BaseLatLng?> =
        observeGeoPointForKey(CartPreferenceKeys.currentLocationKey)

    override suspend fun saveLocation(latitude: Double, longitude: Double) {
        val point = BaseLatLng(latitude, longitude)
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.currentLocationKey] =
                json.encodeToString(BaseLatLng.serializer(), point)
        }
    }

    override fun observeSettings(): Flow<UserLocation?> =
        dataStore.data.withCacheKey(CartPreferenceKeys.userLocationFallbackKey, null)
            .map(::decodeUserProfile)
            .flowOn(ioDispatcher)

    override suspend fun saveSettings(location: UserLocation?) {
        dataStore.edit { preferences ->
            if (location == null) {
                preferences.remove(CartPreferenceKeys.userLocationFallbackKey)
            } else {
                preferences[CartPreferenceKeys.userLocationFallbackKey] =
                    json.encodeToString(UserLocation.serializer(), location)
            }
        }
    }

    override fun observeSearchHistory(): Flow<List<String>> =
        dataStore.data.withCacheKey(CartPreferenceKeys.searchHistoryKey, null)
            .map(::decodeStringList)
            .flowOn(ioDispatcher)

    // Moves the entry to the front of the stored history and caps its length.
    override suspend fun saveSearchHistory(entry: String) {
        // firstOrNull takes one snapshot of the current history instead of collecting the flow;
        // the elvis only covers a flow that ends without emitting.
        val existing = observeSearchHistory().firstOrNull() ?: emptyList()
        val combinedItems = mutableListOf<String>()
        combinedItems += entry
        // Filtering out earlier copies keeps each entry once, with the newest at the front.
        combinedItems += existing.filter { recentCart -> recentCart != entry }
        // Example: 8 stored entries plus a new one make 9 items, and take keeps the first 8,
        // dropping the oldest. Re-saving an existing entry only moves it to the front, so the
        // count stays 8.
        val history = combinedItems.take(MaxRecentCartHistoryLength)
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.searchHistoryKey] =
                json.encodeToString(kotlinx.serialization.builtins.ListSerializer(String.serializer()), history)
        }
    }

    override suspend fun clearSearchHistory() {
        dataStore.edit(removeSearchHistory())
    }

    /**
     * The key must hold a JSON-encoded BaseLatLng, as saveLocation writes it.
     */
    fun observeGeoPointForKey(key: Preferences.Key<String>): Flow<BaseLatLng?> =
        dataStore.data.withCacheKey(key, null)
            .map(::decodeGeoPoint)
            .flowOn(ioDispatcher)

    /**
     * Decodes as nullable, so a stored JSON null yields null just like a missing value.
     */
    private fun decodeGeoPoint(value: String?): BaseLatLng? =
        value?.let { json.decodeFromString<BaseLatLng?>(it) }

    /**
     * orEmpty turns a missing value into an empty list, so observeSearchHistory never emits null.
     */
    private fun decodeStringList(value: String?): List<String> =
        value?.let { json.decodeFromString<List<String>>(it) }
            .orEmpty()

    private fun decodeAccount(value: String?): UserLocal? =
        value?.let { json.decodeFromString<UserLocal>(it) }

    private fun decodeAddress(value: String?): AccessTokenData? =
        value?.let { json.decodeFromString<AccessTokenData>(it) }

    private fun decodeJwt(value: String?): JwtTokenData? =
        value?.let { json.decodeFromString<JwtTokenData>(it) }

    private fun decodeUserProfile(value: String?): UserLocation? =
        value?.let { json.decodeFromString<UserLocation?>(it) }

    private companion object {
        /**
         * Upper bound on stored search history entries, applied by take in saveSearchHistory.
         */
        private const val MaxRecentCartHistoryLength = 8
    }
}
