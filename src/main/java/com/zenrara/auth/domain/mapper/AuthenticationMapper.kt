/*
 * Converts the token login response into the domain AuthResponse, turning a null access or refresh
 * token into an empty string.
 */
package com.zenrara.auth.domain.mapper

import com.zenrara.auth.data.remote.dto.LoginWithFendevikTokenResponseDto
import com.zenrara.auth.domain.model.AuthResponse

internal class AuthenticationMapper {
    fun  map(apiDTO: LoginWithFendevikTokenResponseDto): AuthResponse {
        return AuthResponse(
            accessToken = apiDTO.accessToken.orEmpty(),
            refreshToken =  apiDTO.refreshToken.orEmpty()
        )
    }

}
