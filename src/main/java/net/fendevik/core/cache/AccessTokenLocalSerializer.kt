/*
 * Converts AccessTokenLocal to and from any kotlinx.serialization format as a structure of five
 * elements, in an index order fixed by the descriptor. Encoding writes the elements in that order.
 * Decoding reads them either in sequence or by reported index and records each index seen in a bit
 * mask. It fails with a missing-field error unless all five arrived, and only then builds the
 * object.
 */
package net.fendevik.core.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import net.fendevik.core.cache.data.local.data.AccessTokenLocal

@OptIn(InternalSerializationApi::class)
internal object AccessTokenLocalSerializer : GeneratedSerializer<AccessTokenLocal> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.AccessTokenLocal", this, 5).apply {
            // Each element is added as not optional, so decoding demands all five; their positions
            // here are the indices 0 to 4 used below.
            addElement("accessToken", false)
            addElement("tokenType", false)
            addElement("expiresIn", false)
            addElement("scope", false)
            addElement("requestedAt", false)
        }

    /**
     * Element serializers in descriptor index order: strings for indices 0, 1 and 3, longs for 2
     * and 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Long.serializer(),
        String.serializer(),
        Long.serializer()
    )

    override fun deserialize(decoder: Decoder): AccessTokenLocal {
        var accessToken: String? = null
        var tokenType: String? = null
        // The zero defaults only fill the slot; the mask check throws before a missing long could
        // be used.
        var expiresIn: Long = 0
        var scope: String? = null
        var requestedAt: Long = 0
        // Bit mask of the elements read, one bit per element index
        var seen = 0

        decoder.beginStructure(descriptor).run {
            var rem = true
            // Sequential mode means the format hands over every element in index order, so all
            // five bits are set at once as 31.
            if (decodeSequentially()) {
                accessToken = decodeStringElement(descriptor, 0)
                tokenType = decodeStringElement(descriptor, 1)
                expiresIn = decodeLongElement(descriptor, 2)
                scope = decodeStringElement(descriptor, 3)
                requestedAt = decodeLongElement(descriptor, 4)
                seen = 31
            } else {
                while (rem) {
                    // Elements may arrive in any order and each case sets its own bit, so reading
                    // indices 0, 2 and 4 leaves seen at 1 + 4 + 16 = 21.
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            accessToken = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            tokenType = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            expiresIn = decodeLongElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            scope = decodeStringElement(descriptor, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            requestedAt = decodeLongElement(descriptor, 4)
                            seen = seen or 16
                        }
                        CompositeDecoder.DECODE_DONE -> rem = false
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            endStructure(descriptor)
        }

        // 31 needs all five bits; with seen at 21 the bits for tokenType and scope are clear, so
        // this throws.
        if ((seen and 31) != 31) {
            throwMissingFieldException(seen, 31, descriptor)
        }

        // The non-null assertions hold because the mask check above confirmed every string's bit.
        return AccessTokenLocal(
            accessToken = accessToken!!,
            tokenType = tokenType!!,
            expiresIn = expiresIn,
            scope = scope!!,
            requestedAt = requestedAt
        )
    }

    /**
     * Writes the five elements in descriptor index order and then closes the structure.
     */
    override fun serialize(encoder: Encoder, value: AccessTokenLocal) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.accessToken)
            encodeStringElement(descriptor, 1, value.tokenType)
            encodeLongElement(descriptor, 2, value.expiresIn)
            encodeStringElement(descriptor, 3, value.scope)
            encodeLongElement(descriptor, 4, value.requestedAt)
            endStructure(descriptor)
        }
    }
}
