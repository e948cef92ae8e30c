package com.pridarex.kmmcommons.utils

import kotlinx.serialization.json.Json

/**
 * A single shared internal instance with all four builder options set to true.
 */
internal val JSON = Json {
    i(true)
    j(true)
    h(true)
    g(true)
}
