/*
 * Decodes and encodes a NationalGameConfig as a six-element structure: cards, rewards, two Long
 * timestamps, progress and a play flag. The first two element serializers come from
 * NationalGameConfig.childSerializers() and the rest are built in. Every serializer is wrapped as
 * nullable, so each value may be null. deserialize collects the values into locals along with a
 * bit mask of the indices it read, then passes both to the constructor. serialize hands the
 * element writing to NationalGameConfig.writeSelf.
 */
package net.fendevik.core.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig

public object NationalGameConfigSerializer : GeneratedSerializer<NationalGameConfig> {
    /**
     * Indices 0 to 5 here must line up with the mask bits and the when branches in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig", this, 6).apply {
            addElement("cards", false)
            addElement("availableRewards", false)
            addElement("startDateTime", false)
            addElement("endDateTime", false)
            addElement("progress", false)
            addElement("userCanPlay", false)
        }

    /**
     * Only slots 0 and 1 depend on NationalGameConfig's own serializers. All six are made
     * nullable, matching the nullable decode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val genericSerializers = NationalGameConfig.childSerializers()
        return arrayOf(
            genericSerializers[0].nullable,
            genericSerializers[1].nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Int.serializer().nullable,
            Boolean.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): NationalGameConfig {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // All six values start as null, so any element missing from the input stays null in the
        // built object.
        var cards: List<*>? = null
        var availableRewards: List<*>? = null
        var startDateTime: Long? = null
        var endDateTime: Long? = null
        var progress: Int? = null
        var userCanPlay: Boolean? = null
        var index = 0
        // These are the same serializers that childSerializers wraps. Their KSerializer<*> type is
        // why the list results are cast to List<*>?.
        val genericSerializers = NationalGameConfig.childSerializers()
        if (composite.decodeSequentially()) {
            // The current value, which is still null, is passed as the previous value to merge
            // into.
            cards = composite.decodeNullableSerializableElement(descriptor, 0, genericSerializers[0], cards) as List<*>?
            availableRewards = composite.decodeNullableSerializableElement(descriptor, 1, genericSerializers[1], availableRewards) as List<*>?
            startDateTime = composite.decodeNullableSerializableElement(descriptor, 2, Long.serializer(), startDateTime)
            endDateTime = composite.decodeNullableSerializableElement(descriptor, 3, Long.serializer(), endDateTime)
            progress = composite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), progress)
            userCanPlay = composite.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), userCanPlay)
            // 63 is 1|2|4|8|16|32, the mask with all six elements marked as read.
            index = 63
        } else {
            var done = true
            while (done) {
                // Non-sequential input may list elements in any order or leave some out. Each read
                // ORs in its bit, and an index outside 0 to 5 throws UnknownFieldException.
                when (val i = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = false
                    0 -> {
                        cards = composite.decodeNullableSerializableElement(descriptor, 0, genericSerializers[0], cards) as List<*>?
                        index = index or 1
                    }
                    1 -> {
                        availableRewards = composite.decodeNullableSerializableElement(descriptor, 1, genericSerializers[1], availableRewards) as List<*>?
                        index = index or 2
                    }
                    2 -> {
                        startDateTime = composite.decodeNullableSerializableElement(descriptor, 2, Long.serializer(), startDateTime)
                        index = index or 4
                    }
                    3 -> {
                        endDateTime = composite.decodeNullableSerializableElement(descriptor, 3, Long.serializer(), endDateTime)
                        index = index or 8
                    }
                    4 -> {
                        progress = composite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), progress)
                        index = index or 16
                    }
                    5 -> {
                        userCanPlay = composite.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), userCanPlay)
                        index = index or 32
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask is passed as the first constructor argument. For input holding only cards and
        // progress it is 1|16 = 17, and the other four values are null.
        return NationalGameConfig(
            index,
            cards,
            availableRewards,
            startDateTime,
            endDateTime,
            progress,
            userCanPlay,
            null,
        )
    }

    /**
     * Writing goes through writeSelf between beginStructure and endStructure, so the field order
     * used for encoding is defined in NationalGameConfig, not in this object.
     */
    override fun serialize(encoder: Encoder, value: NationalGameConfig) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        NationalGameConfig.writeSelf(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
