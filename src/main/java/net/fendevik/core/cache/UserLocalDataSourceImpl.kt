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
import net.fendevik.core.cache.extensions.BaseBlockingState
import net.fendevik.core.cache.extensions.isTokenValid
import net.fendevik.core.cache.extensions.parseToken
import net.fendevik.core.common.data.BaseLatLng2

/**
 * Each value is kept as one string under its own preference key, mostly as JSON. Observers read
 * and decode it on ioDispatcher.
 */
internal class UserLocalDataSourceImpl(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) : UserSource {
    /**
     * An absent key yields null, so observers see null after clearUser.
     */
    override fun observeUser(): Flow<UserLocal?> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.userKey, null)
            .map(::decodeAccount)
            .flowOn(ioDispatcher)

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

    override fun observeToken(): Flow<JwtTokenData?> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.jwtTokenKey, null)
            .map(::decodeJwt)
            .flowOn(ioDispatcher)

    override suspend fun saveToken(token: JwtTokenData) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.jwtTokenKey] =
                json.encodeToString(JwtTokenData.serializer(), token)
        }
    }

    /**
     * Emits whether the jwtToken held under tokenKey is valid. distinctUntilChanged drops repeats,
     * so collectors only hear when validity flips.
     */
    override fun observeAddress(): Flow<Boolean> =
        observePhone().map { token ->
            token?.jwtToken?.parseToken().isTokenValid()
        }.flowOn(ioDispatcher).distinctUntilChanged()

    override fun observePhone(): Flow<AccessTokenData?> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.tokenKey, null)
            .map(::decodeAddress)
            .flowOn(ioDispatcher)

    override suspend fun saveAddress(address: AccessTokenData) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.tokenKey] =
                json.encodeToString(AccessTokenData.serializer(), address)
        }
    }

    override fun observeEmail(): Flow<String?> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.oneSignalTokenKey, null).flowOn(ioDispatcher)

    /**
     * The trailing let discards the Preferences that edit returns, so this returns Unit.
     */
    override suspend fun savePhone(phone: String) = dataStore.edit { it[CartPreferenceKeys.oneSignalTokenKey] = phone }.let {}

    /**
     * Removes the same entry savePhone writes.
     */
    override suspend fun getUserId() {
        dataStore.edit { it.remove(CartPreferenceKeys.oneSignalTokenKey) }
    }

    override fun observeLanguage(): Flow<String?> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.countryIdKey, null).flowOn(ioDispatcher)

    override suspend fun saveLanguage(language: String) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.countryIdKey] = language
        }
    }

    override fun observeLocation(): Flow<BaseLatLng2?> =
        observeGeoPointForKey(CartPreferenceKeys.currentLocationKey)

    override suspend fun saveLocation(latitude: Double, longitude: Double) {
        val point = BaseLatLng2(latitude, longitude)
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.currentLocationKey] =
                json.encodeToString(BaseLatLng2.serializer(), point)
        }
    }

    override fun observeSettings(): Flow<UserLocation?> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.userLocationFallbackKey, null)
            .map(::decodeUserProfile)
            .flowOn(ioDispatcher)

    override suspend fun saveSettings(location: UserLocation) {
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.userLocationFallbackKey] =
                json.encodeToString(UserLocation.serializer(), location)
        }
    }

    override fun observeName(): Flow<List<String>> =
        BaseBlockingState(dataStore.data, CartPreferenceKeys.searchHistoryKey, null)
            .map(::decodeStringList)
            .flowOn(ioDispatcher)

    // Moves the entry to the front of the stored history and caps its length.
    override suspend fun saveCart(cart: String) {
        // Reads the stored list once. If the key is absent, the list is empty.
        val existing = observeName().firstOrNull() ?: emptyList()
        val combinedItems = mutableListOf<String>()
        combinedItems += cart
        // Example: with [a, b, c] stored, saving b gives [b, a, c]. Saving d gives [d, a, b, c].
        combinedItems += existing.filter { recentCart -> recentCart != cart }
        // Keeps the newest MaxRecentCartHistoryLength entries and drops the oldest beyond that.
        val history = combinedItems.take(MaxRecentCartHistoryLength)
        dataStore.edit { preferences ->
            preferences[CartPreferenceKeys.searchHistoryKey] =
                json.encodeToString(kotlinx.serialization.builtins.ListSerializer(String.serializer()), history)
        }
    }

    /**
     * The key must hold a JSON-encoded BaseLatLng2, as saveLocation writes it.
     */
    fun observeGeoPointForKey(key: Preferences.Key<String>): Flow<BaseLatLng2?> =
        BaseBlockingState(dataStore.data, key, null)
            .map(::decodeGeoPoint)
            .flowOn(ioDispatcher)

    /**
     * Every decoder maps an absent key to null. Malformed JSON makes decodeFromString throw, which
     * ends the observing flow with that error.
     */
    private fun decodeGeoPoint(value: String?): BaseLatLng2? =
        value?.let { json.decodeFromString<BaseLatLng2?>(it) }

    /**
     * An absent key gives an empty list rather than null.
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
        private const val MaxRecentCartHistoryLength = 8
    }
}
