/*
 * Converts both ways between a Long of milliseconds and the time string. Writing splits the value
 * into 3,600,000, 60,000 and 1,000 ms units; reading splits the text on colons and rounds the
 * seconds to whole milliseconds.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A duration in milliseconds written as a time string, hours:minutes:seconds.millis (8500 is "00:00:08.500"). */
object TimeStringToMillisSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TimeStringToMillis", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeString(
            "%02d:%02d:%02d.%03d".format(value / 3_600_000, value / 60_000 % 60, value / 1000 % 60, value % 1000)
        )
    }

    override fun deserialize(decoder: Decoder): Long {
        // The text needs at least three parts; fewer throws, and any extra parts are ignored.
        val (hours, minutes, seconds) = decoder.decodeString().split(":")
        // "01:02:03.5" gives (3600 + 120) × 1000 + 3500 = 3,723,500.
        return (hours.toLong() * 3600 + minutes.toLong() * 60) * 1000 + Math.round(seconds.toDouble() * 1000)
    }
}
