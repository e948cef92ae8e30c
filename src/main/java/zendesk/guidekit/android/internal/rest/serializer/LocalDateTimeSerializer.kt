/*
 * Lets kotlinx.serialization read and write LocalDateTime as an ISO date-time string. One
 * formatter is used in both directions, so a serialized value parses back to the same date and
 * time.
 */
package zendesk.guidekit.android.internal.rest.serializer

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {

    private val ISO_FORMATTER = DateTimeFormatter.ISO_DATE_TIME

    /**
     * A primitive string descriptor makes formats treat the value as a plain string field.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        value.format(ISO_FORMATTER).also {
            encoder.encodeString(it)
        }
    }

    /**
     * Text that is not an ISO date-time throws DateTimeParseException. A trailing offset or zone
     * is accepted by the formatter but dropped from the result.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime {
        return LocalDateTime.parse(decoder.decodeString(), ISO_FORMATTER)
    }
}
