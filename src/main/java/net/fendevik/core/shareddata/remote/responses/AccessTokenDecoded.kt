package net.fendevik.core.shareddata.remote.responses

/**
 * The claims read from a JWT's payload.
 */
data class AccessTokenDecoded(val primeExpiryDate: String? = null)
