/*
 * Holds a user's identity; isPrime and primeExpiryDate can change after creation.
 */
package net.fendevik.core.shareddomain.model

data class UserInfo(
    val id: Int,
    val mobile: String,
    val name: String,
    var isPrime: Boolean,
    var primeExpiryDate: String? = null
)
