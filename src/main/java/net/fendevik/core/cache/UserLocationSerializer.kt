/*
 * Converts UserLocation to and from kotlinx.serialization formats by hand, through the library's
 * internal GeneratedSerializer contract. One companion descriptor fixes four elements. Their index
 * order links childSerializers, the deserialize branches and the writeSelf call in serialize.
 * Decoding tracks present indices in a four-bit mask and hands it, with the values, to the
 * UserLocation constructor, all between beginStructure and endStructure.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.fendevik.core.cache

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import net.fendevik.core.cache.data.local.data.UserLocation

class UserLocationSerializer : GeneratedSerializer<UserLocation> {
    companion object {
        /**
         * Declared before descriptor, which takes it during the companion's in-order
         * initialization.
         */
        val instance = UserLocationSerializer()

        /**
         * Four elements, none flagged optional. Each position is the element index and mask bit,
         * so reordering them must be mirrored in childSerializers and deserialize.
         */
        private val descriptor =
            PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.UserLocation", instance, 4).apply {
                addElement("latitude", false)
                addElement("longitude", false)
                addElement("addressTitle", false)
                addElement("addressDetails", false)
            }
    }

    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * In index order: latitude and longitude are non-null doubles, and the two address strings are
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            DoubleSerializer, DoubleSerializer, stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): UserLocation {
        val desc = descriptor
        // Bit mask of the elements that were read
        var seen = 0
        // Coordinates default to 0.0 locally, so a keyed input lacking one passes 0.0 to the
        // constructor with its mask bit clear.
        var latitude = 0.0
        var longitude = 0.0
        var addressTitle: String? = null
        var addressDetails: String? = null
        val input = decoder.beginStructure(desc)

        // When the format gives all elements in declaration order, all four are read once and the
        // mask is set to 15, the four low bits (2^4 − 1).
        if (input.decodeSequentially()) {
            latitude = input.decodeDoubleElement(desc, 0)
            longitude = input.decodeDoubleElement(desc, 1)
            val stringSerializer = StringSerializer

            addressTitle = input.decodeNullableSerializableElement(desc, 2, stringSerializer, null)
            addressDetails = input.decodeNullableSerializableElement(desc, 3, stringSerializer, null)
            seen = 15
        } else {
            var decoding = true

            while (decoding) {
                // -1 ends the loop, indices above 3 throw UnknownFieldException, and index i sets
                // bit 1 shl i; an input with only latitude and addressTitle ends at 1 or 4 = 5.
                val index = input.decodeElementIndex(desc)

                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        latitude = input.decodeDoubleElement(desc, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        longitude = input.decodeDoubleElement(desc, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        val serializer = StringSerializer

                        addressTitle = input.decodeNullableSerializableElement(desc, 2, serializer, addressTitle)
                        seen = seen or 4
                    }

                    3 -> {
                        val serializer = StringSerializer

                        addressDetails = input.decodeNullableSerializableElement(desc, 3, serializer, addressDetails)
                        seen = seen or 8
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(desc)

        // Mask first, then the values in descriptor order; the last argument is always null here.
        return UserLocation(
            seen,
            latitude,
            longitude,
            addressTitle,
            addressDetails,
            null
        )
    }

    /**
     * Writes the elements through UserLocation.writeSelf with the same descriptor, inside one
     * structure.
     */
    override fun serialize(encoder: Encoder, value: UserLocation) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)

        UserLocation.writeSelf(value, output, desc)

        output.endStructure(desc)
    }
}
