/*
 * Converts each UserInfo into a UserSummary and forwards it downstream.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.userinfo.domain.model.UserInfo

class UserInfoMappingCollector(
    val downstream: FlowCollector<UserSummary>,
) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        val id = value.userId
        val name = value.name
        val mobile = value.mobile
        // UserSummary receives its arguments by position as mobile, name, id, the reverse of the
        // order they are read, so reordering them swaps fields.
        downstream.emit(
            UserSummary(
                mobile,
                name,
                id,
            )
        )
    }
}
