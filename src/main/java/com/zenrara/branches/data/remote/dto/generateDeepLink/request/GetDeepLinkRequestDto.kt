/*
 * Request body for generating a deep link: properties marked with SerialName are serialized under
 * snake_case keys, while redirect and fallback keep their own names.
 */
package com.zenrara.branches.data.remote.dto.generateDeepLink.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so every argument must be passed when the object is built,
 * although each one may be null.
 */
@Serializable
data class GetDeepLinkRequestDto(
    @SerialName("link_token")
    val linkToken: String?,
    val redirect: String?,
    val fallback: String?,
    @SerialName("android_deep_link_path")
    val androidDeepLinkPath: String?,
    @SerialName("ios_deep_link_path")
    val iosDeepLinkPath: String?,
    @SerialName("shorten_url")
    val shortenUrl: Boolean?,
    @SerialName("og_title")
    val ogTitle: String?,
    @SerialName("og_description")
    val ogDescription: String?,
    @SerialName("og_image")
    val ogImage: String?
)
