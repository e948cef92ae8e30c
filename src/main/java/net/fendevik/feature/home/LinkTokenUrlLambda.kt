/*
 * Builds the banner URL and stores it in the state holder. It reads the current access or JWT
 * token once, depending on linkType, and appends it as a token query parameter.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.first

class LinkTokenUrlLambda(private val linkType: String,private val linkRepository: HomeStateHolder2, private val baseUrl: String) {
    suspend operator fun invoke() {
        val token = when (linkType) {
            "LINK" -> linkRepository.localUserSource.observeAccessToken().first()?.accessToken
            "NEW_LINK" -> linkRepository.localUserSource.observeJwtToken().first()?.jwtToken
            else -> null
        }

        // An unknown link type or a null token leaves the base URL unchanged.
        val url = if (token != null)
            "$baseUrl?token=$token"
        else
            baseUrl

        linkRepository.updateState { it.copy(bannerUrl = url) }
    }
}
