package net.fendevik.primegift.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.primegift.domain.model.UserData

data class UserDataDto(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("userName")
    private val userName: String? = null,
    @SerializedName("attributes")
    private val attributes: UserDataAttributesDto? = null,
) {

    /**
     * Every field is required: a missing id, userName or attributes, or attributes without
     * fendevikId, throws MappingException.
     */
    fun toDomain() = UserData(
        id = this.id ?: throw MappingException(),
        userName = this.userName ?: throw MappingException(),
        attributes = this.attributes?.toDomain() ?: throw MappingException(),
    )
}
