/*
 * Fixed set of three player event commands, matched by constant rather than by free-form string.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

@Keep
enum class IxmeRioShortformPlayerEventCommand {
    DETAIL_SHORTFORM_MORE_ENDED,
    VIDEO_MUTED,
    VIDEO_UNMUTED;
}
