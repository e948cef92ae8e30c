/*
 * Ignores each LoginResult it receives and instead emits the stored userInfo downstream, once per
 * upstream value.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.userinfo.domain.model.UserInfo

class UserInfoEmitCollector(
    val downstream: FlowCollector<UserInfo>,
    val userInfo: UserInfo,
) : FlowCollector<LoginResult> {
    override suspend fun emit(value: LoginResult) {
        downstream.emit(userInfo)
    }
}
