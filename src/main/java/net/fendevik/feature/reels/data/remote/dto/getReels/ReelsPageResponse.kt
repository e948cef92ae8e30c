/*
 * Decodes one page of reels from JSON, where "page" and "result" are both optional and become null
 * when absent.
 */
package net.fendevik.feature.reels.data.remote.dto.getReels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.fendevik.feature.reels.data.remote.dto.getReels.ReelsPageResponseDto")
internal data class ReelsPageResponse(
    @SerialName("page")
    val currentPage: Int? = null,
    @SerialName("result")
    val reels: List<ReelResponseDto>? = null,
) {
    /**
     * Prints the serial name rather than the Kotlin class name.
     */
    override fun toString(): String = "ReelsPageResponseDto(currentPage=$currentPage, reels=$reels)"
}
