package com.pridarex.kmmcommons.network

/**
 * One query parameter of a request; a repeated key is sent once per parameter.
 */
data class QueryParameter(val key: String, val value: Any?)
