package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

/**
 * The user's gender, sent by its [text] in the user map and the user JWT.
 */
@Keep
enum class IxmeRioCommonUserGender(val text: String) {
    MALE("m"),
    FEMALE("f"),
    NEUTRAL("n")
}
