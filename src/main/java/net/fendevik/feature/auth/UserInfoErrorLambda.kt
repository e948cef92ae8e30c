package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.userinfo.domain.model.UserInfo

class UserInfoErrorLambda(
    val userInfo: UserInfo,
) {
    /**
     * Recovers from any FendevikError by emitting the captured userInfo; the error itself is ignored.
     */
    suspend operator fun invoke(
        flow: FlowCollector<UserInfo>,
        error: FendevikError,
    ) = flow.emit(userInfo)
}
