/*
 * Converts FendevikConfig to and from kotlinx.serialization formats as a structure of twenty
 * optional, nullable elements. The descriptor fixes each element's index, and childSerializers
 * lists a matching nullable serializer for each index. serialize hands the writing to
 * FendevikConfig.`write$Self`. deserialize reads elements into local variables while setting one
 * mask bit per element it sees, then passes the mask, the twenty values and a trailing null to
 * FendevikConfig's constructor. The index order must stay identical across the descriptor,
 * childSerializers, both decode branches and the constructor call.
 */
package net.fendevik.core.cache

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import net.fendevik.core.cache.data.local.data.FendevikConfig

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FendevikConfigSerializer : GeneratedSerializer<FendevikConfig> {
    /**
     * Elements are declared in index order 0 to 19. Each one is optional, so input may omit it;
     * the value then stays null and its mask bit stays clear.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.fendevik.core.cache.data.local.data.FendevikConfig") {
        element<Long?>("restaurantWaitingTime", isOptional = true)
        element<String?>("countryCode", isOptional = true)
        element<String?>("countryId", isOptional = true)
        element<Long?>("closingSoonMinute", isOptional = true)
        // maxDeliveryPriceWithNoWarning and optionalVersion are the only Double elements. They
        // match the Double.serializer() used for indices 4 and 15 when decoding.
        element<Double?>("maxDeliveryPriceWithNoWarning", isOptional = true)
        element<String?>("privacyAr", isOptional = true)
        element<String?>("privacyEn", isOptional = true)
        element<Boolean?>("isPrimeEnabled", isOptional = true)
        element<String?>("primeContactPhone", isOptional = true)
        element<String?>("contactPhone", isOptional = true)
        element<String?>("aboutAr", isOptional = true)
        element<String?>("aboutEn", isOptional = true)
        element<Boolean?>("customPhoneNumberEnabled", isOptional = true)
        element<Boolean?>("requiredUpdate", isOptional = true)
        element<Boolean?>("optionalUpdate", isOptional = true)
        element<Double?>("optionalVersion", isOptional = true)
        element<Boolean?>("forceRefreshJwtToken", isOptional = true)
        element<Boolean?>("didRecentlyLoggedIn", isOptional = true)
        // countdownStartTime at index 18 is a Long, like indices 0 and 3, and is decoded with
        // Long.serializer().
        element<Long?>("countdownStartTime", isOptional = true)
        element<Boolean?>("leap", isOptional = true)
    }

    /**
     * Each serializer is wrapped in nullable so that null values are accepted. Position n must
     * hold the serializer for descriptor element n; for example, index 4 is Double and index 7 is
     * Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Long.serializer().nullable,
        Double.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Double.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Long.serializer().nullable,
        Boolean.serializer().nullable,
    )

    /**
     * beginStructure returns the composite encoder that write$Self writes elements into. also
     * passes that same encoder on, so endStructure closes the structure that was opened.
     */
    override fun serialize(encoder: Encoder, value: FendevikConfig) {
        encoder.beginStructure(descriptor).also {
            FendevikConfig.`write$Self`(value, it, descriptor)
        }.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FendevikConfig {
        decoder.beginStructure(descriptor).run {
            // Bit n records that element n was read. The mask only grows through or, so an element
            // seen twice still sets a single bit.
            var bitMask = 0

            // Every field starts as null, so an element absent from the input reaches the
            // constructor as null.
            var restaurantWaitingTime: Long? = null
            var countryCode: String? = null
            var countryId: String? = null
            var closingSoonMinute: Long? = null
            var maxDeliveryPriceWithNoWarning: Double? = null
            var privacyAr: String? = null
            var privacyEn: String? = null
            var isPrimeEnabled: Boolean? = null
            var primeContactPhone: String? = null
            var contactPhone: String? = null
            var aboutAr: String? = null
            var aboutEn: String? = null
            var customPhoneNumberEnabled: Boolean? = null
            var requiredUpdate: Boolean? = null
            var optionalUpdate: Boolean? = null
            var optionalVersion: Double? = null
            var forceRefreshJwtToken: Boolean? = null
            var didRecentlyLoggedIn: Boolean? = null
            var countdownStartTime: Long? = null
            var leap: Boolean? = null

            // When the decoder guarantees strictly ordered, complete input, all twenty elements
            // are read by index without calling decodeElementIndex.
            if (decodeSequentially()) {
                // No previous value is passed here, since each element is read exactly once in
                // this branch.
                restaurantWaitingTime = decodeNullableSerializableElement(descriptor, 0, Long.serializer())
                countryCode = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                countryId = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                closingSoonMinute = decodeNullableSerializableElement(descriptor, 3, Long.serializer())
                maxDeliveryPriceWithNoWarning = decodeNullableSerializableElement(descriptor, 4, Double.serializer())
                privacyAr = decodeNullableSerializableElement(descriptor, 5, String.serializer())
                privacyEn = decodeNullableSerializableElement(descriptor, 6, String.serializer())
                isPrimeEnabled = decodeNullableSerializableElement(descriptor, 7, Boolean.serializer())
                primeContactPhone = decodeNullableSerializableElement(descriptor, 8, String.serializer())
                contactPhone = decodeNullableSerializableElement(descriptor, 9, String.serializer())
                aboutAr = decodeNullableSerializableElement(descriptor, 10, String.serializer())
                aboutEn = decodeNullableSerializableElement(descriptor, 11, String.serializer())
                customPhoneNumberEnabled = decodeNullableSerializableElement(descriptor, 12, Boolean.serializer())
                requiredUpdate = decodeNullableSerializableElement(descriptor, 13, Boolean.serializer())
                optionalUpdate = decodeNullableSerializableElement(descriptor, 14, Boolean.serializer())
                optionalVersion = decodeNullableSerializableElement(descriptor, 15, Double.serializer())
                forceRefreshJwtToken = decodeNullableSerializableElement(descriptor, 16, Boolean.serializer())
                didRecentlyLoggedIn = decodeNullableSerializableElement(descriptor, 17, Boolean.serializer())
                countdownStartTime = decodeNullableSerializableElement(descriptor, 18, Long.serializer())
                leap = decodeNullableSerializableElement(descriptor, 19, Boolean.serializer())
                // All twenty low bits are set, one per element, because this branch reads every
                // element.
                bitMask = 0b11111111111111111111
            } else {
                // Otherwise indices come in input order, which may skip elements or differ from
                // declaration order.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // DECODE_DONE leaves the loop, and the values read so far plus nulls for
                        // the rest go to the constructor. Any index outside 0 to 19 is rejected
                        // with UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> break

                        0 -> {
                            // The current value is passed as previousValue. For these scalar
                            // elements, a repeated key ends with the later value assigned.
                            restaurantWaitingTime = decodeNullableSerializableElement(descriptor, index, Long.serializer(), restaurantWaitingTime)
                            bitMask = bitMask or 1
                        }

                        1 -> {
                            // An explicit null in the input still sets the bit, so a set bit means
                            // the element was present, not that it is non-null.
                            countryCode = decodeNullableSerializableElement(descriptor, index, String.serializer(), countryCode)
                            bitMask = bitMask or 2
                        }

                        2 -> {
                            countryId = decodeNullableSerializableElement(descriptor, index, String.serializer(), countryId)
                            bitMask = bitMask or 4
                        }

                        3 -> {
                            closingSoonMinute = decodeNullableSerializableElement(descriptor, index, Long.serializer(), closingSoonMinute)
                            bitMask = bitMask or 8
                        }

                        4 -> {
                            maxDeliveryPriceWithNoWarning = decodeNullableSerializableElement(descriptor, index, Double.serializer(), maxDeliveryPriceWithNoWarning)
                            // The bits switch from decimal to hex here but still follow 1 shl
                            // index: element 4 sets 0x10, which is 16.
                            bitMask = bitMask or 0x10
                        }

                        5 -> {
                            privacyAr = decodeNullableSerializableElement(descriptor, index, String.serializer(), privacyAr)
                            bitMask = bitMask or 0x20
                        }

                        6 -> {
                            privacyEn = decodeNullableSerializableElement(descriptor, index, String.serializer(), privacyEn)
                            bitMask = bitMask or 0x40
                        }

                        7 -> {
                            isPrimeEnabled = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), isPrimeEnabled)
                            bitMask = bitMask or 0x80
                        }

                        8 -> {
                            primeContactPhone = decodeNullableSerializableElement(descriptor, index, String.serializer(), primeContactPhone)
                            // Element 8 sets 0x100 = 256, and each later element doubles the
                            // previous bit.
                            bitMask = bitMask or 0x100
                        }

                        9 -> {
                            contactPhone = decodeNullableSerializableElement(descriptor, index, String.serializer(), contactPhone)
                            bitMask = bitMask or 0x200
                        }

                        10 -> {
                            aboutAr = decodeNullableSerializableElement(descriptor, index, String.serializer(), aboutAr)
                            bitMask = bitMask or 0x400
                        }

                        11 -> {
                            aboutEn = decodeNullableSerializableElement(descriptor, index, String.serializer(), aboutEn)
                            bitMask = bitMask or 0x800
                        }

                        12 -> {
                            customPhoneNumberEnabled = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), customPhoneNumberEnabled)
                            bitMask = bitMask or 0x1000
                        }

                        13 -> {
                            requiredUpdate = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), requiredUpdate)
                            // An absent Boolean element such as requiredUpdate stays null rather
                            // than false, and its bit stays clear.
                            bitMask = bitMask or 0x2000
                        }

                        14 -> {
                            optionalUpdate = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), optionalUpdate)
                            bitMask = bitMask or 0x4000
                        }

                        15 -> {
                            optionalVersion = decodeNullableSerializableElement(descriptor, index, Double.serializer(), optionalVersion)
                            // 0x8000 is 1 shl 15, the bit for optionalVersion.
                            bitMask = bitMask or 0x8000
                        }

                        16 -> {
                            forceRefreshJwtToken = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), forceRefreshJwtToken)
                            bitMask = bitMask or 0x10000
                        }

                        17 -> {
                            didRecentlyLoggedIn = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), didRecentlyLoggedIn)
                            bitMask = bitMask or 0x20000
                        }

                        18 -> {
                            countdownStartTime = decodeNullableSerializableElement(descriptor, index, Long.serializer(), countdownStartTime)
                            // 0x40000 = 262144 = 1 shl 18, the bit for countdownStartTime.
                            bitMask = bitMask or 0x40000
                        }

                        19 -> {
                            leap = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), leap)
                            // Element 19 sets 0x80000, the highest bit. After input containing
                            // every element the mask equals 0xFFFFF, the same value the sequential
                            // branch sets.
                            bitMask = bitMask or 0x80000
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // endStructure runs only after the loop finishes, so the decoder has consumed the
            // whole structure before the object is built.
            endStructure(descriptor)
            // Seen-fields mask first, serialization marker last
            return FendevikConfig(
                bitMask,
                restaurantWaitingTime = restaurantWaitingTime,
                countryCode = countryCode,
                countryId = countryId,
                closingSoonMinute = closingSoonMinute,
                maxDeliveryPriceWithNoWarning = maxDeliveryPriceWithNoWarning,
                privacyAr = privacyAr,
                privacyEn = privacyEn,
                isPrimeEnabled = isPrimeEnabled,
                primeContactPhone = primeContactPhone,
                contactPhone = contactPhone,
                aboutAr = aboutAr,
                aboutEn = aboutEn,
                customPhoneNumberEnabled = customPhoneNumberEnabled,
                requiredUpdate = requiredUpdate,
                optionalUpdate = optionalUpdate,
                optionalVersion = optionalVersion,
                forceRefreshJwtToken = forceRefreshJwtToken,
                didRecentlyLoggedIn = didRecentlyLoggedIn,
                countdownStartTime = countdownStartTime,
                leap = leap,
                null
            )
        }
    }
}
