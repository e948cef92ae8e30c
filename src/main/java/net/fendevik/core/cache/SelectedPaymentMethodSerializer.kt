/*
 * Converts SelectedPaymentMethod to and from kotlinx.serialization formats as a structure of seven
 * elements: four strings, then three integers. Decoding reads each element into a local and
 * records in a bitmask which elements arrived. It then passes that mask, the values and a final
 * null to a SelectedPaymentMethod constructor. Encoding hands the element writes to
 * SelectedPaymentMethod.writeSelf between beginStructure and endStructure.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import net.fendevik.core.cache.data.local.data.SelectedPaymentMethod

@OptIn(InternalSerializationApi::class)
public object SelectedPaymentMethodSerializer : GeneratedSerializer<SelectedPaymentMethod> {
    override val descriptor: SerialDescriptor

    init {
        // The count of 7 must match the addElement calls below and the width of the seen mask, in
        // which element n sets bit 2 to the power n.
        val serialDesc = PluginGeneratedSerialDescriptor("net.fendevik.core.cache.data.local.data.SelectedPaymentMethod", this, 7)
        serialDesc.addElement("id", false)
        serialDesc.addElement("type", false)
        serialDesc.addElement("name", false)
        serialDesc.addElement("last4", false)
        serialDesc.addElement("loyaltyType", false)
        serialDesc.addElement("numberOfDigits", false)
        serialDesc.addElement("timerLimit", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // This order must match the descriptor: indexes 0 to 3 are strings and 4 to 6 are
        // integers.
        return (arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer, StringSerializer, IntSerializer, IntSerializer, IntSerializer))
    }

    override fun deserialize(decoder: Decoder): SelectedPaymentMethod {
        val local = descriptor
        val compositeDecoder = decoder.beginStructure(local)
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var last4: String? = null
        // Integer elements start at 0, not null, so an integer missing from the input reaches the
        // constructor as 0 with its bit in seen left clear.
        var loyaltyType = 0
        var numberOfDigits = 0
        var timerLimit = 0
        var seen: Int
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(local, 0)
            type = compositeDecoder.decodeStringElement(local, 1)
            name = compositeDecoder.decodeStringElement(local, 2)
            last4 = compositeDecoder.decodeStringElement(local, 3)
            loyaltyType = compositeDecoder.decodeIntElement(local, 4)
            numberOfDigits = compositeDecoder.decodeIntElement(local, 5)
            timerLimit = compositeDecoder.decodeIntElement(local, 6)
            // 127 is 0x7F, all seven bits set, meaning every element was read.
            seen = 127
        } else {
            seen = 0
            var decode = true
            // Elements may come in any order. For example, input with only id, type and timerLimit
            // ends with seen = 1 or 2 or 0x40 = 0x43.
            while (decode) {
                val index = compositeDecoder.decodeElementIndex(local)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decode = false
                    0 -> {
                        id = compositeDecoder.decodeStringElement(local, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        type = compositeDecoder.decodeStringElement(local, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        name = compositeDecoder.decodeStringElement(local, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        last4 = compositeDecoder.decodeStringElement(local, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        loyaltyType = compositeDecoder.decodeIntElement(local, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        numberOfDigits = compositeDecoder.decodeIntElement(local, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        timerLimit = compositeDecoder.decodeIntElement(local, 6)
                        seen = seen or 0x40
                    }
                    else -> {
                        // Any index other than DECODE_DONE or 0 to 6 stops decoding with
                        // UnknownFieldException.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }
        compositeDecoder.endStructure(local)
        // This method does no missing-field check itself: the seen mask goes to the constructor
        // along with any strings still null.
        return SelectedPaymentMethod(seen, id, type, name, last4, loyaltyType, numberOfDigits, timerLimit, null)
    }

    override fun serialize(encoder: Encoder, value: SelectedPaymentMethod) {
        val local = descriptor
        val compositeEncoder = encoder.beginStructure(local)
        SelectedPaymentMethod.writeSelf(value, compositeEncoder, local)
        compositeEncoder.endStructure(local)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
