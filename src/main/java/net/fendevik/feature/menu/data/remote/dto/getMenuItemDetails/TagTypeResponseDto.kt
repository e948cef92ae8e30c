/*
 * Decodes a tag type with a nullable id, name, and integer tagColor and tagIcon, each null when
 * its key is absent.
 */
package net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TagTypeResponseDto(
    @SerialName("id")
    val id: String? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("tagColor")
    val tagColor: Int? = null,
    @SerialName("tagIcon")
    val tagIcon: Int? = null
)
