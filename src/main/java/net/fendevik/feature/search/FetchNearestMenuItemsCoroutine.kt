/*
 * Builds and runs a GET request for the nearest menu items and decodes the reply into
 * SearchMenuItemsV2ResponseDto. The invoke method reads the stored JWT once, sets the method and
 * URL, and applies the shared header block. It then runs the search block, which adds the query
 * parameters and a default Bearer header when the JWT is empty. Last, it adds a Bearer header with
 * the JWT read through the injected user source.
 */
package net.fendevik.feature.search

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.search.data.remote.dto.SearchMenuItemsV2ResponseDto
import org.koin.java.KoinJavaComponent

class FetchNearestMenuItemsCoroutine(
  private val remoteSource: RemoteSearchSource,
  private val searchText: String,
  private val userId: String,
  private val partnerTypeId: Int,
  private val page: Int,
  private val pageSize: Int,
  private val latitude: Double?,
  private val longitude: Double?
) {
  suspend operator fun invoke(): SearchMenuItemsV2ResponseDto {
    // The first() call takes the token flow's current value, and a null payload leaves token null.
    val jwtData = remoteSource.localUserSource.observeJwtToken().first()
    val token: String? = jwtData?.jwtToken
    // The client id is the default Bearer token that the search block uses when no JWT is stored.
    val startToken = remoteSource.networkConfig.clientId
    val client = remoteSource.client
    val baseUrl = remoteSource.networkConfig.baseUrl
    val method = HttpMethod.Get
    val authType = AuthType.JWT
    val block: HttpRequestBuilder.() -> Unit = {
      buildSearchRequest(
          token,
          startToken,
          searchText,
          userId,
          partnerTypeId,
          page,
          pageSize,
          latitude,
          longitude,
          this)
    }
    val contentType: ContentType = ContentType.Application.Json
    val accept: ContentType = ContentType.Application.Json
    val builder = HttpRequestBuilder()
    builder.method = method
    // With a base URL the path is joined as plain text, so the base URL needs a trailing slash.
    // Without one, the path is appended to the builder's default URL.
    if (baseUrl != null) {
      builder.url(baseUrl + "partner/api/v1/customer-mobile/customerMenuSearchNearestItem")
    } else {
      builder.url.appendPathSegments("partner/api/v1/customer-mobile/customerMenuSearchNearestItem")
    }
    builder.headers(AuthHeadersBlock(builder, contentType, accept))
    // This runs after the shared headers, so its parameters and any default Authorization header
    // are added to them.
    block(builder)
    if (authType != null) {
      val userSource: UserSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
      val authToken = when (authType) {
        AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
        AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
      }
      // An empty or missing token adds nothing here, so any default Bearer header from the search
      // block stays in place.
      if (!authToken.isNullOrEmpty()) {
        builder.header(HttpHeaders.Authorization, "Bearer $authToken")
      }
    }
    val statement = HttpStatement(builder, client)
    // Network and decoding failures from execute or body propagate to the caller.
    return statement.execute().body<SearchMenuItemsV2ResponseDto>()
  }

  companion object {
    private fun buildSearchRequest(
      token: String?,
      defaultAuthorizationToken: String,
      searchText: String,
      userId: String,
      partnerTypeId: Int,
      page: Int,
      pageSize: Int,
      latitude: Double?,
      longitude: Double?,
      builder: HttpRequestBuilder
    ) {
      builder.setBearerAuthorization(!token.isNullOrEmpty(), defaultAuthorizationToken)
      builder.parameter("searchText", searchText)
      builder.parameter("userId", userId)
      // Zero means no partner type filter, so the parameter is left out. For example, 3 sends
      // PartnerTypeIds=3.
      if (partnerTypeId != 0) {
        builder.parameter("PartnerTypeIds", partnerTypeId)
      }
      builder.parameter("page", page)
      builder.parameter("pageSize", pageSize)
      // Ktor's parameter skips null values, so missing coordinates send no Latitude or Longitude.
      builder.parameter("Latitude", latitude)
      builder.parameter("Longitude", longitude)
    }
  }
}
