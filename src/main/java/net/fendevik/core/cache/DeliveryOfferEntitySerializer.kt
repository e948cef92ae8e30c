/*
 * Converts DeliveryOfferEntity to and from any kotlinx.serialization format as a structure of
 * three required doubles, read and written by fixed element index. serialize writes indices 0, 1
 * and 2 in order. deserialize reads the elements either in that order or in whatever order the
 * decoder reports them, and records in a bit mask which ones arrived. It then passes that mask to
 * the entity's constructor together with the values. The descriptor, childSerializers and both
 * methods all depend on the same index order, so reordering one of them without the others breaks
 * round trips.
 */
package net.fendevik.core.cache

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DeliveryOfferEntitySerializer : GeneratedSerializer<DeliveryOfferEntity> {
    /**
     * The serial name is the descriptor's identity and does not match this object's package. The
     * element positions below define the indices 0 to 2 that every method uses.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.fendevik.core.cache.data.local.data.cart.restaurant.DeliveryOfferEntity") {
        element<Double>("requiredOrderPrice", isOptional = false)
        element<Double>("maxDistance", isOptional = false)
        element<Double>("amount", isOptional = false)
    }

    /**
     * One serializer per descriptor element, listed in element-index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
    )

    override fun serialize(encoder: Encoder, value: DeliveryOfferEntity) {
        encoder.beginStructure(descriptor).run {
            encodeDoubleElement(descriptor, 0, value.requiredOrderPrice)
            encodeDoubleElement(descriptor, 1, value.maxDistance)
            encodeDoubleElement(descriptor, 2, value.amount)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): DeliveryOfferEntity {
        var requiredOrderPrice = 0.0
        var maxDistance = 0.0
        var amount = 0.0
        // Bit i is set once element i has been read. For example, input holding only maxDistance
        // and amount gives a mask of 2 or 4 = 6, and requiredOrderPrice stays 0.0.
        var bitMask = 0

        decoder.beginStructure(descriptor).run {
            // When the decoder supplies elements strictly in index order, all three are read
            // directly and the mask is set to 7, meaning all three bits were seen.
            if (decodeSequentially()) {
                requiredOrderPrice = decodeDoubleElement(descriptor, 0)
                maxDistance = decodeDoubleElement(descriptor, 1)
                amount = decodeDoubleElement(descriptor, 2)
                bitMask = 7
            } else {
                var processNextElements = true

                while (processNextElements) {
                    // Indices arrive in input order. A repeated index is decoded again, and its
                    // later value replaces the earlier one.
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        0 -> {
                            requiredOrderPrice = decodeDoubleElement(descriptor, 0)
                            bitMask = bitMask or 1
                        }
                        1 -> {
                            maxDistance = decodeDoubleElement(descriptor, 1)
                            bitMask = bitMask or 2
                        }
                        2 -> {
                            amount = decodeDoubleElement(descriptor, 2)
                            bitMask = bitMask or 4
                        }
                        // DECODE_DONE ends the loop. Any other unlisted index throws
                        // UnknownFieldException instead of being skipped.
                        CompositeDecoder.DECODE_DONE -> {
                            processNextElements = false
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the entity is built, so the decoder finishes its
            // end-of-structure handling first.
            endStructure(descriptor)

            // The seen-elements mask is the first positional argument, followed by the three
            // values as named arguments.
            return DeliveryOfferEntity(
                bitMask,
                requiredOrderPrice = requiredOrderPrice,
                maxDistance = maxDistance,
                amount = amount,
            )
        }
    }
}
