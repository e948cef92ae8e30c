/*
 * Keeps the user id and exposes the given name as userName.
 */
package net.fendevik.feature.auth

class UserSummary(
    mobile: String,
    name: String,
    val userId: Long,
) {
    val userName: String = name
}
