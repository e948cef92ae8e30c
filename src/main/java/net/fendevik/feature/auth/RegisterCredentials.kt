/*
 * Plain holder for registration input: phone number, password, timestamp and username.
 */
package net.fendevik.feature.auth

class RegisterCredentials(
    val phoneNumber: String,
    val password: String,
    val timestamp: Long,
    val username: String
)
