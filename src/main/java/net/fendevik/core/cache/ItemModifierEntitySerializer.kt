/*
 * Converts ItemModifierEntity to and from kotlinx.serialization formats as a structure of three
 * required elements: id, name and options. The descriptor is built once when the object starts up.
 * Its element order fixes the indexes 0 to 2 that serialize and deserialize both use. The options
 * serializer is not defined here: childSerializers and both directions take it from slot 2 of
 * ItemModifierEntity.childSerializers. Decoding ends by checking that all three elements were seen
 * before the entity is built.
 */
package net.fendevik.core.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object ItemModifierEntitySerializer : GeneratedSerializer<ItemModifierEntity> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.cart.itemModifier.ItemModifierEntity", this, 3)
        // The false flag marks each element as not optional, so a missing one is an error and
        // never gets a default.
        serialDesc.addElement("id", false)
        serialDesc.addElement("name", false)
        serialDesc.addElement("options", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val optionsSerializer = ItemModifierEntity.childSerializers[2]
        return (arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, optionsSerializer))
    }

    override fun deserialize(decoder: Decoder): ItemModifierEntity {
        val local = descriptor
        val compositeDecoder = decoder.beginStructure(local)
        @Suppress("UNCHECKED_CAST")
        val optionsSerializer = ItemModifierEntity.childSerializers[2] as KSerializer<List<ModifierOptionEntity>>
        var id: String? = null
        var name: String? = null
        var options: List<ModifierOptionEntity>? = null
        var seen: Int
        // Sequential decoding applies when the decoder says it can deliver elements in declared
        // order. All three are then read by index, and seen is set straight to 7, which has bits
        // 1, 2 and 4 all set.
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(local, 0)
            name = compositeDecoder.decodeStringElement(local, 1)
            options = compositeDecoder.decodeSerializableElement(local, 2, optionsSerializer, null)
            seen = 7
        } else {
            // Each decoded element sets its bit; an element missing from the input leaves its bit
            // clear and its value null, and is reported as a missing field before construction.
            seen = 0
            var decode = true
            while (decode) {
                val index = compositeDecoder.decodeElementIndex(local)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decode = false
                    0 -> {
                        id = compositeDecoder.decodeStringElement(local, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        name = compositeDecoder.decodeStringElement(local, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        options = compositeDecoder.decodeSerializableElement(local, 2, optionsSerializer, options)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(local)
        // For example, input with id and options but no name leaves seen at 5, not 7, and
        // throwMissingFieldException reports the absent name. Since that call never returns, the
        // non-null assertions below are never reached with a null.
        if (seen != 7) throwMissingFieldException(seen, 7, local)
        return ItemModifierEntity(id = id!!, name = name!!, options = options!!)
    }

    override fun serialize(encoder: Encoder, value: ItemModifierEntity) {
        val local = descriptor
        val compositeEncoder = encoder.beginStructure(local)
        @Suppress("UNCHECKED_CAST")
        val optionsSerializer = ItemModifierEntity.childSerializers[2] as KSerializer<List<ModifierOptionEntity>>
        // Each element is written under its descriptor index, which is the layout deserialize
        // reads back.
        compositeEncoder.encodeStringElement(local, 0, value.id)
        compositeEncoder.encodeStringElement(local, 1, value.name)
        compositeEncoder.encodeSerializableElement(local, 2, optionsSerializer, value.options)
        compositeEncoder.endStructure(local)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
