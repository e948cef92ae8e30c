/*
 * Converts UserLocal to and from any kotlinx.serialization format as five required elements: name,
 * userId, mobile, isPrime and a nullable primeExpiryDate. The element indices set by the
 * descriptor are shared by childSerializers, serialize and deserialize, so all four must change in
 * step. Decoding marks each element read in a five-bit mask and throws when any element is
 * missing. A missing primeExpiryDate fails, while a null one is accepted.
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
import net.fendevik.core.cache.data.local.data.UserLocal

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserLocalSerializer : GeneratedSerializer<UserLocal> {
    /**
     * Elements are registered in index order 0 to 4, matching elementsCount.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "net.fendevik.core.cache.data.local.data.UserLocal",
        generatedSerializer = this,
        elementsCount = 5
    ).apply {
        addElement(name = "name", isOptional = false)
        addElement(name = "userId", isOptional = false)
        addElement(name = "mobile", isOptional = false)
        addElement(name = "isPrime", isOptional = false)
        addElement(name = "primeExpiryDate", isOptional = false)
    }

    /**
     * userId at index 1 is a Long and isPrime at index 3 is a Boolean; only index 4 is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val nullableStringSerializer = stringSerializer.nullable
        return arrayOf(
            stringSerializer,
            Long.serializer(),
            stringSerializer,
            Boolean.serializer(),
            nullableStringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): UserLocal {
        // Five bits make a full mask of 31. Example: input with no mobile (index 2, bit 4) leaves
        // seen = 27, and the check after decoding throws.
        var seen = 0
        var name: String? = null
        // userId and isPrime start as 0 and false, but these defaults never reach the result,
        // because the mask check requires both to be read.
        var userId = 0L
        var mobile: String? = null
        var isPrime = false
        var primeExpiryDate: String? = null

        decoder.decodeStructure(descriptor = descriptor) {
            // Sequential decoding reads all five elements in order and marks every bit at once.
            if (decodeSequentially()) {
                name = decodeStringElement(descriptor = descriptor, index = 0)
                userId = decodeLongElement(descriptor = descriptor, index = 1)
                mobile = decodeStringElement(descriptor = descriptor, index = 2)
                isPrime = decodeBooleanElement(descriptor = descriptor, index = 3)
                primeExpiryDate = decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 4,
                    deserializer = String.serializer(),
                    previousValue = null
                )
                seen = 31
            } else {
                while (true) {
                    // Otherwise elements come in any order until DECODE_DONE. An index outside
                    // 0..4 throws UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor = descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            name = decodeStringElement(descriptor = descriptor, index = 0)
                            seen = seen or 1
                        }
                        1 -> {
                            userId = decodeLongElement(descriptor = descriptor, index = 1)
                            seen = seen or 2
                        }
                        2 -> {
                            mobile = decodeStringElement(descriptor = descriptor, index = 2)
                            seen = seen or 4
                        }
                        3 -> {
                            isPrime = decodeBooleanElement(descriptor = descriptor, index = 3)
                            seen = seen or 8
                        }
                        4 -> {
                            // Passing the current primeExpiryDate as previousValue gives the
                            // decoder the earlier value if index 4 appears again.
                            primeExpiryDate = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 4,
                                deserializer = String.serializer(),
                                previousValue = primeExpiryDate
                            )
                            seen = seen or 0x10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Every element is required; fail when the input left one out.
        if ((seen and 31) != 31) throwMissingFieldException(seen, 31, descriptor)
        // name and mobile are asserted non-null only after the mask check has proved they were
        // read. primeExpiryDate keeps whatever was decoded, including null.
        return UserLocal(
            name = name!!,
            userId = userId,
            mobile = mobile!!,
            isPrime = isPrime,
            primeExpiryDate = primeExpiryDate
        )
    }

    /**
     * Every element is written in index order, including a null primeExpiryDate, so encoded output
     * always passes the decoder's full-mask check.
     */
    override fun serialize(encoder: Encoder, value: UserLocal) {
        encoder.encodeStructure(descriptor = descriptor) {
            encodeStringElement(descriptor, 0, value.name)
            encodeLongElement(descriptor, 1, value.userId)
            encodeStringElement(descriptor, 2, value.mobile)
            encodeBooleanElement(descriptor, 3, value.isPrime)
            encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.primeExpiryDate)
        }
    }

}
