/*
 * Domain user record whose four fields are all required and non-null.
 */
package net.fendevik.core.userinfo.domain.model

class UserInfo(
    val name: String,
    val userId: Long,
    val mobile: String,
    val prime: Boolean,
)
