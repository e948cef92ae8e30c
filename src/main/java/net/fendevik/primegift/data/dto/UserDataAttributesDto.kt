package net.fendevik.primegift.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.primegift.domain.model.UserDataAttributes

data class UserDataAttributesDto(
    @SerializedName("fendevikId")
    private val fendevikId: Int? = null,
)  {

    /**
     * A missing fendevikId throws MappingException; there is no default id.
     */
    @Throws(MappingException::class)
    fun toDomain(): UserDataAttributes {
        // The elvis throw ensures UserDataAttributes always receives a non-null Int.
        return UserDataAttributes(this.fendevikId ?: throw MappingException())
    }
}
