/*
 * Converts MadaCard to and from kotlinx.serialization formats by hand, using the library's
 * internal GeneratedSerializer contract. A single companion descriptor fixes sixteen elements.
 * Their index order is shared by childSerializers, the when branches in deserialize and the
 * writeSelf call in serialize. Every element is nullable, so data missing from the input leaves a
 * field null rather than failing here. Decoding records which indices arrived in a sixteen-bit
 * mask for the MadaCard constructor, and each read or write runs between beginStructure and
 * endStructure on the same descriptor.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import net.fendevik.core.cache.data.local.data.MadaCard

class MadaCardSerializer : GeneratedSerializer<MadaCard> {
    companion object {
        /**
         * Declared before descriptor, which receives it while the companion initializes its
         * properties in order.
         */
        val instance = MadaCardSerializer()

        /**
         * Sixteen elements, none flagged optional. Each addElement position is the element's index
         * and mask bit, so inserting or moving one shifts all later indices and must be mirrored
         * in childSerializers and every deserialize branch.
         */
        private val descriptor =
            PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.MadaCard", instance, 16).apply {
                addElement("cardHolderName", false)
                addElement("cardNumber", false)
                addElement("creationDate", false)
                addElement("deleted", false)
                addElement("expiryDate", false)
                addElement("title", false)
                addElement("id", false)
                addElement("iconId", false)
                addElement("paymentGateway", false)
                addElement("tokenName", false)
                addElement("brandName", false)
                addElement("expiryMonth", false)
                addElement("expiryYear", false)
                addElement("hyperPayRegistrationId", false)
                addElement("lastFourDigits", false)
                addElement("userName", false)
            }
    }

    /**
     * Returns the one shared companion descriptor for all instances.
     */
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    /**
     * MadaCard is used without type arguments, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * One serializer per descriptor index, all wrapped as nullable: index 2 is a Long, index 3 a
     * Boolean, indices 6 and 7 Ints, and the other twelve Strings, including expiryMonth and
     * expiryYear.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer

        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            LongSerializer.nullable,
            BooleanSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * Reads into sixteen nullable locals that start as null, so every field the input omits
     * reaches the constructor as null. The mask tells absent apart from explicitly null, since a
     * present null element still sets its bit.
     */
    override fun deserialize(decoder: Decoder): MadaCard {
        val desc = descriptor

        // Bit mask of the elements that were read
        var seen = 0
        var cardHolderName: String? = null
        var cardNumber: String? = null
        var creationDate: Long? = null
        var deleted: Boolean? = null
        var expiryDate: String? = null
        var title: String? = null
        var id: Int? = null
        var iconId: Int? = null
        var paymentGateway: String? = null
        var tokenName: String? = null
        var brandName: String? = null
        var expiryMonth: String? = null
        var expiryYear: String? = null
        var hyperPayRegistrationId: String? = null
        var lastFourDigits: String? = null
        var userName: String? = null
        val input = decoder.beginStructure(desc)

        // When the format delivers all sixteen elements in declaration order, each is read once
        // with no previous value, and the mask becomes 65535, the sixteen low bits (2^16 − 1).
        if (input.decodeSequentially()) {
            val stringSerializer = StringSerializer

            cardHolderName = input.decodeNullableSerializableElement(desc, 0, stringSerializer, null)
            cardNumber = input.decodeNullableSerializableElement(desc, 1, stringSerializer, null)
            creationDate = input.decodeNullableSerializableElement(desc, 2, LongSerializer, null)
            deleted = input.decodeNullableSerializableElement(desc, 3, BooleanSerializer, null)
            expiryDate = input.decodeNullableSerializableElement(desc, 4, stringSerializer, null)
            title = input.decodeNullableSerializableElement(desc, 5, stringSerializer, null)
            id = input.decodeNullableSerializableElement(desc, 6, IntSerializer, null)
            iconId = input.decodeNullableSerializableElement(desc, 7, IntSerializer, null)
            paymentGateway = input.decodeNullableSerializableElement(desc, 8, stringSerializer, null)
            tokenName = input.decodeNullableSerializableElement(desc, 9, stringSerializer, null)
            brandName = input.decodeNullableSerializableElement(desc, 10, stringSerializer, null)
            expiryMonth = input.decodeNullableSerializableElement(desc, 11, stringSerializer, null)
            expiryYear = input.decodeNullableSerializableElement(desc, 12, stringSerializer, null)
            hyperPayRegistrationId = input.decodeNullableSerializableElement(desc, 13, stringSerializer, null)
            lastFourDigits = input.decodeNullableSerializableElement(desc, 14, stringSerializer, null)
            userName = input.decodeNullableSerializableElement(desc, 15, stringSerializer, null)

            seen = 65535
        } else {
            // Here elements may arrive in any order or not at all; bits go straight into seen,
            // element i setting 1 shl i.
            var decoding = true

            while (decoding) {
                // -1 means no more elements and ends the loop; an index above 15 throws
                // UnknownFieldException.
                val index = input.decodeElementIndex(desc)

                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        val serializer = StringSerializer

                        // Passing the current value as previous lets a repeated key see the
                        // earlier result; the mask bit is unchanged by a second or.
                        cardHolderName = input.decodeNullableSerializableElement(desc, 0, serializer, cardHolderName)
                        seen = seen or 1
                    }

                    1 -> {
                        val serializer = StringSerializer

                        cardNumber = input.decodeNullableSerializableElement(desc, 1, serializer, cardNumber)
                        seen = seen or 2
                    }

                    2 -> {
                        val serializer = LongSerializer

                        // Element 2 sets bit 4; for example, an input holding only creationDate
                        // and id leaves seen at 4 or 64 = 68.
                        creationDate = input.decodeNullableSerializableElement(desc, 2, serializer, creationDate)
                        seen = seen or 4
                    }

                    3 -> {
                        val serializer = BooleanSerializer

                        // deleted is a nullable Boolean, so an explicit null and a missing key
                        // both leave it null; only bit 8 in seen tells them apart.
                        deleted = input.decodeNullableSerializableElement(desc, 3, serializer, deleted)
                        seen = seen or 8
                    }

                    4 -> {
                        val serializer = StringSerializer

                        expiryDate = input.decodeNullableSerializableElement(desc, 4, serializer, expiryDate)
                        seen = seen or 16
                    }

                    5 -> {
                        val serializer = StringSerializer

                        title = input.decodeNullableSerializableElement(desc, 5, serializer, title)
                        seen = seen or 32
                    }

                    6 -> {
                        val serializer = IntSerializer

                        id = input.decodeNullableSerializableElement(desc, 6, serializer, id)
                        seen = seen or 64
                    }

                    7 -> {
                        val serializer = IntSerializer

                        iconId = input.decodeNullableSerializableElement(desc, 7, serializer, iconId)
                        seen = seen or 128
                    }

                    8 -> {
                        val serializer = StringSerializer

                        paymentGateway = input.decodeNullableSerializableElement(desc, 8, serializer, paymentGateway)
                        seen = seen or 256
                    }

                    9 -> {
                        val serializer = StringSerializer

                        tokenName = input.decodeNullableSerializableElement(desc, 9, serializer, tokenName)
                        seen = seen or 512
                    }

                    10 -> {
                        val serializer = StringSerializer

                        brandName = input.decodeNullableSerializableElement(desc, 10, serializer, brandName)
                        seen = seen or 1024
                    }

                    11 -> {
                        val serializer = StringSerializer

                        expiryMonth = input.decodeNullableSerializableElement(desc, 11, serializer, expiryMonth)
                        seen = seen or 2048
                    }

                    12 -> {
                        val serializer = StringSerializer

                        expiryYear = input.decodeNullableSerializableElement(desc, 12, serializer, expiryYear)
                        seen = seen or 4096
                    }

                    13 -> {
                        val serializer = StringSerializer

                        // Element 13 sets bit 8192; with lastFourDigits also present the mask is
                        // 8192 or 16384 = 24576.
                        hyperPayRegistrationId =
                            input.decodeNullableSerializableElement(desc, 13, serializer, hyperPayRegistrationId)
                        seen = seen or 8192
                    }

                    14 -> {
                        val serializer = StringSerializer

                        lastFourDigits = input.decodeNullableSerializableElement(desc, 14, serializer, lastFourDigits)
                        seen = seen or 16384
                    }

                    15 -> {
                        val serializer = StringSerializer

                        // Index 15 sets the top bit, 32768; after a complete keyed read the mask
                        // equals the sequential value 65535.
                        userName = input.decodeNullableSerializableElement(desc, 15, serializer, userName)
                        seen = seen or 32768
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Closes the structure opened with the same descriptor before MadaCard is built.
        input.endStructure(desc)

        // Mask first, then the sixteen values in descriptor order; the trailing argument is always
        // null here.
        return MadaCard(
            seen,
            cardHolderName,
            cardNumber,
            creationDate,
            deleted,
            expiryDate,
            title,
            id,
            iconId,
            paymentGateway,
            tokenName,
            brandName,
            expiryMonth,
            expiryYear,
            hyperPayRegistrationId,
            lastFourDigits,
            userName,
            null
        )
    }

    /**
     * Opens one structure, lets MadaCard.writeSelf write the elements with this same descriptor so
     * indices match reading, then closes it.
     */
    override fun serialize(encoder: Encoder, value: MadaCard) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)

        MadaCard.writeSelf(value, output, desc)

        output.endStructure(desc)
    }
}
