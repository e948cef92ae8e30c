/*
 * Converts NationalGameReward to and from any kotlinx.serialization format as a structure of eight
 * required elements. The descriptor fixes each element's name and index. childSerializers gives
 * the matching serializer for each index. serialize and deserialize walk the elements by those
 * same indices, so all four must change together. Decoding records each element it reads as one
 * bit in a mask and rejects input that leaves any element out.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameReward

@OptIn(InternalSerializationApi::class)
object AvailableRewardSerializer : GeneratedSerializer<NationalGameReward> {
    /**
     * The serial name given here, not the Kotlin class name, is the type name that formats see.
     * elementsCount of 8 matches the eight addElement calls below, which register the elements in
     * index order 0 to 7.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "net.fendevik.core.cache.data.local.data.nationalGameConfig.AvailableReward",
        generatedSerializer = this,
        elementsCount = 8
    ).apply {
        // An element's position in this list is the index that every encode and decode call for it
        // uses.
        addElement(name = "id", isOptional = false)
        addElement(name = "value", isOptional = false)
        addElement(name = "title", isOptional = false)
        addElement(name = "description", isOptional = false)
        addElement(name = "imageURL", isOptional = false)
        addElement(name = "redeemed", isOptional = false)
        addElement(name = "numberOfGamePlaces", isOptional = false)
        addElement(name = "rewardType", isOptional = false)
    }

    /**
     * Returns the serializers in element index order: index 5 is the Boolean for redeemed and
     * index 6 the Int for numberOfGamePlaces. Reordering the descriptor means reordering this
     * array too.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializer = Int.serializer()
        val stringSerializer = String.serializer()
        return arrayOf(
            intSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            Boolean.serializer(),
            intSerializer,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): NationalGameReward {
        // Bit i of seen is set once element i is decoded, so eight elements give a full mask of
        // 255. Example: input that lacks title (index 2, bit 4) ends with seen = 255 - 4 = 251,
        // and the check after decoding throws.
        var seen = 0
        // The string holders start as null and stay null until read. The non-null assertions at
        // the end depend on the mask check to rule that out.
        var id = 0
        var value: String? = null
        var title: String? = null
        var description: String? = null
        var imageURL: String? = null
        var redeemed = false
        var numberOfGamePlaces = 0
        var rewardType: String? = null
        decoder.decodeStructure(descriptor) {
            // A format that promises every element in declared order lets the body read them
            // straight through and mark all eight as seen at once.
            if (decodeSequentially()) {
                id = decodeIntElement(descriptor, 0)
                value = decodeStringElement(descriptor, 1)
                title = decodeStringElement(descriptor, 2)
                description = decodeStringElement(descriptor, 3)
                imageURL = decodeStringElement(descriptor, 4)
                redeemed = decodeBooleanElement(descriptor, 5)
                numberOfGamePlaces = decodeIntElement(descriptor, 6)
                rewardType = decodeStringElement(descriptor, 7)
                seen = 255
            } else {
                while (true) {
                    // Otherwise the format names each element as it arrives, in any order. A
                    // repeated index overwrites the earlier value and sets the same bit again.
                    when (val index = decodeElementIndex(descriptor)) {
                        // DECODE_DONE ends the structure. Any index outside 0..7 falls to the else
                        // branch and is rejected as an unknown field.
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            id = decodeIntElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            value = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            title = decodeStringElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            description = decodeStringElement(descriptor, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            imageURL = decodeStringElement(descriptor, 4)
                            // 0x10 is bit 4, for index 4; the bits continue as 0x20, 0x40 and 0x80
                            // for indices 5 to 7.
                            seen = seen or 0x10
                        }
                        5 -> {
                            redeemed = decodeBooleanElement(descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            numberOfGamePlaces = decodeIntElement(descriptor, 6)
                            seen = seen or 0x40
                        }
                        7 -> {
                            rewardType = decodeStringElement(descriptor, 7)
                            seen = seen or 0x80
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Every element is required; fail when the input left one out.
        if ((seen and 255) != 255) throwMissingFieldException(seen, 255, descriptor)
        // Each !! here is reached only after the mask check passed, so every string element was
        // assigned.
        return NationalGameReward(
            id = id,
            value = value!!,
            title = title!!,
            description = description!!,
            imageURL = imageURL!!,
            redeemed = redeemed,
            numberOfGamePlaces = numberOfGamePlaces,
            rewardType = rewardType!!
        )
    }

    /**
     * Writes all eight elements in index order every time, so output from here always meets
     * deserialize's full-mask check.
     */
    override fun serialize(encoder: Encoder, value: NationalGameReward) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.value)
            encodeStringElement(descriptor, 2, value.title)
            encodeStringElement(descriptor, 3, value.description)
            encodeStringElement(descriptor, 4, value.imageURL)
            encodeBooleanElement(descriptor, 5, value.redeemed)
            encodeIntElement(descriptor, 6, value.numberOfGamePlaces)
            encodeStringElement(descriptor, 7, value.rewardType)
        }
    }
}
