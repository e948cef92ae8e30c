/*
 * Signed-in session: both tokens are required, while the profile fields may be null.
 */
package com.zenrara.auth.presentation.data

data class UserSession(
    val accessToken: String,
    val refreshToken: String,
    val fullName: String?,
    val phoneNumber: String?,
    val image: String?
)
