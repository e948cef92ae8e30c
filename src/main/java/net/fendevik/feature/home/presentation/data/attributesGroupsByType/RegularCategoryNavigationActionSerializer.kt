/*
 * Converts CategoryNavigationType.RegularCategoryNavigationAction to and from a structure holding
 * one Int element, categoryId, at index 0, using kotlinx.serialization encoders and decoders. The
 * descriptor declares that single required element, and childSerializers supplies its Int
 * serializer. Both serialize and deserialize open and close a structure around that element with
 * the same descriptor. Decoding either reads index 0 directly or loops over the indices the format
 * reports, tracking whether categoryId arrived.
 */
package net.fendevik.feature.home.presentation.data.attributesGroupsByType

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RegularCategoryNavigationActionSerializer : GeneratedSerializer<CategoryNavigationType.RegularCategoryNavigationAction> {
  /**
   * The element count of 1 matches the one addElement call, and index 0 used throughout refers to
   * categoryId.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.fendevik.feature.home.presentation.data.attributesGroupsByType.CategoryNavigationType.RegularCategoryNavigationAction", this as GeneratedSerializer<*>, 1).apply { this.addElement(name = "categoryId", isOptional = false) }
  
  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(Int.serializer())
  }
  
  public override fun deserialize(decoder: Decoder): CategoryNavigationType.RegularCategoryNavigationAction {
    @Suppress(names = ["NAME_SHADOWING"]) val decoder = decoder.beginStructure(descriptor = descriptor)
    var categoryId: Int = 0
    // This flag tells a decoded 0 apart from the default 0, so an absent field can be detected.
    var categoryIdSeen: Boolean = false
    // Formats that guarantee element order may skip the index lookup loop
    if (decoder.decodeSequentially()) {
      categoryId = decoder.decodeIntElement(descriptor = descriptor, index = 0)
      categoryIdSeen = true
    } else {
      var index: Int
      loop@while(true) {
        // The loop runs until DECODE_DONE, and any index other than 0 throws
        // UnknownFieldException. If index 0 repeats, the last value decoded wins.
        index = decoder.decodeElementIndex(descriptor = descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> break@loop
          0 -> {
            categoryId = decoder.decodeIntElement(descriptor = descriptor, index = 0)
            categoryIdSeen = true
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    
    decoder.endStructure(descriptor = descriptor)
    // The structure is already closed here, so a missing categoryId throws MissingFieldException
    // with the field name and the descriptor's serial name instead of building the object with 0.
    return CategoryNavigationType.RegularCategoryNavigationAction(categoryId = if (categoryIdSeen)
      categoryId
    else
      throw MissingFieldException("categoryId", descriptor.serialName))
  }
  
  public override fun serialize(encoder: Encoder, value: CategoryNavigationType.RegularCategoryNavigationAction) {
    @Suppress(names = ["NAME_SHADOWING"]) val encoder = encoder.beginStructure(descriptor = descriptor)
    encoder.encodeIntElement(descriptor = descriptor, index = 0, value = value.component1())
    encoder.endStructure(descriptor = descriptor)
  }
}
