/*
 * Converts a ModifierOptionEntity to and from a four-element structure through
 * kotlinx.serialization. The descriptor fixes each field's index (id 0, name 1, price 2, quantity
 * 3). serialize writes the fields in that order, and deserialize maps the indices back to fields,
 * so all three must stay in step.
 */
package net.fendevik.core.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ModifierOptionEntitySerializer : GeneratedSerializer<ModifierOptionEntity> {
    /**
     * The second argument of addElement is isOptional, so all four elements are declared required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.cart.itemModifier.ModifierOptionEntity", this, 4).apply {
    addElement("id", false)
    addElement("name", false)
    addElement("price", false)
    addElement("quantity", false)
}
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Double.serializer(),
        Int.serializer(),
    )
    override fun deserialize(decoder: Decoder): ModifierOptionEntity {
 val descriptor = descriptor
 val composite = decoder.beginStructure(descriptor)
 var id: String? = null
 var name: String? = null
 // Unlike id and name, price and quantity start at 0.0 and 0. Input such as {"id":"a","name":"b"}
 // read through the loop below therefore decodes with price 0.0 and quantity 0.
 var price: Double = 0.0
 var quantity: Int = 0
 var index: Int = 0
        // In sequential mode the decoder guarantees every element in index order, so each one is
        // read directly without asking for indices.
        if (composite.decodeSequentially()) { // this structure is optimized
     // 15 is 1|2|4|8, the mask with all four elements marked as read.
     index = 15
     id = composite.decodeStringElement(descriptor, 0)
     name = composite.decodeStringElement(descriptor, 1)
     price = composite.decodeDoubleElement(descriptor, 2)
     quantity = composite.decodeIntElement(descriptor, 3)
         } else {
     var done = true
            while (done) {
        // Otherwise elements may arrive in any order. The loop asks for the next index until
        // DECODE_DONE and sets one mask bit for each element it reads.
        val i = composite.decodeElementIndex(descriptor)
                    when (i) {
            CompositeDecoder.DECODE_DONE -> { done = false }
            0 -> { id = composite.decodeStringElement(descriptor, 0)
     index = index or 1
}
            1 -> { name = composite.decodeStringElement(descriptor, 1)
     index = index or 2
}
            2 -> { price = composite.decodeDoubleElement(descriptor, 2)
     index = index or 4
}
            3 -> { quantity = composite.decodeIntElement(descriptor, 3)
     index = index or 8
}
            else -> throw UnknownFieldException(i)
            }
        }
    }
 composite.endStructure(descriptor)
    // id and name are still null here when bits 1 and 2 are unset. They are asserted non-null when
    // passed.
    return ModifierOptionEntity(
        id!!,
        name!!,
        price,
        quantity,
    )
}
    override fun serialize(encoder: Encoder, value: ModifierOptionEntity) {
 val descriptor = descriptor
 val composite = encoder.beginStructure(descriptor)
 composite.encodeStringElement(descriptor, 0, value.id)
 composite.encodeStringElement(descriptor, 1, value.name)
 composite.encodeDoubleElement(descriptor, 2, value.price)
 composite.encodeIntElement(descriptor, 3, value.quantity)
 composite.endStructure(descriptor)
    }
}
