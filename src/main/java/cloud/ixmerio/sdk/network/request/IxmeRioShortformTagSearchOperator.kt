package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep

/**
 * How several tags filter shortforms: any of them (OR) or all of them (AND).
 */
@Keep
enum class IxmeRioShortformTagSearchOperator {
    OR,
    AND
}
