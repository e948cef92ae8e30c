/*
 * Converts a refresh-token response into a cache entity, defaulting missing strings to empty and
 * expiry to Long.MIN_VALUE, and stamping the current time in seconds.
 */
package net.fendevik.core.network.mapper

import java.util.concurrent.TimeUnit

import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.common.data.remote.dto.RefreshTokenDto

internal fun RefreshTokenDto.toCacheEntity(): JwtTokenData =
    JwtTokenData(
        accessToken ?: "",
        expiresIn ?: Long.MIN_VALUE,
        tokenType ?: "",
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
        refreshToken
    )
