/*
 * Serializes a nullable category type as its integer id, and on reading maps an id back to the
 * enum entry that has the same id.
 */
package net.fendevik.feature.reels

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelCategoryTypeDto

internal object ReelCategoryTypeSerializer : KSerializer<ReelCategoryTypeDto?> {

    override val descriptor = PrimitiveSerialDescriptor("CategoryType", PrimitiveKind.INT)

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: ReelCategoryTypeDto?) {
        // A null value is written as an explicit null.
        if(null != value) encoder.encodeInt(value.id) else encoder.encodeNull()
    }

    override fun deserialize(decoder: Decoder): ReelCategoryTypeDto? {
        // An id with no matching entry decodes to null instead of failing; for example, if no
        // entry has id 99, reading 99 gives null.
        return decoder.decodeInt().let { id -> ReelCategoryTypeDto.entries.find { it.id == id } }
    }

}
