package com.pridarex.kmmcommons.network

/**
 * One header of a request.
 */
data class RequestHeader(val name: String, val value: String)
