package net.fendevik.core.userinfo.domain.repository

import kotlinx.coroutines.flow.Flow
import net.fendevik.core.userinfo.domain.model.UserInfo

/**
 * The signed-in customer: read from the backend (and cached), or cleared.
 */
interface UserInfoRepository {
    fun observeUserInfo(): Flow<UserInfo>
    suspend fun clearUserInfo()
}
