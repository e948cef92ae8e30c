package net.fendevik.jahezconfig.domain.repository

import net.fendevik.googlemaps.data.responses.ConfigResponse

/**
 * Keeps the app config that the backend gave for the user's location.
 */
interface FendevikConfigRepository {
    suspend fun saveFendevikConfig(fendevikConfig: ConfigResponse)
    suspend fun deleteFendevikConfig()
    suspend fun getFendevikConfigLocal(): ConfigResponse?
}
