/*
 * Converts LocalUserAddress to and from kotlinx.serialization formats by hand, through the
 * library's internal GeneratedSerializer contract. One shared descriptor lists nine elements in a
 * fixed order. That index order ties together childSerializers, the branches of deserialize and
 * the writeSelf call in serialize. Reading records which indices arrived in an int bit mask and
 * passes it, with the decoded values, to the LocalUserAddress constructor. Each call opens the
 * structure, reads or writes the elements, then closes it, in that order.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import net.fendevik.core.cache.data.local.data.LocalUserAddress
import net.fendevik.core.common.data.BaseLatLng

class LocalUserAddressSerializer : GeneratedSerializer<LocalUserAddress> {
    companion object {
        /**
         * Declared before descriptor because the descriptor receives it while the companion
         * initializes its properties in declaration order.
         */
        val instance = LocalUserAddressSerializer()

        /**
         * Nine elements, none marked optional. The position of each addElement call is its element
         * index and its bit in the read mask, so inserting or reordering one shifts every later
         * index and must be mirrored in childSerializers and deserialize.
         */
        private val descriptor =
            PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.LocalUserAddress", instance, 9).apply {
                addElement("latLng", false)
                addElement("fullAddressDetails", false)
                addElement("cityName", false)
                addElement("title", false)
                addElement("showDeliverHereSheet", false)
                addElement("hasTitle", false)
                addElement("isUpdated", false)
                addElement("isCurrentAddress", false)
                addElement("addressId", false)
            }
    }

    /**
     * Every instance returns the one companion descriptor, so reading and writing share a single
     * element layout.
     */
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    /**
     * LocalUserAddress is used without type arguments, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * One serializer per descriptor index, in the same order. Only latLng may be null; the strings
     * and booleans are non-null, and the array must keep exactly nine entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val latLngSerializer = BaseLatLng.BaseLatLngSerializer.instance.nullable
        val stringSerializer = StringSerializer
        val booleanSerializer = BooleanSerializer
        return arrayOf(
            latLngSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): LocalUserAddress {
        val desc = descriptor

        // Bit mask of the elements that were read
        var seen = 0
        var latLng: BaseLatLng? = null
        var fullAddressDetails: String? = null
        var cityName: String? = null
        var title: String? = null
        var showDeliverHereSheet = false
        var hasTitle = false
        var isUpdated = false
        var isCurrentAddress = false
        var addressId: String? = null
        val input = decoder.beginStructure(desc)

        // When the format promises every element in declaration order, each index is read once and
        // the mask is set to 511, the nine low bits (2^9 − 1).
        if (input.decodeSequentially()) {
            latLng = input.decodeNullableSerializableElement(desc, 0, BaseLatLng.BaseLatLngSerializer.instance, null)
            fullAddressDetails = input.decodeStringElement(desc, 1)
            cityName = input.decodeStringElement(desc, 2)
            title = input.decodeStringElement(desc, 3)
            showDeliverHereSheet = input.decodeBooleanElement(desc, 4)
            hasTitle = input.decodeBooleanElement(desc, 5)
            isUpdated = input.decodeBooleanElement(desc, 6)
            isCurrentAddress = input.decodeBooleanElement(desc, 7)
            addressId = input.decodeStringElement(desc, 8)
            seen = 511
        } else {
            // Here elements may come in any order or be missing. Each branch sets bit 1 shl index,
            // so an input holding only cityName and addressId ends with mask 4 or 256 = 260, and
            // unread fields keep their null or false defaults.
            var decoding = true
            var mask = 0
            while (decoding) {
                // -1 means the structure has no more elements and ends the loop; any index outside
                // 0..8 throws UnknownFieldException.
                val index = input.decodeElementIndex(desc)

                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        // The current latLng is passed as the previous value, so a repeated key is
                        // decoded with the earlier result available; the mask bit stays set
                        // because or is idempotent.
                        val decoded = input.decodeNullableSerializableElement(
                            desc, 0, BaseLatLng.BaseLatLngSerializer.instance, latLng
                        )
                        mask = mask or 1
                        latLng = decoded
                    }

                    1 -> {
                        val decoded = input.decodeStringElement(desc, 1)
                        mask = mask or 2
                        fullAddressDetails = decoded
                    }

                    2 -> {
                        val decoded = input.decodeStringElement(desc, 2)
                        mask = mask or 4
                        cityName = decoded
                    }

                    3 -> {
                        val decoded = input.decodeStringElement(desc, 3)
                        mask = mask or 8
                        title = decoded
                    }

                    4 -> {
                        showDeliverHereSheet = input.decodeBooleanElement(desc, 4)
                        mask = mask or 16
                    }

                    5 -> {
                        hasTitle = input.decodeBooleanElement(desc, 5)
                        mask = mask or 32
                    }

                    6 -> {
                        isUpdated = input.decodeBooleanElement(desc, 6)
                        mask = mask or 64
                    }

                    7 -> {
                        isCurrentAddress = input.decodeBooleanElement(desc, 7)
                        mask = mask or 128
                    }

                    8 -> {
                        val decoded = input.decodeStringElement(desc, 8)
                        mask = mask or 256
                        addressId = decoded
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            seen = mask

        }

        // Must follow the last element read and pair with the beginStructure above on the same
        // descriptor.
        input.endStructure(desc)

        // The mask goes first so the constructor receives which elements were present; the last
        // argument is always null here.
        return LocalUserAddress(
            seen,
            latLng,
            fullAddressDetails,
            cityName,
            title,
            showDeliverHereSheet,
            hasTitle,
            isUpdated,
            isCurrentAddress,
            addressId,
            null
        )
    }

    /**
     * Writes inside one structure. The element values are written by LocalUserAddress.writeSelf,
     * which gets this same descriptor so its indices match the ones used when reading.
     */
    override fun serialize(encoder: Encoder, value: LocalUserAddress) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)

        LocalUserAddress.writeSelf(value, output, desc)

        output.endStructure(desc)
    }
}
