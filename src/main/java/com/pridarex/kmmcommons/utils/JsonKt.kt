/*
 * Shared Json setup: unknown keys ignored, lenient input, nulls and defaults encoded.
 */
package com.pridarex.kmmcommons.utils

import kotlinx.serialization.json.Json

internal val JSON = Json {
    ignoreUnknownKeys = true
    isLenient = true
    explicitNulls = true
    encodeDefaults = true
}
