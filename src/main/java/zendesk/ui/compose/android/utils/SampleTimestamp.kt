package zendesk.ui.compose.android.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Default timestamp for the conversation item sample.
 */
internal object SampleTimestamp {
    /**
     * A fixed instant read in GMT keeps samples independent of the device zone.
     */
    val fixedTime: LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(1668956878000), ZoneId.of("GMT"))
}
