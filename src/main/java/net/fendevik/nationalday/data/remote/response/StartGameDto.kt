package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName
import net.fendevik.nationalday.domain.model.StartGame

data class StartGameDto(
    @SerializedName("totalElements") private val totalElements: Int? = null,
    @SerializedName("status") private val status: String? = null,
    @SerializedName("data") private val startGameData: StartGameDataDto? = null,
) {
    /**
     * A missing message becomes an empty string, and a missing status becomes false.
     */
    fun toDomain(): StartGame? =
        startGameData?.let { StartGame(it.message.orEmpty(), it.status ?: false) }
}
