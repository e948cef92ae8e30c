/*
 * Converts NationalGameCard to and from any kotlinx.serialization format as seven required
 * elements: six plain strings plus a nullable foundDateTime at index 5. The descriptor's element
 * order, the childSerializers array and the indices in serialize and deserialize all line up, so
 * changing one means changing all of them. Decoding sets one bit per element read in a seven-bit
 * mask and refuses input that lacks any element. foundDateTime must be present but may be null.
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
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameCard

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserCardSerializer : GeneratedSerializer<NationalGameCard> {
    /**
     * The serial name given here is the type name that formats see, whatever the Kotlin class is
     * called. The seven addElement calls match elementsCount.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "net.fendevik.core.cache.data.local.data.nationalGameConfig.UserCard",
        generatedSerializer = this,
        elementsCount = 7
    ).apply {
        addElement(name = "cardId", isOptional = false)
        addElement(name = "gameId", isOptional = false)
        addElement(name = "key", isOptional = false)
        addElement(name = "title", isOptional = false)
        addElement(name = "description", isOptional = false)
        // foundDateTime is a required element even though its value can be null.
        addElement(name = "foundDateTime", isOptional = false)
        addElement(name = "imageURL", isOptional = false)
    }

    /**
     * All seven elements are strings, and index 5 is the only nullable entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): NationalGameCard {
        // seen gathers one bit per element, and all seven bits give 127. Example: input without
        // key (index 2, bit 4) ends with seen = 123, and the check after decoding throws.
        var seen = 0
        var cardId: String? = null
        var gameId: String? = null
        var key: String? = null
        var title: String? = null
        var description: String? = null
        var foundDateTime: String? = null
        var imageURL: String? = null

        decoder.decodeStructure(descriptor = descriptor) {
            // When the format guarantees declared order and every element, the elements are read
            // one after another and the mask is set to 127 directly.
            if (decodeSequentially()) {
                cardId = decodeStringElement(descriptor = descriptor, index = 0)
                gameId = decodeStringElement(descriptor = descriptor, index = 1)
                key = decodeStringElement(descriptor = descriptor, index = 2)
                title = decodeStringElement(descriptor = descriptor, index = 3)
                description = decodeStringElement(descriptor = descriptor, index = 4)
                // Nothing has been read for index 5 before in this branch, so previousValue is
                // null.
                foundDateTime = decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 5,
                    deserializer = String.serializer(),
                    previousValue = null
                )
                imageURL = decodeStringElement(descriptor = descriptor, index = 6)
                seen = 127
            } else {
                while (true) {
                    // Otherwise indices arrive in whatever order the input holds them, until
                    // DECODE_DONE. A repeated index overwrites the earlier value and sets the same
                    // bit.
                    when (val index = decodeElementIndex(descriptor = descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            cardId = decodeStringElement(
                                descriptor = descriptor,
                                index = 0
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            gameId = decodeStringElement(
                                descriptor = descriptor,
                                index = 1
                            )
                            seen = seen or 2
                        }
                        2 -> {
                            key = decodeStringElement(
                                descriptor = descriptor,
                                index = 2
                            )
                            seen = seen or 4
                        }
                        3 -> {
                            title = decodeStringElement(
                                descriptor = descriptor,
                                index = 3
                            )
                            seen = seen or 8
                        }
                        4 -> {
                            description = decodeStringElement(
                                descriptor = descriptor,
                                index = 4
                            )
                            seen = seen or 0x10
                        }
                        5 -> {
                            // The current foundDateTime is passed as previousValue, so a repeated
                            // index 5 gives the decoder the value read before.
                            foundDateTime = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 5,
                                deserializer = String.serializer(),
                                previousValue = foundDateTime
                            )
                            seen = seen or 0x20
                        }
                        6 -> {
                            imageURL = decodeStringElement(
                                descriptor = descriptor,
                                index = 6
                            )
                            // Bit 0x40 is the last of the seven bits and brings the full mask to
                            // 0x7F = 127.
                            seen = seen or 0x40
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Every element is required; fail when the input left one out.
        if ((seen and 127) != 127) throwMissingFieldException(seen, 127, descriptor)
        // The !! assertions hold because the mask check proved that every string element was read.
        // Only foundDateTime passes through as possibly null.
        return NationalGameCard(
            cardId = cardId!!,
            gameId = gameId!!,
            key = key!!,
            title = title!!,
            description = description!!,
            foundDateTime = foundDateTime,
            imageURL = imageURL!!
        )
    }

    /**
     * All seven elements are written in index order, with a null foundDateTime written as an
     * explicit null. Encoded output therefore always passes the full-mask check on decode.
     */
    override fun serialize(encoder: Encoder, value: NationalGameCard) {
        encoder.encodeStructure(descriptor = descriptor) {
            encodeStringElement(descriptor, 0, value.cardId)
            encodeStringElement(descriptor, 1, value.gameId)
            encodeStringElement(descriptor, 2, value.key)
            encodeStringElement(descriptor, 3, value.title)
            encodeStringElement(descriptor, 4, value.description)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.foundDateTime)
            encodeStringElement(descriptor, 6, value.imageURL)
        }
    }

}
