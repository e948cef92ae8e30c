package net.fendevik.core.userinfo

import net.fendevik.core.userinfo.data.remote.dto.GetUserResponseDto

/**
 * The customer profile endpoint of the backend.
 */
internal interface UserInfoRemoteDataSource {
    suspend fun getUser(): GetUserResponseDto
}
