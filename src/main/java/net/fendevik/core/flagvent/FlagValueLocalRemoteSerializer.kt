/*
 * Serializes FlagValueLocal.Remote by hand with kotlinx.serialization, as a structure with one
 * required, nullable Boolean element named "enabled". Decoding accepts both sequential and indexed
 * decoders and fails if "enabled" never appears. Encoding always writes the element, including
 * when it is null.
 */
package net.fendevik.core.flagvent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FlagValueLocalRemoteSerializer : GeneratedSerializer<FlagValueLocal.Remote> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.fendevik.core.flagvent.data.local.data.FlagValueLocal.Remote", this, 1
    ).apply {
        // Passing false marks the element as not optional, which is why deserialize insists on
        // seeing it.
        addElement("enabled", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer().nullable)

    override fun deserialize(decoder: Decoder): FlagValueLocal.Remote {
        // Bit 0 marks that "enabled" was read
        var seen = 1
        var key: Boolean? = null
        decoder.decodeStructure(descriptor) {
            // Sequential decoders supply every element in order, so element 0 is read directly and
            // seen keeps its initial value of 1.
            if (decodeSequentially()) {
                key = decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), null)
            } else {
                // Indexed decoding starts with nothing seen and sets the bit only when index 0
                // arrives; any other index except DECODE_DONE throws.
                seen = 0
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            key = decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), key)
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // For example, input {} leaves seen at 0, so 0 and 1 is 0 and "enabled" is reported
        // missing; input {"enabled":null} sets seen to 1 and yields enabled = null.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return FlagValueLocal.Remote(enabled = key)
    }

    override fun serialize(encoder: Encoder, value: FlagValueLocal.Remote) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, index = 0, serializer = Boolean.serializer(), value = value.enabled)
        }
    }
}
