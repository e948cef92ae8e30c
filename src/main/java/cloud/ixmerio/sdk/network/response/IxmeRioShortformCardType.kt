package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/** Where a card's video comes from: the shortform server's own files, or YouTube. */
@Keep
enum class IxmeRioShortformCardType {
    NORMAL,
    YOUTUBE
}
