/*
 * Converts JwtTokenData to and from any kotlinx.serialization format as a five-element structure;
 * the last element, refreshToken, may hold null. The descriptor names the elements and fixes their
 * indices, and childSerializers lists one serializer per index. serialize and deserialize use
 * those same indices, so an element reordered in one place must be reordered in all of them.
 * Decoding tracks the elements it reads in a bit mask and throws when any of the five is absent.
 */
package net.fendevik.core.cache

import kotlinx.serialization.ExperimentalSerializationApi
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
import net.fendevik.core.cache.data.local.data.JwtTokenData

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object JwtTokenLocalSerializer : GeneratedSerializer<JwtTokenData> {
    /**
     * Elements are added in index order 0 to 4, and elementsCount matches the five addElement
     * calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "net.fendevik.core.cache.data.local.data.JwtTokenLocal",
        generatedSerializer = this,
        elementsCount = 5
    ).apply {
        addElement(name = "jwtToken", isOptional = false)
        addElement(name = "expiresIn", isOptional = false)
        addElement(name = "tokenType", isOptional = false)
        addElement(name = "requestedAt", isOptional = false)
        // refreshToken is marked required even though its value may be null. The input must carry
        // the element, but its value may be an explicit null.
        addElement(name = "refreshToken", isOptional = false)
    }

    /**
     * Index 4 uses the nullable String serializer, to match the nullable decode and encode below;
     * indices 1 and 3 are Long.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val nullableStringSerializer = stringSerializer.nullable
        val longSerializer = Long.serializer()
        return arrayOf(
            stringSerializer,
            longSerializer,
            stringSerializer,
            longSerializer,
            nullableStringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): JwtTokenData {
        // The full mask for five bits is 31. Example: input that is missing requestedAt (bit 8)
        // ends with seen = 31 - 8 = 23, so the check after decoding throws.
        var seen = 0
        var jwtToken: String? = null
        var expiresIn = 0L
        var tokenType: String? = null
        var requestedAt = 0L
        var refreshToken: String? = null

        decoder.decodeStructure(descriptor = descriptor) {
            // Sequential formats deliver every element in order, so all five are read directly and
            // the mask is set to 31 at once.
            if (decodeSequentially()) {
                jwtToken = decodeStringElement(descriptor = descriptor, index = 0)
                expiresIn = decodeLongElement(descriptor = descriptor, index = 1)
                tokenType = decodeStringElement(descriptor = descriptor, index = 2)
                requestedAt = decodeLongElement(descriptor = descriptor, index = 3)
                // Nothing has been decoded yet in this branch, so there is no previous value to
                // pass.
                refreshToken = decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 4,
                    deserializer = String.serializer(),
                    previousValue = null
                )
                seen = 31
            } else {
                while (true) {
                    // Non-sequential formats report indices in any order until DECODE_DONE. An
                    // unknown index throws UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor = descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            jwtToken = decodeStringElement(descriptor = descriptor, index = 0)
                            seen = seen or 1
                        }
                        1 -> {
                            expiresIn = decodeLongElement(descriptor = descriptor, index = 1)
                            seen = seen or 2
                        }
                        2 -> {
                            tokenType = decodeStringElement(descriptor = descriptor, index = 2)
                            seen = seen or 4
                        }
                        3 -> {
                            requestedAt = decodeLongElement(descriptor = descriptor, index = 3)
                            seen = seen or 8
                        }
                        4 -> {
                            // Passing the current refreshToken as previousValue hands the decoder
                            // any value already read if index 4 appears again.
                            refreshToken = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 4,
                                deserializer = String.serializer(),
                                previousValue = refreshToken
                            )
                            // 0x10 is bit 4, which completes the mask 0x1F = 31.
                            seen = seen or 0x10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Every element is required; fail when the input left one out.
        if ((seen and 31) != 31) throwMissingFieldException(seen, 31, descriptor)
        // jwtToken and tokenType are non-null here because the mask check confirmed that both were
        // read. refreshToken passes through as decoded, including null.
        return JwtTokenData(
            jwtToken = jwtToken!!,
            expiresIn = expiresIn,
            tokenType = tokenType!!,
            requestedAt = requestedAt,
            refreshToken = refreshToken
        )
    }

    /**
     * Writes all five elements in order, with a null refreshToken written as an explicit null
     * element. The output therefore always meets the decoder's full mask.
     */
    override fun serialize(encoder: Encoder, value: JwtTokenData) {
        encoder.encodeStructure(descriptor = descriptor) {
            encodeStringElement(descriptor, 0, value.jwtToken)
            encodeLongElement(descriptor, 1, value.expiresIn)
            encodeStringElement(descriptor, 2, value.tokenType)
            encodeLongElement(descriptor, 3, value.requestedAt)
            encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.refreshToken)
        }
    }

}
