/*
 * Serializable error body from the server; every field is nullable and defaults to null, so a
 * missing key decodes as null.
 */
package com.zenrara.core.utilities.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class RemoteError(
    val errors: JsonObject? = null,

    val type: String? = null,
    val title: String? = null,
    val status: Int? = null,
    val detail: String? = null,
    val instance: String? = null,

    val traceId: String? = null
)
